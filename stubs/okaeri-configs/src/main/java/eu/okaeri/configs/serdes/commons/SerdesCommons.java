// Replaces okaeri-configs here (not the real library): the "commons" pack, empty because nothing here needs it.
package eu.okaeri.configs.serdes.commons;

import eu.okaeri.configs.serdes.OkaeriSerdesPack;
import eu.okaeri.configs.serdes.SerdesRegistry;

public class SerdesCommons implements OkaeriSerdesPack {

    @Override
    public void register(SerdesRegistry registry) {
    }
}
