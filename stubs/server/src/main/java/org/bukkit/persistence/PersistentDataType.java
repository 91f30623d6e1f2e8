// Part of the stand-in for the Paper server (not Paper): the kinds of value persistent data can hold.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<String, String> STRING = () -> String.class;
    PersistentDataType<Double, Double> DOUBLE = () -> Double.class;
    PersistentDataType<int[], int[]> INTEGER_ARRAY = () -> int[].class;

    Class<C> getComplexType();
}
