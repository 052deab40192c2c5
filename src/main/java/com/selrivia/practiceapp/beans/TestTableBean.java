/*
 * Holds one TestTable row; Database adds an _id key and maps every field to a same-named column.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of TestTable: one answered question of an assessment (edgeId), kept until it is pushed.
 */
public class TestTableBean extends BaseBean {

    private String edgeId;
    private String testUid;
    private String queUid;
    private String ansUid;
    /**
     * Null answer strings are stored as NULL on insert, but updateRows leaves the stored value
     * when a field is null, so an update cannot clear a column to NULL.
     */
    private String given_ans;
    private String essay_answer;
    private String av_media_files;
    /**
     * Written as INTEGER; it has no getter, but toBeans sets it from the column.
     */
    private int score;
    /**
     * A plain long, stored as is in an INTEGER column, unlike the DateBean dateMS of
     * TestAttemptBean.
     */
    private long dateMS;
    /**
     * An ordinary INTEGER column in this table, so it is written even when 0 and is not assigned
     * by the database here.
     */
    private int attempt_id;
    private String course_code;
    private String package_code;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getTestUid() {
        return testUid;
    }

    public void setTestUid(String testUid) {
        this.testUid = testUid;
    }

    public String getQueUid() {
        return queUid;
    }

    public void setQueUid(String queUid) {
        this.queUid = queUid;
    }

    public String getAnsUid() {
        return ansUid;
    }

    public void setAnsUid(String ansUid) {
        this.ansUid = ansUid;
    }

    public String getGiven_ans() {
        return given_ans;
    }

    public void setGiven_ans(String given_ans) {
        this.given_ans = given_ans;
    }

    public String getEssay_answer() {
        return essay_answer;
    }

    public void setEssay_answer(String essay_answer) {
        this.essay_answer = essay_answer;
    }

    public String getAv_media_files() {
        return av_media_files;
    }

    public void setAv_media_files(String av_media_files) {
        this.av_media_files = av_media_files;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getDateMS() {
        return dateMS;
    }

    public void setDateMS(long dateMS) {
        this.dateMS = dateMS;
    }

    public void setAttempt_id(int attempt_id) {
        this.attempt_id = attempt_id;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
