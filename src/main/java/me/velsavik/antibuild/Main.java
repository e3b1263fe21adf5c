/*
 * Keeps players from placing or breaking blocks unless they have switched build mode on, using
 * membership in canmodifyworld as the per-player switch. Joining resets the switch to off and
 * announces operators to the server. Quitting drops the player from both lists. The buildmode
 * command either shows help or, with the argument toggle, flips the switch.
 */
package me.velsavik.antibuild;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static String cmdhelp = ChatColor.GRAY
			+ "----------"+ ChatColor.AQUA+" Command Help "+ChatColor.GRAY+"----------";
	public static String plprefix= ChatColor.DARK_GRAY
			+ "[" + ChatColor.GREEN + "ToggleBuild" + ChatColor.DARK_GRAY
			+ "]" + ChatColor.WHITE +" ";
	public static String antigrief = ChatColor.DARK_GRAY
			+ "[" + ChatColor.GREEN + "AntiGrief" + ChatColor.DARK_GRAY
			+ "]" + ChatColor.WHITE + " ";
	Main plugin;

	public void err(String errmsg, CommandSender sender) {
		sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "ToggleBuild"
				+ ChatColor.DARK_GRAY + "]" + ChatColor.RED + " ERROR: "
				+ errmsg);
	}
	/**
	 * Players who were operators when they joined; filled in onJoin and emptied in onQuit.
	 */
	ArrayList<Player> isOp = new ArrayList<Player>();
	// Players who have toggled build mode on
	ArrayList<Player> canmodifyworld = new ArrayList<Player>();

	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		// Registers this instance as the listener so the annotated handlers receive events;
		// without it no placement or breaking would be cancelled.
		pm.registerEvents(this, this);
	}

	public void onDisable() {
	}

	public void broadcast(String msg) {
		Bukkit.getServer().broadcastMessage(msg);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// A player who joins always starts with build mode off, whatever state was held before.
		if (canmodifyworld.contains(p)) {
			canmodifyworld.remove(p);
			p.sendMessage(plprefix + "Removed building/breaking permission, type /buildmode toggle to enable");
		} if (p.isOp()){
			isOp.add(p);
			broadcast(antigrief+p.getName() + " has joined and is OP!");		
		}
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (isOp.contains(p)) {
			isOp.remove(p);
		}	
		if (canmodifyworld.contains(p)){
			canmodifyworld.remove(p);
		}
	}
	@EventHandler
	public void onBuild(BlockPlaceEvent e){
		Player p = e.getPlayer();

		// Any player not in the list has the placement undone; only those holding
		// buildtoggle.seenoperm are told why.
		if (!canmodifyworld.contains(p)){
			e.setCancelled(true);
			if (p.hasPermission("buildtoggle.seenoperm")){
				p.sendMessage(plprefix + "You cannot build! Type /buildmode toggle to be able to build!");
			}
		}
	}
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();

		// Same rule as onBuild, applied to breaking.
		if (!canmodifyworld.contains(p)){
			e.setCancelled(true);
			if (p.hasPermission("buildtoggle.seenoperm")){
				p.sendMessage(plprefix + "You cannot break! Type /buildmode toggle to be able to build!");
			}
		}
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player p = (Player) sender;
		// With no arguments the help is shown; with exactly one argument equal to toggle, ignoring
		// case, the switch flips; other argument counts reach the return with no effect.
		if (args.length == 0) {
			if (cmd.getName().equalsIgnoreCase("buildmode")) {
				if (p.hasPermission("buildtoggle.buildmode")) {
					p.sendMessage(cmdhelp);
					p.sendMessage(plprefix + "/buildmode (Show this output)");
					p.sendMessage(plprefix + "/buildmode toggle (Enable or disable build mode)");
					p.sendMessage(cmdhelp);
				} else if (!(p.hasPermission("breaktoggle.buildmode"))) {
					err(
							"You are not permitted to execute this command! This command requires permission breaktoggle.buildmode",
							p);
				}
			}
		} 
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("toggle")) {
				if (p.hasPermission("buildtoggle.toggle")) {
					// Flips membership: a first toggle adds the player, a second toggle removes
					// them.
					if (canmodifyworld.contains(p)) {
						canmodifyworld.remove(p);
						p.sendMessage(plprefix + "Removed building/breaking privileges, type /buildmode toggle again to enable");
					} else {
						canmodifyworld.add(p);
						p.sendMessage(plprefix + "You now have access to build/break!");
					}
				}
			}
		} 
		// Returning false makes Bukkit also send the command's usage text, whichever branch ran.
		return false;
	}
}
