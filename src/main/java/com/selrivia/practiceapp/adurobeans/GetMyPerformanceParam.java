/*
 * Carries a course code and a package code as the param of GetMyPerformanceReq. Both are plain
 * Strings that start null, and they are stored and returned exactly as given, with no checks.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Performance parameters: course code and package code.
 */
public class GetMyPerformanceParam {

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
