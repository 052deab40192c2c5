/*
 * Shows an HTML string passed in the "Data" extra inside a WebView, under a title taken from the
 * "name" extra and a level header built from stored preferences. The markup is unescaped before
 * loading. The header line is filled from the saved level or score data and is shown only for the
 * MEPRO app type. The back image triggers the normal back navigation.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import org.json.JSONObject;

public class Activity_WebView_Data extends BaseUI {

    WebView webView;
    ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__webview__data);

        Intent mIntent = getIntent();
        // Order matters: "&#38;" becomes "&" first, so an input like "&#38;lt;b&#38;gt;" turns
        // into "&lt;b&gt;", and the later "&lt;" and "&gt;" replacements then make it "<b>".
        // Newlines become <br/> so line breaks survive HTML rendering.
        String data = mIntent.getStringExtra("Data").replaceAll("&#38;","&").replaceAll("\n","<br/>")
                .replaceAll("&#38;lt;","<").replaceAll("&#38;gt;",">").replaceAll("&lt;","<").replaceAll("&gt;",">");

        imageView = (ImageView) findViewById(R.id.back_btn);
        // set header background color
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           Window window = this.getWindow();
           window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }

        TextView mTitle = (TextView)findViewById(R.id.tv_title);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String lte_score = sharedPreferences.getString("LTE_Score", "");
        // A stored level above zero is used as is. Otherwise the level falls back to
        // "user_current_level" from the LTE_Score JSON, but only when that JSON has a "score" key.
        // Any parse failure, such as the default empty string, leaves the level at 0.
        int user_level = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));
        if (user_level <= 0) {
            user_level = 0;
            try {
                JSONObject scoreDetails = new JSONObject(lte_score);
                user_level = scoreDetails.has("score")? scoreDetails.getInt("user_current_level") : 0;
            } catch (Exception ex) {}
        }
        ((TextView)findViewById(R.id.header_tv)).setText(getString(R.string.level,user_level+"")+ "- " + sharedPreferences.getString("last_topic_name", ""));

        // The header text is always built, and for any app type other than MEPRO it is then
        // removed from the layout with GONE.
        if ( !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
        {
            findViewById(R.id.header_tv).setVisibility(View.GONE);
        }

        mTitle.setText(mIntent.getStringExtra("name"));

        webView = (WebView) findViewById(R.id.web_view);
        // Wide viewport plus overview mode scale the page to fit the screen width, and the
        // built-in zoom controls let the user enlarge it again.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);



            // The content is passed as plain HTML with UTF-8 encoding, so percent and hash characters stay literal.
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);




        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
