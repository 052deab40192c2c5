/*
 * Shows a learner's performance dashboard in three tab panels: overall progress, per-skill detail
 * and test results. onCreateView binds the views, then setData starts an AsyncTaskRunner for a
 * course code, reads the current level from shared preferences and wires up the level picker and
 * tab switcher. In the background the task makes three blocking server requests in turn and stores
 * each raw JSON reply in a field (response, skillResponseData, TestResponse). Back on the main
 * thread, onPostExecute parses the overall reply into summary text, a per-skill bar chart and a
 * time-spent pie chart. It then calls setSkillData and setTestApiData, which parse the other two
 * stored replies. Picking another level through LoadTopicCourseWise cancels the running task and
 * starts a new one, and onDestroy cancels whichever task is current.
 */
package com.selrivia.practiceapp.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selrivia.practiceapp.adapter.ImprovmentAdapter;
import com.selrivia.practiceapp.adapter.LearningLevelAdapter;
import com.selrivia.practiceapp.adapter.PerformanceAdapter;
import com.selrivia.practiceapp.adapter.SkillAdapter;
import com.selrivia.practiceapp.adapter.TestAdapter;
import com.selrivia.practiceapp.adapter.TestRemidationAdapter;
import com.selrivia.practiceapp.adurobeans.OverallModel;
import com.selrivia.practiceapp.adurobeans.SkillModel;
import com.selrivia.practiceapp.appconstant.TestModel;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.PercentFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose view fields are bound once in initView and filled later, mostly from the task
 * callbacks and from the click callbacks passed to the list adapters.
 */
public class Activity_Performance extends Fragment {
    /**
     * Holds the most recently started load task. LoadTopicCourseWise replaces it, and onDestroy
     * cancels it, so it must refer to the live task for cancellation to reach it.
     */
    private AsyncTaskRunner asyncTaskRunner;
    private View view;
    TextView header_level;
    /**
     * Raw total_time_spent string of the skill being read in onPostExecute's loop. It can hold the
     * text "null" when the server sends a JSON null.
     */
    private String timespend;
    /**
     * Created in initView and used by setUserPic for cropping and rounding the photo, so initView
     * has to run before setUserPic.
     */
    private AppUtility mAppUtility = null;
    protected LLogger mElogger = null;
    RecyclerView recyclerView, rcv_remidation, rcv_remidation1, rcv_test,rcv_skill_remideation;
    RecyclerView rcv_levels;

    /**
     * testDonutProgress belongs to the first test panel and testDonutProgress1 to the second quiz
     * panel shown by setSeceledPositiontestQuizeData.
     */
    DonutProgress testDonutProgress, testDonutProgress1;
    DonutProgress donutProgress;
    ConstraintLayout test_layout;
    RadioGroup radioGroup;
    FrameLayout frameLayout,mShadowView;
    ConstraintLayout quize2;
    LinearLayout linearLayout;

    private String currentLevel;

    /**
     * Bar sizing for groupSetBarChart. With two data sets the group width is 2 * (0.3 + 0.05) +
     * 0.3 = 1.0, so each group fills exactly one x unit.
     */
    float barWidth = 0.3f;
    float barSpace = 0.05f;
    float groupSpace = 0.3f;

    /**
     * X position of the bar last tapped in the overall chart, rounded to an index into timespent.
     */
    private float barhightlight;
    private TextView tv_timespend, tv_modulecompleted, tv_taskcompleted,tv_timeDisplay;
    ConstraintLayout constraintLayout;
    ImageView arrow_down;
    ProgressBar progressBar;
    PieChart pieChart;
    PieData pieData;
    PieDataSet pieDataSet;
    /**
     * One pie entry per skill holding its total time spent in seconds. It is rebuilt on every
     * onPostExecute, so slice i always matches bar i of the same run.
     */
    ArrayList pieEntries;
    /**
     * One entry per skill, used only for its label when setPeiChart builds the custom legend.
     */
    ArrayList<PieEntry> pieDiscription;
    private BarChart chart1;
    private BarChart chart;
    private BarChart barcharts, testbarcharts;
    TextView tv_score, tv_level;
    TextView tv_answerCurrectly, tv_answerCurrectly1;

    TextView mLearningObjectiveTv,mTestRemediation_headTv;

    /**
     * Level string last chosen through LoadTopicCourseWise.
     */
    String mSelectedLevel = "";

    private RecyclerView rcv_skill;
    private RecyclerView rcv_performance;
    private RecyclerView rcv_improvement;


    TextView tv_avrg_score, tv_avrgtime, tv_progress, tv_time, tv_username;
    TextView tv_time1, tv_progress1, tv_quiz1, tv_quiz2;
    ImageView image_btn;
    ConstraintLayout const_ovarall, const_skill, const_test;
    ImageView img_module, img_task, img_time;
    /**
     * Seconds spent per skill, indexed the same way as the overall chart's bars. The bar tap
     * listener in setChartData reads it by the tapped x index.
     */
    ArrayList<Integer> timespent;
    BarChart testBarChart, testBarChart1;
    /**
     * Level shown in the header. It comes from the saved selection or from the stored score JSON,
     * and stays 0 if neither yields a value.
     */
    private int mCurrentLevel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setData, because setData writes to the views bound there, and
        // before setUserPic, which needs mAppUtility.
        view = inflater.inflate(R.layout.activity__performance, container, false);
        initView(view);
        setData();
        // setUserPic does nothing when no file exists at this path, so the default image stays.
        File file = new File(AppConfig.USER_PIC);
        setUserPic(file);
        setUserInfo();
        return view;
    }

    /**
     * Shows the name from the first record of info list 0. It falls back to "User" when the list
     * is null or empty, or when that record has no name.
     */
    private void setUserInfo() {
        ArrayList<BaseBean> baseBeans = BaseUI.mAppEngine.getInfoList(0,
                null);
        // The checks run left to right, so element 0 is only cast and read once the list is known
        // to be non-empty.
        if (baseBeans != null && baseBeans.size() > 0 && ((UserInfoBean) baseBeans.get(0)).getUserName() != null) {
            final UserInfoBean userInfo = (UserInfoBean) baseBeans.get(0);
            tv_username.setText(userInfo.getUserName());
        } else {
            tv_username.setText("User");
        }
    }

    /**
     * Looks up every view once and keeps the references in fields. It hides the level picker and
     * the skill and test panels so the overall panel is what shows first, then creates the logger
     * and utility helper.
     */
    public void initView(View view) {
        mLearningObjectiveTv = view.findViewById(R.id.tv_timecalculated);
        chart = (BarChart) view.findViewById(R.id.chart1);
        barcharts = (BarChart) view.findViewById(R.id.barchart);
        testbarcharts = (BarChart) view.findViewById(R.id.testbarchart);
        pieChart = view.findViewById(R.id.pieChart);
        chart1 = view.findViewById(R.id.barChart);
        recyclerView = view.findViewById(R.id.rcv_contentList);
        tv_score = view.findViewById(R.id.tv_score);
        radioGroup = view.findViewById(R.id.radioGroup);
        tv_level = view.findViewById(R.id.tv_level);
        frameLayout = view.findViewById(R.id.framlay);
        mShadowView = view.findViewById(R.id.shadowView);
        rcv_levels = view.findViewById(R.id.rcv_level);
        test_layout = view.findViewById(R.id.test);
        rcv_test = view.findViewById(R.id.rcv_test);
        header_level = view.findViewById(R.id.header_tv);
        tv_avrg_score = view.findViewById(R.id.total_min_comp);
        tv_avrgtime = view.findViewById(R.id.tv_avrgTime1);
        donutProgress = view.findViewById(R.id.dnt_skillprogress);
        testDonutProgress = view.findViewById(R.id.donutProgress_avrgtest);
        tv_progress = view.findViewById(R.id.total_percentage);
        tv_answerCurrectly = view.findViewById(R.id.tv_avquestion_attempted);
        tv_time = view.findViewById(R.id.tv_avrgTime);
        testBarChart = view.findViewById(R.id.testbarchart);
        rcv_remidation = view.findViewById(R.id.rcv_test_remideation);
        testDonutProgress1 = view.findViewById(R.id.donutProgress_avrgtest1);
        tv_progress1 = view.findViewById(R.id.total_min_comp1);
        tv_time1 = view.findViewById(R.id.tv_avrgTime1);
        testBarChart1 = view.findViewById(R.id.testbarchart1);
        rcv_remidation1 = view.findViewById(R.id.rcv_test_remideation1);
        quize2 = view.findViewById(R.id.quize2);
        // The second quiz panel stays hidden until setSeceledPositiontestQuizeData makes it
        // visible.
        quize2.setVisibility(View.GONE);
        image_btn = view.findViewById(R.id.image_btn);
        tv_username = view.findViewById(R.id.tv_username);
        const_ovarall = view.findViewById(R.id.include);
        const_skill = view.findViewById(R.id.skill_layout);
        const_test = view.findViewById(R.id.test_layout);
        img_module = view.findViewById(R.id.img_module);
        img_task = view.findViewById(R.id.img_task);
        img_time = view.findViewById(R.id.img_time);

        rcv_skill = view.findViewById(R.id.rcv_skill);
        rcv_improvement = view.findViewById(R.id.rcv_improvement);
        rcv_performance = view.findViewById(R.id.rcv_performance);
        linearLayout = view.findViewById(R.id.linearLayout7);
        tv_modulecompleted = view.findViewById(R.id.tv_modulecompleted);
        tv_taskcompleted = view.findViewById(R.id.tv_taskcompleted);
        tv_timespend = view.findViewById(R.id.tv_timespend);

        progressBar = view.findViewById(R.id.progressBar2);
        tv_timeDisplay = view.findViewById(R.id.tv_timeDisplay);
        constraintLayout = view.findViewById(R.id.cns_level);
        arrow_down = view.findViewById(R.id.arrow_down);

        tv_quiz2 = view.findViewById(R.id.tv_quiz2);
        tv_quiz1 = view.findViewById(R.id.tv_quiz);

        mTestRemediation_headTv = view.findViewById(R.id.textView55);

        // The level picker frame starts hidden. The header click handler in setData shows and
        // hides constraintLayout, the list inside it.
        frameLayout.setVisibility(View.GONE);
        const_skill.setVisibility(View.GONE);
        const_test.setVisibility(View.GONE);

        mElogger = LLogger.getInstance();

        mElogger.setTag("DashBoardActivity");

        // Takes the hosting activity, so this has to run while the fragment is attached, as it is
        // during onCreateView.
        mAppUtility = new AppUtility(getActivity(), mElogger);

    }

    /**
     * Draws the overall per-skill score chart. list gives one label per bar, matched by bar x
     * index, and the y axis is fixed to 0–100 percent. A tap on a bar shows that skill's time
     * spent and highlights the pie slice with the same index.
     */
    private void setChartData(final ArrayList list, ArrayList<BarEntry> yval) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.moveViewToX(10);
        chart.animateY(3000, Easing.EaseInBounce);

        BarDataSet set = new BarDataSet(yval, "Data_set");
        set.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set.setDrawValues(false);

        BarData data = new BarData(set);
        // Entries sit at whole-number x positions, so a width of 0.5 leaves half a unit of gap
        // between neighbouring bars.
        data.setBarWidth(0.5f); // set custom bar width

        chart.setData(data);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        XAxis xAxisT = chart.getXAxis();

        // One label per skill. Granularity 1 keeps the labels on whole-number x values, which
        // IndexAxisValueFormatter then maps to list positions.
        xAxisT.setLabelCount(list.size());
        xAxisT.setGranularity(1);
        xAxisT.setTextSize(8f);
        xAxisT.setDrawLabels(true);
        xAxisT.setDrawAxisLine(false);

        // Maps x value i to list.get(i). This relies on onPostExecute creating each BarEntry with
        // x equal to its loop index.
        xAxisT.setValueFormatter(new IndexAxisValueFormatter(list));
        chart.setExtraBottomOffset(5);

        chart.getAxisRight().setEnabled(true);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getXAxis().setDrawGridLines(false);  // Remove x axis vertical grid lines
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);

        // yAxisR refers to the left axis and yAxisL to the right one. The left axis labels were
        // turned off just above and are turned on again here, and the later call wins. The right
        // axis is then disabled, so the percent labels appear on the left.
        YAxis yAxisR = chart.getAxisLeft();
        YAxis yAxisL = chart.getAxisRight();

        yAxisR.setDrawLabels(true);
        yAxisR.setDrawAxisLine(false);

        yAxisL.setDrawGridLines(false);
        yAxisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisL.setDrawLabels(true);
        yAxisL.setDrawAxisLine(false);
        yAxisL.setEnabled(false);

        // A fixed 0–100 range keeps bar heights comparable as percentages, whatever the largest
        // value in the data.
        yAxisR.setAxisMinimum(0);
        yAxisR.setAxisMaximum(100);
        yAxisR.setValueFormatter(new PercentFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's x is the skill index stored as a float, and rounding turns it back
                // into a list index for timespent and the pie.
                barhightlight = e.getX();
                float y = e.getY();
                int index = Math.round(barhightlight);

                Log.d("SYNCMGR", "onValueSelected: " + index);
                // Splits seconds into parts. For 3725: 3725 % 60 = 5 s, (3725 / 60) % 60 = 62 % 60
                // = 2 min, 3725 / 3600 = 1 hr, shown as "1hr 2min 5s".
                long seconds = timespent.get(index) % 60;
                long minutes = (timespent.get(index) / 60) % 60;
                long hours = (timespent.get(index) / (60 * 60));


                // the first selection is skipped; later ones show the skill's time spent
                if (check==false) { check=true;

                } else if (check==true) {
                    tv_timeDisplay.setText(hours+"hr "+minutes+"min "+seconds+"s");
               }pieChart.highlightValue(index,0,false);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Starts the background load for the default course before anything else. It then resolves the
     * level to show and sets up the level picker, the tab switcher and the list layouts, none of
     * which depend on the load finishing.
     */
    private void setData() {
        asyncTaskRunner = new AsyncTaskRunner();
        asyncTaskRunner.execute(AppConfig.COURSE_CODE);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String mLteScore = sharedPreferences.getString("LTE_Score", "");
        // "-1" is the default when no level has been chosen, so the check below falls through to
        // the stored score JSON.
        String lLevel = sharedPreferences.getString("selectedLevel", "-1");
        int mSelectedLvl = Integer.parseInt(lLevel);
        // If the stored score is missing or is not valid JSON, parsing throws. The empty catch
        // then leaves mCurrentLevel as it was, which is 0 on first creation.
        try {
            if (mSelectedLvl > 0) {
                mCurrentLevel = mSelectedLvl;
            } else {
                JSONObject mUserLevelObj = new JSONObject(mLteScore);
                // The presence of "score" decides whether "user_current_level" is read. If that
                // key is absent, getInt throws and the catch keeps the previous level.
                if (mUserLevelObj.has("score")) {
                    mCurrentLevel = mUserLevelObj.getInt("user_current_level");
                }
            }
        } catch (Exception ex) {
        }
        header_level.setText("Level " + mCurrentLevel);
        tv_score.setText("" + (mCurrentLevel));
        rcv_levels.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the current level as a string together with this fragment.
        rcv_levels.setAdapter(new LearningLevelAdapter("" + mCurrentLevel, this));

        // Toggles the level picker using the open flag. Opening fades it in and flips the arrow to
        // 180°, and closing fades it out and turns the arrow back.
        view.findViewById(R.id.level_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!open) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    // Starts fully transparent so the animation below visibly fades the picker in.
                    constraintLayout.setAlpha(0.0f);
                    // Clears the listener that a previous close animation left on this view's
                    // animator. Without this, that listener's onAnimationEnd would run again and
                    // hide the picker right after it opens.
                    constraintLayout.animate().translationY(0).alpha(1.0f).setDuration(1000).setListener(null);

                    // Rotates about the arrow's own centre, and setFillAfter keeps the final angle
                    // so the arrow stays flipped once the animation ends.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    arrow_down.startAnimation(rotateAnimation);
                    mShadowView.setVisibility(View.VISIBLE);
                    open = true;
                } else {

                    // The view is set GONE only in onAnimationEnd, so the fade-out has time to
                    // show before the picker and its shadow leave the layout.
                    constraintLayout.animate().translationY(0)
                            .setDuration(1000).alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    constraintLayout.setVisibility(View.GONE);
                                    mShadowView.setVisibility(View.GONE);
                                }
                            });
                    // Runs the rotation from 180 back to 0, undoing the opening turn.
                    RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    arrow_down.startAnimation(rotateAnimation);
                    open = false;
                }
            }
        });

        img_module.setBackgroundResource(R.drawable.circle_bg);
        // The shared circle drawable gets a different tint on each of the three icons.
        img_module.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_yellow)));

        img_task.setBackgroundResource(R.drawable.circle_bg);
        img_task.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_green)));

        img_time.setBackgroundResource(R.drawable.circle_bg);
        img_time.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_red)));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new PerformanceAdapter());

        // Switches panels by the checked button's visible text. "OVERALL" shows the overall panel,
        // "TESTS" the test panel, and any other text the skill panel, so renaming a button changes
        // which panel it opens.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    // The checked button's label takes the accent colour.
                    rb.setTextColor(getResources().getColor((R.color.mepro_color)));

                    if (rb.getText().equals("OVERALL")) {

                        const_ovarall.setVisibility(View.VISIBLE);
                        const_skill.setVisibility(View.GONE);
                        const_test.setVisibility(View.GONE);

                    } else if (rb.getText().equals("TESTS")) {
                        const_ovarall.setVisibility(View.GONE);
                        const_skill.setVisibility(View.GONE);
                        const_test.setVisibility(View.VISIBLE);

                    } else {
                        const_ovarall.setVisibility(View.GONE);
                        const_skill.setVisibility(View.VISIBLE);
                        const_test.setVisibility(View.GONE);
                    }
                } else {
                    rb.setTextColor(getResources().getColor((R.color.White)));
                }
            }
        });
        // Sets the layout managers up front. Their adapters arrive later from setSkillData,
        // setSkillDatas, setTestApiData and the test detail methods.
        rcv_skill.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcv_performance.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_improvement.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both remediation lists lay their items out in a two-column grid.
        rcv_remidation.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcv_remidation1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcv_test.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * True while the level picker is shown. It is flipped by the header click handler.
     */
    boolean open = false;

    /**
     * Set to true by the first bar selection in setChartData. Only later selections update
     * tv_timeDisplay.
     */
    boolean check = false;

    boolean selectedleve = false;

    boolean isSkilDefultData = false;

    /**
     * Builds a grouped bar chart with two data sets of fixed values over six skill labels.
     * groupBars lays out group i over the x interval [i, i+1), and the axis labels are centred in
     * each interval.
     */
    private void groupSetBarChart() {
        chart1.setDrawBarShadow(false);
        chart1.setDrawValueAboveBar(true);
        chart1.getDescription().setEnabled(false);
        chart1.setPinchZoom(false);
        chart1.setScaleEnabled(false);
        chart1.setDrawBarShadow(false);
        chart1.setDrawGridBackground(false);
        chart1.setScaleEnabled(false);

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("Readng");
        xVals.add("Listening");
        xVals.add("Writing");
        xVals.add("Speaking");
        xVals.add("Grammar");
        xVals.add("Vocabalary");

        ArrayList<BarEntry> barEntriesGroup1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> barEntriesGroup2 = new ArrayList<BarEntry>();

        // first bar in the group
        barEntriesGroup1.add(new BarEntry(1, 20f));
        barEntriesGroup2.add(new BarEntry(1, 10f));
        // second bar in the group
        barEntriesGroup1.add(new BarEntry(2, 30f));
        barEntriesGroup2.add(new BarEntry(2, 80f));

        // third bar
        barEntriesGroup1.add(new BarEntry(3, 50f));
        barEntriesGroup2.add(new BarEntry(3, 60f));

        // fourth bar
        barEntriesGroup1.add(new BarEntry(4, 10f));
        barEntriesGroup2.add(new BarEntry(4, 80));

        // fifth bar
        barEntriesGroup1.add(new BarEntry(5, 15f));
        barEntriesGroup2.add(new BarEntry(5, 100));

        barEntriesGroup1.add(new BarEntry(6, 60));
        barEntriesGroup2.add(new BarEntry(6, 0));

        // The first set has no label and the second is labelled "Professional". The legend is
        // disabled further down, so neither label is drawn.
        BarDataSet barDataSet1 = new BarDataSet(barEntriesGroup1, null);
        barDataSet1.setColor(Color.parseColor("#CC4541"));
        barDataSet1.setDrawValues(false);

        BarDataSet barDataSet2 = new BarDataSet(barEntriesGroup2, "Professional");
        barDataSet2.setColor(Color.parseColor("#FFB901"));
        barDataSet2.setDrawValues(false);
        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueFormatter(new LargeValueFormatter());
        chart1.setData(barData);
        // The bar width must be set before getGroupWidth and groupBars, because both compute
        // positions from it.
        chart1.getBarData().setBarWidth(barWidth);
        chart1.getXAxis().setAxisMinimum(0);
        // 0 + 1.0 * 6 = 6, so the axis spans exactly the six groups.
        chart1.getXAxis().setAxisMaximum(0 + chart1.getBarData().getGroupWidth(groupSpace, barSpace) * 6);
        chart1.groupBars(0, groupSpace, barSpace);
        ((BarData) chart1.getData()).setHighlightEnabled(false);
        chart1.invalidate();

        Legend mLegend = chart1.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(true);
        mLegend.setYOffset(20f);
        mLegend.setXOffset(0f);
        mLegend.setYEntrySpace(0f);
        mLegend.setTextSize(8f);
        mLegend.setEnabled(false);

        XAxis xAxis = chart1.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Without centring, each label would sit at the left edge of its group instead of under
        // the middle of its two bars.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMaximum(6);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        YAxis leftAxis = chart1.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setEnabled(false);

        chart1.getXAxis().setDrawGridLines(false);  // Remove x axis vertical grid lines
        chart1.getAxisLeft().setDrawGridLines(false);
        chart1.getAxisRight().setDrawGridLines(false);

        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setDrawAxisLine(false);
    }

    /**
     * Draws the time-spent pie from pieEntries using colorArray and builds a legend from
     * pieDiscription's skill names. It reads the lists onPostExecute fills, so it has to run after
     * that loop.
     */
    private void setPeiChart() {


        pieDataSet = new PieDataSet(pieEntries, "abc");
        // Slice i takes colour i. The chart library repeats the colour list when there are more
        // slices than colours.
        pieDataSet.setColors(colorArray);
        pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.setHoleRadius(70f);
        // Taps on the pie are off. Its highlight is driven by the overall bar chart's tap listener
        // through highlightValue.
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieDataSet.setSliceSpace(.2f);
        pieDataSet.setDrawValues(false);
        // This later call replaces the 0.2 spacing set two lines above, so slices end up 8 apart.
        pieDataSet.setSliceSpace(8f);

        pieChart.invalidate();

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Toast.makeText(getActivity(), "" + h.getX() + e.getX(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        Legend l = pieChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // One legend entry per skill, coloured to match the pie slice with the same index.
        for (int i = 0; i < pieDiscription.size(); i++) {
            LegendEntry entry = new LegendEntry();
            entry.formColor = colorArray[i];
            entry.label = pieDiscription.get(i).getLabel();
            entries.add(entry);
        }
        // A custom list replaces the legend the chart would otherwise build from the data set.
        l.setCustom(entries);
        l.setYOffset(10f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
    }

    /**
     * Raw reply of the overall request. doInBackground returns it, so onPostExecute receives it.
     */
    String response = null;

    /**
     * Builds the overall-data request from the course code, the saved token, the package code, app
     * version, platform and device id. It serialises the request to JSON, sends it as
     * "get_test_data" and stores the reply text in response. The call blocks, so it runs from
     * doInBackground. If it throws, response keeps whatever it held before.
     */
    private void getOverallData(String course_code) {

        OverallModel overallModel = new OverallModel();
        overallModel.setDecree("course_overall_data");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // An empty token is sent when none has been saved.
        String mToken = sharedPreferences.getString("token", "");
        overallModel.setToken(mToken);
        OverallModel.OverallParams overallParams = new OverallModel.OverallParams();
        overallParams.setCourse_code(course_code);
        overallParams.setPackage_code(ReleaseConstant.Static_Licence_Key);
        overallModel.setAppVersion(ReleaseConstant.APP_VERSION);
        overallModel.setPlatform(ReleaseConstant.PLATFORM);
        // The device's secure Android id is sent along with the request.
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        overallModel.setDeviceId(android_id);
        overallModel.setParam(overallParams);

        ObjectMapper Obj = new ObjectMapper();
        NetworkResponse res = null;
        EngineResponse engineRes = new EngineResponse();
        try {
            // Jackson turns the request model's properties into the JSON body.
            String jsonStr = Obj.writeValueAsString(overallModel);
            res = AppEngine.mNetwork.sendServerReq("get_test_data", jsonStr);
            engineRes.respCode = res.netRespCode;
            engineRes.resStr = res.respStr;
            response = engineRes.resStr;
            Log.d("SYNCMGR", "getOverallData: " + response);

        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: JsonGenerationException " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: IOException " + e.getMessage() + "_" + e.getLocalizedMessage());
        }
    }

    /**
     * Raw reply of the skill request, parsed later by setSkillData on the main thread.
     */
    private String skillResponseData;

    /**
     * Same request flow as getOverallData, but with the skill-data decree and no package code. The
     * reply goes to skillResponseData, and a failed call leaves the field as it was.
     */
    public void getskillData(String course_code) {

        SkillModel skillModel = new SkillModel();

        skillModel.setDecree("course_skill_data");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        skillModel.setToken(mToken);
        SkillModel.SkillParams skillParams = new SkillModel.SkillParams();
        skillParams.setCourse_code(course_code);
        skillModel.setAppVersion(ReleaseConstant.APP_VERSION);
        skillModel.setPlatform(ReleaseConstant.PLATFORM);
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        skillModel.setDeviceId(android_id);
        skillModel.setParam(skillParams);

        ObjectMapper Obj = new ObjectMapper();
        NetworkResponse res = null;
        EngineResponse engineRes = new EngineResponse();
        try {
            String jsonStr = Obj.writeValueAsString(skillModel);
            res = AppEngine.mNetwork.sendServerReq("get_test_data", jsonStr);
            engineRes.respCode = res.netRespCode;
            engineRes.resStr = res.respStr;
            skillResponseData = engineRes.resStr;
            Log.d("SYNCMGR", "getOverallData1: " + skillResponseData);

        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: JsonGenerationException " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: IOException " + e.getMessage() + "_" + e.getLocalizedMessage());
        }

    }

    /**
     * Raw reply of the test request, parsed later by setTestApiData.
     */
    private String TestResponse;

    /**
     * Same request flow again, with the test-data decree. The reply is stored in TestResponse.
     */
    public void getTestData(String course_code) {

        TestModel testModel = new TestModel();

        testModel.setDecree("get_test_data");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        testModel.setToken(mToken);
        TestModel.TestModelParams testModelParams = new TestModel.TestModelParams();
        testModelParams.setCourse_code(course_code);
        testModel.setAppVersion(ReleaseConstant.APP_VERSION);
        testModel.setPlatform(ReleaseConstant.PLATFORM);
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        testModel.setDeviceId(android_id);
        testModel.setParam(testModelParams);

        ObjectMapper Obj = new ObjectMapper();
        NetworkResponse res = null;
        EngineResponse engineRes = new EngineResponse();
        try {
            String jsonStr = Obj.writeValueAsString(testModel);
            res = AppEngine.mNetwork.sendServerReq("get_test_data", jsonStr);
            engineRes.respCode = res.netRespCode;
            engineRes.resStr = res.respStr;
            TestResponse = engineRes.resStr;
            Log.d("SYNCMGR", "getOverallData2: " + engineRes.resStr);

        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: JsonGenerationException " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: IOException " + e.getMessage() + "_" + e.getLocalizedMessage());
        }

    }

    /**
     * Parses retVal.SkillArr from the stored skill reply and shows the first skill's detail. It
     * then fills the horizontal skill list, whose click callback shows the tapped skill through
     * setSkillDatas. An empty array makes getJSONObject(0) throw, so the catch logs it and no
     * adapter is set.
     */
    public void setSkillData() {
        if (skillResponseData == null)
            return;
        try {
            JSONObject jsonObject = new JSONObject(skillResponseData);
            JSONObject retVal = jsonObject.getJSONObject("retVal");
            JSONArray jsonArray = retVal.getJSONArray("SkillArr");
            // show the first skill, then let the skill list switch the shown one
            setSkillDatas(jsonArray.getJSONObject(0));
            rcv_skill.setAdapter(new SkillAdapter(getActivity(), new SkillAdapter.OnClick() {
                @Override
                public void onClick(JSONObject jsonObject) {
                    setSkillDatas(jsonObject);
                }
            }, jsonArray));
        } catch (Exception ex) {
            Log.d("SYNCMGR", "setSkillDataExecute: " + ex.getMessage());
        }
    }

    /**
     * Decodes the saved photo, crops it to a size chosen by screen class, rounds it and sets it as
     * the profile button's background.
     */
    private void setUserPic(File file) {
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            DisplayMetrics metrics;
            metrics = getResources().getDisplayMetrics();
            int dpi = metrics.densityDpi;
            // Masking screenLayout gives the screen size class. Extra-large screens are checked
            // first, so they always get 290 whatever their density.
            int screenSize = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
            Bitmap rotatedBitmap = null;
            Bitmap croppedBitmap = null;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                croppedBitmap = mAppUtility.cropImage(bitmap, getActivity(), 290, 290);
            } else if (dpi > 120 && dpi <= 160) {
                croppedBitmap = mAppUtility.cropImage(bitmap, getActivity(), 100, 100);
            } else if (dpi > 160 && dpi <= 240) {
                croppedBitmap = mAppUtility.cropImage(bitmap, getActivity(), 150, 150);
            } else if (dpi > 240 && dpi <= 320) {
                croppedBitmap = mAppUtility.cropImage(bitmap, getActivity(), 180, 180);
            } else {
                croppedBitmap = mAppUtility.cropImage(bitmap, getActivity(), 250, 250);
            }
            Matrix matrix = new Matrix();
            // A rotation of 0 leaves the matrix as the identity, so the copy keeps the cropped
            // image's orientation.
            matrix.postRotate(0);
            rotatedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0,
                    croppedBitmap.getWidth(), croppedBitmap.getHeight(),
                    matrix, true);

            BitmapDrawable bmd = new BitmapDrawable(getResources(),
                    mAppUtility.getCircularBitmap(rotatedBitmap));

            // The drawable wraps the bitmap returned by getCircularBitmap, which is the one the
            // button keeps drawing.
            image_btn.setBackground(bmd);
            // The cropped and rotated bitmaps are recycled only after the circular bitmap has been
            // made from them.
            croppedBitmap.recycle();
            rotatedBitmap.recycle();

        }
    }

    /**
     * Reloads the dashboard for level s. It returns true after starting a load for the level's
     * first course code, or shows a toast and returns false when the level has no courses, leaving
     * the current data in place.
     */
    public boolean LoadTopicCourseWise(String s) {

        ArrayList<String> CoursecodeList = AppUtility.GetCourseByLevel(s);
        if (CoursecodeList != null && CoursecodeList.size() > 0) {
            mSelectedLevel = s;

            progressBar.setVisibility(View.VISIBLE);
            // Cancelling before starting the replacement keeps the old task's onPostExecute from
            // running and overwriting the views for the new level.
            asyncTaskRunner.cancel(true);
            asyncTaskRunner = new AsyncTaskRunner();
            // Only the first course code of the level is loaded.
            asyncTaskRunner.execute(CoursecodeList.get(0));
            tv_score.setText(s);
            header_level.setText("Level " + s);
            return true;
        } else {
            Toast.makeText(getContext(), "Currently there is no module for this level.", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    /**
     * Fills the skill panel for one skill object: average score as text and donut, completed over
     * total chapters, average time per question, a bar per topic labelled M1, M2 and so on, and
     * lists of strong and weak topics.
     */
    public void setSkillDatas(JSONObject jsonObject) {

        ArrayList<String> xAxis = new ArrayList<>();
        ArrayList<BarEntry> yAxis = new ArrayList<>();

        try {
            int aavgSkillScore = jsonObject.getInt("avgSkillScore");
            int average_time_sp_ques = jsonObject.getInt("average_time_sp_ques");

            tv_avrg_score.setText(aavgSkillScore+"%");
            mLearningObjectiveTv.setText( jsonObject.getInt("complChapter") + "/" +
                    jsonObject.getInt("ttlChapter" ));
            donutProgress.setProgress(aavgSkillScore);
            // Splits seconds into minutes and seconds. For 135: 135 / 60 = 2 min and 135 % 60 =
            // 15, shown as "2min 15sec". The 0 branch prints the same text the formula would give.
            if (average_time_sp_ques != 0) {
                long average_time_sp_quesSeconds = average_time_sp_ques;
                long howManyMinutes = average_time_sp_quesSeconds / 60L;
                int secondsRemainAfterCountingMinutes = (int) (average_time_sp_quesSeconds % 60);

                tv_avrgtime.setText(howManyMinutes + "min " + secondsRemainAfterCountingMinutes + "sec");

            } else {
                tv_avrgtime.setText("0min 0sec");
            }
            // Each topic's topicPer becomes bar i, and its label is "M" followed by i + 1.
            JSONArray topicArray = jsonObject.getJSONArray("topicArr");
            for (int i = 0; i < topicArray.length(); i++) {
                JSONObject topicObject = topicArray.getJSONObject(i);
                xAxis.add("M" + (i + 1));
                yAxis.add(new BarEntry(i, topicObject.getInt("topicPer")));

            }
            JSONArray scoreAboveSeventy = jsonObject.getJSONArray("scoreAboveSeventy");
            JSONArray scoreBelowSixty = jsonObject.getJSONArray("scoreBelowSixty");

            // The boolean tells ImprovmentAdapter which of the two lists it is showing.
            rcv_performance.setAdapter(new ImprovmentAdapter(scoreAboveSeventy, true));
            rcv_improvement.setAdapter(new ImprovmentAdapter(scoreBelowSixty, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs outside the try, so the chart is redrawn with whatever topics were parsed,
        // even none.
        setBarChartData(yAxis, xAxis);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not reach onPostExecute, so no views are filled after the
        // fragment is destroyed. The latest task, including one started by LoadTopicCourseWise, is held
        // in asyncTaskRunner.
        asyncTaskRunner.cancel(true);
    }

    /**
     * Parses retVal.assessmentArr from the stored test reply, shows the first assessment and fills
     * the horizontal test list, whose click callback shows the tapped one. An empty array throws
     * from getJSONObject(0), which is caught, and the list gets no adapter.
     */
    public void setTestApiData() {
        // Nothing is shown until the test request has stored a reply.
        if (TestResponse == null)
            return;
        try {
            JSONObject jsonObject = new JSONObject(TestResponse);
            JSONObject retval = jsonObject.getJSONObject("retVal");
            JSONArray assessmentArr = retval.getJSONArray("assessmentArr");
            setSeceledPositiontestData(assessmentArr.getJSONObject(0));
            rcv_test.setAdapter(new TestAdapter(new TestAdapter.OnClick() {
                @Override
                public void onClick(JSONObject jsonObject) {
                    setSelectedTestData(jsonObject, true);
                }
            }, assessmentArr));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the skill panel's per-topic chart with the same layout as setChartData: 0–100 percent
     * axis on the left, one label per bar, half-width bars. Pinch scaling is on, with at most 20
     * bars visible at once.
     */
    private void setBarChartData(ArrayList<BarEntry> series, ArrayList xAxis) {

        barcharts.setDrawBarShadow(false);
        barcharts.setDrawValueAboveBar(true);
        barcharts.getDescription().setEnabled(false);
        barcharts.setMaxVisibleValueCount(60);
        barcharts.setDrawGridBackground(false);
        barcharts.setScaleEnabled(true);
        barcharts.setVisibleXRangeMaximum(20);
        barcharts.moveViewToX(10);
        barcharts.animateY(3000, Easing.EaseInBounce);

        BarDataSet set = new BarDataSet(series, "Data_set");
        set.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set.setDrawValues(false);

        BarData data = new BarData(set);
        data.setBarWidth(0.5f); // set custom bar width

        barcharts.setData(data);

        XAxis xAxisT = barcharts.getXAxis();
        xAxisT.setDrawGridLines(false);
        xAxisT.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisT.setLabelCount(xAxis.size());
        xAxisT.setGranularity(1);
        xAxisT.setDrawLabels(true);
        xAxisT.setDrawAxisLine(false);

        xAxisT.setValueFormatter(new IndexAxisValueFormatter(xAxis));

        barcharts.getAxisRight().setEnabled(true);
        barcharts.getAxisLeft().setDrawLabels(false);
        barcharts.getXAxis().setDrawGridLines(false);  // Remove x axis vertical grid lines
        barcharts.getAxisLeft().setDrawGridLines(false);
        barcharts.getAxisRight().setDrawGridLines(false);

        YAxis yAxisR = barcharts.getAxisLeft();
        YAxis yAxisL = barcharts.getAxisRight();

        yAxisR.setDrawLabels(true);
        yAxisR.setDrawAxisLine(false);

        yAxisL.setDrawGridLines(false);
        yAxisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisL.setDrawLabels(true);
        yAxisL.setDrawAxisLine(false);
        yAxisL.setEnabled(false);

        yAxisR.setAxisMinimum(0);
        yAxisR.setAxisMaximum(100);
        yAxisR.setValueFormatter(new PercentFormatter());

        Legend l = barcharts.getLegend();
        l.setEnabled(false);

        // Tapping a bar on this chart does nothing.
        barcharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * istest1 is ignored, and the object is passed on unchanged.
     */
    public void setSelectedTestData(JSONObject jsonObject, boolean istest1) {

        setSeceledPositiontestData(jsonObject);
    }

    /**
     * Fills the first test panel from one assessment: percent correct, correct over total, average
     * time, a bar per skill for percent correct and, for type 2 assessments only, a remediation
     * list. The bars and the remediation list are updated only when the assessment has at least
     * one skill.
     */
    public void setSeceledPositiontestData(JSONObject jsonObject) {
        ArrayList<String> xAxis = new ArrayList<>();
        ArrayList<BarEntry> yAxis = new ArrayList<>();
        try {


            int qCount = jsonObject.getInt("qCount");
            int totalCrrct = jsonObject.getInt("totalCrrct");
            int avg_time_sp = jsonObject.getInt("avg_time_sp");
            String name = jsonObject.getString("name");
            String remediation_edge_id = jsonObject.getString("remediation_edge_id");
            JSONArray skill = jsonObject.getJSONArray("skill");

            // Integer percent, e.g. 7 correct of 9 gives 700 / 9 = 77%. With no correct answers,
            // 0% is shown directly, and the qCount check avoids dividing by zero.
            if (totalCrrct != 0) {
                int per = 0;
                if (qCount > 0){
                    per =
                            (totalCrrct * 100 / qCount);

                }
                testDonutProgress.setProgress(per);
                tv_progress.setText(per + "%");
            } else {
                testDonutProgress.setProgress(0);
                tv_progress.setText("0%");
            }


            // With no questions the label shows "0" instead of a fraction.
            if (qCount>0) {
                tv_answerCurrectly.setText(totalCrrct + "/" + qCount);
            }else {
                tv_answerCurrectly.setText("0");
            }

            // For 95 seconds: 95 / 60 = 1 min and 95 % 60 = 35, shown as "1min 35sec".
            long avg_SolutionSeconds = avg_time_sp;
            long avg_SolutionMinutes = avg_SolutionSeconds / 60L;
            int secondsSolutionRemainAfterCountingMinutes = (int) (avg_SolutionSeconds % 60);

            tv_time.setText(avg_SolutionMinutes + "min " + secondsSolutionRemainAfterCountingMinutes + "sec");


            // getJSONArray throws instead of returning null when the key is missing, so the length
            // test is what decides here. An empty skill list leaves the previous chart and
            // remediation list in place.
            if (skill != null && skill.length() > 0) {
                for (int i = 0; i < skill.length(); i++) {
                    JSONObject skillObject = skill.getJSONObject(i);
                    xAxis.add(skillObject.getString("skill_name"));

                    // Percent correct per skill, e.g. 3 of 4 attempted gives 75. It stays 0 when
                    // nothing was attempted.
                    int percentageCalc = 0;
                    if (skillObject.getInt("attempted_question") > 0)
                        percentageCalc = (skillObject.getInt("total_correct") * 100 / skillObject.getInt("attempted_question"));
                    yAxis.add(new BarEntry(i, percentageCalc));
                }
                // Only type 2 assessments show the remediation list and its heading. Other types
                // hide both.
                if (jsonObject.getInt("type") == 2) {
                        rcv_remidation.setAdapter(new TestRemidationAdapter(skill, remediation_edge_id));
                        rcv_remidation.setVisibility(View.VISIBLE);
                        mTestRemediation_headTv.setVisibility(View.VISIBLE);
                } else {
                    rcv_remidation.setVisibility(View.GONE);
                    mTestRemediation_headTv.setVisibility(View.GONE);
                }
                setTestBarChart(yAxis, xAxis);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slice and legend colours, applied in order by skill index.
     */
    int[] colorArray = {
            Color.parseColor("#00a5a4"),
            Color.parseColor("#643474"),
            Color.parseColor("#336187"),
            Color.parseColor("#63c033"),
            Color.parseColor("#5DA7D5"),
            Color.parseColor("#ffeabb"),
            Color.parseColor("#047B9D")};

    /**
     * Draws the first test panel's per-skill chart, with the same layout as the other
     * single-series charts. It invalidates explicitly once the data and axes are set.
     */
    public void setTestBarChart(final ArrayList<BarEntry> yAxis, final ArrayList xAxis) {

        testBarChart.setDrawBarShadow(false);
        testBarChart.setDrawValueAboveBar(true);
        testBarChart.getDescription().setEnabled(false);
        testBarChart.setDrawGridBackground(false);
        testBarChart.setScaleEnabled(true);
        testBarChart.setVisibleXRangeMaximum(20);
        testBarChart.moveViewToX(10);
        testBarChart.animateY(3000, Easing.EaseInBounce);

        BarDataSet set1 = new BarDataSet(yAxis, "Data_set");
        set1.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set1.setDrawValues(false);

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f); // set custom bar width

        testBarChart.setData(data);

        XAxis xAxisT = testBarChart.getXAxis();
        xAxisT.setDrawGridLines(false);
        xAxisT.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisT.setLabelCount(xAxis.size());
        xAxisT.setGranularity(1);
        xAxisT.setDrawLabels(true);
        xAxisT.setDrawAxisLine(false);

        xAxisT.setValueFormatter(new IndexAxisValueFormatter(xAxis));

        testBarChart.getAxisRight().setEnabled(true);
        testBarChart.getAxisLeft().setDrawLabels(false);
        testBarChart.getXAxis().setDrawGridLines(false);  // Remove x axis vertical grid lines
        testBarChart.getAxisLeft().setDrawGridLines(false);
        testBarChart.getAxisRight().setDrawGridLines(false);


        YAxis yAxisR = testBarChart.getAxisLeft();
        YAxis yAxisL = testBarChart.getAxisRight();

        yAxisR.setDrawLabels(true);
        yAxisR.setDrawAxisLine(false);

        yAxisL.setDrawGridLines(false);
        yAxisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisL.setDrawLabels(true);
        yAxisL.setDrawAxisLine(false);
        yAxisL.setEnabled(false);

        yAxisR.setAxisMinimum(0);
        yAxisR.setAxisMaximum(100);
        yAxisR.setValueFormatter(new PercentFormatter());

        Legend l = testBarChart.getLegend();
        l.setEnabled(false);

        testBarChart.invalidate();
        testBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Shows and fills the second quiz panel: percent correct, correct over total, raw average
     * seconds, a bar per skill for that skill's total_time_sp, and its remediation list.
     */
    public void setSeceledPositiontestQuizeData(JSONObject jsonObject) {
        quize2.setVisibility(View.VISIBLE);
        ArrayList<String> xAxis = new ArrayList<>();
        ArrayList<BarEntry> yAxis = new ArrayList<>();


        try {
            int qCount = jsonObject.getInt("qCount");
            int totalCrrct = jsonObject.getInt("totalCrrct");
            int avg_time_sp = jsonObject.getInt("avg_time_sp");
            String name = jsonObject.getString("name");
            String remediation_edge_id = jsonObject.getString("remediation_edge_id");
            JSONArray skill = jsonObject.getJSONArray("skill");

            // For 3 correct of 4 questions this gives 300 / 4 = 75%. The check on qCount avoids
            // dividing by zero.
            if (qCount != 0) {

                int i = (totalCrrct * 100 / qCount);
                testDonutProgress1.setProgress(i);
                tv_progress1.setText(i + "%");
            } else {
                testDonutProgress1.setProgress(0);
                tv_progress1.setText("0%");
            }
            tv_answerCurrectly1.setText(totalCrrct + "/" + qCount);
            // Average time is shown in plain seconds here, without the minute split used in the
            // first panel.
            tv_time1.setText(avg_time_sp + "s");


            // Bars and remediation list are redrawn only when the quiz has at least one skill.
            if (skill != null && skill.length() > 0) {
                for (int i = 0; i < skill.length(); i++) {
                    JSONObject skillObject = skill.getJSONObject(i);
                    xAxis.add(skillObject.getString("skill_name"));
                    yAxis.add(new BarEntry(i, skillObject.getInt("total_time_sp")));
                }

                rcv_remidation1.setAdapter(new TestRemidationAdapter(skill, remediation_edge_id));

                setTestBarChartQuiz2(yAxis, xAxis);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the second quiz panel's chart with the same layout as setTestBarChart, including the
     * 0–100 percent axis.
     */
    public void setTestBarChartQuiz2(final ArrayList<BarEntry> yAxis, final ArrayList xAxis) {

        testBarChart1.setDrawBarShadow(false);
        testBarChart1.setDrawValueAboveBar(true);
        testBarChart1.getDescription().setEnabled(false);
        testBarChart1.setDrawGridBackground(false);
        testBarChart1.setScaleEnabled(true);
        testBarChart1.setVisibleXRangeMaximum(20);
        testBarChart1.moveViewToX(10);
        testBarChart1.animateY(3000, Easing.EaseInBounce);

        BarDataSet set = new BarDataSet(yAxis, "Data_set");
        set.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set.setDrawValues(false);

        BarData data = new BarData(set);
        data.setBarWidth(0.5f); // set custom bar width

        testBarChart1.setData(data);

        XAxis xAxisT = testBarChart1.getXAxis();
        xAxisT.setDrawGridLines(false);
        xAxisT.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisT.setLabelCount(xAxis.size());
        xAxisT.setGranularity(1);
        xAxisT.setDrawLabels(true);
        xAxisT.setDrawAxisLine(false);

        xAxisT.setValueFormatter(new IndexAxisValueFormatter(xAxis));

        testBarChart1.getAxisRight().setEnabled(true);
        testBarChart1.getAxisLeft().setDrawLabels(false);
        testBarChart1.getXAxis().setDrawGridLines(false);  // Remove x axis vertical grid lines
        testBarChart1.getAxisLeft().setDrawGridLines(false);
        testBarChart1.getAxisRight().setDrawGridLines(false);

        YAxis yAxisR = testBarChart1.getAxisLeft();
        YAxis yAxisL = testBarChart1.getAxisRight();

        yAxisR.setDrawLabels(true);
        yAxisR.setDrawAxisLine(false);

        yAxisL.setDrawGridLines(false);
        yAxisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisL.setDrawLabels(true);
        yAxisL.setDrawAxisLine(false);
        yAxisL.setEnabled(false);

        yAxisR.setAxisMinimum(0);
        yAxisR.setAxisMaximum(100);
        yAxisR.setValueFormatter(new PercentFormatter());

        Legend l = testBarChart1.getLegend();
        l.setEnabled(false);

        testBarChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Runs the three data requests off the main thread and hands the overall reply to
     * onPostExecute, which updates the views on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... ids) {

            // The three requests run one after another on this thread. All three replies are
            // stored before onPostExecute runs, which is what lets setSkillData and setTestApiData
            // read their fields there.
            getOverallData(ids[0]);
            getskillData(ids[0]);
            getTestData(ids[0]);

            // Returns the field rather than a local, so if the overall request failed in this run,
            // the result is the earlier reply or null.
            return response;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String result) {
            // The loading spinner is hidden first, whether or not any data came back.
            progressBar.setVisibility(View.GONE);
            // With no overall reply, nothing else in the dashboard is updated.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject retVal = jsonObject.getJSONObject("retVal");

                    int number_of_completed_topic = retVal.getInt("number_of_completed_topic");
                    int number_of_topics = retVal.getInt("number_of_topics");
                    int number_of_completed_chapter = retVal.getInt("number_of_completed_chapter");
                    int number_of_chapters = retVal.getInt("number_of_chapters");
                    int time = retVal.getInt("total_time_spent");

                    // For 7384 seconds: 7384 % 60 = 4 s, (7384 / 60) % 60 = 123 % 60 = 3 min, 7384
                    // / 3600 = 2 hr, shown as "2hr 3min 4s".
                    long seconds = time % 60;
                    long minutes = (time / 60) % 60;
                    long hours = (time / (60 * 60));

                   tv_timespend.setText(hours+"hr "+minutes+"min "+seconds+"s");
                   tv_timeDisplay.setText(hours+"hr "+minutes+"min "+seconds+"s");
                    tv_taskcompleted.setText(number_of_completed_chapter + "/" + number_of_chapters);
                    tv_modulecompleted.setText(number_of_completed_topic + "/" + number_of_topics);
                    JSONArray jsonArray = retVal.getJSONArray("skills");

                    ArrayList<String> xAxis = new ArrayList<>();
                    ArrayList<BarEntry> yAxis = new ArrayList<>();
                    // Fresh lists on every run keep bar, slice and time indexes aligned for the
                    // current level's skills.
                    pieEntries = new ArrayList<>();
                    timespent = new ArrayList<>();
                    pieDiscription = new ArrayList<>();

                    if (jsonArray != null){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String skill_id = jsonObject1.getString("skill_id");
                            // org.json returns the text "null" for a JSON null value, which the
                            // check below maps to zero.
                            timespend = ""+jsonObject1.getString("total_time_spent");

                            int totalQuestion = jsonObject1.getInt("total_question");
                            int totalCorrect = jsonObject1.getInt("total_correct");
                            int per = 0;
                            // Integer percent, e.g. 12 correct of 20 questions gives 60. It stays
                            // 0 when the skill has no questions.
                            if (totalQuestion > 0)
                                per = totalCorrect * 100 / totalQuestion;
                            xAxis.add(jsonObject1.getString("skill_name"));
                            yAxis.add(new BarEntry(i, per));

                            // A null time counts as 0 seconds, both for the tap text and for the
                            // slice.
                            if (timespend.equalsIgnoreCase("null")) {
                                timespent.add(0);
                                pieEntries.add(new PieEntry((float) 0, i));
                            } else {
                                timespent.add(Integer.parseInt(timespend));
                                // The second argument is attached as the entry's data object, not
                                // a label. Slice names come only from the custom legend.
                                pieEntries.add(new PieEntry(Integer.parseInt(timespend), i));
                            }

                            // setPeiChart reads only this entry's label, taking it for the legend.
                            pieDiscription.add(new PieEntry(16, jsonObject1.getString("skill_name")));
                        }

                        // The charts need the lists built above. setSkillData and setTestApiData
                        // then parse the replies stored during doInBackground, so the whole
                        // dashboard updates from this one callback.
                        setChartData(xAxis, yAxis);
                        setPeiChart();
                        setSkillData();
                        setTestApiData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
