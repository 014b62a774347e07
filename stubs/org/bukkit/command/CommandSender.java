// Stand-in for Bukkit's CommandSender: the plug-in only passes one on.
package org.bukkit.command;

public interface CommandSender {
}
