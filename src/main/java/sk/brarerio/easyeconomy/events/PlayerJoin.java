/*
 * Registers each joining player with the plugin's economy manager, calling addPlayer only when
 * containsPlayer reports that player as absent, so a rejoining player keeps the existing entry.
 */
package sk.brarerio.easyeconomy.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.economy.EconomyManager;

public class PlayerJoin implements Listener {
	
	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		EconomyManager em = EasyEconomy.getInstance().getEconomyManager();
		
		if(!em.containsPlayer(p)) {
			em.addPlayer(p);
		}
		
	}
}
