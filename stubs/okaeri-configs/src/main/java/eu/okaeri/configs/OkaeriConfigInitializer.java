// Replaces okaeri-configs here (not the real library): the set-up step passed to ConfigManager.create.
package eu.okaeri.configs;

@FunctionalInterface
public interface OkaeriConfigInitializer {

    void apply(OkaeriConfig it) throws Exception;
}
