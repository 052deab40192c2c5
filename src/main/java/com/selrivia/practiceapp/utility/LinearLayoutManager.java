package com.selrivia.practiceapp.utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The app's list layout manager. The lists are refilled from engine replies while a layout may
 * be running; such a layout pass can see an adapter whose size changed under it and throw
 * IndexOutOfBoundsException ("Inconsistency detected"). This manager drops that pass instead of
 * crashing; the adapter's change notification lays the list out again.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.e("LinearLayoutManager", "onLayoutChildren() : " + e);
        }
    }
}
