/*
 * Shows a PDF from local storage and marks its linked component complete when the user leaves.
 * onCreate takes the ActivityState stored under "intentdata" in IntentHelper, keeps its edge and
 * scenario ids, and loads the file at AppConfig.SDCARD_ROOTPATH plus the "url" extra. A progress
 * dialog covers the load and is dismissed on first render or on error. Both back paths write the
 * ids into the state, store it again under the same key and call saveComponentStatus with "C"
 * before finishing; with no state they just finish.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;

import java.io.File;
import java.util.ArrayList;

public class Activity_Doc extends BaseUI {
    private String mPath = null;
    private String id = null;
    private String mScnId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);

        // When no state is stored, nothing below runs and the screen stays without a document.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mActivityState != null) {
            id = mActivityState.gameEdgeID;
            mScnId = mActivityState.scenarioID;
            header_tv.setText(AppConstant.EC_PRACNAME);
            Intent intent = getIntent();
            mPath = intent.getStringExtra("url");


            String name = intent.getStringExtra("name");

            header_tv = (TextView) findViewById(R.id.header_tv);
            header_tv.setText(name);
            PDFView pdfView = (PDFView) findViewById(R.id.pdfView);
            progDialogShow("Please wait...");

            // Loads from the first page, scrolls vertically with snapping and flinging between
            // pages, and fits each page to the view width.
            pdfView.fromFile(new File(AppConfig.SDCARD_ROOTPATH + mPath))
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {
                            progDialogDismiss();
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            progDialogDismiss();
                        }
                    })
                    .autoSpacing(true)
                    .pageFling(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .load();
        }

    }

    /**
     * Follows the same steps as onBackPressed; the View argument is not used.
     */
    public void BackPressed(View v) {
        if (mActivityState == null) {
            finish();
            return;
        }

        // The ids are written back before the state is stored, so the next screen reading
        // "intentdata" sees this component's edge and scenario.
        mActivityState.gameEdgeID = id;
        mActivityState.scenarioID = mScnId;
        IntentHelper.addObjectForKey("intentdata", mActivityState);

        saveComponentStatus(id, "C");
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (mActivityState == null) {
            finish();
            return;
        }
        mActivityState.gameEdgeID = id;
        mActivityState.scenarioID = mScnId;
        IntentHelper.addObjectForKey("intentdata", mActivityState);

        saveComponentStatus(id, "C");
        finish();
    }

    /**
     * Looks up info list 28 filtered by edge id, for example edgeId 42 gives the clause edge_id
     * ="42". The first match is updated, and a missing match inserts a new row tagged with the
     * licence key and course code. In both cases the completion percentage is cleared.
     */
    public static void saveComponentStatus(String edgeId, String compl) {

        AppEngine appEngine = AppEngine.getInstance();
        ArrayList<BaseBean> compbeans = null;
        String where = "edge_id =\"" + edgeId + "\"";
        compbeans = (ArrayList<BaseBean>) appEngine.getInfoList(
                28, where);
        if (compbeans != null && compbeans.size() > 0) {
            ComponentCompBean cb = (ComponentCompBean) compbeans.get(0);
            String completion = cb.getCompletion();
            // Completion never moves back from "C": a stored "C" stays "C" whatever compl is, and
            // otherwise compl replaces it, for example "I" with compl "C" becomes "C".
            if (completion.equalsIgnoreCase("C"))
                cb.setCompletion("C");
            else
                cb.setCompletion(compl);
            cb.setComplete_per("");
            ArrayList<BaseBean> ups = new ArrayList<BaseBean>();
            ups.add(cb);
            appEngine.updateRow(DeviceTableType.Component_Comp_Table,
                    ups, where, null);
        } else {
            ComponentCompBean cb = new ComponentCompBean();
            cb.setCompletion(compl);
            cb.setPackage_code(ReleaseConstant.Static_Licence_Key);
            cb.setCourse_code(AppConfig.COURSE_CODE);
            cb.setEdge_id(edgeId);
            ArrayList<BaseBean> comps = new ArrayList<BaseBean>();
            comps.add(cb);
            cb.setComplete_per("");
            appEngine.inserIntoDb(DeviceTableType.Component_Comp_Table, comps);
        }

    }
}
