/*
 * Combines one chapter's uid and name with its CAPArray groups and eleven colour strings. Every
 * accessor passes its value through unchanged, so the class enforces no rule between fields.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Data of the chapter page (CAP.html): the chapter, its component groups and the icon colours.
 */
public class ScnCatLogReq {

    private String uid;
    private String name;
    /**
     * Each CAPArray inside holds its own ContentArray list, so the page data nests chapter, group
     * and component in three levels.
     */
    private ArrayList<CAPArray> capArray;
    /**
     * The colour fields from here to disable_icon_color are plain strings, set and read unchanged.
     * No default is filled in, so an unset colour stays null.
     */
    private String background_color_text_color;
    private String component_icon_enable_bg_color;
    /**
     * Seven per-kind colour fields follow: concept, quiz, game, rolePlay, vocab, resourse and
     * conv.
     */
    private String concept_enable_icon_color;
    private String quiz_enable_icon_color;
    private String game_enable_icon_color;
    private String rolePlay_enable_icon_color;
    private String vocab_enable_icon_color;
    private String resourse_enable_icon_color;
    private String conv_enable_icon_color;
    /**
     * The capital C in disable_icon_bg_Color carries into getDisable_icon_bg_Color and
     * setDisable_icon_bg_Color, so callers must use that exact casing.
     */
    private String disable_icon_bg_Color;
    private String disable_icon_color;

    /**
     * This is the chapter's own uid; the groups in capArray carry uids of their own.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself rather than a copy. It is null until setCapArray runs.
     */
    public ArrayList<CAPArray> getCapArray() {
        return capArray;
    }

    public void setCapArray(ArrayList<CAPArray> capArray) {
        this.capArray = capArray;
    }

    public String getBackground_color_text_color() {
        return background_color_text_color;
    }

    public void setBackground_color_text_color(String background_color_text_color) {
        this.background_color_text_color = background_color_text_color;
    }

    /**
     * The getter and setter pairs below follow the field names verbatim, underscores included, so
     * renaming a field means renaming both of its accessors.
     */
    public String getComponent_icon_enable_bg_color() {
        return component_icon_enable_bg_color;
    }

    public void setComponent_icon_enable_bg_color(String component_icon_enable_bg_color) {
        this.component_icon_enable_bg_color = component_icon_enable_bg_color;
    }

    public String getConcept_enable_icon_color() {
        return concept_enable_icon_color;
    }

    public void setConcept_enable_icon_color(String concept_enable_icon_color) {
        this.concept_enable_icon_color = concept_enable_icon_color;
    }

    public String getQuiz_enable_icon_color() {
        return quiz_enable_icon_color;
    }

    public void setQuiz_enable_icon_color(String quiz_enable_icon_color) {
        this.quiz_enable_icon_color = quiz_enable_icon_color;
    }

    public String getGame_enable_icon_color() {
        return game_enable_icon_color;
    }

    public void setGame_enable_icon_color(String game_enable_icon_color) {
        this.game_enable_icon_color = game_enable_icon_color;
    }

    public String getRolePlay_enable_icon_color() {
        return rolePlay_enable_icon_color;
    }

    public void setRolePlay_enable_icon_color(String rolePlay_enable_icon_color) {
        this.rolePlay_enable_icon_color = rolePlay_enable_icon_color;
    }

    public String getVocab_enable_icon_color() {
        return vocab_enable_icon_color;
    }

    public void setVocab_enable_icon_color(String vocab_enable_icon_color) {
        this.vocab_enable_icon_color = vocab_enable_icon_color;
    }

    public String getResourse_enable_icon_color() {
        return resourse_enable_icon_color;
    }

    public void setResourse_enable_icon_color(String resourse_enable_icon_color) {
        this.resourse_enable_icon_color = resourse_enable_icon_color;
    }

    public String getConv_enable_icon_color() {
        return conv_enable_icon_color;
    }

    public void setConv_enable_icon_color(String conv_enable_icon_color) {
        this.conv_enable_icon_color = conv_enable_icon_color;
    }

    public String getDisable_icon_bg_Color() {
        return disable_icon_bg_Color;
    }

    public void setDisable_icon_bg_Color(String disable_icon_bg_Color) {
        this.disable_icon_bg_Color = disable_icon_bg_Color;
    }

    public String getDisable_icon_color() {
        return disable_icon_color;
    }

    /**
     * Like every other setter here, this one overwrites the stored value without checking for
     * null.
     */
    public void setDisable_icon_color(String disable_icon_color) {
        this.disable_icon_color = disable_icon_color;
    }
}
