/*
 * Shows one row per entry of the given JSONArray, each with the label AppUtility.getSkillData
 * returns for the entry's skill_id and a matching skill icon. The array is read directly on every
 * count and bind, so the rows follow the array as it currently stands.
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

public class Mepro_Landing_Adapter extends RecyclerView.Adapter<Mepro_Landing_Adapter.MyViewAdapter> {
    JSONArray jsonArray;
    String edgeID;

    public Mepro_Landing_Adapter(JSONArray jsonArray) {

        this.jsonArray = jsonArray;

    }



    @NonNull
    @Override
    public MyViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mepro_landing_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewAdapter holder, int position) {

        // setData reads the holder's adapter position rather than the position argument; during a
        // normal bind the two match.
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewAdapter extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView skill_textView;

        public MyViewAdapter(@NonNull View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_assisment);
            skill_textView = (TextView) itemView.findViewById(R.id.tv_assismenttext);


        }

        public void setData(){

            try {
                // getInt throws JSONException when skill_id is missing or not numeric. The
                // exception is logged, and the row keeps its previous text and icon.
                Integer skillId = jsonArray.getJSONObject(getAdapterPosition()).getInt("skill_id");
                String skillData = AppUtility.getSkillData(skillId);
                skill_textView.setText(skillData);

                // Ids 1 to 6 select the listening, speaking, reading, writing, vocabulary and
                // grammar drawables; any other id leaves the image unchanged.
                if (skillId == 1){

                    imageView.setImageResource(R.drawable.listning_icon);
                }else if (skillId == 3){
                    imageView.setImageResource(R.drawable.reading_icon);
                }else if (skillId == 4){
                    imageView.setImageResource(R.drawable.writing_icon);
                }else if (skillId == 2){
                    imageView.setImageResource(R.drawable.speaking_icon);
                }else if (skillId == 5){
                    imageView.setImageResource(R.drawable.vocabicon);
                }else if(skillId == 6){
                    imageView.setImageResource(R.drawable.grammar_icon);
                }


            }catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
}
