/*
 * Holds three strings that are set before the object becomes the param of
 * AudroValidateCourseDldReq. The accessors pass values through unchanged.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Course parameters: the course code, the app version and the licence key (package code).
 */
public class CourseParam {

    private String course_code;
    private String appVersion;
    /**
     * The package code travels under the name licence_key. Fields left unset stay null.
     */
    private String licence_key;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLicence_key() {
        return licence_key;
    }

    public void setLicence_key(String licence_key) {
        this.licence_key = licence_key;
    }
}
