/*
 * Describes one catalogue module through its uid, name, type, lock and completion flags and action
 * string. Its chapters are nested as a list of ScnArray.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * One module (or assessment, type 3) of the module catalogue page, with its chapters.
 */
public class ModuleArray {

    private String uid;
    private String name;
    private int type;
    /** 1 when locked, else 0. */
    private int isLock;
    /** 1 when completed, else 0. */
    private int isComp;
    /**
     * A String, unlike type and the two flags, which are ints that default to 0 when unset.
     */
    private String action;
    private ArrayList<ScnArray> scnArray;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the stored list itself. It is null until setScnArray is called, so readers have to
     * allow for a module with no chapter list.
     */
    public ArrayList<ScnArray> getScnArray() {
        return scnArray;
    }

    public void setScnArray(ArrayList<ScnArray> scnArray) {
        this.scnArray = scnArray;
    }
}
