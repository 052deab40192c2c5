package com.selrivia.practiceapp.statemachine;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.ui.ConversationData;

import java.util.ArrayList;

/**
 * Represents the state of an Activity. ActivityState is maintained by State Machine (
 * {@link StateMachine}) and is supplied to Activity (ui modules). An Activity (ui module) can, in
 * turn, supply an ActivityState to {@link StateMachine} whenever it is asking StateMachine for
 * next ui module.
 */
public class ActivityState {

    /**
     * All fields are public and mutable, and this class checks none of them. Most int fields start
     * at -1, but skillID, seekTime and mNextCompType start at 0. So for those three, 0 does not
     * tell an unset value from a real one.
     */
    public BaseBean baseBean = null;
    public String assesmentID = null;
    public String catLogID = null;
    public String moduleID = null;
    public String scenarioID = null;
    public String exerciseID = null;
    public String modulePath = null;
    public String gameEdgeID = null;
    public int skillID = 0;
    public int mAssesmentType = -1;
    public String path = null;
    public ConversationData mConvDataObj = null;
    public String scnName = null;
    public String mRemediationEdgeId = "";
    /**
     * Both the list and its count start unset: null and -1. Nothing here keeps mConvDataCount in
     * step with mConvDataList's size.
     */
    public ArrayList<ConversationData> mConvDataList = null;
    public int mConvDataCount = -1;
    public int enactScn = -1;
    public int seqNo = -1;
    public int seekTime = 0;
    public String id = null;
    public int viewClickType = -1;
    public int uiEventType = -1;
    public boolean goExtempo = false;
    public int exerciseType = -1;
    public boolean isVideo = false;
    public String mNextEdgeId = null;
    public int mNextCompType = 0;


    /**
     * Creates an empty ActivityState.
     */
    public ActivityState() {
    }
}
