// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.configuration.file;

import java.util.Map;

/** A YAML file's contents, read by dotted paths. */
public class FileConfiguration {
    private final Map<?, ?> root;

    public FileConfiguration(Map<?, ?> root) {
        this.root = root == null ? Map.of() : root;
    }

    /** A dotted path such as messages.not_owner; def when the path is absent. */
    public String getString(String path, String def) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        return value == null ? def : String.valueOf(value);
    }
}
