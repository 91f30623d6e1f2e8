// Replaces okaeri-configs here (not the real library): the keys an ObjectSerializer reads one object from.
package eu.okaeri.configs.serdes;

import java.util.List;
import java.util.Map;

import eu.okaeri.configs.schema.GenericsDeclaration;

public class DeserializationData {

    private final Map<?, ?> values;
    private final ValueMapper mapper;

    public DeserializationData(Map<?, ?> values, ValueMapper mapper) {
        this.values = values;
        this.mapper = mapper;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** The value of {@code key} converted to {@code type} (enums from their name, numbers widened or narrowed); null when missing. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        return (T) mapper.read(values.get(key), GenericsDeclaration.of(type));
    }

    /** The list under {@code key} with each element converted to {@code type}; null when missing. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAsList(String key, Class<T> type) {
        return (List<T>) mapper.read(values.get(key), GenericsDeclaration.of(List.class, type));
    }
}
