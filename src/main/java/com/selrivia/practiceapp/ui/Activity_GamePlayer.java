/*
 * Plays one game file in a WebView, with its title taken from the "name" extra and its path from
 * the "url" extra. JavaScript and built-in zoom are enabled, and the header is hidden in landscape
 * both when the screen is created and on each configuration change. The WebViewClient reloads
 * tapped links in the same view only when the network is reported available, and keeps the view
 * disabled behind a progress dialog until the first page finishes.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

public class Activity_GamePlayer extends BaseUI{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_game_launcher);
        Intent intent = getIntent();

        TextView title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText(intent.getStringExtra ("name"));
        // Action Bar Header color
        View header = findViewById(R.id.header_layout);
        header.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        // Applies the starting orientation at once; onConfigurationChanged repeats this only when
        // Android delivers configuration changes to the activity instead of recreating it.
        LayoutInitializaion(this.getResources().getConfiguration().orientation);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        web_view.setWebViewClient(new WebViewClient(){
            // A single dialog per client, created on the first resource load and afterwards
            // dismissed, so later page loads do not show it again.
            ProgressDialog progressDialog = null;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network aNetwork = AppEngine.mNetwork;
                // A null AppEngine.mNetwork counts as available, so the link is loaded.
                if(aNetwork != null && !aNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                }
                else{
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true stops the WebView from also loading the request itself.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                if (progressDialog == null)
                {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The view stays disabled until onPageFinished turns it back on.
                    web_view.setEnabled(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // The view is re-enabled on each finished page, even when no dialog was ever
                // created.
                web_view.setEnabled(true);
            }

            // Load errors are ignored, so only onPageFinished closes the dialog and re-enables the
            // view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });
        String url = "file://" + AppConfig.SDCARD_ROOTPATH + intent.getStringExtra("url");
        url.replaceAll("//","/");
        web_view.loadUrl(url);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	     super.onConfigurationChanged(newConfig);
	     int newOrientation = newConfig.orientation;
	     LayoutInitializaion(newOrientation);
	}
	
	public void onBack(View Views){
		this.finish();
	}
	
	/**
	 * Orientations other than landscape and portrait leave the header's visibility as it is.
	 */
	private void LayoutInitializaion(int orientation){
		
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			findViewById(R.id.header_layout).setVisibility(View.GONE);
		}else if(orientation == Configuration.ORIENTATION_PORTRAIT){
			findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
		}
		
	}
	

}
