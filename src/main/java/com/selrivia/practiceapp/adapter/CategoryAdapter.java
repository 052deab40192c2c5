/*
 * Shows a vertical list of categories read from the bundled final_json raw resource, with an image
 * slider as the first row. The constructor reads and parses that file into items. getItemCount
 * reserves an extra slot at position 0 for the slider. Every later row shows a category name above
 * a horizontal RecyclerView of its courses, backed by a fresh CourseAdapater.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static String TAG = "CategoryAdapter";

    private final int PARENT = 0;
    private final int CHILD = 1;

    /**
     * Each entry is one element of the top-level JSON array: a category object read for its "name"
     * and "courses" keys.
     */
    public ArrayList<Object> items = new ArrayList<>();
    private Context mContext;
    CourseAdapater fixedCourseAdapter;

    JSONObject mObject;

    public CategoryAdapter(Context mContext)
    {
        this.mContext = mContext;
        getContent();
    }


    @Override
    public int getItemCount()
    {
        // One extra row is added for the slider, so three categories give four rows. An empty list
        // gives zero rows, so the slider is not shown either.
        if (items != null && items.size() > 0)
        {
            return items.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses the same layout, and configureChildViewHolder switches between its slider
        // part and its category part.
        return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.caegory_item, parent, false);
        RecyclerView.ViewHolder vh = new ChildViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        configureChildViewHolder((ChildViewHolder) holder, position);
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position)
    {
        if(position == 0){

            holder.mSliderImage.setVisibility(View.VISIBLE);
            holder.mMainLayout.setVisibility(View.GONE);
        }
        else {

            //Position subtracted by 1 as we have created image slider view as first item in the category list.
            position = position - 1;
            holder.mSliderImage.setVisibility(View.GONE);
            holder.mMainLayout.setVisibility(View.VISIBLE);
            if (items != null && items.size() > 0) {
                // mObject and fixedCourseAdapter keep only the most recently bound category.
                mObject = (JSONObject) items.get(position);
                try {
                    holder.mCategoryText.setText(mObject.getString("name"));
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

                    // Set LayoutManager on Recycler View
                    holder.mCourseList.setLayoutManager(layoutManager);
                    // A new layout manager and course adapter are attached on every bind, so a
                    // recycled row never keeps the previous category's courses. A missing
                    // "courses" key leaves the name set and the nested list as it was.
                    fixedCourseAdapter = new CourseAdapater(mContext, mObject.getJSONArray("courses"));
                    holder.mCourseList.setAdapter(fixedCourseAdapter);

                } catch (Exception ex) {

                }
            }
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        RecyclerView mCourseList;
        TextView mCategoryText;
        LinearLayout mMainLayout;
        ImageView mSliderImage;

        ChildViewHolder(View itemView)
        {
            super(itemView);
            mCategoryText = (TextView) itemView.findViewById(R.id.category_name);
            mCourseList = (RecyclerView) itemView.findViewById(R.id.course_list);
            mMainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            mSliderImage = (ImageView) itemView.findViewById(R.id.slider);
        }

        @Override
        public void onClick(View view)
        {
        }

    }

    private void getContent(){
        Resources res = mContext.getResources();
        // Reads the raw file as UTF-8 in 1024-character chunks into a string, then adds each
        // element of the parsed array to items. A read or parse error leaves items holding
        // whatever was added before the failure.
        InputStream in_s = res.openRawResource(R.raw.final_json);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {


            Reader reader = new BufferedReader(
                    new InputStreamReader(in_s, "UTF-8"));

            int n;
            while ((n = reader.read(buffer)) != -1) {

                writer.write(buffer, 0, n);
            }

        } catch (Exception e) {

        } finally {
            try {
                // The stream is closed in the finally block, so it is released even when reading
                // fails.
                in_s.close();
            } catch (Exception e) {

            }
        }

        try {
            JSONArray jsonObject = new JSONArray(writer.toString());
            for(int i=0;i<jsonObject.length();i++){
                items.add(jsonObject.get(i));
            }
        } catch (Exception e) {

        }
    }

}
