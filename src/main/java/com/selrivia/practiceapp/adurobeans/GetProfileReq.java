/*
 * Request bean with an untyped param plus app version, platform and device id. The three device
 * fields travel beside param, not inside it. All four are plain references that start null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("getuserdetails" or "get_lti_score"); param is sent empty.
 */
public class GetProfileReq extends Audro {

    /**
     * Typed as Object, so any value, including null or an empty map, can be set. Nothing here
     * inspects it.
     */
    private Object param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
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
