package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("get_goal").
 */
public class GetGoal {

    private String decree;
    private String token;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
