/*
 * Serializable holder for the signed-in user's session, profile and mobile-account flags, filled
 * and read only through plain getters and setters. NPMHttpRequest reads it from
 * BasiclibPreference.getSession(). There, loginStatus decides whether loginId and loginToken go
 * into POST parameters, and hasMobileAccountLogin adds isYdAcc=1 to GET parameters. No field is
 * checked against or derived from another. Every setter stores its argument as given, except
 * setUserName, which trims.
 */
package com.netease.pluginbasiclib.http.model;

import java.io.Serializable;

/**
 * 登录用户model
 */
public class NPMUser implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 登录id
     */
    private String loginId;

    /**
     * 登录token
     */
    private String loginToken;

    /**
     * 圈子用户id
     */
    private int circleUserId;

    /**
     * 图片大小
     */
    private int imageMaxSize;

    /**
     * 图片压缩率
     */
    private int imageZipRate;

    /**
     * 本地真实姓名
     */
    private String realName;

    /**
     * 本地身份证号码
     */
    private String certNo;

    /**
     * 电话号码
     */
    private String mobile;

    /**
     * 用户名
     */
    private String UserName;

    /**
     * 活跃session
     */
    private String session;

    /**
     * 登录状态
     */
    private boolean loginStatus;

    /**
     * 账户状态
     */
    private boolean accountStatus;

    /**
     * 是否正在登录中
     */
    private boolean isLogging;

    /**
     * 用户头像
     */
    private String avatarUrl;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 主用户名
     */
    private String ursMainUserName;

    /**
     * 是否有移动账户登录
     */
    private boolean hasMobileAccountLogin;

    /**
     * 是否设置了移动账户密码
     */
    private boolean hasMobileAccountSetPwd;

    /**
     * 是否有移动账户密保邮箱
     */
    private boolean hasMobileAccountSetSecEmail;

    /**
     * 移动账户密保邮箱
     */
    private String mobileAccountSecEmail;

    /**
     * 移动账户密保邮箱为激活状态
     */
    private boolean mobileAccountSecEmailActive;

    /**
     * Leaves every field at its Java default (null strings, 0 ints, false flags), so
     * NPMHttpRequest treats a fresh instance as logged out.
     */
    public NPMUser() {

    }

    /**
     * Static accessor for the serialization id; changing serialVersionUID makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * The token goes out only while isLoginStatus() is true; on the type-2 encrypted path it
     * travels inside the encrypted params blob while loginId stays readable.
     */
    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getCircleUserId() {
        return circleUserId;
    }

    public void setCircleUserId(int circleUserId) {
        this.circleUserId = circleUserId;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public void setImageMaxSize(int imageMaxSize) {
        this.imageMaxSize = imageMaxSize;
    }

    public int getImageZipRate() {
        return imageZipRate;
    }

    public void setImageZipRate(int imageZipRate) {
        this.imageZipRate = imageZipRate;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the value as trimmed by setUserName; Java deserialization sets fields directly, so a
     * restored instance returns whatever was stored.
     */
    public String getUserName() {
        return UserName;
    }

    /**
     * Null is kept as null instead of being trimmed, which avoids a NullPointerException; for
     * example "  user01 " is stored as "user01", and "   " becomes the empty string.
     */
    public void setUserName(String userName) {
        UserName = userName == null ? userName : userName.trim();
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Read by NPMHttpRequest when building POST parameters and when encrypting them; false keeps
     * login_id and login_token out of the request even when both are set.
     */
    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isLogging() {
        return isLogging;
    }

    public void setLogging(boolean isLogging) {
        this.isLogging = isLogging;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrsMainUserName() {
        return ursMainUserName;
    }

    public void setUrsMainUserName(String ursMainUserName) {
        this.ursMainUserName = ursMainUserName;
    }

    /**
     * True makes NPMHttpRequest add isYdAcc=1 to GET parameters; false omits the parameter
     * altogether rather than sending 0.
     */
    public boolean isHasMobileAccountLogin() {
        return hasMobileAccountLogin;
    }

    public void setHasMobileAccountLogin(boolean hasMobileAccountLogin) {
        this.hasMobileAccountLogin = hasMobileAccountLogin;
    }

    public boolean isHasMobileAccountSetPwd() {
        return hasMobileAccountSetPwd;
    }

    public void setHasMobileAccountSetPwd(boolean hasMobileAccountSetPwd) {
        this.hasMobileAccountSetPwd = hasMobileAccountSetPwd;
    }

    public boolean isHasMobileAccountSetSecEmail() {
        return hasMobileAccountSetSecEmail;
    }

    public void setHasMobileAccountSetSecEmail(boolean hasMobileAccountSetSecEmail) {
        this.hasMobileAccountSetSecEmail = hasMobileAccountSetSecEmail;
    }

    public String getMobileAccountSecEmail() {
        return mobileAccountSecEmail;
    }

    public void setMobileAccountSecEmail(String mobileAccountSecEmail) {
        this.mobileAccountSecEmail = mobileAccountSecEmail;
    }

    public boolean isMobileAccountSecEmailActive() {
        return mobileAccountSecEmailActive;
    }

    public void setMobileAccountSecEmailActive(boolean mobileAccountSecEmailActive) {
        this.mobileAccountSecEmailActive = mobileAccountSecEmailActive;
    }
}
