package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Score an assessment page reports (JSInterface.setAssissmentScore).
 * No screen reads its values, so any properties the page sends are accepted and dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestScore {

}
