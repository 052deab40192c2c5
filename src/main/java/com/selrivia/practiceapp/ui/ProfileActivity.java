/*
 * Builds a learner progress screen and lets the user replace the profile picture. onCreate
 * inflates the layout, wires the widgets, shows a blocking progress dialog and starts
 * GetDailyGoalAsynch. That task fetches performance data from the server and passes its "retVal"
 * object to setChartData. setChartData merges that object with the locally computed JSON from
 * getProfileJsonString to fill two bar charts, two coin rows, the chapter counts, the points and
 * the badge. The picture can come from the system camera app, the gallery or a front-camera
 * preview on a SurfaceView; each source first shows the image in dashboard_image_layout for
 * confirmation before it is saved and drawn as a circular avatar. Shared fields such as mCamera,
 * returnIntent, isGallaryImage and mReport_URL carry state between the click handlers, the camera
 * callbacks, onActivityResult and handleMessage.
 */
package com.selrivia.practiceapp.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.ProfileReq;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.PercentFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing SurfaceHolder.Callback lets the preview surface's create, change and destroy events
 * open, orient and release the front camera held in mCamera.
 */
public class ProfileActivity extends BaseUI implements SurfaceHolder.Callback {

    /**
     * Request code for the gallery picker; onActivityResult tells it apart from 999, the code used
     * when the system camera app is launched.
     */
    private static final int REQUEST_CODE_PICTURE =    1 ;

    /**
     * Passed to the shared logger in onCreate so log lines from this screen carry this tag.
     */
    private String TAG = "ProfileActivity";        /* Tag for the class used during the logging */
    private LinearLayout parent_ll = null;

    private ImageView badgeImage;
    private TextView points;
    private LinearLayout header_layout = null;
    private LinearLayout camera_ll = null;
    private ImageButton image_btn = null;
    private ImageButton capturing_btn = null;
    private ImageButton gallery_btn = null;
    private ImageButton cancel_btn = null;
    private TextView textView = null;
    private Button sidone_btn = null;
    private Button siback_btn = null;
    private Button sinext_btn = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder holder = null;
    /**
     * The only camera handle this activity holds; releaseCamera sets it back to null, and code
     * that needs a camera checks for null and reopens it through getCameraObject.
     */
    private Camera mCamera = null;
    /**
     * Created by pictureCallBack when the in-activity preview opens, and handed to takePicture so
     * the captured JPEG bytes come back to this activity.
     */
    private Camera.PictureCallback picCallback = null;
    private AppUtility mAppUtility = null;
    /**
     * Result intent of the latest gallery or camera-app pick; the OK button on the confirmation
     * layout passes it to AppUtility to save the image.
     */
    private Intent returnIntent = null;
    /**
     * Last JPEG bytes delivered by the front-camera picture callback.
     */
    private byte[] data = null;
    /**
     * True when the shown image came from the gallery; it decides whether OK saves through
     * saveGallaryImage or saveCameraImage, and whether Cancel reopens the picker or the camera
     * app.
     */
    private boolean isGallaryImage = false;
    private ImageView iv_full_image = null;
    /**
     * When true, the back button hides the picture layers and returns to the main view instead of
     * closing the screen; only the gallery option in the capture dialog sets it.
     */
    private boolean IS_IMAGE_CAPTURE = false;
    /**
     * Stays null until handleMessage receives a report_url; handleHtmlResp shows a toast instead
     * of downloading while it is null or empty.
     */
    private String mReport_URL = null;
    /**
     * Shown in onCreate and dismissed either by setChartData or by the failure path of
     * onPostExecute, so the screen stays blocked until the server reply is handled.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Written on the background thread by doInBackground and returned from it to onPostExecute.
     */
    private String response;
    LinearLayout rcv_coin;
    private BarChart chart;
    private BarChart scoreChart;
    private TextView totaltime;
    /**
     * The "array" label list from the local profile JSON; its length sets the x-axis label count
     * of both charts.
     */
    private JSONArray jsonArray1;
    /**
     * Collects practice edge IDs while the profile JSON is built, with "0" added wherever a
     * scenario has no exercise or practice rows.
     */
    private ArrayList<String> mChapId;
 /*******************************************************************************************************************************/
    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : onCreate
     * Description  : API method normally used to initialize the activity UI and other members releated to that. We
     *                perform theme specific operations also.
     * @param savedInstanceState : The Bundle to set its state from.
     * Return type  : protected void
     *---------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseUI's onCreate runs first because mInflater and base_ll, used just below, are not
        // assigned in this class.
        super.onCreate(savedInstanceState);


        // If inflating or attaching the layout throws, onCreate returns here, so no widgets,
        // listeners, progress dialog or server request are set up.
        try {
            mView =  mInflater.inflate(R.layout.profile_activity, null);

            base_ll.addView(mView);

        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // Wiley builds use lesson wording and other builds use chapter wording; setChartData makes
        // the same split when it picks topic or chapter counts.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {

            ((TextView) findViewById(R.id.textView12)).setText("Lesson Completed");
            ((TextView) findViewById(R.id.score_head)).setText("Lesson Performance");
            ((TextView) findViewById(R.id.time_head)).setText("Lesson Time Spent");

        }else{

            ((TextView)findViewById(R.id.textView12)).setText("Chapter Completed");
            ((TextView) findViewById(R.id.score_head)).setText("Chapter Performance");
            ((TextView) findViewById(R.id.time_head)).setText("Chapter Time Spent");


        }
        // mChapId must exist before getProfileJsonString runs inside setChartData, and the logger
        // and context must be set before AppUtility is created with them.
        mChapId=new ArrayList<>();
        mElogger = LLogger.getInstance();
        mStateMachine=StateMachine.getInstance();
        mElogger.setTag(TAG);
        mContext=this;

        mAppUtility = new AppUtility(mContext, mElogger);

        // getWidgedID must run first because setThemeUI, setProfileData and setListener all
        // dereference the widget fields it assigns.
        getWidgedID();
        setThemeUI();
        setProfileData();
        setListener();

        // The dialog cannot be cancelled, so the screen stays covered until onPostExecute either
        // calls setChartData, which dismisses it, or shows an error and finishes.
        mProgressDialog = new ProgressDialog(mContext);

        // Setting Message
        mProgressDialog.setMessage("Please wait...");
        // Progress Dialog Cancelable
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        // Display Progress Dialog

        mProgressDialog.show();
        // The task ignores its arguments, so execute is called with nulls.
        GetDailyGoalAsynch getDailyGoalAsynch=new GetDailyGoalAsynch();
        getDailyGoalAsynch.execute(null,null,null);



    }// End of the API onCreate().

    /**
     * data is the "retVal" object from the server; the chapter counts, coins, badge and per-unit
     * bars come from it, while the current chapter, the label array and the points come from the
     * local getProfileJsonString JSON.
     */
    private void setChartData(String data)
    {
        // chart plots minutes spent per unit and scoreChart plots percentage per unit; both get
        // the same base settings before any data is set.
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.setVisibleXRangeMaximum(5);

        scoreChart.setDrawBarShadow(false);
        scoreChart.setDrawValueAboveBar(true);
        scoreChart.getDescription().setEnabled(false);
        scoreChart.setPinchZoom(false);
        scoreChart.setScaleEnabled(true);
        scoreChart.setDrawGridBackground(false);
        scoreChart.getAxisRight().setDrawLabels(false);
        scoreChart.setVisibleXRangeMaximum(5);


        // These four lists run in parallel: each unit adds one time bar, one score bar, one label
        // and one coin value, so index i in every list describes the same unit, and each bar's x
        // value is the current list size (0, 1, 2 and so on).
        ArrayList<BarEntry> BarEntry = new ArrayList<>();
        ArrayList<BarEntry> PlayerEntry = new ArrayList<>();
        final ArrayList<String> BarEntryLabels = new ArrayList<>();
        final ArrayList<String> coin = new ArrayList<>();
        // Numbers the assessment labels A1, A2 and so on, independent of the L and C counters.
        int count=1;
        try {

            // Any parse failure or missing key in either JSON throws a JSONException, which is
            // caught at the end of this block and only printed, so the remaining steps of the
            // block are skipped.
            JSONObject object=new JSONObject(getProfileJsonString());
            JSONObject obj=new JSONObject(data);
            // The bottom layout's tag carries the current scenario ID; openLastChapter reads it
            // back with v.getTag() when that area is tapped.
            findViewById(R.id.bottom_layout).setTag(object.getString("currentUId"));
            ((TextView) findViewById(R.id.current_chapName_tv)).setText(object.getString("currentChapter"));
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                ((TextView) findViewById(R.id.comp_chapter)).setText(obj.getString("topic_complete_count"));
                ((TextView) findViewById(R.id.total_chapter)).setText(obj.getString("topic_count"));

            }else {
                ((TextView) findViewById(R.id.comp_chapter)).setText(obj.getString("chapter_complete_count"));
                ((TextView) findViewById(R.id.total_chapter)).setText(obj.getString("chapter_count"));
            }
            ((TextView) findViewById(R.id.tv_totaltaltime)).setText(obj.getString("total_coins"));
            // The badge comes from the server object, not from the badge computed in
            // getProfileJsonString.
            int badgeNo = obj.getInt("badgeNo");
            JSONArray jsonArray = obj.getJSONArray("topic_Array");
            object.getJSONArray("scoreArray");
            JSONArray array=object.getJSONArray("array");
            jsonArray1=array;

            BarEntryLabels.clear();
            BarEntry.clear();
            int m=1;
            int k=1;
            // Each element of topic_Array is one topic. Wiley builds add one L bar per topic;
            // other builds add one C bar per entry of that topic's chapter_Array. In both cases a
            // topic whose componentType is "assessment" adds an extra A bar below.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject topicObj=jsonArray.getJSONObject(i);
                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                    int val = 0;
                    if (!topicObj.isNull("topic_time")){

                        // Integer division drops the remainder, so 150 gives 2 and 59 gives 0. A
                        // missing or null topic_time leaves the bar at zero.
                        val = topicObj.getInt("topic_time")/60;
                    }
                    BarEntry.add(new BarEntry(BarEntry.size(), val));
                    // On org.json a JSON null read with getString gives the text "null", so this
                    // check plots 0 for a missing percentage instead of letting getInt throw.
                    if (!topicObj.getString("topic_percentage").equalsIgnoreCase("null")) {
                        PlayerEntry.add(new BarEntry(PlayerEntry.size(), topicObj.getInt("topic_percentage")));
                    }else {
                        PlayerEntry.add(new BarEntry(PlayerEntry.size(),0));
                    }
                    BarEntryLabels.add("L" + m);
                    m++;
                    coin.add(topicObj.getString("total_coins"));



                }else{
                    // In non-Wiley builds a topic without chapter_Array adds no C bar, though it
                    // can still add an A bar below.
                    if (topicObj.has("chapter_Array")) {
                        JSONArray chapter_array = topicObj.getJSONArray("chapter_Array");

                        for (int j=0;j<chapter_array.length();j++){
                            JSONObject charpterObj=chapter_array.getJSONObject(j);
                            int val1 = 0;
                            if (!charpterObj.isNull("chapter_time")){
                                // Integer division gives whole minutes, so 125 seconds plots as 2,
                                // and a null chapter_time stays 0.
                                val1 = charpterObj.getInt("chapter_time")/60;
                            }
                            BarEntry.add(new BarEntry(BarEntry.size(), val1));
                            if (!charpterObj.getString("chapter_percentage").equalsIgnoreCase("null")){
                                PlayerEntry.add(new BarEntry(PlayerEntry.size(),charpterObj.getInt("chapter_percentage")));
                            }else{
                                PlayerEntry.add(new BarEntry(PlayerEntry.size(), 0));
                            }
                            BarEntryLabels.add("C" + k);

                            k++;
                            coin.add(charpterObj.getString("chapter_coin"));

                        }
                    }

                }
                // This check runs after the Wiley branch, so a Wiley assessment topic gets both an
                // L bar and an A bar; with topics [lesson, assessment] the labels become L1, L2,
                // A1.
                if(topicObj.getString("componentType").equalsIgnoreCase("assessment")){
                    BarEntryLabels.add("A" + count);
                    count++;
                    int val = 0;
                    if (!topicObj.isNull("topic_time")){
                        val = topicObj.getInt("topic_time")/60;
                    }
                    BarEntry.add(new BarEntry(BarEntry.size(), val));
                    if (!topicObj.getString("topic_percentage").equalsIgnoreCase("null")){
                        PlayerEntry.add(new BarEntry(PlayerEntry.size(), topicObj.getInt("topic_percentage")));

                    }else{
                        PlayerEntry.add(new BarEntry(PlayerEntry.size(), 0));
                    }
                    coin.add(topicObj.getString("total_coins"));

                }
            }
            TextView values[]=new TextView[coin.size()+1];
            // Each coin TextView gets weight 1 against a weight sum equal to the coin count, so
            // the labels share the row evenly and sit under their bars.
            rcv_coin.setWeightSum(coin.size());
            LinearLayout rcv_lcv=findViewById(R.id.rcv_coin1);
            rcv_lcv.setWeightSum(coin.size());
            // With more than five units the coin rows get 30dp per unit and each chart gets 40dp
            // per unit plus one extra, using the system display density; for 8 units at density
            // 2.0 that is 480 px for the rows and 720 px for the charts. With five or fewer units
            // the XML widths stay.
            if(coin.size()>5){
                ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)rcv_coin.getLayoutParams();
                layoutParams.width=(int )(coin.size()*(30*Resources.getSystem().getDisplayMetrics().density));
                RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)scoreChart.getLayoutParams();
                layoutParams1.width=(int )((coin.size()+1)*(40*Resources.getSystem().getDisplayMetrics().density));
                ConstraintLayout.LayoutParams layoutParams2=(ConstraintLayout.LayoutParams)findViewById(R.id.rcv_coin1).getLayoutParams();
                layoutParams2.width=(int )(coin.size()*(30*Resources.getSystem().getDisplayMetrics().density));
                RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)chart.getLayoutParams();
                layoutParams3.width=(int )((coin.size()+1)*(40*Resources.getSystem().getDisplayMetrics().density));


            }
            // Every coin value is shown twice, once in rcv_coin and once in rcv_coin1, one row per
            // chart; both TextViews share the same LayoutParams object.
            for(int l=0;l<coin.size();l++){
                TextView tv = new TextView(this);
                TextView tv1 = new TextView(this);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setGravity(Gravity.CENTER);
                lparams.weight = 1.0f;
                tv.setLayoutParams(lparams);
                tv.setText(coin.get(l));
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(12);
                tv1.setLayoutParams(lparams);
                tv1.setText(coin.get(l));
                tv1.setTextColor(Color.BLACK);
                tv1.setTextSize(12);
                rcv_coin.addView(tv);
                rcv_lcv.addView(tv1);
                values[l] = tv;

            }
            // irData is the whole-number sum of the per-chapter points computed in
            // getProfileJsonString.
            points.setText(object.getInt("irData")+"");

            // Badge number 4 shows platinum, 3 gold, 2 silver and 1 bronze; any other value,
            // including 0, also shows bronze.
            if (badgeNo == 4)
            {
                badgeImage.setImageResource(R.drawable.platinumbadges);
            }
            else if (badgeNo == 3)
            {
                badgeImage.setImageResource(R.drawable.goldbadges);
            }
            else if (badgeNo == 2)
            {
                badgeImage.setImageResource(R.drawable.silverbadges);
            }
            else if (badgeNo == 1)
            {
                badgeImage.setImageResource(R.drawable.bronzebadges);
            }
            else{
                badgeImage.setImageResource(R.drawable.bronzebadges);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The time dataset uses a single colour for every bar, with a bar width of half a slot.
        BarDataSet Bardataset = new BarDataSet(BarEntry, "Data_set");
        int[] gryColor=new int[1];
        gryColor[0]=Color.parseColor("#D3EAE4");
        Bardataset.setColors(gryColor);

        BarData BARDATA = new BarData(Bardataset);
        BARDATA.setBarWidth(0.5f);
        chart.setData(BARDATA);


        XAxis xAxis = chart.getXAxis();
        chart.setExtraBottomOffset(-3.0F);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The label count comes from the local label array, while the label texts come from
        // BarEntryLabels built from the server data; IndexAxisValueFormatter maps each x index to
        // the label at that position.
        xAxis.setLabelCount(jsonArray1.length());
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(BarEntryLabels));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        final BarData barData= (BarData) chart.getData();
        // The left axis gets as many labels as the tallest bar in whole minutes; a tallest bar of
        // 7.9 minutes is cast to 7, which gives 7 labels.
        final float leftAxisMin = (int) barData.getYMax();
        chart.getAxisLeft().setLabelCount((int) leftAxisMin);

        // The score dataset is built the same way but with a bar width of 0.6.
        BarDataSet BardataPlayer = new BarDataSet(PlayerEntry, "Data_set");
        int[] gryColor1=new int[1];
        gryColor1[0]=Color.parseColor("#D3EAE4");
        BardataPlayer.setColors(gryColor1);
        BarData usr = new BarData(BardataPlayer);
        usr.setBarWidth(0.6f);
        scoreChart.setData(usr);
        scoreChart.setExtraBottomOffset(-3.0F);
        XAxis xAxis1 = scoreChart.getXAxis();
        xAxis1.setDrawGridLines(false);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelCount(jsonArray1.length());
        xAxis1.setGranularity(1f);
        xAxis1.setDrawLabels(true);
        xAxis1.setDrawAxisLine(false);
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(BarEntryLabels));
        YAxis rightAxis1 = scoreChart.getAxisRight();
        rightAxis1.setEnabled(false);
        scoreChart.getLegend().setEnabled(false);
        YAxis yAxis1 = scoreChart.getAxisLeft();
        yAxis1 = scoreChart.getAxisLeft();
        rightAxis1=scoreChart.getAxisRight();
        yAxis1.setDrawLabels(true);
        yAxis1.setDrawAxisLine(false);
        rightAxis1.setDrawGridLines(false);
        rightAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis1.setDrawLabels(true);
        rightAxis1.setDrawAxisLine(false);
        rightAxis1.setEnabled(false);
        // The top of the axis is fixed at 100 so the bars read as percentages, and
        // PercentFormatter formats the axis values.
        yAxis1.setAxisMaximum(100);
        yAxis1.setValueFormatter(new PercentFormatter());
        scoreChart.getLegend().setEnabled(false);
        // Dismissing here ends the blocking dialog from onCreate; the invalidate calls then redraw
        // both charts with the data just set.
        mProgressDialog.dismiss();
        scoreChart.invalidate();
        scoreChart.refreshDrawableState();
        chart.invalidate();
        chart.refreshDrawableState();
mProgressDialog.dismiss();

    }

    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : setListner
     * Description  : Mthod is used to set the listner to the desired view.
     * Return type  : private void
     *---------------------------------------------------------------------------------------------------------------*/
    private void setListener() {
        // Every clickable view uses the single mCListener, which branches on the view ID.
        logDebug("Inside setListner()");

        home_btn.setOnClickListener(mCListener);
        back_btn.setOnClickListener(mCListener);
        capturing_btn.setOnClickListener(mCListener);
        gallery_btn.setOnClickListener(mCListener);
        image_btn.setOnClickListener(mCListener);
        textView.setOnClickListener(mCListener);
        cancel_btn.setOnClickListener(mCListener);
        // iv_full_image must be found before a camera callback or onActivityResult puts a bitmap
        // into it.
        iv_full_image = (ImageView) findViewById(R.id.iv_full_image);
            cancel_fullimage_tv.setOnClickListener(mCListener);
            ok_fullimage_tv.setOnClickListener(mCListener);

        logDebug("Exit setListner()");

    }// End of the setListner().

    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : getWidgedID
     * Description  : API method is to used to get the id of different views like text,linear layout etc from xml
     *                and initialize it.
     * Return type  : void
     *---------------------------------------------------------------------------------------------------------------*/
    private void getWidgedID() {


        // Several of these fields (header_tv, back_btn, share_btn, home_btn, web_view and the two
        // full-image buttons) are not declared in this class, so they belong to BaseUI and are
        // assigned here.
        header_tv = (TextView) findViewById(R.id.header_tv);
        header_layout = (LinearLayout) findViewById(R.id.bg_ll);
        textView = (TextView) findViewById(R.id.textView);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        cancel_btn = (ImageButton) findViewById(R.id.cancel_btn);
        siback_btn = (Button) findViewById(R.id.siback_btn);
        sinext_btn = (Button) findViewById(R.id.sinext_btn);
        sidone_btn = (Button) findViewById(R.id.sidone_btn);
        share_btn=(ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        web_view = (WebView) findViewById(R.id.web_view);
        camera_ll = (LinearLayout) findViewById(R.id.camera_ll);
        capturing_btn = (ImageButton) findViewById(R.id.capturing_btn);
        gallery_btn = (ImageButton) findViewById(R.id.gallery_btn);
        image_btn = (ImageButton) findViewById(R.id.image_btn);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
        cancel_fullimage_tv = (TextView) findViewById(R.id.cancel_fullimage_tv);
            ok_fullimage_tv = (TextView) findViewById(R.id.ok_fullimage_tv);
        chart=(BarChart)findViewById(R.id.chart1);
        scoreChart=(BarChart)findViewById(R.id.score_chart);
        totaltime=(TextView)findViewById(R.id.tv_totaltaltime);
        points=(TextView)findViewById(R.id.points_tv);
        badgeImage=findViewById(R.id.imageView3);
        rcv_coin =(LinearLayout) findViewById(R.id.rcv_coin);
    }// End of the getWidgedID().

    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : SetThemeUI
     * Description  : Method id used to set the background and text colors of the inflater view.
     * Return type  : void
     *---------------------------------------------------------------------------------------------------------------*/
    private void setThemeUI() {

        // To set the header section UI like background,text color.
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // The header and icon colours come from AppConfig strings parsed by Color.parseColor,
        // which throws IllegalArgumentException for a string it cannot parse.
        parent_ll.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // To set the text style.
        textView.setTextColor(Color.parseColor(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR));

        // To set the Home button color.
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        // To set Back arrow button color.
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        // reset_view is inherited and not looked up in this class, so it must already be set when
        // this runs.
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        // To change the color of the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }// End of if().

    }// End of the setThemeUI().

    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : setProfileData
     * Description  : Method is used to set the header, the user name, the JS interface and the profile picture.
     * Return type  : void
     *---------------------------------------------------------------------------------------------------------------*/
    private void setProfileData() {

        // The user name comes from the first row returned by getInfoList; "User" is shown when
        // there is no row or the name is null.
        header_tv.setText(getString(R.string.H_PROFILE));

        // To set user Name
        ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0, null);
        if (mUList != null && mUList.size() > 0 && ((UserInfoBean) mUList.get(0)).getUserName() != null) {
            UserInfoBean bean = (UserInfoBean) mUList.get(0);
            textView.setText(bean.getUserName());
        } else {
            textView.setText("User");
        }

        setScnNameAtGoogleAnalyticDashBoard("ProfileActivity");

        // Loads a bundled HTML page into the inherited web view; handleMessage later calls
        // showURL() in that page.
        setJSInterface("file:///android_asset/Interviewprep/src/home/Home.html");

        // Reads any stored picture from AppConfig.USER_PIC; setUserPic does nothing when the file
        // is absent, so the XML background remains.
        File file = new File(AppConfig.USER_PIC);
        setUserPic(file);

    }// End of the setProfileData().

    /**
     * Decodes the stored picture, crops it to a square sized for the screen, makes it circular and
     * sets it as the image button background.
     */
    private void setUserPic(File file) {
        if(file.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Bitmap resizebmp;

            int dpi = getDPILabel();

            // Extra-large screens get 290; otherwise the density picks the size: 121–160 gives
            // 100, 161–240 gives 150, 241–320 gives 180, and anything else (120 or less, or above
            // 320) gives 250. A 480 dpi phone therefore gets 250.
            if (isxLarge(mContext)) {//XLARGE

                resizebmp = mAppUtility.cropImage(bitmap, mContext, 290, 290);
            } else {
                if (dpi > 120 && dpi <= 160) {

                    resizebmp = mAppUtility.cropImage(bitmap, mContext, 100, 100);

                } else if (dpi > 160 && dpi <= 240) {

                    resizebmp = mAppUtility.cropImage(bitmap, mContext, 150, 150);

                } else if (dpi > 240 && dpi <= 320) {

                    resizebmp = mAppUtility.cropImage(bitmap, mContext, 180, 180);

                } else {

                    resizebmp = mAppUtility.cropImage(bitmap, mContext, 250, 250);

                }
            }

            Matrix matrix = new Matrix();
            // A rotation of 0 means createBitmap makes a same-orientation copy of the cropped
            // bitmap.
            matrix.postRotate(0);

            if (resizebmp != null) {

                Bitmap rotatedBitmap = Bitmap.createBitmap(resizebmp, 0, 0, resizebmp.getWidth(), resizebmp.getHeight(), matrix, true);
                image_btn.setBackground(new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap)));
                // Both intermediate bitmaps are recycled once the circular version has been
                // wrapped in the drawable.
                resizebmp.recycle();
                rotatedBitmap.recycle();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The report URL is requested on every resume; the server reply arrives later through
        // handleMessage.
        getReportURL() ;
        home_btn.setVisibility(View.GONE);

    }// End of the onResume().

    /*---------------------------------------------------------------------------------------------------------------*
     * Method Name  : OnBackPressed
     * Description  : API to override back button to go back on last activity on current activity.
     * @ : void
     * Return type  : public void
     *---------------------------------------------------------------------------------------------------------------*/
    @Override public void onBackPressed()  {

        // While the picture confirmation layer is visible, back closes it, restores the main view
        // and releases the camera instead of leaving the screen.
        if (findViewById(R.id.dashboard_image_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
            cloaseCameraView();
            mCamera = null;
        }else{
            finish();
        }

    }// End of the onBackPressed().

    /*--------------------------------------------------------------------------------------------------------------*
     * Method Name  : onStart
     * Description  : API method is used to initialise the Google tracker and intract it with it.
     * @ : No use
     * Return type  : public void
     *--------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onStart() {
        // Analytics start and stop are reported in onStart and onStop as a pair; failures are only
        // logged.
        super.onStart();

        try {
            // initialise the Google Analytics
            GoogleAnalytics.getInstance(this).reportActivityStart(this);

        } catch (Exception e) {

            logError("Inside onStart() Exception : " + e);
        }
    }// End of the API onStart().


    /*--------------------------------------------------------------------------------------------------------------*
     * Method Name  : onStop
     * Description  : Api method is used to un-initialise the tracker.
     * @ : No use
     * Return type  : protected void
     *--------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // stop the tracker when it is no longer needed.
            GoogleAnalytics.getInstance(this).reportActivityStop(this);


        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }// End of the API onStop().

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera on pause frees it for other apps; surfaceChanged or captureImage
        // reopen it lazily when it is needed again.
        releaseCamera();
        logDebug("Activity Life Cycle :  onPause()");
    }

    /**
     * Shared click handler for the header, camera and confirmation buttons, keyed on view ID.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {


                // Cancel on the confirmation layer means "choose again": a gallery image reopens
                // the picker, and a camera image hides the layer and relaunches the camera app
                // with request code 999.
                case R.id.cancel_fullimage_tv:

                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.VISIBLE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, 999);
                        }
                    }
                    break;

                // OK hides the confirmation layer and closes the camera view, saves the chosen
                // image through AppUtility from returnIntent according to its source, and then
                // redraws the avatar from AppConfig.USER_PIC.
                case R.id.ok_fullimage_tv:
                    back_btn.setVisibility(View.VISIBLE);
                    home_btn.setVisibility(View.GONE);
                    findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);

                    cloaseCameraView();

                    if (isGallaryImage) {
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }

                    setProfileImage();

                    break;

                // The back arrow mirrors onBackPressed for the gallery flow: with IS_IMAGE_CAPTURE
                // set it clears the flag and returns to the main view, otherwise it finishes.
                case R.id.back_btn:

                    if(IS_IMAGE_CAPTURE){

                        IS_IMAGE_CAPTURE = false;
                        parent_ll.setVisibility(View.VISIBLE);
                        camera_ll.setVisibility(View.GONE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    }else{
                        finish();
                    }
                    break;

                case R.id.image_btn:

                    showCaptureDialog();

                    break;

                case R.id.cancel_btn:

                    cloaseCameraView();

                    break;

                // Marks the picture as a camera image, then asks the front camera for a picture;
                // when the request can be issued, the user's imgCapture flag is set and written
                // back to the user table.
                case R.id.capturing_btn:

                    try {

                        isGallaryImage = false;

                        setClickAtGoogleAnalyticDashBoard("DashBoardActivity","capturing_btn","Capture");

                        // true only means takePicture was issued; the image itself arrives later
                        // in picCallback.
                        boolean flage = captureImage();

                        if (!flage) {

                            showToastMsg("Please try again.");

                            cloaseCameraView();

                            return;

                        } else {

                            // Only the first row of the user table is updated.
                            ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
                            if (mUList != null && mUList.size() > 0) {

                                UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);

                                if (mUIBean == null) {

                                    logError("Inside capturing_btn : mUIBean is null.");
                                    return;
                                }

                                mUIBean.setImgCapture(true);

                                ArrayList<BaseBean> mList = new ArrayList<>();
                                mList.add(mUIBean);

                                boolean updateFlage = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mList, null, null);

                                if (!updateFlage) {
                                    logError("Inside capturing_btn : UserInfoTable data not updated.");
                                }

                            } else {
                                logError("Inside capturing_btn : mUList is null.");
                                return;
                            }

                        } // End of else

                    } catch (RuntimeException e) {
                        logError("Inside capturing_btn : RuntimeException : " + e);
                    } catch (Exception e) {
                        logError("Inside capturing_btn : Exception : " + e);
                    }
                    break;

                case R.id.gallery_btn:
                    isGallaryImage = true;
                    chooseFromGallery();
                    break;

                case R.id.home_btn:
                        setClickAtGoogleAnalyticDashBoard("ProfileActivity", "home_btn", "Home");
                        // Hands navigation to the state machine with fixed arguments.
                        mStateMachine.nextState(ProfileActivity.this, 2, true, 30);

                    break;

            }// End of switch case.

        }// End of the onClick() method.

    };// End of the OnClickListener() method.

 /*****************************************************************************************************************/

    /**
     * <p> Method is used to take a picture from the front camera and restart the preview afterwards.</p>
     *
     * @return : true if the picture was taken and the preview restarted, false otherwise
     */
    private boolean captureImage() {

        // Opens the camera if needed, then requests a picture. If the open fails, mCamera stays
        // null and takePicture throws a NullPointerException, which the RuntimeException catch
        // turns into false.
        try{

            if(mCamera == null){

                getCameraObject();

            }

            // takePicture is asynchronous. The picture callback runs later on the UI thread.

            mCamera.takePicture(null, null, picCallback);


        }catch(RuntimeException e){

            releaseCamera();
            return false;
        }
        catch(Exception e){

            releaseCamera();
            return false;
        }

        // The camera stops its preview after taking a picture, so the picture callback restarts it
        // to keep the live view.
        if (mCamera == null)
            return false;

        return true;
    }// End of the captureImage().

    /**
     * <p> Method is used to open the surface view according to need after checking the front camera availability
     *     in device.</p>
     *
     * @return : void
     */
    private void openSurfaceView() {
        // Shows the in-activity front-camera preview: with no front camera it shows an alert and
        // returns; otherwise it switches to camera_ll, registers the surface callbacks (which open
        // the camera in surfaceChanged) and prepares the picture callback.
        logDebug("Inside openSurfaceView");

        if (!isFrontCameraAvailable()) {
            logError("Inside openSurfaceView() : front camera not available.");
            createCustomAlert(AppConfig.COURSE_NAME, " Front camera not avilable");
            return;
        }

        showCameraView();

        getSurfaceHolder();

        pictureCallBack();

        logDebug("Exit openSurfaceView()");
    }// End of the openSurfaceView().

    /**
     * Registers this activity for surface events and returns the holder; SURFACE_TYPE_PUSH_BUFFERS
     * is ignored on newer platform versions, where the type is set automatically.
     */
    private SurfaceHolder getSurfaceHolder() {

        SurfaceHolder holder1 = surfaceView.getHolder();
        holder1.addCallback(this);
        holder1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        return holder1;
    }// End of the getSurfaceHolder().

    /**
     * The picture callback restarts the preview, keeps the bytes in data, decodes them and shows
     * them rotated by 270 degrees on the confirmation layer.
     */
    private void pictureCallBack() {

        picCallback = new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                if (mCamera != null) {
                    mCamera.startPreview();
                }

                // An empty byte array is logged and nothing is shown.
                if (data.length <= 0) {

                    logError("Inside onPictureTaken() : data.length is zero.");
                    return;
                }

                ProfileActivity.this.data = data;

                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);

                iv_full_image.setImageBitmap(bitmap);
                iv_full_image.setRotation(270);


            }// End of the onPictureTaken().

        };// End of the PictureCallback().
    }// End of the pictureCallBack().

    /**
     * <p>Method is used to get the camera object using camera API with checking about front camera
     *    availability after this will start the preview on surface view.</p>
     *
     * @return Camera : return object of the camera
     */
    private Camera getCameraObject() {
        // Releases any open camera first so only one handle is held, then opens cameraId
        // (inherited) and starts its preview on the surface holder; it returns null on any
        // failure.
        logDebug("Inside getCameraObject()");

        if (mCamera != null) {
            releaseCamera();
        }

        try {

            // With no front camera this returns mCamera, which is null after the release above.
            if (!isFrontCameraAvailable()) {
                logError("Inside getCameraObject() : mCamera is null.");
                return mCamera;

            }// End of if()

            logDebug("Inside getCameraObject() cameraId : " + cameraId);
            mCamera = Camera.open(cameraId);

        } catch (RuntimeException e) {

            releaseCamera();
            return null;

        } catch (Exception e) {

            if (mCamera != null) {
                releaseCamera();
                mCamera = null;
            }

            return null;
        }
        if (mCamera != null) {

            // The holder is created and registered once and then reused for later opens.
            if (holder == null) {

                holder = getSurfaceHolder();
            }

            // If binding the preview fails, the just-opened camera is released so no
            // half-initialised handle remains in mCamera.
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {

                if (mCamera != null) {
                    releaseCamera();
                    mCamera = null;
                }

                return null;
            }

        }// End of if()

        logDebug("Exit getCameraObject()");

        return mCamera;
    }// End of the getCameraObject().

    /**
     * Matches the preview rotation to the screen: portrait uses 90 degrees, and landscape (only
     * when width exceeds height) uses 0 for a back-facing camera and 180 otherwise. The preview is
     * stopped and restarted on the surface around each change; any other orientation leaves the
     * preview as it is.
     */
    public void setCameraDisplayOrientation() {
        if (mCamera == null) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                try {
                    mCamera.stopPreview();
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(getSurfaceHolder());
                    mCamera.startPreview();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case Configuration.ORIENTATION_LANDSCAPE:
                if (width > height) {
                    try {
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 180);
                        mCamera.setPreviewDisplay(getSurfaceHolder());
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to draw on, so the camera is not opened.
        if (holder.getSurface() == null) {
            return;
        }

        if (mCamera == null) {
            getCameraObject();
        }

        // start preview with new settings
        setCameraDisplayOrientation();

    }// End of the surfaceChanged().

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Acts only when a camera is already open; getCameraObject then releases it and reopens it
        // on the new surface before orienting the preview.
        if (mCamera != null && holder != null) {

            try {


                getCameraObject();


                setCameraDisplayOrientation();

            } catch (RuntimeException e) {

                releaseCamera();
            } catch (Exception e) {

                releaseCamera();
            }

        }// End of if()

    }// End of the surfaceCreated().

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The preview cannot outlive its surface, so the camera is released as soon as the surface
        // goes away.
        releaseCamera();

    }// End of the surfaceDestroyed().

    /**
     * Stops the preview before releasing and then sets mCamera to null; when no camera is open it
     * does nothing.
     */
    private void releaseCamera() {

        if (mCamera != null) {

            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }// End of the releaseCamera().


    /**
     * Shows the camera-or-gallery choice; the dialog is stored as the tag of both option views so
     * the shared listener can dismiss it after handling the click.
     */
    private void showCaptureDialog() {

        AlertDialog captureDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle).create();

        LayoutInflater inflater = LayoutInflater.from(this);

        View captureView = inflater.inflate(R.layout.capture_dialog, null);

        captureDialog.setView(captureView);
        captureDialog.setCancelable(true);
        TextView choose_tv = (TextView) captureView.findViewById(R.id.choose_tv);
        TextView gallery_tv = (TextView) captureView.findViewById(R.id.gallery_tv);
        TextView camera_tv = (TextView) captureView.findViewById(R.id.camera_tv);
        gallery_tv.setTag(captureDialog);
        camera_tv.setTag(captureDialog);

        View.OnClickListener captureClickLisener = getCaptureListener();
        gallery_tv.setOnClickListener(captureClickLisener);
        camera_tv.setOnClickListener(captureClickLisener);
        // choose_tv has no tag, so tapping it finds a null tag in the listener and leaves the
        // dialog open.
        choose_tv.setOnClickListener(captureClickLisener);

        Window window = captureDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        captureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        captureDialog.show();
    }

    private View.OnClickListener getCaptureListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    // The camera option launches the system camera app with request code 999; its
                    // result is handled in onActivityResult.
                    case R.id.camera_tv:

                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, 999);
                        }
                        break;

                    case R.id.gallery_tv:

                        // The gallery option sets both flags so that OK saves through the gallery
                        // path and the back button returns to the main view.
                        isGallaryImage = true;
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;

                    default:
                        break;
                }

                AlertDialog captureDialog = (AlertDialog) v.getTag();
                if (captureDialog != null) {

                    captureDialog.dismiss();
                }
            }
        };
    }

    /**
     * <p>Saves the captured camera bytes as a JPEG into the user picture file.</p>
     *
     * @param bytes : the captured image data
     * @return : void
     */
    private void saveCameraImage(byte[] bytes) {

        // Replaces the user picture file with a JPEG of the given bytes; null bytes leave the
        // existing file untouched.
        if (bytes == null) {
            return;
        }

        File pictureFile = new File(AppConfig.USER_PIC);

        if (pictureFile.exists()) {
            pictureFile.delete();
        }// End of if()

        try {
            Matrix mat1 = new Matrix();

            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Rotates by 270 degrees only when the width is above 2048 and the height below it;
            // 3264x1836 is rotated, while 1920x1080 is not.
            if (bmp.getWidth() > 2048 && bmp.getHeight() < 2048) {
                mat1.postRotate(270);
            }

            bmp = Bitmap.createBitmap(bmp, 0, 0,
                    bmp.getWidth(), bmp.getHeight(), mat1, true);

            FileOutputStream GalleryPictureFileOutputStream = new FileOutputStream(pictureFile);
            // Written as JPEG at quality 90 over the file that was deleted just above.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, GalleryPictureFileOutputStream);
            GalleryPictureFileOutputStream.close();

        } catch (IOException e) {

            logError("Inside onPictureTaken() : IOException : " + e);
        }

    }

    private void setProfileImage() {

        // Reloads the avatar from the saved file; any exception from decoding or cropping is
        // logged and the old avatar stays.
        File pictureFile = new File(AppConfig.USER_PIC);

        try {

            setUserPic(pictureFile);
        } catch (Exception e) {
            logError("Inside onPictureTaken() : Exception : " + e);
        }
    }

    /**
     * Opens the current chapter whose scenario ID setChartData stored as the tag on the bottom
     * layout; type -1 sends it to the scenario branch of handleHtmlResp.
     */
    public void openLastChapter(View v) {

        HtmlResponse mHRBean = new HtmlResponse();
        mHRBean.setUid(v.getTag().toString());
        mHRBean.setType(-1);
        handleHtmlResp(mHRBean);

    }

    @Override
    public void handleHtmlResp(HtmlResponse mHRBean) {

        setClickAtGoogleAnalyticDashBoard("ProfileActivity", "handleHtmlResp()", "Get More Points");

        // Type -1 opens a scenario by its ID; any other type downloads the assessment report.
        if (mHRBean.getType() == -1) {
            String uid = null;
            if (mHRBean != null && mHRBean.getUid() != null && mHRBean.getUid().length() > 0) {


                uid = mHRBean.getUid();
                String condition = "scnEdgeID = \"" + uid + "\"";

                ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, condition);

                // When no scenario matches, or it has no data path, non-Wiley builds move the
                // state machine on and Wiley builds stay on this screen.
                if (mSList == null || mSList.size() <= 0) {
                    if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                        mStateMachine.nextState(this, 10, true, 30);
                    }
                    return;
                }

                ScenarioBean mSBean = (ScenarioBean) mSList.get(0);

                if (mSBean == null || mSBean.getData() == null) {
                    if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                        mStateMachine.nextState(this, 10, true, 30);
                    }
                    return;
                }

                // The next screen gets the module ID, the scenario ID and the full module path (SD
                // root plus the scenario data path) through IntentHelper under the key
                // "intentdata", which is stored before nextState is called.
                ActivityState state = new ActivityState();
                state.moduleID =  mSBean.getCatContEdgeID();
                state.scenarioID = uid;
                state.modulePath = AppConfig.SDCARD_ROOTPATH + mSBean.getData();

                if (mSBean.getName() != null && mSBean.getName().length() > 0)
                    mSBean.getName();
                else
                    mSBean.getDesc();


                IntentHelper.addObjectForKey("intentdata", state);

                mStateMachine.nextState(this, 11, false, 30);

            }else{
            	if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
                    mStateMachine.nextState(this, 10, true, 30);
                }
            }

        } else {

            // Until handleMessage has set mReport_URL only a toast appears; once it is set,
            // DownloadManager saves the PDF as COURSE_CODE plus "_AssesmentReprt.pdf" in the app's
            // external downloads folder, with a notification shown while downloading and after
            // completion.
            if (mReport_URL == null || mReport_URL.equalsIgnoreCase(""))
                Toast.makeText(this, "Currently report is not available. Please try after some time", Toast.LENGTH_SHORT).show();
            else {
                DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(mReport_URL);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setTitle("Assesment Report Download");
                request.setDescription("Assesment Report Downloading.");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, ReleaseConstant.COURSE_CODE + "_AssesmentReprt.pdf");
                mgr.enqueue(request);
            }
        }
    }

    /**
     * Opens the system image picker; the result comes back under REQUEST_CODE_PICTURE.
     */
    private void chooseFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // Gallery result: reads the MediaStore orientation, loads and resizes the bitmap and shows
        // it on the confirmation layer. A bitmap that cannot be loaded shows a toast and reopens
        // the picker.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {

            if (returnIntent == null) {
                return;
            }

            this.returnIntent = returnIntent;

            try {

                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                // 0 means no orientation row was found, so ResizeBitmap does not rotate.
                int orientation = 0;

                // When the content provider returns no row, orientation stays 0 and the cursor is
                // still closed.
                Cursor cur = getContentResolver().query(returnIntent.getData(), orientationColumn, null, null, null);

                if(cur!=null && cur.moveToFirst()) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }
                if (cur != null) {
                    cur.close();
                }

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), returnIntent.getData());

                if (bitmap != null) {

                    bitmap = mAppUtility.ResizeBitmap(bitmap, getWindowManager(), orientation);

                    parent_ll.setVisibility(View.GONE);
                    findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                    iv_full_image.setImageBitmap(bitmap);
                }else{

                    showToastMsg("Image is corrupt. Please choose another image");
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_PICTURE);

                }

            } catch (IOException e) {

                // A missing or unreadable file shows a toast and reopens the picker.
                showToastMsg("Image file is not exist. Please choose another imaege.");
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, REQUEST_CODE_PICTURE);
                logError("Inside onPictureTaken() : Exception : " + e);
            }

            // Whatever happened above, the main layout and header controls are hidden here, and
            // they stay hidden until OK, Cancel or back restores them.
            parent_ll.setVisibility(View.GONE);

            back_btn.setVisibility(View.GONE);
            share_btn.setVisibility(View.GONE);
            home_btn.setVisibility(View.GONE);
            header_tv.setVisibility(View.GONE);

        } else if (requestCode == 999 && resultCode == RESULT_OK) {

            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data"
            // extra, and that thumbnail is what the confirmation layer shows.
            if (returnIntent != null && returnIntent.getExtras() != null) {

                Bitmap photo = (Bitmap) returnIntent.getExtras().get("data");
                findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);

                this.returnIntent = returnIntent;
                iv_full_image.setImageBitmap(photo);
                parent_ll.setVisibility(View.GONE);

                back_btn.setVisibility(View.GONE);
                share_btn.setVisibility(View.GONE);
                home_btn.setVisibility(View.GONE);
                header_tv.setVisibility(View.GONE);

            }
        } else {

            // A cancelled or failed pick hides the confirmation layer.
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Switches from the profile content to the camera layout and hides the header controls;
     * cloaseCameraView reverses this.
     */
    private void showCameraView() {

        parent_ll.setVisibility(View.GONE);
        camera_ll.setVisibility(View.VISIBLE);

        back_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        header_tv.setVisibility(View.GONE);

    }

    /**
     * Restores the profile content and header and releases the camera; the home button stays
     * hidden in both views.
     */
    private void cloaseCameraView() {

        parent_ll.setVisibility(View.VISIBLE);
        camera_ll.setVisibility(View.GONE);

        back_btn.setVisibility(View.VISIBLE);
        home_btn.setVisibility(View.GONE);
        header_tv.setVisibility(View.VISIBLE);

        releaseCamera();

    }


    /**
     * Decodes a Base64 image stored under "profile_Image"; the empty default gives null.
     */
    private Bitmap getBitmapfromString() {

        //initialisation of the shared preference
        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", 0);
        String image = prefs.getString("profile_Image", "");

        if (!image.equalsIgnoreCase("")) {

            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            return decodedByte;
        }
        return null;
    }


    /**
     * Builds a "getUserCourseReport" request with the course code, app version, licence key and
     * the saved token, and hands it to the app engine; handleMessage reads the reply.
     */
    public void getReportURL() {

        CourseParam courseParam = new CourseParam();
        courseParam.setCourse_code(ReleaseConstant.COURSE_CODE);
        courseParam.setAppVersion(ReleaseConstant.APP_VERSION);
        courseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);

        //initialize the request bean
        AudroValidateCourseDldReq AudroValidateCourseDldReq = new AudroValidateCourseDldReq();
        AudroValidateCourseDldReq.setParam(courseParam);
        AudroValidateCourseDldReq.setDecree("getUserCourseReport");


        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", 0);
        String token = prefs.getString("token", "");
        AudroValidateCourseDldReq.setToken(token);


        mAppEngine.getReportURL(AudroValidateCourseDldReq);

    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only a message with what 58 and arg1 100 is treated as the report reply.
        if (msg.what == 58 && msg.arg1 == 100) {

            JSONObject jsonData = (JSONObject) msg.obj;

            try {
                // The URL is the server address plus "/emp/" plus report_url, since File.separator
                // is "/" on Android. After it is stored, the web page's showURL() is called; a
                // failure leaves the previous URL and is ignored.
                mReport_URL = AppConfig.SERVER_IP + File.separator + "emp" + File.separator + jsonData.getString("report_url");
                web_view.loadUrl("javascript:showURL()");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Computes the local profile data from the database and preferences and serialises it as JSON
     * with Jackson. Each assessment row adds one time entry, and each scenario of the other rows
     * adds a time entry, a score, a label, points, a completion percentage and a completed count.
     */
    String getProfileJsonString()
    {

        logDebug("Inside getProfileJsonString()");
        float avgIR[] = {0};
        ArrayList<String> ChapterLabelList = new ArrayList<>();
        ArrayList<Float> spentTime = new ArrayList<>();
        ArrayList<Float> scoreTime = new ArrayList<>();

        // With a saved topic ID greater than 0, only that topic's content rows are read; otherwise
        // all rows of the course are read.
        int lastChapId = getSharedPreferences("MyPreferences", 0).getInt("last_topic_id", 0);

        String condition = "";
        if (lastChapId > 0) {

            condition = "catContEdgeID = " + "\"" + lastChapId + "\"";
        } else {

            condition = "catEdgeID = " + "\"" + AppConfig.COURSE_EDGEID + "\"";
        }


        float percentage = 0;
        float total_duration = 0;
        int totalChap = 0;
        int compChap = 0;
        float irPoints = 0;

        ArrayList<BaseBean> list = mAppEngine.getInfoList(4, condition);

        if (list != null && list.size() > 0) {

            int listSize = list.size();
            int moduleCount = 0;
            int assCount = 0;
            for (int i = 0; i < listSize; i++) {

                CatLogContentBean bean = (CatLogContentBean) list.get(i);

                if (bean != null) {

                    String header = "";
                    // Rows with catType 3 are labelled A1, A2 and so on, and add only time spent,
                    // which stays 0 when the content file or the tracking row is missing.
                    if (bean.getCatType() == 3) {

                        mChapId.add(bean.getCatContEdgeID());
                        assCount++;
                        header = "A" + assCount;
                        totalChap++;

                        String path = AppConfig.SDCARD_ROOTPATH + bean.getData();
                        File file = new File(path);

                        //To check if file is existing or not
                        if (file.exists()) {

                            condition = "edgeID = " + "\"" + bean.getCatContEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                            ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, condition, null, null, null, null);

                            if (mList != null && mList.size() > 0) {

                                float time = (float) AppUtility.getAssessmentDuration(((TrackingBean) mList.get(0)).getEdgeID());
                                total_duration += time;
                                spentTime.add(time);


                            } else {

                                spentTime.add(0f);

                            }
                        } else {
                            spentTime.add(0f);
                        }

                        ChapterLabelList.add(header);

                    } else {


                        String newCondition = "catContEdgeID = \"" + bean.getCatContEdgeID() + "\"";
                        ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, newCondition);

                        if (mSList != null && mSList.size() > 0) {

                            int mSLSize = mSList.size();

                            for (int s = 0; s < mSLSize; s++) {

                                ScenarioBean sBean = (ScenarioBean) mSList.get(s);

                                // Every scenario adds its completion percentage to the sum and
                                // counts toward totalChap, while only those where isCompleteComp
                                // returns 1 count as completed.
                                percentage += AppUtility.getChapterCompPercentage(sBean.getScnEdgeID());

                                totalChap++;
                                int compType = AppUtility.isCompleteComp(sBean.getScnEdgeID());

                                if (compType == 1) {

                                    compChap++;

                                }

                                if (sBean != null) {

                                    String lable;

                                    moduleCount++;

                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {

                                        lable = "M" + moduleCount;
                                    } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {

                                        lable = "C" + moduleCount;
                                    } else {

                                        lable = "C" + moduleCount;
                                    }

                                    ChapterLabelList.add("Chapter " + moduleCount);

                                    condition = "scnEdgeID = \"" + sBean.getScnEdgeID() + "\"";
                                    ArrayList<BaseBean> mPLst = mAppEngine.getInfoList(8, condition);

                                    // An empty but non-null list still takes the first branch;
                                    // only a null list records zeros and a "0" ID.
                                    if (mPLst != null) {

                                        float time = AppUtility.getChapterTimeSpent(sBean.getScnEdgeID());
                                        total_duration += time;
                                        spentTime.add(time);
                                        scoreTime.add(getScnIRProfile(sBean.getScnEdgeID()));
                                        // Each chapter adds 5% of its score, truncated to an
                                        // integer, so a score of 73 gives 3.65, which becomes 3
                                        // points.
                                        irPoints = irPoints + (int) (((getScnIRProfile(sBean.getScnEdgeID()) * 5) / 100));


                                    } else {

                                        mChapId.add("0");
                                        spentTime.add(0f);
                                        scoreTime.add(0f);

                                    }

                                }
                            }// End of for() scenario loop.
                        }// End of the if() scenario list.
                    }
                } // End of the if() courseCatalog bean.

            }// End of for() course loop.
        }// End of the if() course list.

        float yourIR[] = {0};
        // With no time entries the array stays {0}, so the JSON always holds at least one value.
        if (spentTime.size() > 0) {

            int timeSize = spentTime.size();
            yourIR = new float[timeSize];

            for (int i = 0; i < timeSize; i++) {
                yourIR[i] = spentTime.get(i);
            }
        }
        float yourIRScore = 0;
        for (int i = 0; i < scoreTime.size(); i++) {
            yourIRScore += scoreTime.get(i);
        }


        String[] array = new String[ChapterLabelList.size()];
        array = ChapterLabelList.toArray(array);

        logDebug("Inside getProfileJsonString() yourIRScore : " + irPoints);
        ObjectMapper objectMapper = new ObjectMapper();
        String resp = "";
        ProfileReq mPBean = new ProfileReq();
        mPBean.setYourIR(yourIR);
        mPBean.setAvgIR(avgIR);
        mPBean.setScoreArray(scoreTime);
        mPBean.setArray(array);
        mPBean.setFotterBackgroundColor(AppConfig.FOOTER_BACKGROUND_COLOR);
        mPBean.setFotterTextColor(AppConfig.FOOTER_TEXT_ICON_COLOR);
        mPBean.setIrData((int) irPoints);
        mPBean.setTotalDuration(total_duration);
        mPBean.setmTotalChap(totalChap);
        mPBean.setmTotalCompChap(compChap);
        // The completion percentage is truncated to a whole number before it is stored as both
        // fields.
        float courseCompPerc = (int) getCourseCompDuration(total_duration);
        mPBean.setPercentage(courseCompPerc);
        mPBean.setIrPercData(courseCompPerc);

        // Average of the mean score and the mean completion percentage per chapter.
        double ircom = (yourIRScore / totalChap + percentage / totalChap) / 2;

        // When no current chapter is found, or its name is blank because its file is missing, a
        // fallback string is shown and currentUId is not set.
        ScenarioBean mCurrent = getCurrentChapterName();
        if (mCurrent != null && mCurrent.getName() != null && mCurrent.getName().length() > 0) {

            mPBean.setCurrentChapter(mCurrent.getName());
            mPBean.setCurrentUId(mCurrent.getScnEdgeID());
        } else {

            mPBean.setCurrentChapter(mContext.getString(R.string.CURRENT_CHAP_NA));
        }
        // Thresholds: above 80 gives badge 1, above 50 gives 2, above 30 gives 3, and 0 or more
        // gives 4. For example, two chapters with scores 70 and 80 and completions 40 and 50 give
        // (75 + 45) / 2 = 60, which is badge 2. With no chapters the divisions give NaN, every
        // comparison fails and no badge is set.
        if (ircom > 80) {

            mPBean.setBadgeNo(1);

        } else if (ircom > 50) {

            mPBean.setBadgeNo(2);

        } else if (ircom > 30) {
            mPBean.setBadgeNo(3);
        } else if (ircom >= 0) {
            mPBean.setBadgeNo(4);
        }

        // On a serialisation error this returns "", and setChartData then fails to parse it and
        // catches the JSONException.
        try {
            resp = objectMapper.writeValueAsString(mPBean);

        } catch (JsonGenerationException e) {

            logError("Inside getProfileJsonString() : JsonGenerationException : " + e);

        } catch (JsonMappingException e) {

            logError("Inside getProfileJsonString() : JsonMappingException : " + e);

        } catch (IOException e) {

            logError("Inside getProfileJsonString() IOException : " + e);

        }

        logDebug("Exit getProfileJsonString()");


        return resp;
    }

    /**
     * Converts time spent into a course completion percentage capped at 100. The course's stored
     * duration is used, or ReleaseConstant.COURSE_DURATION when that is 0: 1800 against 3600 gives
     * 50. Zero time, missing preferences or no matching course all give 0.
     */
    private float getCourseCompDuration(float time) {

        float per = 0;
        float percentage = 0.0f;
        String cEdgeId = AppConfig.COURSE_EDGEID;


        if (time == 0) {
            return per;
        }

        CourseListPref mCListPrefObj = new AppUtility(mContext, mElogger).getCourseListPrefObj();

        if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null && mCListPrefObj.getmCPList().size() > 0) {

            ArrayList<CoursePrefBean> cList = mCListPrefObj.getmCPList();

            int cListSize = cList.size();

            for (int i = 0; i < cListSize; i++) {

                CoursePrefBean cBean = (CoursePrefBean) cList.get(i);

                if (cBean.getcEdgeId() == null) {

                    continue;
                }

                if (cBean.getcEdgeId().equalsIgnoreCase(cEdgeId)) {

                    if (cBean.getDuration() == 0) {

                        percentage = (time / ReleaseConstant.COURSE_DURATION) * 100;

                    } else {
                        percentage = (time / cBean.getDuration()) * 100;
                    }

                    break;
                }// End of if();

            }// End of for();

        } else {

            logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
            return 0;
        }

        return percentage > 100 ? 100 : percentage;

    }

    /**
     * Returns the scenario saved in the course preference entry that matches both the course ID
     * and the licence key. The search stops at the first match; if that scenario's file is
     * missing, its name and ID are blanked so callers show the fallback. With no preferences it
     * returns null.
     */
    private ScenarioBean getCurrentChapterName() {

        String currentDir = AppConfig.COURSE_EDGEID;

        if (currentDir == null) {

            logError("Inside getCurrentChapterName() : scnID is null.");
            return null;
        }

        AppUtility mAppUtility = new AppUtility(mContext, mElogger);

        CourseListPref mCLPrefOBj = mAppUtility.getCourseListPrefObj();
        ScenarioBean sBean = null;

        if (mCLPrefOBj != null && mCLPrefOBj.getmCPList() != null && mCLPrefOBj.getmCPList().size() > 0) {

            ArrayList<CoursePrefBean> cList = mCLPrefOBj.getmCPList();

            int cListSize = cList.size();

            for (int i = 0; i < cListSize; i++) {

                CoursePrefBean cBean = (CoursePrefBean) cList.get(i);

                if (cBean == null) {
                    continue;
                }

                String cEdgeId = cBean.getcEdgeId();
                String packageCode = cBean.getPackage_code();

                if (cEdgeId != null && cEdgeId.equalsIgnoreCase(AppConfig.COURSE_EDGEID) && packageCode != null && packageCode.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {

                    String condition = "scnEdgeID = \"" + cBean.getScnEdgeId() + "\"";
                    ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, condition);

                    if (mSList != null && mSList.size() > 0) {

                        sBean = (ScenarioBean) mSList.get(0);
                        String path = AppConfig.SDCARD_ROOTPATH + sBean.getData();
                        File file = new File(path);

                        if (!file.exists()) {

                            sBean.setName("");
                            sBean.setScnEdgeID("");

                        }// End of the if() scenario SuperNode exist.

                    }// End of the if() scenario list has data.

                    break;

                }// End of if()

            }// End of for()

        } else {

            logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");
            return null;
        }


        return sBean;

    }

    /**
     * A null or empty scenario ID scores 0 and records a "0" ID.
     */
    private float getScnIRProfile(String scnId){

        if(scnId != null &&  scnId.length() > 0){

            return getScnIR(scnId);

        }else{

            mChapId.add("0");
            return 0;
        }

    }

    /**
     * Scores a scenario as the average of its practice scores. It finds the scenario's first
     * catType 8 exercise and then its catType 21 practices, rounds each score up and divides as
     * integers: scores 70.2 and 80.5 become 71 and 81, and (71 + 81) / 2 gives 76.
     */
    private float getScnIR(String categoryEdgeId){

        SharedPreferences prefs = this.mContext.getSharedPreferences("MyPreferences", 0);

        // The question count is stored as text under the scenario ID plus "_total_ques"; a missing
        // key counts as 0.
        int totalQues = Integer.parseInt(prefs.getString(categoryEdgeId+"_total_ques", "0"));

        String exEdgeId = null;
        float irProfile = 0;
        if (categoryEdgeId != null && categoryEdgeId.length() > 0) {

            String condition = "scnEdgeID=" + "\"" + categoryEdgeId + "\"" + " and " + "catType=" + "\"" + 8 + "\"";
            ArrayList<BaseBean> mELList = mAppEngine.getInfoList(8, condition);

            if (mELList != null && mELList.size() > 0) {

                ExerciseBean mEBean = (ExerciseBean) mELList.get(0);

                if (mEBean == null) {

                    mChapId.add("0");
                    return 0;
                }

                exEdgeId = mEBean.getExEdgeID();

            } else {

                mChapId.add("0");
                return 0;
            }

            condition = "exEdgeID=" + "\"" + exEdgeId + "\" and catType=\"21\"";
            ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, condition);

            if (mPList != null && mPList.size() > 0) {

                int aveScore=0;

                for (int k = 0; k < mPList.size(); k++) {

                    String watchId = ((PracticeBean) mPList.get(k)).getPracEdgeID();

                    // Every practice ID used for a score is appended to mChapId.
                    mChapId.add(watchId);

                    aveScore+=Math.ceil(AppUtility.getScnScore(watchId, this.mContext,"0"));

                }

                irProfile = aveScore/mPList.size();

            } else {

                mChapId.add("0");
                // With no practices, a scenario that has no questions scores 100 and any other
                // scores 0.
                irProfile = (totalQues < 1) ? 100 : 0;
            }


        } else {

            mChapId.add("0");
            irProfile = 0;

        }//End of else();

        return irProfile;
    }

    /**
     * Returns 1 only when the watch, enact and review edge IDs each have a row from
     * getInfoList(17) for this licence key; it returns 0 at the first one that is missing.
     */
    private int isCompScnPractice(PracticeBean pBean) {

        if (pBean == null) {

            logError("Inside isCompScnPractice() : mPBean is null.");
            return 0;
        }

        int watchCompFlg = 0;
        int enactCompFlg = 0;
        int reviewCompFlg = 0;

        String condition = "edgeID = \"" + pBean.getWatchEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> mTList = mAppEngine.getInfoList(17, condition);

        if (mTList != null && mTList.size() > 0) {

            watchCompFlg = 1;

        } else {

            return 0;
        }

        condition = "edgeID = \"" + pBean.getEnactEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        mTList = mAppEngine.getInfoList(17, condition);

        if (mTList != null && mTList.size() > 0) {

            enactCompFlg = 1;

        } else {
            return 0;
        }

        condition = "edgeID = \"" + pBean.getReviewEdgeID() + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        mTList = mAppEngine.getInfoList(17, condition);

        if (mTList != null && mTList.size() > 0) {

            reviewCompFlg = 1;

        } else {

            return 0;
        }

        if (watchCompFlg == 1 && enactCompFlg == 1 && reviewCompFlg == 1) {

            return 1;
        }

        return 0;
    }
    /**
     * Fetches the performance data off the UI thread and hands the result to setChartData on the
     * UI thread.
     */
    private class GetDailyGoalAsynch extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The response field is reset on each run so a failed request cannot return an
                // earlier reply.
                response = "";
                //initialize the rquest bean
                GetMyPerformanceReq getMyPerformanceReq = new GetMyPerformanceReq();
                GetMyPerformanceParam getMyPerformanceParam = new GetMyPerformanceParam();

                getMyPerformanceParam.setCourse_code(AppConfig.COURSE_CODE);
                getMyPerformanceParam.setPackage_code(ReleaseConstant.Static_Licence_Key);

                getMyPerformanceReq.setDecree("getUserPerformance");

                // Getting token from sharedpreference
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", 0);
                String token = prefs.getString("token", "");
                getMyPerformanceReq.setToken(token);

                getMyPerformanceReq.setParam(getMyPerformanceParam);

                ObjectMapper objectMapper = new ObjectMapper();

                EngineResponse engineResp = new EngineResponse();

                try {
                    String semdMsg = objectMapper.writeValueAsString(getMyPerformanceReq);
                    // Sends the serialised "getUserPerformance" request to service.php; only the
                    // response body is passed on.
                    NetworkResponse netRes = AppEngine.mNetwork.sendServerReq("service.php", semdMsg);

                    engineResp.respCode = netRes.netRespCode;
                    engineResp.resStr = netRes.respStr;

                    response = engineResp.resStr;

                } catch (JsonGenerationException e) {
                    // Any serialisation or network I/O error returns null, which onPostExecute
                    // treats as failure.
                    response = null;
                } catch (JsonMappingException e) {
                    response = null;
                } catch (IOException e) {
                    response = null;
                }


            } catch (Exception e) {
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // A reply that parses and contains "retVal" fills the screen. A null reply, a parse
            // error or an exception thrown inside setChartData instead shows the general error,
            // closes the dialog and finishes the screen.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject res=jsonObject.getJSONObject("retVal");

                    setChartData(res.toString());
                    return;

                } catch (Exception e) {


                }
            }
            Toast.makeText(mContext, getString(R.string.GENRAL_ERROR), Toast.LENGTH_LONG).show();

            mProgressDialog.dismiss();
            finish();

        }
    }



}// End of Activity ProfileActivity().
