/*
 * Shows one score row per entry of the given JSONArray. Each row has the skill label for its
 * skill_id, a donut filled to the percentage of that skill's attempted questions answered
 * correctly, and a stroke colour for the skill. The two maps passed in are keyed by skill id and
 * hold correct-answer and attempted-question counts, and each row looks them up on every bind.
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
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Mepro_Score_Adapter extends RecyclerView.Adapter<Mepro_Score_Adapter.MyViewAdapter>{
    JSONArray jsonArray;
    /**
     * Both maps are keyed by skill id; a skill missing from the correct-answer map is drawn with
     * an empty ring.
     */
    HashMap<Integer, Integer> mTotalCurrectSkillAnswer,mTotalAttamptSkillQuestion;
    public Mepro_Score_Adapter(JSONArray jsonArray, HashMap<Integer, Integer> mTotalCurrectSkillAnswer, HashMap<Integer, Integer> mTotalAttamptSkillQuestion) {

        this.jsonArray = jsonArray;
        this.mTotalCurrectSkillAnswer = mTotalCurrectSkillAnswer;
        this.mTotalAttamptSkillQuestion = mTotalAttamptSkillQuestion;
    }

    @NonNull
    @Override
    public MyViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mepro_score_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewAdapter holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewAdapter extends RecyclerView.ViewHolder{
        TextView textView,total_min_comp;
        DonutProgress donutProgress;
        public MyViewAdapter(@NonNull View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_discrip);

            donutProgress = (DonutProgress) itemView.findViewById(R.id.donutProgress_avrgskills12);
            total_min_comp = (TextView)itemView.findViewById(R.id.total_min_comp);



        }
        public void setData(){

            try {


                int skillId = jsonArray.getJSONObject(getAdapterPosition()).getInt("skill_id");
                String skillData = AppUtility.getSkillData(skillId);
                textView.setText(skillData);
                Integer current = mTotalCurrectSkillAnswer.get(skillId);
                Integer attemt = mTotalAttamptSkillQuestion.get(skillId);
                if (current != null){


                        donutProgress.setMax(100);
                        // Integer division truncates, so 3 correct of 4 attempted gives 75 and 2
                        // of 3 gives 66. A correct count of zero gives 0 without dividing.
                        int per = current == 0 ? 0 : (current*100/attemt);
                        total_min_comp.setText(per +"%");
                        donutProgress.setProgress((float) per);


                }else {
                    // With no entry for the skill, the ring is empty and total_min_comp keeps
                    // whatever text the layout or an earlier bind left.
                    donutProgress.setProgress((float) 0);
                }
                // Sets the finished-stroke colour for skill ids 1 to 6; any other id keeps the
                // current colour.
                if (skillId == 1){

                    donutProgress.setFinishedStrokeColor(Color.parseColor("#00a5a4"));
                }else if (skillId == 2){
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#643474"));
                }else if (skillId == 3){
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#336187"));
                }else if (skillId == 4){
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#63c033"));
                }else if (skillId == 5){
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#5DA7D5"));

                }else if (skillId == 6){
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#ffeabb"));
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }



}
