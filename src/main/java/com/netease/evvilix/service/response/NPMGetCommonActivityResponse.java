/*
 * Adds two fields to the NPMServiceResponse base, a HomePageActivity called popupImg and the
 * string activityEnName, each with a plain getter and setter.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.HomePageActivity;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMGetCommonActivityResponse extends NPMServiceResponse
{
    /**
     * Both start null; neither setter touches the other field.
     */
    private HomePageActivity popupImg;
    private String activityEnName;

    public HomePageActivity getPopupImg() {
        return popupImg;
    }

    public void setPopupImg(HomePageActivity popupImg) {
        this.popupImg = popupImg;
    }

    public String getActivityEnName() {
        return activityEnName;
    }

    public void setActivityEnName(String activityEnName) {
        this.activityEnName = activityEnName;
    }
}
