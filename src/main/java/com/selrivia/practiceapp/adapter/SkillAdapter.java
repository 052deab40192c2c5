/*
 * Shows the dashboard's skill list as rows with an icon and a name, and marks one row as selected
 * with a down arrow. The holder binds each row from the array and stores its JSON on the row
 * layout's tag. It reports a selection to the OnClick callback either automatically for row 0 on
 * first display, or when a row is tapped. The selected position and the one-shot default flag live
 * in the adapter and are shared by all holders. A tap rebinds every row so the arrow moves.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_DashBoard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {

    Context mContext;
    private JSONArray jsonArray;
    /**
     * Static and set from Activity_DashBoard.getActivityInstance on each construction, so the last
     * adapter built decides its value.
     */
    public static Activity_DashBoard mActivityInstance;
    OnClick onClick;
    /**
     * -1 means no row has been tapped yet, in which case row 0 is treated as selected.
     */
    int ClickPosition=-1;
    /**
     * Guards the automatic callback for row 0 so it fires at most once per adapter.
     */
    boolean defultDataShow=false;


    public SkillAdapter(Context context, OnClick onClick, JSONArray jsonArray) {
        this.mContext = context;
        mActivityInstance = Activity_DashBoard.getActivityInstance();
        this.onClick = onClick;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skill_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // A bad entry is logged, and the row is left partly bound.
        try {
            myViewHolder.setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView chapIcon, arrow_down;
        TextView chapName;
        ConstraintLayout constraintLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chapIcon = itemView.findViewById(R.id.chap_icon);
            chapName = itemView.findViewById(R.id.chap_name);
            constraintLayout = itemView.findViewById(R.id.parent_ll);
            arrow_down = itemView.findViewById(R.id.arrow_down);
        }

        public void setData() throws JSONException {
            // Reset first so a recycled holder never keeps the arrow from another row.
            arrow_down.setVisibility(View.INVISIBLE);
            JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());

            constraintLayout.setTag(jsonObject);

            // Ids 1 to 6 pick a skill icon; other ids get a plain circle.
            switch (jsonObject.getInt("skill_id")) {
                case 1:
                    chapIcon.setImageResource(R.drawable.listning_icon);
                    break;
                case 2:
                    chapIcon.setImageResource(R.drawable.speaking_icon);
                    break;
                case 3:
                    chapIcon.setImageResource(R.drawable.reading_icon);
                    break;
                case 4:
                    chapIcon.setImageResource(R.drawable.writing_icon);
                    break;
                case 5:
                    chapIcon.setImageResource(R.drawable.vocabicon);
                    break;
                case 6:
                    chapIcon.setImageResource(R.drawable.grammar_icon);
                    break;
                default:
                    chapIcon.setImageResource(R.drawable.circle_bg);
                    break;
            }
            chapName.setText(jsonObject.getString("skill_name"));

            // the first skill is shown by default until another one is picked
            if (!defultDataShow && getAdapterPosition() == 0) {
                defultDataShow = true;
                onClick.onClick((JSONObject) constraintLayout.getTag());
            }
            // The default callback for row 0 fires only on its first bind.
            if (ClickPosition == -1 && getAdapterPosition() == 0) {
                // Example: before any tap, row 0 shows the arrow; after row 2 is tapped,
                // ClickPosition is 2 and only row 2 shows it.
                arrow_down.setVisibility(View.VISIBLE);
            } else if (ClickPosition == getAdapterPosition()) {
                defultDataShow = true;
                arrow_down.setVisibility(View.VISIBLE);
                // The callback fires once from the tap, not on each bind of the selected row.
            } else {
                arrow_down.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on every bind, replacing the previous one.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap stores the position, reports the row and rebinds every row; the arrow
                    // is handled in setData.
                    ClickPosition = getAdapterPosition();
                    defultDataShow = true;
                    onClick.onClick((JSONObject) constraintLayout.getTag());
                    // Rebinding all rows is what clears the old arrow and shows the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnClick {
        void onClick(JSONObject menu);

    }
}
