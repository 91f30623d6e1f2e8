// Replaces okaeri-configs here (not the real library): turns file text into plain values and back.
package eu.okaeri.configs.configurer;

import java.util.Map;

public abstract class Configurer {

    /** Parses the file text into its top-level keys (an empty map for an empty file). */
    public abstract Map<String, Object> read(String text);

    /** Renders one top-level key and its plain value (map, list, scalar) as text ending with a line break. */
    public abstract String write(String key, Object value);
}
