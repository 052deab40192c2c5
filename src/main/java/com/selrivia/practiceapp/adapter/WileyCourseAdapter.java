/*
 * Builds a flat list of the licence package's courses from local database tables once, in the
 * constructor, then binds each course as a card. Each card shows a title, a shortened description,
 * an image, a progress icon and lock or update markers. Lock status comes from a "courseStatus"
 * JSON string in shared preferences, matched by course code. Score comes from
 * AppUtility.isCompleteComp. Tapping an unlocked course passes its code to the home activity
 * instance captured when the adapter was created.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WileyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseUI mContext;
    private AppEngine mAppEngine;
    private static String TAG = "WileyCourseAdapter";
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * This field is static, so it is shared by every adapter instance, and each construction
     * replaces it.
     */
    public static Activity_WileyHome mCourseCodeInstance;

    private final int PARENT = 0, CHILD = 1;

    /**
     * The list is filled by synchronous database queries on the thread that creates the adapter.
     * Later data changes are not picked up.
     */
    public WileyCourseAdapter(BaseUI context) {
        mContext = context;
        mAppEngine = AppEngine.getInstance();
        mCourseCodeInstance = Activity_WileyHome.getActivityInstance();
        createItemsListByReadingJsonFile();
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // The view type is ignored: every row inflates the same course layout.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // inflate the course item view and pass it to the child view holder
        View v = inflater.inflate(R.layout.wiley_activity_course_item, viewGroup, false);
        holder = new ChildViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p_viewHolder, int position) {
        ChildViewHolder vh = (ChildViewHolder) p_viewHolder;
        configureChildViewHolder(vh, position);
    }


    private void configureChildViewHolder(ChildViewHolder p_childViewHolder, int position) {
        if (items != null && items.size() > 0) {
            // Binding casts every element of items to CourseBean, so only CourseBean objects can
            // be bound.
            final CourseBean courseBean = (CourseBean) items.get(position);
            // A null or empty name is shown as "NA".
            String title = "NA";
            if (courseBean.getName() != null && courseBean.getName().length() > 0) {
                title = courseBean.getName();
            }
            // Four HTML entities are decoded. For example, "Tom &#38; Jerry" becomes "Tom &
            // Jerry".
            title = title.replaceAll("&#38;", "&");
            title = title.replaceAll("&lt;", "<");
            title = title.replaceAll("&gt;", ">");
            title = title.replaceAll("&#39;", "'");
            p_childViewHolder.courseTitle.setText(title);
            if (courseBean.getDesc() != null && courseBean.getDesc().length() > 0) {
                String desc = courseBean.getDesc();
                // Truncation happens before decoding, so the length counts the encoded text. A cut
                // that falls inside an entity leaves it undecoded. A longer description keeps its
                // first COURSE_DESC_LENGTH characters followed by ".....".
                if (courseBean.getDesc().length() > AppConstant.COURSE_DESC_LENGTH) {
                    desc = desc.substring(0, AppConstant.COURSE_DESC_LENGTH) + ".....";
                }
                desc = desc.replaceAll("&#38;", "&");
                desc = desc.replaceAll("&lt;", "<");
                desc = desc.replaceAll("&gt;", ">");
                desc = desc.replaceAll("&#39;", "'");
                p_childViewHolder.courseDesc.setText(desc);
            } else {
                p_childViewHolder.courseDesc.setText("");
            }
            // The click handler reads the bean back from this tag.
            p_childViewHolder.parentView.setTag(courseBean);
            String imgLink = courseBean.getImgPath();
            if (imgLink != null) {
                // The Java literal is the regex \\, which matches one backslash, so every
                // backslash is removed. For example, "img\/a.png" becomes "img/a.png".
                imgLink = imgLink.replaceAll("\\\\", "");
            }
            // For these four application types the image is hidden and nothing is loaded. All
            // other types load it with Picasso.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                p_childViewHolder.courseImage.setVisibility(View.GONE);
            } else {
                Picasso.with(mContext).load(imgLink).into(p_childViewHolder.courseImage);
            }
            // The score is cast to int before comparing. Only 1 gives the complete icon and only 0
            // gives the half icon. Any other value, such as 2, gives the blank icon.
            int score = (int) courseBean.getScore();
            if (score == 1) {
                p_childViewHolder.courseProgress.setBackgroundResource(R.drawable.complete);
            } else if (score == 0) {
                p_childViewHolder.courseProgress.setBackgroundResource(R.drawable.half);
            } else {
                p_childViewHolder.courseProgress.setBackgroundResource(R.drawable.cc_blank);
            }
            // Status "0" marks a locked course: the lock is shown, the update and progress views
            // are hidden, and the background turns grey. Every other status uses the branches
            // below.
            if (courseBean.getStatus().equals("0")) {
                p_childViewHolder.courseLock.setVisibility(View.VISIBLE);
                p_childViewHolder.updateView.setVisibility(View.GONE);
                p_childViewHolder.courseProgress.setVisibility(View.GONE);
                p_childViewHolder.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));
            } else {
                if (courseBean.getAction() != null) {
                    p_childViewHolder.courseLock.setVisibility(View.GONE);
                    p_childViewHolder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Action "2" shows the update view in place of the progress icon. Any other
                    // non-null action shows progress.
                    if (courseBean.getAction().equals("2")) {
                        p_childViewHolder.updateView.setVisibility(View.VISIBLE);
                        p_childViewHolder.courseProgress.setVisibility(View.GONE);
                    } else {
                        p_childViewHolder.updateView.setVisibility(View.GONE);
                        p_childViewHolder.courseProgress.setVisibility(View.VISIBLE);
                    }

                } else {
                    p_childViewHolder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                    p_childViewHolder.courseLock.setVisibility(View.GONE);
                    p_childViewHolder.updateView.setVisibility(View.GONE);
                    p_childViewHolder.courseProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void createItemsListByReadingJsonFile() {
        // The licence key is placed inside double quotes to form the WHERE text for the package
        // query.
        String selectionPacakge = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, selectionPacakge, null, null, null, null);

        JSONArray jsonArray = null;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        try {
            // With no saved "courseStatus", the empty default makes the JSONObject constructor
            // throw. The empty catch then leaves jsonArray null, so every course gets the default
            // status.
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("courseStatus", ""));
            if (!jsonObject.equals(""))
                jsonArray = jsonObject.getJSONArray("courses");
        } catch (Exception e) {

        }
        // The lookup goes package mapping, then category (the category must have a row), then
        // course mappings, then course rows. Items are appended in that nested order.
        if (packageList != null) {
            for (int i = 0; i < packageList.size(); i++) {
                PackageCategoryMapBean packageBean = (PackageCategoryMapBean) packageList.get(i);
                String selectionCategory = "categoryID = \"" + packageBean.getCategoryID() + "\"";
                ArrayList<BaseBean> categoryList = mAppEngine.queryTable(DeviceTableType.Category_Table, null, selectionCategory, null, null, null, null);
                if (categoryList != null) {
                    String selectionCourseMapping = "categoryID = \"" + packageBean.getCategoryID() + "\"";
                    ArrayList<BaseBean> courseMappingList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, selectionCourseMapping, null, null, null, null);
                    if (courseMappingList != null) {
                        if (ReleaseConstant.ShowCategory) {
                            CategoryBean categoryBean = (CategoryBean) categoryList.get(0);
                            // When ShowCategory is on, the category name is added to items as a
                            // String, ahead of that category's courses.
                            items.add(categoryBean.getCategoryName());
                        }
                        for (int k = 0; k < courseMappingList.size(); k++) {
                            CategoryCourseMapBean categoryCourseMapBean = (CategoryCourseMapBean) courseMappingList.get(k);
                            String selectionCourse = "cEdgeID = \"" + categoryCourseMapBean.getcEdgeID() + "\"";
                            ArrayList<BaseBean> authorList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, selectionCourse, null, null, null, null);
                            // Runs once and uses only the first row. Mappings with no course row
                            // are skipped.
                            if (authorList == null || authorList.isEmpty()) {
                                continue;
                            }
                            for (int j = 0; j < 1; j++) {
                                CourseBean authorBean = (CourseBean) authorList.get(0);

                                // Only the first mapping of each category sets the global
                                // AppConfig.COURSE_CODE. It ends up holding the code of the first
                                // course of the last category whose first mapping had a course
                                // row.
                                if (k == 0) {
                                    AppConfig.COURSE_CODE = authorBean.getData();
                                }
                                // A course with no matching entry defaults to "1", which is
                                // unlocked and clickable. The first entry with an equal
                                // course_code wins, and entries that cannot be read are skipped.
                                String status = "1";
                                if (jsonArray != null)
                                    for (int jCount = 0; jCount < jsonArray.length(); jCount++) {
                                        try {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(jCount);

                                            if (jsonObject.getString("course_code").equals(authorBean.getData())) {
                                                status = jsonObject.getString("status");
                                                break;
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                authorBean.setStatus(status);
                                authorBean.setScore(AppUtility.isCompleteComp(authorBean.getcEdgeID()));
                                items.add(authorBean);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports CHILD.
        return CHILD;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView courseTitle, courseDesc;
        ImageView courseImage, courseProgress, courseLock;
        LinearLayout parentView;
        LinearLayout updateView;

        ChildViewHolder(View v) {
            super(v);
            courseImage = (ImageView) v.findViewById(R.id.course_imageview);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseDesc = (TextView) v.findViewById(R.id.tv_course_desc);
            courseProgress = (ImageView) v.findViewById(R.id.iv_progress);
            courseLock = v.findViewById(R.id.lockView);
            parentView = (LinearLayout) v.findViewById(R.id.parentView);
            updateView = (LinearLayout) v.findViewById(R.id.updateView);
            // Color.parseColor throws IllegalArgumentException if WIDGET_TEXT_COLOR is not a valid
            // colour string.
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));

            courseDesc.setAlpha((float) 0.8);
            // Both branches make the image visible, so a new holder always starts with it shown.
            // configureChildViewHolder may hide it afterwards.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);

            } else {
                courseImage.setVisibility(View.VISIBLE);

            }
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The bean comes from the tag set during binding. Only status "1" opens the course. A
            // status such as "2" is not drawn as locked, yet a tap on it does nothing.
            CourseBean bean = (CourseBean) view.getTag();
            if (mCourseCodeInstance != null && bean.getStatus().equals("1")) {
                mCourseCodeInstance.checkCourseCode(bean.getData());
            }
        }
    }
}
