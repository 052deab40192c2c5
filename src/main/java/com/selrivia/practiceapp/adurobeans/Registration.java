/*
 * Collects what a new account sends: first and last name, email, password, mobile with
 * country_code, an is_otp_based flag, the class_name and client labels, and the app version,
 * platform and device id. RegistrationReq carries one of these as its param. All twelve fields are
 * Strings that start null and are stored exactly as set, with no format or presence checks, so any
 * validation belongs to the caller.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Registration parameters: the account details, the client labels and the device details.
 */
public class Registration {

    private String first_name;
    private String last_name;
    private String email_id;
    private String password;
    /**
     * The number and its country_code are separate fields; nothing here joins them or checks that
     * they match.
     */
    private String mobile;
    private String country_code;
    /**
     * A String, not a boolean, so whatever text the caller sets is sent as is. The class defines
     * no accepted values.
     */
    private String is_otp_based;
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIs_otp_based() {
        return is_otp_based;
    }

    public void setIs_otp_based(String is_otp_based) {
        this.is_otp_based = is_otp_based;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
