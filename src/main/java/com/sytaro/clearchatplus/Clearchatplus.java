/*
 * A Bukkit plugin that clears everyone's chat, clears one player's chat, reloads its configuration
 * and toggles a server-wide chat mute. onEnable fills in missing config defaults and registers the
 * class as its own chat listener. onCommand handles all four commands, and the mute command flips
 * a shared flag that the chat listener reads on every message. Every text shown to players is
 * built as prefix + configured message + suffix, with & color codes translated.
 */
package com.sytaro.clearchatplus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Clearchatplus extends JavaPlugin implements Listener {

    /**
     * When true, chat messages from players without clearchatplus.mcbypass are cancelled. Only the
     * mc/mutechat command changes it, and it starts false on each enable.
     */
    public boolean chatsilenciado = false;

    @Override
    public void onEnable() {

        // Copies default values into the loaded config so that saveConfig writes any missing keys
        // to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        // Without this registration alHablar never runs, and muting would announce itself but
        // block nothing.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Read on every call, so edits picked up by reloadConfig apply to the next command.
        String prefix = getConfig().getString("config.prefix");
        String suffix = getConfig().getString("config.suffix");

        // Dispatch is on the alias the sender typed. An unmatched label does nothing and still
        // reaches the final return true.
        if (label.equalsIgnoreCase("cc") || label.equalsIgnoreCase("clearchat")) {
            if (!sender.hasPermission("clearchatplus.cc")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.nopermissions") + suffix));
                return true;
            }
            // i runs from 0 to 110 inclusive, so 111 blank lines are broadcast to push older
            // messages out of view.
            for (int i = 0; i <= 110; i++) {
                Bukkit.broadcastMessage(" ");

            }
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearchat-everybody").replaceAll("%player%", sender.getName()) + suffix));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearchat-success") + suffix));

        } else if (label.equalsIgnoreCase("ccr") || label.equalsIgnoreCase("clearchatreload")) {
            if (!sender.hasPermission("clearchatplus.reload")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.nopermissions") + suffix));
                return true;
            }
            // The confirmation below uses the reloaded message text, but prefix and suffix were
            // read before this reload.
            this.reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.reloadedmessage") + suffix));

        } else if (label.equalsIgnoreCase("mc") || label.equalsIgnoreCase("mutechat")) {
            if (!sender.hasPermission("clearchatplus.mc")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.nopermissions") + suffix));
                return true;
            }
            // Each call flips the state. Muted becomes unmuted and the reverse, with a matching
            // announcement.
            if (chatsilenciado == true) {
                chatsilenciado = false;
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.unmutechat-everybody").replaceAll("%player%", sender.getName()) + suffix));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.unmutechat-success") + suffix));
            } else {
                chatsilenciado = true;
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.mutechat-everybody").replaceAll("%player%", sender.getName()) + suffix));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.mutechat-success") + suffix));

            }


        } else if (label.equalsIgnoreCase("cpc") || label.equalsIgnoreCase("clearplayerchat")) {
            if (!sender.hasPermission("clearchatplus.cpc")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.nopermissions") + suffix));
                return true;
            }
            // Exactly one argument, the target's name, is required. Zero or two arguments show the
            // usage message.
            if (args.length != 1) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearplayerchat-usage") + suffix));
                return true;
            }
            // The check needs an online player whose name matches exactly.
            if (Bukkit.getServer().getPlayerExact(args[0]) == null) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearplayerchat-offline") + suffix));
                return true;
            }
            Player target = Bukkit.getPlayer(args[0]);
            // Sends the same 111 blank lines as the global clear, but only to the target.
            for (int i = 0; i <= 110; i++) {
                target.sendMessage(" ");
            }
            // %player% is replaced with the name of the sender who ran the command, not the
            // target.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearplayerchat").replaceAll("%player%", sender.getName()) + suffix));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("config.clearplayerchat-success")
                    .replaceAll("%player%", sender.getName()) + suffix));

        }

        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }

    /**
     * Runs for every chat message. Cancelling the event keeps the message from being delivered,
     * and the speaker alone is told the chat is muted.
     */
    @EventHandler
    public void alHablar(AsyncPlayerChatEvent e) {

        String prefix = getConfig().getString("config.prefix");
        String suffix = getConfig().getString("config.suffix");

        if (chatsilenciado == true) {
            // Players with the bypass permission fall through this empty branch, so their messages
            // go through normally.
            if (e.getPlayer().hasPermission("clearchatplus.mcbypass")) {
            } else {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
                        prefix + getConfig().getString("config.chatismuted") + suffix));
            }
        }
    }
}
