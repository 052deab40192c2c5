package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("setuserdetails"), and param carries the edited profile.
 */
public class SaveProfileReq {

    private String decree;
    private String token;
    private SaveProfileParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SaveProfileParam getParam() {
        return param;
    }

    public void setParam(SaveProfileParam param) {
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
