package com.selrivia.practiceapp.database;

/**
 * The tables of the device database. Each constant's name is also its SQL table name, so SQL
 * strings in the code name tables this way (e.g. "from TestAttemptTable").
 */
public enum DeviceTableType {
    UserInfoTable,
    HonorTable,
    CourseTable_UPdate,
    CatLogContentTable,
    GameTable,
    ScenarioTable_UPdate,
    ExerciseTable,
    ActiviyTable,
    PracticeTable,
    ConversationTable,
    VocabularyTable,
    VocabWordTable,
    QuestionTable,
    AnswerTable,
    TextSegmentTable,
    TrackingTable,
    PullIrTable,
    TrackSyncTime,
    PurchaseTable,
    ScreenInstTable,
    TestTable,
    ScnScoreTable,
    PackageInfo_Table,
    Component_Comp_Table,
    PackageCourseMapInfo_Table,
    Category_Table,
    Category_Course_Mapping_Table,
    Category_Package_Mapping_Table,
    Visitor_Entry_table,
    TestAttemptTable,
    Coin_Synch_Table,
    AssesmentTable
}
