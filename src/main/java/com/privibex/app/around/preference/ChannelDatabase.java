/*
 * Stores, for each hashtag, each place and each pair of hashtag and someone, the largest latest_id
 * seen, in three tables of a local SQLite database. One shared helper comes from getInstance and
 * is closed by release. The update methods read the stored id first, then insert a row when none
 * is found or raise the stored id when the new one is larger. The delete methods prune rows whose
 * keys are missing from a given list. When the database cannot be opened, most methods report the
 * error through Analytics and then do nothing or return 0.
 */
package com.privibex.app.around.preference;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.image.AppLog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.util.Analytics;

import java.util.List;

public class ChannelDatabase extends SQLiteOpenHelper {
    private static ChannelDatabase instance;

    /**
     * Raising this version makes onUpgrade drop and rebuild every table, which discards all stored
     * ids.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "channel";
    public static final int MAX_COUNT = 5000;

    private ChannelDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * When the database cannot be opened, the failure is reported and nothing is written. A
     * primary-key conflict on an existing id makes insert fail without throwing.
     */
    private void insertHashtag(String hashtagId, long latestId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("id", hashtagId);
            values.put("latest_id", latestId);
            db.insert("hashtag", null, values);
        }
    }

    /**
     * Works like insertHashtag on the place table, keyed by the place text.
     */
    private void insertPlace(String place, long latestId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("id", place);
            values.put("latest_id", latestId);
            db.insert("place", null, values);
        }
    }

    /**
     * The helper is built from the application instance. The null check repeats inside the class
     * lock so that concurrent first callers create only one helper.
     */
    public static ChannelDatabase getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ChannelDatabase.class) {
            if (instance == null) {
                instance = new ChannelDatabase(AroundApplication.getInstance());
            }
        }

        return instance;
    }

    /**
     * The reference is cleared in finally, even when close throws, so the next getInstance builds
     * a fresh helper.
     */
    public static void release() {
        if (instance != null) {
            try {
                instance.close();
            } catch (Exception e) {

            } finally {
                instance = null;
            }
        }
    }

    /**
     * Drops all three tables and rebuilds them empty through onCreate, the same steps onUpgrade
     * takes.
     */
    public void clearAll() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            String dropStmt = "DROP TABLE IF EXISTS hashtag";
            db.execSQL(dropStmt);

            dropStmt = "DROP TABLE IF EXISTS someone_hashtag";
            db.execSQL(dropStmt);

            dropStmt = "DROP TABLE IF EXISTS place";
            db.execSQL(dropStmt);

            onCreate(db);
        }
    }

    /************************************************
     * public method
     ************************************************/

    /**
     * 목록에 없는 hashtag 제거
     */
    public void deleteHashtags(List<String> hashtags) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            StringBuilder where = new StringBuilder();

            String sql;
            // A null or empty list keeps nothing, so every row is deleted. Otherwise each id is
            // escaped and the ids are joined with OR. For example, [a, b] gives DELETE FROM
            // hashtag WHERE NOT ((id='a') OR (id='b')). A null element becomes the text 'null'.
            if (hashtags == null || hashtags.isEmpty()) {
                sql = "DELETE FROM hashtag;";
            } else {
                for (int i = 0; i < hashtags.size(); i++) {
                    if (i > 0) {
                        where.append(" OR ");
                    }

                    where.append(String.format("(%s=%s)", "id", DatabaseUtils.sqlEscapeString(String.valueOf(hashtags.get(i)))));
                }

                sql = String.format("DELETE FROM hashtag WHERE NOT (%s);", where);
            }

            db.execSQL(sql);
        }
    }

    /**
     * 목록에 없는 place 제거
     */
    public void deletePlaces(List<String> places) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            StringBuilder where = new StringBuilder();

            String sql;
            // Prunes the place table the same way as deleteHashtags. Only listed ids survive, and
            // a null or empty list removes every row.
            if (places == null || places.isEmpty()) {
                sql = "DELETE FROM place;";
            } else {
                for (int i = 0; i < places.size(); i++) {
                    if (i > 0) {
                        where.append(" OR ");
                    }

                    where.append(String.format("(%s=%s)", "id", DatabaseUtils.sqlEscapeString(String.valueOf(places.get(i)))));
                }

                sql = String.format("DELETE FROM place WHERE NOT (%s);", where);
            }

            db.execSQL(sql);
        }
    }

    /**
     * 목록에 없는 someone hashtag 제거
     */
    public void deleteSomeoneHashtags(List<FollowingHashtag> someoneHashtags) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            StringBuilder where = new StringBuilder();

            String sql;
            if (someoneHashtags == null || someoneHashtags.isEmpty()) {
                sql = "DELETE FROM someone_hashtag;";
            } else {
                // A row survives only when both its hashtag and its someone match the same list
                // entry. For example, keeping (tag1, u1) still deletes the row (tag1, u2).
                for (int i = 0; i < someoneHashtags.size(); i++) {
                    if (i > 0) {
                        where.append(" OR ");
                    }

                    where.append(String.format("(%s=%s AND %s=%s)",
                            "hashtag", DatabaseUtils.sqlEscapeString(String.valueOf(someoneHashtags.get(i).getHashtag())),
                            "someone", DatabaseUtils.sqlEscapeString(String.valueOf(someoneHashtags.get(i).getSomeone()))));
                }

                sql = String.format("DELETE FROM someone_hashtag WHERE NOT (%s);", where);
            }

            db.execSQL(sql);
        }
    }

    public int getHashtagCount() {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            // Counts by fetching every row and reading the cursor size. The method also returns 0
            // when the database cannot be opened.
            Cursor cursor = db.query("hashtag", null, null, null, null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();

                return count;
            }
        }

        return 0;
    }

    public long getLatestIdFromHashtag(String hashtagId) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            // Looks up the row for the escaped id. A missing row leaves the result at 0, so a
            // stored 0 reads the same as no row.
            Cursor cursor = db.query("hashtag", new String[]{"latest_id"}, String.format("%s=%s", "id", DatabaseUtils.sqlEscapeString(String.valueOf(hashtagId))), null, null, null, null, null);
            if (cursor != null) {
                // The cursor must be moved to its first row before getLong. The count check below
                // stops a read on an empty cursor.
                cursor.moveToFirst();

                long latestId = 0;
                if (cursor.getCount() > 0) {
                    latestId = cursor.getLong(0);
                }

                cursor.close();
                return latestId;
            }
        }

        return 0;
    }

    public long getLatestIdFromPlace(String placeId) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            Cursor cursor = db.query("place", new String[]{"latest_id"}, String.format("%s=%s", "id", DatabaseUtils.sqlEscapeString(String.valueOf(placeId))), null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                long latestId = 0;
                if (cursor.getCount() > 0) {
                    latestId = cursor.getLong(0);
                }

                cursor.close();
                return latestId;
            }
        }

        return 0;
    }

    public long getLatestIdFromSomeoneHashtag(String hashtag, String someone) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            // Matches on both columns. The table does not make that pair unique, so if duplicates
            // exist only the first returned row's id is read.
            Cursor cursor = db.query("someone_hashtag", new String[]{"latest_id"}, String.format("%s=%s AND %s=%s", "hashtag", DatabaseUtils.sqlEscapeString(String.valueOf(hashtag)), "someone", DatabaseUtils.sqlEscapeString(String.valueOf(someone))), null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                long latestId = 0;
                if (cursor.getCount() > 0) {
                    latestId = cursor.getLong(0);
                }

                cursor.close();
                return latestId;
            }
        }

        return 0;
    }

    public int getPlaceCount() {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            Cursor cursor = db.query("place", null, null, null, null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();

                return count;
            }
        }

        return 0;
    }

    public int getSomeoneHashtagCount() {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            // Like the other counts, this returns the full row count, or 0 when the database
            // cannot be opened.
            Cursor cursor = db.query("someone_hashtag", null, null, null, null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        }

        return 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The hashtag and place tables are keyed by their text id, which allows one row per id.
        // someone_hashtag uses a generated integer key and puts no constraint on the pair of
        // hashtag and someone.
        String sql = "CREATE TABLE hashtag(id TEXT PRIMARY KEY, latest_id INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE someone_hashtag(id INTEGER PRIMARY KEY AUTOINCREMENT, hashtag TEXT, someone TEXT, latest_id INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE place(id TEXT PRIMARY KEY, latest_id INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away stored data instead of migrating it, and onCreate then rebuilds
        // the empty tables.
        String dropStmt = "DROP TABLE IF EXISTS hashtag";
        db.execSQL(dropStmt);

        dropStmt = "DROP TABLE IF EXISTS someone_hashtag";
        db.execSQL(dropStmt);

        dropStmt = "DROP TABLE IF EXISTS place";
        db.execSQL(dropStmt);

        AppLog.d(String.format("onUpgrade %s database oldVersion: %d, newVersion: %d", DATABASE_NAME, oldVersion, newVersion));
        onCreate(db);
    }

    /**
     * Returns false when no nonzero id was stored and a row was inserted, and true otherwise. The
     * stored id only grows: with 100 stored, 120 replaces it and 90 leaves it, and both calls
     * return true.
     */
    public boolean updateHashtag(String hashtagId, long latestId) {
        long lastestId = getLatestIdFromHashtag(hashtagId);
        if (lastestId == 0) {
            insertHashtag(hashtagId, latestId);
            return false;
        } else {
            if (lastestId < latestId) {
                // This open is not wrapped the way the insert helpers wrap theirs, so a failure to
                // open throws to the caller.
                SQLiteDatabase db = getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("latest_id", latestId);
                    db.update("hashtag", values, String.format("%s=%s", "id", DatabaseUtils.sqlEscapeString(String.valueOf(hashtagId))), null);
                }
            }
        }

        return true;
    }

    public boolean updatePlace(String place, long latestId) {
        // Follows the same flow as updateHashtag on the place table, with the same return values.
        long lastestId = getLatestIdFromPlace(place);
        if (lastestId == 0) {
            insertPlace(place, latestId);
            return false;
        } else {
            if (lastestId < latestId) {
                SQLiteDatabase db = getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("latest_id", latestId);
                    db.update("place", values, String.format("%s=%s", "id", DatabaseUtils.sqlEscapeString(String.valueOf(place))), null);
                }
            }
        }

        return true;
    }

    public boolean updateSomeoneHashtag(String hashtagId, String someone, long latestId) {
        // Follows the same flow keyed on the pair of hashtag and someone. The pair has no unique
        // constraint, so each insert on this path adds a new row.
        long lastestId = getLatestIdFromSomeoneHashtag(hashtagId, someone);
        if (lastestId == 0) {
            insertSomeoneHashtag(hashtagId, someone, latestId);
            return false;
        } else {
            if (lastestId < latestId) {
                SQLiteDatabase db = getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("latest_id", latestId);
                    db.update("someone_hashtag", values, String.format("%s=%s AND %s=%s", "hashtag", DatabaseUtils.sqlEscapeString(String.valueOf(hashtagId)), "someone", DatabaseUtils.sqlEscapeString(String.valueOf(someone))), null);
                }
            }
        }

        return true;
    }

    /**
     * The integer id column is left out, so the table generates it for each inserted pair.
     */
    private void insertSomeoneHashtag(String hashtagId, String someone, long latestId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Analytics.sendGaError(e.toString());
        }

        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("hashtag", hashtagId);
            values.put("someone", someone);
            values.put("latest_id", latestId);
            db.insert("someone_hashtag", null, values);
        }
    }
}
