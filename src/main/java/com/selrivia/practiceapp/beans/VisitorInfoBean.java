package com.selrivia.practiceapp.beans;

/**
 * Row of Visitor_Entry_table: one day (visit_date) the app was used, and whether it was synced.
 */
public class VisitorInfoBean extends BaseBean {

    private String visit_date;
    private int is_synch;
    private DateBean writeTime;

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public void setIs_synch(int is_synch) {
        this.is_synch = is_synch;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
