// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

    public File configFile;
    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public YamlConfiguration getConfig() {
        // Returns null before reloadConfig, whereas Bukkit loads the config on first call.
        return config;
    }

    public void reloadConfig() {
        config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
        config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try {
            config.save(configFile);
        } catch (IOException e) {
            // Bukkit logs save failures rather than throwing.
            throw new UncheckedIOException(e);
        }
    }
}
