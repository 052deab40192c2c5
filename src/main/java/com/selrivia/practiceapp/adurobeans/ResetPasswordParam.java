/*
 * Names an account by phone, email or user name and carries the new password. The three
 * identifiers are independent fields, and nothing here requires exactly one of them to be set, so
 * any mix, or none, may be sent. All four fields start null and are returned exactly as they were
 * set.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Password reset parameters: the account (phone, email or user name) and the new password.
 */
public class ResetPasswordParam {

    private String user_phone;
    private String user_email;
    private String user_name;
    private String user_password;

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

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }
}
