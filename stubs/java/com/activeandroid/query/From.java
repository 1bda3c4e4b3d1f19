// Stand-in for ActiveAndroid's query.From (the ORM library is not served here): a SELECT * over one
// model's table with WHERE clauses (joined with AND; their arguments always bound as parameters) and
// ORDER BY; execute() returns the loaded models.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final List<String> clauses = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<T> type) {
        this.type = type;
    }

    /** Adds a condition such as "categoryFlag = ?"; several are joined with AND. */
    public From<T> where(String clause, Object... clauseArgs) {
        clauses.add(clause);
        if (clauseArgs != null) {
            for (Object arg : clauseArgs) {
                args.add(arg);
            }
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<T> execute() {
        return run(null);
    }

    /** The first row, or null when none matches. */
    public T executeSingle() {
        List<T> rows = run("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> run(String limit) {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(info.getTableName().replace("\"", "\"\"")).append('"');
        for (int i = 0; i < clauses.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (").append(clauses.get(i)).append(')');
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        final Object[] bound = args.toArray();
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                for (int i = 0; i < bound.length; i++) {
                    bind(query, i + 1, bound[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql.toString(), null, null);
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = info.load(cursor);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Binds typed values here, where ActiveAndroid passes every argument as its toString() text
     * (booleans first turned into 1 or 0). So in this stub a Date binds as its epoch milliseconds
     * rather than its text, and any Number binds as its long value, dropping a fraction.
     */
    private static void bind(SQLiteQuery query, int index, Object arg) {
        if (arg == null) {
            query.bindNull(index);
        } else if (arg instanceof Boolean) {
            query.bindLong(index, ((Boolean) arg) ? 1 : 0);
        } else if (arg instanceof Date) {
            query.bindLong(index, ((Date) arg).getTime());
        } else if (arg instanceof Number) {
            query.bindLong(index, ((Number) arg).longValue());
        } else {
            query.bindString(index, arg.toString());
        }
    }
}
