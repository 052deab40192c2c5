package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Score a game page reports (JSInterface.setGameScore).
 * No screen reads its values, so any properties the page sends are accepted and dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GameScore {

}
