package com.huawei.agconnect.cloud.database;

import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import unnamed.ConditionList;
import unnamed.ConditionMap;

/**
 * Different from a common database query, CloudDBZoneQuery is a cloud resource query object, used to query cloud resources,
 * cloud objects in CloudDBZone in which the {@code where} condition are specified.
 *
 */

public class CloudDBZoneQuery<T extends CloudDBZoneObject> {

    public static final String TAG = "CloudDBZoneQuery";

    /**
     * Marker for "no offset". It cannot clash with a real offset because limit(int, int) rejects
     * negatives.
     */
    public static final int INVALID_OFFSET = -1;

    /**
     * Held around native request generation and the temporary target-field change in
     * getAverageFetchRequest. The condition builders do not take it.
     */
    public final Object lock = new Object();

    public Class<T> mClazz;

    public FetchRequest<T> mFetchRequest;

    public ConditionList queryConditions;

    /**
     * Per-query flag. It decides whether the next sort field opens " order by " or is appended
     * after a comma.
     */
    public boolean isSorted = false;

    /**
     * Defines the query policy type.
     *
     */
    public enum CloudDBZoneQueryPolicy {
        /**
         * Each policy carries a fixed index, returned by getIndex.
         */
        POLICY_QUERY_FROM_LOCAL_ONLY(1),

        POLICY_QUERY_FROM_CLOUD_ONLY(2),

        POLICY_QUERY_FROM_CLOUD_PRIOR(3);

        public int sourceIndex;

        CloudDBZoneQueryPolicy(int index) {
            sourceIndex = index;
        }

        public int getIndex() {
            return sourceIndex;
        }
    }

    /**
     * Sets no fields. Builder methods need mFetchRequest, mClazz and queryConditions, which only
     * the two-argument constructor assigns.
     */
    public CloudDBZoneQuery() {
    }

    /**
     * Creates a {@code CloudDBZoneQuery} object for the given object class.
     *
     * @param clazz type class.
     * @return CloudDBZoneQuery object.
     */
    public static <T extends CloudDBZoneObject> CloudDBZoneQuery<T> where(@NonNull Class<T> clazz) {
        QueryValidator.checkNotNull(clazz, "entityClass must not be null.");
        // The request is named by the class's simple name, so a nested class contributes only its
        // short name.
        FetchRequest<T> fetchRequest = new FetchRequest<T>(clazz.getSimpleName(), clazz);
        return new CloudDBZoneQuery<T>(fetchRequest, clazz);
    }

    /**
     * FetchRequest 的 queryCondition 参数生成
     * generateQueryCondition
     *
     */
    public void generateQueryCondition() {
        // Serializes the entire condition list under one key and replaces the request's query
        // condition. Calling it again rebuilds from all conditions added so far.
        ConditionMap map = new ConditionMap();
        map.put("queryConditions", queryConditions);
        String queryConditionStr = map.toString();
        mFetchRequest.setQueryCondition(queryConditionStr);
    }


    /**
     *
     * getFetchRequest
     *
     * @return FetchRequest with the native fetch request generated.
     */
    public FetchRequest<T> getFetchRequest() {
        // Regenerates the native request from the current SQL, order, limit and args each time it
        // is called.
        synchronized (lock) {
            mFetchRequest.generateNativeFetchRequest();
        }
        return mFetchRequest;
    }

    /**
     * 获取FETCH Request
     *
     * @param fieldName
     * @param policy
     * @return fetch request
     */
    public FetchRequest<T> getAverageFetchRequest(@NonNull String fieldName, CloudDBZoneQueryPolicy policy) {
        // Averaging accepts only short, int, long, float and double fields. The "Average"
        // condition is recorded outside the lock and stays in queryConditions after this call, so
        // every later generateQueryCondition includes it.
        checkNumericFieldTypeValidity(fieldName);

        // 拼接聚合查询的条件以及 target fields
        addQueryCondition(fieldName, "Average");
        // Guards the whole stash, append, generate, revert sequence as one unit. Another thread
        // calling getFetchRequest in the middle would otherwise build its native request with the
        // temporary AVG target still in place.
        synchronized (lock) {
            // Stash before changing the target fields and revert after generating. This keeps the
            // AVG(...) target out of every later plain fetch built from the same mFetchRequest.
            mFetchRequest.stashTargetFields();
            String tmpTargetFields = mFetchRequest.getTargetFields();
            // The AVG expression goes straight after the current target fields with no separator
            // added here. For a field "price" the targets end in "AVG(price)".
            mFetchRequest.setTargetFields(tmpTargetFields + "AVG(" + fieldName + ")");

            // The serialized condition list is refreshed only for policies that may reach the
            // cloud. A local-only average keeps whatever query condition string was set before.
            if (policy != CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY) {
                generateQueryCondition();
            }
            // Must run while the AVG target is still set, because revertTargetFields on the next
            // line removes it.
            mFetchRequest.generateNativeFetchRequest();
            mFetchRequest.revertTargetFields();
        }

        return mFetchRequest;
    }

    /**
     * Limits the maximum quantity of objects obtained after query to a specified value.
     *
     *
     * @param home value of the maximum number of objects obtained after query.
     * @return CloudDBZoneQuery object where the maximum quantity of objects obtained after query is specified.
     */
    public CloudDBZoneQuery<T> limit(int home) {
        // Zero is accepted, and only negatives throw.
        if (home < 0) {
            throw new IllegalArgumentException("Input limit can not less than 0.");
        }
        // Stored as a ready SQL fragment. limit(10) sets " limit 10".
        mFetchRequest.setLimit(" limit " + home);
        addLimitCondition(home, INVALID_OFFSET);

        return this;
    }

    /**
     * Limits the quantity of objects obtained after query, starting from a specified offset.
     *
     * @param index max num.
     * @param num   offset.
     * @return CloudDBZoneQuery object where the maximum quantity of objects obtained after query is specified.
     */
    public CloudDBZoneQuery<T> limit(int index, int num) {
        // index is the row limit and num is the offset. limit(10, 20) sets " limit 10" and "
        // offset 20", and records {offset: 20, number: 10}.
        if (index < 0 || num < 0) {
            throw new IllegalArgumentException("Input limit and offset can not less than 0.");
        }
        mFetchRequest.setLimit(" limit " + index);
        mFetchRequest.setOffset(" offset " + num);
        addLimitCondition(index, num);
        return this;
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param section field name.
     * @param home    value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String section, boolean home) {
        checkFieldValidity(section, FieldType.OBJECT_FIELD_TYPE_BOOLEAN);
        // Each comparison adds exactly one selection arg and one "?". Arguments are bound in the
        // order the builder methods are called, so that order must match the placeholder order in
        // sqlRequest.
        mFetchRequest.addSelectionArgs(home);
        addQueryCondition(section, "EqualTo", FieldType.OBJECT_FIELD_TYPE_BOOLEAN, home);
        return fieldEqualTo(section);
    }

    /**
     * Adds a condition that the specified field is null.
     *
     * @param column field name.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> isNull(@NonNull String column) {
        checkFieldValidity(column);
        addQueryCondition(column, "IsNull");

        // IS NULL needs no placeholder, so no selection arg is added.
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(column);
        sqlRequest.append(" is null ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param ruleName field name.
     * @param primary  value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String ruleName, float primary) {
        checkFieldValidity(ruleName, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(primary);
        addQueryCondition(ruleName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, primary);

        return fieldEqualTo(ruleName);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param row     field name.
     * @param decimal value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String row, double decimal) {
        checkFieldValidity(row, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(decimal);
        addQueryCondition(row, "EqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, decimal);

        return fieldEqualTo(row);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param line     field name.
     * @param firstNum value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String line, long firstNum) {
        checkFieldValidity(line, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(firstNum);
        addQueryCondition(line, "EqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, firstNum);

        return fieldEqualTo(line);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param word  field name.
     * @param value value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String word, short value) {
        checkFieldValidity(word, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(word, "EqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, value);

        return fieldEqualTo(word);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param name field name.
     * @param last value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String name, byte last) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(last);
        addQueryCondition(name, "EqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, last);

        return fieldEqualTo(name);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param fieldName field name.
     * @param value     value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, int value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_INT, value);

        return fieldEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     * @param fieldName field name.
     * @param value     value to compare with.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, String value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        return fieldEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field does not equal the given value.
     *
     *
     * @param fieldName field name
     * @param value     need to be compared value
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, boolean value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BOOLEAN);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_BOOLEAN, value);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field does not equal the given value.
     *
     *
     * @param fieldName field name
     * @param value     need to be compared value
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, double value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field does not equal the given value.
     *
     *
     * @param fieldName field name
     * @param value     need to be compared value
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, byte value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, value);

        return fieldNotEqualTo(fieldName);
    }

    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, short value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, value);

        return fieldNotEqualTo(fieldName);
    }

    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, int value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, value);

        return fieldNotEqualTo(fieldName);
    }

    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, long value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, value);

        return fieldNotEqualTo(fieldName);
    }

    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, float value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, value);

        return fieldNotEqualTo(fieldName);
    }

    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull String value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);

        // Unlike equalTo(String), this overload rejects a null value before binding it.
        QueryValidator.checkNotNull(value, "value must not be null.");
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field is not null.
     *
     *
     * @param fieldName field name
     * @return CloudDBZoneQuery object
     */
    public CloudDBZoneQuery<T> isNotNull(@NonNull String fieldName) {
        checkFieldValidity(fieldName);
        addQueryCondition(fieldName, "IsNotNull");

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" is not null ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    /**
     * 参数小于某指定值
     *
     * @param name 参数名
     * @param num  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String name, short num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_SHORT, num);

        return fieldLessThan(name);
    }
    public CloudDBZoneQuery<T> lessThan(@NonNull String name, int num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_INT, num);
        return fieldLessThan(name);
    }

    public CloudDBZoneQuery<T> lessThan(@NonNull String name, long num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_LONG, num);

        return fieldLessThan(name);
    }

    public CloudDBZoneQuery<T> lessThan(@NonNull String name, double num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_DOUBLE, num);

        return fieldLessThan(name);
    }

    public CloudDBZoneQuery<T> lessThan(@NonNull String name, float num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_FLOAT, num);

        return fieldLessThan(name);
    }

    public CloudDBZoneQuery<T> lessThan(@NonNull String name, @NonNull String num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_STRING);

        QueryValidator.checkNotNull(num, "value must not be null.");
        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_STRING, num);

        return fieldLessThan(name);
    }

    public CloudDBZoneQuery<T> lessThan(@NonNull String name, byte num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThan", FieldType.OBJECT_FIELD_TYPE_BYTE, num);

        return fieldLessThan(name);
    }

    /**
     * 参数小于等于某指定值
     *
     * @param name 参数名
     * @param num  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, short num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, num);

        return fieldLessThanOrEqualTo(name);
    }
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, int num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, num);

        return fieldLessThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, long num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, num);

        return fieldLessThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, double num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, num);

        return fieldLessThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, float num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, num);

        return fieldLessThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, @NonNull String num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_STRING);

        QueryValidator.checkNotNull(num, "value must not be null.");
        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, num);

        return fieldLessThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String name, byte num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, num);

        return fieldLessThanOrEqualTo(name);
    }

    /**
     * 参数大于某指定值
     *
     * @param name 参数名
     * @param num  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, short num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_SHORT, num);

        return fieldGreaterThan(name);
    }
    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, int num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_INT, num);

        return fieldGreaterThan(name);
    }

    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, long num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_LONG, num);

        return fieldGreaterThan(name);
    }

    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, double num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_DOUBLE, num);

        return fieldGreaterThan(name);
    }

    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, float num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_FLOAT, num);

        return fieldGreaterThan(name);
    }

    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, @NonNull String num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_STRING);

        QueryValidator.checkNotNull(num, "value must not be null.");
        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_STRING, num);

        return fieldGreaterThan(name);
    }

    public CloudDBZoneQuery<T> greaterThan(@NonNull String name, byte num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_BYTE, num);

        return fieldGreaterThan(name);
    }

    /**
     * 参数大于等于某指定值
     *
     * @param name 参数名
     * @param num  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, short num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_SHORT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, num);

        return fieldGreaterThanOrEqualTo(name);
    }
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, int num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_INT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, long num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_LONG);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, double num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_DOUBLE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, float num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_FLOAT);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, @NonNull String num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_STRING);

        QueryValidator.checkNotNull(num, "value must not be null.");
        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, byte num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);

        mFetchRequest.addSelectionArgs(num);
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, num);

        return fieldGreaterThanOrEqualTo(name);
    }

    /**
     * 参数以某指定值开头
     *
     * @param fieldName 参数名
     * @param value     查询值
     * @return CloudDBZoneQuery 对象
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, String value) {
        // Only checks that the field exists. Pattern conditions do not compare the field type
        // against the value type.
        checkFieldValidity(fieldName);
        addQueryCondition(fieldName, "BeginWith", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        // Binds the value with a trailing "%", so "ab" matches anything starting with "ab". Any
        // "%" or "_" in the value keeps its LIKE meaning.
        mFetchRequest.addSelectionArgs(value + "%");
        return this;
    }

    /**
     * 参数以某指定值开头
     *
     * @param fieldName 参数名
     * @param text      查询值
     * @return CloudDBZoneQuery 对象
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, @NonNull Text text) {
        checkFieldValidity(fieldName);
        QueryValidator.checkNotNull(text, "value must not be null.");
        // The condition records the STRING type and the unwrapped text, while the SQL binds text
        // plus "%".
        addQueryCondition(fieldName, "BeginWith", FieldType.OBJECT_FIELD_TYPE_STRING, text.get());

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        mFetchRequest.addSelectionArgs(text.get() + "%");
        return this;
    }

    /**
     * 参数值包含某指定值
     * contains
     *
     * @param fieldName 参数名
     * @param value     参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull String value) {
        checkFieldValidity(fieldName);
        QueryValidator.checkNotNull(value, "value must not be null.");
        addQueryCondition(fieldName, "Contain", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        // Wraps the value in "%" on both sides, so "ab" matches "xaby".
        mFetchRequest.addSelectionArgs("%" + value + "%");
        return this;
    }

    /**
     * 参数值包含某指定值
     * contains
     *
     * @param fieldName 参数名
     * @param text      参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull Text text) {
        checkFieldValidity(fieldName);
        QueryValidator.checkNotNull(text, "value must not be null.");
        addQueryCondition(fieldName, "Contain", FieldType.OBJECT_FIELD_TYPE_STRING, text.get());

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        mFetchRequest.addSelectionArgs("%" + text.get() + "%");
        return this;
    }

    /**
     * 参数值以某指定值结尾
     *
     * @param fieldName 参数名
     * @param value     参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull String value) {
        checkFieldValidity(fieldName);
        QueryValidator.checkNotNull(value, "value must not be null.");
        addQueryCondition(fieldName, "EndWith", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        // A leading "%" only, so "ab" matches "xab".
        mFetchRequest.addSelectionArgs("%" + value);
        return this;
    }

    /**
     * 参数值以某指定值结尾
     *
     * @param fieldName 参数名
     * @param text      参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull Text text) {
        checkFieldValidity(fieldName);
        QueryValidator.checkNotNull(text, "value must not be null.");
        addQueryCondition(fieldName, "EndWith", FieldType.OBJECT_FIELD_TYPE_STRING, text.get());

        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        mFetchRequest.addSelectionArgs("%" + text.get());
        return this;
    }

    /**
     * 参数值为指定值其中之一
     *
     * @param name 参数名
     * @param num 参数值数组
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> in(@NonNull String name, Byte[] num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_BYTE);
        addQueryCondition(name, "In", FieldType.OBJECT_FIELD_TYPE_BYTE, num);

        // Byte, Short, Integer, Long and Double values are written directly into the SQL text and
        // add no selection args. For {1, 2, 3} the clause reads " AND f IN  ( 1, 2, 3 )".
        return fieldIn(name, buildFetchString(num));
    }

    /**
     * 参数值为指定值其中之一
     *
     * @param name 参数名
     * @param num 参数值数组
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> in(@NonNull String name, Short[] num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_SHORT);
        addQueryCondition(name, "In", FieldType.OBJECT_FIELD_TYPE_SHORT, num);

        return fieldIn(name, buildFetchString(num));
    }

    /**
     * 参数值为指定值其中之一
     *
     * @param name 参数名
     * @param num 参数值数组
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> in(@NonNull String name, Integer[] num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_INT);
        addQueryCondition(name, "In", FieldType.OBJECT_FIELD_TYPE_INT, num);

        return fieldIn(name, buildFetchString(num));
    }

    /**
     * 参数值为指定值其中之一
     *
     * @param name 参数名
     * @param num 参数值数组
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> in(@NonNull String name, Long[] num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_LONG);
        addQueryCondition(name, "In", FieldType.OBJECT_FIELD_TYPE_LONG, num);

        return fieldIn(name, buildFetchString(num));
    }

    /**
     * 参数值为指定值其中之一
     *
     * @param name 参数名
     * @param num 参数值数组
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> in(@NonNull String name, Double[] num) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        addQueryCondition(name, "In", FieldType.OBJECT_FIELD_TYPE_DOUBLE, num);

        return fieldIn(name, buildFetchString(num));
    }

    /**
     * Adds a condition that the specified field equals one of the given values.
     *
     *
     * @param fieldName field name
     * @param value     values to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Float[] value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        QueryValidator.checkNotNull(value, "values must not be null.");
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_FLOAT, value);

        return fieldIn(fieldName, value);
    }

    /**
     * Adds a condition that the specified field equals one of the given values.
     *
     *
     * @param fieldName field name
     * @param value     values to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, String[] value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        QueryValidator.checkNotNull(value, "values must not be null.");
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_STRING, value);

        return fieldIn(fieldName, value);
    }

    /**
     * Adds a condition that the specified field equals one of the given values.
     *
     *
     * @param fieldName field name
     * @param value     values to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Text[] value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        QueryValidator.checkNotNull(value, "values must not be null.");
        // Text values are unwrapped to plain strings so the placeholder-based String overload of
        // fieldIn is used. The condition still records the TEXT field type.
        String[] textContext = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            textContext[i] = value[i].get();
        }
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_TEXT, textContext);

        return fieldIn(fieldName, textContext);
    }

    /**
     * Adds a condition that the specified field equals one of the given values.
     *
     *
     * @param fieldName field name
     * @param value     values to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Date[] value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_DATE, value);
        // 拼接 conditions
        StringBuilder stringBuilder = new StringBuilder();
        // A null array gives a single space, so the clause reads " IN  (   )".
        if (value == null) {
            stringBuilder.append(" ");
        } else {
            // Dates are written into the SQL as epoch milliseconds, joined by commas, with no
            // placeholders. Two dates at 1000 and 2000 ms give "1000,2000".
            for (Date date : value) {
                stringBuilder.append(date.getTime());
                stringBuilder.append(",");
            }
            // Removes the trailing comma left by the loop; an empty array leaves none, and the clause reads
            // " IN  (  )".
            if (value.length > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        return fieldIn(fieldName, stringBuilder.toString());
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     *
     * @param field the limitation field.
     * @param value the data queried
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, @NonNull Date value) {
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_DATE);
        QueryValidator.checkNotNull(value, "value must not be null");
        // The SQL arg is the epoch milliseconds value, while the condition map keeps the Date
        // object itself.
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, "EqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, value);

        return fieldEqualTo(field);
    }

    /**
     * Adds a condition that the specified field does not equal the given value.
     *
     *
     * @param fieldName field name
     * @param value     need to be compared value
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull Date value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        QueryValidator.checkNotNull(value, "value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * 参数大于某指定值
     *
     * @param line 参数名
     * @param date  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String line, @NonNull Date date) {
        checkFieldValidity(line, FieldType.OBJECT_FIELD_TYPE_DATE);

        QueryValidator.checkNotNull(date, "value must not be null.");
        mFetchRequest.addSelectionArgs(date.getTime());
        addQueryCondition(line, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_DATE, date);

        return fieldGreaterThan(line);
    }

    /**
     * 参数大于等于某指定值
     *
     * @param fieldName 参数名
     * @param value     参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull Date value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);

        QueryValidator.checkNotNull(value, "value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, value);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field is less than the given value.
     *
     *
     * @param fieldName field name
     * @param text      need to be compared value
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull Date text) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);

        QueryValidator.checkNotNull(text, "value must not be null.");
        mFetchRequest.addSelectionArgs(text.getTime());
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_DATE, text);

        return fieldLessThan(fieldName);
    }

    /**
     * 参数小于等于某指定值
     *
     * @param fieldName 参数名
     * @param value     参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Date value) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);

        QueryValidator.checkNotNull(value, "value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, value);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * 参数大于某指定值
     *
     * @param fieldName 参数名
     * @param text      参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull Text text) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(text, "value must not be null.");
        // Text comparisons bind and record the unwrapped string, not the Text wrapper.
        mFetchRequest.addSelectionArgs(text.get());
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_TEXT, text.get());

        return fieldGreaterThan(fieldName);
    }

    /**
     * 参数大于等于某指定值
     *
     * @param name 参数名
     * @param text  参数值
     * @return CloudDBZoneQuery 对象
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String name, @NonNull Text text) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(text, "value must not be null.");
        mFetchRequest.addSelectionArgs(text.get());
        addQueryCondition(name, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, text.get());

        return fieldGreaterThanOrEqualTo(name);
    }
    /**
     * Adds a condition that the specified field is less than the given value.
     *
     * @param word  field name
     * @param value value to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String word, @NonNull Text value) {
        checkFieldValidity(word, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(value, "value must not be null.");
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(word, "LessThan", FieldType.OBJECT_FIELD_TYPE_TEXT, value.get());

        return fieldLessThan(word);
    }

    /**
     * 参数小于等于某指定值
     *
     * @param fieldName 参数名
     * @param text      参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Text text) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(text, "value must not be null.");
        mFetchRequest.addSelectionArgs(text.get());
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT,
                text.get());

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Adds a condition that the specified field equals the given value.
     *
     *
     * @param name field name
     * @param text value to compare with
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String name, @NonNull Text text) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(text, "value must not be null.");
        mFetchRequest.addSelectionArgs(text.get());
        addQueryCondition(name, "EqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, text.get());

        return fieldEqualTo(name);
    }

    /**
     * 参数不等于某指定值
     *
     * @param name 参数名
     * @param text  参数值
     * @return CloudDBZoneQuery对象
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String name, @NonNull Text text) {
        checkFieldValidity(name, FieldType.OBJECT_FIELD_TYPE_TEXT);

        QueryValidator.checkNotNull(text, "value must not be null.");
        mFetchRequest.addSelectionArgs(text.get());
        addQueryCondition(name, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, text.get());

        return fieldNotEqualTo(name);
    }

    /**
     * Specifies the results to sort in ascending order based on a specified field.
     *
     *
     * @param fieldName specified field name
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> orderByAsc(@NonNull String fieldName) {
        // Sorting checks only that the field exists, not its type.
        checkFieldValidity(fieldName);
        addOrderByCondition(fieldName, "ASC");

        // 拼接 ORDER BY
        StringBuilder order = mFetchRequest.getOrder();
        // The first sort call opens the clause and later calls append with a comma, in call order.
        // orderByAsc("a") then orderByDesc("b") gives " order by a ASC ,b DESC ".
        if (isSorted) {
            order.append(',');
        } else {
            order.append(" order by ");
            isSorted = true;
        }
        order.append(fieldName);
        order.append(" ASC ");
        mFetchRequest.setOrder(order);
        return this;
    }

    /**
     * Specifies the results to sort in descending order based on a specified field.
     *
     *
     * @param column specified field name.
     * @return CloudDBZoneQuery object.
     */
    public CloudDBZoneQuery<T> orderByDesc(@NonNull String column) {
        checkFieldValidity(column);
        addOrderByCondition(column, "DESC");

        // 拼接 ORDER BY
        StringBuilder order = mFetchRequest.getOrder();
        // Shares isSorted with orderByAsc, so mixed ascending and descending calls form a single
        // order by clause.
        if (isSorted) {
            order.append(',');
        } else {
            order.append(" order by ");
            isSorted = true;
        }
        order.append(column);
        order.append(" DESC ");
        mFetchRequest.setOrder(order);
        return this;
    }

    public CloudDBZoneQuery(FetchRequest<T> fetchRequest, Class<T> claxx) {
        mFetchRequest = fetchRequest;
        mClazz = claxx;
        // Every builder call appends to queryConditions, so it must exist before any condition is
        // added.
        queryConditions = new ConditionList();
    }

    /**
     * 拼接 values
     *
     * @param values 查询值数组
     * @return 拼接后的String
     */
    private String buildFetchString(Object[] values) {
        // A null array yields an empty list, so the clause reads " IN  (  )".
        if (values == null) {
            return "";
        }
        // Strips the brackets from Arrays.toString, so "[1, 2, 3]" becomes "1, 2, 3". A null
        // element appears as the word null.
        String buildString = Arrays.toString(values);

        // 去掉 [ 与 ]
        return buildString.substring(1, buildString.length() - 1);
    }

    // 校验字段是否存在
    private Field checkFieldValidity(String fieldName) {
        QueryValidator.checkNotNull(fieldName, "fieldName must not be null.");
        try {
            // getDeclaredField sees only fields declared on mClazz itself, so fields inherited
            // from a superclass are rejected as non-existent.
            return mClazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException exception) {
            Log.e(TAG, "checkFieldValidity: The field name is null or does not exist.");
            // A missing field surfaces as IllegalArgumentException and is also logged.
            throw new IllegalArgumentException("The field name is null or does not exist.");
        }
    }

    // 校验字段类型是否数字类型
    private void checkNumericFieldTypeValidity(String fieldName) {
        Field field = checkFieldValidity(fieldName);
        String fieldTypeStr = field.getGenericType().toString();
        FieldType fieldType = QueryValidator.parseFieldType(fieldTypeStr);
        // Byte is not in this set, so a byte field cannot be averaged.
        boolean fieldIsNumber = fieldType == FieldType.OBJECT_FIELD_TYPE_SHORT || fieldType == FieldType.OBJECT_FIELD_TYPE_INT
                || fieldType == FieldType.OBJECT_FIELD_TYPE_LONG || fieldType == FieldType.OBJECT_FIELD_TYPE_FLOAT
                || fieldType == FieldType.OBJECT_FIELD_TYPE_DOUBLE;

        if (!fieldIsNumber) {
            Log.e(TAG, "checkNumericFieldTypeValidity: The field type mismatches the numeric type.");
            throw new IllegalArgumentException("The field type mismatches the numeric type.");
        }
    }

    // 校验字段类型是否是预期类型
    private void checkFieldValidity(String fieldName, FieldType fieldType) {
        Field field = checkFieldValidity(fieldName);
        String fieldTypeStr = field.getGenericType().toString();
        FieldType tempFieldType = QueryValidator.parseFieldType(fieldTypeStr);

        // The field's declared generic type is parsed to a FieldType and must equal the expected
        // one. An int field queried with a long value throws, with no widening.
        if (tempFieldType.getValue() != fieldType.getValue()) {
            throw new IllegalArgumentException("The field type mismatches the value type.");
        }
    }

    /**
     * Variant for conditions with no operand, such as IsNull, IsNotNull and Average.
     */
    private void addQueryCondition(String fieldName, String conditionType) {
        ConditionMap queryCondition = new ConditionMap();
        queryCondition.put("fieldName", fieldName);
        queryCondition.put("conditionType", conditionType);
        queryConditions.add(queryCondition);
    }

    /**
     * One map per condition holding the field name, field type, condition type and value. Maps are
     * appended in call order.
     */
    private void addQueryCondition(String fieldName, String conditionType, FieldType fieldType, Object value) {
        ConditionMap queryCondition = new ConditionMap();
        queryCondition.put("fieldName", fieldName);
        queryCondition.put("fieldType", fieldType);
        queryCondition.put("conditionType", conditionType);
        queryCondition.put("value", value);
        queryConditions.add(queryCondition);
    }

    /**
     * The limit condition has no fieldName. Its value is a nested map with "number" and, when
     * given, "offset".
     */
    private void addLimitCondition(int limit, int offset) {
        ConditionMap queryOffsetMap = new ConditionMap();
        queryOffsetMap.put("conditionType", "Limit");
        ConditionMap valuesMap = new ConditionMap();
        // INVALID_OFFSET means no offset key is written, so limit(n) stores only "number".
        if (offset != INVALID_OFFSET) {
            valuesMap.put("offset", offset);
        }
        valuesMap.put("number", limit);
        queryOffsetMap.put("value", valuesMap);

        queryConditions.add(queryOffsetMap);
    }

    /**
     * The sort direction string ("ASC" or "DESC") is stored as the value.
     */
    private void addOrderByCondition(String fieldName, String messageType) {
        ConditionMap orderMap = new ConditionMap();
        orderMap.put("fieldName", fieldName);
        orderMap.put("conditionType", "OrderBy");
        orderMap.put("value", messageType);
        queryConditions.add(orderMap);
    }

    /**
     * 拼接 'equalTo' 条件
     */
    private CloudDBZoneQuery<T> fieldEqualTo(String fieldName) {
        // Every condition is prefixed with " AND ", so the base SQL this appends to must already
        // end in a clause these can follow.
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" = ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    private CloudDBZoneQuery<T> fieldNotEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" != ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThan(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" < ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThanOrEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" <= ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThan(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" > ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    /**
     * 'in' 条件, 值已拼接为字符串
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, String str) {
        // Appends the prepared list verbatim. The caller supplies a literal value list, not
        // placeholders.
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" IN ");

        sqlRequest.append(" ( ");
        sqlRequest.append(str);
        sqlRequest.append(" )");
        mFetchRequest.setSqlRequest(sqlRequest);


        return this;
    }

    /**
     * 当 value 为 float 参数时, 'in' 进行特殊处理
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, Float[] valueArr) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" IN ");

        sqlRequest.append(" ( ");
        // One "?" per element, with each value added to the selection args in the same pass so
        // placeholders and args stay aligned. For {1.5f, 2.0f, 3.0f} the SQL gains " ( ? ,? ,? )"
        // and three float args in that order.
        int length = valueArr.length;
        for (int i = 0; i < length; ++i) {
            // floatValue() unboxes the element, so every array entry must be non-null.
            mFetchRequest.addSelectionArgs(valueArr[i].floatValue());
            if (i < length - 1) {
                sqlRequest.append("? ,");
            } else {
                sqlRequest.append("? )");
            }
        }
        // An empty array gets no placeholder, only the closing parenthesis: " IN  (  )".
        if (length == 0) {
            sqlRequest.append(" )");
        }
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    /**
     * 当 value 为 String 参数时, 'in' 进行特殊处理
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, String[] value) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" IN ");

        sqlRequest.append(" ( ");
        // Same placeholder scheme as the Float overload. For {"a", "b"} the SQL gains " ( ? ,? )"
        // and the args "a" then "b".
        int length = value.length;
        for (int i = 0; i < length; i++) {
            mFetchRequest.addSelectionArgs(value[i]);
            if (i < length - 1) {
                sqlRequest.append("? ,");
            } else {
                sqlRequest.append("? )");
            }
        }
        if (length == 0) {
            sqlRequest.append(" )");
        }
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThanOrEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" >= ? ");
        mFetchRequest.setSqlRequest(sqlRequest);

        return this;
    }
}
