/*
 * Mutable row holder for one package the user added. Values pass through unchanged, and type and
 * writeTime can be set but not read back.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of PackageInfo_Table: one package (product) the user has added, keyed by package_code.
 */
public class ProductInfoBean extends BaseBean {

    private String package_code;
    private String product_name;
    private String product_code;
    /**
     * duration_in_days is kept as a String. Turning it into a number, and handling empty or
     * non-numeric text, is left to whoever reads it.
     */
    private String duration_in_days;
    /**
     * device_status and platform_status are free text with no fixed set of values in this class.
     */
    private String device_status;
    private String platform_status;
    /**
     * isBlock is an int, not a boolean, so its meaning depends on the values callers store. It
     * reads 0 when never set.
     */
    private int isBlock;
    private int type;
    private DateBean writeTime;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public void setDuration_in_days(String duration_in_days) {
        this.duration_in_days = duration_in_days;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
