package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("user_device_token"), and param carries the push token.
 */
public class AudroFCMRegReq {

    private String decree;
    private String token;
    private FCMParam param;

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

    public FCMParam getParam() {
        return param;
    }

    public void setParam(FCMParam param) {
        this.param = param;
    }
}
