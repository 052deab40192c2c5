package com.selrivia.practiceapp.beans;

/**
 * A point in time in milliseconds since the epoch, stored in the database as that number.
 */
public class DateBean {

    private long longDate;

    public DateBean() {
    }

    public DateBean(long longDate) {
        this.longDate = longDate;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }
}
