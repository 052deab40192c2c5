/*
 * Pairs one category id with one package code, both Strings that start null. It extends BaseBean,
 * so whatever BaseBean declares comes with every row.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Package_Mapping_Table: a category id and a package code.
 */
public class PackageCategoryMapBean extends BaseBean {

    /**
     * A String, so any comparison against it is by text, not by number.
     */
    private String categoryID;
    private String package_code;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
