/*
 * Shows a bundled HTML page from the app's assets in a WebView and sends any link tapped in it to
 * another app through an ACTION_VIEW intent instead of loading it in place. One WebViewClient
 * drives the page state. The first resource load shows a progress dialog and disables the WebView,
 * and a finished page dismisses the dialog and re-enables the view. A failed main-page load shows
 * a toast and closes the screen. The back button just finishes the activity.
 */
package com.selrivia.practiceapp.ui;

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
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

public class Activity_AboutBEC extends BaseUI {
    /**
     * Assigned in onCreate before the client is attached, because the client callbacks use it to
     * disable the view while loading and to enable it again once the page finishes.
     */
    public WebView mWebView = null ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bec);
        ImageButton btn = (ImageButton) findViewById(R.id.back_btn) ;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_AboutBEC.this.finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so that scripts in the bundled page can run and
        // keep data in the page's storage.
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            // Created on the first onLoadResource and never set back to null, so the dialog is
            // shown at most once for this activity; every later dismiss call works on that same
            // instance.
            ProgressDialog progressDialog = null ;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork != null && !mNetwork.isNetworkAvailable()){
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = "Please check your network connection or try again later.";
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                }else{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(browserIntent);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork != null && !mNetwork.isNetworkAvailable()){
                    String APPNAME = ReleaseConstant.APPNAME;
                    String ERROR_MSG = "Please check your network connection or try again later.";
                    createCustomAlert(APPNAME, ERROR_MSG) ;
                }else{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The null check means only the first resource load shows the dialog. The WebView
                // is disabled at the same moment so it takes no input until onPageFinished
                // re-enables it.
                if(progressDialog == null){
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    mWebView.setEnabled(false);
                }
            }

            // From API 23 this overload also fires for failed sub-resources, not just the main
            // page. Only a failure of the main page shows the toast and closes the whole screen.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if(!request.isForMainFrame()){
                    return;
                }
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                Activity_AboutBEC.this.finish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.",
                        Toast.LENGTH_LONG).show();
                Activity_AboutBEC.this.finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every finished page, but the dialog itself is created only once;
                // the view is re-enabled even if no dialog was ever shown.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                mWebView.setEnabled(true);
            }
        });
        String urlPath = "file:///android_asset/Interviewprep/src/BEC_AboutUS.html" ;
        mWebView.loadUrl(urlPath);

    }
}
