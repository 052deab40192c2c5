package com.selrivia.practiceapp.adurobeans;

/**
 * One course of a version check: its code and the version stored on the device.
 */
public class VersionCheckCourseReqParam {

    private String course_code;
    private String version;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
