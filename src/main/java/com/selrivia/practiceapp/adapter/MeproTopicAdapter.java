/*
 * Builds the list of topics for the course identified by AppConfig.COURSE_EDGEID and shows each
 * one as a card with its title, description, completion donut and lock icon. The constructor
 * queries the catalog table and turns each row into a JSONObject holding id, name, desc, compPerc
 * and isLock. Those objects are kept in items, and binding reads them back by key. Whether a topic
 * is locked depends on the completion status of the row before it, which isTopicComp works out
 * from scenario progress and also saves. Tapping an unlocked card passes its JSONObject to the
 * dashboard activity held in the static mActivityInstance.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_DashBoard;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class MeproTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();

    /*
     * ########### Instance Variable ##############
     * */

    private Context mContext;
    /**
     * Static, so each new adapter overwrites it, and every card's click handler uses whichever
     * dashboard instance was stored last to open a topic's chapter list.
     */
    public static Activity_DashBoard mActivityInstance;
    /**
     * Rows added by createItemsListByReadingJsonFile are JSONObjects; getItemViewType maps String
     * entries to header rows and everything else to topic cards.
     */
    public ArrayList<Object> items;
    private AppEngine mAppEngine;
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;


    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }



    public MeproTopicAdapter(Context mContext) {

        // items and mAppEngine must be set before createItemsListByReadingJsonFile runs, because
        // it queries through mAppEngine and appends to items.
        this.items = new ArrayList<>();

        //init Variables
        this.mContext = mContext;
        mAppEngine = AppEngine.getInstance();
        mActivityInstance = Activity_DashBoard.getActivityInstance();
        createItemsListByReadingJsonFile();

    }

    @Override
    public int getItemViewType(int position) {

        // A JSONObject topic row is neither a CourseBean nor a String, so it falls to the last
        // branch and is drawn as a CHILD card.
        if (items.get(position) instanceof CourseBean)
            return CHILD;
        else if (items.get(position) instanceof String)
            return PARENT;
        else
            return CHILD;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns PARENT or CHILD, so holder is assigned for every type
        // this adapter reports.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;

        switch (viewType) {
            case PARENT:

                view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                holder = new ParentViewHolder(view);
                break;

            case CHILD:

                view = inflater.inflate(R.layout.mepro_topic_item, parent, false);
                holder = new ChildViewHolder(view);
                break;
        }
        return holder;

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


    private void configureParentViewHolder(ParentViewHolder parentVH, int position) {
        if (items != null && items.size() > 0) {
            // toString() takes the header text from whatever object sits at this position,
            // normally a String.
            String item = items.get(position).toString();
            parentVH.headerTextView.setText(item);

        }

    }

    /**
     * Fills a topic card from the JSONObject at position. A missing key or a wrong type throws,
     * and the exception is swallowed, so the recycled card keeps whatever it showed from its last
     * bind.
     */
    private void configureChildViewHolder(final ChildViewHolder childVH, int position) {
        try {
            if (items != null && items.size() > 0) {
                JSONObject object = (JSONObject) items.get(position);
                String title = "NA";
                // getString throws when name is absent, which happens when the bean's name was
                // null, because JSONObject.put with a null value removes the key. A present but
                // empty name keeps the "NA" title.
                if (object.getString("name") != null && object.getString("name").length() > 0) {
                    title = object.getString("name");
                }

                // &#38; is decoded before the other entities, so text such as "&#38;lt;" ends up
                // as "<".
                title = title.replaceAll("&#38;", "&");
                title = title.replaceAll("&lt;", "<");
                title = title.replaceAll("&gt;", ">");
                title = title.replaceAll("&#39;", "'");

                childVH.courseTitle.setText(title);
                childVH.courseTitle.setTextColor(Color.parseColor("#047B9D"));

                // desc is absent when getDesc() returned null, since put with null removes the
                // key, so such topics hide the description line instead of leaving an empty gap.
                if (object.has("desc") && object.getString("desc") != null) {
                    childVH.courseDesc.setText(object.getString("desc"));
                    childVH.courseDesc.setVisibility(View.VISIBLE);
                } else {
                    childVH.courseDesc.setText("");
                    childVH.courseDesc.setVisibility(View.GONE);
                }

                // The tag carries the whole topic object, so onClick can read isLock and pass the
                // object on without looking up the position.
                childVH.child_ll.setTag(object);

                // Unlocked topics show the progress donut and locked ones show the lock icon
                // instead, so exactly one of the two is visible.
                if (!object.getBoolean("isLock")) {
                    childVH.courseLock.setVisibility(View.GONE);
                    childVH.courseProgress.setVisibility(View.VISIBLE);
                } else {
                    childVH.courseLock.setVisibility(View.VISIBLE);
                    childVH.courseProgress.setVisibility(View.GONE);
                }

                childVH.courseProgress.setMax(100);
                // compPerc is treated as a percentage against a max of 100; for example, 40 draws
                // a 40% ring labelled "40%".
                childVH.courseProgress.setProgress((float) object.getInt("compPerc"));
                childVH.courseProgress.setText(object.getInt("compPerc") + "%");
                childVH.updateView.setVisibility(View.GONE);

                childVH.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                childVH.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));

                childVH.courseImage.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
        }

    }


    /**
     * Loads every catalog row whose catEdgeID matches the configured course and converts each one
     * into a topic JSONObject in query order. The order matters because each topic's lock depends
     * on the row before it.
     */
    private void createItemsListByReadingJsonFile() {

        JSONObject topicObject;

        String where = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        ArrayList<BaseBean> arrayList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);


        if (arrayList != null) {
            for (int index = 0; index < arrayList.size(); index++) {


                try {

                    CatLogContentBean bean = (CatLogContentBean) arrayList.get(index);
                    topicObject = new JSONObject();
                    topicObject.put("id", bean.getCatContEdgeID());
                    topicObject.put("name", bean.getName());
                    topicObject.put("desc", bean.getDesc());
                    // parseInt throws NumberFormatException for a non-numeric id. The catch below
                    // then skips this row entirely, because the add comes last.
                    topicObject.put("compPerc", AppUtility.getTopicCompPer(Integer.parseInt(bean.getCatContEdgeID())));


                    // A topic after the first is locked while the previous row in the query result
                    // is not "C", except in the PTEA app type, where nothing is locked. For
                    // example, with topics A, B and C where A is complete and B is not, B stays
                    // open and C is locked. The previous row comes from arrayList, so a hidden
                    // type 2 row still decides its successor's lock. isTopicComp also saves that
                    // previous topic's status.
                    if (index > 0 && !(isTopicComp(((CatLogContentBean) arrayList.get(index - 1)).getCatContEdgeID())).equalsIgnoreCase("C") && index != 0 && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))
                        topicObject.put("isLock", true);

                    else
                        topicObject.put("isLock", false);

                    // Rows with topic type 2 are built and take part in the lock check, but are
                    // not shown.
                    if (bean.getTopic_type() != 2)
                        items.add(topicObject);
                } catch (Exception e) {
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


    /**
     * Topic card holder, which is also its own click listener for the card body.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView courseImage;
        TextView courseTitle;
        TextView courseDesc;
        RelativeLayout child_ll;
        DonutProgress courseProgress;
        ImageView courseLock;
        LinearLayout parentView;
        LinearLayout updateView;


        ChildViewHolder(View childView) {
            super(childView);

            child_ll = (RelativeLayout) childView.findViewById(R.id.child_ll);
            courseImage = (ImageView) childView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) childView.findViewById(R.id.tv_course);
            courseDesc = (TextView) childView.findViewById(R.id.tv_course_desc);
            courseProgress = (DonutProgress) childView.findViewById(R.id.donutProgress_avrgskills12);
            courseLock = (ImageView) childView.findViewById(R.id.lockView);
            parentView = (LinearLayout) childView.findViewById(R.id.parentView);
            updateView = (LinearLayout) childView.findViewById(R.id.updateView);
            // Initial text colours for the card; configureChildViewHolder then sets the title to a
            // fixed colour on every bind.
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha((float) 0.5);

            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                courseImage.setVisibility(View.VISIBLE);
            else
                courseImage.setVisibility(View.VISIBLE);

            child_ll.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Only taps on child_ll are handled. A locked topic, or a tag without a readable
            // isLock, does nothing.
            if (view.getId() == R.id.child_ll) {
                JSONObject object = (JSONObject) view.getTag();
                try {
                    if (!object.getBoolean("isLock"))

                        mActivityInstance.openChapterList(object);
                } catch (Exception e) {
                }

            }
        }

    }


    /**
     * Decides whether a topic is complete from its scenarios. It looks up catalog entries for the
     * id with getInfoList(4, ...), then their scenarios with getInfoList(7, ...), and counts the
     * scenarios for which isCompleteComp returns 1. The result, "C" or "NC", is saved together
     * with a percentage through AppUtility.saveComponentStatus before it is returned.
     */
    private String isTopicComp(String currentTopicID) {

        String where = null;
        String compStatus = "NC";
        int scenarioTotal = 0;
        int totalCompletedTopic = 0;

        where = "catContEdgeID = \"" + currentTopicID + "\"";
        ArrayList<BaseBean> topicInfoArrList = mAppEngine.getInfoList(4, where);

        //Checking Topics are Present or not
        if (topicInfoArrList != null && topicInfoArrList.size() > 0) {
            int toltalSize = topicInfoArrList.size();

            for (int index = 0; index < toltalSize; index++) {
                CatLogContentBean topicInfo = (CatLogContentBean) topicInfoArrList.get(index);

                if (topicInfo != null) {
                    where = "catContEdgeID = \"" + topicInfo.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> scenarioArrList = mAppEngine.getInfoList(7, where);

                    if (scenarioArrList != null && scenarioArrList.size() > 0) {
                        // scenarioTotal is replaced for each catalog entry, while
                        // totalCompletedTopic keeps adding across entries.
                        scenarioTotal = scenarioArrList.size();

                        for (int count = 0; count < scenarioTotal; count++) {
                            ScenarioBean Info = (ScenarioBean) scenarioArrList.get(count);
                            if (AppUtility.isCompleteComp(Info.getScnEdgeID()) == 1) {
                                totalCompletedTopic = totalCompletedTopic + 1;
                            }
                        }
                    }
                }
            }
        }


        // A topic with no scenarios stays "NC". For example, 4 of 4 done gives "C" and 3 of 4
        // gives "NC".
        if (totalCompletedTopic == scenarioTotal && scenarioTotal != 0) {
            compStatus = "C";
        }


        // a topic without scenarios counts as 0% done
        String progress = "" + (scenarioTotal == 0 ? 0 : totalCompletedTopic * 100 / scenarioTotal) + "";
        // Integer division truncates, so 2 of 3 scenarios saves "66". The status is saved on every
        // call, including calls made only to decide the next topic's lock.
        AppUtility.saveComponentStatus(currentTopicID, compStatus, progress);
        return compStatus;
    }
}
