// Stand-in for the LitePal library (org.litepal), written from the app's callers: CRUD over SQLiteOpenHelper.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.TableMapper;

import java.util.List;

/**
 * Entry point of the local database. One SQLite file; each model class (a LitePalSupport subclass)
 * is its own table, created or widened on first use from the class's fields.
 */
public class LitePal {
    /** The database file name (no assets/litepal.xml is shipped, so it is fixed). */
    public static final String DB_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext && helper != null) {
            helper.close();
            helper = null;
        }
        appContext = app;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            // The version is fixed at 1, so onUpgrade never runs and columns are only ever added.
            // LitePal reads its version from litepal.xml and, when that version rises, drops
            // columns whose fields were removed.
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are created per model class on first use (TableMapper)
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // new fields are added as columns on first use (TableMapper)
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        List<T> list = TableMapper.query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Updates the given columns of row id; returns the number of rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return TableMapper.update(modelClass, values, id);
    }

    /** Deletes row id and the rows of its one-to-many children; returns the rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return TableMapper.delete(modelClass, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return TableMapper.delete(modelClass, FluentQuery.selection(conditions), FluentQuery.args(conditions));
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
