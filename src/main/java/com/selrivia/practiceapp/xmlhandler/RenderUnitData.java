package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed &lt;question&gt; or &lt;answer&gt;: its text, the media path of &lt;play&gt; and
 * its &lt;tag&gt;.
 */
public class RenderUnitData {

    /** The &lt;text&gt; element. */
    private RenderText mRenderText;
    /** Media path from &lt;play&gt;. */
    private String video;
    /** Text of &lt;tag&gt;. */
    private String tag;

    public RenderText getmRenderText() {
        return mRenderText;
    }

    public void setmRenderText(RenderText mRenderText) {
        this.mRenderText = mRenderText;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
