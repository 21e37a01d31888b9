// Stand-in for the Bukkit API.
package org.bukkit.command;

public abstract class CommandSender {

    private final String name;
    public boolean op;

    protected CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Any permission reduces to op here, unlike Bukkit.
        return op;
    }

    public String getName() {
        return name;
    }
}
