/*
 * Request bean wrapping a ResetPasswordParam as param, with the app version, platform and device
 * id held beside it. Every field starts null, and the setters keep the references they are given.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("changePassword"), and param carries the new password.
 */
public class ResetPasswordReq extends Audro {

    /**
     * The same ResetPasswordParam object is kept, so editing it after setParam changes this
     * request.
     */
    private ResetPasswordParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public ResetPasswordParam getParam() {
        return param;
    }

    public void setParam(ResetPasswordParam param) {
        this.param = param;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
