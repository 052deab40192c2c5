package com.selrivia.practiceapp.adurobeans;

/**
 * One answer option of an assessment list: its text or image path and its position.
 */
public class AssismentAnswersBean {

    private String content;
    private int position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
