// Replaces okaeri-configs here (not the real library): reads and writes config files as YAML with SnakeYAML.
package eu.okaeri.configs.yaml.snakeyaml;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import eu.okaeri.configs.configurer.Configurer;

public class YamlSnakeYamlConfigurer extends Configurer {

    private final Yaml yaml;

    public YamlSnakeYamlConfigurer(Yaml yaml) {
        this.yaml = yaml;
    }

    @Override
    public Map<String, Object> read(String text) {
        Object root = yaml.load(text);
        Map<String, Object> values = new LinkedHashMap<>();
        if (root == null) {
            return values;
        }
        if (!(root instanceof Map<?, ?> map)) {
            throw new IllegalArgumentException("the top level of the file is not a map of keys");
        }
        map.forEach((key, value) -> values.put(String.valueOf(key), value));
        return values;
    }

    @Override
    public String write(String key, Object value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put(key, value);
        return yaml.dump(entry);
    }
}
