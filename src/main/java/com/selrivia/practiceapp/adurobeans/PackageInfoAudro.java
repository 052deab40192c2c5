/*
 * Target for Jackson's org.codehaus API when a package entry is read from JSON. Each key is
 * matched to a setter, for example "package_code" to setPackage_code. Keys with no matching
 * property are dropped instead of raising an error. Every scalar value, including duration and the
 * two statuses, is read into a String, and a key absent from the JSON leaves its field null.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.FixedCourseBean;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One package of a package reply: its codes, duration and status, and its categories with their courses.
 * Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageInfoAudro {

    private String package_code;
    private String product;
    private String product_code;
    /**
     * Stored as text, so a caller wanting a day count must parse it and handle null or non-numeric
     * values.
     */
    private String duration_in_days;
    private String device_status;
    private String platform_status;
    /**
     * Filled from the "courses" key as FixedCourseBean.CategoryArr items. An empty JSON array
     * gives an empty list, while a missing key leaves null.
     */
    private List<FixedCourseBean.CategoryArr> courses;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public List<FixedCourseBean.CategoryArr> getCourses() {
        return courses;
    }

    public void setCourses(List<FixedCourseBean.CategoryArr> courses) {
        this.courses = courses;
    }
}
