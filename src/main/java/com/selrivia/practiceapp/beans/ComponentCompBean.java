/*
 * Mutable row holder for the completion of one component in a course. Every field is a String,
 * including complete_per, so no number format is enforced here.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of Component_Comp_Table: the completion of a component (edge_id) in a course.
 */
public class ComponentCompBean extends BaseBean {

    private String edge_id;
    /**
     * completion is the only field with a getter. edge_id, complete_per, course_code and
     * package_code can only be set.
     */
    private String completion;
    private String complete_per;
    private String course_code;
    private String package_code;

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public void setComplete_per(String complete_per) {
        this.complete_per = complete_per;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
