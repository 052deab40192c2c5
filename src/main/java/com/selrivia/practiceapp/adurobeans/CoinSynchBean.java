/*
 * Extends BaseBean so table queries can return it. The four edge ids place the component in the
 * course tree, from course down to component. The ints carry the event kind and the coin count,
 * and writeTime holds when the coin was written. All accessors pass values through without checks.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;

/**
 * Row of Coin_Synch_Table: one coin earned for an event in a course component.
 */
public class CoinSynchBean extends BaseBean {

    private String course_code;
    private String topic_edge_id;
    private String chapter_edge_id;
    private String component_edge_id;
    /**
     * event_type and coin are primitives, so an unset bean reads 0 for both rather than null.
     */
    private int event_type;
    private String event_id;
    private int coin;
    /**
     * The DateBean is kept by reference, so the getter returns the same object, and changes made
     * through it show in this row.
     */
    private DateBean writeTime;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getTopic_edge_id() {
        return topic_edge_id;
    }

    public void setTopic_edge_id(String topic_edge_id) {
        this.topic_edge_id = topic_edge_id;
    }

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }

    public String getComponent_edge_id() {
        return component_edge_id;
    }

    public void setComponent_edge_id(String component_edge_id) {
        this.component_edge_id = component_edge_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public DateBean getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
