/*
 * Holds one ScnScoreTable row, filled through setters only; Database reads and writes its fields
 * by reflection.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of ScnScoreTable: the score (ir) of a chapter (scnEdgeID) in a module.
 */
public class ScnScoreBean extends BaseBean {

    private String moduleID;
    private String scnEdgeID;
    /**
     * ir and irPercenatge go into REAL columns as doubles and are read back with getFloat.
     */
    private float ir;
    private float irPercenatge;
    private DateBean writeTime;

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public void setScnEdgeId(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public void setIr(float ir) {
        this.ir = ir;
    }

    public void setIrPercenatge(float irPercenatge) {
        this.irPercenatge = irPercenatge;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
