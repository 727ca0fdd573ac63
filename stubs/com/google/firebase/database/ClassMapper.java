// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): converts between the app's values and
// objects and the in-memory tree, matching object fields to children by name (as the real CustomClassMapper does).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private ClassMapper() {
    }

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) children.put(String.valueOf(i), list.get(i));
        } else {
            try {
                // Every non-static, non-transient field is written, private ones included. The
                // real Firebase mapper serializes only public fields and public getters.
                for (Field field : fields(value.getClass())) children.put(field.getName(), field.get(value));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            Object child = toNode(entry.getValue());
            if (child != null) node.put(entry.getKey(), child);
        }
        return node.isEmpty() ? null : node;
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromNode(Object node, Class<T> type) {
        if (node == null) return null;
        if (type == Object.class || (Map.class.isAssignableFrom(type) && node instanceof Map)) return (T) toPlain(node);
        if (type == String.class && node instanceof String) return (T) node;
        if ((type == Boolean.class || type == boolean.class) && node instanceof Boolean) return (T) node;
        if (node instanceof Number) {
            Number number = (Number) node;
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(number.intValue());
            if (type == Long.class || type == long.class) return (T) Long.valueOf(number.longValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(number.doubleValue());
            if (type == Float.class || type == float.class) return (T) Float.valueOf(number.floatValue());
        }
        if (List.class.isAssignableFrom(type) && node instanceof Map) {
            List<Object> list = new ArrayList<>();
            for (Object child : ((Map<?, ?>) node).values()) list.add(toPlain(child));
            return (T) list;
        }
        if (!(node instanceof Map) || type.isPrimitive() || type.getName().startsWith("java.")) {
            // A plain RuntimeException is thrown here, where the real Firebase mapper throws
            // DatabaseException, which is a RuntimeException subclass.
            throw new RuntimeException("Failed to convert value of type " + node.getClass().getName()
                    + " to " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            Map<?, ?> children = (Map<?, ?>) node;
            for (Field field : fields(type)) {
                // Children with no field of the same name are skipped silently, where the real
                // mapper logs a warning.
                if (children.containsKey(field.getName())) {
                    // field.getType() loses generic arguments, so a List<Foo> field gets plain
                    // values. The real mapper builds Foo objects.
                    field.set(object, fromNode(children.get(field.getName()), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " can't be made from the database", e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
