package com.selrivia.practiceapp.jsinterface;

/**
 * One step of a role-play in the instruction page: uid "18" watch, "19" enact, "20" review.
 */
public class Instruction {

    private String uid;
    private String name;
    /** 1 when done, else 0. */
    private int isComplete;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
