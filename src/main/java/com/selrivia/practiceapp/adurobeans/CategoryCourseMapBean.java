package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Course_Mapping_Table: a category id and a course edge id.
 */
public class CategoryCourseMapBean extends BaseBean {

    private String categoryID;
    private String cEdgeID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
