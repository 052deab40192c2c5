/*
 * Shows the topics of the current course in a RecyclerView and records whether the course is
 * complete. The constructor reads the catalog content rows whose catEdgeID matches
 * AppConfig.COURSE_EDGEID. It turns each row into a JSONObject with id, name, desc, compPerc and
 * isLock, then saves a "C" or "NC" status with a percentage. Binding shows a title, a description,
 * a lock icon or a progress ring, and an image URL taken from "MyPreferences". Each row's
 * JSONObject is kept as the tag of its clickable layout, and tapping an unlocked row passes it to
 * the static activity's openChapterList.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_Wiley_topic;
import com.selrivia.practiceapp.utility.AppUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class WileyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
 {
     /**
      * The log tag is built from RecyclerViewFixedCourseAdapter's simple name, not from this
      * class's name.
      */
     private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();
      /**
       * View type codes returned by getItemViewType, used in onCreateViewHolder and
       * onBindViewHolder to choose and cast the holder.
       */
      private final int CHILD = 1;
      private final int PARENT = 0;
    private Context mContext;
    /**
     * Static, so every adapter instance shares it and the most recently built adapter sets its
     * value; ChildViewHolder.onClick calls openChapterList through it.
     */
    public static Activity_Wiley_topic mActivityInstance;
    private AppEngine mAppEngine;
    /**
     * May hold String headers or JSONObject topic rows, but createItemsListByReadingJsonFile only
     * ever adds JSONObjects.
     */
    public ArrayList<Object> items;
    /**
     * The list is filled synchronously from the database here, so mAppEngine must be assigned
     * before createItemsListByReadingJsonFile runs, and mContext before it reads shared
     * preferences.
     */
    public WileyTopicAdapter(Context context) {
         this.items = new ArrayList<>();
        this.mContext =context;
        mAppEngine = AppEngine.getInstance();
        mActivityInstance=Activity_Wiley_topic.getActivityInstance();
        createItemsListByReadingJsonFile();
    }


     @Override
     public int getItemCount() {
         // A null or empty list reports zero rows.
         if (items != null && items.size() > 0) {
             return items.size();
         }
         return 0;
     }

     @Override
     public int getItemViewType(int position) {

         // CourseBean maps to CHILD and String to PARENT; anything else, including the JSONObject
         // rows built here, falls through to CHILD.
         if(items.get(position)instanceof CourseBean){
             return  CHILD;
         }else if(items.get(position)instanceof String){
            return PARENT;
         }
         return CHILD;
     }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

         // Stays null for any other viewType, but getItemViewType only ever returns PARENT or
         // CHILD.
         RecyclerView.ViewHolder viewHolder = null;
         LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
         View v;
                 switch (viewType){
                     case PARENT:
                         v = inflater.inflate(R.layout.fixed_course_header,viewGroup,false);
                         viewHolder = new ParentViewHolder(v);
                         break;
                     case CHILD:
                         v = inflater.inflate(R.layout.mepro_topic_item, viewGroup, false);
                         viewHolder = new ChildViewHolder(v);
                         break;


                 }
                 return viewHolder;
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
         // The holder's type is the one onCreateViewHolder built it for, so each cast below
         // matches the holder class.
         switch (holder.getItemViewType()) {
             case PARENT:
                 ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                 configureParentViewHolder(parentViewHolder,i);
                 break;

             case CHILD:
                 ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                 configureChildViewHolder(childViewHolder, i);
                 break;

         }
     }

     /**
      * Header row that displays the item's toString() in a single text view.
      */
     public class ParentViewHolder extends RecyclerView.ViewHolder {

         TextView headerTextView;

         public ParentViewHolder(View itemView) {
             super(itemView);
             headerTextView = (TextView) itemView.findViewById(R.id.fixed_course_header_textview);
         }

     }

     /**
      * Topic row; only clicks on child_ll reach onClick, because only that view gets this
      * listener.
      */
     public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

         RelativeLayout child_ll;
         TextView courseTitle;
         TextView courseDesc;
         DonutProgress courseProgress;
         ImageView courseImage;
         ImageView courseLock;
         LinearLayout parentView;
         LinearLayout updateView;

         ChildViewHolder(View itemView) {
             super(itemView);
             child_ll = (RelativeLayout) itemView.findViewById(R.id.child_ll);
             courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);
             courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
             courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
             courseProgress = (DonutProgress) itemView.findViewById(R.id.donutProgress_avrgskills12);
             courseLock = (ImageView) itemView.findViewById(R.id.lockView);
             parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
             updateView = (LinearLayout) itemView.findViewById(R.id.updateView);

             // Both app types leave the image visible here; configureChildViewHolder later hides
             // it for each row that has no stored URL.
             if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {

                 courseImage.setVisibility(View.VISIBLE);

             } else {
                 courseImage.setVisibility(View.VISIBLE);
             }

             child_ll.setOnClickListener(this);
         }


         @Override
         public void onClick(View v) {

             switch (v.getId()){
                 case R.id.child_ll:
                     // The tag is the row's JSONObject set in configureChildViewHolder. Locked
                     // rows do nothing, and a missing tag or isLock key throws, which is caught
                     // and ignored.
                     JSONObject jsonObject =(JSONObject)v.getTag();
                     try {
                     if(!jsonObject.getBoolean("isLock")) {
                         WileyTopicAdapter.mActivityInstance.openChapterList(jsonObject);

                     }}
                     catch (Exception e){

                     }

                     break;

             }

         }

     }

     /**
      * The header text is the item's toString(); nothing is set when the list is null or empty.
      */
     private void configureParentViewHolder(ParentViewHolder holder , int position) {
         if (items != null && items.size() > 0) {
             holder.headerTextView.setText(items.get(position).toString());
         }
     }

     private void configureChildViewHolder(final ChildViewHolder holder ,final int position) {
         try {

             if (items != null && items.size() > 0) {
                 // The cast expects a JSONObject here. Any other CHILD item throws, the catch
                 // below ignores it, and a recycled holder keeps whatever it showed before.
                 JSONObject jsonObject = (JSONObject) items.get(position);
                 // An empty name shows as "NA", and a missing "name" key throws into the catch.
                 String title = jsonObject.getString("name") != null && jsonObject.getString("name").length() > 0 ? jsonObject.getString("name") : "NA";
                 // These patterns hold no regex metacharacters, so each is replaced literally. For
                 // example, "Q&#38;A" becomes "Q&A", and since "&#38;" goes first, "&#38;lt;" ends
                 // as "<".
                 title = title.replaceAll("&#38;", "&");
                 title = title.replaceAll("&lt;", "<");
                 title = title.replaceAll("&gt;", ">");
                 title = title.replaceAll("&#39;", "'");
                 holder.courseTitle.setText(title);

                 // The builder puts desc straight from the bean, and org.json drops a key whose
                 // value is null, so a null description takes the else branch and hides the view.
                 if (jsonObject.has("desc") && jsonObject.getString("desc") != null) {
                     holder.courseDesc.setText(jsonObject.getString("desc"));
                     holder.courseDesc.setVisibility(View.VISIBLE);
                 } else {
                     holder.courseDesc.setText("");
                     holder.courseDesc.setVisibility(View.GONE);
                 }


                 // onClick reads this tag back to find which topic was tapped.
                 holder.child_ll.setTag(jsonObject);

                 // Unlocked rows show the progress ring; locked rows show only the lock icon.
                 if (!jsonObject.getBoolean("isLock")) {
                     holder.courseLock.setVisibility(View.GONE);
                     holder.courseProgress.setVisibility(View.VISIBLE);
                 } else {
                     holder.courseLock.setVisibility(View.VISIBLE);
                     holder.courseProgress.setVisibility(View.GONE);
                 }

                 // A compPerc of 1 (complete) fills the ring to 100, and 0 fills it to 50. Any
                 // other value empties the ring.
                 holder.courseProgress.setMax(100);
                 if (jsonObject.getInt("compPerc") == 1) {
                     holder.courseProgress.setProgress(100f);
                 } else if (jsonObject.getInt("compPerc") == 0) {
                     holder.courseProgress.setProgress(50f);
                 } else {
                     holder.courseProgress.setProgress(0f);
                 }

                 // Every visual property is set again on each bind, because recycled holders keep
                 // the state of the row they showed last.
                 holder.updateView.setVisibility(View.GONE);
                 holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                 holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                 holder.courseImage.setVisibility(View.VISIBLE);

                 //key for image for each course
                 String key = jsonObject.getString("id") + "_image";
                 // For id "42" the key is "42_image"; with no URL stored under it, the image view
                 // is hidden.
                 SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                 String imageUrl = sharedPreferences.getString(key, null);

                 if (imageUrl != null) {
                     Picasso.with(mContext).load(imageUrl).into(holder.courseImage);

                 } else {
                     holder.courseImage.setVisibility(View.GONE);

                 }
             }
         }
        catch (Exception e){}
     }


     //Builds the topic list from the catalog content table of the current course

     private void createItemsListByReadingJsonFile() {

         // The course id is wrapped in double quotes, so an id abc gives the clause catEdgeID =
         // "abc".
         String where = "catEdgeID = " + "\"" + AppConfig.COURSE_EDGEID + "\"";
         ArrayList<BaseBean> baseBeen = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);
         // totalCL counts every row. completeCL counts rows whose completion code is 1, and
         // incompleteCL counts rows whose code is 0; other codes fall in neither.
         int totalCL = 0;
         int completeCL = 0;
         int incompleteCL = 0;
         if (baseBeen != null) {
             for (int i = 0; i < baseBeen.size(); i++) {
                 // Counted before the try, so a row that fails to build still counts toward the
                 // total.
                 totalCL++;
                 try {
                     JSONObject jsonObject = new JSONObject();
                     CatLogContentBean bean = (CatLogContentBean) baseBeen.get(i);
                     jsonObject.put("id", bean.getCatContEdgeID());
                     jsonObject.put("name", bean.getName());
                     jsonObject.put("desc", bean.getDesc());

                     // The same code is stored as compPerc, and configureChildViewHolder maps it
                     // to the ring's fill.
                     int isCompCLC = AppUtility.isCompleteComp(bean.getCatContEdgeID());
                     jsonObject.put("compPerc", isCompCLC);
                     SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                     if (isCompCLC == 1) {
                         completeCL++;
                     } else if (isCompCLC == 0) {
                         incompleteCL++;
                     }
                     // When the "isStudent" flag is absent it reads as 0, so the user gets the
                     // non-student path, where only index 0 is unlocked.
                     if (sharedPreferences.getInt("isStudent", 0) != 1) {
                         //only the first topic is unlocked
                         if (i == 0) {
                             jsonObject.put("isLock", false);
                         } else
                             jsonObject.put("isLock", true);

                     } else {
                         //for students the lock state comes from the server
                         jsonObject.put("isLock", false);
                         // Replaces the false put just above, so for students only the bean's own
                         // lock flag decides.
                         if(bean.isLock()){
                             jsonObject.put("isLock", true);
                         }else {
                             jsonObject.put("isLock", false);
                         }
                     }
                     // Added only once every field is set; an exception while building skips the
                     // row entirely.
                     items.add(jsonObject);
                 } catch (Exception e) {

                 }
             }
             //Complete because all the SC is completed
             if (totalCL > 0 && totalCL == completeCL) {
                 // Integer percentage, for example 3 complete of 3 gives "100".
                 AppUtility.saveComponentStatus(AppConfig.COURSE_EDGEID, "C", "" + ((completeCL * 100) / totalCL));
             } else if (incompleteCL > 0) {//incomplete bacause of one SC is icomplete
                 // For example 1 complete of 4 gives "25". If no row is counted incomplete and not
                 // all are complete, nothing is saved, and an empty table saves nothing either.
                 AppUtility.saveComponentStatus(AppConfig.COURSE_EDGEID, "NC", "" + ((completeCL * 100) / totalCL));
             }
         }
     }

     /**
      * Returns "C" when every counted scenario is complete, otherwise "NC", and saves that status
      * with a percentage through AppUtility.saveComponentStatus. It reads catalog rows with
      * getInfoList(4, ...) and, for each, their scenarios with getInfoList(7, ...).
      */
     private String isTopicComp(String scCatLogID) {
         int totalSC = 0;
         int completeSC = 0;
         String isComp = "NC";
         // The id is wrapped in double quotes, just as in the course query above.
         String where = "catContEdgeID = " + "\"" + scCatLogID + "\"";
         ArrayList<BaseBean> topics = mAppEngine.getInfoList(4, where);

         if(topics!=null && topics.size()> 0) {
             for (int i = 0, size = topics.size(); i < size; i++) {
                 CatLogContentBean bean = (CatLogContentBean) topics.get(i);
                 if (bean != null) {
                     //Now for getting the status of the module which is comleted or not
                     String topicScenarioWhere = "catContEdgeID = " + "\"" + bean.getCatContEdgeID() + "\"";
                     ArrayList<BaseBean> topicsScenarios = mAppEngine.getInfoList(7, topicScenarioWhere);
                     if (topicsScenarios != null && topicsScenarios.size() > 0) {
                         totalSC = topicsScenarios.size();
                         for (int j = 0; j < totalSC; j++) {
                             // A scenario counts as complete only when isCompleteComp returns 1
                             // for its scenario id.
                             if (AppUtility.isCompleteComp(((ScenarioBean) topicsScenarios.get(j)).getScnEdgeID()) == 1) {
                                 completeSC++;
                             }
                         }
                     }
                 }
             }
         }
         // If All the SC are complete then give complete status to CL
         if (completeSC == totalSC && totalSC != 0) {
             isComp = "C";
         }
         //Saving the status of the SC in CatlogContnet Table
         AppUtility.saveComponentStatus(scCatLogID, isComp, "" + ((completeSC * 100) / totalSC));
         return isComp;

     }
}
