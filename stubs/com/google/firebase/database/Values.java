// Part of the Firebase Realtime Database stand-in: turns written objects into tree values and tree
// values back into the requested classes, and defines the key order.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    private Values() {
    }

    /** Keys that are 32-bit integers come first in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    /** A leaf (String, Long, Double, Boolean), a map of children, or null for nothing. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else {
            // A POJO: each public no-argument getter getXyz() gives the child "xyz".
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                // Only getXyz getters are read, and public fields are skipped; the real Firebase
                // mapper also reads isXyz getters and public fields.
                if (!name.startsWith("get") || name.length() == 3 || m.getParameterTypes().length != 0
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                        || m.getReturnType() == void.class) continue;
                try {
                    m.setAccessible(true);
                    put(map, Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(m.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object node, Class<T> type) {
        return (T) convert(node, type);
    }

    private static Object convert(Object node, Class<?> type) {
        if (node == null) return null;
        if (type == String.class) {
            if (node instanceof Map) throw mismatch(node, type);
            // A number or Boolean is turned into its string here, where the real Firebase mapper
            // throws for any non-String value.
            return node.toString();
        }
        if (type == Object.class) return plain(node);
        if (type == Boolean.class || type == boolean.class) {
            if (node instanceof Boolean) return node;
            throw mismatch(node, type);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            if (!(node instanceof Number)) throw mismatch(node, type);
            Number n = (Number) node;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            throw mismatch(node, type);
        }
        if (!(node instanceof Map)) throw mismatch(node, type);
        if (Map.class.isAssignableFrom(type)) return plain(node);
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                // Children are written straight into the fields with the same name, private ones
                // included, and setters are bypassed; the real Firebase mapper calls a class's
                // setters where it has them.
                Field field = findField(type, (String) e.getKey());
                if (field == null) continue;
                Object value = convert(e.getValue(), field.getType());
                if (value == null && field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Conversion failures surface as IllegalArgumentException, where the real Firebase
            // mapper throws DatabaseException.
            throw new IllegalArgumentException("Cannot build " + type.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A mutable copy for callers asking for Object or Map. */
    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), plain(e.getValue()));
        return copy;
    }

    private static IllegalArgumentException mismatch(Object node, Class<?> type) {
        return new IllegalArgumentException("Failed to convert a value of type "
                + node.getClass().getName() + " to " + type.getName());
    }
}
