/*
 * Mutable row holder for one course. Values pass through setters and getters unchanged, with no
 * validation. writeTime is the one field that can be set but not read.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of CourseTable_UPdate: one course the user holds, keyed by its course edge id (cEdgeID).
 * data holds the course code. currentVersion is the installed content version and updateVersion the
 * one the server offers; action is "0" when nothing is pending.
 */
public class CourseBean extends BaseBean {

    private String cEdgeID;
    /**
     * data carries the course code rather than a payload, so a lookup by course code goes through
     * getData.
     */
    private String data;
    private String name;
    private String desc;
    private String imgPath;
    /**
     * action is a String, not a flag. The no-pending value is the text "0", so it must be compared
     * with equals rather than ==.
     */
    private String action;
    /**
     * Both version fields are primitive ints and read 0 until set. A fresh bean therefore looks
     * like version 0 installed and version 0 offered.
     */
    private int currentVersion;
    private int updateVersion;
    private String status;
    /**
     * score is a double and reads 0.0 until set. status is free text with no fixed set of values
     * in this class.
     */
    private double score;
    private DateBean writeTime;

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
