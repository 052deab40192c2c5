package com.selrivia.practiceapp.statemachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

/**
 * The module which acts as a guide to the Android. It decides the sequence of the Ui modules to be
 * be launched.
 * <p>
 * It is to be initialized once before being used. Use {@link #init(android.content.Context)}
 * method for the same.
 * <p>
 * Uses {@link UITypes} to map the state from numeric form to the activity class name.
 * <p>
 * Currently it uses a hardcoded state machine table and the expected flow it must follow between
 * any two states.
 */
public class StateMachine {

    /** Has the reference to the current UI Activity. */
    public static BaseUI mCurActivity = null;

    /** Its Singleton */
    private static StateMachine mStateMachine = null;

    /** Tag to be used in logging. */
    private String TAG = "STATEMACHINE";

    /** Flag to keep track of whether module is initialized. */
    private boolean initFlag = false;

    /** Perform logging operations. */
    private LLogger mELogger = null;

    /** Context scope. */
    private Context mContext = null;

    /** Table of states to be used for state machine operations. */
    private int[][] smTable = null;

    /**
     * To get instance of StateMachine
     *
     * @return StateMachine single instance of StateMachine
     */
    public static StateMachine getInstance() {
        if (mStateMachine == null) {
            mStateMachine = new StateMachine();
        }

        return mStateMachine;

    }

    /** Creates an StateMachine class. */
    private StateMachine() {
    }

    /**
     * To initialize the StateMachine
     *
     * @param context The application context
     * @return true if initialization is successful, else false.
     */
    public boolean init(Context context) {

        // A repeat call returns true at once. It keeps the first context and table, so a context
        // passed later is ignored.
        if (true == initFlag) {
            logDebug("Inside init() : StateMachine module is already initialized.");
            return initFlag;
        }

        mContext = context;
        mELogger = LLogger.getInstance();
        // initFlag stays false on this early return, so a later init call can retry.
        if (null == mELogger) {
            System.out.println("Inside init() : Memory allocation is failed to ELogger.");
            return false;
        }

        mELogger.setTag(TAG);
        // mContext has already been set to null here. The table is not built and initFlag stays
        // false, so nextState returns false until init succeeds.
        if (context == null) {
            logError("Inside init() : StateMachine : Context is null.");
            return initFlag;
        }

        // The table is built before initFlag is set, so nextState, which checks both, never reads
        // a half-built table.
        maintainSMTable();
        initFlag = true;
        logDebug("Inside init() : StateMachine module initialized successfully.");
        return initFlag;
    }

    /**
     * To log error messages
     *
     * @param msg The log message
     */
    public void logError(String msg) {
        // Only safe after init has obtained a logger; before that mELogger is null.
        mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
                + AppConfig.COURSE_CODE + " : " + msg);
    }

    /**
     * To log info messages
     *
     * @param msg The log message
     */
    public void logInfo(String msg) {
    }

    /**
     * To log debug messages
     *
     * @param msg The log message
     */
    public void logDebug(String msg) {
    }

    /**
     * Hardcoded state machine logic.
     * <p>
     * Rows are the current UI states, columns are the UI events; each cell holds the next UI state.
     * By default every event keeps the current state.
     */
    private void maintainSMTable() {

        // Rows are state ids 0..49 and columns are events 0..44. Each cell starts equal to its
        // row, so any event not set below keeps the current state, and nextState then launches
        // nothing.
        smTable = new int[UITypes.MAXUITYPE][45];
        for (int row = 0; row < UITypes.MAXUITYPE; row++) {
            for (int col = 0; col < 45; col++) {
                smTable[row][col] = row;
            }
        }
        smTable[0][29] = 29;
        smTable[0][0] = 1;
        smTable[0][25] = 25;
        smTable[0][1] = 2;
        smTable[0][2] = 3;
        smTable[0][26] = 26;

        // The B2C check below runs after this branch, so a B2C build always gets 41 here, whatever
        // APP_TYPE is.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            smTable[0][32] = 37;
        } else {
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                smTable[0][32] = 46;
            } else {
                smTable[0][32] = 32;
            }
        }
        if (ReleaseConstant.isB2C) {
            smTable[0][32] = 41;
        }

        smTable[0][30] = 30;
        if (ReleaseConstant.isB2C) {
            smTable[0][9] = 41;
        } else {
            smTable[0][9] = 1;
        }

        smTable[41][35] = 34;
        smTable[41][36] = 35;
        smTable[41][0] = 1;
        smTable[41][32] = 32;
        smTable[43][32] = 32;

        // Row 11's entries are split across two places (also below), as are row 16's. Search the
        // whole method before changing one state.
        smTable[11][25] = 25;
        smTable[11][0] = 1;
        smTable[37][35] = 34;
        smTable[37][36] = 35;
        smTable[37][32] = 32;
        smTable[37][42] = 43;
        smTable[37][0] = 1;
        smTable[46][32] = 32;

        smTable[32][29] = 29;
        smTable[32][25] = 25;
        smTable[32][0] = 1;
        smTable[32][2] = 3;
        // CambridgeApp, BEC and WILEY send event 9 from state 32 back to state 1; all other app
        // types go to 11.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)
                || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)
                || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
            smTable[32][9] = 1;
        } else {
            smTable[32][9] = 11;
        }
        smTable[32][30] = 30;
        smTable[32][35] = 34;
        smTable[32][36] = 35;
        smTable[32][37] = 37;
        smTable[32][42] = 43;
        smTable[32][40] = 41;

        smTable[29][25] = 25;
        smTable[29][0] = 1;
        smTable[29][32] = 32;

        smTable[1][1] = 2;
        smTable[1][2] = 3;
        smTable[1][25] = 25;
        smTable[1][26] = 26;
        smTable[1][41] = 42;
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            smTable[1][32] = 37;
        } else {
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                smTable[1][32] = 46;
            } else {
                smTable[1][32] = 32;
            }
        }
        if (ReleaseConstant.isB2C) {
            smTable[1][32] = 41;
        }
        smTable[1][30] = 30;
        smTable[1][9] = 11;
        smTable[1][40] = 41;

        smTable[25][0] = 1;
        smTable[25][1] = 2;
        smTable[25][2] = 3;
        smTable[25][26] = 26;
        smTable[25][43] = 44;

        smTable[44][0] = 1;
        // In this row BEC is tested before B2C, so a BEC build that is also B2C goes to 37. In
        // rows 0, 1 and 25, B2C wins instead.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            smTable[44][32] = 37;
        } else if (ReleaseConstant.isB2C) {
            smTable[44][32] = 41;
        } else {
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                smTable[44][32] = 46;
            } else {
                smTable[44][32] = 32;
            }
        }
        // Unlike rows 0, 1 and 44, this row has no WILEY/Awards case, so those app types go to 32.
        // B2C still overrides afterwards.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            smTable[25][32] = 37;
        } else {
            smTable[25][32] = 32;
        }
        if (ReleaseConstant.isB2C) {
            smTable[25][32] = 41;
        }
        smTable[25][30] = 30;
        smTable[25][9] = 11;

        smTable[45][43] = 44;

        smTable[2][0] = 1;
        smTable[2][2] = 3;
        smTable[2][26] = 26;

        smTable[3][9] = 11;
        smTable[3][11] = 12;
        smTable[3][10] = 10;
        smTable[3][30] = 30;

        // B2C is tested first, so it takes 41 even for MEPRO or PTEA builds. Only non-B2C
        // MEPRO/PTEA builds get 49.
        if (ReleaseConstant.isB2C) {
            smTable[3][32] = 41;
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)
                || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
            smTable[3][32] = 49;
        } else {
            smTable[3][32] = 32;
        }

        smTable[3][33] = 33;
        smTable[3][18] = 18;
        smTable[30][2] = 3;
        smTable[30][10] = 10;
        smTable[30][11] = 12;

        smTable[26][27] = 27;
        smTable[26][28] = 28;

        smTable[11][2] = 3;
        smTable[11][9] = 11;
        smTable[11][10] = 10;

        smTable[10][2] = 3;
        smTable[10][18] = 18;
        smTable[10][11] = 12;

        smTable[27][26] = 26;
        smTable[27][28] = 28;

        smTable[28][26] = 26;
        smTable[28][10] = 10;
        smTable[28][11] = 12;

        smTable[38][11] = 12;
        smTable[38][2] = 3;

        smTable[18][10] = 10;
        smTable[18][2] = 3;

        smTable[12][2] = 3;
        smTable[12][13] = 13;
        smTable[12][10] = 10;
        smTable[12][5] = 6;
        smTable[12][16] = 16;
        smTable[12][19] = 19;
        smTable[12][20] = 20;
        smTable[12][15] = 15;
        smTable[12][23] = 23;
        smTable[12][28] = 28;
        smTable[12][38] = 39;
        smTable[12][7] = 36;
        smTable[12][44] = 47;
        smTable[12][39] = 40;
        smTable[39][28] = 28;

        smTable[13][9] = 11;
        smTable[13][11] = 12;
        smTable[13][14] = 14;
        smTable[13][5] = 6;
        smTable[13][19] = 19;
        smTable[13][24] = 24;
        smTable[13][21] = 21;
        smTable[13][28] = 28;
        smTable[24][13] = 13;

        smTable[6][13] = 13;
        smTable[6][6] = 7;
        smTable[6][11] = 12;
        smTable[6][9] = 11;
        smTable[6][10] = 10;

        smTable[7][5] = 6;

        smTable[5][11] = 12;

        smTable[16][11] = 12;
        smTable[16][9] = 11;
        smTable[16][10] = 10;

        smTable[23][11] = 12;
        smTable[23][10] = 10;

        smTable[14][11] = 12;
        smTable[14][9] = 11;
        smTable[14][13] = 13;

        smTable[19][11] = 12;
        smTable[19][9] = 11;
        smTable[19][20] = 20;
        smTable[19][13] = 13;

        smTable[20][19] = 19;
        smTable[20][9] = 11;
        smTable[20][22] = 22;
        smTable[20][11] = 12;

        smTable[21][13] = 13;

        smTable[22][20] = 20;
        smTable[22][9] = 11;

        smTable[16][11] = 12;
        smTable[16][9] = 11;
        smTable[16][17] = 17;

        smTable[17][16] = 16;
        smTable[17][10] = 10;
    }

    /**
     * To navigate the flow between two activities based on the event and current state
     *
     * @param context        {@link BaseUI} from which this method is called
     * @param event          int value containing the event between the two activity
     * @param isClearPrevUI  (boolean value) if previous Activity is to be cleared
     * @param currentStateId int previous activity.
     * @return boolean value; result of the operation
     */
    @SuppressLint("NewApi")
    public boolean nextState(BaseUI context, int event, boolean isClearPrevUI, int currentStateId) {

        int nextStateId = -1;
        if (initFlag && null != smTable) {
            // Indexing is outside the try block. A currentStateId outside 0..49 or an event
            // outside 0..44 throws ArrayIndexOutOfBoundsException to the caller.
            nextStateId = smTable[currentStateId][event];
            try {
                // An equal id means the event keeps the current state. Nothing is started, the
                // caller is not finished, and the method returns true.
                if (nextStateId != currentStateId) {
                    String nextActivity = UITypes.getActivity(nextStateId);

                    try {
                        logDebug("nextState(): nextActivity: " + Class.forName(nextActivity));
                        // Class.forName is called once for the log and again here, so a bad name
                        // fails at the first call, before anything starts.
                        context.startActivity(new Intent(context, Class.forName(nextActivity)));
                    } catch (ClassNotFoundException e) {
                        logError("nextState() : exception while starting new activity : " + e);
                        e.printStackTrace();
                        // On this path the previous activity is not finished and false is
                        // returned.
                        return false;
                    }

                    // The caller is finished only after startActivity returned without throwing,
                    // so a failed launch leaves the caller on screen.
                    if (isClearPrevUI) {
                        logDebug("nextState() : finishing pervious activity");
                        context.finish();
                    }
                } else {
                    logDebug("nextState() : next state is of current type hence no need to start any other activity");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            // False means init has not completed; no table lookup is made.
            return false;
        }
        return true;

    }


}
