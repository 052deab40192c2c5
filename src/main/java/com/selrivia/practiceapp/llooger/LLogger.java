package com.selrivia.practiceapp.llooger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide logger. Every line goes to android.util.Log under the current tag and, once
 * {@link #init(String)} has opened a log file, is also appended to that file as
 * "yyyy-MM-dd HH:mm:ss.SSS LEVEL/tag: message".
 * <p>
 * There is one instance and one tag: setTag changes the tag for every later line, whoever logs it.
 */
public class LLogger {

    private static LLogger mLLogger = null;

    /** Log file writer, null until init has opened the file. */
    private PrintWriter mWriter = null;

    private String mTag = "LLogger";

    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private LLogger() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * instance logs to android.util.Log even before init.
     */
    public static synchronized LLogger getInstance() {
        if (mLLogger == null) {
            mLLogger = new LLogger();
        }
        return mLLogger;
    }

    /**
     * Opens the log file for appending. A relative path is taken under the external storage
     * directory, the same root AppConfig.SDCARD_ROOTPATH starts from; missing parent folders are
     * created. A second call switches to the new file.
     *
     * @param logFilePath path of the log file
     * @return true when the file is open for writing, else false
     */
    public static synchronized boolean init(String logFilePath) {
        LLogger logger = getInstance();
        if (logFilePath == null || logFilePath.length() == 0) {
            return false;
        }
        File logFile = new File(logFilePath);
        if (!logFile.isAbsolute()) {
            logFile = new File(Environment.getExternalStorageDirectory(), logFilePath);
        }
        File parent = logFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.e(logger.mTag, "LLogger.init() : cannot create " + parent);
            return false;
        }
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(logFile, true), true);
            synchronized (logger) {
                if (logger.mWriter != null) {
                    logger.mWriter.close();
                }
                logger.mWriter = writer;
            }
        } catch (IOException e) {
            Log.e(logger.mTag, "LLogger.init() : cannot open " + logFile + " : " + e);
            return false;
        }
        logger.info("Log file opened : " + logFile.getAbsolutePath());
        return true;
    }

    /**
     * Sets the tag used for every following line.
     */
    public synchronized void setTag(String tag) {
        mTag = (tag == null) ? "" : tag;
    }

    public void error(String msg) {
        write(Log.ERROR, "E", msg);
    }

    public void info(String msg) {
        write(Log.INFO, "I", msg);
    }

    private synchronized void write(int priority, String level, String msg) {
        String text = String.valueOf(msg);
        Log.println(priority, mTag.length() == 0 ? "LLogger" : mTag, text);
        if (mWriter != null) {
            mWriter.println(mTimeFormat.format(new Date()) + " " + level + "/" + mTag + ": " + text);
        }
    }
}
