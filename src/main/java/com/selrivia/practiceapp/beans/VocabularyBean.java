package com.selrivia.practiceapp.beans;

/**
 * Row of VocabularyTable: a vocabulary word.
 */
public class VocabularyBean extends BaseBean {

    private String word;

    public String getWord() {
        return word;
    }
}
