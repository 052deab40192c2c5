/*
 * The request carries the device fields at its top level, beside param, rather than inside it as
 * AddPackageCodeParam does. All accessors pass values through unchanged.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("generateOTP"), and param says where the code goes.
 */
public class GenrateOTPReq extends Audro {

    private GenrateOTPParam param;
    /**
     * These three fields match the set held by GetCaptchaReq and GetAssignmentReqBean. Each starts
     * null until it is set.
     */
    private String appVersion;
    private String platform;
    private String deviceId;

    public GenrateOTPParam getParam() {
        return param;
    }

    public void setParam(GenrateOTPParam param) {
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
