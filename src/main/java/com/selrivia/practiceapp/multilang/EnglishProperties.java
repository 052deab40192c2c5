/*
 * Fills in the English texts of LanguageMaster's three messages. The constructor sets every field,
 * so a new instance needs no further setup before its texts are shown.
 */
package com.selrivia.practiceapp.multilang;

/**
 * English texts of LanguageMaster.
 */
public class EnglishProperties extends LanguageMaster {

    public EnglishProperties() {
        NW_EMSG = "Unable to connect to the server. "
                + "Please check your internet connection and try again.";
        REMOVE_COURSE_DIR = "The course data on this device is missing or damaged. "
                + "Please delete the course and download it again.";
        APP_NOT_INITILIAZE = "The app could not be started. Please close it and open it again.";
    }
}
