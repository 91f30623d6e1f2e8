// Replaces okaeri-configs here (not the real library): the keys an ObjectSerializer writes for one object.
package eu.okaeri.configs.serdes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SerializationData {

    private final ValueMapper mapper;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public SerializationData(ValueMapper mapper) {
        this.mapper = mapper;
    }

    /** Adds a key; the value is converted like a config field (enums by name, sections as maps...). */
    public void add(String key, Object value) {
        values.put(key, mapper.write(value));
    }

    /** Adds a list; the elements are converted by their own type, so {@code elementType} is not needed here. */
    public void addCollection(String key, Collection<?> value, Class<?> elementType) {
        values.put(key, mapper.write(value));
    }

    public Map<String, Object> asMap() {
        return values;
    }
}
