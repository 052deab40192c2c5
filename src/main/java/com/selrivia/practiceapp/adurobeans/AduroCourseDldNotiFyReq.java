package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("user_course_signup"), and param names the downloaded course.
 */
public class AduroCourseDldNotiFyReq extends Audro {

    private DldNotiFyParam param;

    public DldNotiFyParam getParam() {
        return param;
    }

    public void setParam(DldNotiFyParam param) {
        this.param = param;
    }
}
