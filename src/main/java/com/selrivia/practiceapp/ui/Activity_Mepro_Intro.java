/*
 * Shows a one-time introduction screen. On creation it stores "showIntro" as false in
 * "MyPreferences", greets the first stored user by name and loads a bundled HTML slide page into a
 * WebView. openTopicList moves on to Activity_DashBoard and finishes this screen, so Back does not
 * return to it.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;

import java.util.ArrayList;

public class Activity_Mepro_Intro extends Activity {

    private WebView mInstruction_view = null;
    Window window;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_intro);
        mInstruction_view = (WebView) findViewById(R.id.introduction_view);
        WebSettings IntroSetting = mInstruction_view.getSettings();


        // The status bar colour takes effect only with translucent status cleared and system bar
        // background drawing enabled, which is why both flags are set before the colour.
        window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor("#e2eaed"));

        IntroSetting.setJavaScriptEnabled(true);

        // The flag is written as soon as the screen is created, not when the user taps on, so
        // leaving early also counts as having seen the introduction.
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("showIntro", false);
        editor.apply();

        // Relies on the static BaseUI.mAppEngine being set before this screen opens. Info list 0
        // is read and its first element is cast to UserInfoBean; an empty list or a null name
        // gives the generic "User" greeting.
        ArrayList<BaseBean> userInfoList = BaseUI.mAppEngine.getInfoList(0, null);
        if (userInfoList!=null && userInfoList.size() > 0)
        {
            UserInfoBean mUserInfoBean = (UserInfoBean)userInfoList.get(0);
            if(mUserInfoBean.getUserName() != null) {
                ((TextView) findViewById(R.id.welcom_msg)).setText("Hi " + mUserInfoBean.getUserName() + ", Welcome to MePro!");
            }else {
                ((TextView) findViewById(R.id.welcom_msg)).setText("Hi User, Welcome to MePro!");
            }
        }else {
            ((TextView) findViewById(R.id.welcom_msg)).setText("Hi User, Welcome to MePro!");
        }


        IntroSetting.setBuiltInZoomControls(false);

        mInstruction_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // After each load, passes the page body's height to MyApp.resize; the loaded page
                // must define MyApp for this call to do anything.
                mInstruction_view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

        });

        mInstruction_view.loadUrl("file:///android_asset/Interviewprep/src/instruction/slide.html");
    }

    public void openTopicList(View Views){

        Intent mIntent = new Intent(Activity_Mepro_Intro.this,Activity_DashBoard.class);
        startActivity(mIntent);
        // Finishing here removes the introduction from the back stack.
        finish();
    }
}
