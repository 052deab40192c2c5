/*
 * Lists resource files as single-line rows showing each entry's file_title. Each row container is
 * tagged with its JSON entry. Tapping a row passes that entry to LaunchGame on the
 * Activity_ResourceHome instance captured when the adapter is built, so that activity must already
 * exist at construction.
 */
package com.selrivia.practiceapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.selrivia.practiceapp.ui.BaseUI;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Replaced by the constructor argument; a null array yields zero rows.
     */
    private JSONArray mGameArray = new JSONArray();
    private BaseUI mContext;
    private final int PARENT = 0, CHILD = 1;
    private Activity_ResourceHome mGameHomeInstance;

    public ResourcesAdapter(BaseUI context, JSONArray jsonArray) {
        this.mContext = context;
        this.mGameArray = jsonArray;
        mGameHomeInstance = Activity_ResourceHome.getActivityInstance();
    }

    @Override
    public int getItemCount() {
        if(mGameArray != null && mGameArray.length() > 0) {
            return mGameArray.length();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.res_list_item,viewGroup,false);
        // Only one layout and holder type is ever created, so onBindViewHolder can cast without
        // checking.
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        configureChildViewHolder((ChildViewHolder) holder, position);

    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {

        if(mGameArray != null && mGameArray.length() > 0) {
            try {
                // An entry without file_title throws and the exception is dropped, so the row
                // keeps the title and tag from its previous binding.
                JSONObject jsonObject = (JSONObject) mGameArray.get(position);

                holder.gameTitle.setText(jsonObject.getString("file_title"));
                holder.child_ll.setTag(jsonObject);
            } catch (Exception e){
            }
        }

    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RelativeLayout child_ll;
        TextView gameTitle;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = (RelativeLayout) itemView.findViewById(R.id.row_container);
            gameTitle = (TextView) itemView.findViewById(R.id.game_name);
            child_ll.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Only the row container registers this listener, so the switch has a single case.
            switch (view.getId()){
                case R.id.row_container:
                    mGameHomeInstance.LaunchGame((JSONObject) view.getTag());
                    break;
            }
        }
    }
}
