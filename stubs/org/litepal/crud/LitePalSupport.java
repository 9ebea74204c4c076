// Stand-in for LitePal's LitePalSupport (org.litepal.crud), written from the app's callers: save() and delete() of one row.
package org.litepal.crud;

import android.database.SQLException;

/**
 * Base of every model class kept in the database. A model is saved once it has a row: save()
 * inserts a new one or updates the existing one; delete() removes it.
 */
public class LitePalSupport {
    /** Row id, 0 while the model has no row. Transient so Gson leaves it out. */
    transient long baseObjId;

    /** Inserts or updates the row; false when the database refuses it. */
    public boolean save() {
        try {
            TableMapper.of(getClass()).save(this);
            return true;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    /** Deletes the row (and its one-to-many children); returns the rows deleted. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = TableMapper.delete(getClass(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
