package com.selrivia.practiceapp.ui;

import android.os.Bundle;

/*
 * Plays a webinar recording: Webinar_Activity passes the row's recording_url as the "url" extra,
 * shown in the same WebView screen as a notification's page, under its own header.
 */
public class Webinar_Web_Activity extends Notification_WebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header_tv.setText("Webinar Recording");
    }
}
