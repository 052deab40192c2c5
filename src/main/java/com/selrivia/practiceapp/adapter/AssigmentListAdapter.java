/*
 * Parses the JSON text once, in the constructor, and keeps the array as its only state.
 * RecyclerView asks getItemCount for the row count, inflates rows in onCreateViewHolder, then
 * fills each one in onBindViewHolder. Each row's click listener captures its own JSON object and
 * starts the score screen through the stored context.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.AssigmentScoreView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of the user's assignments (the retVal array of getUserAssignments, as a JSON string).
 * Each row shows the assignment's name and grade; a tap opens AssigmentScoreView with the row's
 * JSON object as the "response" extra.
 */
public class AssigmentListAdapter extends RecyclerView.Adapter<AssigmentListAdapter.AssigmentHolder> {

    private JSONArray mAssigmentList;
    private Context mContext;

    public AssigmentListAdapter(String result, Context context) {
        mContext = context;
        try {
            mAssigmentList = new JSONArray(result);
        } catch (JSONException e) {
            // Malformed text leaves an empty array, so the list shows no rows instead of throwing.
            mAssigmentList = new JSONArray();
        }
    }

    @NonNull
    @Override
    public AssigmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigment_list_item, parent, false);
        return new AssigmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssigmentHolder holder, int position) {
        // optJSONObject returns null when the entry at this position is not an object. Such a row
        // is left as inflated, with no text set and no click listener.
        final JSONObject assigment = mAssigmentList.optJSONObject(position);
        if (assigment == null) {
            return;
        }
        holder.mNameView.setText(assigment.optString("assignment_name"));
        // For example, teacher_grade "8" and total_grade "10" show "8/10". Missing keys read as
        // empty strings, giving a lone "/".
        holder.mGradeView.setText(assigment.optString("teacher_grade") + "/" + assigment.optString("total_grade"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AssigmentScoreView.class);
                // The object is passed as text, so the receiving screen must parse it again.
                intent.putExtra("response", assigment.toString());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes non-object entries, which bind as blank rows.
        return mAssigmentList.length();
    }

    static class AssigmentHolder extends RecyclerView.ViewHolder {
        TextView mNameView, mGradeView;

        AssigmentHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.assigment_name_tv);
            mGradeView = (TextView) itemView.findViewById(R.id.assigment_grade_tv);
        }
    }
}
