package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.RecyclerViewCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/*
 * Course list of the non-B2C builds (state 32): the current pack's stored courses, opened on the
 * course dashboard (event 2) or deleted. The course adapters reach it through getActivityInstance().
 */
public class CourseCodeActivity extends BaseUI {

    private static CourseCodeActivity mInstance = null;
    private RecyclerView mCourseList = null;
    private String mDeleteCourseCode = null;
    /** The course being opened; the replies to its check (42) and save (39) read it. */
    private String dldCourseCode = null;

    /**
     * @return the most recently created instance of this screen, or null once it is destroyed
     */
    public static CourseCodeActivity getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        mElogger = LLogger.getInstance();
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mView = mInflater.inflate(R.layout.activity_course_code, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        header_tv.setText(getString(R.string.APPNAME));
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        back_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlSocialSide();
            }
        });
        mCourseList = (RecyclerView) findViewById(R.id.course_code_rv);
        mCourseList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current pack's courses (the BEC home sets the key of the card tapped), each once: a
        // pack added later stores again the course rows it shares with another.
        ArrayList<BaseBean> courses = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null,
                "cEdgeID IN (SELECT cEdgeID FROM " + DeviceTableType.PackageCourseMapInfo_Table
                        + " WHERE package_code = ?)",
                new String[]{ReleaseConstant.Static_Licence_Key}, "cEdgeID", null, null);
        mCourseList.setAdapter(new RecyclerViewCourseAdapter(this, courses != null ? courses : new ArrayList<BaseBean>()));
    }

    /**
     * Opens the course with this code on the course dashboard. A course never downloaded (version
     * below 1) or not stored yet is checked with the server first (courseCheck); its JSON is then
     * parsed and saved (messages 42 and 39) before the dashboard opens.
     */
    public void checkCourseCode(String courseCode) {
        dldCourseCode = courseCode;
        SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String langType = mPrefs.getString("langType", null);
        if (langType == null) {
            // No language chosen yet: the language screen comes first.
            mStateMachine.nextState(this, 29, true, 32);
            return;
        }
        new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, courseCode);
        ArrayList<BaseBean> products = mAppEngine.getInfoList(0, null);
        if (products == null || products.size() <= 0) {
            mStateMachine.nextState(this, 25, true, 32);
            return;
        }
        ArrayList<BaseBean> courses = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, "data = ?",
                new String[]{courseCode}, null, null, null);
        if (courses == null || courses.size() <= 0 || ((CourseBean) courses.get(0)).getCurrentVersion() < 1) {
            progDialogShow(getPleaseWaitMsg());
            AppUtility.downloadCourse(courseCode, mContext);
            return;
        }
        openCourse((CourseBean) courses.get(0));
    }

    /** Makes the course folder and opens the dashboard (event 2) of the course's chapters. */
    private void openCourse(CourseBean courseBean) {
        AppConfig.COURSE_EDGEID = courseBean.getcEdgeID();
        AppConfig.COURSE_NAME = courseBean.getName();
        new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course").mkdirs();
        mStateMachine.nextState(this, 2, true, 32);
    }

    /**
     * Share (in percent) of the course's chapters and assessments that have tracking rows for the
     * current licence key.
     */
    public float getCourseCompDuration(String cEdgeId) {
        float sumItems = 0, sumFinishedItems = 0;
        if (cEdgeId == null) {
            return 0;
        }
        ArrayList<BaseBean> catRows = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, "catEdgeID = ?",
                new String[]{cEdgeId}, null, null, null);
        if (catRows == null) {
            return 0;
        }
        for (BaseBean bean : catRows) {
            CatLogContentBean catBean = (CatLogContentBean) bean;
            ArrayList<String> edgeIds = new ArrayList<String>();
            if (catBean.getCatType() == 3) {
                edgeIds.add(catBean.getCatContEdgeID());
            } else {
                ArrayList<BaseBean> scnRows = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                        "catContEdgeID = ?", new String[]{catBean.getCatContEdgeID()}, null, null, null);
                for (int i = 0; scnRows != null && i < scnRows.size(); i++) {
                    edgeIds.add(((ScenarioBean) scnRows.get(i)).getScnEdgeID());
                }
            }
            for (String edgeId : edgeIds) {
                sumItems++;
                ArrayList<BaseBean> rs = mAppEngine.queryTable(DeviceTableType.TrackingTable, null,
                        "edgeID = ? AND package_code = ?", new String[]{edgeId, ReleaseConstant.Static_Licence_Key},
                        null, null, null);
                if (rs != null && rs.size() > 0) {
                    sumFinishedItems++;
                }
            }
        }
        return (sumItems == 0) ? 0 : (sumFinishedItems / sumItems) * 100;
    }

    /**
     * Asks before deleting the downloaded data of the course with this code.
     */
    public void showDeleteCourseDialog(String courseCode) {
        mDeleteCourseCode = courseCode;
        createCustomDialogwithType(getString(R.string.APPNAME), getString(R.string.CHAP_DEL_ALL_TEXT) + "?", "delete");
    }

    @Override
    protected void handleCustomDialog(AlertDialog alert, String type, String ans) {
        if (alert != null) {
            alert.dismiss();
        }
        if (type.equals("delete") && ans.equals("yes") && mDeleteCourseCode != null) {
            progDialogShow(getPleaseWaitMsg());
            mAppEngine.addEventFrCouseDelete(mDeleteCourseCode, 0);
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog alert) {
        if (alert != null) {
            alert.dismiss();
        }
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 42:
                // Course check: -10032 and -10033 show the server's message, success parses the course
                // JSON and clears the old rows (39 with obj 1) before it is saved.
                if (msg.arg1 == -10032) {
                    progDialogDismiss();
                    createCustomAlert(AppConfig.COURSE_NAME, ((AudroValidateCourseDldResp) msg.obj).getRetVal().getMsg());
                } else if (msg.arg1 == -10033) {
                    progDialogDismiss();
                    createCustomAlert(AppConfig.COURSE_NAME, ((AudroValidateCourseDldResp) msg.obj).getRetVal().getMsg());
                } else if (!checkResponse(42, 42, msg.arg1)) {
                    progDialogDismiss();
                } else {
                    try {
                        JSONObject course = new JSONObject(((AudroValidateCourseDldResp) msg.obj).getRetVal()
                                .getCourseArr()).getJSONObject("course");
                        if (new JSONHandler(1).parseCourse(course, mContext)) {
                            mAppEngine.addEventFrCouseDelete(dldCourseCode, 1);
                        } else {
                            progDialogDismiss();
                        }
                    } catch (JSONException e) {
                        progDialogDismiss();
                    }
                }
                break;
            // 39: course data deleted; obj 1 is the clean-up before a downloaded course is saved
            case 39:
                if (!checkResponse(39, 39, msg.arg1)) {
                    progDialogDismiss();
                } else if (msg.obj.toString().equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON()) {
                        ArrayList<BaseBean> courses = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate,
                                null, "data = ?", new String[]{dldCourseCode}, null, null, null);
                        mAppEngine.addEvFrSyncStart();
                        new AppUtility(mContext, mElogger).updateActiononChapters(dldCourseCode);
                        openCourse((CourseBean) courses.get(0));
                    }
                    progDialogDismiss();
                } else {
                    progDialogDismiss();
                    onResume();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
