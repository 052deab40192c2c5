/*
 * Holds four strings, each starting null, that are set one by one before the object becomes the
 * param of AudroAddPAckageCodeReq. The getters and setters pass values through unchanged.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Package code parameters: the code and the device details.
 */
public class AddPackageCodeParam {

    private String package_code;
    private String appVersion;
    private String platform;
    /**
     * No field is checked here, so any field left unset stays null in the request.
     */
    private String deviceId;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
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
