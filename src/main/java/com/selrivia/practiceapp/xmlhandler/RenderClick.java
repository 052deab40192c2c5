package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed &lt;click&gt;: the vocabulary id it points to and the text shown.
 */
public class RenderClick {

    /** Text of &lt;vocabId&gt;. */
    private String vocabId;
    /** Text of &lt;value&gt;. */
    private String value;

    public String getVocabId() {
        return vocabId;
    }

    public void setVocabId(String vocabId) {
        this.vocabId = vocabId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
