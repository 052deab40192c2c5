package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Data of the profile (progress) page: time per chapter, labels, score, completion and badge.
 * ProfileActivity also reads it back as a JSONObject (currentUId, currentChapter, scoreArray,
 * array, irData).
 */
public class ProfileReq {

    /** Time spent per chapter, one entry per label in array. */
    private float[] yourIR;
    /** Average time per chapter. */
    private float[] avgIR;
    /** Chapter labels (C1, C2, ... or A1 for assessments). */
    private String[] array;
    /** Score per chapter. */
    private ArrayList<Float> scoreArray;
    private String fotterBackgroundColor;
    private String fotterTextColor;
    /** Score points of the course. */
    private int irData;
    /** Total time spent on the course. */
    private float totalDuration;
    /** Course completion in percent. */
    private float percentage;
    /** Course completion in percent, for the score ring. */
    private float irPercData;
    /** Name of the chapter the user is on. */
    private String currentChapter;
    /** Edge id of the chapter the user is on. */
    private String currentUId;
    /** Badge: 1 best to 4. */
    private int badgeNo;
    /** Number of chapters. */
    private int mTotalChap;
    /** Number of completed chapters. */
    private int mTotalCompChap;

    public float[] getYourIR() {
        return yourIR;
    }

    public void setYourIR(float[] yourIR) {
        this.yourIR = yourIR;
    }

    public float[] getAvgIR() {
        return avgIR;
    }

    public void setAvgIR(float[] avgIR) {
        this.avgIR = avgIR;
    }

    public String[] getArray() {
        return array;
    }

    public void setArray(String[] array) {
        this.array = array;
    }

    public ArrayList<Float> getScoreArray() {
        return scoreArray;
    }

    public void setScoreArray(ArrayList<Float> scoreArray) {
        this.scoreArray = scoreArray;
    }

    public String getFotterBackgroundColor() {
        return fotterBackgroundColor;
    }

    public void setFotterBackgroundColor(String fotterBackgroundColor) {
        this.fotterBackgroundColor = fotterBackgroundColor;
    }

    public String getFotterTextColor() {
        return fotterTextColor;
    }

    public void setFotterTextColor(String fotterTextColor) {
        this.fotterTextColor = fotterTextColor;
    }

    public int getIrData() {
        return irData;
    }

    public void setIrData(int irData) {
        this.irData = irData;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getIrPercData() {
        return irPercData;
    }

    public void setIrPercData(float irPercData) {
        this.irPercData = irPercData;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public String getCurrentUId() {
        return currentUId;
    }

    public void setCurrentUId(String currentUId) {
        this.currentUId = currentUId;
    }

    public int getBadgeNo() {
        return badgeNo;
    }

    public void setBadgeNo(int badgeNo) {
        this.badgeNo = badgeNo;
    }

    public int getmTotalChap() {
        return mTotalChap;
    }

    public void setmTotalChap(int mTotalChap) {
        this.mTotalChap = mTotalChap;
    }

    public int getmTotalCompChap() {
        return mTotalCompChap;
    }

    public void setmTotalCompChap(int mTotalCompChap) {
        this.mTotalCompChap = mTotalCompChap;
    }
}
