/*
 * Handles the manhunt command and its tab completion. The speedrunners subcommands edit the shared
 * static Manhunt.speedrunners list, start sets Manhunt.started and prepares every online player,
 * and stop hands off to Manhunt.stop. Team edits are refused while Manhunt.started is true, so the
 * runner list stays fixed for the length of a hunt. Every reply goes through the broadcast form of
 * Manhunt.sendMessage, so all online players see it, not only the sender. Tab completion follows
 * the same tree, offering player names as the third word and subcommand names filtered by the
 * prefix typed so far.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

class Commands implements CommandExecutor, TabCompleter {

	/**
	 * Start-of-hunt options read from the on-start config section; each one turns on a reset step
	 * that start applies to every online player.
	 */
	boolean heal;
	boolean feed;
	boolean clear;
	
	public Commands(boolean heal, boolean feed, boolean clear) {
		this.heal = heal;
		this.feed = feed;
		this.clear = clear;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("speedrunners")) {
				if (args.length > 1) {
					if (args[1].equalsIgnoreCase("add")) {
						if (args.length > 2) {
							if (Manhunt.started) {
								Manhunt.sendMessage("&cYou can't change list of players in speedrunners' team during manhunt!"); return true;}
							boolean found = false;
							for (Player player : Bukkit.getOnlinePlayers()) {
								// Subcommand words are matched ignoring case, but player names
								// must match the display name exactly, case included.
								if (player.getDisplayName().equals(args[2])) {
									found = true;
									if (Manhunt.speedrunners.contains(player)) {
										// A player already in the list is reported and returns
										// early, so the same Player object is not added twice.
										Manhunt.sendMessage("&4%s &carledy has been added in speedrunners' team!", args[2]); return true;}
									Manhunt.speedrunners.add(player);
									Manhunt.sendMessage("%s has been added to speedrunners' team.", args[2]);
									break;}}
							if (!found) {
								Manhunt.sendMessage("&cPlayer not found!");}
							return true;}
						Manhunt.sendMessage("&cIncomplete command!");
						return true;}
					if (args[1].equalsIgnoreCase("remove")) {
						if (args.length > 2) {
							if (Manhunt.started) {
								Manhunt.sendMessage("&cYou can't change list of players in speedrunners' team during manhunt!"); return true;}
							boolean found = false;
							// Only the runner list is searched here, so a name is found even if
							// that player is not among the online players.
							for (Player player : Manhunt.speedrunners) {
								if (player.getDisplayName().equals(args[2])) {
									found = true;
									// Breaking right after the removal keeps the for-each loop
									// from advancing over a list it has just changed.
									Manhunt.speedrunners.remove(player);
									Manhunt.sendMessage("%s has been removed from speedrunners' team.", args[2]);
									break;}}
							if (!found) {
								Manhunt.sendMessage("&cPlayer not found!");}
							return true;}
						Manhunt.sendMessage("&cIncomplete command!");
						return true;}
					if (args[1].equalsIgnoreCase("list")) {
						Manhunt.sendMessage("List of players in speedrunners' team (%s):", Manhunt.speedrunners.size());
						for (Player player : Manhunt.speedrunners) {
							Bukkit.broadcastMessage(player.getDisplayName());}
						return true;}
					Manhunt.sendMessage("&cThere is no such command!");
					return true;}
				Manhunt.sendMessage("&cIncomplete command!");
				return true;}
			if (args[0].equalsIgnoreCase("start")) {
				if (Manhunt.speedrunners.isEmpty()) {
					Manhunt.sendMessage("&cThere are no speedrunners to start manhunt!");
					return true;}
				if (Manhunt.started) {
					Manhunt.sendMessage("&cManhunt arledy started!");
					return true;}
				// The flag is set before the loop because giveCompass checks haveCompass, which
				// requires started. giveCompass then skips players haveCompass rejects, such as
				// runners when team tracking is off.
				Manhunt.started = true;
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (heal) {
						// Health, food and saturation are set to 20, the full bar for a default
						// player.
						player.setHealth(20);}
					if (feed) {
						player.setFoodLevel(20);
						player.setSaturation(20);}
					if (clear) {
						player.getInventory().clear();}
					Manhunt.giveCompass(player);}
				Bukkit.broadcastMessage(Translator.translate("&aManhunt started!"));
				return true;}
			if (args[0].equalsIgnoreCase("stop")) {
				if (!Manhunt.started) {
					Manhunt.sendMessage("&cManhunt isn't started!");
					return true;}
				Manhunt.stop("&cManhunt stopped!");
				return true;}
			Manhunt.sendMessage("&cThere is no such command!");
			return true;}
		Manhunt.sendMessage("&cIncomplete command!");
		return true;
	}

	/**
	 * Offers a subcommand only when it begins with the last word typed, matched case-sensitively.
	 * An empty last word matches every name. For example, "st" yields start and stop but not
	 * speedrunners.
	 */
	void addSubcommand(String subcommand, String[] args, List<String> list) {
		if (subcommand.startsWith(args[args.length - 1])) {
			list.add(subcommand);
		}
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> result = new ArrayList<String>();
		if (args[0].equalsIgnoreCase("speedrunners")) {
			if (args.length > 1) {
				if (args[1].equalsIgnoreCase("add")) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						if (!Manhunt.speedrunners.contains(player)) {
							result.add(player.getDisplayName());}}}
				else if (args[1].equalsIgnoreCase("remove")) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						if (Manhunt.speedrunners.contains(player)) {
							result.add(player.getDisplayName());}}}}
			// With fewer than three words, the second word may still be being typed, so add,
			// remove and list are offered when they start with the last word.
			if (args.length < 3) {
				addSubcommand("add", args, result);
				addSubcommand("remove", args, result);
				addSubcommand("list", args, result);}}
		// Only the first word is open here, so the top-level subcommands are offered.
		if (args.length < 2) {
			addSubcommand("speedrunners", args, result);
			addSubcommand("start", args, result);
			addSubcommand("stop", args, result);}
		return result;
	}
}
