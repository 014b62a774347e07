/*
 * Runs the server class in a separate JVM over a temporary folder and reads its merged log: one
 * test expects queued lines dispatched in order, blanks skipped and the file emptied; the other
 * blocks the plug-in folder and expects enabling with a SEVERE message.
 */
package org.Peltedor.commandExecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(30)
class CommandExecutorTest {
    @TempDir
    Path dir;

    private Process startServer() throws Exception {
        // Console logging goes to stderr, so merging it into the log file is what lets the tests
        // read log lines.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "org.bukkit.Server", dir.toString()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("log").toFile()).start();
    }

    @Test
    void dispatchesQueuedLinesInOrderAndStops() throws Exception {
        Process server = startServer();
        Path file = dir.resolve("plugins/CommandExecutor/commands.txt");
        while (!Files.exists(file)) {
            Thread.sleep(50);
        }
        Files.writeString(file, "say one\n\nsay two\nstop\n");
        // The watcher registers a moment after onEnable: touch the file until the server has stopped.
        while (!server.waitFor(100, TimeUnit.MILLISECONDS)) {
            Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis()));
        }
        String log = Files.readString(dir.resolve("log"));
        assertTrue(log.matches("(?s).*: say one\n.*: say two\n.*: stop\n.*"), log);
        // The blank second line must not reach dispatch as an empty command.
        assertFalse(log.contains("Dispatched: \n") || log.contains("SEVERE"), log);
        assertEquals(0, Files.size(file));
    }

    @Test
    void enablesEvenWhenCommandsFileCannotBeCreated() throws Exception {
        Files.createDirectories(dir.resolve("plugins"));
        // A plain file at the plug-in folder's path makes creating commands.txt fail.
        Files.createFile(dir.resolve("plugins/CommandExecutor"));
        Process server = startServer();
        try {
            while (!Files.readString(dir.resolve("log")).contains("plugin has been enabled.")) {
                Thread.sleep(50);
            }
        } finally {
            // Nothing sends stop here, so the server process is killed.
            server.destroy();
        }
        assertTrue(Files.readString(dir.resolve("log")).contains("SEVERE: Could not create commands.txt"));
    }
}
