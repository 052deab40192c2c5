package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * Request bean. decree selects the server call ("version"), and param lists the stored courses with their versions.
 */
public class AudroCheckVersionReq {

    private String decree;
    private String token;
    private List<VersionCheckCourseReqParam> param;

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

    public List<VersionCheckCourseReqParam> getParam() {
        return param;
    }

    public void setParam(List<VersionCheckCourseReqParam> param) {
        this.param = param;
    }
}
