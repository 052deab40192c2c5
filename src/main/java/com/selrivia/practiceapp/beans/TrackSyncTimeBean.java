package com.selrivia.practiceapp.beans;

/**
 * Row of TrackSyncTime: the time of the last tracking sync.
 */
public class TrackSyncTimeBean extends BaseBean {

    private DateBean writeTime;

    public DateBean getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
