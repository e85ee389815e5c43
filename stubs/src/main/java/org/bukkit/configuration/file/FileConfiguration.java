// Stand-in for Bukkit, not the real API.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public record FileConfiguration(Map<?, ?> root) {

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        // A non-string value throws here; Bukkit returns its toString instead.
        return (String) get(path);
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? (List<String>) list : List.of();
    }

    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }
}
