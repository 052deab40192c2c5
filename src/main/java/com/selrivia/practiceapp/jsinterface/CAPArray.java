/*
 * Pairs a group's uid, name and capType string with the ContentArray entries listed under that
 * group.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * One group of a chapter's components in the chapter page: concepts (capType "6") or practices
 * (capType "8").
 */
public class CAPArray {

    private String uid;
    private String name;
    /**
     * A String, so group types are held as text such as "6" rather than as numbers.
     */
    private String capType;
    private ArrayList<ContentArray> contentArray;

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

    public String getCapType() {
        return capType;
    }

    public void setCapType(String capType) {
        this.capType = capType;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * object. It is null until setContentArray is called.
     */
    public ArrayList<ContentArray> getContentArray() {
        return contentArray;
    }

    public void setContentArray(ArrayList<ContentArray> contentArray) {
        this.contentArray = contentArray;
    }
}
