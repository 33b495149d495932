package com.netease.evvilix.model;

/**
 * A home-page activity pop-up: its image, the link a tap opens, and the name and title reported
 * with it.
 */
public class HomePageActivity {
    private String activityEnName;
    private String title;
    private String uri;
    private String imageURI;

    public String getActivityEnName() {
        return activityEnName;
    }

    public void setActivityEnName(String activityEnName) {
        this.activityEnName = activityEnName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
}
