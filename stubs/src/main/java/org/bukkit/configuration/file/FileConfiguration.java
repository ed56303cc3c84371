// Stand-in for Bukkit's FileConfiguration: the values of a YAML file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration(File file) throws IOException {
		Map<String, Object> loaded = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
		if (loaded != null) values.putAll(loaded);
	}
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}
	/**
	 * A dotted path is one flat key here, where Bukkit's set makes nested sections.
	 */
	public void set(String path, Object value) { values.put(path, value); }
	public String getString(String path) { return getString(path, null); }
	public String getString(String path, String def) { Object value = values.get(path); return value == null ? def : value.toString(); }
	public int getInt(String path) { Object value = values.get(path); return value instanceof Number ? ((Number) value).intValue() : 0; }
}
