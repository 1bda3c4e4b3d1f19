// Stand-in for ActiveAndroid's entry point (the ORM library is not served here): opens one real SQLite
// database in the app's context and creates each model's table from its annotations on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    /** The database file, named as ActiveAndroid names it when the manifest sets no AA_DB_NAME. */
    public static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /** Opens (or reopens, with a new context) the database; tables are made when a model is first used. */
    public static synchronized void initialize(Context context) {
        dispose();
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        getDatabase();
    }

    /** Closes the database; initialize opens it again. */
    public static synchronized void dispose() {
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        sDatabase = null;
        sCreatedTables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            sCreatedTables.clear();
        }
        return sDatabase;
    }

    /** The database with the model's table created if it was not yet (used by Model and query.From). */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = getDatabase();
        // Tables are created lazily, one per model, in this stub, while ActiveAndroid creates
        // every model's table when it first creates the database.
        if (!sCreatedTables.contains(type)) {
            TableInfo.of(type).create(db);
            sCreatedTables.add(type);
        }
        return db;
    }
}
