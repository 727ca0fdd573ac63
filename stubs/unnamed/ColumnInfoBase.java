// Stand-in for io.realm.internal.ColumnInfo (Realm runs only on Android): the column indices a generated proxy
// (ObjectProxy, UserRealmProxy) looks up for its fields.
package unnamed;

import io.realm.internal.OsObjectSchemaInfo;

public abstract class ColumnInfoBase {

    protected ColumnInfoBase(int columnCount) {
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getColumnIndex(internalName);
    }

    protected final long addColumn(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return addColumnDetails(javaName, internalName, objectSchemaInfo);
    }

    public abstract void copy(ColumnInfoBase src, ColumnInfoBase dst);
}
