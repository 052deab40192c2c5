/*
 * Holds one VocabWordTable row; Database adds an _id key and stores each field in a same-named
 * column, with the Strings as TEXT and the int, boolean and DateBean fields as INTEGER.
 */
package com.selrivia.practiceapp.beans;

/**
 * Row of VocabWordTable: one word of a vocabulary practice.
 */
public class VocabWordBean extends BaseBean {

    /**
     * TEXT column that the schema does not make unique; the table's key is the added _id.
     */
    private String vocabWordID;
    /** edge id of the vocabulary practice */
    private int edgeID;
    private String word;
    private String meaning;
    private String pronunciation;
    private String partOfSpeech;
    private String etymologies;
    private String usage;
    /**
     * Null paths are stored as NULL on insert and left as stored by updateRows.
     */
    private String wordAudioPath;
    private String wordImagePath;
    private String recWordAudioPath;
    /**
     * Has no setter: the value reaches the bean only through toBeans, which sets the field from
     * the pscore column by reflection, so a bean built in code keeps 0.
     */
    private int pscore;
    /**
     * Stored as 1 or 0 and read back as true for any nonzero value; its accessors are isComp and
     * setComp.
     */
    private boolean isComp;
    /**
     * Stored as milliseconds through getLongDate.
     */
    private DateBean writeTime;

    public String getVocabWordID() {
        return vocabWordID;
    }

    public void setVocabWordID(String vocabWordID) {
        this.vocabWordID = vocabWordID;
    }

    public void setEdgeID(int edgeID) {
        this.edgeID = edgeID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setEtymologies(String etymologies) {
        this.etymologies = etymologies;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getWordAudioPath() {
        return wordAudioPath;
    }

    public void setWordAudioPath(String wordAudioPath) {
        this.wordAudioPath = wordAudioPath;
    }

    public String getWordImagePath() {
        return wordImagePath;
    }

    public void setWordImagePath(String wordImagePath) {
        this.wordImagePath = wordImagePath;
    }

    public String getRecWordAudioPath() {
        return recWordAudioPath;
    }

    public void setRecWordAudioPath(String recWordAudioPath) {
        this.recWordAudioPath = recWordAudioPath;
    }

    public int getPscore() {
        return pscore;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
