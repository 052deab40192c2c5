/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript and built-in zoom enabled,
 * and hands every link tapped on it to an outside app through an ACTION_VIEW intent instead of
 * loading it in place. Before handing a link off, the client checks AppEngine.mNetwork and shows
 * an alert when no network is available. A progress dialog kept inside the client covers loading.
 * Finishing the page dismisses the dialog and re-enables the WebView, while a load error shows a
 * toast, dismisses the dialog and closes the screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

/**
 * This class is a webview for displaying the BEC useful links page.
 * 
 */
public class Activity_BEC_Resourses extends BaseUI {
	
	/**
	 * Public and set in onCreate; it stays null until then.
	 */
	public WebView mWebView=null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bec_resourses);
		
		ImageButton back_btn=(ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		mWebView.setWebViewClient(new WebViewClient() {
			ProgressDialog progressDialog = null;
			// Both overloads carry the same logic because the WebView calls the request-based one
			// on newer platform versions and the String one on older ones; each returns true, so
			// the WebView itself never leaves the asset page.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				
				// When AppEngine.mNetwork is null the check is skipped and the link is handed off
				// without knowing the network state.
				if(AppEngine.mNetwork != null){
					if (!AppEngine.mNetwork.isNetworkAvailable()) {
						createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
						return true;
					}
				}
	
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(request.getUrl().toString()));
				startActivity(intent);
				return true;
			}
            
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if(AppEngine.mNetwork != null){
					if (!AppEngine.mNetwork.isNetworkAvailable()) {
						createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
						return true;
					}
				}
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
				return true;
			}
			
			
			@Override
            public void onLoadResource(WebView view, String url) {
				// The dialog is created and shown at most once for this screen, because
				// onPageFinished only dismisses it and never clears the field. The WebView stays
				// disabled from the first resource load until the page finishes.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("Loading please wait...");
					progressDialog.show();
					mWebView.setEnabled(false);
				}
			}

			// A load error of the main page shows the toast and closes the whole screen; this
			// overload also reports failed sub-resources, which are ignored.
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (!request.isForMainFrame()) return;
				Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				if (progressDialog != null)
					progressDialog.dismiss();
				finish();
			}
			  
			// Unlike the request-based overload, this one has no main-frame filter, so every error
			// it reports shows the toast and finishes the screen.
			@Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
				 Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				 if (progressDialog != null)
					 progressDialog.dismiss();
				 finish();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null)
					progressDialog.dismiss();
				// Undoes the setEnabled(false) from onLoadResource so the page takes touches
				// again.
				mWebView.setEnabled(true);
			}
		});
		// Loaded after the client is installed, so the first resource request already goes through
		// onLoadResource and shows the dialog.
		mWebView.loadUrl("file:///android_asset/Interviewprep/src/usefulLink.html");
	}

	/**
	 * Only dismisses the dialog it receives; a null dialog is ignored.
	 */
	@Override
	protected void handleCustomAlert(AlertDialog alertDialog) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
