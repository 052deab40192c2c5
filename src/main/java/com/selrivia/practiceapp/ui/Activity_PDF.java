package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.util.ArrayList;
import java.util.Date;

public class Activity_PDF extends BaseUI {

	private String mPath = null;
	private String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText(getIntent().getStringExtra("course_name"));

		String fileName = getIntent().getStringExtra("file_name");

		PDFView pdfView = (PDFView) findViewById(R.id.pdfView);
		// This dialog is dismissed only in onInitiallyRendered below, after the first render
		// finishes.
		progDialogShow("Please wait...");
		// The path is relative to the app assets. A missing "file_name" extra gives the path
		// "Interviewprep/src/null".
		pdfView.fromAsset("Interviewprep/src/" + fileName).enableSwipe(true) // allows to block changing
																				// pages using swipe
				.swipeHorizontal(false).pageSnap(true) // snap pages to screen boundaries
				.onRender(new OnRenderListener() {

					// The callback fires once, after the initial render; nbPages is not used.
					@Override
					public void onInitiallyRendered(int nbPages) {
						progDialogDismiss();
					}
				}).autoSpacing(false). // add dynamic spacing to fit each page on its own on the screen
				pageFling(true) // make a fling change only a single page like ViewPager
				.enableDoubletap(true).defaultPage(0).enableAnnotationRendering(true) // render annotations
																								// (such as
																								// comments,
																								// colors or
																								// forms)
				.enableAntialiasing(true) // improve rendering a little bit on low-res screens
				// spacing between pages in dp. To define spacing color, set view background
				.spacing(0).pageFitPolicy(FitPolicy.BOTH).load();
	}

	/**
	 * Takes a View so it can act as a click handler. It closes the screen the same way as the back
	 * key.
	 */
	public void BackPressed(View v) {
		finish();
	}

	/**
	 * Back only finishes this activity and does no other navigation.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	private void userTracking() {
		logDebug("Inside userTracking()");
		endTime = (new Date()).getTime();
		ArrayList<BaseBean> data = new ArrayList<BaseBean>();
		TrackingBean mTRKBean = new TrackingBean();
		mTRKBean.setModuleID(mActivityState.moduleID);
		mTRKBean.setScenarioID(mActivityState.scenarioID);
		mTRKBean.setEdgeID(id);
		mTRKBean.setCourseCD(AppConfig.COURSE_CODE);
		mTRKBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
		mTRKBean.setTrackType(instructionType);
		mTRKBean.setComplete(true);
		mTRKBean.setStartTime(new DateBean(startTime));
		mTRKBean.setEndTime(new DateBean(endTime));
		mTRKBean.setUsageScore(0);
		data.add(mTRKBean);
		long result = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, data);
		if (result <= 0) {
			logError("Inside userTracking() : TrackingTable data not inserted.");
		}
		logDebug("Exit userTracking()");
	}

}
