package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("login"), and param carries the credentials.
 */
public class AduroLoginReq extends Audro {

    private LoginParam param;

    public LoginParam getParam() {
        return param;
    }

    public void setParam(LoginParam param) {
        this.param = param;
    }
}
