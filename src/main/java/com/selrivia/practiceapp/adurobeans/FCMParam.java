/*
 * Attached as the param of AudroFCMRegReq. Its setters store values unchanged and its getters
 * return them, with no checks on any field.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Push token parameters: the push token, the device and the product codes of the stored packages.
 */
public class FCMParam {

    private String token_value;
    private String platform;
    private String deviceId;
    /**
     * The list is kept by reference, so later edits to the list passed to setProduct_codes show in
     * this param. It stays null until it is set.
     */
    private ArrayList<String> product_codes;

    public String getToken_value() {
        return token_value;
    }

    public void setToken_value(String token_value) {
        this.token_value = token_value;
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

    public ArrayList<String> getProduct_codes() {
        return product_codes;
    }

    public void setProduct_codes(ArrayList<String> product_codes) {
        this.product_codes = product_codes;
    }
}
