package com.selrivia.practiceapp.beans;

/**
 * A jumbled conversation row.
 */
public class JumbleConversationBean extends BaseBean {
}
