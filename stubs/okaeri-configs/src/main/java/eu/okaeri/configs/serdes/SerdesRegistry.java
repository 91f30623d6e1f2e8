// Replaces okaeri-configs here (not the real library): the serializers registered on one config.
package eu.okaeri.configs.serdes;

import java.util.ArrayList;
import java.util.List;

public class SerdesRegistry {

    private final List<ObjectSerializer<?>> serializers = new ArrayList<>();

    public void register(ObjectSerializer<?> serializer) {
        serializers.add(serializer);
    }

    /** The serializer supporting {@code type}, the latest registered first; null when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ObjectSerializer<Object> find(Class<?> type) {
        for (int i = serializers.size() - 1; i >= 0; i--) {
            ObjectSerializer serializer = serializers.get(i);
            if (serializer.supports(type)) {
                return serializer;
            }
        }
        return null;
    }
}
