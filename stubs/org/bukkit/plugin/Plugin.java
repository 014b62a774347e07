// Stand-in for Bukkit's Plugin: the plug-in only passes itself on.
package org.bukkit.plugin;

public interface Plugin {
}
