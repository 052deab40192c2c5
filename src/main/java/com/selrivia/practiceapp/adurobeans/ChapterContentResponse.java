/*
 * Each setter stores its value unchanged and each getter returns it. Nothing here parses
 * chapComponent, so callers must parse that JSON text themselves.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * retVal of a chapter content request. chapComponent is the chapter's component JSON as text.
 */
public class ChapterContentResponse {

    private String course_code;
    /**
     * status and msg keep the server's text as given, and no value is checked here.
     */
    private String status;
    private String msg;
    private String chapComponent;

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

    public String getChapComponent() {
        return chapComponent;
    }

    public void setChapComponent(String chapComponent) {
        this.chapComponent = chapComponent;
    }
}
