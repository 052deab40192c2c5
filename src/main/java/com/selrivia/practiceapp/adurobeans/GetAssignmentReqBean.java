/*
 * Like GenrateOTPReq, the request carries appVersion, platform and deviceId at its top level next
 * to param, instead of inside it. All accessors pass values through unchanged.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("getUserAssignments"), and param carries the client labels.
 */
public class GetAssignmentReqBean extends Audro {

    /**
     * param starts null, so until setParam is called the request carries no client labels.
     */
    private GetAssignmentParam param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public GetAssignmentParam getParam() {
        return param;
    }

    public void setParam(GetAssignmentParam param) {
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
