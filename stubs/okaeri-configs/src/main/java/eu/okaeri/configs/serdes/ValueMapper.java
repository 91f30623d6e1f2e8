// Replaces okaeri-configs here (not the real library): converts field values to plain YAML values and back.
package eu.okaeri.configs.serdes;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import eu.okaeri.configs.OkaeriConfig;
import eu.okaeri.configs.annotation.CustomKey;
import eu.okaeri.configs.schema.GenericsDeclaration;

/**
 * Plain values are what SnakeYAML reads and writes: String, Number, Boolean, List, Map. Enums go by name,
 * OkaeriConfig sections and serializer-supported types become maps. Supported field types: String, boolean,
 * int, long, double (and boxes), enums, List, Map, OkaeriConfig sections, serializer-supported types.
 */
public final class ValueMapper {

    private final SerdesRegistry registry;

    public ValueMapper(SerdesRegistry registry) {
        this.registry = registry;
    }

    /** The key fields of a config class: public, non-static, non-transient, superclass fields first. */
    public static List<Field> keyFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        if (type == null || type == OkaeriConfig.class || type == Object.class) {
            return fields;
        }
        fields.addAll(keyFields(type.getSuperclass()));
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                    && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String keyOf(Field field) {
        CustomKey key = field.getAnnotation(CustomKey.class);
        return key != null ? key.value() : field.getName();
    }

    /** The config's keys and their plain values, in field order. */
    public Map<String, Object> writeSection(OkaeriConfig config) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : keyFields(config.getClass())) {
            String key = keyOf(field);
            try {
                values.put(key, write(field.get(config)));
            } catch (IllegalAccessException | RuntimeException e) {
                throw new IllegalArgumentException("'" + key + "': " + e.getMessage(), e);
            }
        }
        return values;
    }

    /** Sets the fields whose keys are present in {@code values}; the others keep their values. */
    public void readSection(OkaeriConfig config, Map<?, ?> values) {
        for (Field field : keyFields(config.getClass())) {
            String key = keyOf(field);
            if (!values.containsKey(key)) {
                continue;
            }
            try {
                Object value = read(values.get(key), GenericsDeclaration.of(field.getGenericType()));
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(config, value);
                }
            } catch (IllegalAccessException | RuntimeException e) {
                throw new IllegalArgumentException("'" + key + "': " + e.getMessage(), e);
            }
        }
    }

    /** A field value as a plain value. */
    public Object write(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum<?> constant) {
            return constant.name();
        }
        if (value instanceof OkaeriConfig section) {
            return writeSection(section);
        }
        ObjectSerializer<Object> serializer = registry.find(value.getClass());
        if (serializer != null) {
            SerializationData data = new SerializationData(this);
            serializer.serialize(value, data, GenericsDeclaration.of(value.getClass()));
            return data.asMap();
        }
        if (value instanceof Collection<?> collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : collection) {
                list.add(write(element));
            }
            return list;
        }
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            map.forEach((key, element) -> out.put(write(key), write(element)));
            return out;
        }
        throw new IllegalArgumentException("cannot write a " + value.getClass().getName() + " (no serializer supports it)");
    }

    /** A plain value converted to the declared type; null stays null. */
    @SuppressWarnings("unchecked")
    public Object read(Object raw, GenericsDeclaration generics) {
        Class<?> type = boxed(generics.getType());
        if (raw == null || type == Object.class) {
            return raw;
        }
        if (type == String.class) {
            return scalar(raw, type).toString();
        }
        if (Number.class.isAssignableFrom(type)) {
            return number(raw, type);
        }
        if (type == Boolean.class) {
            // Only an actual YAML boolean is accepted in this stub; okaeri-configs also converts a
            // string such as "true".
            if (raw instanceof Boolean) {
                return raw;
            }
            throw new IllegalArgumentException("expected true or false, got " + describe(raw));
        }
        if (type.isEnum()) {
            String name = scalar(raw, type).toString().trim();
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equalsIgnoreCase(name)) {
                    return constant;
                }
            }
            throw new IllegalArgumentException("unknown " + type.getSimpleName() + " '" + name + "'");
        }
        if (OkaeriConfig.class.isAssignableFrom(type)) {
            OkaeriConfig section = (OkaeriConfig) newInstance(type);
            readSection(section, map(raw, type));
            return section;
        }
        ObjectSerializer<Object> serializer = registry.find(type);
        if (serializer != null) {
            return serializer.deserialize(new DeserializationData(map(raw, type), this), generics);
        }
        if (Collection.class.isAssignableFrom(type)) {
            if (!(raw instanceof Collection<?> elements)) {
                throw new IllegalArgumentException("expected a list, got " + describe(raw));
            }
            Collection<Object> out = (Collection<Object>) newContainer(type, ArrayList.class);
            for (Object element : elements) {
                out.add(read(element, generics.getSubtype(0)));
            }
            return out;
        }
        if (Map.class.isAssignableFrom(type)) {
            Map<Object, Object> out = (Map<Object, Object>) newContainer(type, LinkedHashMap.class);
            map(raw, type).forEach((key, element) ->
                    out.put(read(key, generics.getSubtype(0)), read(element, generics.getSubtype(1))));
            return out;
        }
        if (type.isInstance(raw)) {
            return raw;
        }
        throw new IllegalArgumentException("cannot read a " + type.getName() + " from " + describe(raw));
    }

    private static Object scalar(Object raw, Class<?> type) {
        if (raw instanceof Map || raw instanceof Collection) {
            throw new IllegalArgumentException("expected a " + type.getSimpleName() + ", got " + describe(raw));
        }
        return raw;
    }

    private static Map<?, ?> map(Object raw, Class<?> type) {
        if (!(raw instanceof Map<?, ?> map)) {
            throw new IllegalArgumentException("expected a section of keys for " + type.getSimpleName() + ", got " + describe(raw));
        }
        return map;
    }

    private static Object number(Object raw, Class<?> type) {
        // Only a value read as a number is accepted here, whereas okaeri-configs' default serdes
        // also turn numeric strings into numbers.
        if (!(raw instanceof Number number)) {
            throw new IllegalArgumentException("expected a number, got " + describe(raw));
        }
        if (type == Integer.class) return number.intValue();
        if (type == Long.class) return number.longValue();
        if (type == Double.class) return number.doubleValue();
        throw new IllegalArgumentException("unsupported number type " + type.getSimpleName());
    }

    private static Object newContainer(Class<?> declared, Class<?> fallback) {
        boolean concrete = !declared.isInterface() && !Modifier.isAbstract(declared.getModifiers());
        return newInstance(concrete ? declared : fallback);
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName() + " (it needs a no-arg constructor)", e);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        // Float, short, byte and char fields throw in this stub, while okaeri-configs supports
        // them.
        throw new IllegalArgumentException("unsupported type " + type);
    }

    private static String describe(Object raw) {
        if (raw instanceof Map) return "a section";
        if (raw instanceof Collection) return "a list";
        return "'" + raw + "'";
    }
}
