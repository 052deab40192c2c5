package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply bean for the whole {retCode, retVal} version reply, read with Jackson. retVal lists the courses to update.
 * Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroCheckVersionResp {

    private String retCode;
    private List<VersionCourseAudro> retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<VersionCourseAudro> getRetVal() {
        return retVal;
    }

    public void setRetVal(List<VersionCourseAudro> retVal) {
        this.retVal = retVal;
    }
}
