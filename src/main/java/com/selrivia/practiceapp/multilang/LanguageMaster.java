package com.selrivia.practiceapp.multilang;

/**
 * Messages the app shows outside the language properties files, in one language. AppConfig
 * holds the one in use (mLanguageMaster); each subclass fills the texts of its language.
 */
public abstract class LanguageMaster {

    /** Shown when a server request fails for want of a network. */
    public String NW_EMSG;

    /** Shown when the downloaded course folders are missing or damaged. */
    public String REMOVE_COURSE_DIR;

    /** Shown when the app could not start its logger. */
    public String APP_NOT_INITILIAZE;
}
