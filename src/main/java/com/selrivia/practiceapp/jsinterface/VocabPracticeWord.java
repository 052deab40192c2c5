package com.selrivia.practiceapp.jsinterface;

/**
 * One word in the vocabulary page.
 */
public class VocabPracticeWord {

    private String wordName;
    /** Vocabulary word id. */
    private String uid;
    /** -1 not practised; else 0 weak, 1 fair, 2 good, 3 not scored. */
    private int status;

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
