/*
 * Mutable holder for one course's preferences, kept in a CourseListPref list. It does not extend
 * BaseBean, so it is not a database row.
 */
package com.selrivia.practiceapp.beans;

/**
 * Preference of one course: the last chapter (scnEdgeId) the user opened and the course duration.
 */
public class CoursePrefBean {

    private String cEdgeId;
    private String scnEdgeId;
    private String package_code;
    /**
     * duration is a long and reads 0 when never set. This class fixes no unit for it.
     */
    private long duration;

    public String getcEdgeId() {
        return cEdgeId;
    }

    public void setcEdgeId(String cEdgeId) {
        this.cEdgeId = cEdgeId;
    }

    public String getScnEdgeId() {
        return scnEdgeId;
    }

    public void setScnEdgeId(String scnEdgeId) {
        this.scnEdgeId = scnEdgeId;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
