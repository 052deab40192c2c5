/*
 * Shows a one-field feedback form inside the shared base screen and, on send, hands the trimmed
 * text to a mail app through a chooser. The subject names the app, its release version and, when
 * set, the course code. The screen closes only after the chooser has started.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

/*
 * Feedback form: the user's text is handed to the device's mail app, with the app and course in
 * the subject.
 */
public class FeedBackActivity extends BaseUI {

    private EditText mFeedbackText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        // The layout is inflated without a parent and then added to base_ll at full width and
        // height, so it fills the area below the header.
        mView = mInflater.inflate(R.layout.activity_feed_back, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        header_tv.setText("Feedback");
        // Of the header buttons only back stays visible, and it simply closes the screen.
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
        mFeedbackText = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String text = mFeedbackText.getText().toString().trim();
        // Trimming first means that text made only of spaces or line breaks counts as empty and
        // only shows the reminder.
        if (text.length() == 0) {
            showToastMsg("Please write your feedback.");
            return;
        }
        // SENDTO with a bare mailto: URI limits the targets to mail apps; the user fills in the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // With an empty COURSE_CODE the subject reads "<app name> feedback (<version>)"; otherwise
        // ", <code>" is added before the closing parenthesis.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPNAME) + " feedback (" + ReleaseConstant.APP_VERSION
                + (AppConfig.COURSE_CODE.equals("") ? "" : ", " + AppConfig.COURSE_CODE) + ")");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(Intent.createChooser(intent, "Send feedback"));
            // Finishing inside the try keeps the form and its text on screen when no app can take
            // the intent.
            finish();
        } catch (android.content.ActivityNotFoundException e) {
            showToastMsg("No mail app found.");
        }
    }
}
