/*
 * Mutable row holder for one conversation unit. Only convUnitID and idealTime can be read back;
 * pracEdgeID, catType and writeTime can only be set.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of ConversationTable: one unit of a conversation practice, keyed by convUnitID.
 */
public class ConversationBean extends BaseBean {

    private String convUnitID;
    private String pracEdgeID;
    private int catType;
    /**
     * idealTime is a primitive int, so it reads 0 when never set. This class fixes no unit for it.
     */
    private int idealTime;
    private DateBean writeTime;

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public int getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(int idealTime) {
        this.idealTime = idealTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
