/*
 * Builds a dashboard list of learning modules from the configured course's catalogue rows and
 * binds each one as a plain module row, a quiz row or a review row in a RecyclerView. The
 * constructor reads the selected and current level from shared preferences.
 * createItemsListByReadingJsonFile then turns each catalogue row into a JSONObject holding its id,
 * name, completion figures and lock flag, calling isTopicComp to judge the row before it and to
 * refresh two shared counters. getItemViewType picks the holder kind from the stored assessment
 * type. The child, quiz and review configure methods fill recycled holders from that JSONObject
 * and from per-item keys in the MyPreferences store. Each holder keeps the JSONObject as its
 * view's tag, so a tap on an unlocked row can open the chapter list through the dashboard activity
 * or launch MeproLanding.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_DashBoard;
import com.selrivia.practiceapp.ui.MeproLanding;
import com.selrivia.practiceapp.utility.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Adapter Class for Dashboard Screen
 */

public class LearningModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();

    /**
     * View-type codes switched on in onCreateViewHolder and onBindViewHolder; getItemViewType
     * itself yields only CHILD, QUIZ or REVIEW.
     */
    private final int PARENT = 0, CHILD = 1, QUIZ = 2, REVIEW = 3;

    /**
     * One JSONObject per shown catalogue row, in query order minus the rows skipped at build time;
     * getItemViewType casts each entry to JSONObject outside any try, so entries must be
     * JSONObjects.
     */
    public ArrayList<Object> items = new ArrayList<>();
    private Context mContext;
    private AppEngine mAppEngine;
    /**
     * Static and taken from the dashboard activity at construction; taps on unlocked module rows
     * call openChapterList on it.
     */
    public static Activity_DashBoard mActivityInstance;
    /**
     * Scratch counters overwritten by each isTopicComp call and copied into every row built after
     * it as totalChapte and totalCompChapte.
     */
    private int mTotalChapter = 0;
    private int mTotalCmp = 0;
    /**
     * Level chosen by the user; the default -1, or any value not above 0, makes
     * createItemsListByReadingJsonFile skip the level rules.
     */
    private int mSelectedLevel = -1;
    /**
     * Learner's current level from the stored LTE_Score JSON; stays 0 when that JSON is missing,
     * unparsable or lacks the keys.
     */
    private int mCurrentLevel = 0;

    /**
     * Both levels are read before the list is built, because the lock rules in
     * createItemsListByReadingJsonFile depend on them; the list is filled only here, at
     * construction.
     */
    public LearningModuleAdapter(Context context) {
        this.mContext = context;
        mAppEngine = AppEngine.getInstance();
        mActivityInstance = Activity_DashBoard.getActivityInstance();
        SharedPreferences mPrefs = context.getSharedPreferences("MyPreferences", context.MODE_PRIVATE);
        // Parsed outside the try, so the stored selectedLevel must be numeric text or the
        // constructor throws NumberFormatException.
        mSelectedLevel = Integer.parseInt(mPrefs.getString("selectedLevel", "-1"));
        String leadData = mPrefs.getString("LTE_Score", "");
        // The empty default makes the JSONObject constructor throw, which the empty catch absorbs;
        // user_current_level is read only when a score key exists, and a missing
        // user_current_level also lands in the catch.
        try {
            JSONObject jsonData = new JSONObject(leadData);
            if (jsonData.has("score")) {
                mCurrentLevel = jsonData.getInt("user_current_level");
            }
        } catch (Exception e) {
        }
        createItemsListByReadingJsonFile();

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;

    }

    @Override
    public int getItemViewType(int position) {

        JSONObject obj = (JSONObject) items.get(position);
        // Return an integer here representing the type of View.

        try {
            // asses_type is put only for catalogue rows of type 3, so other rows lack the key,
            // getString throws JSONException and the catch returns CHILD. For a type-3 row, "0" or
            // "2" gives QUIZ, "3" or "4" gives REVIEW, and any other value gives CHILD.
            String module_type = obj.getString("asses_type");
            if (module_type.equalsIgnoreCase("2") || module_type.equalsIgnoreCase("0")) {
                return QUIZ;
            } else if (module_type.equalsIgnoreCase("3") || module_type.equalsIgnoreCase("4")) {
                return REVIEW;
            } else {
                return CHILD;
            }
        } catch (Exception e) {
            return CHILD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the four cases.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case PARENT:
                view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
            case CHILD:
                view = inflater.inflate(R.layout.mepro_learning_item, parent, false);
                viewHolder = new ChildViewHolder(view);
                break;
            case QUIZ:
                view = inflater.inflate(R.layout.mepro_learning_quiz_default, parent, false);
                viewHolder = new QuizViewHolder(view);
                break;
            case REVIEW:
                view = inflater.inflate(R.layout.mepro_learning_review, parent, false);
                viewHolder = new ReviewViewHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's own type, which is the type onCreateViewHolder built it for.
        switch (holder.getItemViewType()) {
            case PARENT:
                configureParentViewHolder((ParentViewHolder) holder, position);
                break;
            case CHILD:
                configureChildViewHolder((ChildViewHolder) holder, position);
                break;
            case QUIZ:
                configureQuizViewHolder((QuizViewHolder) holder, position);
                break;
            case REVIEW:
                configureReviewViewHolder((ReviewViewHolder) holder, position);
                break;
            default:
                break;

        }
    }

    /**
     * Shows the entry's toString; for a JSONObject entry that is its JSON text.
     */
    private void configureParentViewHolder(ParentViewHolder parentViewHolder, int position) {
        if (items != null && items.size() > 0)
            parentViewHolder.headerTextView.setText(items.get(position).toString());
    }

    /**
     * Every view property that an earlier binding may have changed is set again here, because
     * holders are recycled across rows. Any JSON or cast error abandons the rest of the binding
     * silently.
     */
    private void configureChildViewHolder(ChildViewHolder childViewHolder, int position) {
        try {

            if (items != null && items.size() > 0) {
                JSONObject month = (JSONObject) items.get(position);
                String name;
                // getString throws on a missing key instead of returning null, so the NA fallback
                // applies only to an empty name.
                if (month.getString("name") != null && month.getString("name").length() > 0) {
                    name = month.getString("name");
                } else {
                    name = "NA";
                }

                int module_count = 0;
                // Badge number: positions 0 to 4 show 1 to 5, and from position 5 on it is
                // position minus 1, so position 5 shows 04 and position 12 shows 11.
                if (position < 5) {
                    module_count = position + 1;
                } else {
                    module_count = position - 1;
                }
                // replaceAll treats its first argument as a regex, and none of these entities
                // contain regex metacharacters. Only these four entities are decoded, and "&amp;"
                // is left as it is.
                name = name.replaceAll("&#38;", "&");
                name = name.replaceAll("&lt;", "<");
                name = name.replaceAll("&gt;", ">");
                name = name.replaceAll("&#39;", "'");
                childViewHolder.courseTitle.setText(name);

                // Reset to the plain lock with no tint before branching, so a recycled holder does
                // not keep a tick image or the grey filter from another row.
                childViewHolder.courseLock.setImageResource(R.drawable.lock);
                childViewHolder.courseLock.clearColorFilter();
                // Pads to two digits: 4 becomes 04, while 11 stays 11.
                if (module_count < 10) {
                    childViewHolder.mModuleCount.setText("0" + module_count);
                } else {
                    childViewHolder.mModuleCount.setText("" + module_count);
                }
                // Both counts come from the shared counters copied at build time. Equal counts,
                // including 0 of 0, show the all-tasks string, otherwise text such as 3/5 tasks
                // completed; both branches below leave courseDesc invisible.
                if (month.getInt("totalCompChapte") == month.getInt("totalChapte")) {
                    childViewHolder.courseDesc.setText(mContext.getString(R.string.all_task));
                } else {
                    childViewHolder.courseDesc.setText(month.getInt("totalCompChapte") + "/" + month.getInt("totalChapte") + " tasks completed");
                }

                // The tag carries this row's JSON to ChildViewHolder.onClick.
                childViewHolder.child_ll.setTag(month);

                if (!month.getBoolean("isLock")) {

                    // isComp holds AppUtility.isCompleteComp for this row's own id; 1 swaps the
                    // lock for a tick, and any other value hides the icon.
                    if (month.getInt("isComp") == 1) {
                        childViewHolder.courseLock.setImageResource(R.drawable.mepro_right);
                        childViewHolder.courseLock.setVisibility(View.VISIBLE);
                    } else {
                        childViewHolder.courseLock.setVisibility(View.GONE);
                    }

                    childViewHolder.progressBar.setVisibility(View.VISIBLE);
                    childViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    childViewHolder.mProgressPerc.setVisibility(View.INVISIBLE);

                } else {
                    // MULTIPLY with a light grey tints the lock drawable toward grey to mark the
                    // row as locked.
                    childViewHolder.courseLock.setColorFilter(Color.parseColor("#c1c1c1"), android.graphics.PorterDuff.Mode.MULTIPLY);
                    childViewHolder.courseLock.setVisibility(View.VISIBLE);
                    childViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    childViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    childViewHolder.mProgressPerc.setVisibility(View.INVISIBLE);
                }
                // compPerc is a percentage from AppUtility.getTopicCompPer, so a max of 100 maps
                // it straight onto the bar.
                int totalCmp = month.getInt("compPerc");
                childViewHolder.progressBar.setMax(100);
                childViewHolder.progressBar.setProgress(totalCmp);
                childViewHolder.mProgressPerc.setText(month.getInt("compPerc") + "%");
                childViewHolder.updateView.setVisibility(View.GONE);
                childViewHolder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                childViewHolder.courseImage.setVisibility(View.VISIBLE);

                // Image URL stored per item under the key <id>_image; when none is stored, the
                // result is null and the view stays cleared.
                SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                String imgPath = mPrefs.getString(month.getString("id") + "_image", null);


                Log.d(name + "imageurl", String.valueOf(imgPath));
                // Cleared first so a recycled holder does not show the previous row's picture
                // before or instead of this one.
                childViewHolder.courseImage.setImageBitmap(null);
                if (imgPath != null) {
                    // The regex \\\\ matches one literal backslash, so every backslash is removed,
                    // turning a\/b.png into a/b.png.
                    imgPath = imgPath.replaceAll("\\\\", "");
                    childViewHolder.courseImage.setImageBitmap(null);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // Runs on every bind; Universal Image Loader keeps the first configuration it
                    // receives and ignores later init calls.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                    // Resets the view before loading, caches on disk, scales down only when
                    // NONE_SAFE requires it, decodes at two bytes per pixel with RGB_565, applies
                    // EXIF orientation and fades the image in over 300 ms.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.NONE_SAFE)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(300))
                            .build();

                    imageLoader.displayImage(imgPath, childViewHolder.courseImage, options);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * A quiz row shows the score and elapsed time of a recorded attempt, a zero time with a start
     * button, or, when locked, the planned duration. The description is first restored to its
     * inflated colour, size and typeface, because the scored branch enlarges and recolours it.
     */
    private void configureQuizViewHolder(QuizViewHolder quizViewHolder, int position) {
        try {

            if (items != null && items.size() > 0) {
                JSONObject month = (JSONObject) items.get(position);
                String name;

                if (month.getString("name") != null && month.getString("name").length() > 0) {
                    name = month.getString("name");
                } else {
                    name = "NA";
                }

                name = name.replaceAll("&#38;", "&");
                name = name.replaceAll("&lt;", "<");
                name = name.replaceAll("&gt;", ">");
                name = name.replaceAll("&#39;", "'");
                quizViewHolder.courseTitle.setText(name);
                quizViewHolder.courseTitle.setVisibility(View.VISIBLE);
                quizViewHolder.courseDesc.setTextColor(quizViewHolder.descColors);
                // descTextSize came from getTextSize, which is in pixels, so it is set back with
                // the pixel unit; the scored branch below instead uses the default scaled-pixel
                // unit.
                quizViewHolder.courseDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, quizViewHolder.descTextSize);
                quizViewHolder.courseDesc.setTypeface(quizViewHolder.descTypeface);

                // Without full completion the description is blanked; a stored score replaces it
                // below.
                if (month.getInt("totalCompChapte") == month.getInt("totalChapte")) {
                    quizViewHolder.courseDesc.setText(mContext.getString(R.string.all_task));
                } else {
                    quizViewHolder.courseDesc.setText("");
                }
                quizViewHolder.child_ll.setTag(month);

                SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                // Per-item keys: <id>_score defaults to the text null, meaning no attempt
                // recorded; <id>_duration is in minutes, and <id>_startTime and <id>_endTime are
                // in milliseconds, each defaulting to 0.
                String score = mPrefs.getString(month.getString("id") + "_score", "null");
                int duration = mPrefs.getInt(month.getString("id") + "_duration", 0);
                long mStartTime = mPrefs.getLong(
                        month.getString("id") + "_startTime", 0);
                long endTime = mPrefs.getLong(
                        month.getString("id") + "_endTime", 0);
                quizViewHolder.courseImage.setVisibility(View.VISIBLE);

                if (!month.getBoolean("isLock")) {
                    quizViewHolder.courseLock.setVisibility(View.GONE);
                    quizViewHolder.courseDesc.setVisibility(View.VISIBLE);
                    quizViewHolder.clock.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_time.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_duratuion.setVisibility(View.GONE);
                    quizViewHolder.btn_start.setVisibility(View.GONE);
                    quizViewHolder.tv_timetext.setVisibility(View.VISIBLE);
                    // Any stored score other than the text null counts as an attempt: the score
                    // takes the title's place as large bold text, and the picture is hidden.
                    if (!score.equalsIgnoreCase("null")) {
                        quizViewHolder.courseDesc.setText(score);
                        quizViewHolder.courseDesc.setTextColor(mContext.getResources().getColor(R.color.mepro_color));
                        quizViewHolder.courseDesc.setTextSize(40);
                        quizViewHolder.courseImage.setVisibility(View.GONE);
                        quizViewHolder.courseDesc.setTypeface(quizViewHolder.courseDesc.getTypeface(), Typeface.BOLD);
                        quizViewHolder.courseTitle.setVisibility(View.INVISIBLE);

                        // Elapsed time from the stored millisecond stamps, shown as mm:ss: start 0
                        // and end 125000 give 125 seconds, that is 2 minutes and 5 seconds, shown
                        // as 02:05. Minutes are not capped at 59, so 65 minutes shows as 65:00.
                        int Seconds = (int) TimeUnit.MILLISECONDS.toSeconds(endTime - mStartTime);
                        int Minutes = Seconds / 60;
                        int Seconds_only = Seconds % 60;

                        String minutesms = null;
                        String secondsms = null;
                        if (Minutes < 10) {
                            minutesms = "0" + Minutes;
                        } else {
                            minutesms = "" + Minutes;
                        }
                        if (Seconds_only < 10) {
                            secondsms = "0" + Seconds_only;
                        } else {
                            secondsms = "" + Seconds_only;
                        }
                        quizViewHolder.tv_time.setText(minutesms + ":" + secondsms);
                    } else {
                        // Unlocked but not yet attempted: a zero time and the start button are
                        // shown.
                        quizViewHolder.tv_time.setText("0:0");
                        quizViewHolder.btn_start.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Locked quizzes show the planned duration as hh:mm instead of elapsed time.
                    quizViewHolder.courseLock.setVisibility(View.VISIBLE);
                    quizViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    quizViewHolder.clock.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_time.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_duratuion.setVisibility(View.VISIBLE);
                    quizViewHolder.btn_start.setVisibility(View.GONE);
                    quizViewHolder.tv_timetext.setVisibility(View.GONE);
                    // Example: a duration of 135 minutes gives 2 hours and 15 minutes, shown as
                    // 02:15.
                    long hours = TimeUnit.MINUTES.toHours(duration);
                    // minutes left over after the full hours
                    long minutes = TimeUnit.MINUTES.toMinutes(duration) % 60;
                    String hours_txt = null;
                    if (hours < 10) {
                        hours_txt = "0" + hours;
                    } else {
                        hours_txt = "" + hours;
                    }
                    String minutes_txt = null;
                    if (minutes < 10) {
                        minutes_txt = "0" + minutes;
                    } else {
                        minutes_txt = "" + minutes;
                    }
                    quizViewHolder.tv_time.setText(hours_txt + ":" + minutes_txt);

                }
                SharedPreferences mPrefs_img = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                String imgPath = mPrefs_img.getString(month.getString("id") + "_image", null);
                Log.d(name + "imageurl", String.valueOf(imgPath));
                quizViewHolder.courseImage.setImageBitmap(null);
                if (imgPath != null) {
                    imgPath = imgPath.replaceAll("\\\\", "");
                    quizViewHolder.courseImage.setImageBitmap(null);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.NONE_SAFE)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(300))
                            .build();

                    imageLoader.displayImage(imgPath, quizViewHolder.courseImage, options);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * A review row shows only title, lock state and picture, reset and bound the same way as a
     * module row.
     */
    private void configureReviewViewHolder(ReviewViewHolder reviewViewHolder, int position) {
        try {

            if (items != null && items.size() > 0) {
                JSONObject month = (JSONObject) items.get(position);
                String name;
                if (month.getString("name") != null && month.getString("name").length() > 0) {
                    name = month.getString("name");
                } else {
                    name = "NA";
                }
                name = name.replaceAll("&#38;", "&");
                name = name.replaceAll("&lt;", "<");
                name = name.replaceAll("&gt;", ">");
                name = name.replaceAll("&#39;", "'");
                reviewViewHolder.courseTitle.setText(name);
                reviewViewHolder.child_ll.setTag(month);
                // Reset for recycling before the lock branch sets a tick, hides the icon or greys
                // the lock.
                reviewViewHolder.courseLock.setImageResource(R.drawable.lock);
                reviewViewHolder.courseLock.clearColorFilter();

                if (!month.getBoolean("isLock")) {

                    if (month.getInt("isComp") == 1) {
                        reviewViewHolder.courseLock.setImageResource(R.drawable.mepro_right);
                        reviewViewHolder.courseLock.setVisibility(View.VISIBLE);
                    } else {
                        reviewViewHolder.courseLock.setVisibility(View.GONE);
                    }

                } else {
                    reviewViewHolder.courseLock.setVisibility(View.VISIBLE);
                    reviewViewHolder.courseLock.setColorFilter(Color.parseColor("#c1c1c1"), android.graphics.PorterDuff.Mode.MULTIPLY);
                }

                reviewViewHolder.courseImage.setVisibility(View.VISIBLE);

                SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                String imgPath = mPrefs.getString(month.getString("id") + "_image", null);


                Log.d(name + "imageurl", String.valueOf(imgPath));
                reviewViewHolder.courseImage.setImageBitmap(null);
                if (imgPath != null) {
                    imgPath = imgPath.replaceAll("\\\\", "");
                    reviewViewHolder.courseImage.setImageBitmap(null);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.NONE_SAFE)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(300))
                            .build();

                    imageLoader.displayImage(imgPath, reviewViewHolder.courseImage, options);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Holder for the header layout, built in onCreateViewHolder only for PARENT.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {

        TextView headerTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.fixed_course_header_textview);
        }
    }


    /**
     * Holder for learning modules
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout child_ll;
        ImageView courseImage;
        TextView courseTitle;
        TextView courseDesc;
        TextView mModuleCount;
        LinearLayout updateView;
        TextView mProgressPerc;
        DonutProgress courseProgress;
        ProgressBar progressBar;
        ImageView courseLock;
        ImageView lockview;
        LinearLayout parentView;

        /**
         * Looks up the row views once and routes taps on the row container to onClick below.
         */
        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = (RelativeLayout) itemView.findViewById(R.id.child_ll);
            courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);

            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
            courseDesc = (TextView) itemView.findViewById(R.id.tv_description);
            courseProgress = (DonutProgress) itemView.findViewById(R.id.donutProgress_avrgskills12);
            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            mModuleCount = (TextView) itemView.findViewById(R.id.module_count);
            updateView = (LinearLayout) itemView.findViewById(R.id.updateView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.joineduserBar);
            mProgressPerc = (TextView) itemView.findViewById(R.id.tv_progress);

            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }
            child_ll.setOnClickListener(this);
        }

        /**
         * The tag is the row's JSONObject set during binding. Locked rows ignore the tap, and
         * unlocked rows hand the JSON to the dashboard activity's openChapterList; a missing
         * isLock key or any exception in that call is swallowed.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.child_ll:

                    JSONObject courseObj = (JSONObject) v.getTag();
                    try {
                        if (!courseObj.getBoolean("isLock")) {
                            mActivityInstance.openChapterList(courseObj);
                        }
                    } catch (Exception e) {

                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Holder for quiz modules
     */
    public class QuizViewHolder extends RecyclerView.ViewHolder {
        CardView child_ll;
        ImageView courseImage;
        TextView courseTitle;
        TextView courseDesc;
        /**
         * Captured from the inflated layout so that configureQuizViewHolder can undo the score
         * styling when a recycled holder is bound to another row.
         */
        ColorStateList descColors;
        float descTextSize;
        Typeface descTypeface;

        ImageView courseLock;
        ImageView clock;
        TextView tv_duratuion;
        TextView tv_time;
        TextView tv_timetext;
        Button btn_start;

        /**
         * Looks up the views, snapshots the description styling before any binding changes it, and
         * sets the tap handler on the card.
         */
        QuizViewHolder(View itemView) {
            super(itemView);
            child_ll = (CardView) itemView.findViewById(R.id.parentView);
            courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
            courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
            descColors = courseDesc.getTextColors();
            descTextSize = courseDesc.getTextSize();
            descTypeface = courseDesc.getTypeface();
            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            clock = (ImageView) itemView.findViewById(R.id.img_clock);
            tv_duratuion = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_timetext = (TextView) itemView.findViewById(R.id.tv_timespend);
            btn_start = (Button) itemView.findViewById(R.id.btn_start);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }
            // On a tap on an unlocked quiz, the course's catalogue rows are queried again and the
            // row whose id matches the tag is picked. MeproLanding opens only if a question count
            // other than 0 is stored for that row; otherwise a toast says the content is
            // unavailable. Exceptions inside are swallowed.
            child_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject tag = (JSONObject) v.getTag();

                    CatLogContentBean description = null;
                    // Selects the configured course's catalogue rows, the same filter used when
                    // the list was built.
                    String qry = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";

                    try {
                        if (!tag.getBoolean("isLock")) {
                            ArrayList<BaseBean> baseBean = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, qry, null, null, null, null);
                            if (baseBean != null) {
                                // The row is looked up by the item id, so rows left out of
                                // items do not shift which row is used.
                                description = findCatBean(baseBean, tag.getString("id"));
                            }
                            SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                            // <edgeId>_total_ques defaults to 0, so a missing count is treated
                            // like an empty quiz.
                            String mTotalQuestion = mPrefs.getString(description.getCatContEdgeID() + "_total_ques", "0");
                            if (mTotalQuestion.equalsIgnoreCase("0")) {
                                Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
                            } else {

                                // Records the opened topic before launching, with last_chap_id set
                                // to 0. last_topic_id needs a numeric edge id: parseInt throws
                                // otherwise, and the catch then skips both the apply and the
                                // launch.
                                SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString("last_topic_name", description.getName());
                                editor.putInt("last_topic_id", Integer.parseInt(description.getCatContEdgeID()));
                                editor.putString("last_chap_id", "0");
                                editor.apply();

                                // The extras carry the edge id, the title as displayed, and the
                                // row's assessment type and remediation id; both tag reads need
                                // those keys present in the row JSON.
                                Intent myIntent = new Intent(v.getContext(), MeproLanding.class);
                                myIntent.putExtra("edgeId", description.getCatContEdgeID());
                                myIntent.putExtra("title", courseTitle.getText().toString());
                                myIntent.putExtra("assesType", tag.getString("asses_type"));
                                myIntent.putExtra("remediation_id", tag.getString("remediation_id"));
                                v.getContext().startActivity(myIntent);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Holder for review modules
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        CardView child_ll;
        ImageView courseImage;
        TextView courseTitle;
        ImageView courseLock;

        /**
         * Same view lookups and tap flow as QuizViewHolder, with no description styling to
         * snapshot.
         */
        ReviewViewHolder(View itemView) {
            super(itemView);
            child_ll = (CardView) itemView.findViewById(R.id.parentView);
            courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);

            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }
            // Shares the quiz holder's launch rules, including the toast when <id>_total_ques is 0
            // or missing.
            child_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject tag = (JSONObject) v.getTag();

                    CatLogContentBean description = null;
                    String qry = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";

                    try {
                        if (!tag.getBoolean("isLock")) {

                            ArrayList<BaseBean> baseBean = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, qry, null, null, null, null);
                            if (baseBean != null) {
                                // The same lookup by item id applies here.
                                description = findCatBean(baseBean, tag.getString("id"));
                            }
                            SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                            String mTotalQuestion = mPrefs.getString(description.getCatContEdgeID() + "_total_ques", "0");
                            if (mTotalQuestion.equalsIgnoreCase("0")) {
                                Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
                            } else {
                                SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString("last_topic_name", description.getName());
                                editor.putInt("last_topic_id", Integer.parseInt(description.getCatContEdgeID()));
                                editor.putString("last_chap_id", "0");
                                editor.apply();


                                Intent myIntent = new Intent(v.getContext(), MeproLanding.class);
                                myIntent.putExtra("edgeId", description.getCatContEdgeID());
                                myIntent.putExtra("title", courseTitle.getText().toString());
                                myIntent.putExtra("assesType", tag.getString("asses_type"));
                                myIntent.putExtra("remediation_id", tag.getString("remediation_id"));
                                v.getContext().startActivity(myIntent);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });


        }
    }


    /**
     * Builds items once from the course's catalogue rows, in query order. Each row's lock state
     * depends on the completion of the row before it in the catalogue list, not in items. The
     * check for that earlier row also refreshes mTotalChapter and mTotalCmp, which this row then
     * copies.
     */
    private void createItemsListByReadingJsonFile() {

        String qry = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        ArrayList<BaseBean> catBean = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, qry, null, null, null, null);
        if (catBean != null) {
            for (int position = 0; position < catBean.size(); position++) {
                try {

                    CatLogContentBean description = (CatLogContentBean) catBean.get(position);
                    JSONObject obj = new JSONObject();
                    obj.put("id", description.getCatContEdgeID());
                    obj.put("name", description.getName());
                    obj.put("desc", description.getDesc());
                    obj.put("remediation_id", description.getmREmediationEdgeId());
                    // Edge ids must be numeric text; a parse failure lands in the catch, and that
                    // row is left out of items.
                    int topicCompPer = AppUtility.getTopicCompPer(Integer.parseInt(description.getCatContEdgeID()));
                    obj.put("compPerc", topicCompPer);
                    // Completion status, C or NC, of the previous catalogue row, or of this row
                    // itself at position 0.
                    String isTopicComplete = "";
                    if (position == 0) {
                        isTopicComplete = isTopicComp(((CatLogContentBean) catBean.get(0)).getCatContEdgeID());
                    } else if (((CatLogContentBean) catBean.get(position - 1)).getCatType() == 3) {
                        if (AppUtility.isCompleteComp(((CatLogContentBean) catBean.get(position - 1)).getCatContEdgeID()) == 1) {
                            isTopicComplete = "C";
                        } else {
                            isTopicComplete = "NC";
                        }
                    } else {
                        isTopicComplete = isTopicComp(((CatLogContentBean) catBean.get(position - 1)).getCatContEdgeID());
                    }
                    // isComp is this row's own completion flag, separate from the previous-row
                    // status used for locking.
                    obj.put("isComp", AppUtility.isCompleteComp(((CatLogContentBean) catBean.get(position)).getCatContEdgeID()));

                    // Example of the level rules: with selected level 2 and current level 3 every
                    // row is unlocked, and with selected 4 and current 3 every row is locked. Only
                    // when the two levels are equal do position and previous completion matter.
                    if (mSelectedLevel > 0) {
                        // && binds tighter than ||, so position 0 or the PTEA app type unlocks the
                        // row on its own; otherwise the row needs equal levels and a completed
                        // previous row.
                        if (mSelectedLevel == mCurrentLevel && (position > 0 && isTopicComplete.equalsIgnoreCase("C")) || position == 0 || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                            obj.put("isLock", false);
                        } else {
                            obj.put("isLock", true);
                        }
                        // Runs after the check above and overrides its result whenever the two
                        // levels differ.
                        if (mSelectedLevel > mCurrentLevel)
                            obj.put("isLock", true);
                        else if (mSelectedLevel < mCurrentLevel)
                            obj.put("isLock", false);
                    } else {
                        // With no level chosen, the first row and every row whose previous row is
                        // complete are unlocked, and the PTEA app type unlocks all rows.
                        if ((position > 0 && isTopicComplete.equalsIgnoreCase("C")) || position == 0 || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                            obj.put("isLock", false);
                        } else {
                            obj.put("isLock", true);
                        }
                    }

                    // Values left by the latest isTopicComp call, which judged the previous row
                    // (or this one at position 0), not necessarily this row.
                    obj.put("totalCompChapte", mTotalCmp);
                    obj.put("totalChapte", mTotalChapter);
                    obj.put("module_type", description.getCatType());
                    SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                    // Only type-3 rows get asses_type, so getItemViewType maps every other row to
                    // CHILD.
                    if (description.getCatType() == 3) {
                        obj.put("asses_type", description.getmAssesmentType());
                    }
                    // Rows of topic type 2 are left out of items but still serve as the previous
                    // row when the next row's lock is decided.
                    if (description.getTopic_type() != 2) {
                        items.add(obj);
                    }
                } catch (Exception e) {
                    // A failure on one row drops only that row, and the loop continues.
                    System.out.print(e.getMessage());
                }
            }
        }
    }

    /**
     * Linear search that returns the first row whose edge id equals edgeId, or null when none
     * does; edgeId itself must not be null.
     */
    private CatLogContentBean findCatBean(ArrayList<BaseBean> list, String edgeId) {
        for (BaseBean bean : list) {
            CatLogContentBean cat = (CatLogContentBean) bean;
            if (edgeId.equals(cat.getCatContEdgeID())) {
                return cat;
            }
        }
        return null;
    }

    /**
     * Checks whether the given topic is completed and saves its completion status.
     */
    private String isTopicComp(String edgeID) {
        // Starts as not complete; the checks below can only raise it to C.
        String isTopicComp = "NC";
        String qry = "catContEdgeID = \"" + edgeID + "\"";
        // Gets the rows under this topic with getInfoList(4, ...) and, for each of them, its
        // scenario rows with getInfoList(7, ...); only scenarios count toward the totals.
        ArrayList<BaseBean> chapterContent = mAppEngine.getInfoList(4, qry);
        // These locals shadow the fields of the same names and are copied to them after counting.
        int mTotalCmp = 0, mTotalChapter = 0;
        if (chapterContent != null && chapterContent.size() > 0) {
            int size = chapterContent.size();
            for (int position = 0; position < size; position++) {

                CatLogContentBean chapterContentBean = (CatLogContentBean) chapterContent.get(position);
                if (chapterContentBean != null) {
                    String qry_scn = "catContEdgeID = \"" + chapterContentBean.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> scenarioContent = mAppEngine.getInfoList(7, qry_scn);
                    if (scenarioContent != null && scenarioContent.size() > 0) {
                        // Both counts add up across every chapter that has scenarios, so the
                        // values stored below cover the whole topic.
                        mTotalChapter += scenarioContent.size();
                        for (int cur = 0; cur < scenarioContent.size(); cur++) {
                            if (AppUtility.isCompleteComp((((ScenarioBean) scenarioContent.get(cur)).getScnEdgeID())) == 1) {
                                mTotalCmp++;
                            }
                        }
                    }
                }
            }
        }
        // Example: rows with 2, 0 and 3 scenarios, of which 4 are complete, give 4 of 5, so NC and
        // 80 percent; all 5 complete gives C and 100.
        if (mTotalCmp == mTotalChapter && mTotalChapter != 0) {
            isTopicComp = "C";
        }
        // A topic with no scenarios counts as complete with 100 percent, so it does not lock the
        // next row.
        if (mTotalChapter <= 0) {
            isTopicComp = "C";
        }

        // Makes the totals available to createItemsListByReadingJsonFile, which copies them into
        // the row being built.
        this.mTotalChapter = mTotalChapter;
        this.mTotalCmp = mTotalCmp;
        int compPer = 0;
        if (mTotalChapter > 0) {
            // Integer division rounds down: 2 of 3 gives 66.
            compPer = (mTotalCmp * 100) / mTotalChapter;
        } else {
            compPer = 100;
        }
        // Stores the status and the percentage, as text, for edgeID through AppUtility before
        // returning the status.
        AppUtility.saveComponentStatus(edgeID, isTopicComp, "" + compPer);
        return isTopicComp;
    }
}
