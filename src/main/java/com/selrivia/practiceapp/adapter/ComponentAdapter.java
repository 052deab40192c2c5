/*
 * Lists a course's components as a vertical timeline, where each row shows a name, a completion
 * icon and a type icon. The constructor parses the JSON string, orders it by each object's
 * "sequence" value and also publishes the sorted array to AppUtility.mComponentList. Binding reads
 * fields from the JSONObject at each position. Tapping a row hands that object to the component
 * list activity's handleHtmlResp.
 */
package com.selrivia.practiceapp.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_CompList;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentAdapter extends RecyclerView.Adapter<ComponentAdapter.CourseViewHolder>{

    private static String TAG = "ComponentAdapter";
    /**
     * Static reference to the list activity, captured when the adapter is built and used by row
     * clicks.
     */
    private static Activity_CompList mCourseCodeInstance;
    private boolean isDeleteCourse = false;
    private JSONArray mCourseList;
    private BaseUI mContext;

    public ComponentAdapter(BaseUI context, String courseList) {
        try {
            mContext = context;
            mCourseList = new JSONArray(courseList);

            // mSortedbySeq returns null only when an element is not a JSON object, and in that
            // case the unsorted array is kept. If the string does not parse, the error is only
            // logged, mCourseList stays null and the list shows no rows.
            if(mSortedbySeq(mCourseList) != null){
                mCourseList = mSortedbySeq(mCourseList);
            }

            mCourseCodeInstance = Activity_CompList.getActivityInstance();
        } catch (Exception e) {
            Log.d("error",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (mCourseList != null && mCourseList.length() > 0) {
            return mCourseList.length();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        showCourseLayout(holder, mCourseList, position);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.component_item_view, parent, false);
        CourseViewHolder vh = new CourseViewHolder(v);
        return vh;
    }

    /**
     * COURSE LIST ITEM CLICK
     **/
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView mCompName_tv;
        ConstraintLayout mCompView;
        ImageView mCompLevel;
        ImageView mCompIcon;
        View mUpLine;
        View mDownLine;
        View mDivider;

        CourseViewHolder(View itemView) {
            super(itemView);

            mCompName_tv = (TextView) itemView.findViewById(R.id.comp_name);
            mUpLine = itemView.findViewById(R.id.up_line);
            mDownLine = itemView.findViewById(R.id.down_line);
            mCompIcon = (ImageView) itemView.findViewById(R.id.comp_icon);
            mCompLevel = (ImageView) itemView.findViewById(R.id.completion_level);
            mCompView = (ConstraintLayout) itemView.findViewById(R.id.comp_view);
            mDivider = itemView.findViewById(R.id.devider);
            mCompView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try{
                // The tag holds the row's JSONObject. It is serialised and parsed again, so the
                // activity receives a new object, and any failure is swallowed.
                mCourseCodeInstance.handleHtmlResp(new JSONObject(view.getTag().toString()));
            }catch (Exception e){}
        }
    }

    private void showCourseLayout(CourseViewHolder holder, JSONArray list, int position) {
        try {

            holder.mCompName_tv.setText(list.getJSONObject(position).getString("name"));

            // isComp 1 shows fill, 0 shows half_fill, and any other value shows empty.
            if(list.getJSONObject(position).getInt("isComp") == 1){

                holder.mCompLevel.setImageResource(R.drawable.fill);
            }else if(list.getJSONObject(position).getInt("isComp") == 0){
                holder.mCompLevel.setImageResource(R.drawable.half_fill);
            }else{
                holder.mCompLevel.setImageResource(R.drawable.empty);
            }

            // Connector lines: the first row has no line above it, and the last row has no line
            // below it and no divider. A single row therefore shows neither line.
            if(position == 0){
                holder.mUpLine.setVisibility(View.GONE);

            } else {
                holder.mUpLine.setVisibility(View.VISIBLE);
            }
            if(position == list.length() -1 ){
                holder.mDownLine.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
            } else {
                holder.mDownLine.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
            }
            // The row's object is stored on the clickable view for onClick to read.
            holder.mCompView.setTag(list.getJSONObject(position));

            // Type codes 6, 8, 10, 21 and 22 each pick an icon, and other values leave the icon
            // the view already shows. A missing key throws, and the catch then skips the rest of
            // this row's binding.
            switch (list.getJSONObject(position).getInt("type")){

                case 6:{
                    holder.mCompIcon.setImageResource(R.drawable.concept);
                }
                    break;
                case 8:{
                    holder.mCompIcon.setImageResource(R.drawable.roleplay);
                }
                    break;
                case 10:{
                    holder.mCompIcon.setImageResource(R.drawable.vocabulary);
                }
                    break;
                case 21:{
                    holder.mCompIcon.setImageResource(R.drawable.practice);
                }
                    break;
                case 22:{
                    holder.mCompIcon.setImageResource(R.drawable.game);
                }
                    break;
            }

        } catch (Exception ex) {
        }
    }

    public void performCourseEdit(boolean isEdit){
        // Stores the edit flag and redraws every row.
        isDeleteCourse = isEdit;
        notifyDataSetChanged();
    }

    public void updateUIAfterDeletion(JSONArray newCourses){
        try {
            // The new array is used as given, without the sequence sort or the AppUtility update
            // that the constructor applies.
            mCourseList = newCourses;

            notifyDataSetChanged();
        }catch (Exception ex){
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Copies the objects into a list, sorts them by ascending integer "sequence" and rebuilds a
     * new array. Collections.sort is stable, so objects with equal sequences keep their input
     * order.
     */
    private JSONArray mSortedbySeq( JSONArray jsonArr) {
        JSONArray sortedJsonArray = new JSONArray();

        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonValues.add(jsonArr.getJSONObject(i));
            }
        } catch (Exception e) {
            return null;
        }

        Collections.sort( jsonValues, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "sequence";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                int compA = 0;
                int compB = 0;
                try {
                    compA = a.getInt(KEY_NAME);
                    compB = b.getInt(KEY_NAME);

                } catch (JSONException e) {
                }

                // Example: sequence 3 against 1 gives 2, so the object with 1 sorts first. If a
                // lacks the key, both values stay 0 and the pair counts as equal. If only b lacks
                // it, b is treated as 0.
                return compA - compB;
            }

        });

        for (int i = 0; i < jsonArr.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }

        // Side effect: every successful sort replaces the shared AppUtility.mComponentList.
        AppUtility.mComponentList = sortedJsonArray;
        return sortedJsonArray;

    }

}
