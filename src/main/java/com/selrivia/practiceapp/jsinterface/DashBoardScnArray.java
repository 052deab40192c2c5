package com.selrivia.practiceapp.jsinterface;

/**
 * One dashboard entry (a chapter, or an assessment module) as the dashboard page and the
 * slider cards show it. The page sends the same object back to startScn when the user opens it,
 * so every property written out can be read back.
 */
public class DashBoardScnArray {

    /** Edge id of the chapter (or of the assessment module). */
    private String uid;
    /** Edge id of the module the chapter belongs to. */
    private String moduleId;
    private String name;
    private String desc;
    /** Catalogue type of the entry (3 is an assessment). */
    private int type;
    /** Score of the chapter in percent. */
    private float irData;
    /** Action flag of the chapter ("1" or "2" open it, "0" none). */
    private String action;
    /** True when the chapter has no zip and the build shows a buy option. */
    private boolean showBuyOption;
    /** Name of the topic (module) shown above the chapter. */
    private String topicName;
    /** Skill type of the chapter, from the course JSON "chapterSkill". */
    private String mChapterSkill;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getIrData() {
        return irData;
    }

    public void setIrData(float irData) {
        this.irData = irData;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isShowBuyOption() {
        return showBuyOption;
    }

    public void setShowBuyOption(boolean showBuyOption) {
        this.showBuyOption = showBuyOption;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getmChapterSkill() {
        return mChapterSkill;
    }

    public void setmChapterSkill(String mChapterSkill) {
        this.mChapterSkill = mChapterSkill;
    }
}
