/*
 * Lists skill entries from a JSON array, each row showing "skill_name" and an icon picked by its
 * numeric "skill_id". Rows whose id or name reads as the text "null" are hidden. Every row view is
 * tagged with the same remediation_edge_id passed to the constructor. Taps on a row go to a
 * listener with an empty body.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestRemidationAdapter extends RecyclerView.Adapter<TestRemidationAdapter.RemediationHolder> {
    JSONArray jsonArray;
    /**
     * The same value is stored as the tag on every row, whatever the row's position.
     */
    String remediation_edge_id;

    public interface OnclickListner {
        void clickListner(int position);
    }

    OnclickListner onclickListner;
    JSONObject mScoreObj;

    public TestRemidationAdapter(JSONArray jsonArray, String remediation_edge_id) {
        this.jsonArray = jsonArray;
        this.remediation_edge_id = remediation_edge_id;

    }

    @NonNull
    @Override
    public RemediationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new RemediationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mepro_landing_item, viewGroup, false));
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
        ImageView imageView, check;
        TextView textView;

        public RemediationHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_assisment);
            textView = itemView.findViewById(R.id.tv_assismenttext);
            check = itemView.findViewById(R.id.img_check);
        }

        public void setData() {
            try {
                JSONObject jsonObject = null;
                // The position comes from getAdapterPosition rather than the bind index.
                jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                String title = jsonArray.getString(0);
                String skill_id = jsonObject.getString("skill_id");
                itemView.setTag(remediation_edge_id);
                String skill_name = jsonObject.getString("skill_name");
                textView.setText(skill_name);
                // org.json's getString renders a JSON null as the text "null", so this check also
                // catches null values, not just the literal word. The VISIBLE branch below
                // restores rows that were recycled from a hidden one.
                if (skill_id.equalsIgnoreCase("null") || skill_name.equalsIgnoreCase("null")) {
                    itemView.setVisibility(View.GONE);

                } else {
                    itemView.setVisibility(View.VISIBLE);
                    // A skill_id that is not an integer throws NumberFormatException, and the
                    // JSONException catch does not handle it. For example, "3" selects the reading
                    // icon. Any id outside 1 to 6 leaves the image unchanged, so a recycled row
                    // keeps its previous icon.
                    if (Integer.parseInt(skill_id) == 1) {
                        imageView.setImageResource(R.drawable.listning_icon);
                    } else if (Integer.parseInt(skill_id) == 3) {
                        imageView.setImageResource(R.drawable.reading_icon);
                    } else if (Integer.parseInt(skill_id) == 4) {
                        imageView.setImageResource(R.drawable.writing_icon);
                    } else if (Integer.parseInt(skill_id) == 2) {
                        imageView.setImageResource(R.drawable.speaking_icon);
                    } else if (Integer.parseInt(skill_id) == 5) {
                        imageView.setImageResource(R.drawable.vocabicon);
                    } else if (Integer.parseInt(skill_id) == 6) {

                        imageView.setImageResource(R.drawable.grammar_icon);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A click listener is attached, but its body does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }


}
