/*
 * Builds a flat list of category names and course rows once, in the constructor, and shows it as a
 * two-type RecyclerView. createItemsListByReadingJsonFile walks three database mappings: the
 * package's categories, then each category's courses, then each course's row. Each course bean
 * gets a lock status from a JSON string kept in shared preferences and a completion score from
 * CourseCodeActivity. Binding then reads only those stored values. A tap on an unlocked course row
 * passes the course's data value to CourseCodeActivity.checkCourseCode. The activity instance must
 * already exist before the adapter is built, because the list build calls getCourseCompDuration on
 * it.
 */
package com.selrivia.practiceapp.adapter;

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
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewFixedCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /* variables start */
    private static String TAG = "RecyclerViewFixedCourseAdapter";
    private BaseUI mContext;
    /**
     * Static, so every adapter instance shares it, and each new adapter overwrites it with the
     * current activity instance.
     */
    public static CourseCodeActivity mCourseCodeInstance;
    private final int PARENT = 0, CHILD = 1;
    /**
     * Mixed list: a String is a category header and a CourseBean is a course row. The list is
     * filled once in the constructor.
     */
    public ArrayList<Object> items = new ArrayList<>();
    private AppEngine mAppEngine;

    /**
     * *
     * param context - which calls this function
     */
    public RecyclerViewFixedCourseAdapter(BaseUI context) {
        this.mContext = context;
        mAppEngine = AppEngine.getInstance();
        mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
        createItemsListByReadingJsonFile();
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a String counts as a course row, so only header strings get
        // PARENT.
        if (items.get(position) instanceof CourseBean) {
            return CHILD;
        } else if (items.get(position) instanceof String) {
            return PARENT;
        } else return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;

        switch (viewType) {
            case PARENT: {
                view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
            }

            case CHILD: {
                view = inflater.inflate(R.layout.fixed_course_item, parent, false);
                viewHolder = new ChildViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type was set from getItemViewType for this position, so the cast in
        // each branch matches the layout inflated in onCreateViewHolder.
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
            holder.headerTextView.setText(items.get(position).toString());
        }
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            CourseBean mBean = (CourseBean) items.get(position);
            /* fetching course title from CourseBean object via getName function */
            String courseName = "NA";
            if (mBean.getName() != null && mBean.getName().length() > 0) {
                courseName = mBean.getName();
                // Decodes only these four entities. Any other entity, such as &amp;, is shown as
                // written.
                courseName = courseName.replaceAll("&#38;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").
                        replaceAll("&#39;", "'");
            }
            /* setting course title for textview programmatically */
            holder.courseTitle.setText(courseName);
            /* if highlight details are fetched and greater than zero */
            if (mBean.getDesc() != null && mBean.getDesc().length() > 0) {
                String courseDesc = mBean.getDesc();
                /* limiting course highlight text content length */
                if (courseDesc.length() > AppConstant.COURSE_DESC_LENGTH) {
                    // The cut happens before entity decoding, so the limit counts encoded
                    // characters: "&lt;" counts as four.
                    courseDesc = mBean.getDesc().substring(0, AppConstant.COURSE_DESC_LENGTH);
                    courseDesc += ".....";
                }
                courseDesc = courseDesc.replaceAll("&#38;","&").replaceAll("&lt;","<").replaceAll("&gt;",">").
                        replaceAll("&#39;","'");
                /* setting course highlight details for textview programmatically */
                holder.courseDesc.setText(courseDesc);
            } else {
                holder.courseDesc.setText("");
            }
            holder.child_ll.setTag(mBean);
            // The image path is read before the app-type check, but it is only used on the branch
            // that loads an image.
            String imagePath = mBean.getImgPath();
            if (imagePath != null)
                imagePath = imagePath.replaceAll("\\\\", "");
            // These four app types hide the course image completely. Every other type loads it
            // asynchronously into the recycled view.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.LanApp)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                holder.courseImage.setVisibility(View.GONE);
            } else {
                // A recycled holder may still show the previous course's bitmap, so it is cleared
                // before the new load starts.
                holder.courseImage.setImageBitmap(null);
                ImageLoader io = ImageLoader.getInstance();
                io.init(ImageLoaderConfiguration.createDefault(mContext));
                DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                        .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300)).build();
                io.displayImage(imagePath, holder.courseImage, options);
            }
            /* completion status stored on the bean when the list was built */
            int roundUp = (int) mBean.getScore();
            if (roundUp <= 15) {
                holder.courseProgress.setImageResource(R.drawable.cc_blank);
            } else if (roundUp < 30) {
                holder.courseProgress.setImageResource(R.drawable.quater);
            } else if (roundUp < 65) {
                holder.courseProgress.setImageResource(R.drawable.half);
            } else if (roundUp < 99) {
                holder.courseProgress.setImageResource(R.drawable.threebyfour);
            } else {
                holder.courseProgress.setImageResource(R.drawable.complete);
            }


            // Status is never null here because the list build always sets it, to "1" by default.
            // "0" shows the lock, hides progress and update, and greys both backgrounds.
            if (mBean.getStatus().equals("0")) {
                holder.courseLock.setVisibility(View.VISIBLE);
                holder.updateView.setVisibility(View.GONE);
                holder.courseProgress.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#F2F2F1"));
            } else {
                // Every non-"0" branch resets the lock and backgrounds, because a recycled holder
                // may carry the grey locked look from an earlier row.
                if (null != mBean.getAction()) {
                    holder.courseLock.setVisibility(View.GONE);
                    holder.parentView.setBackgroundColor(Color.parseColor
                            ("#ffffff"));
                    holder.child_ll.setBackgroundColor(Color.parseColor
                            ("#ffffff"));
                    if (mBean.getAction().equals("2")) {
                        holder.updateView.setVisibility(View.VISIBLE);
                        holder.courseProgress.setVisibility(View.GONE);
                    } else {
                        holder.updateView.setVisibility(View.GONE);
                        holder.courseProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.parentView.setBackgroundColor(Color.parseColor
                            ("#ffffff"));
                    holder.child_ll.setBackgroundColor(Color.parseColor
                            ("#ffffff"));
                    holder.courseLock.setVisibility(View.GONE);
                    holder.updateView.setVisibility(View.GONE);
                    holder.courseProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void createItemsListByReadingJsonFile() {
        // Selection string for rows whose package_code equals the build's licence key. Each row
        // found maps that package to one category.
        String selPackage = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> packageBeanList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null,
                selPackage, null, null, null, null);
        // Mode 0 is private mode. When "courseStatus" is missing, the empty string fails to parse,
        // the catch leaves courseStatusArray null, and every course keeps status "1".
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
        JSONArray courseStatusArray = null;
        try {
            JSONObject courseStatusJsnObj = new JSONObject(pref.getString("courseStatus", ""));
            if (!courseStatusJsnObj.equals("")) {
                courseStatusArray = courseStatusJsnObj.getJSONArray("courses");
            }
        } catch (Exception e) {
        }
        if (null != packageBeanList) {
            for (int i = 0; i < packageBeanList.size(); i++) {
                PackageCategoryMapBean pcMapBean = (PackageCategoryMapBean) packageBeanList.get(i);
                /* Category */
                selPackage = "categoryID = \"" + pcMapBean.getCategoryID() + "\"";
                ArrayList<BaseBean> categoryBeanList = mAppEngine.queryTable(DeviceTableType.Category_Table, null,
                        selPackage, null, null, null, null);
                if (null != categoryBeanList) {
                    selPackage = "categoryID = \"" + pcMapBean.getCategoryID() + "\"";
                    ArrayList<BaseBean> mCategoryCourseMapList = mAppEngine.queryTable(
                            DeviceTableType.Category_Course_Mapping_Table, null, selPackage, null, null, null, null);
                    if (null != mCategoryCourseMapList) {
                        // The header name comes from the first category row. It is added before
                        // its courses are checked, so a category whose courses all lack rows still
                        // shows a header.
                        if (ReleaseConstant.ShowCategory) {
                            CategoryBean categoryBean = (CategoryBean)
                                    categoryBeanList.get(0);
                            items.add(categoryBean.getCategoryName());
                        }
                        for (int k = 0; k < mCategoryCourseMapList.size(); k++) {
                            /* Category Course */
                            CategoryCourseMapBean mBean = (CategoryCourseMapBean) mCategoryCourseMapList.get(k);
                            String cEdgeID = mBean.getcEdgeID();
                            selPackage = "cEdgeID = \"" + cEdgeID + "\"";
                            // A mapped cEdgeID with no row in CourseTable_UPdate is skipped.
                            ArrayList<BaseBean> courseRows = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate,
                                    null, selPackage, null, null, null, null);
                            // A mapped course with no row in CourseTable_UPdate is skipped.
                            if (courseRows == null || courseRows.isEmpty()) {
                                continue;
                            }
                            CourseBean mCourseBean = (CourseBean) courseRows.get(0);
                            /* courses are unlocked unless the stored status says otherwise */
                            String status = "1";
                            if (courseStatusArray != null) {
                                // Linear search matching course_code against the course's data
                                // value. The first match wins because of the break. Entries that
                                // throw, for example ones missing a key, are skipped silently.
                                for (int y = 0; y < courseStatusArray.length(); y++) {
                                    try {
                                        JSONObject obj = (JSONObject) courseStatusArray.get(y);
                                        if (obj.getString("course_code").equals(mCourseBean.getData())) {
                                            status = obj.getString("status");
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            mCourseBean.setStatus(status);
                            // This needs mCourseCodeInstance to be non-null while the constructor
                            // runs. The score stays fixed until a new adapter is built.
                            mCourseBean.setScore(mCourseCodeInstance.getCourseCompDuration(mCourseBean.getcEdgeID()));
                            items.add(mCourseBean);
                        }
                    }
                }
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

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout child_ll;
        TextView courseTitle, courseDesc;
        ImageView courseProgress, courseLock;
        ImageView courseImage;
        LinearLayout updateView, parentView;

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
            /* setting color to widget */
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                courseImage.setVisibility(View.VISIBLE);
            else
                courseImage.setVisibility(View.VISIBLE);

            child_ll.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.child_ll:
                    CourseBean courseBean = (CourseBean) view.getTag();
                    // Only status exactly "1" opens a course. A stored status other than "0" or
                    // "1" shows no lock but still does not respond to taps.
                    if (mCourseCodeInstance != null
                            && courseBean.getStatus().equals("1")) {
                        mCourseCodeInstance.checkCourseCode(courseBean.getData());
                    }
                    break;
            }
        }


    }
}
