package com.selrivia.practiceapp.beans;

/**
 * Row of GameTable: one game of a module (catContEdgeID).
 */
public class GameBean extends BaseBean {

    private String gameEdgeID;
    /** edge id of the module */
    private String catContEdgeID;
    private String name;

    public String getGameEdgeID() {
        return gameEdgeID;
    }

    public String getName() {
        return name;
    }
}
