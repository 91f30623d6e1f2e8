// Replaces okaeri-configs here (not the real library): a type with its generic arguments, e.g. Map<K, V>.
package eu.okaeri.configs.schema;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public final class GenericsDeclaration {

    private static final GenericsDeclaration OBJECT = new GenericsDeclaration(Object.class, List.of());

    private final Class<?> type;
    private final List<GenericsDeclaration> subtypes;

    private GenericsDeclaration(Class<?> type, List<GenericsDeclaration> subtypes) {
        this.type = type;
        this.subtypes = subtypes;
    }

    /** From a reflected type (e.g. {@code Field.getGenericType()}); type variables count as Object. */
    public static GenericsDeclaration of(Type type) {
        if (type instanceof Class<?> raw) {
            return new GenericsDeclaration(raw, List.of());
        }
        if (type instanceof ParameterizedType parameterized) {
            List<GenericsDeclaration> arguments = new ArrayList<>();
            for (Type argument : parameterized.getActualTypeArguments()) {
                arguments.add(of(argument));
            }
            return new GenericsDeclaration((Class<?>) parameterized.getRawType(), arguments);
        }
        if (type instanceof WildcardType wildcard) {
            return of(wildcard.getUpperBounds()[0]);
        }
        return OBJECT;
    }

    /** A class with plain class arguments, e.g. {@code of(List.class, String.class)}. */
    public static GenericsDeclaration of(Class<?> type, Class<?>... arguments) {
        List<GenericsDeclaration> subtypes = new ArrayList<>();
        for (Class<?> argument : arguments) {
            subtypes.add(of((Type) argument));
        }
        return new GenericsDeclaration(type, subtypes);
    }

    public Class<?> getType() {
        return type;
    }

    /** The generic argument at {@code index}, or Object when the type was declared without it. */
    public GenericsDeclaration getSubtype(int index) {
        return index < subtypes.size() ? subtypes.get(index) : OBJECT;
    }
}
