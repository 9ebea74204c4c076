// Part of the stand-in for the LitePal library (org.litepal): maps model classes to tables by reflection over their fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Table of a model class: named after the class (lower case), an "id" primary key, one column per
 * plain field (numbers, booleans, chars, String, Date), a "<other>_id" column per field holding
 * another model (many-to-one), and for a List of another model (one-to-many) a "<this>_id" column
 * in the other model's table. Internal to the stand-in.
 */
public final class TableMapper {

    private static final Map<Class<?>, TableMapper> TABLES = new HashMap<>();
    /** The database the cached tables were made in; another one (a new file) starts afresh. */
    private static SQLiteDatabase tablesOf;

    final Class<?> modelClass;
    final String name;
    final List<Field> columns = new ArrayList<>();
    Field idField;
    final List<Field> manyToOne = new ArrayList<>();
    final List<Field> oneToMany = new ArrayList<>();

    private TableMapper(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.name = tableName(modelClass);
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Annotations on fields are not read here. A field that LitePal's @Column(ignore =
                // true) would leave out still gets a column, and the annotation's unique, nullable
                // and defaultValue settings are not applied.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) {
                    idField = f;
                } else if (sqlType(f.getType()) != null) {
                    columns.add(f);
                } else if (LitePalSupport.class.isAssignableFrom(f.getType())) {
                    manyToOne.add(f);
                } else if (List.class.isAssignableFrom(f.getType()) && elementModel(f) != null) {
                    oneToMany.add(f);
                }
            }
        }
    }

    /** The table of the class, created or given its missing columns on first use. */
    static synchronized TableMapper of(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesOf) {
            TABLES.clear();
            tablesOf = db;
        }
        TableMapper t = TABLES.get(modelClass);
        if (t == null) {
            t = new TableMapper(modelClass);
            // a table made inside a transaction is gone again if that transaction rolls back, so it
            // is only remembered when made outside one
            if (!db.inTransaction()) TABLES.put(modelClass, t);
            t.create(db);
        }
        return t;
    }

    private void create(SQLiteDatabase db) {
        Set<String> existing = createTable(db, name);
        for (Field f : columns) {
            addColumn(db, name, existing, f.getName(), sqlType(f.getType()));
        }
        for (Field f : manyToOne) {
            addColumn(db, name, existing, foreignKey(f.getType()), "INTEGER");
        }
        for (Field f : oneToMany) {
            String child = tableName(elementModel(f));
            addColumn(db, child, createTable(db, child), foreignKey(modelClass), "INTEGER");
        }
    }

    /** Makes the table if it is missing; returns the names (lower case) of its columns. */
    private static Set<String> createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        return existing;
    }

    private static void addColumn(SQLiteDatabase db, String table, Set<String> existing, String column, String type) {
        if (existing.add(column.toLowerCase(Locale.ROOT))) {
            db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column) + " " + type);
        }
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    static String foreignKey(Class<?> target) {
        return tableName(target) + "_id";
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static Class<?> elementModel(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    // ---- writing ----

    ContentValues values(Object model) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns) {
            put(cv, quote(f.getName()), f.get(model));
        }
        for (Field f : manyToOne) {
            LitePalSupport other = (LitePalSupport) f.get(model);
            if (other != null && other.baseObjId > 0) {
                cv.put(quote(foreignKey(f.getType())), other.baseObjId);
            }
        }
        return cv;
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) cv.putNull(key);
        else if (v instanceof Integer) cv.put(key, (Integer) v);
        else if (v instanceof Long) cv.put(key, (Long) v);
        else if (v instanceof Short) cv.put(key, (Short) v);
        else if (v instanceof Byte) cv.put(key, (Byte) v);
        else if (v instanceof Boolean) cv.put(key, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Float) cv.put(key, (Float) v);
        else if (v instanceof Double) cv.put(key, (Double) v);
        else if (v instanceof Date) cv.put(key, ((Date) v).getTime());
        else cv.put(key, String.valueOf(v));
    }

    /** Inserts or updates the model, then points its listed children at it. */
    void save(LitePalSupport model) throws IllegalAccessException {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues cv = values(model);
        if (model.baseObjId > 0) {
            db.update(quote(name), cv, "id = ?", new String[]{String.valueOf(model.baseObjId)});
        } else {
            long id = db.insertOrThrow(quote(name), null, cv);
            model.baseObjId = id;
            setId(model, id);
        }
        for (Field f : oneToMany) {
            List<?> children = (List<?>) f.get(model);
            if (children == null) continue;
            TableMapper child = of(elementModel(f));
            String fk = foreignKey(modelClass);
            ContentValues clear = new ContentValues();
            clear.putNull(quote(fk));
            db.update(quote(child.name), clear, quote(fk) + " = ?", new String[]{String.valueOf(model.baseObjId)});
            ContentValues link = new ContentValues();
            link.put(quote(fk), model.baseObjId);
            for (Object o : children) {
                LitePalSupport c = (LitePalSupport) o;
                if (c != null && c.baseObjId > 0) {
                    db.update(quote(child.name), link, "id = ?", new String[]{String.valueOf(c.baseObjId)});
                }
            }
        }
    }

    private void setId(Object model, long id) throws IllegalAccessException {
        if (idField == null) return;
        Class<?> t = idField.getType();
        if (t == long.class || t == Long.class) idField.set(model, id);
        else if (t == int.class || t == Integer.class) idField.set(model, (int) id);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        TableMapper t = of(modelClass);
        return LitePal.getDatabase().update(quote(t.name), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the matching rows and the rows of their one-to-many children. */
    public static int delete(Class<?> modelClass, String selection, String[] args) {
        TableMapper t = of(modelClass);
        SQLiteDatabase db = LitePal.getDatabase();
        int rows = 0;
        if (!t.oneToMany.isEmpty()) {
            List<Long> ids = new ArrayList<>();
            Cursor c = db.query(quote(t.name), new String[]{"id"}, selection, args, null, null, null);
            try {
                while (c.moveToNext()) ids.add(c.getLong(0));
            } finally {
                c.close();
            }
            for (Field f : t.oneToMany) {
                TableMapper child = of(elementModel(f));
                for (Long id : ids) {
                    rows += db.delete(quote(child.name), quote(foreignKey(modelClass)) + " = ?", new String[]{String.valueOf(id)});
                }
            }
        }
        rows += db.delete(quote(t.name), selection, args);
        return rows;
    }

    // ---- reading ----

    public static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String orderBy,
                                    String limit, boolean eager) {
        TableMapper t = of(modelClass);
        List<T> result = new ArrayList<>();
        Cursor c = LitePal.getDatabase().query(quote(t.name), null, selection, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                result.add(t.read(modelClass, c, eager));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return result;
    }

    private <T> T read(Class<T> cls, Cursor c, boolean eager) throws ReflectiveOperationException {
        // Only a no-argument constructor is used, so reading a model class without one ends in a
        // RuntimeException from query. LitePal instead builds the instance through the constructor
        // it can best fill with default values.
        Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        Map<String, Integer> index = new HashMap<>();
        for (int i = 0; i < c.getColumnCount(); i++) {
            index.put(c.getColumnName(i).toLowerCase(Locale.ROOT), i);
        }
        long id = c.getLong(index.get("id"));
        ((LitePalSupport) model).baseObjId = id;
        setId(model, id);
        for (Field f : columns) {
            Integer i = index.get(f.getName().toLowerCase(Locale.ROOT));
            if (i == null || c.isNull(i)) continue;
            f.set(model, value(f.getType(), c, i));
        }
        if (eager) {
            for (Field f : manyToOne) {
                Integer i = index.get(foreignKey(f.getType()));
                if (i == null || c.isNull(i)) continue;
                f.set(model, LitePal.find(f.getType(), c.getLong(i)));
            }
            for (Field f : oneToMany) {
                f.set(model, query(elementModel(f), quote(foreignKey(cls)) + " = ?", new String[]{String.valueOf(id)},
                        "id asc", null, false));
            }
        }
        return model;
    }

    private static Object value(Class<?> type, Cursor c, int i) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i);
        if (type == char.class || type == Character.class) return s.isEmpty() ? '\0' : s.charAt(0);
        return s;
    }

    /** One aggregate (count(*), sum(..)) over the matching rows; 0 when there is none. */
    public static double aggregate(Class<?> modelClass, String expression, String selection, String[] args) {
        TableMapper t = of(modelClass);
        String sql = "SELECT " + expression + " FROM " + quote(t.name) + (selection == null ? "" : " WHERE " + selection);
        Cursor c = LitePal.getDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getDouble(0) : 0;
        } finally {
            c.close();
        }
    }
}
