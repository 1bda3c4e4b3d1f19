// Stand-in for ActiveAndroid's Model (the ORM library is not served here): a row of its @Table, saved
// with save() (insert when it has no id yet, otherwise update by id).
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row (setting the id) or updates the row with this id; returns the id. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        ContentValues values = info.values(this);
        if (mId != null) {
            int updated = db.update(TableInfo.quote(info.getTableName()), values,
                    TableInfo.quote(TableInfo.ID_COLUMN) + " = ?", new String[]{String.valueOf(mId)});
            if (updated > 0) {
                return mId;
            }
        }
        // When no row has this id, this stub inserts a new row under a new id, whereas
        // ActiveAndroid's save only runs the update.
        mId = db.insertOrThrow(TableInfo.quote(info.getTableName()), null, values);
        return mId;
    }
}
