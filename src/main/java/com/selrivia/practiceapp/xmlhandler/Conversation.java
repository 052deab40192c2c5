package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed &lt;conversation idealTime="..."&gt; element: its ideal time and its units, in
 * file order.
 */
public class Conversation {

    /** Ideal time of the conversation, from the idealTime attribute. */
    private int idealTime;
    /** Units of the conversation. */
    private ArrayList<ConversationUnit> mConvUnitList = new ArrayList<ConversationUnit>();

    public int getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(int idealTime) {
        this.idealTime = idealTime;
    }

    public ArrayList<ConversationUnit> getmConvUnitList() {
        return mConvUnitList;
    }
}
