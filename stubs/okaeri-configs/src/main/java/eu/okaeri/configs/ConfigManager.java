// Replaces okaeri-configs here (not the real library): creates a config object and runs its set-up.
package eu.okaeri.configs;

import java.lang.reflect.Constructor;

public final class ConfigManager {

    private ConfigManager() {
    }

    /** Creates {@code type} by its no-arg constructor and runs {@code initializer} on it. */
    public static <T extends OkaeriConfig> T create(Class<T> type, OkaeriConfigInitializer initializer) {
        T config;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            config = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName() + " (it needs a no-arg constructor)", e);
        }
        try {
            initializer.apply(config);
        } catch (Exception e) {
            throw new RuntimeException("Cannot set up " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
        return config;
    }
}
