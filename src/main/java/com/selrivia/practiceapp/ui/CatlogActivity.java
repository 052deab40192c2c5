/*
 * Lists the course chapters whose content folder is on the device and deletes the chosen ones.
 * Each time the delete dialog opens, setChapterObject rebuilds mChapterObject, mapping edge id to
 * name and absolute path. It does this by walking the course's catalogue rows, then each one's
 * scenario rows, then checking the folder on disk. The dialog's adapter receives that map, the
 * dialog and this activity, and calls deleteChapter back for the chosen row. The back, home and
 * dashboard buttons all go through onBackPressed to the state machine.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.RecyclerViewResetChapterAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.LinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Course catalogue screen (state 10), reached when a chapter's folder is missing: it lets the user
 * delete downloaded chapter content (one chapter or all) and go back to the course dashboard,
 * which downloads a chapter again when it is started.
 */
public class CatlogActivity extends BaseUI {

    /**
     * Performs the actual deletion of a chapter's files and records.
     */
    private AppUtility mAppUtility = null;
    // Downloaded chapters: edge id -> {name, path}
    private JSONObject mChapterObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mElogger = LLogger.getInstance();
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mAppUtility = new AppUtility(this, mElogger);
        mView = mInflater.inflate(R.layout.activity_catlog, null);
        base_ll.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The header shows the course name rather than a chapter name, since this screen covers
        // the whole course.
        header_tv.setText(AppConfig.COURSE_NAME);
        edit_btn.setVisibility(View.GONE);
        reset_view.setVisibility(View.GONE);
        share_btn.setVisibility(View.GONE);
        // One listener is shared by all three ways back, so they behave the same.
        View.OnClickListener toDashboard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        back_btn.setOnClickListener(toDashboard);
        home_btn.setOnClickListener(toDashboard);
        findViewById(R.id.catlog_dashboard_btn).setOnClickListener(toDashboard);
        findViewById(R.id.catlog_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Collects the course's chapters whose content folder exists.
     */
    private void setChapterObject() {
        // Starts from an empty object each time, so chapters deleted since the last call no longer
        // appear.
        mChapterObject = new JSONObject();
        // Only catalogue content rows of the configured course are read; a null result leaves the
        // map empty.
        ArrayList<BaseBean> mCatList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
                "catEdgeID = ?", new String[]{AppConfig.COURSE_EDGEID}, null, null, null);
        if (mCatList == null) {
            return;
        }
        ArrayList<BaseBean> mScnList = new ArrayList<BaseBean>();
        for (BaseBean catBean : mCatList) {
            // One query per catalogue content item gathers all scenario rows of the course, and an
            // item with no rows adds nothing.
            ArrayList<BaseBean> rows = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                    "catContEdgeID = ?", new String[]{((CatLogContentBean) catBean).getCatContEdgeID()}, null, null, null);
            if (rows != null) {
                mScnList.addAll(rows);
            }
        }
        for (BaseBean bean : mScnList) {
            ScenarioBean mScnBean = (ScenarioBean) bean;
            String path = AppConfig.SDCARD_ROOTPATH + mScnBean.getData();
            // A row counts only if its data path is set and that folder exists under
            // SDCARD_ROOTPATH. For example, data "course/ch1/" is kept only if SDCARD_ROOTPATH +
            // "course/ch1/" is on disk.
            if (mScnBean.getData() != null && !mScnBean.getData().equals("") && new File(path).exists()) {
                try {
                    // Keyed by the scenario's edge id, so a repeated edge id keeps only its last
                    // row. The stored path is absolute.
                    mChapterObject.put(mScnBean.getScnEdgeID(), new JSONObject().put("name", mScnBean.getName()).put("path", path));
                } catch (JSONException e) {
                    logError("Inside setChapterObject() : " + e);
                }
            }
        }
    }

    private void showDeleteDialog() {
        setChapterObject();
        // With nothing downloaded, a toast is shown and no dialog opens.
        if (mChapterObject.length() == 0) {
            showToastMsg(getString(R.string.COURSE_FILE_NA));
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).create();
        // The share dialog's layout and list are reused to show the chapter rows.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        alertDialog.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.share_link_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the dialog, the map and this activity, and calls deleteChapter for the
        // row the user picks.
        recyclerView.setAdapter(new RecyclerViewResetChapterAdapter(this, mElogger, alertDialog, mChapterObject, this));
        alertDialog.show();
    }

    /**
     * Deletes the content of the chapter in chapterObject ({path, edgeId, name}); the "All" row
     * deletes every downloaded chapter.
     */
    public void deleteChapter(JSONObject chapterObject) {
        try {
            // The "All" row is recognised by its name. It deletes every entry of the map built
            // when the dialog opened, not a fresh scan.
            if (chapterObject.getString("name").equals("All")) {
                Iterator<String> keys = mChapterObject.keys();
                while (keys.hasNext()) {
                    String edgeId = keys.next();
                    mAppUtility.deleteChapter(mChapterObject.getJSONObject(edgeId).getString("path"), edgeId, 0);
                }
            } else {
                // A single row supplies its own path and edge id.
                mAppUtility.deleteChapter(chapterObject.getString("path"), chapterObject.getString("edgeId"), 0);
            }
            // The toast appears once, after all deletions. A JSON error skips it and only logs.
            showToastMsg("Deleted");
        } catch (JSONException e) {
            logError("Inside deleteChapter() : " + e);
        }
    }

    @Override
    public void onBackPressed() {
        // Event 2 goes to the course dashboard.
        mStateMachine.nextState(this, 2, true, 10);
    }
}
