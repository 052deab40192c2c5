package com.selrivia.practiceapp.adurobeans;

/**
 * retVal of a course check. courseArr is the course JSON as text, set only when status is "1".
 */
public class CourseValidateParam {

    private String course_code;
    private String status;
    private String msg;
    private String courseArr;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCourseArr() {
        return courseArr;
    }

    public void setCourseArr(String courseArr) {
        this.courseArr = courseArr;
    }
}
