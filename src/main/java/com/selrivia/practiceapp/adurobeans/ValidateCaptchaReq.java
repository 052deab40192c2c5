/*
 * Request bean wrapping a ValidateCaptchaParam, whose single field is the typed captcha text. The
 * app version, platform and device id are kept beside param. Every field starts null and is stored
 * as given.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("validateCaptcha"), and param carries the captcha typed by the user.
 */
public class ValidateCaptchaReq extends Audro {

    /**
     * Null until set; the ValidateCaptchaParam object is kept, not copied.
     */
    private ValidateCaptchaParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public ValidateCaptchaParam getParam() {
        return param;
    }

    public void setParam(ValidateCaptchaParam param) {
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
