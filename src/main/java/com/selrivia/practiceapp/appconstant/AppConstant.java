package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

import java.util.ArrayList;

/**
 * Process-wide values shared between the screens, the engine and the asset pages: the names of
 * the component the user opened last, the parse results of the XML handler and a few settings.
 * Nothing here is saved; every value starts again from its default when the process starts.
 */
public class AppConstant {

    /** Header name of the role-play / conversation / resource component opened last. */
    public static String EC_PRACNAME = "";

    /** Header name of the vocabulary component opened last. */
    public static String VOCAB_PRACNAME = "";

    /** Edge id of the MCQ practice opened last (JSInterface.getMcqEdgeID hands it to the page). */
    public static String MCQDASHBOARD_MCQEDGEID = "";

    /** Header name of the MCQ practice opened last. */
    public static String MCQDASHBOARD_PRACNAME = "";

    /** Sound setting of the MCQ pages: 1 on, 0 off; the pages change it through setMcqSound. */
    public static int MCQDASHBOARD_SETTING = 1;

    /** Edge id of the speed reading (or next) component opened last. */
    public static String SPEED_EDGEID = "";

    /** Header name of the speed reading component opened last. */
    public static String SPEED_PRACNAME = "";

    /** Counts how deep the video screens are; 0 means back at the first one. */
    public static int HOME_COUNTER = 0;

    /** Course descriptions longer than this are cut and end in ".....". */
    public static int COURSE_DESC_LENGTH = 100;

    /** Folder of the chapter whose media the user opened last (ends with "/"). */
    public static String SELECTED_MEDIA_PATH = "";

    /** Whether a role-play records video; the instruction screen's toggle sets it. */
    public static boolean IS_REC_VIDEO = true;

    /** Cookie the asset pages keep through JSInterface.createCookie / readCookie. */
    public static String cookieStr = "";

    /** Word the vocabulary pages selected (JSInterface.setSelectedWord / getSelectedWord). */
    public static String selectedVocabWord = "";

    /**
     * Conversations parsed by ParserXmlHandler (types 6, 8, 26). AppEngine.parsingXML sets a new
     * list before each parse and clears it to null after the rows are saved.
     */
    public static ArrayList<Conversation> mConversationList = null;

    /**
     * Vocabularies parsed by ParserXmlHandler (type 10). AppEngine.parsingXML sets a new list
     * before each parse and clears it to null after the words are saved.
     */
    public static ArrayList<Vocabulary> mVocabularyList = null;

    /** Scenarios parsed from a scenario XML (type 5); set to a new list before each parse. */
    public static ArrayList<BaseBean> mScenarioList = null;
}
