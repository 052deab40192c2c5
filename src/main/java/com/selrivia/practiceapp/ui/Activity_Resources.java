/*
 * Shows a server-hosted resources page in a WebView, under a header with the user's level and last
 * topic. onCreate works out the level from preferences and styles the header, then installs a
 * WebViewClient that routes tapped links, opens documents and partner press-release pages in an
 * external app, and shows a progress dialog while pages load. The page load starts last, after the
 * client is in place, and a load error on the main page closes the screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import org.json.JSONObject;

public class Activity_Resources extends BaseUI {

    public WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ImageButton backbtn = (ImageButton) findViewById(R.id.back_btn);
        TextView title = (TextView) findViewById(R.id.tv_title);
        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", 0);

        String mLTEscore = mSharedPreferences.getString("LTE_Score", "");

        // The level comes from the "selectedLevel" preference. When that is absent (default "-1")
        // or not positive, it falls back to user_current_level in the stored LTE_Score JSON, but
        // only if that JSON has a "score" key; for example {"score":40,"user_current_level":3}
        // gives 3, while empty or unparsable JSON leaves 0.
        int selectedLevel = Integer.parseInt(mSharedPreferences.getString("selectedLevel", "-1"));
        if (selectedLevel <= 0) {
            selectedLevel = 0;
            try {
                JSONObject jsonObject = new JSONObject(mLTEscore);
                if (jsonObject.has("score")) {
                    selectedLevel = jsonObject.getInt("user_current_level");
                } else {
                    selectedLevel = 0;
                }
            } catch (Exception e) {
            }
        }
        TextView tv_level = (TextView) findViewById(R.id.level_tv);
        tv_level.setText(getString(R.string.level, "" + selectedLevel) + "- " + mSharedPreferences.getString("last_topic_name", ""));

        findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // The level line is shown for only one configured application type.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.level_tv).setVisibility(View.GONE);
        }
        title.setText("Resources");

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // The client keeps one progress dialog that is reused across loads, plus linkUrl, the
            // last tapped link, which onLoadResource compares against.
            ProgressDialog progressDialog = null;
            String linkUrl = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                linkUrl = request.getUrl().toString();
                Network mNetwork = AppEngine.mNetwork;
                // A null AppEngine.mNetwork skips the network check, so the link loads.
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                    return true;
                } else {
                    if (request.getUrl().toString().indexOf("https://www.partner.example/press-release/") >= 0) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                        return true;
                    } else {
                        view.loadUrl(request.getUrl().toString());
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                linkUrl = url;
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                    return true;
                } else {
                    if (url.indexOf("https://www.partner.example/press-release/") >= 0) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Documents and partner pages open outside the WebView
                if (url.equals(linkUrl) && (url.indexOf("docx") >= 0 ||
                        url.indexOf("pdf") >= 0 || url.indexOf("https://www.partner.example/press-release/") >= 0)) {
                    // Matching linkUrl limits this to the link the user tapped, and a URL
                    // containing "pdf" or "docx" anywhere, such as ".../guide.pdf", opens in an
                    // external viewer.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                } else {
                    // Every other resource on a page also reaches this branch, so the dialog is
                    // created and shown only once; onPageStarted shows it again for later loads.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Loading please wait...");
                        progressDialog.show();
                        mWebView.setEnabled(false);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images are ignored; only a main-page failure
                // shows the toast and closes the screen.
                if (!request.isForMainFrame()) {
                    return;
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String hint, String failingUrl) {
                // This older callback has no main-frame check, so any error it reports closes the
                // screen.
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                    mWebView.setEnabled(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The WebView is enabled again even when no dialog was ever created.
                mWebView.setEnabled(true);
            }

        });

        // Runs after the client is installed, so the first page load already gets the dialog and
        // link handling.
        mWebView.loadUrl(AppConfig.SERVER_IP + "/view/welcome.php");
    }
}
