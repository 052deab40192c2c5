package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("packageinfo" or "getpackageinfo"), and param carries the package code.
 */
public class AudroAddPAckageCodeReq {

    private String decree;
    private String token;
    private AddPackageCodeParam param;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AddPackageCodeParam getParam() {
        return param;
    }

    public void setParam(AddPackageCodeParam param) {
        this.param = param;
    }
}
