/*
 * Binds webinar records from a JSON array string to cards: teacher photo loaded through Picasso,
 * name, time, date, duration, title, description, seat counts and a booked marker. The text is
 * parsed in the constructor. updateList replaces the whole list and refreshes every row. Taps
 * report only the row's adapter position to the onitemClick callback, so the caller must look up
 * the record itself.
 */
package com.selrivia.practiceapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class WebinarAdapter extends RecyclerView.Adapter<WebinarAdapter.ViewHolder> {
    /**
     * This can be null when parsing failed. getItemCount guards against that by returning 0.
     */
    private JSONArray mCourseList;
    onitemClick onitemClick;

    public interface onitemClick {
        void onItemClick(int position);
    }

    /**
     * If responseList does not parse, mCourseList stays null and the list shows no rows until
     * updateList gives it some. The listener is stored either way.
     */
    public WebinarAdapter(String responseList, onitemClick onitemClick) {
        this.onitemClick = onitemClick;
        try {
            mCourseList = new JSONArray(responseList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh sits inside the try, so if parsing fails the previous list is kept and the view
     * is not refreshed.
     */
    public void updateList(String courseList) {
        try {
            mCourseList = new JSONArray(courseList);
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public WebinarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WebinarAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.webinar_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WebinarAdapter.ViewHolder viewHolder, int i) {
        // Binding uses the index RecyclerView supplies, while the click handler reads
        // getAdapterPosition when the tap happens.
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows.
        if (mCourseList != null && mCourseList.length() > 0) {
            return mCourseList.length();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage, joinedImage;
        TextView user_name, webinar_time, webinar_date, webinar_duration, webinar_description, webinar_title, currentuser_count, max_count;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profile_image);
            user_name = itemView.findViewById(R.id.user_name);
            webinar_time = itemView.findViewById(R.id.webinar_time);
            webinar_date = itemView.findViewById(R.id.webinar_date);
            webinar_duration = itemView.findViewById(R.id.webinar_duration);
            webinar_description = itemView.findViewById(R.id.webinar_description);
            webinar_title = itemView.findViewById(R.id.webinar_title);
            joinedImage = itemView.findViewById(R.id.joinedImage);
            currentuser_count = itemView.findViewById(R.id.currentuser_count);
            max_count = itemView.findViewById(R.id.max_count);
            progressBar = itemView.findViewById(R.id.joineduserBar);

        }

        public void setData(int pos) {
            try {

                // Each field looks up the object at pos again. A missing key throws JSONException
                // and stops the rest of the binding, so the remaining views keep what a recycled
                // row last showed. Picasso loads the image in the background.
                Picasso.with(itemView.getContext()).load(mCourseList.getJSONObject(pos).getString("teacher_image")).into(profileImage);
                user_name.setText(mCourseList.getJSONObject(pos).getString("teacher_name"));
                webinar_time.setText(mCourseList.getJSONObject(pos).getString("newTime"));
                webinar_date.setText(mCourseList.getJSONObject(pos).getString("newDate"));
                // For example, a duration of "45 min" is shown as "Duration - 45 min".
                webinar_duration.setText("Duration - " + mCourseList.getJSONObject(pos).getString("duration"));
                webinar_title.setText(mCourseList.getJSONObject(pos).getString("title"));
                webinar_description.setText(mCourseList.getJSONObject(pos).getString("description"));
                // The bar's maximum is num_total and its progress is num_avail. For example,
                // num_total 50 and num_avail 20 show the labels "20" and "50" and a bar filled to
                // 40%.
                int max = mCourseList.getJSONObject(pos).getInt("num_total");
                int current = mCourseList.getJSONObject(pos).getInt("num_avail");
                currentuser_count.setText("" + current);
                max_count.setText("" + max);
                progressBar.setMax(max);
                progressBar.setProgress(current);
                // The match ignores case, so "Yes" also shows the marker. Any other value hides
                // it, which also resets recycled rows.
                if (mCourseList.getJSONObject(pos).getString("is_booked").equalsIgnoreCase("yes")) {
                    joinedImage.setVisibility(View.VISIBLE);
                } else {
                    joinedImage.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is attached even when binding threw. During a pending layout change
            // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onitemClick.onItemClick(getAdapterPosition());
                }
            });

        }
    }
}
