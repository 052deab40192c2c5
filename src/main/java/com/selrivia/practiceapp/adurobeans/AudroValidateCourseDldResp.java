package com.selrivia.practiceapp.adurobeans;

/**
 * Reply of a course check, filled by the engine from the reply's retCode, retStat and retVal.
 */
public class AudroValidateCourseDldResp {

    private String retCode;
    private String retStat;
    private CourseValidateParam retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetStat() {
        return retStat;
    }

    public void setRetStat(String retStat) {
        this.retStat = retStat;
    }

    public CourseValidateParam getRetVal() {
        return retVal;
    }

    public void setRetVal(CourseValidateParam retVal) {
        this.retVal = retVal;
    }
}
