package com.selrivia.practiceapp.jsinterface;

/**
 * MCQ practice the MCQ dashboard page asks to start (JSInterface.startMcqPractice).
 */
public class McqDashBoardArray {

    /** Edge id of the MCQ practice. */
    private String uid;
    private String practiceName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }
}
