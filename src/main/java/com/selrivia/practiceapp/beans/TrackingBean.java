/*
 * Holds one TrackingTable row; Database maps its fields to same-named columns, with the dates as
 * milliseconds and isComplete as 0 or 1.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of TrackingTable: one usage session of a component. edgeID is the component's edge id,
 * scenarioID the chapter and moduleID the module it belongs to.
 */
public class TrackingBean extends BaseBean {

    /**
     * A TEXT column, yet the GetMaxMcqEdgeId query sorts it with CAST(edgeID AS INTEGER), so "10"
     * ranks above "9" there.
     */
    private String edgeID;
    private String scenarioID;
    private String moduleID;
    private String courseCD;
    private String package_code;
    /**
     * GetMaxMcqEdgeId filters on this column by name, together with isComplete = 1, so renaming
     * either field breaks that query.
     */
    private int trackType;
    private boolean isComplete;
    /**
     * Both times are DateBean values stored through getLongDate; a null one is written as NULL on
     * insert and read back as null.
     */
    private DateBean startTime;
    private DateBean endTime;
    /**
     * REAL column, read back with getFloat.
     */
    private float usageScore;

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public String getScenarioID() {
        return scenarioID;
    }

    public void setScenarioID(String scenarioID) {
        this.scenarioID = scenarioID;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getCourseCD() {
        return courseCD;
    }

    public void setCourseCD(String courseCD) {
        this.courseCD = courseCD;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public DateBean getStartTime() {
        return startTime;
    }

    public void setStartTime(DateBean startTime) {
        this.startTime = startTime;
    }

    public DateBean getEndTime() {
        return endTime;
    }

    public void setEndTime(DateBean endTime) {
        this.endTime = endTime;
    }

    public float getUsageScore() {
        return usageScore;
    }

    public void setUsageScore(float usageScore) {
        this.usageScore = usageScore;
    }
}
