// Replaces okaeri-configs here (not the real library): writes a custom type as a map of keys and reads it back.
package eu.okaeri.configs.serdes;

import eu.okaeri.configs.schema.GenericsDeclaration;

public interface ObjectSerializer<T> {

    boolean supports(Class<? super T> type);

    void serialize(T object, SerializationData data, GenericsDeclaration generics);

    T deserialize(DeserializationData data, GenericsDeclaration generics);
}
