/*
 * Holds one TextSegmentTable row, which Database maps field by field to same-named TEXT columns.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of TextSegmentTable: one segment of a question or answer text (textID).
 */
public class TextSegmentBean extends BaseBean {

    private String textSegID;
    /**
     * Question and answer texts share this column; createQuestionID and createAnswerID put Q or A
     * before the number, so starting from -1 their first ids are "Q0" and "A0" and do not collide.
     */
    private String textID;
    private String simpleText;
    private String clickText;
    private String clickItemId;

    public void setTextSegID(String textSegID) {
        this.textSegID = textSegID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getSimpleText() {
        return simpleText;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getClickItemId() {
        return clickItemId;
    }

    public void setClickItemId(String clickItemId) {
        this.clickItemId = clickItemId;
    }
}
