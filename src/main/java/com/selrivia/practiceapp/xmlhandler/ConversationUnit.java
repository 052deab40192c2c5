package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed &lt;unit&gt; of a conversation: its questions and its answers.
 */
public class ConversationUnit {

    /** The &lt;question&gt; elements of the unit. */
    private ArrayList<RenderUnitData> mQuestion = new ArrayList<RenderUnitData>();
    /** The &lt;answer&gt; elements of the unit. */
    private ArrayList<RenderUnitData> mAnswer = new ArrayList<RenderUnitData>();

    public ArrayList<RenderUnitData> getmQuestion() {
        return mQuestion;
    }

    public ArrayList<RenderUnitData> getmAnswer() {
        return mAnswer;
    }
}
