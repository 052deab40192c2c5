package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * File the page asks the app to remove (JSInterface.fileRemoveFromSdCard).
 * No screen reads its values, so any properties the page sends are accepted and dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilePath {

}
