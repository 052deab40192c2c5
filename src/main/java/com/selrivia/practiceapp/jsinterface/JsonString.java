package com.selrivia.practiceapp.jsinterface;

/**
 * Wrapper JSInterface.initialise returns to a page: {"json": ...}, where json is the
 * URI-encoded JSON of the screen's data.
 */
public class JsonString {

    /** URI-encoded JSON of the screen data. */
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
