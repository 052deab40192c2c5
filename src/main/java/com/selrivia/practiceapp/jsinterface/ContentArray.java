/*
 * Carries one component's identity, display text, ordering, type, completion flag and thumbnail as
 * plain properties, with no logic between setter and getter.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One component (concept, practice, game, ...) of a chapter in the chapter page.
 */
public class ContentArray {

    private String uid;
    private String name;
    private String desc;
    /**
     * Position of the component. Nothing here sorts by it, so the order within the enclosing list
     * is whatever the caller built.
     */
    private int sequence;
    /**
     * A numeric type code, unlike the String capType of the group that holds the component.
     */
    private int type;
    /** 1 when completed, else 0. */
    private int isComp;
    /** Thumbnail URL. */
    private String mThumbnail;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads 0 both when the component is not completed and when the flag was never set, since an
     * int defaults to 0.
     */
    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getmThumbnail() {
        return mThumbnail;
    }

    public void setmThumbnail(String mThumbnail) {
        this.mThumbnail = mThumbnail;
    }
}
