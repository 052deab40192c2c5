package com.selrivia.practiceapp.appengine;

import android.content.Context;

import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;

/**
 * Creates and initialises the engine's modules and hands them out by id:
 * 0 StateMachine, 1 Database, 2 Network, 3 SyncManger.
 * <p>
 * init must succeed once before getModuleObj returns anything; until then every id gives null.
 * The sync manager is only created here; its timer is started later by the engine (code 17).
 */
public class AppModuleMgr {

    private static final int STATE_MACHINE = 0;
    private static final int DATABASE = 1;
    private static final int NETWORK = 2;
    private static final int SYNC_MANAGER = 3;

    private static final String TAG = "AppModuleMgr";

    private static AppModuleMgr mAppModuleMgr = null;

    private boolean initFlag = false;
    private LLogger mElogger = null;

    private StateMachine mStateMachine = null;
    private Database mDatabase = null;
    private Network mNetwork = null;
    private SyncManger mSyncManger = null;

    private AppModuleMgr() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static synchronized AppModuleMgr getInstance() {
        if (mAppModuleMgr == null) {
            mAppModuleMgr = new AppModuleMgr();
        }
        return mAppModuleMgr;
    }

    /**
     * Initialises the state machine, the database and the network in that order and creates the
     * sync manager. Stops at the first module that fails and returns false; a later call retries.
     * A repeat call after success returns true at once.
     */
    public synchronized boolean init(Context context) {
        if (initFlag) {
            return true;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        if (context == null) {
            logError("Inside init() : Context is null.");
            return false;
        }

        StateMachine stateMachine = StateMachine.getInstance();
        if (!stateMachine.init(context)) {
            logError("Inside init() : StateMachine not initialized.");
            return false;
        }

        Database database = Database.getInstance();
        if (!database.init(context)) {
            logError("Inside init() : Database not initialized.");
            return false;
        }

        Network network = Network.getInstance();
        if (!network.init(context)) {
            logError("Inside init() : Network not initialized.");
            return false;
        }

        mStateMachine = stateMachine;
        mDatabase = database;
        mNetwork = network;
        mSyncManger = SyncManger.getInstance(context);
        initFlag = true;
        return true;
    }

    /**
     * Returns the module with the given id, or null for an unknown id or before init succeeded.
     * The context is only used for the sync manager, which takes it when one is given.
     */
    public Object getModuleObj(int moduleId, Context context) {
        if (!initFlag) {
            return null;
        }
        switch (moduleId) {
            case STATE_MACHINE:
                return mStateMachine;
            case DATABASE:
                return mDatabase;
            case NETWORK:
                return mNetwork;
            case SYNC_MANAGER:
                if (context != null) {
                    mSyncManger = SyncManger.getInstance(context);
                }
                return mSyncManger;
            default:
                logError("Inside getModuleObj() : unknown module id " + moduleId);
                return null;
        }
    }

    private void logError(String msg) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
        }
    }
}
