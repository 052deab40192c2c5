/*
 * Mutable row holder for one answer. Fields are set one by one through setters and read back
 * through getters, with no logic or validation between them.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of AnswerTable: one answer of a conversation unit. textID names its text segments, and the
 * recorded paths stay null until the user records.
 */
public class AnswerBean extends BaseBean {

    /**
     * convUnitID ties the answer to its conversation unit; ConversationBean rows use the same key
     * name.
     */
    private String convUnitID;
    private String textID;
    private String tag;
    private String playPath;
    private String recAudioPath;
    private String recVideoPath;
    /**
     * isComplete starts false. Like recVideoPath, it has a setter but no getter in this class, so
     * neither value can be read back through this bean.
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

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getRecAudioPath() {
        return recAudioPath;
    }

    public void setRecAudioPath(String recAudioPath) {
        this.recAudioPath = recAudioPath;
    }

    public void setRecVideoPath(String recVideoPath) {
        this.recVideoPath = recVideoPath;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}
