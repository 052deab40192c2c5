/*
 * Holds one vocabulary word's nine text values in plain mutable fields, each read and written by a
 * matching getter and setter with no checks, so a setter accepts null or an empty string and a
 * later call replaces the earlier value.
 */
package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed vocabulary &lt;unit&gt;: one word with the values of its attributes (null when absent).
 */
public class VocabUnit {

    /**
     * Every field starts null and stays so until its setter runs; no field is derived from
     * another.
     */
    private String word;
    private String vocabId;
    private String meaning;
    private String pronunciation;
    private String partOfSpeech;
    private String etymologies;
    private String usage;
    private String vocabAudioPath;
    private String vocabImagePath;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getVocabId() {
        return vocabId;
    }

    public void setVocabId(String vocabId) {
        this.vocabId = vocabId;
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

    public String getEtymologies() {
        return etymologies;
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

    public String getVocabAudioPath() {
        return vocabAudioPath;
    }

    /**
     * Stores the path string as given, without checking that it is non-empty or that a file exists
     * there.
     */
    public void setVocabAudioPath(String vocabAudioPath) {
        this.vocabAudioPath = vocabAudioPath;
    }

    public String getVocabImagePath() {
        return vocabImagePath;
    }

    /**
     * Like the audio path, kept exactly as passed in; nothing here resolves or validates it.
     */
    public void setVocabImagePath(String vocabImagePath) {
        this.vocabImagePath = vocabImagePath;
    }
}
