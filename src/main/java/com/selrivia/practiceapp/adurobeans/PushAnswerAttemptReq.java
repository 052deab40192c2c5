/*
 * Request bean whose param is a list of attempts, each a PushAnswerAttemptedParam holding its own
 * answers. Answers therefore arrive grouped by attempt rather than flat, as in PushAnsReq. App
 * version and platform ride beside param.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Request bean. decree selects the server call ("pushanswerattempt"), and param lists the test attempts.
 */
public class PushAnswerAttemptReq extends Audro {

    /**
     * Null until set; the list is stored by reference, not copied.
     */
    private ArrayList<PushAnswerAttemptedParam> param;
    private String appVersion;
    private String platform;

    public ArrayList<PushAnswerAttemptedParam> getParam() {
        return param;
    }

    public void setParam(ArrayList<PushAnswerAttemptedParam> param) {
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
