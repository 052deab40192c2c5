package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("getChapterMultiComponent"), and param names the chapter.
 */
public class AudroChapterDldReq extends Audro {

    private AudroChapterDldCourseParam param;

    public AudroChapterDldCourseParam getParam() {
        return param;
    }

    public void setParam(AudroChapterDldCourseParam param) {
        this.param = param;
    }
}
