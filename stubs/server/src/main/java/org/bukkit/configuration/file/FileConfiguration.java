// Part of the stand-in for the Paper server (not Paper): a plug-in's config.yml, read by dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<?, ?> root;

    public FileConfiguration(final Map<?, ?> root) {
        this.root = root;
    }

    public Object get(final String path) {
        Object current = root;
        for (final String part : path.split("\\.")) {
            if (!(current instanceof Map<?, ?> map)) return null;
            current = map.get(part);
        }
        return current;
    }

    public boolean getBoolean(final String path, final boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }
}
