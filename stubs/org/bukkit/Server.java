// Stand-in server and scheduler: loads the plug-in that plugin.yml names, runs its main-thread tasks
// and logs the commands dispatched to it, as it can't run Minecraft's; "stop" ends it.
package org.bukkit;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private boolean running = true;

    public static void main(String[] args) throws Exception {
        Properties yml = new Properties(); // reads plugin.yml's plain "key: value" lines
        yml.load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = yml.getProperty("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
        plugin.init(new File(args.length > 0 ? args[0] : ".", "plugins/" + name), Logger.getLogger(name));
        Server server = Bukkit.server = new Server();
        plugin.onEnable();
        while (server.running) {
            server.tasks.take().run();
        }
        plugin.onDisable();
    }

    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        Logger.getLogger("Server").info("Dispatched: " + commandLine);
        running = !commandLine.equals("stop");
    }
}
