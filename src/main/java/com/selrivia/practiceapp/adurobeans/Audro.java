/*
 * Request bean holding a token, a decree string and one class-or-client value, plus an enum of
 * decree names.
 */
package com.selrivia.practiceapp.adurobeans;

public class Audro {

    private String token;
    /**
     * setClass_name and setClient both write this one field, so whichever is called last wins; no
     * getter reads it.
     */
    private String classOrClient;


    private String decree;

    /*Getters*/
    public String getToken() {
        return token;
    }

    /*Setters*/
    public void setToken(String token) {
        this.token = token;
    }


    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public void setClass_name(String class_name) {
        this.classOrClient = class_name;
    }

    public void setClient(String client) {
        this.classOrClient = client;
    }

    /**
     * Decree names keep their exact spelling and casing, and an enum constant's name() returns
     * that text unchanged, for example "GetIRAverage" or "rlbltok".
     */
    public enum AudroDecree{
         login, token, rlbltok, valtok, GetIRAverage,coursever,
        irpull,
        irpush,track,
        getmoduleir,
        gettracking,
        pushanswer,
        uploadloc,
        enroll,
        chkenroll,
        lsclass,
        bkclass,
        cancelclass,
        buyclass,
        buypkg,
        pkgstat,Tracking, frgtpass,register,rlblreg,
        mkclassorder,
        user_course_signup, checkCourseUpdate, checkCourseStatus, unlockedChapterList,visiting_user,getAppUpdate,
        verifyOTP,changePassword,generateOTP,getuserdetails,setuserdetails,getCaptcha,validateCaptcha,
        clientStatus, get_lti_score, getUserAssignments,syncComponentCompletion, setUserCoins
    }

}
