/*
 * Request bean that carries a batch of PushAns answers in param, with the app version and platform
 * beside it. It has no device id, unlike several sibling requests.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Request bean. decree selects the server call ("pushanswer"), and param lists the stored answers.
 */
public class PushAnsReq extends Audro {

    /**
     * The setter keeps the caller's list itself, so changes made to that list afterwards show up
     * in this request.
     */
    private ArrayList<PushAns> param;
    private String appVersion;
    private String platform;

    public ArrayList<PushAns> getParam() {
        return param;
    }

    public void setParam(ArrayList<PushAns> param) {
        this.param = param;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
