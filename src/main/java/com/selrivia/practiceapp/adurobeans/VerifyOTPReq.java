/*
 * Request bean wrapping a VerifyOTPReqParam with the code and contact details. The app version,
 * platform and device id travel beside param. Every field starts null and is stored as given.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("verifyOTP"), and param carries the code typed by the user.
 */
public class VerifyOTPReq extends Audro {

    /**
     * Kept by reference, so later changes to the VerifyOTPReqParam are seen by this request.
     */
    private VerifyOTPReqParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public VerifyOTPReqParam getParam() {
        return param;
    }

    public void setParam(VerifyOTPReqParam param) {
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
