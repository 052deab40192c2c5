package com.selrivia.practiceapp.ui;

/**
 * One line of a conversation as VideoViewActivity plays it: a question or an answer, with its
 * text id, media path and, for an answer, the user's recording.
 */
public class ConversationData {

    /** Text id of the question or answer (joins its text segments). */
    private String textID;
    /** Video of a question, or play path of an answer. */
    private String videoPath;
    /** Id of the conversation unit the line belongs to. */
    private String convUnitID;
    /** "Question" or "Answer". */
    private String tag;
    /** Recorded audio of an answer. */
    private String recPath;

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRecPath() {
        return recPath;
    }

    public void setRecPath(String recPath) {
        this.recPath = recPath;
    }
}
