// Stand-in for io.realm.internal.Table (Realm runs only on Android): the cells of one model class's rows, as the
// generated proxies write them.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class Table {

    private final String name;
    private final Map<Long, Map<Long, Object>> rows = new HashMap<>();

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getLong(long columnIndex, long rowIndex) {
        Object value = row(rowIndex).get(columnIndex);
        return value == null ? 0 : (Long) value;
    }

    public String getString(long columnIndex, long rowIndex) {
        return (String) row(rowIndex).get(columnIndex);
    }

    /**
     * Ignores isDefault and checks no write transaction, unlike Realm's Table, which throws when
     * its Realm is not in one.
     */
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        row(rowIndex).put(columnIndex, value);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        row(rowIndex).put(columnIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        row(rowIndex).put(columnIndex, null);
    }

    private Map<Long, Object> row(long rowIndex) {
        Map<Long, Object> row = rows.get(rowIndex);
        if (row == null) {
            row = new HashMap<>();
            rows.put(rowIndex, row);
        }
        return row;
    }
}
