package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("eventlist"); param is sent empty.
 */
public class WebinarRequest {

    private String decree;
    private String token;
    private Object param;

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

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
