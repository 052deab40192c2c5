package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("register"), and param carries the new account.
 */
public class RegistrationReq {

    private String decree;
    private Registration param;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public Registration getParam() {
        return param;
    }

    public void setParam(Registration param) {
        this.param = param;
    }
}
