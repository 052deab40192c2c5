package com.selrivia.practiceapp.adurobeans;

/**
 * Chapter parameters: the course code and the chapter edge id.
 */
public class AudroChapterDldCourseParam {

    private String course_code;
    private String edge_id;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }
}
