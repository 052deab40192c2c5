/*
 * Request bean whose param is an UpdateLevelReqParam, with the app version, platform and device id
 * beside it. All four start null, and the setters keep the references passed in.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("update_visiting_level"), and param carries the level.
 */
public class UpdateLevelReq extends Audro {

    /**
     * Stored by reference, so edits made to the param object after setParam still show in this
     * request.
     */
    private UpdateLevelReqParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public UpdateLevelReqParam getParam() {
        return param;
    }

    public void setParam(UpdateLevelReqParam param) {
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
