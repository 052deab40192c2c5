/*
 * Carries one catalogue item's uid, name, description, numeric type, completion flag, action
 * string and buy-option flag as plain properties.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One chapter (type 5) or game (type 11) of a module in the module catalogue page.
 */
public class ScnArray {

    private String uid;
    private String name;
    private String desc;
    private int type;
    /** 1 when completed, else 0. */
    private int isComp;
    /**
     * Held as text; nothing in this class limits which values it may take.
     */
    private String action;
    /**
     * A boolean, so an item that is never given a value defaults to false and shows no buy option.
     */
    private boolean showBuyOption;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Named isShowBuyOption, the JavaBeans form for a boolean getter, so bean readers still see a
     * property called showBuyOption.
     */
    public boolean isShowBuyOption() {
        return showBuyOption;
    }

    public void setShowBuyOption(boolean showBuyOption) {
        this.showBuyOption = showBuyOption;
    }
}
