/*
 * Stores download records in one SQLite table, with an integer key and three text columns, and
 * maps its rows to DownloadRecord objects. The static onCreate and onUpgrade are called from the
 * database helper's lifecycle callbacks. Each instance method gets a writable database from the
 * helper given to the constructor, runs one insert, query or delete, and closes the database again
 * before it returns. The reads fetch columns by position, so they depend on the column order in
 * the CREATE statement.
 */
package com.dorlebex.market.lib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import dorlebex.library.code.utils.AppLogger;

public class DownloadAppsTable {
    // Database table
    public static final String DL_APPS_DB_TABLE = "FeedMessageTable";
    // appItemID
    public static final String COLUMN_APP_ITEM_ID = "appItemID";
    // kidID
    public static final String COLUMN_KID_ID = "kidID";
    // appPackageID
    public static final String COLUMN_PACKAGE_ID = "appPackageID";
    // apkFileName
    public static final String COLUMN_APK_FILE_NAME = "apkFileName";

    // Database creation SQL statement
    public static final String CREATE_FEED_DOWNLOAD_TABLE = "CREATE TABLE " + DL_APPS_DB_TABLE + "("

    + COLUMN_APP_ITEM_ID + " INTEGER PRIMARY KEY," + COLUMN_KID_ID
            + " TEXT," + COLUMN_PACKAGE_ID + " TEXT," + COLUMN_APK_FILE_NAME + " TEXT" + ")";

    /**
     * Helper that supplies the database for every instance method. It is the same manager that
     * constructed this table object.
     */
    private final DownloadRecordsDbManager mDataBase;

    public DownloadAppsTable(DownloadRecordsDbManager dataBase) {
        mDataBase = dataBase;
    }

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_FEED_DOWNLOAD_TABLE);
    }

    /**
     * Drops the table and recreates it empty, so every stored record is lost on any version
     * change. oldVersion and newVersion are only written to the log.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        AppLogger.printInfoLog(DownloadAppsTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + DL_APPS_DB_TABLE);
        onCreate(database);
    }

    public void addAppToDownloadRecords(String kidId, int appItemID, String packageID, String apkFileName) {
        SQLiteDatabase database = mDataBase.getWritableDatabase();
        ContentValues recordValues = new ContentValues();
        recordValues.put(COLUMN_APP_ITEM_ID, appItemID);
        recordValues.put(COLUMN_KID_ID, kidId);
        recordValues.put(COLUMN_PACKAGE_ID, packageID);
        recordValues.put(COLUMN_APK_FILE_NAME, apkFileName);
        // CONFLICT_REPLACE makes an insert with an appItemID that already exists replace that row,
        // so each app item id keeps at most one record. The call returns the new row id, or -1 on
        // error, narrowed here to int.
        int id = (int) database.insertWithOnConflict(DownloadAppsTable.DL_APPS_DB_TABLE, null, recordValues, SQLiteDatabase.CONFLICT_REPLACE);
        // The row id has already been captured, so the database can be closed before the result is
        // checked.
        database.close();
        if (id != -1) {
            AppLogger.printInfoLog("App added to download");
        }
    }

    public ArrayList<DownloadRecord> getDownloadRecordsFromDB() {
        ArrayList<DownloadRecord> downloadRecords = new ArrayList<DownloadRecord>();
        DownloadRecord downloadRecord;
        SQLiteDatabase database = mDataBase.getWritableDatabase();
        // All-null arguments select every row and every column in no defined order. Indexes 0 to 3
        // below follow the CREATE order: appItemID, kidID, appPackageID, apkFileName.
        Cursor cursor = database.query(DownloadAppsTable.DL_APPS_DB_TABLE, null, null, null, null, null, null, null);
        // For an empty table the count is 0, the loop is skipped, and an empty list is returned
        // rather than null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                downloadRecord = new DownloadRecord();
                downloadRecord.setAppItemId(cursor.getInt(0));
                downloadRecord.setKidId(cursor.getString(1));
                downloadRecord.setPackageID(cursor.getString(2));
                downloadRecord.setApkFileName(cursor.getString(3));
                downloadRecords.add(downloadRecord);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        AppLogger.printInfoLog("Got [" + downloadRecords.size() + "] App download records");
        database.close();
        return downloadRecords;
    }

    /**
     * The schema does not make appPackageID unique. If several rows match, only the first row the
     * cursor returns is mapped. If none match, the method returns null.
     */
    public DownloadRecord getDownloadRecordFromDB(String packageID) {
        DownloadRecord downloadRecord = null;
        SQLiteDatabase database = mDataBase.getWritableDatabase();
        Cursor cursor = database.query(DownloadAppsTable.DL_APPS_DB_TABLE, null, COLUMN_PACKAGE_ID + "=?",
                new String[]{packageID}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            downloadRecord = new DownloadRecord();
            downloadRecord.setAppItemId(cursor.getInt(0));
            downloadRecord.setKidId(cursor.getString(1));
            downloadRecord.setPackageID(cursor.getString(2));
            downloadRecord.setApkFileName(cursor.getString(3));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (downloadRecord != null) {
            AppLogger.printInfoLog("Got App download record");
        }
        database.close();
        return downloadRecord;
    }

    /**
     * The id is turned into a string to bind the placeholder. Any exception from opening or
     * deleting is caught and dropped, so the method returns normally whether or not a row was
     * removed.
     */
    public void deleteDownloadRecord(int appItemID) {
        try {
            SQLiteDatabase database = mDataBase.getWritableDatabase();
            int result = database.delete(DL_APPS_DB_TABLE, COLUMN_APP_ITEM_ID + "=?",
                    new String[]{String.valueOf(appItemID)});
            database.close();
            if (result > 0) {
                AppLogger.printInfoLog("App record Deleted");
            }
        } catch (Exception e) {
        }
    }

    public void removeAllDownloadRecords() {
        SQLiteDatabase database = mDataBase.getWritableDatabase();
        // Removes every row but keeps the table, so later inserts work without recreating it.
        database.execSQL("delete from " + DownloadAppsTable.DL_APPS_DB_TABLE);
        database.close();
    }

}
