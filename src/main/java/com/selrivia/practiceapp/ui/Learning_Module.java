/*
 * A fragment that shows the catalog topics for one course level in a two-column grid, with a
 * collapsible horizontal level picker above it. onCreateView publishes the fragment in the static
 * mInstanse and builds items once from CatLogContentTable rows matching AppConfig.COURSE_EDGEID.
 * onResume chooses the level: a positive stored "selectedLevel" wins, otherwise user_current_level
 * from the stored LTE_Score JSON is used. It then asks the host activity to check that level's
 * course, refreshes both level labels, reruns initView and installs a fresh LearningModuleAdapter.
 * ResetAdapter persists the level accepted by LoadTopicCourseWise, collapses the picker almost
 * instantly and installs a new adapter.
 */
package com.selrivia.practiceapp.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.LearningLevelAdapter;
import com.selrivia.practiceapp.adapter.LearningModuleAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class Learning_Module extends Fragment{

    /**
     * Set at the start of onCreateView and cleared in onDestroy; createItemsListByReadingJsonFile
     * reads preferences through it.
     */
    public static  Learning_Module  mInstanse;

    ConstraintLayout constraintLayout;
    TextView header_tv;
    FrameLayout mShadowView;
    RelativeLayout mHeaderLayout;
    View view;
    ImageView arrow_down;

    RecyclerView recyclerView,rcv_levels;
    Learning_Module mActivity;
    /**
     * Level shown when neither the stored selection nor the score JSON supplies one.
     */
    String mCurrentLevel="1";
    /**
     * Written only when LoadTopicCourseWise finds courses for a level; ResetAdapter persists it
     * and shows it.
     */
    String mSelectedLevel="";
    private String dldCourseCode;
    private Context mContext;
    /**
     * Whether the level picker is expanded. Each level_view click flips it, and ResetAdapter
     * forces it to false.
     */
    boolean open = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come before createItemsListByReadingJsonFile, which calls mInstanse.getContext().
        mInstanse = this;
        view = inflater.inflate(R.layout.fragment_learning__module, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_list);
        constraintLayout = (ConstraintLayout)view.findViewById(R.id.cns_level);
        mHeaderLayout=(RelativeLayout)view.findViewById(R.id.relativeLayout);
        header_tv = (TextView) view.findViewById(R.id.header_tv);
        mShadowView = (FrameLayout) view.findViewById(R.id.shadowView);
        rcv_levels=(RecyclerView) view.findViewById(R.id.rcv_level);
        arrow_down=(ImageView)view.findViewById(R.id.arrow_down);
        // The picker starts hidden, matching open = false.
        constraintLayout.setVisibility(View.GONE);
        createItemsListByReadingJsonFile();


        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPreff= getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String score = mPreff.getString("LTE_Score","");
        // The default "-1" is not positive, so the score JSON is used. For example, selectedLevel
        // "3" gives level "3"; with no selection and LTE_Score {"score":80,"user_current_level":2}
        // the level is "2". An empty LTE_Score makes JSONObject throw, the catch swallows it, and
        // mCurrentLevel keeps its previous value.
        int selectedLevel=Integer.parseInt( mPreff.getString("selectedLevel","-1"));
        try{
            if(selectedLevel>0 ){
                mCurrentLevel=""+selectedLevel;
            }
            else{
                JSONObject json=new JSONObject(score);
                // Only "score" is checked. A missing user_current_level makes getInt throw, which
                // is caught, and the level stays unchanged.
                if(json.has("score")){
                    mCurrentLevel=""+json.getInt("user_current_level");
                }
            }


        }
        catch (Exception ex){}
        // The boolean result is not checked, so the labels below show the level even when no
        // course was found.
        LoadTopicCourseWise(mCurrentLevel);


        header_tv.setText(String.format(getResources().getString(R.string.level),mCurrentLevel));
        // Runs on every resume, replacing the grid's layout manager, the level adapter (built with
        // the current level) and the picker's click listener.
        initView(view);

        TextView tv_level=(TextView) view.findViewById(R.id.tv_level);
        tv_level.setText(String.format(getResources().getString(R.string.level),mCurrentLevel));

        recyclerView.setAdapter(new LearningModuleAdapter(getContext()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the static reference when it still points here, so an older instance being
        // destroyed cannot clear a newer one.
        if (mInstanse == this) mInstanse = null;
    }

    public void initView(View view) {

        // Two spans per row. Rows whose asses_type is "3" or "4" take both spans; others, rows
        // without asses_type (getString throws) and positions beyond items take one. For example,
        // [module, type-4 assessment, module] puts the first module alone on its row, because the
        // full-width item cannot fit beside it.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if(position< items.size()) {
                    JSONObject model = (JSONObject) items.get(position);
                    try{
                        String assesType=model.getString("asses_type");
                        if(assesType.equalsIgnoreCase("4") || assesType.equalsIgnoreCase("3"))
                            return 2;
                        else return 1;
                    }
                    catch (Exception ex){
                        return 1;
                    }
                }
                else return 1;
            }
        };
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);


        rcv_levels.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rcv_levels.setAdapter(new LearningLevelAdapter(mCurrentLevel,this));

        view.findViewById(R.id.level_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!open) {

                    constraintLayout.setVisibility(View.VISIBLE);
                    // Alpha is reset to 0 and faded to 1 over 200 ms. The arrow turns 0 to 180
                    // degrees, and fillAfter keeps it flipped.
                    constraintLayout.setAlpha(0);
                    constraintLayout.animate().translationY(0).alpha(1).setDuration(200).setListener(null);
                    RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    mShadowView.setVisibility(View.VISIBLE);
                    open = true;


                } else {
                    // Visibility changes to GONE only in onAnimationEnd, so the 200 ms fade-out
                    // stays visible before the picker and shadow disappear.
                    constraintLayout.animate().translationY(0).setDuration(200).alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            constraintLayout.setVisibility(View.GONE);
                            mShadowView.setVisibility(View.GONE);
                        }
                    });


                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    open = false;


                }
            }
        });
    }

    /**
     * On success it records the level and passes the first course code to the host's
     * checkCourseCode; the cast requires the host to be Activity_DashBoard. A null or empty list
     * shows a toast, returns false and leaves mSelectedLevel unchanged.
     */
    public boolean  LoadTopicCourseWise(String  selectedLevel){
        ArrayList<String> courseCode= AppUtility.GetCourseByLevel(selectedLevel);
        if(courseCode!=null && courseCode.size()>0) {
            mSelectedLevel=selectedLevel;
            ((Activity_DashBoard) getActivity()).checkCourseCode(courseCode.get(0));
            return true;
        }
        else{
            Toast.makeText(getContext(),getString(R.string.level_massages),Toast.LENGTH_LONG).show();
            return false;
        }

    }

    public void  ResetAdapter(){
        SharedPreferences mPreff= getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        AppEngine appEngine = AppEngine.getInstance();

        SharedPreferences.Editor mEditor=mPreff.edit();
        // Because a stored positive level takes priority in onResume, this selection survives
        // later resumes. LastPosition is also reset to 0.
        mEditor.putString("selectedLevel",mSelectedLevel);
        mEditor.putInt("LastPosition",0);
        String queryCondition = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        appEngine.queryTable(DeviceTableType.CatLogContentTable,null,queryCondition ,null,null,null,null);
        mEditor .putBoolean("isStart",true);
        mEditor.apply();
        mEditor.apply();

        // Same collapse as the toggle, but 10 ms long, so the picker closes almost at once.
        constraintLayout.animate().translationY(0).setDuration(10).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                constraintLayout.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
            }
        });


        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        arrow_down.startAnimation(rotate);
        // Keeps the toggle state in step with the picker that was just collapsed.
        open=false;
        LearningModuleAdapter adapter2=new LearningModuleAdapter(getContext());
        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        header_tv.setText(String.format(getResources().getString(R.string.level),mSelectedLevel));

        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
        tv_level.setText(String.format(getResources().getString(R.string.level),mSelectedLevel));

    }

    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Turns each catalog row into a JSON object with id, name, desc, completion percentage,
     * completion flag and module type. asses_type is added only for category type 3, and rows with
     * topic_type 2 are left out. Items are only appended and never cleared. A non-numeric content
     * id makes parseInt throw; that row is skipped and the message printed.
     */
    private void createItemsListByReadingJsonFile() {
        AppEngine appEngine = AppEngine.getInstance();

        String queryCondition = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";

        ArrayList<BaseBean> catLogDBList = appEngine.queryTable(DeviceTableType.CatLogContentTable, null, queryCondition, null, null, null, null);

        if (null != catLogDBList) {
            for (int index = 0; index < catLogDBList.size(); index++) {

                try{
                    CatLogContentBean logContentBean = (CatLogContentBean) catLogDBList.get(index);

                    JSONObject obj = new JSONObject();
                    obj.put("id",logContentBean.getCatContEdgeID());
                    obj.put("name",logContentBean.getName());
                    obj.put("desc",logContentBean.getDesc());
                    obj.put("compPerc",AppUtility.getTopicCompPer(Integer.parseInt(logContentBean.getCatContEdgeID())));
                    obj.put("isComp",AppUtility.isCompleteComp(((CatLogContentBean) catLogDBList.get(index)).getCatContEdgeID()));
                    obj.put("module_type",logContentBean.getCatType());
                    SharedPreferences mPreff= mInstanse.getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    if(logContentBean.getCatType()==3) {
                        obj.put("asses_type",logContentBean.getmAssesmentType());
                    }
                    if(logContentBean.getTopic_type()!=2)
                        items.add(obj);
                }
                catch (Exception ex){
                    System.out.print(ex.getMessage());
                }

            }
        }

    }
}
