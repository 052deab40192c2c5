package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed &lt;segment&gt;: its plain text (&lt;simple&gt;) and, if any, its clickable word
 * (&lt;click&gt;).
 */
public class TextSegment {

    /** Text of &lt;simple&gt;. */
    private String simpleStr;
    /** The &lt;click&gt; element, or null. */
    private RenderClick mRClick;

    public String getSimpleStr() {
        return simpleStr;
    }

    public void setSimpleStr(String simpleStr) {
        this.simpleStr = simpleStr;
    }

    public RenderClick getmRClick() {
        return mRClick;
    }

    public void setmRClick(RenderClick mRClick) {
        this.mRClick = mRClick;
    }
}
