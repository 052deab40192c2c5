/*
 * Backs a RecyclerView of answer rows for a matching exercise, which the user reorders by
 * long-press drag and drop and which are later marked as matched or not. Every row is text or
 * every row is an image, as fixed by the view type given to the constructor. A long press starts a
 * platform drag whose local state is the pressed card. The nested DragListener on each card
 * auto-scrolls the quiz scroll view while hovering. On a drop it swaps the two entries in the
 * target list and calls back into the adapter, which records the placed row in two shared sets and
 * forwards the move through notifyTargetPosition. After checkAnswer, binding switches to marking
 * mode, which compares each row with the left-hand list at the same index.
 */
package com.selrivia.practiceapp.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adurobeans.AssismentAnswersBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.json.JSONArray;

import static android.content.ContentValues.TAG;

/**
 * Placement state lives in adapter fields rather than in holders, so it survives row recycling and
 * is read again on every bind.
 */
public class AssismentRightSideRecylerAdapter extends RecyclerView.Adapter {
    /**
     * The rows shown. The drop swap reorders this list in place, and checkAnswer or
     * updateCustomList can replace it entirely.
     */
    private ArrayList<AssismentAnswersBean> mCustomList_RIGH;
    Listener mListener;
    /**
     * Index of the last placed row, or -1 for none. It is set by a drop callback, or by the
     * selectedAnswer check while binding for exercise type 0. The row bound at this index is
     * styled and recorded as placed.
     */
    int originalposition = -1;
    notifyTargetPosition notifyTargetPosition;
    /**
     * linkedHashSet holds adapter indices already placed, linkedHashSetjson holds the getPosition
     * values of the beans placed there, and allposition holds the getPosition of every bean bound.
     * Duplicates are dropped, so rebinding a row adds nothing. Marking needs linkedHashSetjson, so
     * a row counts as correct only if its bean was placed.
     */
    LinkedHashSet<Integer> linkedHashSet, linkedHashSetjson, allposition;
    ArrayList<Integer> integers = new ArrayList<>();
    /**
     * Type codes: LEFT_SIDE selects the text row layout, and any other value selects the image row
     * layout.
     */
    public final static int LEFT_SIDE = 0;
    public final static int RIGHT_SIDE = 1;
    /**
     * Fixed at construction and returned for every position by getItemViewType, so one adapter
     * never mixes text and image rows.
     */
    int viewType = -1;
    /**
     * False while the user arranges rows. After checkAnswer it is true, long presses no longer
     * start drags, and binding switches to marking.
     */
    boolean isAnswer = false;
    /**
     * Incremented on each bind of a mismatched row in marking mode, so a row that is rebound is
     * counted again.
     */
    int mIncorrectCount = 0;
    /**
     * Result of the latest row comparison in marking mode, which is then passed to isSelectdI.
     */
    boolean isSelected = true;
    isSelectdI isSelectdI;
    dragToMainAdapterNotify dragToMainAdapterNotify;
    private ArrayList<AssismentAnswersBean> mCustomList_LEFT;
    /**
     * Saved answer list. For exercise type 0, any row whose bean this list contains is restored as
     * placed while binding.
     */
    private ArrayList<AssismentAnswersBean> selectedAnswer;
    /**
     * Only the value 0 turns on the selectedAnswer restore in text rows.
     */
    int exersicetype;
    int getViewTyp;
    ArrayList<Integer> left, right;
    private JSONArray mRightSeleted;

    /**
     * Keeps the caller's lists and callbacks by reference, so the swap done on a drop also changes
     * the caller's customList. The three tracking sets start empty. mCustomList_LEFT stays null
     * until checkAnswer, and binding reads it only when isAnswer is true.
     */
    public AssismentRightSideRecylerAdapter(Context context,
                                            ArrayList<AssismentAnswersBean> customList, int listViewType, Listener listener, AssismentRightSideRecylerAdapter.notifyTargetPosition mnotifyTargetPosition, AssismentRightSideRecylerAdapter.dragToMainAdapterNotify dragToMainAdapterNotify, ArrayList<AssismentAnswersBean> selectedAnswer, int exersicetype) {
        mCustomList_RIGH = customList;
        mContext = context;
        mListener = listener;
        viewType = listViewType;
        notifyTargetPosition = mnotifyTargetPosition;
        this.dragToMainAdapterNotify = dragToMainAdapterNotify;
        linkedHashSet = new LinkedHashSet<>();
        linkedHashSetjson = new LinkedHashSet<>();
        allposition = new LinkedHashSet<>();
        this.selectedAnswer = selectedAnswer;
        this.exersicetype = exersicetype;

    }

    Context mContext;

    /**
     * Enters marking mode and rebinds every row. From then on onBindViewHolder compares
     * mCustomList_LEFT and mCustomList_RIGH index by index and reports each row through
     * isSelectdI. The left list is read with the right list's indices, so it must be at least as
     * long.
     */
    public void checkAnswer(ArrayList<AssismentAnswersBean> mCustomList_LEFT, LinkedHashSet<String> left, LinkedHashSet<String> right, boolean isAnswer, ArrayList<AssismentAnswersBean> mCustomList_RIGH, AssismentRightSideRecylerAdapter.isSelectdI isSelectdI) {
        this.isAnswer = isAnswer;
        this.mCustomList_LEFT = mCustomList_LEFT;
        this.mCustomList_RIGH = mCustomList_RIGH;
        this.isSelectdI = isSelectdI;
        notifyDataSetChanged();

    }

    /**
     * Receives, for each row bound in marking mode, whether that row matched.
     */
    public interface isSelectdI {
        void isSelectedM(boolean isSelected);
    }

    /**
     * Ignores position and returns the constructor's type, so every row uses the same holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {

        if (viewType == LEFT_SIDE)
            return LEFT_SIDE;
        else
            return RIGHT_SIDE;

    }

    /**
     * The viewType parameter here comes from getItemViewType and shadows the field. LEFT_SIDE
     * inflates the text layout and holder; any other value inflates the image layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LEFT_SIDE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_rightside_text_item, parent, false);
            TextView tv_textleft = (TextView) v.findViewById(R.id.cardview);
            tv_textleft.setTextSize(14f);
            return new TextRightView(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_rightside_image_item, parent, false);
            return new ImageRightView(v);

        }
    }

    /**
     * Binds one row in one of two modes. While arranging, it styles the row as placed or unplaced
     * from originalposition and linkedHashSet, and once all but one row are placed it marks the
     * rest placed and reports each. In marking mode it colours the row from its comparison with
     * the left list. Each bind also installs fresh long-press and drag listeners on the card.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (viewType == LEFT_SIDE) {
            ((TextRightView) holder).textName.setText(mCustomList_RIGH.get(position).getContent());
            ((TextRightView) holder).textName.setBackgroundResource(R.drawable.reight_corner);
            // Records the position value of each bean as it is bound. This runs in both modes.
            allposition.add(mCustomList_RIGH.get(position).getPosition());
            Log.d(TAG, "onBindViewHolderop " + linkedHashSetjson + "=" + mCustomList_RIGH.get(position).getPosition() + "-" + position);

            // Match rule: the left and right beans at this index share a getPosition value, and
            // that value was recorded as placed. Example: left[2] and right[2] both have position
            // 5 and 5 is in linkedHashSetjson, so the marker gets the writing colour. If either
            // test fails, the marker turns red.
            if (isAnswer) {
                if ((mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGH.get(position).getPosition()) && linkedHashSetjson.contains(mCustomList_RIGH.get(position).getPosition())) {
                    isSelected = true;
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                    isSelectdI.isSelectedM(isSelected);
                } else {
                    mIncorrectCount = mIncorrectCount + 1;
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                    isSelectdI.isSelectedM(false);
                }

            } else {
                // For exercise type 0 with a non-empty saved answer, originalposition is
                // recomputed for this row from selectedAnswer, so rows answered earlier come back
                // placed. A null or empty list leaves originalposition as it was.
                if (exersicetype == 0) {
                    if (selectedAnswer != null && selectedAnswer.size() > 0) {
                        if (selectedAnswer.contains(mCustomList_RIGH.get(position))) {
                            originalposition = position;
                        } else {
                            originalposition = -1;
                        }
                    }

                }
                // The marker tint is dark_blue in all three branches while arranging. Only the
                // margins tell rows apart: placed rows get 0,5,5,5 and the final else branch gives
                // unplaced rows 5,15,5,15.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    Log.d("adp1", "adp1 " + originalposition);
                    // Adds the index and its bean's position value together or not at all, which
                    // keeps the two sets in step.
                    if (!linkedHashSet.contains(originalposition)) {
                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    }

                } else if (linkedHashSet.contains(position)) {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                } else {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(5, 15, 5, 15);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                }
                // only one item left unplaced: mark all remaining items as placed
                if (linkedHashSet.size() == (mCustomList_RIGH.size() - 1)) {
                    // Example: with 5 rows and 4 indices in linkedHashSet, the row being bound is
                    // styled as placed. The loop then adds the one missing position value and
                    // calls notifytarget for its index. Later binds find every value present, so
                    // the callback does not fire again for that value.
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((TextRightView) holder).textName.setLayoutParams(mLayoutParams);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    for (int i = 0; i < mCustomList_RIGH.size(); i++) {
                        if (!linkedHashSetjson.contains(mCustomList_RIGH.get(i).getPosition())) {
                            linkedHashSetjson.add(mCustomList_RIGH.get(i).getPosition());
                            Log.d(TAG, "lastdataRightList " + linkedHashSetjson + "_" + i + "_");

                            // The second argument is -1 here, whereas a drop passes the dragged
                            // row's index, so a receiver can tell the two cases apart.
                            notifyTargetPosition.notifytarget(i, -1);
                        }
                    }
                }
            }
            ((TextRightView) holder).cardView.setTag(position);
            ((TextRightView) holder).cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In marking mode the long press is still consumed but starts no drag.
                    if (!isAnswer) {
                        ((TextRightView) holder).textName.setTextSize(14f);
                        ((TextRightView) holder).textName.setTextColor(Color.BLACK);
                        ((TextRightView) holder).textName.setBackgroundResource(R.drawable.longpress_rightcorner);
                        // The clip data is empty. The drop handler relies only on the local state
                        // and on the integer tag of the card, which was set to the bound index
                        // just before this listener.
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        Paint p = new Paint();
                        p.setAntiAlias(false);
                        p.setStyle(Paint.Style.FILL);
                        p.setColor(0xFF0000FF);
                        // Passing v as local state is what lets DragListener find the source
                        // RecyclerView and the dragged index. DRAG_FLAG_OPAQUE requests an opaque
                        // drag shadow.
                        v.startDrag(data, shadowBuilder, v, View.DRAG_FLAG_OPAQUE);
                        ((TextRightView) holder).textName.setTextSize(14f);
                        ((TextRightView) holder).textName.setTextColor(Color.BLACK);
                    }
                    return true;
                }
            });
            ((TextRightView) holder).cardView.setOnDragListener(new CustomListViewHolder.DragListener(mListener, new AssismentRightSideRecylerAdapter.getTargetposition() {
                // DragListener calls this after a drop as targetPosition(draggedIndex, dropIndex),
                // so targetpositionorg is the dragged row's index and fromposition is the drop
                // index. Example: dragging row 1 onto row 3 marks index 3 placed and records the
                // position value of the bean now at 3, which is the dragged one after the swap. It
                // then animates a move from 3 to 1 and reports notifytarget(3, 1).
                @Override
                public void targetPosition(int targetpositionorg, int fromposition) {
                    originalposition = fromposition;
                    linkedHashSet.add(originalposition);
                    linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    Log.d("itemMoved", fromposition + "=" + targetpositionorg);
                    notifyItemMoved(fromposition, targetpositionorg);
                    // The full refresh is deferred by 400 ms so the move animation runs before
                    // every row is rebound with the new placement state. A no-argument Handler
                    // posts to the calling thread's looper, which here is the UI thread that
                    // delivers drag events.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 400);
                    notifyTargetPosition.notifytarget(originalposition, targetpositionorg);
                    Log.d(TAG, "targetPositionlist " + linkedHashSet);

                }
            }, new AssismentRightSideRecylerAdapter.OnDragLisner() {
                @Override
                public void onDragPosition(boolean b, int position) {
                    // Forwards true and the index whatever b is, so the call made after a drop
                    // arrives here as (true, -1).
                    dragToMainAdapterNotify.dragToMainAdapterNotifys(true, position);

                }
            }));
            Log.d(TAG, "onBindViewHolderRight " + linkedHashSet);

        } else {
            // Image rows keep a path relative to AppConfig.SDCARD_ROOTPATH in their content.
            // Picasso's fit() waits until the image view is measured, then scales the file into it
            // with centerInside.
            String imgpath = AppConfig.SDCARD_ROOTPATH + mCustomList_RIGH.get(position).getContent();
            RequestCreator requestCreator = Picasso.with(mContext).load(new File(imgpath)).fit().centerInside();
            requestCreator.into(((ImageRightView) holder).imageViewassisment);
            ((ImageRightView) holder).imageViewassisment.setBackgroundResource(R.drawable.reight_corner);
            allposition.add(mCustomList_RIGH.get(position).getPosition());
            Log.d(TAG, "onBindViewHolderop " + linkedHashSetjson + "=" + mCustomList_RIGH.get(position).getPosition() + "-" + position);

            if (isAnswer) {
                // Uses the same match rule as text rows, but the outcome goes through isSelected,
                // which is set in either branch and then reported once below.
                if ((mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGH.get(position).getPosition()) && linkedHashSetjson.contains(mCustomList_RIGH.get(position).getPosition())) {
                    isSelected = true;

                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));

                } else {
                    mIncorrectCount = mIncorrectCount + 1;
                    if (isSelected) {
                        isSelected = false;
                    }
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                }
                // Reports true only if this row matched, since a mismatch has just cleared
                // isSelected.
                if (isSelected) {
                    isSelectdI.isSelectedM(true);
                } else {
                    isSelectdI.isSelectedM(false);
                }
            } else {
                // Placement styling mirrors the text branch but has no selectedAnswer restore, so
                // only drops and the all-but-one rule mark image rows placed.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    Log.d("adp1", "adp1 " + originalposition);
                    if (!linkedHashSet.contains(originalposition)) {
                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    }

                } else if (linkedHashSet.contains(position)) {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                } else {
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(5, 15, 5, 15);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                }
                // only one item left unplaced: mark all remaining items as placed
                if (linkedHashSet.size() == (mCustomList_RIGH.size() - 1)) {
                    // Same all-but-one completion step as for text rows, including the -1
                    // callbacks for each missing value.
                    ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    mLayoutParams.setMargins(0, 5, 5, 5);
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(mLayoutParams);
                    ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    for (int i = 0; i < mCustomList_RIGH.size(); i++) {
                        if (!linkedHashSetjson.contains(mCustomList_RIGH.get(i).getPosition())) {
                            linkedHashSetjson.add(mCustomList_RIGH.get(i).getPosition());
                            Log.d(TAG, "lastdataRightList " + linkedHashSetjson + "_" + i + "_");
                            notifyTargetPosition.notifytarget(i, -1);
                        }
                    }
                }
            }
            ((ImageRightView) holder).cardView.setTag(position);
            ((ImageRightView) holder).cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike the text row, only the marker image gets the pressed background here.
                    if (!isAnswer) {
                        ((ImageRightView) holder).imageView.setBackgroundResource(R.drawable.longpress_rightcorner);
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        Paint p = new Paint();
                        p.setAntiAlias(false);
                        p.setStyle(Paint.Style.FILL);
                        p.setColor(0xFF0000FF);
                        v.startDrag(data, shadowBuilder, v, View.DRAG_FLAG_OPAQUE);
                    }
                    return true;
                }
            });
            ((ImageRightView) holder).cardView.setOnDragListener(new CustomListViewHolder.DragListener(mListener, new AssismentRightSideRecylerAdapter.getTargetposition() {
                @Override
                public void targetPosition(int targetpositionorg, int fromposition) {
                    // Same drop bookkeeping as the text row callback: the drop index is marked
                    // placed, the move is animated, and a full refresh follows 400 ms later.
                    originalposition = fromposition;
                    linkedHashSet.add(originalposition);
                    linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    Log.d("itemMoved", fromposition + "=" + targetpositionorg);
                    notifyItemMoved(fromposition, targetpositionorg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 400);
                    notifyTargetPosition.notifytarget(originalposition, targetpositionorg);
                    Log.d(TAG, "targetPositionlist " + linkedHashSet);

                }
            }, new AssismentRightSideRecylerAdapter.OnDragLisner() {
                @Override
                public void onDragPosition(boolean b, int position) {
                    dragToMainAdapterNotify.dragToMainAdapterNotifys(true, position);

                }
            }));
            Log.d(TAG, "onBindViewHolderRight " + linkedHashSet);


        }
    }


    @Override
    public int getItemCount() {
        return mCustomList_RIGH.size();
    }

    /**
     * Returns the live list, not a copy, and DragListener swaps entries in it directly.
     */
    public ArrayList<AssismentAnswersBean> getCustomList() {
        return mCustomList_RIGH;
    }

    /**
     * Only replaces the reference and does not notify, so the caller must trigger a refresh, as
     * the drop callback does.
     */
    public void updateCustomList(ArrayList<AssismentAnswersBean> customList) {
        mCustomList_RIGH = customList;
    }

    /**
     * Converts a drag event's view-local coordinates to screen coordinates by adding the view's
     * global visible origin. Example: a visible rect at left 40, top 300 and an event at (12.6,
     * 20.4) give Point(53, 320).
     */
    public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
        Rect rItem = new Rect();
        item.getGlobalVisibleRect(rItem);
        return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
    }

    /**
     * Told after a drop whether the left list has become empty or has just received an item.
     */
    public interface Listener {
        void setEmptyList(boolean isEmpty);

    }

    /**
     * Receives each placement. A drop passes the drop index and then the dragged index; the
     * all-but-one rule passes the row index and -1.
     */
    public interface notifyTargetPosition {
        void notifytarget(int targetpositionorg, int fromposition);

    }

    /**
     * Receives drag progress from the cards as a flag and an index.
     */
    public interface dragToMainAdapterNotify {
        void dragToMainAdapterNotifys(boolean b, int toPosition);

    }

    /**
     * Holder over the same item ids as the text holder. It mainly hosts the static DragListener
     * that every card uses.
     */
    public static class CustomListViewHolder extends RecyclerView.ViewHolder {
        private TextView textName;

        ImageView imageView;
        View rowView;
        CardView cardView;
        int finalTargetosition;

        public CustomListViewHolder(View v) {
            super(v);
            rowView = v;
            textName = (TextView) v.findViewById(R.id.cardview);
            imageView = (ImageView) v.findViewById(R.id.img);
            cardView = (CardView) v.findViewById(R.id.crds);
        }


        /**
         * Per-card drag handler. While a drag hovers, it auto-scrolls the quiz scroll view. On a
         * drop onto a card, it swaps the dragged and target entries in the target list and reports
         * through its two callbacks.
         */
        public static class DragListener implements View.OnDragListener {
            /**
             * Set on the first drop and never cleared. It only stops this listener from re-showing
             * the dragged view once a drop has reached it.
             */
            boolean isDropped = false;
            Listener mListener;
            getTargetposition getTargetposition;
            /**
             * Last screen y seen during the drag, used to choose the scroll direction. It starts
             * at 0.
             */
            int mPreviousInt = 0;
            OnDragLisner onDragLisner;
            private int finalTargetosition;


            public DragListener(Listener listener, getTargetposition targetposition, OnDragLisner onDragLisner1) {
                mListener = listener;
                getTargetposition = targetposition;
                onDragLisner = onDragLisner1;

            }

            @Override
            public boolean onDrag(View v, DragEvent event) {

                int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Log.d(TAG, "onDragStarted " + event.getY());

                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.d(TAG, "onDragEntered " + v.getTag());

                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // The local state is the pressed card passed to startDrag, and its parent
                        // must be a RecyclerView or the cast throws.
                        View view = (View) event.getLocalState();
                        Log.d(TAG, "onDragLoc " + view.getTag().toString() + "-" + v.getTag().toString());
                        RecyclerView targetRecycler = (RecyclerView) view.getParent();
                        AssismentRightSideRecylerAdapter targetRecyclerAdapter = (AssismentRightSideRecylerAdapter) targetRecycler.getAdapter();
                        // The scroll view is found by id from the root view, so this listener
                        // needs a layout that contains quiz_view.
                        NestedScrollView scrollView = v.getRootView().findViewById(R.id.quiz_view);
                        Point event1 = getTouchPositionFromDragEvent(v, event);
                        Rect bounds = new Rect();
                        Log.d(TAG, "dragmotion " + event1 + "_" + bounds.top + "-" + event1.y + "-" + bounds.bottom);
                        // Reports the hovered card by its bound index.
                        onDragLisner.onDragPosition(true, (int) v.getTag());
                        Log.d("onDragLoc", mPreviousInt + "=" + view.getY());
                        // scroll in the direction the drag is moving
                        if (mPreviousInt < event1.y) {
                            // Example: a previous y of 200 and a current y of 230 scroll down 10
                            // px, and a next y of 220 scrolls up 10 px. Equal values count as
                            // upward. The first event compares against 0, so any positive y
                            // scrolls down.
                            scrollView.smoothScrollTo(0, scrollView.getScrollY() + 10);
                        } else {
                            scrollView.smoothScrollTo(0, scrollView.getScrollY() - 10);

                        }
                        // Stored after scrolling so the next location event compares against this
                        // one.
                        mPreviousInt = event1.y;
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.d(TAG, "onDragExited" + v.getTag());
                        break;
                    case DragEvent.ACTION_DROP:
                        isDropped = true;
                        Log.d(TAG, "onDragDrop " + v.getTag());
                        // Only drops on a card (crds) or on the text view (cardview) do anything
                        // further. A drop anywhere else only sets isDropped.
                        if (v.getId() == R.id.crds || v.getId() == R.id.cardview) {
                            RecyclerView targetRecyclerr = null;
                            int targetpositionrev = -1;
                            // A drop on the text view targets the left list and keeps the index at
                            // -1, so nothing is swapped. A drop on a card targets that card's own
                            // list at the card's bound index.
                            if (v.getId() == R.id.cardview) {

                                targetRecyclerr = (RecyclerView) v.getRootView().findViewById(R.id.rcv_left);
                            } else {
                                targetRecyclerr = (RecyclerView) v.getParent();
                                targetpositionrev = (int) v.getTag();
                                finalTargetosition = targetpositionrev;
                            }

                            View draggedView = (View) event.getLocalState();
                            RecyclerView draggedViewRecycleView = (RecyclerView) draggedView.getParent();
                            AssismentRightSideRecylerAdapter draggedViewRecycleViewAdapter = (AssismentRightSideRecylerAdapter) draggedViewRecycleView.getAdapter();
                            // The dragged card's tag holds the index it had when it was last
                            // bound.
                            int originalPosition = (int) draggedView.getTag();
                            AssismentRightSideRecylerAdapter targetRecyclerAdapter1 = (AssismentRightSideRecylerAdapter) targetRecyclerr.getAdapter();
                            ArrayList<AssismentAnswersBean> mCustomListtarget = targetRecyclerAdapter1.getCustomList();
                            if (targetpositionrev >= 0) {
                                Log.d("onSwap", mCustomListtarget.size() + "=" + originalPosition + "=" + targetpositionrev);
                                // Swaps within the target list, so both indices must be valid
                                // there. Dropping a card onto itself swaps an index with itself.
                                Collections.swap(mCustomListtarget, originalPosition, targetpositionrev);
                            }

                            targetRecyclerAdapter1.updateCustomList(mCustomListtarget);
                            draggedView.setVisibility(View.VISIBLE);
                            // The nested tests reduce to one case: the dragged view came from
                            // rcv_left and that adapter now has no rows, and only then is the
                            // listener told the list is empty.
                            if (!(draggedViewRecycleView.getId() == R.id.rcv_left) || draggedViewRecycleViewAdapter.getItemCount() < 1) {
                                if (draggedViewRecycleView.getId() == R.id.rcv_left) {
                                    mListener.setEmptyList(true);
                                }
                            }
                            if (v.getId() == R.id.cardview) {
                                mListener.setEmptyList(false);
                            }
                            // Ends the hover reporting, then hands the dragged index and the drop
                            // view's tag to the adapter callback, which updates the sets and sends
                            // the notifications.
                            onDragLisner.onDragPosition(false, -1);
                            getTargetposition.targetPosition(originalPosition, (int) v.getTag());

                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        Log.d(TAG, "onDragEnded " + v.getTag());
                    default:
                        break;
                }

                // Until a drop has reached this listener, every event re-shows the dragged view.
                if (!isDropped) {
                    View vw = (View) event.getLocalState();
                    vw.setVisibility(View.VISIBLE);
                }
                // Returning true for every action, including the start, keeps this view receiving
                // the rest of the drag's events.
                return true;
            }

        }
    }

    /**
     * Text row holder: textName shows the content, imageView is the marker whose tint shows the
     * row's state, and cardView is the draggable container.
     */
    public class TextRightView extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rowView;
        ConstraintLayout cardView;
        TextView textName;

        public TextRightView(@NonNull View view) {
            super(view);
            rowView = view;
            textName = (TextView) view.findViewById(R.id.cardview);
            imageView = (ImageView) view.findViewById(R.id.img);
            cardView = (ConstraintLayout) view.findViewById(R.id.crds);
        }
    }

    /**
     * Image row holder: imageViewassisment shows the picture, imageView is the state marker, and
     * cardView is the draggable container.
     */
    public class ImageRightView extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rowView;
        ImageView imageViewassisment;
        ConstraintLayout cardView;

        public ImageRightView(@NonNull View view) {
            super(view);
            rowView = view;
            imageViewassisment = (ImageView) view.findViewById(R.id.img_assisment);
            imageView = (ImageView) view.findViewById(R.id.img);
            cardView = (ConstraintLayout) view.findViewById(R.id.crds);
        }


    }

    /**
     * Drop callback from DragListener to the adapter, called with the dragged index first and the
     * drop index second.
     */
    interface getTargetposition {
        void targetPosition(int originalPosition, int targetposition);
    }

    /**
     * Drag progress: true with the hovered index while moving, and false with -1 once a drop is
     * handled.
     */
    interface OnDragLisner {
        void onDragPosition(boolean b, int position);
    }

}
