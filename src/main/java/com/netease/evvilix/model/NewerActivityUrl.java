package com.netease.evvilix.model;

/**
 * The newcomer activity of the home page: its image, the link a tap opens, its name and activity
 * type.
 */
public class NewerActivityUrl {
    private String image_url;
    private String func_url;
    private String newerActivity;
    private int activityType;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFunc_url() {
        return func_url;
    }

    public void setFunc_url(String func_url) {
        this.func_url = func_url;
    }

    public String getNewerActivity() {
        return newerActivity;
    }

    public void setNewerActivity(String newerActivity) {
        this.newerActivity = newerActivity;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
