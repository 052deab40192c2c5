/*
 * Holds one TestAttemptTable row, whose attempt_id column is the table's own autoincrement key in
 * place of _id.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of TestAttemptTable: one attempt of a test. attempt_id is given by the database on insert.
 */
public class TestAttemptBean extends BaseBean {

    /**
     * Has no setter: while it is 0, insertRows leaves the column out so SQLite assigns the next
     * id, and toBeans fills it by reflection when rows are read; updateRows never writes it.
     */
    private int attempt_id;
    private String test_uniqid;
    /**
     * Stored as milliseconds.
     */
    private DateBean dateMS;
    private int type_of_test;
    private String course_code;
    private String package_code;

    public int getAttempt_id() {
        return attempt_id;
    }

    public String getTest_uniqid() {
        return test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
    }

    public void setDateMS(DateBean dateMS) {
        this.dateMS = dateMS;
    }

    public int getType_of_test() {
        return type_of_test;
    }

    public void setType_of_test(int type_of_test) {
        this.type_of_test = type_of_test;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
