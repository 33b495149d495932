/*
 * Adds three boolean flags and a HomePageActivity popup image to the NPMServiceResponse base, each
 * with its own getter and setter.
 */
package com.netease.evvilix.service.response;

import com.netease.evvilix.model.HomePageActivity;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class NPMGetNewUserActivityResponse extends NPMServiceResponse
{
    /**
     * The flags default to false, so an unset flag reads the same as one set to false.
     */
    private boolean hasLogin;              // 是否已登录（过）
    private boolean hasOpenAccount;        // 是否已开户
    private boolean hasParticipatedActivity; //是否参与过活动
    /**
     * Unlike the flags, popupImg defaults to null, so getPopupImg can return null.
     */
    private HomePageActivity popupImg;     // 弹窗图

    /**
     * Boolean getters keep the whole field name after is, giving isHasLogin rather than isLogin.
     */
    public boolean isHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public boolean isHasOpenAccount() {
        return hasOpenAccount;
    }

    public void setHasOpenAccount(boolean hasOpenAccount) {
        this.hasOpenAccount = hasOpenAccount;
    }

    public boolean isHasParticipatedActivity() {
        return hasParticipatedActivity;
    }

    public void setHasParticipatedActivity(boolean hasParticipatedActivity) {
        this.hasParticipatedActivity = hasParticipatedActivity;
    }

    public HomePageActivity getPopupImg() {
        return popupImg;
    }

    public void setPopupImg(HomePageActivity popupImg) {
        this.popupImg = popupImg;
    }
}
