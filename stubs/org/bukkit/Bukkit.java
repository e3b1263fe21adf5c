// Stand-in for Bukkit and its server.
package org.bukkit;

import java.util.*;
import java.util.function.Supplier;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static PluginManager pluginManager;

	/**
	 * Returns a new instance on each call, unlike Bukkit's single Server.
	 */
	public static Bukkit getServer() {
		return new Bukkit();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String msg) {
		System.out.println(msg);
	}

	/**
	 * Unlike Bukkit, which has no main, this reads "player action" lines from stdin and drives the
	 * plugin named in plugin.yml.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		Map<String, Supplier<Event>> events = Map.of("join", PlayerJoinEvent::new, "quit", PlayerQuitEvent::new,
				"place", BlockPlaceEvent::new, "break", BlockBreakEvent::new);
		Map<String, Player> players = new HashMap<>();
		pluginManager = new PluginManager();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] w = line.split(" ");
			Player p = players.computeIfAbsent(w[0], Player::new);
			String name = w[1].substring(1);
			if (w[1].equals("op")) {
				p.op = true;
			} else if (!w[1].startsWith("/")) {
				Event e = events.get(w[1]).get();
				e.player = p;
				pluginManager.callEvent(e);
				if (w[1].equals("place") || w[1].equals("break")) {
					System.out.println(line + (e.cancelled ? " cancelled" : " done"));
				}
			} else if (((Map<?, ?>) yml.get("commands")).containsKey(name)) {
				plugin.onCommand(p, new Command(name), name, Arrays.copyOfRange(w, 2, w.length));
			} else {
				System.out.println("Unknown command");
			}
		}
	}
}
