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
            values.put(TableInfo.ID_COLUMN, mId); // the row went away: insert it again under its id
        }
        long id = db.insertOrThrow(TableInfo.quote(info.getTableName()), null, values);
        mId = id;
        return mId;
    }

    /** Same table and id, as in ActiveAndroid; a model without an id equals only itself. */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId)
                    && TableInfo.of(getClass()).getTableName().equals(TableInfo.of(other.getClass()).getTableName());
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId != null ? 31 * TableInfo.of(getClass()).getTableName().hashCode() + mId.hashCode()
                : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return TableInfo.of(getClass()).getTableName() + "@" + mId;
    }
}
