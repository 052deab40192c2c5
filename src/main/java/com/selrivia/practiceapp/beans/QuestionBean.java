/*
 * Holds one QuestionTable row, which Database writes and reads by reflection, each field being a
 * column of the same name.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of QuestionTable: the question side of a conversation unit. textID names its text segments.
 */
public class QuestionBean extends BaseBean {

    private String convUnitID;
    /**
     * Matches the textID of its TextSegmentTable rows, e.g. "Q0" as the first id createQuestionID
     * gives.
     */
    private String textID;
    private String tag;
    private String videoPath;
    /**
     * Stored as INTEGER 1 or 0 in a column named isComplete after the field, not after the
     * accessors.
     */
    private boolean isComplete;

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}
