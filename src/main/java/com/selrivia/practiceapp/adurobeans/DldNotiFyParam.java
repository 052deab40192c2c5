/*
 * Single-field holder used as the param of AduroCourseDldNotiFyReq; its setter stores the code
 * unchanged.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Download notice parameter: the course code.
 */
public class DldNotiFyParam {

    private String course_code;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }
}
