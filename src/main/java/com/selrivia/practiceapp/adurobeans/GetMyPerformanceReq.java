package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call, and param names the course and package.
 */
public class GetMyPerformanceReq {

    private String decree;
    private String token;
    private GetMyPerformanceParam param;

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

    public GetMyPerformanceParam getParam() {
        return param;
    }

    public void setParam(GetMyPerformanceParam param) {
        this.param = param;
    }
}
