/*
 * Shows a pronunciation result as a table: a header row followed by one row per phoneme entry.
 * Each phoneme row shows its score, the expected IPA symbol and the IPA it sounded like.
 * getItemViewType marks position 0 as type 0 and all others as type 1, and onCreateViewHolder
 * inflates the header or phoneme layout to match. onBindViewHolder fills only type 1 rows and
 * colours all three texts by score band.
 */
package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SanaWordResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry needs score, phoneme_ipa and sounds_like_ipa; the array must be non-null because
     * getItemCount reads it directly.
     */
    JSONArray mPhenomes;

    public SanaWordResultAdapter(JSONArray jsonArray) {
        mPhenomes = jsonArray;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());

        // The view type from getItemViewType decides the layout; anything other than 0 gets the
        // phoneme row.
        switch (i) {
            case 0:
                view = mInflater.inflate(R.layout.sana_phenom_result_header, viewGroup, false);
                viewHolder = new ParentViewHolder(view);
                break;

            default:
                view = mInflater.inflate(R.layout.sana_phenom_result, viewGroup, false);
                viewHolder = new ChildViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;

            default:
                return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The header has no data, so type 0 rows need no binding.
        switch (viewHolder.getItemViewType()) {

            case 1:
                // position 0 is the header, so phonemes start at i - 1
                if (mPhenomes != null && mPhenomes.length() >= i) {
                    try {
                        JSONObject jsonObject = mPhenomes.getJSONObject(i - 1);
                        SanaWordResultAdapter.ChildViewHolder holder = (SanaWordResultAdapter.ChildViewHolder) viewHolder;
                        holder.mScoreTv.setText(jsonObject.getString("score"));
                        holder.mIPATv.setText(jsonObject.getString("phoneme_ipa"));
                        holder.mSoundLikeTV.setText(jsonObject.getString("sounds_like_ipa"));

                        // The bands are above 80, above 50, above 0, and 0 or below, each with its
                        // own colour; a score of 65, or exactly 80, falls in the second band.
                        if (jsonObject.getInt("score") > 80) {
                            holder.mScoreTv.setTextColor(Color.parseColor("#118616"));
                            holder.mIPATv.setTextColor(Color.parseColor("#118616"));
                            holder.mSoundLikeTV.setTextColor(Color.parseColor("#118616"));
                        } else if (jsonObject.getInt("score") > 50) {
                            holder.mScoreTv.setTextColor(Color.parseColor("#FFC107"));
                            holder.mIPATv.setTextColor(Color.parseColor("#FFC107"));
                            holder.mSoundLikeTV.setTextColor(Color.parseColor("#FFC107"));
                        } else if (jsonObject.getInt("score") > 0) {
                            holder.mScoreTv.setTextColor(Color.parseColor("#d81e11"));
                            holder.mIPATv.setTextColor(Color.parseColor("#d81e11"));
                            holder.mSoundLikeTV.setTextColor(Color.parseColor("#d81e11"));
                        } else {
                            holder.mScoreTv.setTextColor(Color.parseColor("#808080"));
                            holder.mIPATv.setTextColor(Color.parseColor("#808080"));
                            holder.mSoundLikeTV.setTextColor(Color.parseColor("#808080"));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so three phonemes give four rows.
        return mPhenomes.length() + 1;
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public ParentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        /**
         * Score, expected IPA and user IPA texts, always coloured together.
         */
        TextView mScoreTv, mIPATv, mSoundLikeTV;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);

            mScoreTv = itemView.findViewById(R.id.score);
            mIPATv = itemView.findViewById(R.id.ipa_sound);
            mSoundLikeTV = itemView.findViewById(R.id.user_sound);
        }

    }
}
