package com.selrivia.practiceapp.jsinterface;

/**
 * Reply an asset page hands to the app through JSInterface (setHtmlResp, setMenuResp and the
 * other set...Resp calls), as JSON {"uid": ..., "type": ...}. uid names the item the user
 * picked and type says what to do with it; each screen reads both in handleHtmlResp.
 */
public class HtmlResponse {

    /** Edge id of the picked item. */
    private String uid;
    /** Action or item type, as each screen defines it. */
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
