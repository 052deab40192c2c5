package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("courseCheck" or "getUserCourseReport"), and param names the course.
 */
public class AudroValidateCourseDldReq extends Audro {

    private CourseParam param;

    public CourseParam getParam() {
        return param;
    }

    public void setParam(CourseParam param) {
        this.param = param;
    }
}
