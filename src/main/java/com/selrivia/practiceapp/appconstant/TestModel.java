/*
 * Plain mutable holder for a request. A caller sets the five common request fields and attaches a
 * TestModelParams that carries the course code. No field has a default, so any field that is never
 * set stays null.
 */
package com.selrivia.practiceapp.appconstant;

/**
 * Request bean of the get_test_data call: the common request fields and, in param, the course
 * whose test data is asked for.
 */
public class TestModel {

    private String decree;
    private String token;
    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * The course code sits under its own param object rather than beside the common fields. It
     * stays null until setParam is called, and until then getParam returns null.
     */
    private TestModelParams param;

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

    public TestModelParams getParam() {
        return param;
    }

    public void setParam(TestModelParams param) {
        this.param = param;
    }

    /**
     * Parameters of get_test_data.
     */
    public static class TestModelParams {

        /**
         * Unlike the camel-case fields of the outer class, this name uses an underscore, and its
         * accessors follow it as getCourse_code and setCourse_code.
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
