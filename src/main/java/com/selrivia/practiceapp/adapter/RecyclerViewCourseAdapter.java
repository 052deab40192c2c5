package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CourseCodeActivity;

import java.util.ArrayList;

/**
 * Recycler view adapter for course code screen
 */

public class RecyclerViewCourseAdapter extends RecyclerView.Adapter<RecyclerViewCourseAdapter.CourseViewHolder> {

  /* variables start */
  private static String TAG = "RecyclerViewCourseAdapter";
  private BaseUI mContext;
  private ArrayList<BaseBean> mCourseList;
  private boolean isDeleteCourse = false;
  /**
   * Per adapter instance; it holds whatever
   * CourseCodeActivity.getActivityInstance() returned when this adapter was built.
   */
  private CourseCodeActivity mCourseCodeInstance;
  /* variables end */


  /* custom features start */

  /**
   * * param context - which calls this function
   * param courseArrayList - list of required values
   */
  public RecyclerViewCourseAdapter(BaseUI context, ArrayList<BaseBean> courseArrayList) {
    mContext = context;
    mCourseList = courseArrayList;

    // Read once here. Binding (completion level) and clicks (open or delete a course) both go
    // through this activity reference.
    mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so RecyclerView shows no rows instead of throwing.
    return mCourseList != null && mCourseList.size() > 0 ? mCourseList.size() : 0;
  }

  @Override
  public void onBindViewHolder(CourseViewHolder holder, int position) {
    showCourseLayout(holder, mCourseList, position);
  }


  @Override
  public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View courseListItem = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.course_item, parent, false);
    return new CourseViewHolder(courseListItem);
  }

  /**
   * Function is used to display a course item in the list
   */
  private void showCourseLayout(CourseViewHolder holder, ArrayList<BaseBean> courseBeanList, int position) {

    try {
      if (courseBeanList != null && courseBeanList.size() > 0) {

        // Every item must be a CourseBean. Any other BaseBean makes the cast throw; the catch
        // below logs it and leaves that row unbound.
        CourseBean mBean = (CourseBean) courseBeanList.get(position);

        /* TAG values used for performing on click action */
        holder.child_ll.setTag(mBean);
        // The delete and update views carry only the course code string, while the row carries the
        // whole bean; onClick casts each tag back to match.
        holder.deleteCourse.setTag(mBean.getData());
        holder.updateView.setTag(mBean.getData());

        /* fetching course title from CourseBean object via getData function */
        String courseName = "";
        if (mBean.getName() != null && mBean.getName().length() > 0) {
          courseName = mBean.getName();
        }
        // The title is "name (code)". With no code, the whole title becomes "NA" even when a name
        // exists. Example: name "Grammar", code "G1" gives "Grammar (G1)".
        if (mBean.getData() != null && mBean.getData().length() > 0) {
          courseName += " (" + mBean.getData() + ")";
        } else {
          courseName = "NA";
        }

        /* setting course title for textview programmatically */
        holder.courseTitle.setText(courseName);

        /* if highlight details are fetched and greater than zero */
        if (mBean.getDesc() != null && mBean.getDesc().length() > 0) {
          String courseDesc = mBean.getDesc();

          /* limiting course highlight text content length */
          if (courseDesc.length() > AppConstant.COURSE_DESC_LENGTH) {
            courseDesc = mBean.getDesc().substring(0, AppConstant.COURSE_DESC_LENGTH);
            courseDesc += ".....";
          }

          /* setting course highlight details for textview programmatically */
          holder.courseDesc.setText(courseDesc);
        } else {
          holder.courseDesc.setText("");
        }

        // Edit mode hides the progress and update views and shows only the delete control. Row
        // views are recycled, so each branch sets all three visibilities.
        if (isDeleteCourse) {
          holder.courseProgress.setVisibility(View.GONE);
          holder.updateView.setVisibility(View.GONE);
          holder.deleteCourse.setVisibility(View.VISIBLE);
        } else {
          /* fetching completion status from getCourseCompDuration function in CourseCodeActivity */
          double courseCompStatus = mCourseCodeInstance.getCourseCompDuration(mBean.getcEdgeID());
          // The fraction is dropped, not rounded: 29.9 counts as 29 and shows the quarter icon.
          int statusLevel = (int) courseCompStatus;

          /* conditional checking for setting course completion level by setting course comp status */
          if (statusLevel <= 15) {
            holder.courseProgress.setImageResource(R.drawable.cc_blank);
          } else if (statusLevel > 15 && statusLevel < 30) {
            holder.courseProgress.setImageResource(R.drawable.quater);
          } else if (statusLevel >= 30 && statusLevel < 65) {
            holder.courseProgress.setImageResource(R.drawable.half);
          } else if (statusLevel >= 65 && statusLevel < 99) {
            holder.courseProgress.setImageResource(R.drawable.threebyfour);
          } else {
            holder.courseProgress.setImageResource(R.drawable.complete);
          }
          holder.deleteCourse.setVisibility(View.GONE);
          if (null != mBean.getAction()) {
            // Action "2" swaps the progress icon for the update view; any other value, or null,
            // keeps progress visible.
            if (mBean.getAction().equals("2")) {
              holder.updateView.setVisibility(View.VISIBLE);
              holder.courseProgress.setVisibility(View.GONE);
            } else {
              holder.updateView.setVisibility(View.GONE);
              holder.courseProgress.setVisibility(View.VISIBLE);
            }
          } else {
            holder.updateView.setVisibility(View.GONE);
            holder.courseProgress.setVisibility(View.VISIBLE);
          }
        }

      }

    } catch (Exception e) {
      Log.e(TAG, "Inside setCourseCode() Exception : " + e);
    }
  }

  /**
   * Function is used to perform action after click of edit option in menu bar
   */
  public void performCourseEdit(boolean isClicked) {
    // Rebinds every row so the delete/progress switch also applies to rows already on screen.
    isDeleteCourse = isClicked;
    notifyDataSetChanged();
  }

  /**
   * Function is used to perform course list UI action after deletion occurs
   */
  public void updateUIAfterDeletion(ArrayList<BaseBean> mBeanList) {
    try {
      // Keeps the passed list itself as the data, so later changes to it show up after the next
      // notify.
      mCourseList = mBeanList;
      notifyDataSetChanged();
    } catch (Exception e) {
      Log.e(TAG, e.toString());
    }
  }
  /* custom features end */


  /* inner class starts */

  /**
   * custom features like holder design and find viewby id are handled here
   */
  public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout child_ll;
    TextView courseTitle, courseDesc, deleteCourse;
    ImageView courseProgress, updateIcon;
    LinearLayout updateView;


    CourseViewHolder(View view) {
      super(view);

      child_ll = (LinearLayout) view.findViewById(R.id.child_ll);
      courseTitle = (TextView) view.findViewById(R.id.tv_course);
      courseDesc = (TextView) view.findViewById(R.id.tv_course_desc);
      courseProgress = (ImageView) view.findViewById(R.id.iv_progress);
      updateIcon = (ImageView) view.findViewById(R.id.iv_update);
      deleteCourse = (TextView) view.findViewById(R.id.delete_tv);
      updateView = (LinearLayout) view.findViewById(R.id.updateView);
      /* setting color to widget */
      child_ll.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));
      courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
      courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
      courseDesc.setAlpha(0.8f);

      child_ll.setOnClickListener(this);
      deleteCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.child_ll:
          CourseBean courseBean = (CourseBean) view.getTag();
          // Row taps are ignored in edit mode, so a tap while deleting does not open the course.
          if (!isDeleteCourse) {
            if (null != mCourseCodeInstance)
              mCourseCodeInstance.checkCourseCode(courseBean.getData());
          }
          break;
        case R.id.delete_tv:
          if (null != mCourseList) {
            // The tag here is the course code string set in showCourseLayout.
            mCourseCodeInstance.showDeleteCourseDialog((String) view.getTag());
          }
          break;
        default:
          Toast.makeText(mContext, "Other clicked", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /* inner class ends */

}
