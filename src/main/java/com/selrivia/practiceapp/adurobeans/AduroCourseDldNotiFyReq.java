package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("user_course_signup"), and param names the downloaded course.
 */
public class AduroCourseDldNotiFyReq {

    private String decree;
    private String token;
    private DldNotiFyParam param;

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

    public DldNotiFyParam getParam() {
        return param;
    }

    public void setParam(DldNotiFyParam param) {
        this.param = param;
    }
}
