/*
 * Shows a list of JSON objects, each row with its "name" text and a down arrow that is visible
 * only on the selected row. A tap on a row stores its position as the selection and rebinds the
 * whole list. Binding the selected row also passes its JSON object to the OnClick callback.
 * Selection starts at the first row, so the first bind of row 0 fires the callback without any
 * tap.
 */
package com.selrivia.practiceapp.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {
    @NonNull
    OnClick onClick;

    public interface OnClick{
        void onClick(JSONObject jsonObject);
    }

    JSONArray jsonArray;

    public TestAdapter(@NonNull OnClick onClick, JSONArray jsonArray) {
        this.onClick=onClick;
        this.jsonArray=jsonArray;
    }
    /**
     * One selection shared by every holder. It starts at 0, so the first row begins selected.
     */
    private int  ClickPosition=0;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView level;
        ImageView arrow_down;
        ConstraintLayout constraintLayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            level=itemView.findViewById(R.id.tv_title);
            arrow_down=itemView.findViewById(R.id.arrow_down);
            constraintLayout=itemView.findViewById(R.id.cns_parent);
        }

        public void setData(){
            try {
                // The row comes from getAdapterPosition, not the index given to onBindViewHolder.
                // If reading fails, the row keeps the text and tag from its previous bind.
                JSONObject jsonObject=jsonArray.getJSONObject(getAdapterPosition());
                String title=jsonObject.getString("name");
                level.setText(title);
                constraintLayout.setTag(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The arrow is hidden first so that a recycled view does not carry the arrow over from
            // another row.
            arrow_down.setVisibility(View.INVISIBLE);
            // The callback runs on every bind of the selected row, not just on the tap. Scrolling
            // the row back into view, or any later refresh, calls it again with the same object.
            if(ClickPosition==getAdapterPosition()){
                arrow_down.setVisibility(View.VISIBLE);
                onClick.onClick( (JSONObject) constraintLayout.getTag());
            }else {
                arrow_down.setVisibility(View.INVISIBLE);
            }
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full refresh is needed here: the old selected row must hide its arrow, and
                    // the new one must show it and fire the callback.
                    ClickPosition=getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
