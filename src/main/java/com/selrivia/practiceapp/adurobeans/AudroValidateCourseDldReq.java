package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("courseCheck" or "getUserCourseReport"), and param names the course.
 */
public class AudroValidateCourseDldReq {

    private String decree;
    private String token;
    private CourseParam param;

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

    public CourseParam getParam() {
        return param;
    }

    public void setParam(CourseParam param) {
        this.param = param;
    }
}
