// Part of the stand-in for the Paper server (not Paper): filtering tab completions by what was typed.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {

    private StringUtil() {
    }

    public static <T extends Collection<? super String>> T copyPartialMatches(final String token,
            final Iterable<String> originals, final T collection) {
        // Arguments are not null-checked, unlike Bukkit.
        for (String option : originals) {
            if (option.regionMatches(true, 0, token, 0, token.length())) collection.add(option);
        }
        return collection;
    }
}
