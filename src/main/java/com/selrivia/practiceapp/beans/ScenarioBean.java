/*
 * Holds one ScenarioTable_UPdate row; Database maps each field to a same-named column, with the
 * Strings as TEXT and writeTime as milliseconds.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of ScenarioTable_UPdate: one chapter (scenario) of a module. catContEdgeID is the module's
 * edge id and scnEdgeID the chapter's own.
 */
public class ScenarioBean extends BaseBean {

    /**
     * Plain TEXT column; the table's key is the separate _id that Database adds, so the schema
     * does not make scnEdgeID unique.
     */
    private String scnEdgeID;
    private String catContEdgeID;
    private String name;
    private String desc;
    private String data;
    private String action;
    private String zipsize;
    private String zipurl;
    /** column skillType */
    private String skillType;
    /**
     * Stored as its getLongDate value in an INTEGER column and rebuilt with new DateBean(long)
     * when read.
     */
    private DateBean writeTime;

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getZipsize() {
        return zipsize;
    }

    public void setZipsize(String zipsize) {
        this.zipsize = zipsize;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    /**
     * Reads skillType; the column name comes from the field, so the m in these accessor names has
     * no effect on storage.
     */
    public String getmSkillType() {
        return skillType;
    }

    public void setmSkillType(String skillType) {
        this.skillType = skillType;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
