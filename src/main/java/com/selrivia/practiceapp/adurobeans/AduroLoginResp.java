package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply bean for the whole {retCode, retVal} reply of a login-type call, read with Jackson.
 * Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AduroLoginResp {

    private String retCode;
    private RetVal retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public RetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(RetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * The reply's retVal: the session token, the message text and the profile picture file name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RetVal {

        private String token;
        private String msg;
        private String profile_pic;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }
    }
}
