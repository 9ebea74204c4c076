// Stand-in for LitePal's FluentQuery (org.litepal), written from the app's callers: where/order/limit then find/count/sum.
package org.litepal;

import org.litepal.crud.TableMapper;

import java.util.Arrays;
import java.util.List;

/**
 * A query being built by LitePal.where(...): conditions, order and limit, run by one of the find,
 * count or sum calls against the model class's table.
 */
public class FluentQuery {
    private final String[] conditions;
    private String orderBy;
    private String limit;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return TableMapper.query(modelClass, selection(conditions), args(conditions), orderBy, limit, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = TableMapper.query(modelClass, selection(conditions), args(conditions),
                orderBy == null ? "id asc" : orderBy, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * This always reads without eager loading. LitePal also offers findLast with an isEager flag
     * to load associations.
     */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = TableMapper.query(modelClass, selection(conditions), args(conditions),
                orderBy == null ? "id asc" : orderBy, limit, false);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        return (int) TableMapper.aggregate(modelClass, "count(*)", selection(conditions), args(conditions));
    }

    /** Sum of one column, as the given number type (int, long, float or double). */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String column, Class<T> columnType) {
        String sql = "sum(" + TableMapper.quote(column) + ")";
        if (columnType == int.class || columnType == Integer.class) {
            return (T) Integer.valueOf((int) TableMapper.aggregate(modelClass, sql, selection(conditions), args(conditions)));
        }
        if (columnType == long.class || columnType == Long.class) {
            return (T) Long.valueOf((long) TableMapper.aggregate(modelClass, sql, selection(conditions), args(conditions)));
        }
        double value = TableMapper.aggregate(modelClass, sql, selection(conditions), args(conditions));
        if (columnType == float.class || columnType == Float.class) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }
}
