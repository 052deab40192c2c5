/*
 * Request bean wrapping a SaveProfileParam as param. The app version, platform and device id are
 * kept on the request beside it rather than among the profile values.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("setuserdetails"), and param carries the edited profile.
 */
public class SaveProfileReq extends Audro {

    /**
     * Stored by reference. A null param is accepted, since setParam checks nothing.
     */
    private SaveProfileParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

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
