/*
 * Shows one row per skill from a JSON array, each with a donut progress ring and percentage text
 * colored by skill id. Both show the share of correctly answered questions. The context is taken
 * from the parent in onCreateViewHolder, so binding depends on a holder having been created first,
 * which RecyclerView does before any bind. Any JSON error during binding is caught and its message
 * printed, leaving the row with whatever had been set so far.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardSkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    JSONArray mItems;

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        DonutProgress mProgress;
        TextView mSkillName;
        TextView mSkillPerc;

        ChildViewHolder(View itemView) {
            super(itemView);

            mProgress = (DonutProgress) itemView.findViewById(R.id.progressView);

            mSkillName = (TextView) itemView.findViewById(R.id.skill_name);
            mSkillPerc = (TextView) itemView.findViewById(R.id.skill_percantage);


        }
    }

    public DashboardSkillAdapter(JSONArray items) {
        mItems = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // The context is captured here because the constructor receives none; binding uses it for
        // color lookups.
        mContext = viewGroup.getContext();

        /**
         *child view
         */
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skill_score_item, viewGroup, false);
        DashboardSkillAdapter.ChildViewHolder cvh = new DashboardSkillAdapter.ChildViewHolder(v);
        viewHolder = cvh;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (mItems != null) {
            try {

                JSONObject item = mItems.getJSONObject(position);

                ChildViewHolder holder = (ChildViewHolder) viewHolder;



                /* setting default values */

                holder.mProgress.setProgress(0);
                // Reset first, so a recycled row does not keep another skill's value if parsing
                // fails below.
                holder.mSkillPerc.setText("0%");
                // Skill ids 1 to 6 pick the listening, speaking, reading, writing, vocabulary and
                // grammar colors; any other id keeps the holder's previous colors.
                switch (item.getInt("skill_id")) {

                    case 1://listening
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_listening_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_listening_color));
                        break;

                    case 2://speaking
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_speaking_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_speaking_color));

                        break;

                    case 3://reading
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_reading_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_reading_color));

                        break;

                    case 4://writing
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_writing_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_writing_color));

                        break;

                    case 5://vocabulary
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_vocab_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_vocab_color));

                        break;

                    case 6://grammar
                        holder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_grammer_color));
                        holder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_grammer_color));

                        break;


                }


                holder.mSkillName.setText(item.getString("skill_name"));


                int totalCorrect = 0;
                int totalQuestion = 0;


                // A JSON null comes back from getString as the text "null", so that case is
                // skipped and the count stays 0. A missing key makes get throw, which ends binding
                // in the catch.
                if (item.get("total_correct") != null && item.getString("total_correct") != null && !item.getString("total_correct").equalsIgnoreCase("null")) {

                    totalCorrect = item.getInt("total_correct");

                }
                // A missing or non-numeric total_question throws and ends binding in the catch,
                // after the defaults above were applied.
                if (item.getString("total_question") != null) {

                    totalQuestion = item.getInt("total_question");

                }


                // The percentage is an integer rounded down: 7 correct of 9 gives 700/9 = 77%. The
                // zero check avoids dividing by zero when no questions exist.
                if (totalQuestion > 0) {

                    holder.mProgress.setProgress((totalCorrect * 100) / totalQuestion);
                    holder.mSkillPerc.setText(((totalCorrect * 100) / totalQuestion) + "%");
                } else {
                    holder.mProgress.setProgress(0);
                    holder.mSkillPerc.setText("0%");
                }

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        // mItems must be non-null, because length() is called on it directly.
        return mItems.length();
    }


}
