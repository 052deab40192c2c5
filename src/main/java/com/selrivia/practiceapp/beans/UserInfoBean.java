/*
 * Holds one UserInfoTable row; Database maps each field to a same-named column, and dropAllTable
 * empties it along with every other table.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of UserInfoTable: the logged-in user.
 */
public class UserInfoBean extends BaseBean {

    private String loginid;
    private String password;
    private String userName;
    private String courseCode;
    private int loginType;
    /**
     * imgCapture and screenInst are stored as INTEGER 1 or 0 and become booleans again by testing
     * for nonzero.
     */
    private boolean imgCapture;
    private boolean screenInst;
    /**
     * Stored as milliseconds; null is written as NULL on insert.
     */
    private DateBean writeTime;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setImgCapture(boolean imgCapture) {
        this.imgCapture = imgCapture;
    }

    public void setScreenInst(boolean screenInst) {
        this.screenInst = screenInst;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
