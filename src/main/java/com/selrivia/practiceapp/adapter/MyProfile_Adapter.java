/*
 * Spinner-style adapter that renders each object of the JSONArray as a single text row showing its
 * "value" string. getItem and getItemId return no data, so a selection has to be read from the
 * array by position.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.englishedge.elarning.R;

import org.json.JSONArray;

public class MyProfile_Adapter extends BaseAdapter{
    LayoutInflater inflator;
    JSONArray mDataArray;

    public MyProfile_Adapter(Context context, JSONArray mDataArray) {

        inflator = LayoutInflater.from(context);
        this.mDataArray = mDataArray;
    }

    @Override
    public int getCount() {
        return mDataArray.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so no text from an
        // earlier row carries over.
        convertView = inflator.inflate(R.layout.text_spinner_layout,null);
       TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        try {
            // A missing "value" key or an out-of-range position leaves the text as inflated.
            textView.setText(mDataArray.getJSONObject(position).getString("value"));

        } catch (Exception e) {

        }
        return convertView;
    }
}
