/*
 * Shows chapter rows in a RecyclerView for either the dashboard or the chapter list screen, chosen
 * by the source screen string. Each row reads the chapter's duration and question count from the
 * MyPreferences shared preferences, keyed by the chapter uid. It asks AppUtility for a completion
 * state to pick a status icon, and maps the chapter skill code to an icon and tint colors. The uid
 * is stored as the row tag, and a tap sends it to startScn on the dashboard or chapter list
 * activity, captured in a static field when the adapter is built.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.ui.Activity_DashBoard;
import com.selrivia.practiceapp.ui.Activity_Mepro_chaplist;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.MyViewHolder> {

    ArrayList<DashBoardScnArray> items;
    Context mContext;
    /**
     * Compared case-insensitively with "dashboard", and any other value takes the chapter list
     * path. It must be non-null, since the constructor, binding and onClick all call
     * equalsIgnoreCase on it.
     */
    String mSourceScreen;
    /**
     * Static, so shared across adapters; each constructor sets only the field matching its source
     * screen, overwriting any earlier value.
     */
    public static Activity_DashBoard mActivityInstance = null;
    public static Activity_Mepro_chaplist mChapActivityInstance = null;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView chapName, chapTime, chapDesc, chapQuesCount;
        ConstraintLayout mParentLayout;
        TextView tv_score;
        ImageView chapCompIcon, chapIcon, quesIcon, timeIcon;
        DonutProgress mProgress;

        public MyViewHolder(@NonNull View view) {
            super(view);

            mParentLayout = (ConstraintLayout) view.findViewById(R.id.parent_ll);
            chapIcon = (ImageView) view.findViewById(R.id.chap_icon);
            quesIcon = (ImageView) view.findViewById(R.id.ques_image);
            timeIcon = (ImageView) view.findViewById(R.id.time_icon);
            chapName = (TextView) view.findViewById(R.id.chap_name);
            chapDesc = (TextView) view.findViewById(R.id.chap_desc);
            chapTime = (TextView) view.findViewById(R.id.time_count);
            chapCompIcon = (ImageView) view.findViewById(R.id.chap_comp_icon);
            chapQuesCount = (TextView) view.findViewById(R.id.ques_count);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            mProgress = (DonutProgress) view.findViewById(R.id.chap_compProgress);
            mParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.parent_ll) {

                // Routes by source screen; the matching static activity field must have been set
                // by a constructor with the same source, otherwise this call throws a
                // NullPointerException.
                if (mSourceScreen.equalsIgnoreCase("dashboard")) {


                    // The tag is the chapter uid set in onBindViewHolder.
                    mActivityInstance.startScn(view.getTag().toString());
                } else {
                    mChapActivityInstance.startScn(view.getTag().toString());
                }
            }


        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_mepro_item, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(viewItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Binding is skipped when the list is null or empty.
        if (items != null && items.size() > 0) {

            // Preferences are read on every bind, and missing keys fall back to "0".
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            DashBoardScnArray dashBoardScnArray = items.get(position);


            myViewHolder.chapName.setText(dashBoardScnArray.getName());

            myViewHolder.chapName.setText(dashBoardScnArray.getName());

            // Keys are the uid plus a suffix; for example, uid "c12" with "8" stored under
            // "c12_duration" shows "8 min", and with nothing stored shows "0 min".
            myViewHolder.chapTime.setText(sharedPreferences.getString(dashBoardScnArray.getUid() + "_duration", "0") + " min");
            myViewHolder.chapQuesCount.setText(sharedPreferences.getString(dashBoardScnArray.getUid() + "_quesCount", "0") + " Questions");


            // Stored so onClick can pass this chapter's uid to startScn.
            myViewHolder.mParentLayout.setTag(dashBoardScnArray.getUid());

            // A state of 1 shows the tick icon and forces it visible, 0 shows the half icon and -1
            // shows a blank icon. Any other value leaves the recycled holder's icon unchanged. All
            // three branches hide the donut ring and only change its value, and only the completed
            // branch sets the icon's visibility.
            int isCompleted = AppUtility.isCompleteComp(dashBoardScnArray.getUid());
            if (isCompleted == 1) {

                myViewHolder.mProgress.setProgress(100);
                myViewHolder.mProgress.setVisibility(View.INVISIBLE);
                myViewHolder.chapCompIcon.setVisibility(View.VISIBLE);
                myViewHolder.chapCompIcon.setImageResource(R.drawable.mepro_right);

            } else if (isCompleted == 0) {
                myViewHolder.mProgress.setProgress(50);
                myViewHolder.mProgress.setVisibility(View.INVISIBLE);

                myViewHolder.chapCompIcon.setImageResource(R.drawable.half_mepro);
            } else if (isCompleted == -1) {
                myViewHolder.mProgress.setProgress(0);
                myViewHolder.mProgress.setVisibility(View.INVISIBLE);

                myViewHolder.chapCompIcon.setImageResource(R.drawable.blank1);
            }

            // With a maximum of 100, the 100, 50 and 0 values above read as full, half and empty.
            myViewHolder.mProgress.setMax(100);


            // The dashboard hides the description; the chapter list fills it from the chapter's
            // desc and shows it.
            if (mSourceScreen.equalsIgnoreCase("dashboard")) {
                myViewHolder.chapDesc.setVisibility(View.GONE);

            } else {
                myViewHolder.chapDesc.setText(dashBoardScnArray.getDesc());
                myViewHolder.chapDesc.setVisibility(View.VISIBLE);


            }


            // Skill codes "1" to "6" become icon indices 2, 3, 0, 1, 4, 5 for the switch below;
            // for example, "3" gives 0, the reading icon and colors. The order matches listening,
            // speaking, reading, writing, vocabulary and grammar for codes 1 to 6. Any other code
            // keeps -1 and leaves the icon and tints from the recycled holder. A null code makes
            // the string switch throw a NullPointerException.
            String mChapterSkill = dashBoardScnArray.getmChapterSkill();
            int skillIconIndex = -1;
            switch (mChapterSkill) {

                case "1":
                    skillIconIndex = 2;
                    break;

                case "2":
                    skillIconIndex = 3;
                    break;
                case "3":
                    skillIconIndex = 0;
                    break;

                case "4":
                    skillIconIndex = 1;
                    break;

                case "5":
                    skillIconIndex = 4;
                    break;


                case "6":
                    skillIconIndex = 5;
                    break;


            }


            // Each case sets the skill icon on a circle background tinted with the skill's alpha
            // color, and tints the time and question icons with the skill color. Grammar uses its
            // main color for the background as well.
            switch (skillIconIndex) {
                case 0:
                    myViewHolder.chapIcon.setImageResource(R.drawable.reading_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_reading_alpha_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_reading_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_reading_color)));
                    break;

                case 1:
                    myViewHolder.chapIcon.setImageResource(R.drawable.mepro_writing_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_alpha_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                    break;

                case 2:
                    myViewHolder.chapIcon.setImageResource(R.drawable.mapro_list_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_listening_alpha_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_listening_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_listening_color)));
                    break;

                case 3:
                    myViewHolder.chapIcon.setImageResource(R.drawable.speaking_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_speaking_alpha_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_speaking_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_speaking_color)));
                    break;

                case 4:
                    myViewHolder.chapIcon.setImageResource(R.drawable.mepro_vocab_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_vocab_alpha_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_vocab_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_vocab_color)));
                    break;
                case 5:
                    myViewHolder.chapIcon.setImageResource(R.drawable.grammar_icon);
                    myViewHolder.chapIcon.setBackgroundResource(R.drawable.circle_bg);
                    myViewHolder.chapIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_grammer_color)));
                    myViewHolder.timeIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_grammer_color)));
                    myViewHolder.quesIcon.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_grammer_color)));
                    break;

            }


            return;

        }


    }

    /**
     * Captures only the activity instance that matches the source screen; a null source screen
     * throws here.
     */
    public DashBoardAdapter(Context mContext, String mSourceScreen, ArrayList<DashBoardScnArray> items) {
        this.mContext = mContext;
        this.items = items;
        this.mSourceScreen = mSourceScreen;
        if (this.mSourceScreen.equalsIgnoreCase("dashboard")) {

            mActivityInstance = Activity_DashBoard.getActivityInstance();
        } else {
            mChapActivityInstance = Activity_Mepro_chaplist.getActivityInstance();
        }

    }


    @Override
    public int getItemCount() {
        // Unlike binding, this does not check items for null, so the list must be non-null.
        return items.size();
    }

}
