/*
 * Groups what a login sends: the login name and password, the class_name and client labels, and
 * the app version, platform and device id. Every field is a String that starts null. Each setter
 * stores its value as given, with no trimming or checks, so callers must fill the fields before
 * the bean is used.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Login parameters: the credentials, the client labels and the device details.
 */
public class LoginParam {

    private String login;
    private String password;
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    /**
     * Unlike GetProfileReq, the device details sit here, inside the login parameters, rather than
     * beside them on the request.
     */
    private String deviceId;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
