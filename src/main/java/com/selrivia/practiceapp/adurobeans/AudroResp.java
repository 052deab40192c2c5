package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply bean read with Jackson; only retVal's message is used. Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroResp {

    private RetVal retVal;

    public RetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(RetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * The reply's retVal: the message text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RetVal {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
