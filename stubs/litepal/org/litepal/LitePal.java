/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members the app calls,
 * over Android's SQLite. Written from the app's calls, not LitePal's code.
 *
 * A stored class extends org.litepal.crud.LitePalSupport; its table is its simple name, its columns
 * its fields (String, int, long, boolean), made on first use. Conditions are SQL with ? values,
 * which are bound, never pasted in. Asynchronous calls run on a worker thread and answer on the
 * main thread.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens one SQLite database on first use and makes a class's table the first time that class is
 * used; reads and writes hold the class lock, and asynchronous calls queue on one daemon worker,
 * whose answer Result keeps until a listener is also set.
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase db;
    private static final Set<String> TABLES = new HashSet<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LitePal");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (LitePal.class) {
            db = null;
            TABLES.clear();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /** conditions[0] is the where clause, the rest its values. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static Result<UpdateOrDeleteCallback> deleteAllAsync(Class<?> type, String... conditions) {
        Result<UpdateOrDeleteCallback> result = new Result<>();
        WORKER.execute(() -> {
            int n = deleteAll(type, conditions);
            result.deliver(cb -> cb.onFinish(n));
        });
        return result;
    }

    public static synchronized int deleteAll(Class<?> type, String... conditions) {
        String table = table(type);
        return conditions.length == 0 ? database().delete(table, null, null)
                : database().delete(table, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** Writes the object as a new row: its id, or -1. */
    public static synchronized long insert(Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(row.getClass())) {
                Object v = f.get(row);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return -1;
        }
        return database().insert(table(row.getClass()), null, values);
    }

    private static synchronized <T> List<T> find(Class<T> type, String[] conditions) {
        String where = conditions.length == 0 ? null : conditions[0];
        String[] args = conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> rows = new ArrayList<>();
        try (Cursor c = database().query(table(type), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field f : fields(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> k = f.getType();
                    f.set(row, k == String.class ? c.getString(i) : k == int.class || k == Integer.class ? c.getInt(i)
                            : k == boolean.class || k == Boolean.class ? (Object) (c.getInt(i) != 0) : c.getLong(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("id")) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static SQLiteDatabase database() {
        if (db == null) {
            // The file name is fixed here; LitePal itself takes the database name from its
            // litepal.xml configuration.
            db = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return db;
    }

    private static String table(Class<?> type) {
        String name = type.getSimpleName().toLowerCase();
        if (TABLES.add(name)) {
            // CREATE TABLE IF NOT EXISTS never adds a column to a table made before, so after a
            // field is added to a stored class the insert gives -1; LitePal itself alters the
            // table when its configured version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            database().execSQL(sql.append(")").toString());
        }
        return name;
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> type) {
            return LitePal.find(type, conditions);
        }

        public <T> Result<FindMultiCallback<T>> findAsync(Class<T> type) {
            Result<FindMultiCallback<T>> result = new Result<>();
            WORKER.execute(() -> {
                List<T> rows = find(type);
                result.deliver(cb -> cb.onFinish(rows));
            });
            return result;
        }
    }

    /** An asynchronous call's answer: given to the listener on the main thread once both are there. */
    public static class Result<C> {
        private C callback;
        private java.util.function.Consumer<C> answer;

        public synchronized void listen(C callback) {
            this.callback = callback;
            flush();
        }

        synchronized void deliver(java.util.function.Consumer<C> answer) {
            this.answer = answer;
            flush();
        }

        private void flush() {
            if (callback != null && answer != null) {
                C cb = callback;
                java.util.function.Consumer<C> a = answer;
                MAIN.post(() -> a.accept(cb));
            }
        }
    }
}
