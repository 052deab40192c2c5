package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("cancelevent"), and param names the booked class.
 */
public class WebinarCancelBooking extends Audro {

    private Params param;

    public Params getParam() {
        return param;
    }

    public void setParam(Params param) {
        this.param = param;
    }

    /**
     * Cancel parameter: the class id as a string.
     */
    public static class Params {

        private String class_id;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }
    }
}
