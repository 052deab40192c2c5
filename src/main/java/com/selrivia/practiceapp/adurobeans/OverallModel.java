/*
 * Request bean whose param names a course and a package, with the app version, platform and device
 * id kept beside param on the request. OverallParams is a static nested class, so it can be built
 * without an OverallModel and then passed to setParam. All fields start null and are stored as
 * given.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("course_overall_data"), and param names the course and package.
 */
public class OverallModel extends Audro {

    /**
     * Null until setParam is called. The same OverallParams object is kept, not copied, so later
     * edits to it change this request.
     */
    private OverallParams param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public OverallParams getParam() {
        return param;
    }

    public void setParam(OverallParams param) {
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

    /**
     * Overall data parameters: course code and package code.
     */
    public static class OverallParams {

        private String course_code;
        private String package_code;

        public String getCourse_code() {
            return course_code;
        }

        public void setCourse_code(String course_code) {
            this.course_code = course_code;
        }

        public String getPackage_code() {
            return package_code;
        }

        public void setPackage_code(String package_code) {
            this.package_code = package_code;
        }
    }
}
