package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Busy state a page reports (JSInterface.activityStatus).
 * No screen reads its values, so any properties the page sends are accepted and dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressBarState {

}
