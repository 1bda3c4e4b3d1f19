// Stand-in for ActiveAndroid's query.Select (the ORM library is not served here): the start of
// new Select().from(Type.class).where(...).orderBy(...).execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
