/*
 * Draws a fixed strip of ten level cells numbered 1 to 10 and styles each one against the current
 * level: earlier cells look completed, the current one is circled, later ones are plain, and the
 * first and last cells get corner drawables. Tapping a cell asks the hosting fragment to load that
 * level. A Learning_Module host always loads it; any other host is treated as Activity_Performance
 * and loads it only when it is at or below the user's placed level read from shared preferences.
 * The level field drives all styling and changes only on an accepted tap, followed by a full
 * rebind. A tap on the level saved as "selectedLevel" does nothing.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_Performance;
import com.selrivia.practiceapp.ui.Learning_Module;

import org.json.JSONObject;

public class LearningLevelAdapter extends RecyclerView.Adapter<LearningLevelAdapter.MyViewHolder> {

    /**
     * Highlighted level, counted from 1; parsed from the constructor string, so a non-numeric
     * value throws NumberFormatException there.
     */
    int level;
    Fragment mActivity;
    /**
     * Placed level from the stored "LTE_Score" JSON; null until first read, and it keeps its
     * earlier value when a later read finds nothing.
     */
    private String currentLevel;
    /**
     * Level last saved under "selectedLevel", reread on every tap; -1 when none is saved.
     */
    private int mSelectedLevel;

    public LearningLevelAdapter(String current_level, Fragment activity) {
        level = Integer.parseInt(current_level);
        mActivity=activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The strip always has ten cells, independent of any data.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_level;
        FrameLayout linearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.view_change);
            tv_level = itemView.findViewById(R.id.tv_level);
        }

        public void setData(int position) {
            // Background and color are reset first because holders are reused and checkData sets
            // them only in some branches.
            tv_level.setBackground(null);
            tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
            tv_level.setText((position + 1) + "");
            // currentPos is always position + 1, the shown level number, and it becomes the
            // Integer tag read in onClick.
            int currentPos = Integer.parseInt(tv_level.getText().toString());
            linearLayout.setOnClickListener(this);
            linearLayout.setTag(currentPos);
            checkData(position, currentPos);
        }

        public void checkData(int position, int currentPos) {

            // With level 4: levels 1 to 3 get the completed style, level 4 gets the circle, and
            // levels 5 to 10 fall to the plain branch.
            if (level >= currentPos) {
                if (level == position + 1) {
                    tv_level.setBackgroundResource(R.drawable.blue_circle);
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.mepro_color));
                    tv_level.setBackgroundTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.White)));
                    // The drawable depends on the cell's place: left corners for the first cell,
                    // right corners for the tenth, square pieces in between.
                    if (position == 0) {
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.left_right_corner));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_left_corner));
                    } else if (position == 9) {
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                    } else {
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.squre_lay));
                    }
                } else {
                    if (position == 0) {
                        tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.level_bar_completed));
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.level_selector_left_corner));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_left_corner));
                    } else if (position == 9) {
                        tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.level_bar_completed));
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                    } else {
                        tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.level_bar_completed));
                        linearLayout.setForeground(itemView.getContext().getDrawable(R.drawable.squre_lay));
                    }
                }
            } else {
                // Later levels lose any foreground left from a reused holder; only the tenth cell
                // gets the right-corner background.
                if (position == 9) {
                    linearLayout.setForeground(null);
                    linearLayout.setBackgroundResource(R.drawable.level_selector_right_corner);
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
                } else {
                    linearLayout.setForeground(null);
                    linearLayout.setBackgroundResource(R.drawable.squre_lay);
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
                }
            }
        }

        @Override
        public void onClick(View v) {

            SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);
            // The value is stored as a string; the default "-1" parses to -1, so with nothing
            // saved any tapped level passes the check below.
            mSelectedLevel = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));

            // level changes only once the tapped level is accepted, so the next rebind
            // highlights the loaded level.
            int tappedLevel = (int) v.getTag();
            if(tappedLevel!=mSelectedLevel)
            {
                // The Learning_Module path moves the highlight before loading and neither checks
                // the placed level nor saves selectedLevel.
                if(mActivity instanceof Learning_Module){
                    level = tappedLevel;
                    notifyDataSetChanged();
                    ((Learning_Module)mActivity).LoadTopicCourseWise(level+"");
                }else{
                    // An empty default means no stored score, and parsing is skipped.
                    String getScore = v.getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("LTE_Score", "");

                    if (!getScore.equalsIgnoreCase("")) {
                        try {
                            JSONObject JsonScoreObj = new JSONObject(getScore);
                            // The placed level is read only when a "score" key is present; parse
                            // errors are swallowed, so currentLevel keeps its earlier value.
                            if (JsonScoreObj.has("score")) {
                                currentLevel=JsonScoreObj.getString("user_current_level");
                            }
                        } catch (Exception e) {
                        }
                    }


                    // With placed level 5, tapping 3 tries a load and tapping 7 shows the toast; a
                    // null currentLevel also ends at the toast.
                    if(currentLevel!=null && Integer.parseInt(currentLevel)>=tappedLevel){
                        // The highlight moves and the choice is saved only when the load reports
                        // true.
                        if (((Activity_Performance)mActivity).LoadTopicCourseWise(tappedLevel+"")) {
                            level = tappedLevel;
                            notifyDataSetChanged();
                            SharedPreferences.Editor editor = itemView.getContext().getSharedPreferences("MyPreferences",
                                    Context.MODE_PRIVATE).edit();
                            // Saves the cell's text, which equals tappedLevel, so a second tap on
                            // the same level is ignored by the check above.
                            editor.putString("selectedLevel", tv_level.getText().toString());
                            editor.commit();
                        }
                    }else{
                        Toast.makeText(v.getContext(), "You are viewing Level "+tappedLevel+". The My Performance can be viewed for your currently placed level or below.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
