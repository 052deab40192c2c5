package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply bean for the whole {retCode, retVal} package reply, read with Jackson. retVal holds the packages.
 * Fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroAddPackageResp {

    private String retCode;
    private RetVal retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public RetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(RetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * The reply's retVal: the list of packages.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RetVal {

        private List<PackageInfoAudro> packageInfo;

        public List<PackageInfoAudro> getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(List<PackageInfoAudro> packageInfo) {
            this.packageInfo = packageInfo;
        }
    }
}
