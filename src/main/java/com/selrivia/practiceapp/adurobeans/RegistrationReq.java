package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("register"), and param carries the new account.
 */
public class RegistrationReq extends Audro {

    private Registration param;

    public Registration getParam() {
        return param;
    }

    public void setParam(Registration param) {
        this.param = param;
    }
}
