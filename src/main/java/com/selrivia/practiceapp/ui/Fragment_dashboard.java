/*
 * Builds a dashboard screen that shows the learner's level, last topic and chapter, total study
 * time, per-skill progress and the daily time goal, reading most state from the "MyPreferences"
 * shared preferences. onCreateView inflates the layout, binds views through initView, wires the
 * drawer and the start/continue button, and queues two background requests. onResume then fills
 * topic and chapter details through setData. The overall-data task fills the time counters and
 * skill list, while the goal task stores the goal's day pattern and minute target and then chains
 * the daily-goal task, which compares today's minutes with that target. The overall-data and goal
 * tasks both write the shared response field.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.adapter.DashboardSkillAdapter;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.OverallModel;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Acts as its own drawer menu listener, but onNavigationItemSelected returns false for every item,
 * so nothing is launched from a menu tap here.
 */
public class Fragment_dashboard extends Fragment implements NavigationView.OnNavigationItemSelectedListener {

    private String dayOfTheWeek;
    TextView mContinueBtn;
    ProgressBar mProgress;
    private ProgressBar mTopicProgress;
    ImageView quesIcon, timeIcon;
    TextView chapName, chapDesc, chapTime, chapQuesCount, totalHr, totalMin, totalSec;
    ImageView chapIcon;
    RecyclerView mSkillProgress;
    protected static AppEngine mAppEngine;

    /**
     * Shared by the overall-data task and the goal task; each sets it in doInBackground and
     * returns it to its own onPostExecute.
     */
    String response = "";
    /**
     * Raw reply of the daily-goal request, kept apart from response.
     */
    String goalresponse = "";
    ProgressBar mSkillProgressBar;
    private DrawerLayout drawer;
    private TextView tv_discrip;
    private TextView strakcount, mTopicCompPer_tv;
    private TextView tv_total_min_comp;
    DonutProgress donutProgress;

    /**
     * Root of the inflated layout; setData and the daily-goal task look up views through it, so it
     * must be set in onCreateView before either of them runs.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because initView and every later findViewById call need it.
        view = inflater.inflate(R.layout.mepro_dashboard_layout, container, false);
        mSkillProgress = view.findViewById(R.id.skillProgress);
        // initView must run before the button listener and the tasks below, since it binds
        // mContinueBtn, mProgress and the views that the tasks' onPostExecute methods write to.
        initView(view);
        // mProgress is bound in initView and hidden at once; no other method in this class changes
        // it.
        mProgress.setVisibility(View.GONE);

        drawer = view.findViewById(R.id.drawer_layout);

        NavigationView navigationView = view.findViewById(R.id.nav_view);
        // Selections in the drawer menu go to onNavigationItemSelected, which accepts none.
        navigationView.setNavigationItemSelectedListener(this);

        view.findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides in from the end edge, matching Gravity.END.
                drawer.openDrawer(Gravity.END);
            }
        });
        // The button's tag, set in setData, chooses the destination: a null or "0" tag opens the
        // last catalogue topic, and any other tag opens the last chapter's list.
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same "MyPreferences" file is read throughout this class; it holds the topic,
                // chapter, token and goal values used here.
                SharedPreferences preferences = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE);
                // -1 is the default when no topic is saved; if the query then returns no rows, the
                // click does nothing.
                int last_topic_id = preferences.getInt("last_topic_id", -1);

                if (v.getTag() == null || v.getTag().toString().equalsIgnoreCase("0")) {//content Sylebuse
                    AppEngine engine = AppEngine.getInstance();
                    // The id is wrapped in double quotes, so a topic id of 42 gives the selection
                    // catContEdgeID = "42".
                    String mSelection = "catContEdgeID = \"" + last_topic_id + "\"";


                    ArrayList<BaseBean> mList = engine.queryTable(DeviceTableType.CatLogContentTable, null, mSelection, null, null, null, null);
                    if (mList != null && mList.size() > 0) {
                        // Only the first matching row is used, even if several rows share the id.
                        CatLogContentBean contentBean = (CatLogContentBean) mList.get(0);
                        Intent intent = new Intent(getActivity(), MeproLanding.class);
                        intent.putExtra("edgeId", contentBean.getCatContEdgeID());
                        intent.putExtra("title", contentBean.getName());
                        // Appending an empty string turns the assessment type into text before it
                        // goes into the extras.
                        intent.putExtra("assesType", contentBean.getmAssesmentType() + "");
                        intent.putExtra("remediation_id", contentBean.getmREmediationEdgeId());
                        startActivity(intent);
                    }
                } else {//scenario Sylebuse
                    // The chapter id and topic name are read from preferences again rather than
                    // from the button tag; both default to "0".
                    String last_chap_id = preferences.getString("last_chap_id", "0");
                    String last_topic_name = preferences.getString("last_topic_name", "0");
                    String mSelection = "scnEdgeID = \"" + last_chap_id + "\"";
                    AppEngine engine = AppEngine.getInstance();

                    // Same scenario query as setData, so this branch only opens a chapter that
                    // setData could also find.
                    ArrayList<BaseBean> mList = engine.getInfoList(7, mSelection);
                    if (mList != null && mList.size() > 0) {
                        // The static flag is set before startActivity, so it is already true when
                        // the new activity is created.
                        Activity_Mepro_chaplist.isSkipScreen=true;
                        ScenarioBean baseBean = (ScenarioBean) mList.get(0);
                        Intent intent = new Intent(getActivity(), Activity_Mepro_chaplist.class);
                        // id carries the int topic id, while chapter_edge_id carries the
                        // scenario's edge id from the database row.
                        intent.putExtra("id", last_topic_id);
                        intent.putExtra("name", last_topic_name);
                        intent.putExtra("chapter_edge_id", baseBean.getScnEdgeID());
                        startActivity(intent);
                    }
                }
            }
        });
        // Both requests are queued each time the view is created; each result is handled in
        // onPostExecute on the main thread.
        new AsyncTaskRunner().execute(null, null, null);
        new GetGoalAsynch().execute(null, null, null);

        return view;


    }

    /**
     * Refreshes topic progress, the topic image, chapter details and the button label from
     * preferences; because it runs on each onResume, values saved while the user was elsewhere
     * show up on return.
     */
    private void setData() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        dayOfTheWeek = simpleDateformat.format(new Date());


        SharedPreferences preferences = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // Here the default is 0, unlike -1 in the button handler, so with no saved topic the
        // progress and image keys use 0.
        int last_topic_id = preferences.getInt("last_topic_id", 0);

        // getTopicCompPer is called twice with the same id, once for the bar and once for the
        // label; a result of 40 sets the bar to 40 and the text to "40%".
        mTopicProgress.setProgress(AppUtility.getTopicCompPer(last_topic_id));
        mTopicCompPer_tv.setText(AppUtility.getTopicCompPer(last_topic_id) + "%");


        // The image key is the topic id plus "_image", so topic 12 reads "12_image"; no image is
        // loaded when that key is absent.
        String image = preferences.getString(preferences.getInt("last_topic_id", 0) + "_image", null);
        if (image != null) {
            // Every backslash is removed, so a stored value like a\/b becomes a/b before it is
            // used as the image address.
            image = image.replaceAll("\\\\", "");
            ImageView topicImage = ((ImageView) view.findViewById(R.id.topic_image));
            // Clearing the bitmap first stops the previous topic's image from showing while the
            // new one loads.
            topicImage.setImageBitmap(null);
            ImageLoader imageLoader = ImageLoader.getInstance();

            // The shared loader from getInstance is given a default configuration on each call of
            // setData.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            // The options clear the view before loading, cache on disk, keep the original size
            // unless it is too large to display, decode as RGB_565, honour EXIF orientation and
            // fade in over 300 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            imageLoader.displayImage(image, ((ImageView) view.findViewById(R.id.topic_image)), options);
        }

        String last_chap_id = preferences.getString("last_chap_id", "0");
        // The branch is taken only when the stored chapter id is "0", which is also the default
        // when none is saved; it hides the chapter block and tags the button "0" so a click opens
        // the catalogue topic.
        if (last_chap_id != null && !last_chap_id.equalsIgnoreCase("null") && last_chap_id.equalsIgnoreCase("0")) {
            view.findViewById(R.id.chap_icon).setVisibility(View.GONE);
            view.findViewById(R.id.chap_detail).setVisibility(View.GONE);
            view.findViewById(R.id.constraintLayout4).setVisibility(View.GONE);
            view.findViewById(R.id.topic_count).setVisibility(View.GONE);
            view.findViewById(R.id.topic_head).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.constraintLayout5).setVisibility(View.GONE);
            view.findViewById(R.id.seekBar2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.textView28).setVisibility(View.INVISIBLE);
            mContinueBtn.setTag("0");
        } else {
            // Any other id, including the text "null", is looked up as a scenario; if no row
            // matches, the views and the button tag keep their current state.
            String mSelection = "scnEdgeID = \"" + last_chap_id + "\"";
            AppEngine engine = AppEngine.getInstance();

            ArrayList<BaseBean> mList = engine.getInfoList(7, mSelection);
            if (mList != null && mList.size() > 0) {
                ScenarioBean baseBean = (ScenarioBean) mList.get(0);
                view.findViewById(R.id.chap_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.chap_detail).setVisibility(View.VISIBLE);
                view.findViewById(R.id.constraintLayout4).setVisibility(View.VISIBLE);
                view.findViewById(R.id.topic_count).setVisibility(View.VISIBLE);
                view.findViewById(R.id.topic_head).setVisibility(View.VISIBLE);
                view.findViewById(R.id.constraintLayout5).setVisibility(View.VISIBLE);
                view.findViewById(R.id.seekBar2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.textView28).setVisibility(View.VISIBLE);
                chapName.setText(baseBean.getName());
                chapDesc.setText(baseBean.getDesc());
                // Duration and question count are stored per chapter under the edge id plus
                // "_duration" or "_quesCount", falling back to "0"; a stored "15" shows "15 min".
                chapTime.setText(preferences.getString(baseBean.getScnEdgeID() + "_duration", "0") + " min");
                chapQuesCount.setText(preferences.getString(baseBean.getScnEdgeID() + "_quesCount", "0") + " Question");
                // Tagging with the edge id sends the next click to the chapter-list branch.
                mContinueBtn.setTag(baseBean.getScnEdgeID());
            }
        }
        /**
         * Button change Start or continue
         */
        if (preferences.getBoolean("isStart", true)) {
            ((TextView) view.findViewById(R.id.textView19)).setText("Start your learning");
            // isStart defaults to true, so a user with no saved value sees the Start wording.
            mContinueBtn.setText("Start");
        } else {
            ((TextView) view.findViewById(R.id.textView19)).setText("Resume your learning");
            mContinueBtn.setText("Continue");
        }
        if ((preferences.getInt("WeekId", 0) == 0 && preferences.getInt("TimeId", 0) == 0) && preferences.getString("day", "").equals("")) {
        }
    }

    /**
     * Fetches overall course data, meaning total time spent and per-skill progress; doInBackground
     * builds and sends the request off the main thread, and onPostExecute fills the time counters
     * and the skill list.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                {
                    // The request names the action "course_overall_data" and carries the saved
                    // token (empty when none), the course and package codes, the app version, the
                    // platform and the device's ANDROID_ID.
                    OverallModel model = new OverallModel();
                    model.setDecree("course_overall_data");
                    model.setToken(getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));

                    OverallModel.OverallParams params1 = new OverallModel.OverallParams();
                    params1.setCourse_code(AppConfig.COURSE_CODE);
                    params1.setPackage_code(ReleaseConstant.Static_Licence_Key);

                    model.setAppVersion(ReleaseConstant.APP_VERSION);
                    model.setPlatform(ReleaseConstant.PLATFORM);
                    model.setDeviceId(Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    model.setParam(params1);

                    // Jackson writes the model's bean properties as a JSON string, which is sent
                    // to service.php.
                    ObjectMapper mapper = new ObjectMapper();
                    final EngineResponse engResp = new EngineResponse();
                    try {

                        String jsonStr = mapper.writeValueAsString(model);
                        // The blocking send returns the reply here, on the task's background thread.
                        response = AppEngine.mNetwork.sendServerReq("service.php", jsonStr).respStr;
                    } catch (JsonGenerationException e) {
                        // A serialisation or I/O failure yields null, which onPostExecute treats
                        // as no data.
                        response = null;
                    } catch (JsonMappingException e) {
                        response = null;
                    } catch (IOException e) {
                        response = null;
                    }

                }

            } catch (Exception e) {
                // Any other exception in building or sending the request also ends in null.
                return null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The skill spinner is hidden whether or not data arrived, so it never stays visible
            // after the reply.
            mSkillProgressBar.setVisibility(View.GONE);
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // A missing retVal or field throws JSONException, which the catch below logs,
                    // leaving the counters and the skill list unchanged.
                    JSONObject data = jsonObject.getJSONObject("retVal");

                    if (data != null) {
                        // total_time_spent is treated as seconds and split into hours, minutes and
                        // seconds; 3725 gives totaltime 62 minutes, so hr is 1, min is 2 and sec
                        // is 5.
                        int total_time_spent = data.getInt("total_time_spent");

                        int totaltime = total_time_spent / 60;

                        int hr = totaltime / 60;
                        int min = totaltime % 60;
                        int sec = total_time_spent % 60;
                        // Values below 10 get a leading zero, so that example shows 01, 02 and 05;
                        // hours of 100 or more print in full.
                        if (hr < 10) {
                            totalHr.setText("0" + hr);
                        } else {
                            totalHr.setText("" + hr);
                        }
                        if (min < 10) {
                            totalMin.setText("0" + min);
                        } else {
                            totalMin.setText("" + min);
                        }
                        if (sec < 10) {
                            totalSec.setText("0" + sec);
                        } else {
                            totalSec.setText("" + sec);
                        }
                        JSONArray skills = data.getJSONArray("skills");
                        // 0 = horizontal orientation
                        mSkillProgress.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                        // The adapter receives the raw skills array and builds its rows from it.
                        DashboardSkillAdapter adapter = new DashboardSkillAdapter(skills);
                        mSkillProgress.setAdapter(adapter);
                    }
                } catch (Exception e1) {
                    Log.d("onPostExecute", "onPostExecute: " + e1.getMessage());
                }
            }

        }
    }

    /**
     * Binds the views used by other methods, hides all ten level markers, and fills the topic
     * name, module number and level header from preferences; the switch at the end then shows the
     * marker for the current level.
     */
    private void initView(View view) {
        mSkillProgressBar = view.findViewById(R.id.skillProgressBar);
        totalHr = view.findViewById(R.id.total_hr);
        totalMin = view.findViewById(R.id.total_min);
        totalSec = view.findViewById(R.id.total_sec);

        mContinueBtn = view.findViewById(R.id.continue_btn);
        chapIcon = view.findViewById(R.id.chap_icon);
        quesIcon = view.findViewById(R.id.ques_image);
        timeIcon = view.findViewById(R.id.time_icon);
        chapName = view.findViewById(R.id.chap_name);
        chapDesc = view.findViewById(R.id.chap_desc);
        chapTime = view.findViewById(R.id.time_count);
        chapQuesCount = view.findViewById(R.id.ques_count);

        mProgress = view.findViewById(R.id.progressBar3);
        tv_discrip = view.findViewById(R.id.tv_discrip);
        strakcount = view.findViewById(R.id.tv_avrgTime);
        donutProgress = view.findViewById(R.id.donutProgress_avrgskills12);
        tv_total_min_comp = view.findViewById(R.id.total_min_comp);

        mTopicProgress = view.findViewById(R.id.seekBar2);
        mTopicCompPer_tv = view.findViewById(R.id.textView28);

        // All ten markers start hidden, so only the one chosen by the switch below becomes
        // visible.
        view.findViewById(R.id.level1_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level2_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level3_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level4_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level5_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level6_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level7_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level8_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level9_circle).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.level10_circle).setVisibility(View.INVISIBLE);
        SharedPreferences preferences = getContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // The module count is keyed by topic id plus "_moduleCount" and defaults to 1; topic 12
        // reads "12_moduleCount".
        int module = preferences.getInt(preferences.getInt("last_topic_id", 0) + "_moduleCount", 1);
        String moduleName = "";
        // Single digits get a leading zero, so module 7 shows "07" and module 12 shows "12".
        if (module < 10) {
            moduleName = "0" + module;
        } else {
            moduleName = "" + module;
        }
        ((TextView) view.findViewById(R.id.topic_name)).setText(preferences.getString("last_topic_name", ""));
        ((TextView) view.findViewById(R.id.topic_count)).setText(moduleName);

        AppUtility appUtility = new AppUtility(getContext(), null);
        // When LTE_Score is not valid JSON, the constructor below throws and the catch shows the
        // level 1 text, with currentLevel left at 1.
        String LTE_Score = preferences.getString("LTE_Score", "");

        // selectedLevel is stored as text and parsed here; the default "-1" means no level was
        // picked, and any value of 0 or less is treated the same way.
        int selectesLevelscore = Integer.parseInt(preferences.getString("selectedLevel","-1"));
// Starts at 1 so the header and the switch fall back to level 1 when nothing else sets it.
int currentLevel =1;
try{
        JSONObject jsonObject = new JSONObject(LTE_Score);
        // When the score JSON has "score", the level comes from user_current_level, and a picked
        // level above 0 replaces it. Otherwise a picked level above 0 is used for the topic header
        // and the switch below, and currentLevel stays 1 when none was picked.
        if (jsonObject.has("score")) {
            currentLevel = jsonObject.getInt("user_current_level");
            if(selectesLevelscore>0){
                currentLevel=selectesLevelscore;
            }
            ((TextView) view.findViewById(R.id.textView17)).setText("Welcome to MePro Level " + (currentLevel) + ", \n" + appUtility.getUserName());
            ((TextView) view.findViewById(R.id.header_tv)).setText("Level " + currentLevel);
        } else {
            if(selectesLevelscore>0){
                currentLevel=selectesLevelscore;
                ((TextView) view.findViewById(R.id.textView17)).setText("Welcome to MePro Level " + (selectesLevelscore) + ", \n" + appUtility.getUserName());
                ((TextView) view.findViewById(R.id.header_tv)).setText("Level " + selectesLevelscore);
            }else{
                ((TextView) view.findViewById(R.id.textView17)).setText("Welcome to MePro Level " + 1 + ", \n" + appUtility.getUserName());
                ((TextView) view.findViewById(R.id.header_tv)).setText("Level " + 1);
            }
        }
        ((TextView) view.findViewById(R.id.topic_head)).setText("Level-" + currentLevel + " - Module " + moduleName);
    }catch (Exception e){
        ((TextView) view.findViewById(R.id.textView17)).setText("Welcome to MePro Level " + 1 + ", \n" + appUtility.getUserName());
        ((TextView) view.findViewById(R.id.header_tv)).setText("Level " + 1);
    }
        // Level n shows only circle n and paints level2_tv through leveln_tv with the highlight
        // colour, so the bar fills up to the current level; level 4 colours the 2, 3 and 4
        // segments. Level 1 colours none, level 10 gives level10_tv an end-cap drawable instead of
        // the colour, and a value outside 1 to 10 leaves every circle hidden.
        switch (currentLevel) {
            case 1:
                view.findViewById(R.id.level1_circle).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.level2_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 3:
                view.findViewById(R.id.level3_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 4:
                view.findViewById(R.id.level4_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 5:
                view.findViewById(R.id.level5_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 6:
                view.findViewById(R.id.level6_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level6_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 7:
                view.findViewById(R.id.level7_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level6_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level7_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 8:
                view.findViewById(R.id.level8_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level6_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level7_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level8_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 9:
                view.findViewById(R.id.level9_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level6_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level7_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level8_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level9_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                break;
            case 10:
                view.findViewById(R.id.level10_circle).setVisibility(View.VISIBLE);
                view.findViewById(R.id.level2_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level3_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level4_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level5_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level6_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level7_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level8_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level9_tv).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                view.findViewById(R.id.level10_tv).setBackgroundResource(R.drawable.mepro_levelseek_end_bg);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // setData runs on every resume, not only on creation, so chapter and topic details follow
        // whatever was saved while the user was on another screen.
        setData();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false tells NavigationView not to show the tapped item as selected; no action
        // is taken.
        return false;
    }


    /**
     * Fetches the user's saved goal, stores its day pattern and minute target in preferences, then
     * starts the daily-goal request, which depends on that target.
     */
    private class GetGoalAsynch extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Resets the shared response field before sending; the overall-data task writes
                // the same field.
                response = "";
                {
                    GetGoal goal = new GetGoal();
                    // Only the action name and the token are sent with this request.
                    goal.setDecree("get_goal");
                    goal.setToken(getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));

                    /**Server Request*/
                    ObjectMapper mapper = new ObjectMapper();
                    final EngineResponse engResp = new EngineResponse();
                    try {

                        String jsonStr = mapper.writeValueAsString(goal);
                        response = AppEngine.mNetwork.sendServerReq("service.php", jsonStr).respStr;
                    } catch (JsonGenerationException e) {
                        response = null;
                    } catch (JsonMappingException e) {
                        response = null;
                    } catch (IOException e) {
                        response = null;
                    }


                }

            } catch (Exception e) {
                return null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject data = jsonObject.getJSONObject("retVal");

                    if (data != null) {
                        // goal_id and duration_id are 1-based ids, stored unchanged under WeekId
                        // and TimeId.
                        int goal_id = data.getInt("goal_id");
                        int duration_id = data.getInt("duration_id");
                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("WeekId", goal_id);
                        editor.putInt("TimeId", duration_id);


                        // The list index is goal_id minus 1: goal 1 is Daily, 2 is Weekdays, 3 is
                        // Weekend.
                        ArrayList<String> selectDayPrefences = new ArrayList<>();
                        selectDayPrefences.add("Daily");
                        selectDayPrefences.add("Weekdays");
                        selectDayPrefences.add("Weekend");


                        // duration_id maps the same way to minutes: 1 gives 15, 2 gives 30, 3
                        // gives 45 and 4 gives 60.
                        ArrayList<Integer> minLimit = new ArrayList<>();
                        minLimit.add(15);
                        minLimit.add(30);
                        minLimit.add(45);
                        minLimit.add(60);

                        // A goal_id of 4 or more falls back to Daily.
                        if (goal_id - 1 < 3) {
                            editor.putString("day", "" + selectDayPrefences.get(goal_id - 1));
                        } else {
                            editor.putString("day", "" + selectDayPrefences.get(0));
                        }

                        // For duration_id 3 this stores 45 under "time", the target the daily-goal
                        // task compares against.
                        editor.putInt("time", Integer.parseInt("" + minLimit.get(duration_id - 1)));
                        // apply updates the in-memory preferences at once, so the chained task
                        // below reads the new "time" even before the write reaches disk.
                        editor.apply();

                        // The daily-goal request starts only after the goal reply has been parsed
                        // and stored, so without it the streak and daily progress views are not
                        // filled.
                        new GetDailyGoalAsynch().execute(null, null, null);
                    }
                } catch (Exception e1) {

                }
            }

        }
    }

    /**
     * Requests today's minutes studied and the streak, saves both, and fills the streak count,
     * goal message and donut chart by comparing the minutes with the saved target.
     */
    private class GetDailyGoalAsynch extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                {
                    GetGoalRequest model = new GetGoalRequest();
                    GetGoalRequest.GetGoalRequestResponse param = new GetGoalRequest.GetGoalRequestResponse();
                    param.setCourse_code(AppConfig.COURSE_CODE);
                    param.setUnique_code(ReleaseConstant.Static_Licence_Key);
                    // The date sent is today's local date in yyyy-MM-dd form, formatted with the
                    // default locale.
                    java.util.Date date = new Date();
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String currentDate = simpleDateformat.format(date);

                    param.setDate_time(currentDate);
                    model.setDecree("get_daily_goal");
                    model.setToken(getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));
                    model.setParam(param);

                    // The reply is stored in goalresponse, not response. The catch blocks below
                    // set goalresponse to null, so no earlier reply is returned.
                    ObjectMapper mapper = new ObjectMapper();
                    final EngineResponse engResp = new EngineResponse();
                    try {

                        String jsonStr = mapper.writeValueAsString(model);
                        goalresponse = AppEngine.mNetwork.sendServerReq("service.php", jsonStr).respStr;
                    } catch (JsonGenerationException e) {
                        goalresponse = null;
                    } catch (JsonMappingException e) {
                        goalresponse = null;
                    } catch (IOException e) {
                        goalresponse = null;
                    }

                }

            } catch (Exception e) {
                // Any other exception also returns null, and onPostExecute then does nothing.
                return null;
            }

            return goalresponse;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject data = jsonObject.getJSONObject("retVal");

                    if (data != null) {
                        // duration_mnt is the minutes done today and streakCount the streak
                        // length; both are saved, and the streak is shown as it arrives.
                        int duration_mnt = data.getInt("duration_mnt");
                        int streakCount = data.getInt("streakCount");
                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("duration_mnt", duration_mnt);
                        editor.putInt("streakCount", streakCount);
                        strakcount.setText("" + streakCount);
                        editor.apply();
                        editor.commit();
                        // timeGoal is the saved target minus today's minutes; with a target of 45
                        // and 20 minutes done it is 25, so the message reads 25 mins away. Zero
                        // means the goal was met exactly, and a negative value means it was
                        // passed.
                        int timeGoal = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("time", 0) - duration_mnt;
                        if (timeGoal > 0) {
                                tv_discrip.setText("You're " + timeGoal + " mins away from today's goal .Keep up the good work!");
                        } else if (timeGoal == 0) {
                                tv_discrip.setText("Great! You've met your goal.");
                            } else {
                                tv_discrip.setText("Terrific! you make it look so easy.");
                            }
                        donutProgress.setMax(100);


                        // The percentage is computed only when a target above 0 is saved, which
                        // keeps the division below from dividing by zero; otherwise the donut
                        // keeps its earlier progress.
                        if (getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("time", 0) > 0) {


                            // Integer division truncates, so 20 of 45 minutes gives 2000 / 45 = 44
                            // percent, and anything at or above the target is capped at 100.
                            int i = (duration_mnt * 100) / (getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("time", 0));
                            if (i >= 100) {
                                donutProgress.setProgress(100);
                            } else {
                                donutProgress.setProgress(i);
                            }
                        }

                        ((TextView) view.findViewById(R.id.totalmin_tv)).setText("" + getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("time", 0));

                        tv_total_min_comp.setText("" + duration_mnt);
                    }
                } catch (Exception e1) {

                }
            }

        }
    }
}
