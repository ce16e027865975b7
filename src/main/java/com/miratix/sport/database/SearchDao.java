/*
 * Stores and reads two separate search histories, one for the home screen and one for venues, each
 * in its own table created by SearchDbHelper. Every method opens the database, does one insert,
 * full read or full delete, and closes the database again in a finally block, so no connection is
 * held between calls. Errors are printed and swallowed. Saves and clears fail silently, and reads
 * return whatever rows were gathered before the failure.
 */
package com.miratix.sport.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {
    /**
     * These names must match the tables created in SearchDbHelper.onCreate.
     */
    private static final String TABLE_NAME_HOME_SEARCH = "homeSearch";
    private static final String TABLE_NAME_VENUE_SEARCH = "venueSearch";

    private SearchDbHelper dbHelper;

    public SearchDao(Context context){
        dbHelper = new SearchDbHelper(context);
    }

    public void saveHomeSearch(String text) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();// 创建ContentValues对象
                values.put("name", text);// 增加数据
                // There is no duplicate check, so saving the same text twice stores two rows.
                db.insert(TABLE_NAME_HOME_SEARCH, null, values);// 插入数据
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(db !=  null){
                    db.close();
                }
            }
    }

    public void saveVenueSearch(String text) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();// 创建ContentValues对象
            values.put("name", text);// 增加数据
            db.insert(TABLE_NAME_VENUE_SEARCH, null, values);// 插入数据
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db !=  null){
                db.close();
            }
        }
    }

    public List<String> getHomeSearches() {
        List<String> searches = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // A writable handle is opened even though this method only reads; the finally block
            // closes it together with the cursor.
            db = dbHelper.getWritableDatabase();
            // With no selection and no ORDER BY, this returns every row in an order SQLite does
            // not guarantee.
            cursor = db.query(TABLE_NAME_HOME_SEARCH, null, null,
                    null, null, null, null);
            while(cursor.moveToNext()){
                // Only the name column is read; the _id column is ignored.
                searches.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        // The result is never null; an error or an empty table gives a partial or empty list.
        return searches;
    }

    public List<String> getVenueSearches() {
        List<String> searches = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query(TABLE_NAME_VENUE_SEARCH, null, null,
                    null, null, null, null);
            while(cursor.moveToNext()){
                searches.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        return searches;
    }

    public void clearHomeSearch() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // A null where clause deletes every row in the table.
            db.delete(TABLE_NAME_HOME_SEARCH, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db !=  null){
                db.close();
            }
        }
    }

    public void clearVenueSearch() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Works like clearHomeSearch but only on the venue table; the home history is left as
            // is.
            db.delete(TABLE_NAME_VENUE_SEARCH, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db !=  null){
                db.close();
            }
        }
    }
}
