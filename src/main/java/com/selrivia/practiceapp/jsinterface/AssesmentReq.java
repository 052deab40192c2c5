/*
 * Holds the values for one assessment or MCQ page request. Callers fill it through the setters and
 * read them back through the getters, with no checks or conversion in between.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * Data of an assessment or MCQ page: who asks, and the path of the question file to read.
 */
public class AssesmentReq {

    /** Density label of the screen. */
    private int dpi;
    /**
     * The user name, password and token below are stored exactly as the setters receive them, with
     * no validation or trimming in this class.
     */
    private String userName;
    private String password;
    private String token;
    /**
     * As an int, the marks limit reads 0 when it was never set.
     */
    private int max_mcq_marks;
    private String name;
    /**
     * Kept as a String, unlike the int fields, so an unset edge id reads null rather than 0.
     */
    private String edgeId;
    /** Absolute path of the question file. */
    private String path;

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMax_mcq_marks() {
        return max_mcq_marks;
    }

    public void setMax_mcq_marks(int max_mcq_marks) {
        this.max_mcq_marks = max_mcq_marks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
