// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the field types a query condition names.
package com.huawei.agconnect.cloud.database;

public enum FieldType {
    OBJECT_FIELD_TYPE_BOOLEAN(1),
    OBJECT_FIELD_TYPE_FLOAT(2),
    OBJECT_FIELD_TYPE_DOUBLE(3),
    OBJECT_FIELD_TYPE_LONG(4),
    OBJECT_FIELD_TYPE_SHORT(5),
    OBJECT_FIELD_TYPE_BYTE(6),
    OBJECT_FIELD_TYPE_INT(7),
    OBJECT_FIELD_TYPE_STRING(8),
    OBJECT_FIELD_TYPE_TEXT(9),
    OBJECT_FIELD_TYPE_DATE(10);

    private final int value;

    FieldType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
