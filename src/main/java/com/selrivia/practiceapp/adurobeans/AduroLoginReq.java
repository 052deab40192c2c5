package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("login"), and param carries the credentials.
 */
public class AduroLoginReq {

    private String decree;
    private LoginParam param;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public LoginParam getParam() {
        return param;
    }

    public void setParam(LoginParam param) {
        this.param = param;
    }
}
