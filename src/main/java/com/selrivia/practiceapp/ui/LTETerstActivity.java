/*
 * Hosts a WebView that opens the LTI request page, built from AppConfig.SERVER_IP and a stored
 * token, and keeps link navigation inside that view. The anonymous WebViewClient intercepts each
 * navigation. A query containing close=yes (or, in the request-based overload, a URL containing
 * error.php) opens Activity_TestScore and finishes this activity. Any other URL either triggers a
 * network alert or is reloaded in the same view. One progress dialog field is shared by every
 * callback: it is dismissed on page finish, on close and on main-frame errors, and a failed load
 * shows a toast and closes the activity.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.net.URI;

public class LTETerstActivity extends BaseUI {

    private WebView mWebView;
    /**
     * Holds this activity itself, so the inner client can use it as a Context and cast it back to
     * call finish().
     */
    private Context mContext;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lteterst);
        mWebView = (WebView) findViewById(R.id.test_view);
        mContext = this;
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // Wide viewport plus overview mode zooms out pages that are wider than the screen so they
        // fit its width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {

            // The dialog is created on the first resource load only, and onPageFinished dismisses
            // it, so it shows at most once per client.
            ProgressDialog d = null;
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request){
                Network mNetwork = AppEngine.mNetwork;
                try {

                    URI uri = new URI(request.getUrl().toString());

                    String query = uri.getQuery();
                        // The match is a substring test on the raw query, so both "close=yes" and
                        // "a=1&close=yes" end the session. The error.php test runs on the whole
                        // URL and exists only in this overload.
                        if((query !=null && query.indexOf("close=yes")>=0)
                        || (request.getUrl().toString().indexOf("error.php")>=0)) {
                            Intent mIntent = new Intent(mContext, Activity_TestScore.class);
                            startActivity(mIntent);
                            if (d != null) d.dismiss();
                            ((LTETerstActivity)mContext).finish();
                        }
                        else if (mNetwork != null
                                && !mNetwork.isNetworkAvailable()) {
                            createCustomAlert(ReleaseConstant.APPNAME,
                                    "Please check your network connection or try again later.");

                        } else {
                            view.loadUrl(request.getUrl().toString());
                        }
                        return true;
                } catch (Exception e) {

                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    URI uri = new URI(url);
                    String query = uri.getQuery();
                    if ((query != null && query.indexOf("close=yes") >= 0) ) {
                        Intent mIntent = new Intent(mContext, Activity_TestScore.class);
                        startActivity(mIntent);
                        if (d != null) d.dismiss();
                        ((LTETerstActivity)mContext).finish();
                    } else {
                        Network mNetwork = AppEngine.mNetwork;
                        if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                            createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");

                        } else {
                            view.loadUrl(url);
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                // Loading started. Show progress dialog
                if (d == null) {
                    d = new ProgressDialog(mContext);
                    d.setCancelable(false);
                    d.setMessage("Loading please wait...");
                    d.show();
                    mWebView.setEnabled(false);
                }
            }



            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called for subresources too, so only a failed main frame shows the
                // toast and closes the activity.
                if (!request.isForMainFrame()) return;
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                if (d != null) d.dismiss();
                finish();
            }

            //IN all below 23 VERsion
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                if (d != null) d.dismiss();
                finish();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                if (d != null)
                    d.dismiss();
                mWebView.setEnabled(true);

            }
        });
        // The token comes from the private "MyPreferences" file and is appended to the query
        // string without encoding.
        SharedPreferences mPreff = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
       mWebView.loadUrl(AppConfig.SERVER_IP + "/lti/lti-request.php?token="+mPreff.getString("token",""));
    }


}
