// Stand-in for ActiveAndroid's TableInfo (the ORM library is not served here): reads a model class's
// @Table/@Column annotations and converts between its fields and SQLite rows.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    public static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        // The model's own fields (the models here extend Model directly).
        for (Field field : type.getDeclaredFields()) {
            // Superclass @Column fields are never read here, unlike ActiveAndroid, which also
            // collects those of a model's superclasses.
            Column column = field.getAnnotation(Column.class);
            if (column == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            sqlType(field.getType()); // fails early on a type this stand-in does not store
            fields.add(field);
            columns.add(column.name().isEmpty() ? field.getName() : column.name());
        }
    }

    public String getTableName() {
        return tableName;
    }

    /** Creates the table if it does not exist yet. */
    void create(SQLiteDatabase db) {
        db.execSQL(createSql());
    }

    private String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (").append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(", ").append(quote(columns.get(i))).append(' ').append(sqlType(fields.get(i).getType()));
        }
        return sql.append(')').toString();
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Only String, int, boolean and Date fields are accepted here and any other type throws,
     * whereas ActiveAndroid also stores long, double, float, their boxes, enums and more.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == boolean.class || t == Date.class) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("The ActiveAndroid stand-in does not store fields of type " + t.getName());
    }

    /** The model's column values (without the id). */
    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                String column = columns.get(i);
                Object v = fields.get(i).get(model);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(column, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(column, ((Date) v).getTime());
                } else {
                    values.put(column, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new model filled from the cursor's current row. */
    public <T extends Model> T load(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            int idIndex = cursor.getColumnIndex(ID_COLUMN);
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                model.setId(cursor.getLong(idIndex));
            }
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0) {
                    continue;
                }
                Field field = fields.get(i);
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                    continue;
                }
                if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == int.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == boolean.class) {
                    field.set(model, cursor.getLong(index) != 0);
                } else if (t == Date.class) {
                    field.set(model, new Date(cursor.getLong(index)));
                }
            }
            @SuppressWarnings("unchecked")
            T result = (T) model;
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName()
                    + " (it needs a constructor without parameters)", e);
        }
    }
}
