package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Game the page asks the app to open (JSInterface.setGamePath).
 * No screen reads its values, so any properties the page sends are accepted and dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GamePath {

}
