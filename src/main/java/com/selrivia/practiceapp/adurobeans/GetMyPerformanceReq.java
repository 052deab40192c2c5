package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call, and param names the course and package.
 */
public class GetMyPerformanceReq extends Audro {

    private GetMyPerformanceParam param;

    public GetMyPerformanceParam getParam() {
        return param;
    }

    public void setParam(GetMyPerformanceParam param) {
        this.param = param;
    }
}
