package com.selrivia.practiceapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.llooger.LLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device database module (module id 1 of AppModuleMgr). Every DeviceTableType is one SQLite
 * table named after the constant, whose rows are beans of one class: the columns are the bean's
 * declared fields (and those of its superclasses), column name = field name. String fields are
 * TEXT, numbers and booleans (0/1) INTEGER or REAL, a DateBean its milliseconds. Each table also
 * has an integer key _id, except TestAttemptTable whose key is the bean field attempt_id. Tables
 * without a row bean hold BaseBean rows. queryTable returns null, not an empty list, when no row
 * matches. The static id counters are set by AppEngine.setTablePrimaryKey and advanced by the
 * create...ID methods.
 */
public class Database {

    private static final String DB_NAME = "practiceapp.db";
    private static final int DB_VERSION = 1;
    private static final String ROW_KEY = "_id";

    /** Last ids given out; -1 means none yet. */
    public static int CONVERSATION_ID = -1;
    public static int QUE_TXT_ID = -1;
    public static int ANS_TXT_ID = -1;
    public static int TXT_SEG_ID = -1;
    public static int VOCABULARY_ID = -1;

    private static Database mDatabase = null;

    /** Row class of each table. */
    private static final Map<DeviceTableType, Class<?>> ROW_CLASS =
            new EnumMap<DeviceTableType, Class<?>>(DeviceTableType.class);
    /** Key column given by the database instead of _id, for the tables that have one. */
    private static final Map<DeviceTableType, String> AUTO_KEY =
            new EnumMap<DeviceTableType, String>(DeviceTableType.class);
    /** Columns of the tables whose rows carry no fields of their own. */
    private static final Map<DeviceTableType, String> EXTRA_COLUMNS =
            new EnumMap<DeviceTableType, String>(DeviceTableType.class);

    static {
        ROW_CLASS.put(DeviceTableType.UserInfoTable, UserInfoBean.class);
        ROW_CLASS.put(DeviceTableType.CourseTable_UPdate, CourseBean.class);
        ROW_CLASS.put(DeviceTableType.CatLogContentTable, CatLogContentBean.class);
        ROW_CLASS.put(DeviceTableType.GameTable, GameBean.class);
        ROW_CLASS.put(DeviceTableType.ScenarioTable_UPdate, ScenarioBean.class);
        ROW_CLASS.put(DeviceTableType.ExerciseTable, ExerciseBean.class);
        ROW_CLASS.put(DeviceTableType.PracticeTable, PracticeBean.class);
        ROW_CLASS.put(DeviceTableType.ConversationTable, ConversationBean.class);
        ROW_CLASS.put(DeviceTableType.VocabularyTable, VocabularyBean.class);
        ROW_CLASS.put(DeviceTableType.VocabWordTable, VocabWordBean.class);
        ROW_CLASS.put(DeviceTableType.QuestionTable, QuestionBean.class);
        ROW_CLASS.put(DeviceTableType.AnswerTable, AnswerBean.class);
        ROW_CLASS.put(DeviceTableType.TextSegmentTable, TextSegmentBean.class);
        ROW_CLASS.put(DeviceTableType.TrackingTable, TrackingBean.class);
        ROW_CLASS.put(DeviceTableType.TrackSyncTime, TrackSyncTimeBean.class);
        ROW_CLASS.put(DeviceTableType.TestTable, TestTableBean.class);
        ROW_CLASS.put(DeviceTableType.ScnScoreTable, ScnScoreBean.class);
        ROW_CLASS.put(DeviceTableType.PackageInfo_Table, ProductInfoBean.class);
        ROW_CLASS.put(DeviceTableType.Component_Comp_Table, ComponentCompBean.class);
        ROW_CLASS.put(DeviceTableType.PackageCourseMapInfo_Table, PackageCourseMapBean.class);
        ROW_CLASS.put(DeviceTableType.Category_Table, CategoryBean.class);
        ROW_CLASS.put(DeviceTableType.Category_Course_Mapping_Table, CategoryCourseMapBean.class);
        ROW_CLASS.put(DeviceTableType.Category_Package_Mapping_Table, PackageCategoryMapBean.class);
        ROW_CLASS.put(DeviceTableType.Visitor_Entry_table, VisitorInfoBean.class);
        ROW_CLASS.put(DeviceTableType.TestAttemptTable, TestAttemptBean.class);
        ROW_CLASS.put(DeviceTableType.Coin_Synch_Table, CoinSynchBean.class);
        // HonorTable, ActiviyTable, PullIrTable, PurchaseTable, ScreenInstTable and
        // AssesmentTable have no row bean: the code only clears them.
        for (DeviceTableType t : DeviceTableType.values()) {
            if (!ROW_CLASS.containsKey(t)) {
                ROW_CLASS.put(t, BaseBean.class);
            }
        }
        AUTO_KEY.put(DeviceTableType.TestAttemptTable, "attempt_id");
        // Course removal deletes activity rows by chapter.
        EXTRA_COLUMNS.put(DeviceTableType.ActiviyTable, "scnEdgeID TEXT");
    }

    private Context mContext = null;
    private DbHelper mDbHelper = null;
    private LLogger mElogger = null;

    private Database() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; init must
     * run before any table call.
     */
    public static synchronized Database getInstance() {
        if (mDatabase == null) {
            mDatabase = new Database();
        }
        return mDatabase;
    }

    /**
     * Opens (and on the first run creates) the database file. A repeat call returns true.
     */
    public synchronized boolean init(Context context) {
        mElogger = LLogger.getInstance();
        if (mDbHelper != null) {
            return true;
        }
        if (context == null) {
            logError("init() : context is null.");
            return false;
        }
        try {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mDbHelper = new DbHelper(mContext);
            mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            logError("init() : Exception " + e);
            mDbHelper = null;
            return false;
        }
        return true;
    }

    private void logError(String msg) {
        if (mElogger != null) {
            mElogger.error("Database : " + msg);
        }
    }

    private SQLiteDatabase db() {
        return mDbHelper.getWritableDatabase();
    }

    /*
     * Id counters: each call gives the next id of its kind, as a string. Question and answer text
     * ids share TextSegmentTable's textID column, so they carry a "Q" or "A" before the number.
     */
    public synchronized String createConvID() {
        return String.valueOf(++CONVERSATION_ID);
    }

    public synchronized String createQuestionID() {
        return "Q" + (++QUE_TXT_ID);
    }

    public synchronized String createAnswerID() {
        return "A" + (++ANS_TXT_ID);
    }

    public synchronized String createTextSegID() {
        return String.valueOf(++TXT_SEG_ID);
    }

    /**
     * Inserts the beans as rows of the table, all or none.
     * @return the number of rows inserted, -1 on failure.
     */
    public int insertRows(DeviceTableType table, ArrayList<BaseBean> dataList) {
        if (dataList == null) {
            return -1;
        }
        SQLiteDatabase sdb = db();
        int count = 0;
        sdb.beginTransaction();
        try {
            for (BaseBean bean : dataList) {
                sdb.insertOrThrow(table.name(), null, toValues(table, bean, true));
                count++;
            }
            sdb.setTransactionSuccessful();
        } catch (Exception e) {
            logError("insertRows() " + table + " : Exception " + e);
            count = -1;
        } finally {
            sdb.endTransaction();
        }
        return count;
    }

    /**
     * Writes each bean over the rows the where clause selects. Null fields of the bean are left
     * as stored.
     * @return true when at least one row was changed.
     */
    public boolean updateRows(DeviceTableType table, ArrayList<BaseBean> dataList, String whereClause, String[] whereArgs) {
        if (dataList == null) {
            return false;
        }
        int changed = 0;
        try {
            for (BaseBean bean : dataList) {
                changed += db().update(table.name(), toValues(table, bean, false), whereClause, whereArgs);
            }
        } catch (Exception e) {
            logError("updateRows() " + table + " : Exception " + e);
            return false;
        }
        return changed > 0;
    }

    /**
     * Deletes the rows the where clause selects (all rows for a null clause).
     * @return false only when the statement failed.
     */
    public boolean deleteRows(DeviceTableType table, String whereClause, String[] whereArgs) {
        try {
            db().delete(table.name(), whereClause, whereArgs);
        } catch (Exception e) {
            logError("deleteRows() " + table + " : Exception " + e);
            return false;
        }
        return true;
    }

    /**
     * Reads rows of the table as beans of its row class.
     * @return the rows, or null when none matches or the query fails.
     */
    public ArrayList<BaseBean> queryTable(DeviceTableType table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = db().query(table.name(), projection, selection, selectionArgs, groupBy, having, sortOrder);
            return toBeans(cursor, ROW_CLASS.get(table));
        } catch (Exception e) {
            logError("queryTable() " + table + " : Exception " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs one of the fixed queries with the given arguments.
     * @return the rows, or null when none matches or the query fails.
     */
    public ArrayList<BaseBean> rawQuery(QueryTypes type, String[] args) {
        String sql;
        Class<?> rowClass;
        switch (type) {
            case GetMaxMcqEdgeId:
                sql = "SELECT * FROM " + DeviceTableType.TrackingTable.name()
                        + " WHERE trackType = ? AND isComplete = 1"
                        + " ORDER BY CAST(edgeID AS INTEGER) DESC LIMIT 1";
                rowClass = TrackingBean.class;
                break;
            default:
                return null;
        }
        Cursor cursor = null;
        try {
            cursor = db().rawQuery(sql, args);
            return toBeans(cursor, rowClass);
        } catch (Exception e) {
            logError("rawQuery() " + type + " : Exception " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The placeholder list for an IN (...) clause over args: "?" per argument, comma separated,
     * e.g. "?,?" for two.
     */
    public String getNewArguments(String[] args) {
        StringBuilder sb = new StringBuilder();
        int len = args == null ? 0 : args.length;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Drops every table and creates them again empty (log out).
     */
    public void dropAllTable() {
        try {
            SQLiteDatabase sdb = db();
            for (DeviceTableType t : DeviceTableType.values()) {
                sdb.execSQL("DROP TABLE IF EXISTS " + t.name());
            }
            createTables(sdb);
        } catch (Exception e) {
            logError("dropAllTable() : Exception " + e);
        }
    }

    /*
     * Bean <-> row mapping.
     */

    /** The column fields of a row class, in declaration order, superclass fields first. */
    private static Map<String, Field> columnFields(Class<?> cls) {
        ArrayList<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == DateBean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void createTables(SQLiteDatabase sdb) {
        for (DeviceTableType t : DeviceTableType.values()) {
            ArrayList<String> columns = new ArrayList<String>();
            String key = AUTO_KEY.get(t);
            if (key == null) {
                columns.add(ROW_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            for (Field f : columnFields(ROW_CLASS.get(t)).values()) {
                columns.add(f.getName() + " " + sqlType(f.getType())
                        + (f.getName().equals(key) ? " PRIMARY KEY AUTOINCREMENT" : ""));
            }
            if (EXTRA_COLUMNS.containsKey(t)) {
                columns.add(EXTRA_COLUMNS.get(t));
            }
            sdb.execSQL("CREATE TABLE IF NOT EXISTS " + t.name() + " (" + TextUtils.join(", ", columns) + ")");
        }
    }

    /**
     * The bean's fields as column values. On insert every field is written except an unset
     * (0) database key; on update null fields and the key are left out.
     */
    private static ContentValues toValues(DeviceTableType table, BaseBean bean, boolean insert) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        String key = AUTO_KEY.get(table);
        Map<String, Field> tableColumns = columnFields(ROW_CLASS.get(table));
        for (Field f : columnFields(bean.getClass()).values()) {
            String name = f.getName();
            if (!tableColumns.containsKey(name)) {
                continue;
            }
            Object v = f.get(bean);
            if (name.equals(key) && (!insert || v == null || ((Number) v).longValue() == 0)) {
                continue;
            }
            if (v == null) {
                if (insert) {
                    cv.putNull(name);
                }
            } else if (v instanceof String) {
                cv.put(name, (String) v);
            } else if (v instanceof Boolean) {
                cv.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof DateBean) {
                cv.put(name, ((DateBean) v).getLongDate());
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(name, ((Number) v).doubleValue());
            } else {
                cv.put(name, ((Number) v).longValue());
            }
        }
        return cv;
    }

    /** The cursor's rows as beans of rowClass, or null when there are none. */
    private static ArrayList<BaseBean> toBeans(Cursor cursor, Class<?> rowClass) throws Exception {
        if (cursor == null || cursor.getCount() <= 0) {
            return null;
        }
        Map<String, Field> fields = columnFields(rowClass);
        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
        while (cursor.moveToNext()) {
            BaseBean bean = (BaseBean) rowClass.newInstance();
            for (Field f : fields.values()) {
                int idx = cursor.getColumnIndex(f.getName());
                if (idx < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (cursor.isNull(idx)) {
                    if (!t.isPrimitive()) {
                        f.set(bean, null);
                    }
                } else if (t == String.class) {
                    f.set(bean, cursor.getString(idx));
                } else if (t == int.class || t == Integer.class) {
                    f.set(bean, cursor.getInt(idx));
                } else if (t == long.class || t == Long.class) {
                    f.set(bean, cursor.getLong(idx));
                } else if (t == short.class || t == Short.class) {
                    f.set(bean, cursor.getShort(idx));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(bean, cursor.getInt(idx) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(bean, cursor.getFloat(idx));
                } else if (t == double.class || t == Double.class) {
                    f.set(bean, cursor.getDouble(idx));
                } else if (t == DateBean.class) {
                    f.set(bean, new DateBean(cursor.getLong(idx)));
                }
            }
            list.add(bean);
        }
        return list.size() > 0 ? list : null;
    }

    /**
     * Creates the tables on first open; a version change drops and recreates them.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sdb) {
            createTables(sdb);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
            for (DeviceTableType t : DeviceTableType.values()) {
                sdb.execSQL("DROP TABLE IF EXISTS " + t.name());
            }
            createTables(sdb);
        }
    }
}
