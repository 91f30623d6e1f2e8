// Replaces okaeri-configs here (not the real library): a set of serializers added to a config at once.
package eu.okaeri.configs.serdes;

@FunctionalInterface
public interface OkaeriSerdesPack {

    void register(SerdesRegistry registry);
}
