package com.selrivia.practiceapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.BaseUI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one row per element of a JSON array of games, with the "title" string as the row text.
 * Each row's container carries its JSON object as a tag, and a tap hands that object to the
 * Activity_GameHome instance's LaunchGame. There is only one row layout, so every position binds
 * through ChildViewHolder.
 */
public class RecyclerViewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* variables start */

    private BaseUI mContext;
    private Activity_GameHome mGameHomeInstance;
    private JSONArray mGameArray = new JSONArray();
    private final int PARENT = 0, CHILD = 1;

    /**
     * *
     * param context - which calls this function
     * param gamesJsnArr - list of required values
     */
    public RecyclerViewGameAdapter(BaseUI context, JSONArray gamesJsnArr) {
        mContext = context;
        mGameArray = gamesJsnArr;

        // Captured once per adapter. Taps go to whichever activity instance existed when the
        // adapter was built.
        mGameHomeInstance = Activity_GameHome.getActivityInstance();
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows, so configureChildViewHolder is not reached for
        // it.
        return mGameArray != null && mGameArray.length() > 0 ? mGameArray.length() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View courseListItem = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.game_list_item, parent, false);
        return new ChildViewHolder(courseListItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureChildViewHolder((ChildViewHolder) holder, position);
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (mGameArray != null && mGameArray.length() > 0) {
            try {
                // If an element is not a JSONObject or has no "title", the exception is swallowed.
                // The recycled row then keeps its previous title and tag.
                JSONObject gameJsnObj = (JSONObject) mGameArray.get(position);

                holder.gameTitle.setText(gameJsnObj.getString("title"));
                // The tag is the whole game object. onClick reads it back, so it must be set on
                // every bind for the click to launch this row's game.
                holder.child_ll.setTag(gameJsnObj);
            } catch (Exception e) {
            }
        }
    }


    /**
     * custom features like holder design and find viewby id are handled here
     */


    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gameTitle;
        RelativeLayout child_ll;

        ChildViewHolder(View view) {
            super(view);

            child_ll = (RelativeLayout) view.findViewById(R.id.row_container);
            gameTitle = (TextView) view.findViewById(R.id.game_name);

            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.row_container:
                    // The tag is whatever object the last successful bind of this holder stored.
                    mGameHomeInstance.LaunchGame((JSONObject) v.getTag());
                    break;
            }
        }
    }
}
