/*
 * Maps one stored Realm row onto the Message2 getters and setters. ColumnInfo looks up each
 * property's column key once from the schema, and every accessor reads or writes that column on
 * the Row held by ProxyState. initProxy fills columnInfo and proxyState from the current thread's
 * ThreadContext entry; every accessor dereferences both, so one of them must be set first. Getters
 * and ordinary setters first check that the Realm is still valid, while setters called during
 * construction write table defaults instead. Equality and hashing go by the Realm path, table name
 * and row index, never by field values.
 */
package unnamed;

import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

@SuppressWarnings("all")
public class ObjectProxy extends Message2
    implements RecordAccess {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * rather than building a new one.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    @Override
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }
    @Override
    public void initProxy() {
        // A non-null proxy state means this object is already set up, so repeated calls do
        // nothing.
        if (getProxyState() == null) {
            // The caller must have put an entry into ThreadContext.CURRENT for this thread before
            // this runs. Realm, row, the accept-defaults flag and the excluded fields all come
            // from that one entry, and its column info is cast to this class's ColumnInfo.
            final ThreadContext.Entry entry = ThreadContext.CURRENT.get();
            this.columnInfo = (ColumnInfo) entry.getColumnInfo();
            this.proxyState = new ProxyState<Message2>(this);
            this.proxyState.setRealm(entry.getRealm());
            this.proxyState.setRow(entry.getRow());
            this.proxyState.setAcceptDefaults(entry.isAcceptDefaults());
            this.proxyState.setExcludeFields(entry.getExcludeFields());
        }
    }

    /**
     * Holds the column key of each of the sixteen persisted properties, plus the schema's highest
     * column index. Every accessor passes one of these keys to Row or Table.
     */
    public static final class ColumnInfo extends ColumnInfoBase {
        public long schemaRowId;
        public long schemaH;
        public long schemaP;
        public long schemaN;
        public long schemaI;
        public long schemaK;
        public long schemaQ;
        public long schemaG;
        public long schemaJ;
        public long schemaO;
        public long schemaU;
        public long schemaM;
        public long schemaS;
        public long schemaF;
        public long schemaT;
        public long schemaE;
        public long maxColumnIndex;

        public ColumnInfo(OsSchemaInfo osSchemaInfo) {
            // 16 matches the sixteen addColumnDetails calls below and the sixteen properties
            // declared in createExpectedObjectSchemaInfo.
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("");
            // Each call looks up one property of the object schema by its names, which are decoded
            // at run time, and returns the key kept in the matching field. The accessors depend on
            // every field holding the key of the column they mean to read.
            this.schemaRowId = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaH = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaP = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaN = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaI = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaK = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaQ = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaG = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaJ = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaO = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaU = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaM = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaS = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaF = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaT = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            this.schemaE = addColumnDetails(StringDecoder.decode(""), CloudDBZoneWrapper.decodeString(""), objectSchemaInfo);
            // Stored beside the keys so that copy can carry it over together with them.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfoBase rawSrc, ColumnInfoBase rawDst) {
            // Both arguments must be this ColumnInfo type, or the casts throw ClassCastException.
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            // Overwrites every key in dst, maxColumnIndex included, so afterwards dst resolves
            // columns exactly as src does.
            dst.schemaRowId = src.schemaRowId;
            dst.schemaH = src.schemaH;
            dst.schemaP = src.schemaP;
            dst.schemaN = src.schemaN;
            dst.schemaI = src.schemaI;
            dst.schemaK = src.schemaK;
            dst.schemaQ = src.schemaQ;
            dst.schemaG = src.schemaG;
            dst.schemaJ = src.schemaJ;
            dst.schemaO = src.schemaO;
            dst.schemaU = src.schemaU;
            dst.schemaM = src.schemaM;
            dst.schemaS = src.schemaS;
            dst.schemaF = src.schemaF;
            dst.schemaT = src.schemaT;
            dst.schemaE = src.schemaE;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Stays null until initProxy or setColumnInfo assigns it; any accessor called before then
     * fails when it dereferences it.
     */
    public ColumnInfo columnInfo;
    /**
     * Supplies the Realm for validity checks, the Row that accessors read and write, and the
     * construction and default flags the setters consult.
     */
    public ProxyState<Message2> proxyState;

    public ObjectProxy() {
        proxyState.finishConstruction();
    }
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // In Realm's Builder the 16 and 0 are the expected counts of persisted and computed
        // properties.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", 16, 0);
        // The six INTEGER properties pass isPrimaryKey false, isIndexed false and isRequired true,
        // so they cannot hold null; the ten STRING properties below pass isRequired false, which
        // is why the string setters can store null.
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(StringDecoder.decode(""), RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getQuestionNumber() {
        // Every getter has this shape: first it checks that the Realm is still valid, then it
        // reads the row at a column key. Integer columns are read as long and narrowed with (int),
        // so a stored value outside int range wraps. For example, 4294967297 (2^32 + 1) reads back
        // as 1.
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaN);
    }

    /**
     * Reads column schemaK; toString prints it between the category and the question text.
     */
    @SuppressWarnings("cast")
    public int getFieldK() {
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaK);
    }

    @Override
    @SuppressWarnings("cast")
    public int getCategory() {
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaI);
    }

    @Override
    @SuppressWarnings("cast")
    public int getLessonId() {
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaH);
    }

    @Override
    public String getQuestionText() {
        // String columns are nullable in the schema, so string getters can return null.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaQ);
    }

    @Override
    @SuppressWarnings("cast")
    public int getExamId() {
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaP);
    }

    @Override
    public String getAnswerC() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaO);
    }

    @Override
    public String getAnswerA() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaG);
    }

    @Override
    @SuppressWarnings("cast")
    public int getQuestionId() {
        // The question id is kept in the column whose key sits in schemaRowId.
        proxyState.getRealm().checkIfValid();
        return (int)proxyState.getRow().getLong(columnInfo.schemaRowId);
    }

    @Override
    public String getAnswerE() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaM);
    }

    @Override
    public String getAnswerD() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaU);
    }

    @Override
    public String getAnswerB() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaJ);
    }

    @Override
    public String getImage() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaT);
    }

    @Override
    public String getExplanation() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaF);
    }

    @Override
    public String getCorrectAnswer() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaS);
    }

    @Override
    public String getImageQuestionText() {
        // Reads column schemaE, the same column that setExtra writes.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.schemaE);
    }

    @Override
    public void setQuestionNumber(int value) {
        // During construction the value is written only if the proxy accepts defaults; otherwise
        // the call returns without storing anything. This branch also skips the Realm validity
        // check.
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            // Writes straight through the table, passing the row index. The trailing true is
            // Realm's isDefault flag, so the value is recorded as a default. The int widens to
            // long without loss.
            row.getTable().setLong(columnInfo.schemaN, row.getIndex(), value, true);
            return;
        }

        // Once construction has finished, the normal path checks the Realm and then sets the
        // column on the row itself.
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.schemaN, value);
    }

    @Override
    public void setCategory(int value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            row.getTable().setLong(columnInfo.schemaI, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.schemaI, value);
    }

    @Override
    public void setLessonId(int value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            row.getTable().setLong(columnInfo.schemaH, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.schemaH, value);
    }

    @Override
    public void setQuestionText(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            // A null value goes through setNull rather than setString, because setString is only
            // ever given non-null text. The schema allows this since the string columns are not
            // required.
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaQ, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaQ, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        // The same null split as in the construction branch, applied to the live row.
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaQ);
        } else {
            proxyState.getRow().setString(columnInfo.schemaQ, value);
        }
    }

    @Override
    public void setExamId(int value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            row.getTable().setLong(columnInfo.schemaP, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.schemaP, value);
    }

    @Override
    public void setAnswerC(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaO, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaO, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaO);
        } else {
            proxyState.getRow().setString(columnInfo.schemaO, value);
        }
    }

    @Override
    public void setAnswerA(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaG, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaG, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaG);
        } else {
            proxyState.getRow().setString(columnInfo.schemaG, value);
        }
    }

    @Override
    public void setQuestionId(int value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            // The question id goes to the column keyed by schemaRowId, the one getQuestionId
            // reads.
            row.getTable().setLong(columnInfo.schemaRowId, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.schemaRowId, value);
    }

    @Override
    public void setAnswerE(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaM, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaM, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaM);
        } else {
            proxyState.getRow().setString(columnInfo.schemaM, value);
        }
    }

    @Override
    public void setAnswerD(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaU, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaU, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaU);
        } else {
            proxyState.getRow().setString(columnInfo.schemaU, value);
        }
    }

    @Override
    public void setAnswerB(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaJ, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaJ, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaJ);
        } else {
            proxyState.getRow().setString(columnInfo.schemaJ, value);
        }
    }

    @Override
    public void setImage(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaT, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaT, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaT);
        } else {
            proxyState.getRow().setString(columnInfo.schemaT, value);
        }
    }

    @Override
    public void setExplanation(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaF, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaF, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaF);
        } else {
            proxyState.getRow().setString(columnInfo.schemaF, value);
        }
    }

    @Override
    public void setCorrectAnswer(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.schemaS, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaS, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaS);
        } else {
            proxyState.getRow().setString(columnInfo.schemaS, value);
        }
    }

    @Override
    public void setExtra(String value) {
        if (proxyState.isUnderConstruction()) {
        if (!proxyState.acceptsDefaults()) {
            return;
        }
            final Row row = this.proxyState.getRow();
            if (value == null) {
                // setExtra writes column schemaE, the one getImageQuestionText reads, so a value
                // set here is read back through that getter.
                row.getTable().setNull(columnInfo.schemaE, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schemaE, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.schemaE);
        } else {
            proxyState.getRow().setString(columnInfo.schemaE, value);
        }
    }

    @SuppressWarnings("cast")
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a new ColumnInfo and looks up all sixteen keys again from the given
        // schema.
        return new ColumnInfo(schemaInfo);
    }



    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        // The class must match exactly, so a subclass instance is never equal to an ObjectProxy.
        if (this == o) return true;
        if (o == null || ObjectProxy.class != o.getClass()) return false;

        ObjectProxy object = (ObjectProxy) o;

        // Two proxies are equal only if they refer to the same row: same Realm path, same table
        // name and same row index. Stored field values are never compared.
        String path = proxyState.getRealm().getPath();
        String otherPath = object.proxyState.getRealm().getPath();
        // A null path matches only another null path; the table name test below follows the same
        // rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = object.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getIndex() != object.proxyState.getRow().getIndex()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies always get equal
        // hashes.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        // Starts from 17, and each step multiplies by 31 and adds the next part; a null string
        // counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XORing it with its upper 32 bits. Index 5 gives 5,
        // and index 2^32 gives 1, because 2^32 ^ 1 narrows to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed decoded text without touching its row.
        if (!ObjectUtils.isValid(this)) {
            return StringDecoder.decode("");
        }
        // Appends the fields in a fixed order, each framed by decoded separator texts. Each getter
        // runs the validity check again.
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getQuestionId());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getLessonId());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getExamId());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getQuestionNumber());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getCategory());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getFieldK());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        // Each string getter is called twice, once for the null test and once for the value, and
        // null is replaced by a decoded placeholder.
        stringBuilder.append(getQuestionText() != null ? getQuestionText() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getAnswerA() != null ? getAnswerA() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getAnswerB() != null ? getAnswerB() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getAnswerC() != null ? getAnswerC() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getAnswerD() != null ? getAnswerD() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getAnswerE() != null ? getAnswerE() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getCorrectAnswer() != null ? getCorrectAnswer() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getExplanation() != null ? getExplanation() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getImage() != null ? getImage() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(getImageQuestionText() != null ? getImageQuestionText() : StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }

    /**
     * Installs column keys directly, as an alternative to initProxy pulling them from
     * ThreadContext.
     */
    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    /**
     * Takes a raw ProxyState and stores it unchecked into the typed field.
     */
    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }
}
