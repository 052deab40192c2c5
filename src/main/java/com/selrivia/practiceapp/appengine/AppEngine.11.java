/*
 * Runs inside a worker thread nested in AppEngine and does two jobs against the shared static
 * database: turning a parsed vocabulary XML into word rows, and taking apart a downloaded course.
 * The vocabulary import leaves parsing to the engine's parsingXML. It then reads the result from
 * the static AppConstant.mVocabularyList and clears that field after a successful insert, so a
 * parse must come before each read. Course removal walks the catalog tree from the top: course,
 * catalog entries, scenarios, exercises and practices. At each level it deletes dependent rows
 * before their parent rows, then reports to the UI through BaseUI.notifyUI with code 39 and an
 * EngineResponse. A failed individual delete is only logged, and the walk carries on.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.database.DatabaseUtils;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * Application methods
 * </p>
 *
 */
public class AppEngine {

    /**
     * Static engine reference shared with the nested thread. The thread's methods call parsingXML,
     * getInfoList and deleteRow through it, so it must be set before those methods run.
     */
    public static AppEngine mAppEngine;
    /**
     * Static database handle used for inserts and for building IN argument lists. Because it is
     * static, every AppEngine instance and thread shares it.
     */
    public static Database mDatabase;
    /**
     * Context handed to AppUtility when course files are deleted. It stays null until it is
     * assigned elsewhere.
     */
    private Context mContext = null;
    /**
     * Logger handed to AppUtility together with mContext when a course directory is removed.
     */
    private LLogger mElogger = null;

    /**
     * Inner (non-static) thread, so its methods can reach the enclosing engine's fields and
     * helpers directly, such as getInfoList, deleteRow and the log methods.
     */
    public class LoopThread extends java.lang.Thread {

        /**
         * Returns true only when parsing succeeds, at least one vocabulary with at least one unit
         * exists, and the insert reports one or more rows. Every other path returns false before
         * the database is written.
         */
        private boolean saveVocabularyXml(PracticeBean pPracBean) {
            logDebug("Inside saveVocabularyXml()");
            if (pPracBean == null) {
                logError("Inside saveVocabularyXml() : xmlName is null.");
                return false;
            }
            // getData() names the XML file to parse under SDCARD_ROOTPATH. The parser leaves its
            // result in AppConstant.mVocabularyList, which the next lines read, so this call must
            // come first.
            if (!mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH, pPracBean.getData(), 10)) {
                logDebug("Inside saveVocabularyXml() : " + pPracBean.getData() + " not parse.");
                return false;
            }
            // Only the first Vocabulary in the list is read. Any further entries in the same parse
            // result are ignored.
            ArrayList<Vocabulary> mVocabList = AppConstant.mVocabularyList;
            if (mVocabList == null || mVocabList.size() <= 0) {
                logError("Inside saveVocabularyXml() : mVocabList is null.");
                return false;
            }
            ArrayList<VocabUnit> mVocabUList = mVocabList.get(0).getmVocabUnitList();
            if (mVocabUList == null || mVocabUList.size() <= 0) {
                logError("Inside saveVocabularyXml() : mVocabUList is null.");
                return false;
            }
            int size = mVocabUList.size();
            logDebug("Inside saveVocabularyXml() : size : " + size);
            VocabUnit mVocabUnit = null;
            VocabWordBean mVocabWordBean = null;
            DateBean mDateBean = null;
            ArrayList<BaseBean> mUList = new ArrayList<>();
            // Null units are skipped, so mUList can be shorter than size. If every unit is null,
            // the insert below receives an empty list.
            for (int i = 0; i < size; i++) {
                mVocabUnit = mVocabUList.get(i);
                if (mVocabUnit != null) {
                    mVocabWordBean = new VocabWordBean();
                    // The id is lower-cased, so rows get the same key whatever case the XML uses.
                    // A unit whose id is null throws a NullPointerException here, and this method
                    // does not catch it.
                    mVocabWordBean.setVocabWordID(mVocabUnit.getVocabId().toLowerCase().toString());
                    mVocabWordBean.setWord(mVocabUnit.getWord());
                    // The practice's edge id is parsed into an int and stored on every word.
                    // deleteCourse later matches this value in the edgeID column of
                    // VocabWordTable. A non-numeric id throws NumberFormatException out of the
                    // method.
                    mVocabWordBean.setEdgeID(Integer.parseInt(pPracBean.getPracEdgeID()));
                    mVocabWordBean.setMeaning(mVocabUnit.getMeaning());
                    mVocabWordBean.setPronunciation(mVocabUnit.getPronunciation());
                    mVocabWordBean.setPartOfSpeech(mVocabUnit.getPartOfSpeech());
                    mVocabWordBean.setEtymologies(mVocabUnit.getEtymologies());
                    mVocabWordBean.setUsage(mVocabUnit.getUsage());
                    mVocabWordBean.setWordAudioPath(mVocabUnit.getVocabAudioPath());
                    mVocabWordBean.setWordImagePath(mVocabUnit.getVocabImagePath());
                    // A new DateBean is made for each word and stamped with the current time, so
                    // all rows from one import carry nearly the same write time.
                    mDateBean = new DateBean();
                    mDateBean.setLongDate(new Date().getTime());
                    mVocabWordBean.setWriteTime(mDateBean);
                    mUList.add(mVocabWordBean);
                }
            }
            // All words go to the database in one call. A result below 1 counts as failure, and in
            // that case mVocabularyList is left as it was.
            if (AppEngine.mDatabase.insertRows(DeviceTableType.VocabWordTable, mUList) < 1) {
                logError("Inside saveVocabularyXml() : not insert : ");
                return false;
            }
            // The shared parse result is cleared only after a successful insert, so a later call
            // cannot reuse stale units from this XML.
            AppConstant.mVocabularyList = null;
            logDebug("Exit saveVocabularyXml()");
            return true;
        }

        // dtype 0 also removes the course's own rows and its files; dtype 1 keeps them
        private void deleteCourse(String ccode, int dtype) {

            // One response object is built up front and sent on every exit path. mObject carries
            // dtype so the receiver can tell which kind of deletion finished.
            EngineResponse mResponse = new EngineResponse();
            mResponse.mObject = dtype;

            try {
                // A null code is reported as 100 for dtype 1 and as -10001 for dtype 0. Only a
                // full delete shows the missing code as an error.
                if (ccode == null) {
                    logError("Inside deleteCourse() : ccode is null.");
                    if (dtype == 1) {
                        mResponse.respCode = 100;
                    } else {
                        mResponse.respCode = -10001;
                    }
                    BaseUI.notifyUI(39, mResponse);
                    return;
                }

                // sqlEscapeString wraps the trimmed code in quotes and doubles any inner quote.
                // For example, ab'c becomes 'ab''c', so the value can sit directly in the where
                // clause.
                String where = "data = " + DatabaseUtils.sqlEscapeString(ccode.trim());
                // Info type 2 is looked up by its data column. Only the first matching row is used
                // as the course, and it is cast to CourseBean.
                ArrayList<BaseBean> mCList = getInfoList(2, where);
                if (mCList == null || mCList.size() <= 0) {
                    logError("Inside deleteCourse() : mCList is null.");
                    // Same split as above when no course row matches: dtype 1 reports 100, while
                    // dtype 0 reports -10000.
                    if (dtype == 1) {
                        mResponse.respCode = 100;
                    } else {
                        mResponse.respCode = -10000;
                    }
                    BaseUI.notifyUI(39, mResponse);
                    return;
                }
                CourseBean mCBean = (CourseBean) mCList.get(0);

                where = "catEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mCBean
                        .getcEdgeID()));
                // The catalog rows are fetched before the catType 3 rows are deleted on the next
                // step. The list can therefore still hold those rows, and the loop below deletes
                // each one again by its catContEdgeID.
                ArrayList<BaseBean> mCATLog_List = mAppEngine.getInfoList(4, where);

                where = "catEdgeID = ? AND catType = \"3\"";
                // catType 3 rows for this course are removed for both dtype values, before any
                // scenario is visited.
                if (!deleteRow(DeviceTableType.CatLogContentTable, where,
                        new String[]{String.valueOf(mCBean.getcEdgeID())})) {
                    logError("Inside deleteCourse() : ASSISMENT data not deleted from " +
                               "CatLogContentTable.");
                }

                // A null catalog list skips the whole tree walk. The course-level step and the
                // success notification below still run.
                if (mCATLog_List == null) {
                    logError("Inside deleteCourse() : CATLOG_LIST is null.");
                } else {
                    // args and the size counters are declared once outside the loops. Each case
                    // below overwrites args with the id of the exercise or practice it is working
                    // on.
                    String[] args = null;
                    int cSize, sSize, exSize, pSize;
                    cSize = mCATLog_List.size();
                    for (int j = 0; j < cSize; j++) {
                        CatLogContentBean mCatLContentBean = (CatLogContentBean) mCATLog_List.get(j);
                        where = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(
                                  String.valueOf(mCatLContentBean.getCatContEdgeID()));
                        ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, where);
                        // Scenario children are visited only for dtype 0. With dtype 1, only the
                        // catalog entry itself is removed at the end of this iteration.
                        if (mSList != null && mSList.size() > 0) {
                            if (dtype == 0) {
                                sSize = mSList.size();
                                for (int k = 0; k < sSize; k++) {
                                    ScenarioBean mSBean = (ScenarioBean) mSList.get(k);
                                    where = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(
                                            String.valueOf(mSBean.getScnEdgeID()));
                                    // Exercises of one scenario are looked up by scnEdgeID. Each
                                    // one is dispatched on its catType, and null entries are
                                    // skipped.
                                    ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, where);
                                    if (mExList != null && mExList.size() > 0) {
                                        exSize = mExList.size();
                                        String newARGS = null;
                                        for (int l = 0; l < exSize; l++) {
                                            ExerciseBean mExBean = (ExerciseBean) mExList.get(l);
                                            if (mExBean != null) {
                                                // Cat types other than 6, 7 and 8 delete nothing in
                                                // this switch. They still reach the exercise row
                                                // delete further down.
                                                switch (mExBean.getCatType()) {
                                                    case 6:
                                                        // The exercise id goes into a one-element args
                                                        // array, and getNewArguments builds the IN fragment
                                                        // from it. The subqueries go from pracEdgeID to
                                                        // conversation units, from units to questions, and
                                                        // from questions to text segments.
                                                        args = new String[]{mExBean.getExEdgeID()};
                                                        newARGS = mDatabase.getNewArguments
                                                                (args);
                                                        where = "textID in (select textID from QuestionTable"
                                                                  + " where convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + ")))";
                                                        // Rows are deleted starting from the leaves: text
                                                        // segments, then questions, answers and finally
                                                        // conversations. The earlier clauses look up ids
                                                        // through QuestionTable and ConversationTable, so
                                                        // those rows must still exist when the earlier
                                                        // clauses run.
                                                        if (!deleteRow(DeviceTableType.TextSegmentTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "TextSegmentTable data not deleted.");
                                                        }
                                                        where = "convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + "))";
                                                        if (!deleteRow(DeviceTableType.QuestionTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "QuestionTable data not deleted.");
                                                        }
                                                        where = "convUnitID in (select convUnitID from"
                                                                  + " ConversationTable where pracEdgeID in ("
                                                                  + newARGS + "))";
                                                        if (!deleteRow(DeviceTableType.AnswerTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "AnswerTable data not deleted.");
                                                        }
                                                        where = "pracEdgeID in (" + newARGS + ")";
                                                        if (!deleteRow(DeviceTableType.ConversationTable, where, args)) {
                                                            logError("Inside deleteCourse() : " +
                                                                       "ConversationTable data not " + "deleted.");
                                                        }
                                                        break;
                                                    case 7:
                                                        where = "scnEdgeID = ?";
                                                        if (!deleteRow(DeviceTableType.ActiviyTable, where,
                                                                new String[]{mExBean.getExEdgeID()})) {
                                                            logError("Inside deleteCourse() : ActiviyTable " +
                                                                       "data not deleted.");
                                                        }
                                                        break;
                                                    case 8:
                                                        where = "exEdgeID = " + DatabaseUtils.sqlEscapeString(
                                                                  mExBean.getExEdgeID());
                                                        // Practices under a type-8 exercise are looked up by
                                                        // exEdgeID. Each one is dispatched on its own
                                                        // catType.
                                                        ArrayList<BaseBean> mPList = mAppEngine.getInfoList
                                                                (10, where);
                                                        if (mPList != null && mPList.size() > 0) {
                                                            pSize = mPList.size();
                                                            for (int m = 0; m < pSize; m++) {
                                                                PracticeBean pBean = (PracticeBean) mPList.get(m);
                                                                if (pBean != null) {
                                                                    switch (pBean.getCatType()) {
                                                                        case 8:
                                                                            // Same leaf-first order as the type-6 exercise case,
                                                                            // but the practice id is the key instead of the
                                                                            // exercise id.
                                                                            args = new String[]{pBean
                                                                                    .getPracEdgeID()};
                                                                            newARGS = mDatabase
                                                                                    .getNewArguments(args);
                                                                            where = "textID in (select textID from"
                                                                                      + " QuestionTable where convUnitID in"
                                                                                      + " (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in"
                                                                                      + " (" + newARGS + ")))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.TextSegmentTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "TextSegmentTable data " +
                                                                                           "not deleted.");
                                                                            }
                                                                            where = "convUnitID in (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in ("
                                                                                      + newARGS + "))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.QuestionTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "QuestionTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            where = "convUnitID in (select convUnitID from"
                                                                                      + " ConversationTable where pracEdgeID in "
                                                                                      + "(" + newARGS + "))";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.AnswerTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "AnswerTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            where = "pracEdgeID in (" + newARGS +
                                                                                      ")";
                                                                            if (!deleteRow
                                                                                    (DeviceTableType.ConversationTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "ConversationTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            break;
                                                                        case 10:
                                                                            // Vocabulary words are matched on edgeID, which is
                                                                            // the column saveVocabularyXml fills from
                                                                            // getPracEdgeID. This step removes exactly the words
                                                                            // that import wrote.
                                                                            args = new String[]{pBean
                                                                                    .getPracEdgeID()};
                                                                            newARGS = mDatabase
                                                                                    .getNewArguments(args);
                                                                            where = "edgeID in  (" + newARGS + ")";
                                                                            if (!mAppEngine.deleteRow
                                                                                    (DeviceTableType.VocabWordTable,
                                                                                            where, args)) {
                                                                                logError("Inside deleteCourse() : " +
                                                                                           "VocabularyTable data not " +
                                                                                           "deleted.");
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                                // The practice row is removed only after its
                                                                // dependent conversation or vocabulary rows, while
                                                                // its id is still needed for those lookups.
                                                                if (dtype == 0) {
                                                                    where = "pracEdgeID = ?";
                                                                    if (!deleteRow(DeviceTableType.PracticeTable, where,
                                                                            new String[]{pBean.getPracEdgeID()})) {
                                                                        logError("Inside deleteCourse() : " +
                                                                                   "PracticeTable data not deleted.");
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            logError("Inside deleteCourse() : mPList is null.");
                                                        }
                                                        break;
                                                }
                                            }
                                            // The exercise row is removed after whatever its
                                            // catType branch deleted, so every level is cleared
                                            // before its parent.
                                            if (dtype == 0) {
                                                where = "exEdgeID = ?";
                                                if (!deleteRow(DeviceTableType.ExerciseTable, where,
                                                        new String[]{mExBean.getExEdgeID()})) {
                                                    logError("Inside deleteCourse() : " +
                                                               "ExerciseTable data not deleted.");
                                                }
                                            }
                                        }
                                    } else {
                                        logError("Inside deleteCourse() : mExList is null.");
                                    }

                                    where = "scnEdgeID = ?";
                                    // The scenario's update row is deleted once its exercises have
                                    // been processed, on the same dtype 0 path.
                                    if (!deleteRow(DeviceTableType.ScenarioTable_UPdate, where,
                                            new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                        logError("Inside deleteCourse() : ScenarioTable_UPdate " +
                                                   "data not deleted.");
                                    }
                                    // Tracking rows identify the scenario by the scenarioID
                                    // column, while score rows use scnEdgeID. Both use the same
                                    // scenario id as the bound argument.
                                    if (dtype == 0) {
                                        where = "scenarioID = ?";
                                        if (!deleteRow(DeviceTableType.TrackingTable, where,
                                                new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                            logError("Inside deleteCourse() : TrackingTable " +
                                                       "data not deleted.");
                                        }
                                        where = "scnEdgeID = ?";
                                        if (!mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, where,
                                                new String[]{String.valueOf(mSBean.getScnEdgeID())})) {
                                            logError("Inside deleteCourse() : Chapter Course data not deleted.");
                                        }
                                    }
                                }
                            }
                        } else {
                            logError("Inside deleteCourse() : mSList is null.");
                        }
                        where = "catContEdgeID = ?";
                        if (!deleteRow(DeviceTableType.CatLogContentTable, where,
                                new String[]{String.valueOf(mCatLContentBean.getCatContEdgeID())})) {
                            logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
                        }
                    }
                }
                // Only a full delete removes the course row itself and the course's download
                // directory.
                if (dtype == 0) {
                    where = "cEdgeID = ?";
                    if (!deleteRow(DeviceTableType.CourseTable_UPdate, where,
                            new String[]{String.valueOf(mCBean.getcEdgeID())})) {
                        logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
                    }

                    // The directory path joins APP_ROOT_DIR with ccode exactly as passed, not
                    // trimmed, unlike the value used in the course query.
                    String dir_path = AppConfig.APP_ROOT_DIR + File.separator + ccode;
                    File mFile = new File(dir_path);
                    new AppUtility(mContext, mElogger).deleteDirectory(mFile);
                }
                // Success is reported once the walk ends, however many individual deletes failed,
                // because those failures are only logged.
                mResponse.respCode = 100;
                BaseUI.notifyUI(39, mResponse);

            } catch (Exception e) {
                // Any exception ends the walk part-way and reports -10000 for both dtype values,
                // for example a ClassCastException from a row of an unexpected bean type. Deletes
                // already issued are not undone by this method.
                logError("Inside deleteCourse() Exception : " + e);
                mResponse.respCode = -10000;
                BaseUI.notifyUI(39, mResponse);
            }
        }

        /**
         * Gives code that holds a LoopThread access to the AppEngine instance that created it,
         * which may not be the same object as the static mAppEngine.
         */
        final AppEngine outerEngine() {
            return AppEngine.this;
        }
    }

}
