package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call.
 */
public class AudroPkgReq {

    private String decree;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }
}
