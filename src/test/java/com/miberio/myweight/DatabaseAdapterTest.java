package com.miberio.myweight;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstUseCreatesBothTables() {
        new DatabaseAdapter(context).openDatabaseWritable();

        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseAdapter.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = file.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?)", new String[] {DatabaseAdapter.TABLE_SETTINGS, DatabaseAdapter.TABLE_HISTORY});
        assertEquals(2, tables.getCount());
        assertEquals(DatabaseAdapter.DATABASE_VERSION, file.getVersion());
        file.close();
    }

    @Test
    public void version1FileGetsTheShowColumns() {
        context.getDatabasePath(DatabaseAdapter.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DatabaseAdapter.DATABASE_NAME), null);
        v1.execSQL("CREATE TABLE SETTINGS (_id INTEGER PRIMARY KEY NOT NULL, weight_unit INTEGER NOT NULL DEFAULT 0, date_format INTEGER NOT NULL DEFAULT 0, time_format INTEGER NOT NULL DEFAULT 0, date_filter INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL(DatabaseAdapter.sCreateTableHistory);
        v1.execSQL("INSERT INTO SETTINGS VALUES (?, ?, ?, ?, ?)", new Object[] {1, 2, 3, 1, 5});
        v1.setVersion(1);
        v1.close();

        Cursor settings = new DatabaseAdapter(context).openDatabaseWritable().getSettings();

        assertEquals(1, settings.getCount());
        assertEquals(2, settings.getInt(settings.getColumnIndexOrThrow(DatabaseAdapter.SETTINGS_WEIGHT_UNIT)));
        assertEquals(5, settings.getInt(settings.getColumnIndexOrThrow(DatabaseAdapter.SETTINGS_DATE_FILTER)));
        for (String show : new String[] {DatabaseAdapter.SETTINGS_SHOW_CURRENT, DatabaseAdapter.SETTINGS_SHOW_AVG, DatabaseAdapter.SETTINGS_SHOW_MIN, DatabaseAdapter.SETTINGS_SHOW_MAX}) {
            assertEquals(1, settings.getInt(settings.getColumnIndexOrThrow(show)));
        }
    }
}
