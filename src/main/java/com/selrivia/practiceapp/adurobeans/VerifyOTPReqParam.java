/*
 * Pairs a typed code with the phone, email or user name it was sent to and a user_action label.
 * All five are Strings that start null. Nothing ties them together, and any combination of the
 * contact fields may be set.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * OTP check parameters: the code, the contact it was sent to and the flow (user_action).
 */
public class VerifyOTPReqParam {

    private String user_otp;
    private String user_phone;
    private String user_email;
    private String user_name;
    /**
     * Free text with no accepted values defined here; the class passes it through unchanged.
     */
    private String user_action;

    public String getUser_otp() {
        return user_otp;
    }

    public void setUser_otp(String user_otp) {
        this.user_otp = user_otp;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_action() {
        return user_action;
    }

    public void setUser_action(String user_action) {
        this.user_action = user_action;
    }
}
