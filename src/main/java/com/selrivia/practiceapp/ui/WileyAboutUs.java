package com.selrivia.practiceapp.ui;

/*
 * About page of the WILEY build (opened from its home and topic screens).
 */
public class WileyAboutUs extends Activity_AboutUS {
}
