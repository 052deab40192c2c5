/*
 * Mutable row holder linking one package to one course. Each bean holds a single cEdgeID, so a
 * package with several courses needs one bean per course.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of PackageCourseMapInfo_Table: one course (cEdgeID) of a package (package_code).
 */
public class PackageCourseMapBean extends BaseBean {

    private String package_code;
    private String cEdgeID;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
