package com.selrivia.practiceapp.adurobeans;

/**
 * Reply of a chapter content request, filled by the engine from the reply's retCode, retStat and retVal.
 */
public class AudroChapterContentDldResp {

    private String retCode;
    private String retStat;
    private ChapterContentResponse retVal;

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

    public ChapterContentResponse getRetVal() {
        return retVal;
    }

    public void setRetVal(ChapterContentResponse retVal) {
        this.retVal = retVal;
    }
}
