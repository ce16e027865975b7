/*
 * Opens the app's local SQLite file "suizhi.db" at schema version 1 and creates the two
 * search-history tables that SearchDao reads and writes. The only non-private constructor supplies
 * the file name, the version and the default cursor factory through a chain of private
 * constructors.
 */
package com.miratix.sport.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miratix.sport.util.LogUtils;

public class SearchDbHelper extends SQLiteOpenHelper {
    SearchDbHelper(Context context) {
        this(context, "suizhi.db");
    }

    private SearchDbHelper(Context context, String name) {
        this(context, name, 1);
    }

    private SearchDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private SearchDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 当数据库不存在的时候，调用此方法，执行建表语句
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        final String TABLE_NAME_HOME_SEARCH = "homeSearch";
        final String TABLE_NAME_VENUE_SEARCH = "venueSearch";
        // Each table holds an auto-increment _id and a name; SQLite does not enforce the
        // 200-character length.
        final String CREATE_TABLE_PROPERTIES_SQL_HOME_SEARCH = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_HOME_SEARCH + " (_id integer PRIMARY KEY AUTOINCREMENT, name varchar(200))";
        final String CREATE_TABLE_PROPERTIES_SQL_VENUE_SEARCH = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_VENUE_SEARCH + " (_id integer PRIMARY KEY AUTOINCREMENT, name varchar(200))";
        db.execSQL(CREATE_TABLE_PROPERTIES_SQL_HOME_SEARCH); //创建一张表

        db.execSQL(CREATE_TABLE_PROPERTIES_SQL_VENUE_SEARCH);
    }

    /**
     * 当数据库版本升级的时候调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This only logs, so existing tables stay unchanged if the version number is raised.
        LogUtils.logInfo("DBHelper", "properties's db onUpgrade!");
    }

}
