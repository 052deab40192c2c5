/*
 * Wraps the page's word list. getVocabArray returns that list itself, and the list stays null
 * until setVocabArray is called.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Data of the vocabulary page: its words.
 */
public class VocabWordListReq {

    private ArrayList<VocabPracticeWord> vocabArray;

    public ArrayList<VocabPracticeWord> getVocabArray() {
        return vocabArray;
    }

    public void setVocabArray(ArrayList<VocabPracticeWord> vocabArray) {
        this.vocabArray = vocabArray;
    }
}
