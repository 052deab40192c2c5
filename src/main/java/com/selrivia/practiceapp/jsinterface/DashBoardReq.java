/*
 * Bundles the dashboard's list of DashBoardScnArray entries with eight colour strings. Each colour
 * getter carries @JsonProperty with the field's exact name, while the setters stay plain.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data of the dashboard page (JSInterface.initialise, dashboard screen): the chapter list and the
 * colours of the build. Jackson writes the colours under the same upper-case names the setters use.
 */
public class DashBoardReq {

    /**
     * The entries are held as given. An unset list stays null and is written as null rather than
     * as an empty array.
     */
    private ArrayList<DashBoardScnArray> scnArray;
    /**
     * Colour values are plain strings passed through untouched, and no format is checked here.
     */
    private String STAR_COLOR;
    private String WIDGET_BACK_COLOR;
    private String WIDGET_BUTTON_BACK_COLOR;
    private String WIDGET_BUTTON_TEXT_COLOR;
    private String WIDGET_TEXT_COLOR;
    private String BOTTOM_ICON_BACK_COLOR;
    private String BOTTOM_ICON_COLOR;
    private String BOTTOM_TEXT_COLOR;

    /**
     * Returns the list itself, not a copy, so callers can still add entries after setting it.
     */
    public ArrayList<DashBoardScnArray> getScnArray() {
        return scnArray;
    }

    public void setScnArray(ArrayList<DashBoardScnArray> scnArray) {
        this.scnArray = scnArray;
    }

    /**
     * Jackson's default bean naming would lower-case the leading capitals of getSTAR_COLOR and
     * write a different key, so the annotation pins the key to STAR_COLOR. The same holds for each
     * colour getter below.
     */
    @JsonProperty("STAR_COLOR")
    public String getSTAR_COLOR() {
        return STAR_COLOR;
    }

    /**
     * The setter has no annotation, so only the getter's annotation fixes the output key.
     */
    public void setSTAR_COLOR(String STAR_COLOR) {
        this.STAR_COLOR = STAR_COLOR;
    }

    @JsonProperty("WIDGET_BACK_COLOR")
    public String getWIDGET_BACK_COLOR() {
        return WIDGET_BACK_COLOR;
    }

    public void setWIDGET_BACK_COLOR(String WIDGET_BACK_COLOR) {
        this.WIDGET_BACK_COLOR = WIDGET_BACK_COLOR;
    }

    @JsonProperty("WIDGET_BUTTON_BACK_COLOR")
    public String getWIDGET_BUTTON_BACK_COLOR() {
        return WIDGET_BUTTON_BACK_COLOR;
    }

    public void setWIDGET_BUTTON_BACK_COLOR(String WIDGET_BUTTON_BACK_COLOR) {
        this.WIDGET_BUTTON_BACK_COLOR = WIDGET_BUTTON_BACK_COLOR;
    }

    @JsonProperty("WIDGET_BUTTON_TEXT_COLOR")
    public String getWIDGET_BUTTON_TEXT_COLOR() {
        return WIDGET_BUTTON_TEXT_COLOR;
    }

    public void setWIDGET_BUTTON_TEXT_COLOR(String WIDGET_BUTTON_TEXT_COLOR) {
        this.WIDGET_BUTTON_TEXT_COLOR = WIDGET_BUTTON_TEXT_COLOR;
    }

    @JsonProperty("WIDGET_TEXT_COLOR")
    public String getWIDGET_TEXT_COLOR() {
        return WIDGET_TEXT_COLOR;
    }

    public void setWIDGET_TEXT_COLOR(String WIDGET_TEXT_COLOR) {
        this.WIDGET_TEXT_COLOR = WIDGET_TEXT_COLOR;
    }

    @JsonProperty("BOTTOM_ICON_BACK_COLOR")
    public String getBOTTOM_ICON_BACK_COLOR() {
        return BOTTOM_ICON_BACK_COLOR;
    }

    public void setBOTTOM_ICON_BACK_COLOR(String BOTTOM_ICON_BACK_COLOR) {
        this.BOTTOM_ICON_BACK_COLOR = BOTTOM_ICON_BACK_COLOR;
    }

    @JsonProperty("BOTTOM_ICON_COLOR")
    public String getBOTTOM_ICON_COLOR() {
        return BOTTOM_ICON_COLOR;
    }

    public void setBOTTOM_ICON_COLOR(String BOTTOM_ICON_COLOR) {
        this.BOTTOM_ICON_COLOR = BOTTOM_ICON_COLOR;
    }

    /**
     * Last of the eight colours. A new colour needs its own field, its setter and an annotated
     * getter to keep the upper-case key.
     */
    @JsonProperty("BOTTOM_TEXT_COLOR")
    public String getBOTTOM_TEXT_COLOR() {
        return BOTTOM_TEXT_COLOR;
    }

    public void setBOTTOM_TEXT_COLOR(String BOTTOM_TEXT_COLOR) {
        this.BOTTOM_TEXT_COLOR = BOTTOM_TEXT_COLOR;
    }
}
