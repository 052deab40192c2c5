package com.selrivia.practiceapp.database;

/**
 * The fixed queries Database.rawQuery runs.
 */
public enum QueryTypes {
    /**
     * The completed tracking row with the highest edge id among those of the given track type
     * (args[0], e.g. "21" for MCQ); gives TrackingBean rows.
     */
    GetMaxMcqEdgeId
}
