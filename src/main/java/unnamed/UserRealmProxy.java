/*
 * Backs a User object with a Realm table row of three columns: two required integers and one
 * nullable string. Column positions are resolved once into UserColumnInfo from the schema.
 * injectObjectContext attaches the proxy to the thread's current realm, row and column info, and
 * each accessor validates the realm before it reads or writes the row. Equality and hashing use
 * the realm path, table name and row index rather than field values.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

public class UserRealmProxy extends User implements
    RecordAccess {

    public UserColumnInfo columnInfo;
    public ObjectProxyState<User> proxyState;
    public static final OsObjectSchemaInfo schemaInfo = buildSchema();

    /**
     * Holds the column indices looked up by name in the object schema, plus the schema's highest
     * column index.
     */
    public static final class UserColumnInfo extends ColumnInfoBase {

        public long firstIndex;
        public long secondIndex;
        public long thirdIndex;
        public long maxIndex;

        public UserColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("");
            this.firstIndex = this.addColumn(TextKeys.decode(""), ScoreDefaults2.decode(""), objectSchemaInfo);
            this.secondIndex = this.addColumn(TextKeys.decode(""), ScoreDefaults2.decode(""), objectSchemaInfo);
            this.thirdIndex = this.addColumn(TextKeys.decode(""), ScoreDefaults2.decode(""), objectSchemaInfo);
            this.maxIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfoBase rawSrc, ColumnInfoBase rawDst) {
            final UserColumnInfo src = (UserColumnInfo) rawSrc;
            final UserColumnInfo dst = (UserColumnInfo) rawDst;
            dst.firstIndex = src.firstIndex;
            dst.secondIndex = src.secondIndex;
            dst.thirdIndex = src.thirdIndex;
            dst.maxIndex = src.maxIndex;
        }
    }

    public UserRealmProxy() {
        this.getProxyState().setConstructionFinished();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    @Override
    public void injectObjectContext() {
        // Returns early once a proxy state exists, so the context is injected at most once per
        // object.
        if (this.getProxyState() != null) {
            return;
        }

        // The realm, row, column info and default-value settings all come from the per-thread
        // context, which must be filled in before this runs.
        final ThreadContext.ObjectContext threadContext = ThreadContext.objectContext.get();
        UserColumnInfo columnInfo = (UserColumnInfo) threadContext.getColumnInfo();
        this.setColumnInfo(columnInfo);
        this.setProxyState(new ObjectProxyState<>(this));
        this.getProxyState().setRealm(threadContext.getRealm());
        this.getProxyState().setRow(threadContext.getRow());
        this.getProxyState().setAcceptDefaultValue(threadContext.getAcceptDefaultValue());
        this.getProxyState().setExcludeFields(threadContext.getExcludeFields());
    }

    public int getIndex2() {
        // Each read validates the realm first, then narrows the stored long to int.
        this.proxyState.getRealm().checkIfValid();
        return (int) this.proxyState.getRow().getLong(this.columnInfo.firstIndex);
    }

    public int getAmount() {
        this.proxyState.getRealm().checkIfValid();

        return (int) this.proxyState.getRow().getLong(this.columnInfo.secondIndex);
    }

    @Override
    public String getDate() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.thirdIndex);
    }

    @Override
    public void setDate(String date) {
        // Outside construction the value is written directly, with null clearing the column.
        // During construction it is written only when default values are accepted, through the
        // table with the default flag set.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm().checkIfValid();
            if (date == null) {
                this.proxyState.getRow().setNull(this.columnInfo.thirdIndex);
            } else {
                this.proxyState.getRow().setString(this.columnInfo.thirdIndex, date);
            }
        } else if (this.proxyState.getAcceptDefaultValue()) {
            Row row = this.proxyState.getRow();
            if (date == null) {
                row.getTable().setNull(this.columnInfo.thirdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.thirdIndex, row.getIndex(), date, true);
            }
        }
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed placeholder instead of having its columns read.
        if (!ObjectUtils.isValid(this)) {
            return TextKeys.decode("");
        }
        return "" + KeyStrings.decode("") +
                TextKeys.decode("") + this.getIndex2() +

                KeyStrings.decode("") + TextKeys.decode("") +

                KeyStrings.decode("") + this.getAmount() + TextKeys.decode("") +

                KeyStrings.decode("")+ TextKeys.decode("") +

                (this.getDate() != null ? this.getDate() : KeyStrings.decode("")) +

                TextKeys.decode("") + KeyStrings.decode("");
    }

    @Override
    public ObjectProxyState<?> getProxyState() {
        return this.proxyState;
    }

    public static OsObjectSchemaInfo buildSchema() {
        // Declares the same three properties in the order UserColumnInfo looks them up: two
        // non-nullable integers, then a nullable string.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", 3, 0);
        builder.addPersistedProperty(TextKeys.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(KeyStrings.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(TextKeys.decode(""), RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    @Override
    public int hashCode() {
        String realmName = this.getProxyState().getRealm().getPath();
        String tableName = this.getProxyState().getRow().getTable().getName();
        long rowIndex = this.getProxyState().getRow().getIndex();
        // Standard 17/31 combination. The long row index is folded into an int by XORing its high
        // half into its low half, so row 5 contributes 5 and row 2^32 contributes 1.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ rowIndex >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Two proxies are equal when they point at the same row index of a same-named table in
        // realms with the same path; a null path or name matches only another null.
        if (this == obj) {
            return true;
        }
        if (obj == null || UserRealmProxy.class != obj.getClass()) {
            return false;
        }

        UserRealmProxy other = (UserRealmProxy) obj;
        String path = this.getProxyState().getRealm().getPath();
        String otherPath = other.getProxyState().getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        String tableName = this.getProxyState().getRow().getTable().getName();
        String otherTableName = other.getProxyState().getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        if (this.getProxyState().getRow().getIndex() != other.getProxyState().getRow().getIndex()) {
            return false;
        }
        return true;
    }

    public void setColumnInfo(UserColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public void setProxyState(ObjectProxyState proxyState) {
        this.proxyState = proxyState;
    }
}
