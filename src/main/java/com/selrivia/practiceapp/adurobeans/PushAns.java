/*
 * Describes a single answer by the unique ids of its test, question and chosen answer, a time in
 * date_ms, the course and package codes, and two free-text fields for an essay answer and media
 * files. Every field is a String that starts null, with no parsing or checks. PushAnsReq sends a
 * flat list of these, and PushAnswerAttemptedParam nests a list of them inside each attempt.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * One stored answer sent to the server.
 */
public class PushAns {

    private String test_uniqid;
    private String ques_uniqid;
    private String ans_uniqid;
    /**
     * Kept as text; nothing here converts it to a number or a date.
     */
    private String date_ms;
    private String course_code;
    private String package_code;
    private String essay_answer;
    /**
     * A single String, so if several media files are sent, the caller has to pack them into this
     * one value.
     */
    private String av_media_files;

    public String getTest_uniqid() {
        return test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
    }

    public String getQues_uniqid() {
        return ques_uniqid;
    }

    public void setQues_uniqid(String ques_uniqid) {
        this.ques_uniqid = ques_uniqid;
    }

    public String getAns_uniqid() {
        return ans_uniqid;
    }

    public void setAns_uniqid(String ans_uniqid) {
        this.ans_uniqid = ans_uniqid;
    }

    public String getDate_ms() {
        return date_ms;
    }

    public void setDate_ms(String date_ms) {
        this.date_ms = date_ms;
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
}
