/*
 * Renders MiniMessage text for the plugin. Each raw message is rewritten once into a cached
 * template, in which {key} markers become <key> tags and stray '<' characters are escaped. The
 * template is then deserialized with the caller's resolver plus a global prefix placeholder.
 * TextBuilder supplies caller resolvers, and sendMessage delivers the result only to Audience
 * senders. setDebug sets shared static state that is read only while a template is being prepared,
 * so messages already cached are not logged again.
 */
package lordalin.bonus.text;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lordalin.bonus.VSBonus;
import lordalin.bonus_libs.com.caffeine.cache.Cache;
import lordalin.bonus_libs.com.caffeine.cache.Caffeine;

public class TextService {
    private static final MiniMessage MM = MiniMessage.miniMessage();

    // Кэш подготовленных шаблонов, чтобы regex не выполнялся повторно
    private static final Cache<@NotNull String, @NotNull String> TEMPLATE_CACHE = Caffeine.newBuilder()
            .maximumSize(5000)
            .expireAfterAccess(30, TimeUnit.MINUTES)
            .build();

    /**
     * Only keys made of letters, digits and underscores are converted, so "{my key}" stays literal
     * text.
     */
    private static final Pattern BRACKET_PATTERN = Pattern.compile("\\{([a-zA-Z0-9_]+)}");
    // Паттерн для защиты от "рандомных" стрелок, например в "-> Text"
    // Он ищет <, за которым не следует тег (буквы, цифры, _, / или #, затем : или >)
    private static final Pattern NOT_A_TAG_PATTERN = Pattern.compile("<(?![/\\w#]+[:>])");

    private static boolean debugMode = false;
    private static Logger logger;

    // Метод для связи с конфигом
    public static void setDebug(boolean enabled, Logger pluginLogger) {
        debugMode = enabled;
        logger = pluginLogger;
    }


    public static Component parse(@Nullable String message, @NotNull TagResolver resolver) {
        if (message == null || message.trim().isEmpty()) return Component.empty();

        // prepareTemplate runs only on a cache miss, so the regex work and the debug log happen
        // once per distinct message until that entry is evicted.
        String template = TEMPLATE_CACHE.get(Objects.requireNonNull(message), TextService::prepareTemplate);

        // The prefix resolver is added on every parse, so <prefix>, or {prefix} after rewriting,
        // works in any message without the caller supplying it.
        TagResolver finalResolver = TagResolver.resolver(resolver, getGlobalResolver());

        return MM.deserialize(template, finalResolver);
    }


    public static Component parse(@Nullable String message) {
        return parse(message, TagResolver.empty());
    }


    public static void sendMessage(@Nullable Object sender, @Nullable String message) {
        sendMessage(sender, message, TagResolver.empty());
    }


    public static void sendMessage(@Nullable Object sender, @Nullable String message, @NotNull TagResolver resolver) {
        // Senders that are not an Audience are ignored silently.
        if (sender == null || message == null || message.trim().isEmpty()) return;

        if (sender instanceof Audience audience) {
            audience.sendMessage(parse(message, resolver));
        }
    }

    private static TagResolver getGlobalResolver() {
        try {
            VSBonus plugin = VSBonus.getInstance();
            // If the plugin instance, its message config or its Prefix is unavailable, or any
            // exception is thrown here, parsing continues with an empty resolver and no <prefix>
            // tag.
            if (plugin != null && plugin.getMessageConfig() != null) {
                String prefix = plugin.getMessageConfig().Prefix;
                if (prefix != null) {
                    return Placeholder.parsed("prefix", prefix);
                }
            }
        } catch (Exception ignored) {
            // Префикс недоступен — используем пустой резолвер
        }
        return TagResolver.empty();
    }


    private static String prepareTemplate(@NotNull String message) {
        long start = System.nanoTime();

        String processed = message;

        // 1. Маппинг {key} -> <key>
        // Вызывается один раз на шаблон, результат кэшируется.
        if (processed.contains("{")) {
            processed = BRACKET_PATTERN.matcher(processed).replaceAll(match -> "<" + match.group(1).toLowerCase(Locale.ROOT) + ">");
        }

        // 2. Защита от "кривых" тегов (например, -> текст)
        // Экранируем < в тексте, если за ним не следует тег
        if (processed.indexOf('<') != -1) {
            // This runs after the brace mapping so that the <key> tags produced there are
            // recognised as tags and not escaped.
            processed = NOT_A_TAG_PATTERN.matcher(processed).replaceAll("\\\\<");
        }

        if (debugMode && logger != null) {
            long duration = System.nanoTime() - start;
            // The single quotes are doubled because the text uses MessageFormat syntax, where a
            // lone quote starts a quoted section. {0}, {1} and {2} are the raw message, the
            // template and the elapsed nanoseconds.
            logger.log(Level.INFO, "[DEBUG] Template: ''{0}'' -> ''{1}'' ({2}ns)",
                    new Object[]{message, processed, duration});
        }

        return processed;
    }
}
