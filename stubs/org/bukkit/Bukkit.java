// Stand-in for Bukkit's static access point: hands out the stand-in server, which is its own scheduler.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
    static Server server;
    private static final CommandSender console = new CommandSender() {
    };

    public static Server getServer() {
        return server;
    }

    public static Server getScheduler() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}
