// Replaces okaeri-configs here (not the real library): base class of a config; its public fields are the keys.
package eu.okaeri.configs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import eu.okaeri.configs.annotation.Comment;
import eu.okaeri.configs.configurer.Configurer;
import eu.okaeri.configs.serdes.OkaeriSerdesPack;
import eu.okaeri.configs.serdes.SerdesRegistry;
import eu.okaeri.configs.serdes.ValueMapper;

/**
 * A config's keys are its public, non-static, non-transient fields (superclass fields first), named by
 * {@code @CustomKey} or the field name. The state below is private, so it never becomes a key.
 */
public abstract class OkaeriConfig {

    private Configurer configurer;
    private File bindFile;
    private SerdesRegistry registry;

    public OkaeriConfig withConfigurer(Configurer configurer, OkaeriSerdesPack... packs) {
        this.configurer = configurer;
        for (OkaeriSerdesPack pack : packs) {
            withSerdesPack(pack);
        }
        return this;
    }

    public OkaeriConfig withSerdesPack(OkaeriSerdesPack pack) {
        pack.register(registry());
        return this;
    }

    public OkaeriConfig withBindFile(File file) {
        this.bindFile = file;
        return this;
    }

    /** Writes the file from the current values, only when it does not exist yet. */
    public OkaeriConfig saveDefaults() {
        if (!bindFile().exists()) {
            save();
        }
        return this;
    }

    /**
     * Reads the file into the fields; keys missing from the file keep their current values, unknown keys are
     * ignored. With {@code update}, saves afterwards so missing keys appear in the file. A missing file reads
     * as empty.
     */
    public OkaeriConfig load(boolean update) {
        File file = bindFile();
        if (file.exists()) {
            try {
                String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
                Map<String, Object> values = configurer().read(text);
                new ValueMapper(registry()).readSection(this, values);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + file, e);
            } catch (RuntimeException e) {
                throw new IllegalStateException("Cannot load " + file + ": " + e.getMessage(), e);
            }
        }
        if (update) {
            save();
        }
        return this;
    }

    /** Writes every key, each preceded by its {@code @Comment} lines, creating parent folders as needed. */
    public OkaeriConfig save() {
        File file = bindFile();
        Map<String, Object> values = new ValueMapper(registry()).writeSection(this);
        StringBuilder text = new StringBuilder();
        for (Field field : ValueMapper.keyFields(getClass())) {
            for (Comment comment : field.getAnnotationsByType(Comment.class)) {
                for (String line : comment.value()) {
                    text.append(commentLine(line)).append('\n');
                }
            }
            String key = ValueMapper.keyOf(field);
            text.append(configurer().write(key, values.get(key)));
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            Files.writeString(file.toPath(), text.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        }
        return this;
    }

    private static String commentLine(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return line;
        }
        return "# " + line;
    }

    private SerdesRegistry registry() {
        if (registry == null) {
            registry = new SerdesRegistry();
        }
        return registry;
    }

    private Configurer configurer() {
        if (configurer == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no configurer (call withConfigurer)");
        }
        return configurer;
    }

    private File bindFile() {
        if (bindFile == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no file (call withBindFile)");
        }
        return bindFile;
    }
}
