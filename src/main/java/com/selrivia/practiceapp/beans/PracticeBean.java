package com.selrivia.practiceapp.beans;

/**
 * Row of PracticeTable: one practice item of an exercise. It is looked up by the column exEdgeID,
 * the edge id of the practice group (exercise) it belongs to; the chapter parser hands that id to
 * setScnEdgeID, so setScnEdgeID writes exEdgeID.
 */
public class PracticeBean extends BaseBean {

    private String pracEdgeID;
    /** edge id of the exercise (practice group) */
    private String exEdgeID;
    private int catType;
    private String name;
    private String desc;
    private String data;
    private int sequence;
    private String mThumbnailURL;
    private String watchEdgeID;
    private String enactEdgeID;
    private String reviewEdgeID;
    private boolean isComp;
    private DateBean writeTime;

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public void setScnEdgeID(String exEdgeID) {
        this.exEdgeID = exEdgeID;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getmThumbnailURL() {
        return mThumbnailURL;
    }

    public void setmThumbnailURL(String mThumbnailURL) {
        this.mThumbnailURL = mThumbnailURL;
    }

    public String getWatchEdgeID() {
        return watchEdgeID;
    }

    public void setWatchEdgeID(String watchEdgeID) {
        this.watchEdgeID = watchEdgeID;
    }

    public String getEnactEdgeID() {
        return enactEdgeID;
    }

    public void setEnactEdgeID(String enactEdgeID) {
        this.enactEdgeID = enactEdgeID;
    }

    public String getReviewEdgeID() {
        return reviewEdgeID;
    }

    public void setReviewEdgeID(String reviewEdgeID) {
        this.reviewEdgeID = reviewEdgeID;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
