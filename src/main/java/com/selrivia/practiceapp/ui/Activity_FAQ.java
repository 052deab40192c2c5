/*
 * Shows a bundled FAQ page in a WebView and sends each link the page follows to an outside viewer
 * through ACTION_VIEW. onCreate gives the header its own colour for the Awards app type, enables
 * JavaScript, installs a WebViewClient and loads the asset page. The client shows a progress
 * dialog and disables the view on the first resource load, and dismisses the dialog and re-enables
 * the view when a page finishes. On a load error it shows a toast and closes the screen. onDestroy
 * destroys the WebView after the base teardown.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

public class Activity_FAQ extends BaseUI {
    public WebView mWebView = null;
    RelativeLayout header_layout;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            header_layout.setBackgroundColor(getResources().getColor((R.color.wiley_color)));
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the local FAQ page's own scripts.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog = null;

            // This overload fires on newer platform levels. Returning true keeps the link out of
            // this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // When no Network object is set, the availability check is skipped and the link is
                // opened.
                Network mNetwork = AppEngine.mNetwork;

                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,
                            "Please check your network connection or try again later.");

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                }
                return true;
            }

            // Older platform levels call this overload; it applies the same network check and also
            // keeps every link out of this WebView.
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {

                    createCustomAlert(ReleaseConstant.APPNAME,
                            "Please check your network connection or try again later.");

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

            // The dialog is created only while the field is null and the field is never reset, so
            // it appears at most once per screen.
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    mWebView.setEnabled(false);

                }
            }

            // This overload also fires for failed sub-resources; only a main-frame failure closes
            // the screen.
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                finish();

            }

            // Unlike the newer overload, this one has no main-frame check, so any reported error
            // closes the screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                finish();
            }


            // Re-enables the view that onLoadResource disabled, so the page accepts input again
            // once loading ends.
            public void onPageFinished(WebView view, final String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mWebView.setEnabled(true);

            }
        });
        // The page is read from the app's bundled assets, so the first load does not depend on the
        // network.
        mWebView.loadUrl("file:///android_asset/Interviewprep/src/faq/toi_faq.html");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroying the WebView here frees its resources once the screen is gone.
        mWebView.destroy();
    }

}
