/*
 * Bean with one visiting_level string, stored and returned unchanged by its setter and getter.
 */
package com.selrivia.practiceapp.adurobeans;

public class UpdateLevelReqParam {
    private String visiting_level;

    public String getVisiting_level() {
        return visiting_level;
    }

    public void setVisiting_level(String visiting_level) {
        this.visiting_level = visiting_level;
    }
}
