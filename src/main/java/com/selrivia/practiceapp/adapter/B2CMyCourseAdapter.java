/*
 * Builds the landing screen's course list from local database tables and shows it in a
 * RecyclerView. The constructor walks the package-to-category mapping for the licence key, then
 * each category's course mapping. For each mapping it takes the first matching course row, gives
 * it a status read from a JSON string in shared preferences and a score from the landing activity,
 * and appends it to items. Binding turns each CourseBean into a card whose text, progress icon,
 * lock and update views follow that status, score and action. Tapping an unlocked card sends its
 * data back to the landing activity.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.BaseUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class B2CMyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "B2CMyCourseAdapter";
    /**
     * Landing activity captured in the constructor. Both the list build (for scores) and card
     * clicks call into it, so it has to exist before the adapter is created.
     */
    public static Activity_B2CLanding mCourseCodeInstance;

    /**
     * View type codes: String entries in items render as headers, and every other entry renders as
     * a course card.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;

    /**
     * Mixed list of header Strings and CourseBean rows. Within this class it is filled once, by
     * createItemsListByReadingJsonFile, which adds only CourseBean entries.
     */
    public ArrayList<Object> items = new ArrayList<>();
    private BaseUI mContext;
    private AppEngine mAppEngine = null;



    public B2CMyCourseAdapter(BaseUI context) {
        mContext = context;
        mAppEngine = AppEngine.getInstance();
        // The activity reference is taken before the list is built because the build asks the
        // activity for each course's completion.
        mCourseCodeInstance = Activity_B2CLanding.getActivityInstance();
        createItemsListByReadingJsonFile();
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of any other type fall through to CHILD, and configureChildViewHolder then casts
        // them to CourseBean.
        if (items.get(position) instanceof CourseBean) {
            return CHILD;
        } else if (items.get(position) instanceof String) {
            return PARENT;
        }
        return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns PARENT or CHILD, so one of these cases always inflates a
        // holder.
        switch (viewType) {
            case PARENT:
                v = inflater.inflate(R.layout.fixed_course_header, parent, false);
                vh = new ParentViewHolder(v);
                break;
            case CHILD:
                v = inflater.inflate(R.layout.fixed_course_item, parent, false);
                vh = new ChildViewHolder(v);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case PARENT:
                configureParentViewHolder((ParentViewHolder) holder, position);
                break;
            case CHILD:
                configureChildViewHolder((ChildViewHolder) holder, position);
                break;
        }
    }

    private void configureParentViewHolder(ParentViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            // A header shows its String entry as is, through toString.
            holder.headerTextView.setText(items.get(position).toString());
        }
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            final CourseBean item = (CourseBean) items.get(position);

            // A missing or blank name shows "NA". The replace chain below turns the four HTML
            // entities found in the data back into plain characters.
            String courseName = "NA";
            if (item.getName() != null && item.getName().length() > 0) {
                courseName = item.getName();
            }
            courseName = courseName.replaceAll("&#38;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&#39;", "'");
            holder.courseTitle.setText(courseName);

            if (item.getDesc() != null && item.getDesc().length() > 0) {
                String courseDesc = item.getDesc();
                // Descriptions longer than COURSE_DESC_LENGTH characters are cut to that length
                // and get five dots appended. An empty or missing description clears the field, so
                // a recycled card never keeps old text.
                int maxLength = AppConstant.COURSE_DESC_LENGTH;
                if (courseDesc.length() > maxLength) {
                    courseDesc = courseDesc.substring(0, maxLength) + ".....";
                }
                courseDesc = courseDesc.replaceAll("&#38;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&#39;", "'");
                holder.courseDesc.setText(courseDesc);
            } else {
                holder.courseDesc.setText("");
            }

            // The bean is stored on the clickable layout, so ChildViewHolder.onClick can read it
            // without knowing the adapter position.
            holder.child_ll.setTag(item);
            String imgPath = item.getImgPath();
            if (imgPath != null) {
                // The regex matches a single backslash, so an escaped path such as a\/b.png
                // becomes a/b.png.
                imgPath = imgPath.replaceAll("\\\\", "");
            }

            // Remote images load for every app type except LanApp, CambridgeApp, BEC, ORION and
            // NIESBUD. For those five types the image view is left untouched here.
            if (!(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
                    && !(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION) ||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD) )) {

                // Clearing the bitmap first stops a recycled card from showing the previous
                // course's picture while the new one loads. The options cache to disk, apply no
                // downscaling, decode as RGB_565 and fade in over 300 ms.
                holder.courseImage.setImageBitmap(null);
                ImageLoader imageLoaderData = ImageLoader.getInstance();
                imageLoaderData.init(ImageLoaderConfiguration.createDefault(mContext));
                DisplayImageOptions optionsData = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

                imageLoaderData.displayImage(imgPath, holder.courseImage, optionsData);
            }


            // The score is truncated to an int and mapped to one of five icons: 10 gives cc_blank,
            // 20 quater, 40 half, 80 threebyfour, and 99 or more complete.
            int progress = (int) item.getScore();
            if (progress <= 15) {
                holder.courseProgress.setImageResource(R.drawable.cc_blank);
            } else if ((progress > 15) && (progress < 30)) {
                holder.courseProgress.setImageResource(R.drawable.quater);
            } else if ((progress >= 30) && (progress < 65)) {
                holder.courseProgress.setImageResource(R.drawable.half);
            } else if ((progress >= 65) && (progress < 99)) {
                holder.courseProgress.setImageResource(R.drawable.threebyfour);
            } else {
                holder.courseProgress.setImageResource(R.drawable.complete);
            }

            //For locking the course
            if (item.getStatus().equals("0")) {
                // Status "0" comes from the shared-preferences status list. The card turns grey,
                // shows the lock and hides both the progress and update views, and onClick ignores
                // taps on it.
                holder.courseLock.setVisibility(View.VISIBLE);
                holder.updateView.setVisibility(View.GONE);
                holder.courseProgress.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#F2F2F1"));
            } else if (item.getAction() != null) {
                // For an unlocked course with a non-null action, action "2" shows the update view
                // instead of the progress icon, and any other action shows progress.
                holder.courseLock.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));

                if (item.getAction().equals("2")) {
                    holder.updateView.setVisibility(View.VISIBLE);
                    holder.courseProgress.setVisibility(View.GONE);
                } else {
                    holder.updateView.setVisibility(View.GONE);
                    holder.courseProgress.setVisibility(View.VISIBLE);
                }
            } else {
                // When no action is set, the card is a plain unlocked card with progress visible.
                // Every branch sets all three views, so a recycled holder carries no state over.
                holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.courseLock.setVisibility(View.GONE);
                holder.updateView.setVisibility(View.GONE);
                holder.courseProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * COURSE LIST ITEM CLICK
     **/
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views of one course card. child_ll is both the click target and the holder of the bound
         * CourseBean tag.
         */
        LinearLayout child_ll, parentView, updateView;
        ImageView courseImage;
        TextView courseTitle, courseDesc;
        ImageView courseProgress, courseLock;
        TextView deleteCourse;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = (LinearLayout) itemView.findViewById(R.id.child_ll);
            courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
            courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
            courseProgress = (ImageView) itemView.findViewById(R.id.iv_progress);
            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
            updateView = (LinearLayout) itemView.findViewById(R.id.updateView);
            //Styling view
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);

            // The course image is visible only for the AIS app type, whether or not onBind loads a
            // picture into it.
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                courseImage.setVisibility(View.VISIBLE);
            }
            else{
                courseImage.setVisibility(View.GONE);
            }

            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.child_ll:
                    CourseBean itemBean = (CourseBean) view.getTag();
                    // Only status "1" courses open. The bean's data value, which the list build
                    // also matches against course_code, is passed to the landing activity.
                    if (mCourseCodeInstance != null) {
                        if (itemBean.getStatus().equals("1")) {
                            mCourseCodeInstance.checkCourseCode(itemBean.getData());
                        }
                    }
                    break;
            }
        }



    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        TextView headerTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.fixed_course_header_textview);
        }
    }

    /**
     * Runs once from the constructor. It appends one CourseBean per category-course mapping row,
     * in the order the queries return the rows.
     */
    private void createItemsListByReadingJsonFile() {

        // Where clauses are built by string concatenation with the value in double quotes,
        // producing for example package_code = "KEY".
        String whereDevice = "package_code" + " = " + "\"" + ReleaseConstant.Static_Licence_Key + "\"";

        ArrayList<BaseBean> packageCategoryList = null;
        packageCategoryList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, whereDevice, null, null, null, null);
        // The "courseStatus" preference is read as a JSON object with a "courses" array of entries
        // holding course_code and status. If it is absent or does not parse, courseArray stays
        // null and every course defaults to status "1".
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        JSONArray courseArray = null;

        try{
            JSONObject parent = new JSONObject(appSharedPrefs.getString("courseStatus",""));
            if(!parent.equals("")){
                 courseArray = parent.getJSONArray("courses");
            }
        }
        catch (Exception e)
        {
        }

        if (packageCategoryList != null) {
            for (int i = 0; i < packageCategoryList.size(); i++) {
                PackageCategoryMapBean packageMap = (PackageCategoryMapBean) packageCategoryList.get(i);
                String WhereCategory = "categoryID" + " = " + "\"" + packageMap.getCategoryID() + "\"";
                ArrayList<BaseBean> categoryBeanList = null;
                categoryBeanList = mAppEngine.queryTable(DeviceTableType.Category_Table, null, WhereCategory, null, null, null, null);

                // A category is used only when the category table query returns a list. Its
                // mapping rows are then fetched with the same categoryID clause.
                if (categoryBeanList != null) {
                    String WherePage1 = "categoryID" + " = " + "\"" + packageMap.getCategoryID() + "\"";
                    ArrayList<BaseBean> mapBean = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, WherePage1, null, null, null, null);

                    if (mapBean != null) {
                        for (int j = 0; j < mapBean.size(); j++) {

                            WherePage1 = "cEdgeID" + " = " + "\"" + ((CategoryCourseMapBean) mapBean.get(j)).getcEdgeID() + "\"";
                            ArrayList<BaseBean> courseBeanList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, WherePage1, null, null, null, null);
                            // Mappings with no matching course row are skipped. When several
                            // course rows match, only the first is used.
                            if (courseBeanList == null || courseBeanList.isEmpty()) {
                                continue;
                            }

                            String courseStatus = "1";
                            // Linear search by course code. The first matching entry wins, and
                            // entries that throw while being read are skipped.
                            if(courseArray != null && courseArray.length() > 0){

                                for (int k = 0; k < courseArray.length(); k++) {
                                    try {

                                        JSONObject  courseObject = (JSONObject) courseArray.get(k);
                                        if(courseObject.getString("course_code").equals(((CourseBean) courseBeanList.get(0)).getData())){
                                            courseStatus = courseObject.getString("status");
                                            break;
                                        }

                                    }
                                    catch (Exception e){

                                    }
                                }
                            }

                            ((CourseBean) courseBeanList.get(0)).setStatus(courseStatus);

                            // Completion comes from the landing activity for each cEdgeID. It is
                            // stored as the score that configureChildViewHolder maps to a progress
                            // icon.
                            double progress = mCourseCodeInstance.getCourseCompDuration(((CourseBean) courseBeanList.get(0)).getcEdgeID());
                            ((CourseBean) courseBeanList.get(0)).setScore(progress);
                            items.add(courseBeanList.get(0));
                        }

                    }
                }

            }

        }
    }

}
