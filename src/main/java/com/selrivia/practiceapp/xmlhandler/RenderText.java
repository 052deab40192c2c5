package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed &lt;text&gt; element: its segments, in file order.
 */
public class RenderText {

    /** The &lt;segment&gt; elements. */
    private ArrayList<TextSegment> mSegList = new ArrayList<TextSegment>();

    public ArrayList<TextSegment> getmSegList() {
        return mSegList;
    }
}
