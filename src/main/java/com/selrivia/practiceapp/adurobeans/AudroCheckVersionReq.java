package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * Request bean. decree selects the server call ("version"), and param lists the stored courses with their versions.
 */
public class AudroCheckVersionReq extends Audro {

    private List<VersionCheckCourseReqParam> param;

    public List<VersionCheckCourseReqParam> getParam() {
        return param;
    }

    public void setParam(List<VersionCheckCourseReqParam> param) {
        this.param = param;
    }
}
