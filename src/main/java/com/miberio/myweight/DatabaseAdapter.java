package com.miberio.myweight;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAdapter {

    // We will use different constants for each SQL command or part of SQL command
    // So if we want to change something in the statements it'll be easy to change it here
    public static final String DISTINCT								= "DISTINCT";
    public static final String RANDOM								= "RANDOM()";
    public static final String COLLATE_NOCASE  						= "COLLATE NOCASE";

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing files. onCreate must always
     * build the latest schema directly.
     */
    public static final int DATABASE_VERSION 						= 2;
    public static final String DATABASE_NAME 						= "data.db";

    // Fields and definition of the SETTINGS table
    public static final String TABLE_SETTINGS 						= "SETTINGS";
	public static final String SETTINGS_ID 							= "_id";
    public static final String SETTINGS_WEIGHT_UNIT 				= "weight_unit";
    public static final String SETTINGS_DATE_FORMAT 				= "date_format";
    public static final String SETTINGS_TIME_FORMAT 				= "time_format";
    public static final String SETTINGS_DATE_FILTER 				= "date_filter";
    public static final String SETTINGS_SHOW_CURRENT 				= "show_current";
    public static final String SETTINGS_SHOW_AVG 					= "show_avg";
    public static final String SETTINGS_SHOW_MIN 					= "show_min";
    public static final String SETTINGS_SHOW_MAX 					= "show_max";

    // Fields and definitions for the HISTORY table
    public static final String TABLE_HISTORY						= "HISTORY";
    public static final String HISTORY_ID							= "_id";
    public static final String HISTORY_UNIX_TIMESTAMP 				= "unix_timestamp";
    public static final String HISTORY_NOTES						= "notes";
    public static final String HISTORY_WEIGHT_IN_KG					= "weight";
    public static final String HISTORY_WEIGHT_IN_KG_AVG				= "weight_avg";
    public static final String HISTORY_WEIGHT_IN_KG_MIN				= "weight_min";
    public static final String HISTORY_WEIGHT_IN_KG_MAX				= "weight_max";

    // SETTINGS table has only one row where everything will be saved. This row will always have this value
    public static final int iIdSettings 							= 1;

    /**
     * Static, so every DatabaseAdapter instance shares one handle, and each open call replaces it
     * for all of them. The mode of the last open (writable or readable) is what every instance
     * then uses.
     */
    private static SQLiteDatabase MySQLiteDatabase;

    // SQL Statements that we will use
    public static final String sCreateTableSettings 				= "CREATE TABLE " + TABLE_SETTINGS + " (" + SETTINGS_ID + " INTEGER PRIMARY KEY NOT NULL, " + SETTINGS_WEIGHT_UNIT + " INTEGER NOT NULL DEFAULT 0, " + SETTINGS_DATE_FORMAT + " INTEGER NOT NULL DEFAULT 0, " + SETTINGS_TIME_FORMAT + " INTEGER NOT NULL DEFAULT 0, " + SETTINGS_DATE_FILTER + " INTEGER NOT NULL DEFAULT 0, " + SETTINGS_SHOW_CURRENT + " INTEGER NOT NULL DEFAULT 1, " + SETTINGS_SHOW_AVG + " INTEGER NOT NULL DEFAULT 1, " + SETTINGS_SHOW_MIN + " INTEGER NOT NULL DEFAULT 1, " + SETTINGS_SHOW_MAX + " INTEGER NOT NULL DEFAULT 1)";
    /**
     * Weights are stored in kg. ExtendedChartActivity converts them to lb or st only when showing
     * them.
     */
    public static final String sCreateTableHistory					= "CREATE TABLE " + TABLE_HISTORY + " (" + HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + HISTORY_UNIX_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + HISTORY_WEIGHT_IN_KG + " REAL NOT NULL DEFAULT 0, " + HISTORY_NOTES + " TEXT NOT NULL DEFAULT '')";

    private final Context myContext;
    private DatabaseHelper myDatabaseHelper;

	public DatabaseAdapter(Context context)
    {
        myContext = context;
    }

    /**
     * We create (internally) our database helper and open the database
     */
    public DatabaseAdapter openDatabaseWritable() throws SQLException
    {
        myDatabaseHelper = new DatabaseHelper(myContext);
        // On first use, getWritableDatabase creates or upgrades the file, which runs onCreate or
        // onUpgrade.
        MySQLiteDatabase = myDatabaseHelper.getWritableDatabase();
        return this;
    }

    public DatabaseAdapter openDatabaseReadable() throws SQLException
    {
        myDatabaseHelper = new DatabaseHelper(myContext);
        MySQLiteDatabase = myDatabaseHelper.getReadableDatabase();
        return this;
    }

	/**
	 * We close the database (more precisely, we close its helper but not the database directly,
	 * because if we close the database directly, all the other classes won't be able to access it)
	 * For this reason, this method is called as closeDatabase (and not closeDatabaseHelper)
	 */
	public void closeDatabase()
    {
        // Does nothing on an adapter that was never opened. After closing, the shared handle is
        // unusable if this helper opened it, until another open call.
        if(myDatabaseHelper != null)
        {
            myDatabaseHelper.close();
        }
    }

    /**
     * We update the settings row in SETTINGS table
     *
     * @param weightUnit    0 for KG
     *                      1 for LB
     *                      2 for ST
     * @return number of updated rows, or the id of the inserted row
     */
	public long updateSettings(int weightUnit, int dateFormat, int timeFormat, int dateFilter, int showCurrent, int showAvg, int showMin, int showMax)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(SETTINGS_WEIGHT_UNIT, weightUnit);
        initialValues.put(SETTINGS_DATE_FORMAT, dateFormat);
        initialValues.put(SETTINGS_TIME_FORMAT, timeFormat);
        initialValues.put(SETTINGS_DATE_FILTER, dateFilter);
        initialValues.put(SETTINGS_SHOW_CURRENT, showCurrent);
        initialValues.put(SETTINGS_SHOW_AVG, showAvg);
        initialValues.put(SETTINGS_SHOW_MIN, showMin);
        initialValues.put(SETTINGS_SHOW_MAX, showMax);
        // The update runs first and the insert only when no row matched. The insert leaves _id
        // unset, and SQLite gives the first row of an empty table rowid 1, which equals
        // iIdSettings. Later updates then find that row, so the table keeps a single row.
        long lReturn = MySQLiteDatabase.update(TABLE_SETTINGS, initialValues, SETTINGS_ID + " = ?", new String[] { String.valueOf(iIdSettings)});
        if(lReturn == 0)
        {
            // If the update didn't update anything it means that there's no row yet so the id was never added
            lReturn = MySQLiteDatabase.insert(TABLE_SETTINGS, null, initialValues);
        }
        // This mixes two meanings: the number of updated rows, or the new row id. An insert
        // failure gives -1.
        return lReturn;
    }

    /**
     * Returns the current settings
     */
    public Cursor getSettings()
    {
        String[] asColumns = {SETTINGS_ID, SETTINGS_WEIGHT_UNIT, SETTINGS_DATE_FORMAT, SETTINGS_TIME_FORMAT, SETTINGS_DATE_FILTER, SETTINGS_SHOW_CURRENT, SETTINGS_SHOW_AVG, SETTINGS_SHOW_MIN, SETTINGS_SHOW_MAX};
        String[] asWhere = {String.valueOf(iIdSettings)};
        Cursor cReturn = MySQLiteDatabase.query(false, TABLE_SETTINGS, asColumns, SETTINGS_ID + " = ?", asWhere, null, null, null, null);
        // The cursor is left on the single row if it exists. Before the first updateSettings the
        // table is empty, so callers must check getCount().
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
        }
        return cReturn;
    }

    /**
     * We add a row to the history (or update it if the id is not 0)
     */
    public long addToHistory(int iHistoryId, long lUnixTimestampDate, double dWeightInKg, String sNotes)
    {
        ContentValues cvValues = new ContentValues();
        cvValues.put(HISTORY_UNIX_TIMESTAMP, lUnixTimestampDate);
        cvValues.put(HISTORY_WEIGHT_IN_KG, dWeightInKg);
        cvValues.put(HISTORY_NOTES, sNotes);
        long lReturn;
        // 0 means a new row, because AUTOINCREMENT never hands out 0. The result is then the new
        // id, or -1 on failure. Otherwise it is the number of rows updated, which is 0 when that
        // id no longer exists.
        if(iHistoryId == 0)
        {
            lReturn = MySQLiteDatabase.insert(TABLE_HISTORY, null, cvValues);
        }
        else
        {
            lReturn = MySQLiteDatabase.update(TABLE_HISTORY, cvValues, HISTORY_ID + " = ?", new String[] { String.valueOf(iHistoryId) });
        }
        return lReturn;
    }

    public void deleteFromHistory(int iHistoryId)
    {
        String[] asWhere = {String.valueOf(iHistoryId)};
        MySQLiteDatabase.delete(TABLE_HISTORY, HISTORY_ID + " = ?", asWhere);
    }

    public Cursor getHistory(int iHistory)
    {
        String[] asColumns = {HISTORY_ID, HISTORY_UNIX_TIMESTAMP, HISTORY_WEIGHT_IN_KG, HISTORY_NOTES};
        Cursor cReturn;
        // 0 returns every row, newest first. Any other value selects at most one row.
        if(iHistory != 0)
        {
            cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, HISTORY_ID + " = ?", new String[] { String.valueOf(iHistory) }, null, null, HISTORY_UNIX_TIMESTAMP + " DESC", null);
        }
        else
        {
            cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, null, null, null, null, HISTORY_UNIX_TIMESTAMP + " DESC", null);
        }
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
        }
        return cReturn;
    }

    public Cursor getHistoryForChart(long lStartDate, long lEndDate)
    {
        String[] asColumns = {HISTORY_UNIX_TIMESTAMP, HISTORY_WEIGHT_IN_KG};
        Cursor cReturn;
        // Ascending order matters: callers take the first row as the oldest weight and the last
        // row as the newest.
        cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, HISTORY_UNIX_TIMESTAMP + " BETWEEN ? AND ?", new String[] { String.valueOf(lStartDate), String.valueOf(lEndDate) }, null, null, HISTORY_UNIX_TIMESTAMP + " ASC", null);
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
        }
        return cReturn;
    }

    public Cursor getHistoryStats(long lStartDate, long lEndDate)
    {
        // An aggregate query without GROUP BY always returns exactly one row, even when no entry
        // falls in the range. The three columns are then NULL, so getCount() > 0 does not mean
        // there were weights.
        String[] asColumns = {"AVG(" + HISTORY_WEIGHT_IN_KG + ") AS " + HISTORY_WEIGHT_IN_KG_AVG, "MIN(" + HISTORY_WEIGHT_IN_KG + ") AS " + HISTORY_WEIGHT_IN_KG_MIN, "MAX(" + HISTORY_WEIGHT_IN_KG + ") AS " + HISTORY_WEIGHT_IN_KG_MAX};
        Cursor cReturn;
        cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, HISTORY_UNIX_TIMESTAMP + " BETWEEN ? AND ?", new String[] { String.valueOf(lStartDate), String.valueOf(lEndDate) }, null, null, null, null);
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
        }
        return cReturn;
    }

    /**
     * We check if there's a row between those times
     *
     * @return history id (0 if it doesn't exist)
     */
    public int existsDate(long lStartDate, long lEndDate)
    {
        String[] asColumns = {HISTORY_ID};
        // BETWEEN includes both bounds. With no ORDER BY, if several rows fall in the range, the
        // id is whichever row SQLite returns first. The result 0 can never be a real id, because
        // AUTOINCREMENT ids start at 1.
        Cursor cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, HISTORY_UNIX_TIMESTAMP + " BETWEEN ? AND ?", new String[] { String.valueOf(lStartDate), String.valueOf(lEndDate) }, null, null, null, null);
        int iHistoryId = 0;
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
            iHistoryId= cReturn.getInt(cReturn.getColumnIndex(HISTORY_ID));
        }
        cReturn.close();
        return iHistoryId;
    }

    /**
     * We take the last weight taken between two times
     *
     * @return the weight in kg (0 if there's none)
     */
    public double getLastWeight(long lStartDate, long lEndDate)
    {
        String[] asColumns = {HISTORY_WEIGHT_IN_KG};
        // DESC with LIMIT 1 picks the entry with the latest timestamp in the range. Among equal
        // timestamps, the choice is unspecified.
        Cursor cReturn = MySQLiteDatabase.query(false, TABLE_HISTORY, asColumns, HISTORY_UNIX_TIMESTAMP + " BETWEEN ? AND ?", new String[] { String.valueOf(lStartDate), String.valueOf(lEndDate) }, null, null, HISTORY_UNIX_TIMESTAMP + " DESC", "1");
        double dReturn = 0;
        if(cReturn.getCount() > 0)
        {
            cReturn.moveToFirst();
            dReturn = cReturn.getDouble(cReturn.getColumnIndexOrThrow(HISTORY_WEIGHT_IN_KG));
        }
        cReturn.close();
        return dReturn;
    }

    /**
     * We open or create the database
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // This runs only when the database file does not exist yet. SETTINGS stays empty until
            // the first updateSettings call.
            db.execSQL(sCreateTableSettings);
            db.execSQL(sCreateTableHistory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Only a version 1 database is changed. It lacks the four show columns, which are
            // added with the same defaults as in sCreateTableSettings.
            if (oldVersion == 1)
            {
                db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_SHOW_CURRENT + " INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_SHOW_AVG + " INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_SHOW_MIN + " INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_SHOW_MAX + " INTEGER NOT NULL DEFAULT 1");
            }
        }
    }
}
