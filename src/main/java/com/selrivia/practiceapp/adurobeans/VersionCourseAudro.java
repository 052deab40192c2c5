package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One course of a version reply: its new version, the action to take and the chapters with their own actions.
 * The list is written back to JSON for the "updates" preference, so the names stay as the server sends them.
 * Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionCourseAudro {

    private String course_code;
    private String edgeId;
    private String version;
    private String action;
    private List<Chapter> chapters;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * One chapter of a course update: its edge id and action.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Chapter {

        private String edgeId;
        private String action;

        public String getEdgeId() {
            return edgeId;
        }

        public void setEdgeId(String edgeId) {
            this.edgeId = edgeId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
