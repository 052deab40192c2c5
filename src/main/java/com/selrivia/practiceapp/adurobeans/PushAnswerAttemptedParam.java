/*
 * Groups the answers of one test attempt. attempt_id and type_of_test are ints, the test, course
 * and package are named by String codes, and ques_arr holds the PushAns items. The attempt-level
 * codes sit beside the same codes inside each PushAns, and nothing here checks that they agree.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * One test attempt with its answers (ques_arr).
 */
public class PushAnswerAttemptedParam {

    /**
     * An int, so an attempt id that was never set reads as 0, not null.
     */
    private int attempt_id;
    private String test_uniqid;
    private int type_of_test;
    private String course_code;
    private String package_code;
    private ArrayList<PushAns> ques_arr;

    public int getAttempt_id() {
        return attempt_id;
    }

    public void setAttempt_id(int attempt_id) {
        this.attempt_id = attempt_id;
    }

    public String getTest_uniqid() {
        return test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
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

    public ArrayList<PushAns> getQues_arr() {
        return ques_arr;
    }

    public void setQues_arr(ArrayList<PushAns> ques_arr) {
        this.ques_arr = ques_arr;
    }
}
