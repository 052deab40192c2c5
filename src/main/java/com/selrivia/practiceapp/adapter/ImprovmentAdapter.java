/*
 * Lists chapter scores from a JSON array, each row showing a donut progress and a percentage taken
 * from "chapterPer", plus a description, and tagging the row layout with its "edge_id". Tapping a
 * row passes that id as a string to the dashboard activity's startScn. The isHigh flag given at
 * construction picks only the styling: a themed donut when true, red score text when false.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.ui.Activity_DashBoard;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprovmentAdapter extends RecyclerView.Adapter<ImprovmentAdapter.MyViewHolder> {
    /**
     * Entries with a string "description" and integer "chapterPer" and "edge_id"; the array length
     * is the row count.
     */
    JSONArray jsonArray;
    boolean isScoreHigh;

    public ImprovmentAdapter(JSONArray jsonArray, boolean isHigh) {
        this.jsonArray = jsonArray;
        isScoreHigh = isHigh;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.improvment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DonutProgress donutProgress;
        TextView tv_discription, tv_score;
        ImageView quesIcon;
        ConstraintLayout mParentLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            donutProgress = itemView.findViewById(R.id.donutProgress_avrgskills12);
            tv_discription = itemView.findViewById(R.id.tv_disc);
            tv_score = itemView.findViewById(R.id.tv_score);
            mParentLayout = itemView.findViewById(R.id.cons_parent);
        }

        public void setData() {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                String discription = jsonObject.getString("description");
                // The same "chapterPer" value drives both views: 72 fills the donut to 72 and
                // shows "72%".
                donutProgress.setProgress(jsonObject.getInt("chapterPer"));
                tv_score.setText(jsonObject.getInt("chapterPer") + "%");
                // The id is stored on the layout so the click listener reads it from the tapped
                // view rather than from a captured position.
                mParentLayout.setTag(jsonObject.getInt("edge_id"));

                // A missing description can arrive as the literal string "null", which is shown as
                // a blank. Other descriptions are XML-escaped, so "&amp;" is displayed as "&".
                if (!discription.equalsIgnoreCase("null")) {
                    tv_discription.setText(StringEscapeUtils.unescapeXml(discription));
                } else {
                    tv_discription.setText(" ");
                }


            } catch (JSONException e) {
                // A missing key stops filling the remaining texts, but the color and click setup
                // below still runs.
                e.printStackTrace();
            }

            // Both branches attach the same click action; they differ only in the colors applied.
            if (isScoreHigh) {
                donutProgress.setFinishedStrokeColor(donutProgress.getContext().getResources().getColor(R.color.mepro_color));
                donutProgress.setBackgroundTintList(ColorStateList.valueOf(donutProgress.getContext().getResources().getColor(R.color.mepro_color)));
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reaches the dashboard through its static instance and sends the tag as
                        // text, so edge_id 15 becomes "15".
                        Activity_DashBoard.getActivityInstance().startScn(v.getTag().toString());
                    }
                });
            } else {
                tv_score.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity_DashBoard.getActivityInstance().startScn(v.getTag().toString());

                    }
                });
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
