/*
 * Shows one row per skill entry with its name and icon, plus a tick when the learner's score for
 * that skill is at least 60 percent. Each row reads skill_id from the array and looks up
 * "<skill_id>_percentage" in the score object. It stores the skill on the text view's tag and the
 * percentage on the row's tag. A tap on a row below 60 reports its skill id to the OnclickListner;
 * rows at 60 or above ignore taps.
 */
package com.selrivia.practiceapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemediationAdapter extends RecyclerView.Adapter<RemediationAdapter.RemediationHolder> {

    /**
     * Each entry must hold an integer skill_id; there is one row per entry.
     */
    JSONArray jsonArray;
    /**
     * Must hold an integer "<id>_percentage" for every skill in the array.
     */
    JSONObject mScoreObj;
    OnclickListner onclickListner;

    public RemediationAdapter(JSONArray ja,JSONObject mScoreObj, OnclickListner onclickListner) {
        this.jsonArray = ja;
        this.onclickListner = onclickListner;
        this.mScoreObj=mScoreObj;
    }

    @NonNull
    @Override
    public RemediationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RemediationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remediation_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemediationHolder remediationHolder, int i) {
        remediationHolder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class RemediationHolder extends RecyclerView.ViewHolder {
        ImageView imageView,check;
        TextView textView;

        public RemediationHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_assisment);
            textView = itemView.findViewById(R.id.tv_assismenttext);
            check = itemView.findViewById(R.id.img_check);
        }

        public void setData() {

            try {
                // The entry is found by getAdapterPosition rather than the bound index, so setData
                // must run while the holder is attached to this adapter.
                Integer skill = jsonArray.getJSONObject(getAdapterPosition()).getInt("skill_id");
                textView.setTag(skill);
                String name = AppUtility.getSkillData(skill);
                textView.setText(name);

                // Example: skill 3 with "3_percentage" at 45 hides the tick and keeps the row
                // tappable; at 60 the tick shows and taps are ignored.
                if(mScoreObj.getInt(skill+"_percentage")>=60){
                    check.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.GONE);
                }
                itemView.setTag(mScoreObj.getInt(skill+"_percentage"));

                // Ids 1 to 6 pick an icon; any other id leaves whatever image the recycled view
                // already had.
                if (skill == 1) {
                    imageView.setImageResource(R.drawable.listning_icon);
                } else if (skill == 3) {
                    imageView.setImageResource(R.drawable.reading_icon);
                } else if (skill == 4) {
                    imageView.setImageResource(R.drawable.writing_icon);
                } else if (skill == 2) {
                    imageView.setImageResource(R.drawable.speaking_icon);
                } else if (skill == 5) {
                    imageView.setImageResource(R.drawable.vocabicon);
                } else if (skill == 6) {
                    imageView.setImageResource(R.drawable.grammar_icon);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is replaced on each bind and reads both tags at click time, so it acts
            // on the latest bound data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // only skills scored below 60 percent open remediation
                    if((Integer)itemView.getTag()<60){
                        onclickListner.clickListner((Integer) textView.getTag());
                    }
                }
            });
        }
    }

    public interface OnclickListner {
        void clickListner(int skill);

    }

}
