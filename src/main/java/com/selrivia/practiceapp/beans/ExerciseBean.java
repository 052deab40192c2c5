/*
 * Mutable row holder for one exercise of a chapter. Values pass through unchanged. desc can be
 * read but has no setter, while scnEdgeID and writeTime can be set but not read.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of ExerciseTable: one component group of a chapter. scnEdgeID is the chapter's edge id and
 * exEdgeID the exercise's own.
 */
public class ExerciseBean extends BaseBean {

    private String exEdgeID;
    private String scnEdgeID;
    private int catType;
    private String name;
    private String desc;
    private String data;
    /**
     * sequence is an int that reads 0 until set. If a caller orders exercises by it, two unset
     * exercises end up in the same position.
     */
    private int sequence;
    /**
     * The thumbnail accessors keep the m prefix: getmThumbnailURL and setmThumbnailURL.
     */
    private String mThumbnailURL;
    private DateBean writeTime;

    public String getExEdgeID() {
        return exEdgeID;
    }

    public void setExEdgeID(String exEdgeID) {
        this.exEdgeID = exEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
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

    public String getDesc() {
        return desc;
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

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
