// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): a zone holding its objects in memory. Upsert and
// delete go by the object type's primary key; executeQuery evaluates the query's recorded queryConditions on the
// stored objects of the query's class: every field condition ANDed, then OrderBy, then Limit/offset.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ConditionList;
import unnamed.ConditionMap;

public class CloudDBZone {
    private final AGConnectCloudDB cloudDB;
    private final Map<Class<?>, List<CloudDBZoneObject>> objects = new HashMap<>();

    CloudDBZone(AGConnectCloudDB cloudDB) {
        this.cloudDB = cloudDB;
    }

    public <T extends CloudDBZoneObject> CloudDBZoneTask<Integer> executeUpsert(T object) {
        return executeUpsert(Collections.singletonList(object));
    }

    public synchronized <T extends CloudDBZoneObject> CloudDBZoneTask<Integer> executeUpsert(List<T> objectList) {
        try {
            for (T object : objectList) {
                checkObjectType(object.getClass());
            }
        } catch (AGConnectCloudDBException e) {
            return new CloudDBZoneTask<>(null, e);
        }
        for (T object : objectList) {
            List<CloudDBZoneObject> stored = objectsOf(object.getClass());
            int index = indexOf(stored, object);
            if (index < 0) {
                stored.add(object);
            } else {
                stored.set(index, object);
            }
        }
        return new CloudDBZoneTask<>(objectList.size(), null);
    }

    public <T extends CloudDBZoneObject> CloudDBZoneTask<Integer> executeDelete(T object) {
        return executeDelete(Collections.singletonList(object));
    }

    public synchronized <T extends CloudDBZoneObject> CloudDBZoneTask<Integer> executeDelete(List<T> objectList) {
        int count = 0;
        for (T object : objectList) {
            List<CloudDBZoneObject> stored = objectsOf(object.getClass());
            int index = indexOf(stored, object);
            if (index >= 0) {
                stored.remove(index);
                count++;
            }
        }
        return new CloudDBZoneTask<>(count, null);
    }

    /**
     * The policy is ignored in this stub, and every query reads the in-memory objects, whereas the
     * SDK uses it to choose between the cloud and the local cache.
     */
    public synchronized <T extends CloudDBZoneObject> CloudDBZoneTask<CloudDBZoneSnapshot<T>> executeQuery(
            CloudDBZoneQuery<T> query, CloudDBZoneQuery.CloudDBZoneQueryPolicy policy) {
        List<T> result = new ArrayList<>();
        try {
            checkObjectType(query.mClazz);
            for (CloudDBZoneObject object : objectsOf(query.mClazz)) {
                if (matches(object, query.queryConditions)) {
                    result.add(query.mClazz.cast(object));
                }
            }
        } catch (AGConnectCloudDBException e) {
            return new CloudDBZoneTask<>(null, e);
        }
        sort(result, query.queryConditions);
        return new CloudDBZoneTask<>(new CloudDBZoneSnapshot<>(limit(result, query.queryConditions)), null);
    }

    private void checkObjectType(Class<?> clazz) throws AGConnectCloudDBException {
        if (!cloudDB.hasObjectType(clazz)) {
            throw new AGConnectCloudDBException("Object type is not created: " + clazz.getSimpleName());
        }
    }

    private List<CloudDBZoneObject> objectsOf(Class<?> clazz) {
        List<CloudDBZoneObject> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            objects.put(clazz, list);
        }
        return list;
    }

    // Same primary key; an object type without @PrimaryKeys matches only the same object.
    private static int indexOf(List<CloudDBZoneObject> stored, CloudDBZoneObject object) {
        PrimaryKeys keys = object.getClass().getAnnotation(PrimaryKeys.class);
        for (int i = 0; i < stored.size(); i++) {
            if (keys == null ? stored.get(i) == object : sameKeys(stored.get(i), object, keys.value())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameKeys(Object a, Object b, String[] keys) {
        for (String key : keys) {
            if (!Objects.equals(readField(a, key), readField(b, key))) {
                return false;
            }
        }
        return true;
    }

    // A Text field is read as its string.
    private static Object readField(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);
            return value instanceof Text ? ((Text) value).get() : value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("The field name is null or does not exist.", e);
        }
    }

    private static boolean matches(CloudDBZoneObject object, ConditionList conditions) throws AGConnectCloudDBException {
        for (ConditionMap condition : conditions) {
            String conditionType = (String) condition.get("conditionType");
            if (conditionType.equals("OrderBy") || conditionType.equals("Limit") || conditionType.equals("Average")) {
                continue;
            }
            Object fieldValue = readField(object, (String) condition.get("fieldName"));
            if (!matches(conditionType, fieldValue, condition.get("value"))) {
                return false;
            }
        }
        return true;
    }

    // As in SQL, a comparison with a null field or value does not match.
    private static boolean matches(String conditionType, Object fieldValue, Object value) throws AGConnectCloudDBException {
        if (conditionType.equals("IsNull")) {
            return fieldValue == null;
        }
        if (conditionType.equals("IsNotNull")) {
            return fieldValue != null;
        }
        if (fieldValue == null || value == null) {
            return false;
        }
        switch (conditionType) {
            case "EqualTo":
                return compare(fieldValue, value) == 0;
            case "NotEqualTo":
                return compare(fieldValue, value) != 0;
            case "LessThan":
                return compare(fieldValue, value) < 0;
            case "LessThanOrEqualTo":
                return compare(fieldValue, value) <= 0;
            case "GreaterThan":
                return compare(fieldValue, value) > 0;
            case "GreaterThanOrEqualTo":
                return compare(fieldValue, value) >= 0;
            case "BeginWith":
                return fieldValue.toString().startsWith((String) value);
            case "Contain":
                return fieldValue.toString().contains((String) value);
            case "EndWith":
                return fieldValue.toString().endsWith((String) value);
            case "In":
                for (Object element : (Object[]) value) {
                    if (element != null && compare(fieldValue, element) == 0) {
                        return true;
                    }
                }
                return false;
            default:
                throw new AGConnectCloudDBException("Unknown condition type: " + conditionType);
        }
    }

    // The query builder lets a field be compared only with a value of its own type.
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }

    // OrderBy conditions in the order given, the first one the primary key; nulls sort first, as in SQL ASC.
    private static <T> void sort(List<T> result, ConditionList conditions) {
        final List<ConditionMap> orders = new ArrayList<>();
        for (ConditionMap condition : conditions) {
            if ("OrderBy".equals(condition.get("conditionType"))) {
                orders.add(condition);
            }
        }
        if (orders.isEmpty()) {
            return;
        }
        Collections.sort(result, new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                for (ConditionMap order : orders) {
                    String fieldName = (String) order.get("fieldName");
                    Object a = readField(left, fieldName);
                    Object b = readField(right, fieldName);
                    int c = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : CloudDBZone.compare(a, b));
                    if (c != 0) {
                        return "DESC".equals(order.get("value")) ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    // The last Limit condition counts: skip its offset, then keep its number of objects.
    private static <T> List<T> limit(List<T> result, ConditionList conditions) {
        ConditionMap limit = null;
        for (ConditionMap condition : conditions) {
            if ("Limit".equals(condition.get("conditionType"))) {
                limit = (ConditionMap) condition.get("value");
            }
        }
        if (limit == null) {
            return result;
        }
        int from = limit.containsKey("offset") ? Math.min((Integer) limit.get("offset"), result.size()) : 0;
        int to = Math.min(from + (Integer) limit.get("number"), result.size());
        return result.subList(from, to);
    }
}
