/*
 * Shows a web page inside the shared base screen. The header takes the intent's "title" extra and
 * the WebView loads its "url" extra, with only the back button left to close the screen.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;

/*
 * Shows the page of a notification: the "url" extra in a WebView, the "title" extra as header.
 */
public class Notification_WebView extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        mView = mInflater.inflate(R.layout.activity_notification_web_view, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // A missing "title" extra gives null, which leaves the header text empty.
        header_tv.setText(getIntent().getStringExtra("title"));
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        share_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.notification_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page open in this WebView instead of
        // being handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
