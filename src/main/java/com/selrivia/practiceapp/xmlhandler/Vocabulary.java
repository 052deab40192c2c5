package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed &lt;vocabulary&gt; element: its word units, in file order.
 */
public class Vocabulary {

    /** The &lt;unit&gt; elements. */
    private ArrayList<VocabUnit> mVocabUnitList = new ArrayList<VocabUnit>();

    public ArrayList<VocabUnit> getmVocabUnitList() {
        return mVocabUnitList;
    }
}
