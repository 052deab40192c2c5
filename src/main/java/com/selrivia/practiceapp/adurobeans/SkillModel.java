/*
 * Request bean whose param holds only a course code, unlike OverallModel, which also names a
 * package. The app version, platform and device id sit beside param. SkillParams is a static
 * nested class, so it is created on its own and then passed to setParam.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("course_skill_data"), and param names the course.
 */
public class SkillModel extends Audro {

    private SkillParams param;
    private String appVersion;
    private String platform;
    private String deviceId;

    public SkillParams getParam() {
        return param;
    }

    public void setParam(SkillParams param) {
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
     * Skill data parameter: the course code.
     */
    public static class SkillParams {

        /**
         * The only value in param; null until setCourse_code is called.
         */
        private String course_code;

        public String getCourse_code() {
            return course_code;
        }

        public void setCourse_code(String course_code) {
            this.course_code = course_code;
        }
    }
}
