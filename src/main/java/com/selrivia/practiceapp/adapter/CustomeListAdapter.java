/*
 * Wraps a list of BaseBean items in a BaseAdapter, with a list type code chosen at construction to
 * select how a row is filled. The constructor keeps its arguments only when the context, type and
 * list are valid and the logger singleton is available. setDataInViewHolder maps type 12 to
 * vocabulary words and type 7 to scenario beans, logging cast or lookup failures through the
 * logger. updateList swaps in a new non-empty list.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.llooger.LLogger;

import java.util.ArrayList;

public class CustomeListAdapter extends BaseAdapter {
    private final String TAG = "LISTADAPTER";
    private int listType = -1;
    private Context mContext = null;
    private ArrayList<BaseBean> mList = null;
    private LLogger mELogger = null;
    private LayoutInflater mInflater = null;

    public CustomeListAdapter(Context mContext, int listType, ArrayList<BaseBean> list) {
        // A negative listType, including the -1 default, counts as invalid; an early return here
        // or below leaves every field at its null or -1 default.
        if (mContext == null || listType < 0 || list == null) {
            System.out.print("Inside CustomeListAdapter() : mContext is null");
            return;
        }

        mELogger = LLogger.getInstance();
        if(mELogger == null){
            System.out.print("Inside CustomeListAdapter() : mELogger is null");
            return;
        }

        this.listType = listType;
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions rather than items when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (listType) {

        }

        return convertView;
    }

    private void setDataInViewHolder(ArrayList<BaseBean> list, int position, int listType, Object holder, View convertView) {

        switch (listType) {


            // Type 12 expects VocabularyBean items and a ViewHolder; a ClassCastException or bad
            // index is caught and logged instead of thrown.
            case 12: // vocabulary list
                try {
                    VocabularyBean vocabBean = (VocabularyBean) list.get(position);
                    ViewHolder mHolder = (ViewHolder) holder;
                    mHolder.adapterTV.setText(vocabBean.getWord());
                } catch (Exception e) {
                    mELogger.error("Inside setDataInViewHolder() : VOCABULARY_LIST :Exception : " + e);
                }
                break;
            case 7: // scenario list
                try {
                    ScenarioBean scenBean = (ScenarioBean) list.get(position);
                } catch (Exception e) {
                    mELogger.error("Inside setDataInViewHolder() : SCENARIO_LIST :Exception : " + e);
                }

                break;


        }
    }


    /**
     * Null or empty input is logged and ignored, keeping the current list. Otherwise only the
     * reference is replaced, so the caller must trigger the list refresh.
     */
    public void updateList(ArrayList<BaseBean> updatedList) {

        if (updatedList == null || updatedList.size() == 0) {
            mELogger.error("Inside updateList() : updatedList is null.");
            return;
        }

        mList = updatedList;


    }

    /**
     * Row view references; only adapterTV is written, in the type 12 case.
     */
    class ViewHolder {
        TextView adapterTV;
        TextView adapScore_tv;
        RelativeLayout adapter_rl;
    }


}
