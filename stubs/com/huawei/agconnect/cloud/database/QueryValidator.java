// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the checks CloudDBZoneQuery makes.
package com.huawei.agconnect.cloud.database;

public class QueryValidator {

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    // typeName is Field.getGenericType().toString(), e.g. "int" or "class java.lang.Integer".
    public static FieldType parseFieldType(String typeName) {
        switch (typeName) {
            case "boolean":
            case "class java.lang.Boolean":
                return FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
            case "float":
            case "class java.lang.Float":
                return FieldType.OBJECT_FIELD_TYPE_FLOAT;
            case "double":
            case "class java.lang.Double":
                return FieldType.OBJECT_FIELD_TYPE_DOUBLE;
            case "long":
            case "class java.lang.Long":
                return FieldType.OBJECT_FIELD_TYPE_LONG;
            case "short":
            case "class java.lang.Short":
                return FieldType.OBJECT_FIELD_TYPE_SHORT;
            case "byte":
            case "class java.lang.Byte":
                return FieldType.OBJECT_FIELD_TYPE_BYTE;
            case "int":
            case "class java.lang.Integer":
                return FieldType.OBJECT_FIELD_TYPE_INT;
            case "class java.lang.String":
                return FieldType.OBJECT_FIELD_TYPE_STRING;
            case "class com.huawei.agconnect.cloud.database.Text":
                return FieldType.OBJECT_FIELD_TYPE_TEXT;
            case "class java.util.Date":
                return FieldType.OBJECT_FIELD_TYPE_DATE;
            default:
                throw new IllegalArgumentException("The field type is not supported: " + typeName);
        }
    }
}
