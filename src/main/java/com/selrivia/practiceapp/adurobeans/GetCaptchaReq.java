/*
 * The request has no param object. Besides the decree inherited from Audro, it carries only the
 * app version, platform and device id, each a pass-through string that starts null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("getCaptcha").
 */
public class GetCaptchaReq extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;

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
