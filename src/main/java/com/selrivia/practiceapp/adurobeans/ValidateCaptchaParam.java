package com.selrivia.practiceapp.adurobeans;

/**
 * Captcha check parameter: the text typed by the user.
 */
public class ValidateCaptchaParam {

    private String user_captcha;

    public String getUser_captcha() {
        return user_captcha;
    }

    public void setUser_captcha(String user_captcha) {
        this.user_captcha = user_captcha;
    }
}
