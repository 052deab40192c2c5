/*
 * Extends BaseBean so it can travel in the BaseBean lists that table queries return. It holds two
 * strings with pass-through accessors and no checks.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Table: a category id and its name.
 */
public class CategoryBean extends BaseBean {

    /**
     * The id is kept as text, not as a number.
     */
    private String categoryID;
    private String categoryName;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
