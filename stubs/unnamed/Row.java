// Stand-in for io.realm.internal.Row (Realm runs only on Android): one row of a table, as the generated proxies
// (ObjectProxy, UserRealmProxy) read and write it.
package unnamed;

import io.realm.internal.Table;

public class Row {

    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public long getLong(long columnIndex) {
        return table.getLong(columnIndex, index);
    }

    public String getString(long columnIndex) {
        return table.getString(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.setLong(columnIndex, index, value, false);
    }

    public void setString(long columnIndex, String value) {
        table.setString(columnIndex, index, value, false);
    }

    public void setNull(long columnIndex) {
        table.setNull(columnIndex, index, false);
    }
}
