/*
 * Mutable row holder for one course module. Each field is stored and returned as given, with no
 * checks, so a null or out-of-range value passes straight through to whoever reads it. Most fields
 * have a getter and setter pair. catEdgeID, packageCode and writeTime can only be set, and isComp
 * has no accessor at all.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of CatLogContentTable: one module (catalogue content) of a course. catEdgeID is the course
 * edge id and catContEdgeID the module's own edge id.
 */
public class CatLogContentBean extends BaseBean {

    /**
     * catContEdgeID identifies the module itself. catEdgeID links it to its course, the same id
     * that CourseBean keeps in cEdgeID.
     */
    private String catContEdgeID;
    private String catEdgeID;
    private int catType;
    private String name;
    private String desc;
    private String data;
    private String action;
    /**
     * isLock is primitive, so a bean built without calling setLock reads as unlocked (false).
     */
    private boolean isLock;
    /** completion flag of the module, read by where-clauses only */
    private boolean isComp;
    private String packageCode;
    private String skillQuesJson;
    private int topic_type;
    /**
     * zipsize is an int, so it cannot hold a size above Integer.MAX_VALUE, and it reads 0 when
     * never set.
     */
    private int zipsize;
    private String zipurl;
    /**
     * The accessors keep the m prefix and spelling exactly as the fields have them:
     * getmAssesmentType, setmAssesmentType, getmREmediationEdgeId and setmREmediationEdgeId.
     */
    private int mAssesmentType;
    private String mREmediationEdgeId;
    /**
     * writeTime holds a DateBean in epoch milliseconds. It is only set here; the bean never reads
     * it back.
     */
    private DateBean writeTime;

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
    }

    public void setCatEdgeID(String catEdgeID) {
        this.catEdgeID = catEdgeID;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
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

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getSkillQuesJson() {
        return skillQuesJson;
    }

    public void setSkillQuesJson(String skillQuesJson) {
        this.skillQuesJson = skillQuesJson;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(int topic_type) {
        this.topic_type = topic_type;
    }

    public int getZipsize() {
        return zipsize;
    }

    public void setZipsize(int zipsize) {
        this.zipsize = zipsize;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public int getmAssesmentType() {
        return mAssesmentType;
    }

    public void setmAssesmentType(int mAssesmentType) {
        this.mAssesmentType = mAssesmentType;
    }

    public String getmREmediationEdgeId() {
        return mREmediationEdgeId;
    }

    public void setmREmediationEdgeId(String mREmediationEdgeId) {
        this.mREmediationEdgeId = mREmediationEdgeId;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
