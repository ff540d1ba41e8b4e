/*
 * Drives the powerup plugin end to end on a StandInServer. Each test starts a fresh server, and
 * enable may write a config.yml into a JUnit temporary folder before loading the plugin from that
 * folder. The test then joins players, fires events, dispatches commands and advances ticks.
 * Checks read the plugin's puM maps and item fields, inventories, effects and messages, and,
 * through disableAndReadConfig, the file the plugin writes when it is disabled. enable must run
 * before use or cheat, because the items and handlers come from the loaded plugin.
 */
package mainPackage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInEntity;
import standin.StandInPlayer;
import standin.StandInServer;

class PowerUpsTest {
	static final String MENU = ChatColor.BLUE + "Select " + ChatColor.RED + "Powerup";
	/**
	 * The saving tests expect server.join("Alice") to give a player whose id equals ALICE, so
	 * config entries built from these ids match the players who join.
	 */
	static final UUID ALICE = offlineUuid("Alice"), BOB = offlineUuid("Bob");

	/**
	 * JUnit makes a new empty folder for each test, so no config.yml carries over from one test to
	 * the next.
	 */
	@TempDir
	File dir;
	StandInServer server;
	PowerUpsMain plugin;

	static UUID offlineUuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)); }

	@BeforeEach
	void startServer() { server = new StandInServer(); }

	/**
	 * With null, no config.yml is written, so the plugin starts from its bundled defaults.
	 */
	void enable(String config) throws Exception {
		if (config != null) {
			Files.write(new File(dir, "config.yml").toPath(), config.getBytes(UTF_8));
		}
		plugin = (PowerUpsMain) JavaPluginLoader.enablePlugin(dir);
	}

	/**
	 * Disabling first makes the plugin save its owners, and parsing the file afresh means the
	 * checks see what reached disk.
	 */
	FileConfiguration disableAndReadConfig() throws Exception {
		JavaPluginLoader.disablePlugin(plugin);
		try (InputStream in = Files.newInputStream(new File(dir, "config.yml").toPath())) {
			return FileConfiguration.load(in);
		}
	}

	void use(StandInPlayer p, ItemStack powerUp) {
		// The clone keeps the plugin's item fields out of the player's inventory, so nothing done
		// to the held stack changes them for later uses.
		p.getInventory().setItem(0, powerUp.clone());
		p.getInventory().setHeldItemSlot(0);
		server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
	}

	void cheat(StandInPlayer p) {
		p.permissions.add("nurse.cheat");
		server.dispatchCommand(p, "nursecheat");
	}

	/**
	 * Colours are stripped so that messages compare as plain text; if the player has no messages,
	 * get(-1) throws.
	 */
	static String lastMessage(StandInPlayer p) { return ChatColor.stripColor(p.messages.get(p.messages.size() - 1)); }

	/**
	 * The expected strings show a level one above the amplifier: PowerUpDamage adds SLOW with
	 * amplifier 1, which reads as SLOW 2 for 60 ticks.
	 */
	static String effects(Player p) { return p.getActivePotionEffects().toString(); }

	@Test
	void enableWritesTheBundledConfigAndSplitsOwnersOnlineAndOffline() throws Exception {
		// A separate folder with no config shows that the bundled config.yml is written on the
		// first enable; that plugin is not used again.
		File firstStart = new File(dir, "first");
		JavaPluginLoader.enablePlugin(firstStart);
		assertTrue(new File(firstStart, "config.yml").isFile());

		StandInPlayer alice = server.join("Alice");
		// Alice is online when the plugin loads and Bob is not, so the NURSE entry splits three
		// ways: Alice as a Player, Bob's id in offlineUUIDS, and an OfflinePlayer for Bob in
		// offlineKid.
		enable("powerups:\n  NURSE: [" + ALICE + ", " + BOB + "]\n");
		assertEquals(Arrays.asList(alice), plugin.puM.powerUps.get("NURSE"));
		assertEquals(Arrays.asList(BOB), plugin.puM.offlineUUIDS.get("NURSE"));
		assertEquals(BOB, plugin.puM.offlineKid.get(0).getUniqueId());
		// A powerup that has no config entry still gets an empty owner list.
		assertTrue(plugin.puM.powerUps.get("HULK").isEmpty());
	}

	@Test
	void disableSavesOnlineAndOfflineOwners() throws Exception {
		enable("powerups:\n  NURSE: [" + BOB + "]\n");
		cheat(server.join("Alice"));
		FileConfiguration saved = disableAndReadConfig();
		// Online owners are saved ahead of offline ones: Alice got NURSE after loading, yet she
		// comes before Bob.
		assertEquals(Arrays.asList(ALICE.toString(), BOB.toString()), saved.getList("powerups.NURSE"));
		assertEquals(Arrays.asList(ALICE.toString()), saved.getList("powerups.FREEZE"));
	}

	@Test
	void nurseCheatGivesThePowerUpsAndOpensTheMenu() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
		bob.permissions.add("nurse.cheat");
		// The command counts as handled even for a sender without the permission, who gets no item
		// and no menu.
		assertTrue(server.dispatchCommand(alice, "nursecheat"));
		server.dispatchCommand(bob, "nursecheat");
		assertNull(alice.getInventory().getItem(0));
		assertNull(alice.getOpenInventory());
		assertEquals(plugin.NURSE, bob.getInventory().getItem(0));
		// Slots follow the plugin's own powerup order, so FREEZE lands thirteenth, in slot 12.
		assertEquals(plugin.FREEZE, bob.getInventory().getItem(12));
		plugin.puM.powerUps.values().forEach(owners -> assertEquals(Arrays.asList(bob), owners));
		assertEquals(MENU, bob.getOpenInventory().getTopInventory().getTitle());

		// A lambda works as the sender because CommandSender has a single method; any message
		// fails the test, and the next check shows that no owner list grew.
		assertTrue(server.dispatchCommand(message -> fail(message), "nursecheat"));
		plugin.puM.powerUps.values().forEach(owners -> assertEquals(1, owners.size()));
	}

	@Test
	void menuShowsOnlyOwnedPowerUpsInOrderWithIcons() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		// Alice gains FREEZE before NURSE, yet NURSE comes first in the menu, so the menu follows
		// the plugin's order rather than the order of ownership.
		plugin.puM.powerUps.get("FREEZE").add(alice);
		plugin.puM.powerUps.get("NURSE").add(alice);
		plugin.puM.selectPowerup(alice);
		Inventory menu = alice.getOpenInventory().getTopInventory();
		assertEquals(18, menu.getSize());
		assertEquals(Material.BREAD, menu.getItem(0).getType());
		// Each icon must carry the same display name and lore as its powerup item.
		assertEquals(plugin.NURSE.getItemMeta(), menu.getItem(0).getItemMeta());
		assertEquals(Material.ICE, menu.getItem(1).getType());
		assertEquals(plugin.FREEZE.getItemMeta(), menu.getItem(1).getItemMeta());
		assertNull(menu.getItem(2));
	}

	@Test
	void selectingInTheMenuRecordsThePowerUpAndLeavesTheItem() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		plugin.puM.powerUps.get("HULK").add(alice);
		plugin.puM.selectPowerup(alice);
		Inventory menu = alice.getOpenInventory().getTopInventory();
		// Slot 4 is empty, so the click is cancelled and nothing is recorded.
		server.click(alice, 4);
		assertTrue(plugin.puM.selectedPowerup.isEmpty());
		server.click(alice, 0);
		assertEquals("HULK", plugin.puM.selectedPowerup.get(alice));
		assertTrue(lastMessage(alice).contains("HULK"));
		assertNull(alice.getOpenInventory());
		// Because the click was cancelled, the icon is still in the menu after it closed.
		assertEquals(Material.CACTUS, menu.getItem(0).getType());

		// The listener must ignore a chest with any other title: the choice stays HULK, and the
		// uncancelled click lets the server take the item out of slot 0.
		Inventory chest = server.createInventory(alice, 9, "Chest");
		chest.addItem(plugin.FLASH);
		alice.openInventory(chest);
		server.click(alice, 0);
		assertEquals("HULK", plugin.puM.selectedPowerup.get(alice));
		assertNull(chest.getItem(0));
	}

	@Test
	void powerUpsForThePlayerGiveTheirEffects() throws Exception {
		enable(null);
		StandInPlayer p = server.join("Alice");
		use(p, plugin.NURSE);
		// Each 200-tick gap outlasts the 10-second cooldown seen in the cooldown test, so every
		// use takes effect.
		server.tick(200);
		use(p, plugin.HULK);
		server.tick(200);
		use(p, plugin.FLASH);
		server.tick(200);
		use(p, plugin.TANK);
		// The expected list still holds the 60-tick regeneration after 600 ticks, so effects are
		// not expired here; TANK by itself adds both SLOW 4 and DAMAGE_RESISTANCE 1.
		assertEquals("[REGENERATION 2 for 60 ticks, INCREASE_DAMAGE 1 for 200 ticks, SPEED 2 for 100 ticks, SLOW 4 for 200 ticks,"
				+ " DAMAGE_RESISTANCE 1 for 200 ticks]", effects(p));
		// TANK's cooldown is 300 ticks, so any shorter wait would block SNOWMAN.
		server.tick(300);
		use(p, plugin.SNOWMAN);
		// Slot 0 holds the powerup in use, so the items given fill slots 1 to 4 in turn.
		assertEquals(Material.SNOW_BALL, p.getInventory().getItem(1).getType());
		assertEquals(3, p.getInventory().getItem(1).getAmount());
		server.tick(200);
		use(p, plugin.ARCHER);
		assertEquals(384, p.getInventory().getItem(2).getDurability());
		assertEquals(Material.ARROW, p.getInventory().getItem(3).getType());
		server.tick(200);
		use(p, plugin.CHEMIST);
		assertEquals(Material.POTION, p.getInventory().getItem(4).getType());
		assertEquals(16396, p.getInventory().getItem(4).getDurability());
		server.tick(200);
		use(p, plugin.FIREBALL);
		// Index 0 of the world's entities is the player, so the launched fireball is at index 1.
		Entity fireball = server.world.getEntities().get(1);
		assertTrue(fireball instanceof Fireball);
		assertEquals(p.getLocation().getDirection().multiply(2).toString(), fireball.getVelocity().toString());
	}

	@Test
	void opponentPowerUpsActOnTheOpponentTeamOnly() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
		for (ItemStack powerUp : Arrays.asList(plugin.TOXIN, plugin.GHOST, plugin.NINJA, plugin.FREEZE)) {
			use(alice, powerUp);
		}
		// With no opoTeam entry for Alice, none of the four opponent powerups sends a message or
		// starts a cooldown.
		assertTrue(alice.messages.isEmpty());
		assertFalse(plugin.puM.powerUpCoolDown.contains(alice));

		plugin.puM.opoTeam.put(alice, new ArrayList<Player>(Arrays.asList(bob)));
		use(alice, plugin.TOXIN);
		server.tick(200);
		use(alice, plugin.NINJA);
		// TOXIN and NINJA act on Bob, while NINJA's speed goes to Alice herself.
		assertEquals("[POISON 2 for 60 ticks, BLINDNESS 1 for 100 ticks]", effects(bob));
		assertEquals("[SPEED 1 for 100 ticks]", effects(alice));
		server.tick(200);
		use(alice, plugin.GHOST);
		assertFalse(bob.canSee(alice));
		// GHOST hides Alice from Bob for exactly 60 ticks.
		server.tick(60);
		assertTrue(bob.canSee(alice));
	}

	@Test
	void cooldownBlocksUseAndCountsDownTheSeconds() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
		use(alice, plugin.FLASH);
		server.tick(40);
		use(alice, plugin.HULK);
		// FLASH started a 200-tick cooldown, so after 40 ticks (2 seconds) the message reads 10 -
		// 2 = 8 and HULK gives nothing.
		assertEquals("You are on a 8 second cooldown!", lastMessage(alice));
		assertEquals("[SPEED 2 for 100 ticks]", effects(alice));
		// The arrow is not a powerup, and the counts below show that it did not restart the
		// cooldown.
		use(alice, new ItemStack(Material.ARROW));
		server.tick(159);
		use(alice, plugin.HULK);
		// At tick 199 one tick remains, which still reads as 1 second; at tick 200 HULK works.
		assertEquals("You are on a 1 second cooldown!", lastMessage(alice));
		server.tick(1);
		use(alice, plugin.HULK);
		assertEquals("!!!", lastMessage(alice));

		use(bob, plugin.TANK);
		server.tick(299);
		use(bob, plugin.TANK);
		// TANK's cooldown is 300 ticks: Bob is still blocked at tick 299 and free at tick 300.
		assertEquals("You are on a 1 second cooldown!", lastMessage(bob));
		server.tick(1);
		use(bob, plugin.TANK);
		assertEquals("YOU HAVE BECOME THE TANK!", lastMessage(bob));
	}

	@Test
	void frozenPlayerCannotMoveUntilTheFreezeEnds() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
		plugin.puM.opoTeam.put(alice, new ArrayList<Player>(Arrays.asList(bob)));
		use(alice, plugin.FREEZE);
		Location start = bob.getLocation();
		server.move(bob);
		// assertSame shows the move was cancelled, because the location is the very object read
		// before the move.
		assertSame(start, bob.getLocation());
		server.tick(60);
		server.move(bob);
		// Once the 60-tick freeze ends, the move steps Bob one block along z.
		assertEquals(start.getZ() + 1, bob.getLocation().getZ(), 1e-9);
	}

	@Test
	void grenadeCannotBePickedUpAndExplodesAfterSixtyTicks() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		use(alice, plugin.GRENADIER);
		Item grenade = (Item) server.world.getEntities().get(1);
		assertEquals(Material.TNT, grenade.getItemStack().getType());
		alice.getWorld().dropItemNaturally(alice.getLocation(), new ItemStack(Material.ARROW));
		server.pickup(alice);
		// The pickup took the arrow, which left the world and landed in slot 1, but the grenade
		// stayed where it was.
		assertEquals(Arrays.asList(alice, grenade), server.world.getEntities());
		assertEquals(Material.ARROW, alice.getInventory().getItem(1).getType());
		server.tick(59);
		assertTrue(server.world.explosions.isEmpty());
		// The explosion comes exactly on tick 60, at the grenade's location.
		server.tick(1);
		assertEquals(Arrays.asList(grenade.getLocation()), server.world.explosions);
	}

	@Test
	void snowballSlowsAndSomeFireballsSetOnFire() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		server.callEvent(new EntityDamageByEntityEvent(new StandInEntity.SnowballEntity(server.world, alice.getLocation()), alice));
		assertEquals("[SLOW 2 for 60 ticks]", effects(alice));
		int burned = 0;
		for (int i = 0; i < 400; i++) {
			// Fire ticks are reset before each hit so that each fireball counts alone, adding 1
			// when it sets 60 ticks of fire.
			alice.setFireTicks(0);
			server.callEvent(new EntityDamageByEntityEvent(new StandInEntity.FireballEntity(server.world, alice.getLocation()), alice));
			burned += alice.getFireTicks() / 60;
		}
		// At a 15% chance the mean is 400 × 0.15 = 60, with a standard deviation near 7.1, so
		// bounds of 20 and 120 are more than five deviations away.
		assertTrue(burned > 20 && burned < 120, burned + " of 400 fireballs set on fire");
	}

	@Test
	void ownerWhoJoinsLaterGetsThePowerUpBackAndIsSavedOnce() throws Exception {
		enable("powerups:\n  NURSE: [" + BOB + "]\n");
		StandInPlayer alice = server.join("Alice");
		cheat(alice);
		StandInPlayer bob = server.join("Bob");
		// Bob's id came from the config and he joins after Alice cheated, so he is added after
		// her; HULK, owned only by Alice, stays as it was.
		assertEquals(Arrays.asList(alice, bob), plugin.puM.powerUps.get("NURSE"));
		assertEquals(Arrays.asList(alice), plugin.puM.powerUps.get("HULK"));
		// Each owner is saved once, even though Bob was offline at first and online later.
		assertEquals(Arrays.asList(ALICE.toString(), BOB.toString()), disableAndReadConfig().getList("powerups.NURSE"));
	}

	@Test
	void ownerWhoQuitsIsKeptOfflineAndRestoredOnRejoin() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		cheat(alice);
		// Quitting moves Alice's entry from the online lists to her id in offlineUUIDS, and
		// rejoining puts the new Player back.
		server.quit(alice);
		assertTrue(plugin.puM.powerUps.get("HULK").isEmpty());
		assertEquals(Arrays.asList(ALICE), plugin.puM.offlineUUIDS.get("HULK"));
		assertEquals(Arrays.asList(server.join("Alice")), plugin.puM.powerUps.get("HULK"));
		assertEquals(Arrays.asList(ALICE.toString()), disableAndReadConfig().getList("powerups.HULK"));
	}

	@Test
	void convertTurnsUuidStringsIntoOnlinePlayers() throws Exception {
		enable(null);
		StandInPlayer alice = server.join("Alice");
		plugin.getConfig().set("team.a", ALICE.toString());
		plugin.getConfig().set("team.b", BOB.toString());
		// convert gives the online player for each UUID string and null for Bob, who never joined.
		assertEquals(Arrays.asList(alice, null), plugin.puM.convert(plugin.getConfig().getConfigurationSection("team")));
	}
}
