package com.selrivia.practiceapp.beans;

import java.util.ArrayList;

/**
 * The user's per-course preferences, saved as JSON (Jackson) in the shared preferences.
 */
public class CourseListPref {

    private ArrayList<CoursePrefBean> mCPList;

    public ArrayList<CoursePrefBean> getmCPList() {
        return mCPList;
    }

    public void setmCPList(ArrayList<CoursePrefBean> mCPList) {
        this.mCPList = mCPList;
    }
}
