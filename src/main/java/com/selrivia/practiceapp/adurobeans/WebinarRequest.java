package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("eventlist"); param is sent empty.
 */
public class WebinarRequest extends Audro {

    private Object param;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
