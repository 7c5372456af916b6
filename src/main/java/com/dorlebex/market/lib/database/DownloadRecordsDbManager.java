/*
 * Opens the download records database file at schema version 1 through SQLiteOpenHelper and hands
 * table creation and upgrade to DownloadAppsTable. It builds a single DownloadAppsTable around
 * itself in the constructor, and callers reach that table through getTableHandle or the public
 * field.
 */
package com.dorlebex.market.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dorlebex.library.code.utils.AppLogger;

public class DownloadRecordsDbManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DorlebexMarketDL.db";
    private static final int DATABASE_VERSION = 1;
    public DownloadAppsTable downloadAppsTable;

    public DownloadRecordsDbManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        downloadAppsTable = new DownloadAppsTable(this);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        DownloadAppsTable.onCreate(database);
        AppLogger.printInfoLog(DownloadRecordsDbManager.class.getName(), "Create DataBase Tables");
    }

    /**
     * Runs when DATABASE_VERSION is raised above the version stored on the device. The delegated
     * upgrade drops and recreates the table, discarding all download records.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DownloadAppsTable.onUpgrade(database, oldVersion, newVersion);
        AppLogger.printInfoLog(DownloadRecordsDbManager.class.getName(), "Upgrade DataBase Tables");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public DownloadAppsTable getTableHandle() {
        return downloadAppsTable;
    }
}
