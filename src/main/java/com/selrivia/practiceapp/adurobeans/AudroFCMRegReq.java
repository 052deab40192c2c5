package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("user_device_token"), and param carries the push token.
 */
public class AudroFCMRegReq extends Audro {

    private FCMParam param;

    public FCMParam getParam() {
        return param;
    }

    public void setParam(FCMParam param) {
        this.param = param;
    }
}
