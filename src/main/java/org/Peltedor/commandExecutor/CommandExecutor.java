package org.Peltedor.commandExecutor;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class CommandExecutor extends JavaPlugin {
    private Path commandsFile;
    private Thread watcherThread;
    private volatile boolean running = true;

    @Override
    public void onEnable() {
        // Initialize the commands.txt file path and ensure directory exists
        commandsFile = getDataFolder().toPath().resolve("commands.txt");
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }
        try {
            if (!commandsFile.toFile().exists()) {
                commandsFile.toFile().createNewFile();
            }
        } catch (IOException e) {
            // The watcher still starts after this failure.
            getLogger().severe("Could not create commands.txt: " + e.getMessage());
        }

        // Start the watcher thread
        watcherThread = new Thread(this::watchCommandsFile, "CommandsFileWatcher");
        watcherThread.start();

        getLogger().info("CommandExecutor plugin has been enabled.");
    }

    private void watchCommandsFile() {
        try (WatchService watchService = FileSystems.getDefault().newWatchService()) {
            Path dir = commandsFile.getParent();
            // Only a directory can be registered, so events arrive for every file in it and are
            // filtered by name below.
            dir.register(watchService, StandardWatchEventKinds.ENTRY_MODIFY);
            while (running) {
                // Only onDisable's interrupt can wake a blocked take(). The running flag alone
                // never ends the wait; the resulting InterruptedException ends the watcher quietly.
                WatchKey key = watchService.take(); // Blocks until an event occurs
                for (WatchEvent<?> event : key.pollEvents()) {
                    Path changed = dir.resolve((Path) event.context());
                    if (changed.getFileName().equals(commandsFile.getFileName())) {
                        processCommands();
                    }
                }
                // Without reset the key stops queuing events and the loop blocks forever.
                key.reset();
            }
        } catch (InterruptedException e) {
            // onDisable asked the watcher to end: nothing to report.
        } catch (Exception e) {
            getLogger().severe("Error watching commands.txt: " + e.getMessage());
        }
    }

    private synchronized void processCommands() {
        try {
            List<String> commands = Files.readAllLines(commandsFile);
            if (!commands.isEmpty()) {
                String command = commands.get(0).trim();
                // A blank first line is still removed below, just never dispatched.
                if (!command.isEmpty()) {
                    // Run the command on the main server thread
                    Bukkit.getScheduler().runTask(this, () -> Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command));
                }
                // Remove the executed command from the file
                commands.remove(0);
                // Rewriting the file modifies it again, so the watcher gets another event and
                // takes the next line. Each event dispatches at most one command.
                Files.write(commandsFile, commands);
            }
        } catch (IOException e) {
            getLogger().severe("Error processing commands.txt: " + e.getMessage());
        }
    }

    @Override
    public void onDisable() {
        running = false;
        if (watcherThread != null) {
            watcherThread.interrupt();
        }
    }
}
