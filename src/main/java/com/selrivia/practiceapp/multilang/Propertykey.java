package com.selrivia.practiceapp.multilang;

/**
 * Keys of the language properties files (assets/Language/...). Each key is also the name under
 * which JSInterface.getScreenMsg hands the text to the asset pages, so a key's value is its own
 * name.
 */
public class Propertykey {

    /** App name (the Hindi file also renames the course with it). */
    public static final String APPNAME = "APPNAME";

    /* Dashboard and profile pages. */
    public static final String H_PROFILE = "H_PROFILE";
    public static final String H_COURSE = "H_COURSE";
    public static final String H_PRO_OVER = "H_PRO_OVER";
    public static final String DB_PRO_COMP = "DB_PRO_COMP";
    public static final String DB_YOUR = "DB_YOUR";
    public static final String GETMOREPOINTS = "GETMOREPOINTS";
    public static final String IR = "IR";
    public static final String BADGE = "BADGE";
    public static final String COURSECOM = "COURSECOM";

    /* Role-play instruction page. */
    public static final String INSTRUCTION_MSG_FR_VR = "INSTRUCTION_MSG_FR_VR";
    public static final String INSTRUCTION_STEP = "INSTRUCTION_STEP";
    public static final String INSTRUCTION_WATCH = "INSTRUCTION_WATCH";
    public static final String INSTRUCTION_ENACT = "INSTRUCTION_ENACT";
    public static final String INSTRUCTION_REVIEW = "INSTRUCTION_REVIEW";

    /* Vocabulary page. */
    public static final String VOCAB_MSG = "VOCAB_MSG";

    /* MCQ pages. */
    public static final String LP_OK = "LP_OK";
    public static final String SUBMIT = "SUBMIT";
    public static final String NEXT = "NEXT";
    public static final String MAX_MCQ_MARKS = "MAX_MCQ_MARKS";

    /* Chapter and video screens. */
    public static final String SCN = "SCN";
    public static final String SCN_PRAC_CONCEPT = "SCN_PRAC_CONCEPT";
    public static final String POP_MSG_FR_CLOSE_VIDEO = "POP_MSG_FR_CLOSE_VIDEO";
}
