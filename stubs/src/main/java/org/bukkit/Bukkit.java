// Stand-in for the Bukkit API and the Minecraft server.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static Listener listener;

    public static Bukkit getServer() {
        return new Bukkit();
    }

    /**
     * Sends only to joined players, while Bukkit also prints broadcasts to the console.
     */
    public static void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    /**
     * Exact lookup here; Bukkit's getPlayer also matches name prefixes.
     */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * Keeps only the last listener and ignores the plugin, while Bukkit keeps all.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        Bukkit.listener = listener;
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static void main(String[] args) throws Exception {
        players.clear();
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.configFile = new File("plugins/" + description.getString("name"), "config.yml");
        plugin.reloadConfig();
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] line = console.nextLine().split(": ", 2);
            Player player = players.computeIfAbsent(line[0].replaceFirst("^op ", ""), Player::new);
            if (line[0].startsWith("op ")) {
                player.op = true;
            } else if (line[1].startsWith("/")) {
                String[] words = line[1].substring(1).split(" ");
                plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
                if (!event.isCancelled()) {
                    broadcastMessage("<" + line[0] + "> " + line[1]);
                }
            }
        }
        plugin.onDisable();
    }
}
