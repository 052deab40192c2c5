package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("generateOTP"), and param says where the code goes.
 */
public class GenrateOTPReq {

    private String decree;
    private GenrateOTPParam param;
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public GenrateOTPParam getParam() {
        return param;
    }

    public void setParam(GenrateOTPParam param) {
        this.param = param;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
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
