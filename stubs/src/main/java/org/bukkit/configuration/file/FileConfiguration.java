// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A plug-in's config.yml: the values of the file, and the plug-in's own defaults for keys that it lacks. */
public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();
    private boolean copyDefaults;

    public class Options {

        /** Whether saving writes the defaults of the keys that the file lacks. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    /** Reads the file where it exists, and the defaults where there are any. */
    public FileConfiguration(File file, URL defaultsFile) throws IOException {
        if (file.isFile()) {
            read(new FileInputStream(file), values);
        }
        if (defaultsFile != null) {
            read(defaultsFile.openStream(), defaults);
        }
    }

    private static void read(InputStream stream, Map<String, Object> into) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            Map<String, Object> read = new Yaml().load(reader);
            if (read != null) {
                into.putAll(read);
            }
        }
    }

    /**
     * Keys are flat here, whereas Bukkit reads the dots in a path as nested sections.
     */
    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    /** The number under the key, else its default's, else 0. */
    public int getInt(String path) {
        Object value = get(path);
        if (!(value instanceof Number)) {
            value = defaults.get(path);
        }
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * Null is kept as a value here, whereas Bukkit's set removes the key.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public Options options() {
        return options;
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(values, writer);
        }
    }
}
