/*
 * Shows the about page from the app's assets inside BaseUI's frame. The layout is added to base_ll
 * and the header shows the app name. Only the share and back buttons stay active, and the web view
 * loads ABOUT_PAGE.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;

/*
 * About page: the app's about text from the assets.
 */
public class Activity_AboutUS extends BaseUI {

    /** Page shown; WileyAboutUs shows the same page. */
    protected static final String ABOUT_PAGE = "file:///android_asset/Interviewprep/src/BEC_AboutUS.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        // The layout is inflated with no parent, so the MATCH_PARENT params given to addView
        // decide its size in base_ll.
        mView = mInflater.inflate(R.layout.activity_about_us, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        header_tv.setText(getString(R.string.APPNAME));
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        // Share runs the inherited shareUrlSocialSide. Back only finishes this screen, which
        // returns to the one below it.
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlSocialSide();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.about_web_view)).loadUrl(ABOUT_PAGE);
    }
}
