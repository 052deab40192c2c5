package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("getChapterMultiComponent"), and param names the chapter.
 */
public class AudroChapterDldReq {

    private String decree;
    private String token;
    private AudroChapterDldCourseParam param;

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

    public AudroChapterDldCourseParam getParam() {
        return param;
    }

    public void setParam(AudroChapterDldCourseParam param) {
        this.param = param;
    }
}
