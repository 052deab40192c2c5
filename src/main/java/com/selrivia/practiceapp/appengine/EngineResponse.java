package com.selrivia.practiceapp.appengine;

/**
 * Result of an engine or network operation as handed to BaseUI.notifyUI. notifyUI copies respCode
 * to msg.arg1, mObject to msg.obj and (for file operations) fileSize to msg.arg2.
 */
public class EngineResponse {

    /** Result code: 100 for success, a negative code naming the failing step otherwise. */
    public int respCode = 0;

    /** Reply text (decrypted server reply) when the operation had one. */
    public String resStr = null;

    /** Payload for the screen: a parsed reply bean, a message or the raw reply. */
    public Object mObject = null;

    /** Size for progress updates (KB read so far or total), see AppEngine.incrementProgressBar. */
    public int fileSize = 0;

    /** Which caller asked for a download, so the screen can tell replies apart. */
    public int source = 0;
}
