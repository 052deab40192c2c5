/*
 * Builds the rows of a dialog for deleting downloaded chapter content, from a JSON object whose
 * keys are chapter ids and whose values hold each chapter's name and path. The constructor reads
 * the key list once, and getItemCount frames the chapters with a header row, an "All" row and a
 * Cancel row. onBindViewHolder tags each action row with a small JSON object of path, edgeId and
 * name. The holder's click handler reads that tag back and dismisses the dialog; unless the name
 * is "Cancel", it then hands the object to the catalog activity's deleteChapter.
 */
package com.selrivia.practiceapp.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CatlogActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewResetChapterAdapter extends RecyclerView.Adapter<RecyclerViewResetChapterAdapter.ResetChapterViewHolder>{

    private BaseUI mContext;
    private final AppUtility mAUtility;
    private JSONArray keys;
    private AlertDialog mAlertDialog;
    private final CatlogActivity mCatlog;
    /**
     * Source of the chapter rows; each value must carry "name" and "path" strings, read when its
     * row is bound.
     */
    private JSONObject chapterObject;

    public RecyclerViewResetChapterAdapter(BaseUI context,
                                           LLogger lLoggerInstance, AlertDialog dialog, JSONObject chapterObject, CatlogActivity catlog) {

        this.mContext = context;
        mAUtility = new AppUtility(context, lLoggerInstance);
        mCatlog = catlog;
        this.chapterObject = chapterObject;
        this.mAlertDialog = dialog;
        // Key order is fixed here, so row positions from 2 onward map to keys by index; names()
        // gives null for an object with no keys, which getItemCount treats as zero rows.
        keys = chapterObject.names();

    }

    @Override
    public int getItemCount() {
        int itemCount = 0;

        if(keys != null) {
            // No chapters means no rows at all, not even the header or Cancel.
            if (keys.length() == 0) {
                itemCount = 0;
            } else {
                // header, "all" and cancel rows around the chapters
                itemCount = keys.length() + 3;
            }

            // With three chapter keys the count is 6: header at 0, All at 1, chapters at 2 to 4,
            // Cancel at 5.
            return itemCount;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ResetChapterViewHolder holder, int position) {

        int textsize;

        // Row 0 is a non-clickable grey title; every other row is a clickable blue action.
        if(position == 0){
            holder.shareTextView.setClickable(false);
            textsize = 16;
            holder.shareTextView.setTextSize(textsize);
            holder.shareTextView.setGravity(Gravity.CENTER);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        } else {
            holder.shareTextView.setGravity(Gravity.CENTER);
            holder.shareTextView.setClickable(true);
            textsize = 18;
            holder.shareTextView.setTextSize(textsize);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        }

        if(position == 0){

            // The title text depends on the build's application type.
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                holder.shareTextView.setText("Select module to delete content");
            } else {
                holder.shareTextView.setText(mContext.getString(R.string.CHAP_DEL_CONT_TEXT));
            }
        } else if(position == 1){

            holder.shareTextView.setText(mContext.getString(R.string.CHAP_DEL_ALL_TEXT));

            // The All row carries an empty path and edgeId, and deleteChapter receives them as
            // they are.
            JSONObject allPathObj = new JSONObject();

            try {
                allPathObj.put("path", "");
                allPathObj.put("edgeId", "");
                allPathObj.put("name", "All");

                holder.shareTextView.setTag(allPathObj);
            } catch (JSONException je){

            }

        } else if(position == keys.length() + 2){

            // The last row sits at keys.length() + 2; its tag name "Cancel" is what the click
            // handler checks.
            holder.shareTextView.setText(mContext.getString(R.string.CANCEL));

            JSONObject cancelObj = new JSONObject();

            try {
                cancelObj.put("path", "");
                cancelObj.put("edgeId", "");
                cancelObj.put("name", "Cancel");

                holder.shareTextView.setTag(cancelObj);
            } catch (JSONException je){

            }

        } else {
            JSONObject chapterDataObj = new JSONObject();

            try {
                // Position 2 maps to key index 0; the key itself becomes edgeId, and the value
                // supplies name and path.
                JSONObject obj = chapterObject.getJSONObject(keys.get(position - 2).toString());
                holder.shareTextView.setText(obj.get("name").toString());

                chapterDataObj.put("path", obj.get("path").toString());
                chapterDataObj.put("edgeId", keys.get(position - 2).toString());
                chapterDataObj.put("name", obj.get("name").toString());

                holder.shareTextView.setTag(chapterDataObj);

            } catch (JSONException json){

            }

        }

    }

    @Override
    public ResetChapterViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext()).inflate(R.layout.share_dialog_item,viewGroup,false);
        ResetChapterViewHolder svh = new ResetChapterViewHolder(view);
        return svh;
    }

    public class ResetChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView shareTextView;

        ResetChapterViewHolder(View itemView) {
            super(itemView);
            shareTextView = (TextView) itemView.findViewById(R.id.sharetextview);
            shareTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            JSONObject chapterObject = (JSONObject) view.getTag();

            try {
                // Only the tag's name decides between closing the dialog and deleting.
                if (chapterObject.get("name").toString().equals("Cancel")) {
                    mAlertDialog.dismiss();
                } else {
                    // The dialog is dismissed before deletion starts, for both the All row and
                    // single chapters.
                    mAlertDialog.dismiss();
                    mCatlog.deleteChapter(chapterObject);
                }
            } catch (JSONException e){

            }
        }
    }
}
