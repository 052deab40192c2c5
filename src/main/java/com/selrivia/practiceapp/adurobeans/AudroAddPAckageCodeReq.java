package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("packageinfo" or "getpackageinfo"), and param carries the package code.
 */
public class AudroAddPAckageCodeReq extends Audro {

    private AddPackageCodeParam param;

    public AddPackageCodeParam getParam() {
        return param;
    }

    public void setParam(AddPackageCodeParam param) {
        this.param = param;
    }
}
