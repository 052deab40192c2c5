/*
 * Two-string holder attached as the param of GetAssignmentReqBean. Its accessors store and return
 * values unchanged, and unset fields stay null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Assignment list parameters: the client labels.
 */
public class GetAssignmentParam {

    private String class_name;
    private String client;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
