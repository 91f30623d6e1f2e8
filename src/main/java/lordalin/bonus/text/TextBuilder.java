/*
 * Collects placeholder-to-value pairs, turns them into a MiniMessage TagResolver, and passes a
 * message with that resolver to TextService.parse for rendering or sending to an Audience. Keys
 * may be written with or without braces. They are normalized to lower case so they match the tags
 * that TextService makes from {key} markers.
 */
package lordalin.bonus.text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextBuilder {

    private final Map<String, Object> replacements = new HashMap<>();

    private TextBuilder() {}

    public static TextBuilder create() {
        return new TextBuilder();
    }

    public static TextBuilder of(String placeholder, Object value) {
        return new TextBuilder().add(placeholder, value);
    }

    public TextBuilder add(@NotNull String placeholder, @Nullable Object value) {
        // A null value is stored as an empty string, so its placeholder still resolves and renders
        // as nothing rather than as the text "null".
        replacements.put(placeholder, value != null ? value : "");
        return this;
    }

    public TagResolver createResolver() {
        if (replacements.isEmpty()) return TagResolver.empty();

        TagResolver.Builder builder = TagResolver.builder();

        for (Map.Entry<String, Object> entry : replacements.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            String cleanKey = cleanKey(key);

            // Components are inserted unchanged. Any other value goes through String.valueOf and
            // Placeholder.parsed, so MiniMessage tags inside it are interpreted: a value "<red>5"
            // renders in red.
            if (value instanceof Component comp) {
                builder.resolver(Placeholder.component(cleanKey, comp));
            } else {
                builder.resolver(Placeholder.parsed(cleanKey, String.valueOf(value)));
            }
        }
        return builder.build();
    }

    /**
     * Вспомогательный метод для нормализации ключей.
     * "{name}" -> "name"
     * "name" -> "name"
     * "{ name }" -> " name " (здесь логика простая, но работает для стандартных случаев)
     */
    private String cleanKey(String key) {
        String clean;
        // Only an outer pair of braces is stripped here, e.g. "{Player}" -> "player". Other keys
        // lose every brace, so "a{b}" -> "ab".
        if (key.length() > 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            clean = key.substring(1, key.length() - 1);
        } else {
            clean = key.replace("{", "").replace("}", "");
        }
        return clean.toLowerCase(Locale.ROOT);
    }

    public Component parse(String message) {
        return TextService.parse(message, createResolver());
    }

    public void sendTo(@NotNull Audience sender, String message) {
        // Null or empty messages send nothing. A message of only spaces still reaches parse, which
        // returns an empty component for it.
        if (message == null || message.isEmpty()) return;
        sender.sendMessage(parse(message));
    }
}
