/*
 * Shows exactly three rows of the performance_item layout and binds nothing to them, so each row
 * displays only what the layout itself contains.
 */
package com.selrivia.practiceapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.englishedge.elarning.R;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.PerformaanceView> {
    @NonNull
    @Override
    public PerformaanceView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PerformaanceView(LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PerformaanceView holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data; onBindViewHolder leaves each row as
        // inflated.
        return 3;
    }

    public class PerformaanceView extends RecyclerView.ViewHolder{
        public PerformaanceView(@NonNull View itemView) {
            super(itemView);
        }
    }

}
