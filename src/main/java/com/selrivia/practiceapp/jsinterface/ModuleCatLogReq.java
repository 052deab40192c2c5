/*
 * Holds the module list for the catalogue page together with two widget colour strings.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Data of the module catalogue page: the modules and the widget colours.
 */
public class ModuleCatLogReq {

    private ArrayList<ModuleArray> course;
    /**
     * The colour strings are stored as given, with no format check.
     */
    private String widget_Background;
    private String widget_TextColor;

    /**
     * Returns the list itself, so edits made by a caller change this object.
     */
    public ArrayList<ModuleArray> getCourse() {
        return course;
    }

    public void setCourse(ArrayList<ModuleArray> course) {
        this.course = course;
    }

    public String getWidget_Background() {
        return widget_Background;
    }

    public void setWidget_Background(String widget_Background) {
        this.widget_Background = widget_Background;
    }

    public String getWidget_TextColor() {
        return widget_TextColor;
    }

    public void setWidget_TextColor(String widget_TextColor) {
        this.widget_TextColor = widget_TextColor;
    }
}
