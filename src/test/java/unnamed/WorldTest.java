package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The world from the stand-in's messages: spawns, an attack, deaths and a map change.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {

	private static GameServerStandIn server;

	@BeforeClass
	public static void enter() throws Exception {
		// the bot held: it would walk off to its farm map
		GameLoop.running = false;
		server = Launch.enterWorld(17100);
		Launch.waitFor("the map's actors", new Launch.Condition() {
			public boolean holds() {
				return find("Bù nhìn") != null && monster(3) != null;
			}
		});
		// the gold reports go nowhere: a controller another program holds on 127.0.0.1:12345 may close
		MyMIDlet.outputStream = new java.io.ByteArrayOutputStream();
	}

	@Test
	public void aSpawnPutsMonstersAtHomeFromTheirRecordsAndCharactersAtTheirPlace() throws Exception {
		Monster first = monster(1);
		assertEquals(8 * 16, first.homeX);
		assertEquals(8 * 16, first.posX);
		assertTrue(first.spawned);
		assertEquals(3000, first.respawnDelay);
		assertEquals(50, first.damage);
		assertEquals(50, first.displayHp);
		assertEquals(8 * 16, ((ItemRecord) Game.world.spawner.records.get(new Integer(1))).x);
		// map 0: types 5 and 6 are EnemySprite and AttackEffect by their templates
		assertTrue(monster(2) instanceof EnemySprite);
		assertTrue(monster(3) instanceof AttackEffect);

		final Mob walker = find("Lữ khách");
		assertEquals(1, walker.charClass);
		assertEquals(100, walker.displayHp);
		assertEquals(1, walker.projectiles.size());
		assertTrue(find("Bù nhìn") instanceof CharacterSprite);
		Mob keeper = find("Khu 1");
		assertTrue(keeper instanceof SlotEvent);
		assertEquals(-34, keeper.kind);
		final int x = walker.posX, y = walker.posY;
		// The walker starts on corner (7, 7) and the first step lands there again, so the move
		// only shows at the second step, about two seconds in.
		Launch.waitFor("the walker moving", new Launch.Condition() {
			public boolean holds() {
				return walker.posX != x || walker.posY != y;
			}
		});
	}

	@Test
	public void bAnAttackRunsThePoseAndShowsTheDamage() throws Exception {
		final Mob hero = Game.world.hero;
		final Monster target = monster(1);
		final int effects = EffectManager.effects.size();
		server.console("hit 0 " + hero.charId + " 1 1 20");
		Launch.waitFor("the hero's swing", new Launch.Condition() {
			public boolean holds() {
				return hero.state == 2;
			}
		});
		assertTrue(hero.pose instanceof SimpleEffect);
		assertSame(target, hero.owner);
		assertEquals(20, ((Actor) target).mp);
		waitForText(null);
		assertEquals(30, target.displayHp);
		assertTrue(EffectManager.effects.size() > effects);
		// the snake (an AttackEffect) shows the damage of its bite
		server.console("hit 1 3 0 " + hero.charId + " 15");
		waitForText("-15");
	}

	// a floating text with these words (null any) over the map
	private static void waitForText(final String text) throws InterruptedException {
		Launch.waitFor("the damage shown", new Launch.Condition() {
			public boolean holds() {
				for (int i = 0; i < EffectManager.effects.size(); i++) {
					Object effect = EffectManager.effects.elementAt(i);
					if (effect instanceof FloatingNumber && (text == null || text.equals(((FloatingNumber) effect).texts[0]))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void cAMonsterDiesAndComesBackAtHome() throws Exception {
		final Monster target = monster(1);
		// Moving it off home lets the final checks prove the respawn put it back.
		target.posX += 20;
		server.console("hit 0 " + Game.world.hero.charId + " 1 1 30");
		// its death (state 8) can last less than a frame: the respawn timer may have run out already
		Launch.waitFor("the monster's death", new Launch.Condition() {
			public boolean holds() {
				return target.hp == 0;
			}
		});
		Launch.waitFor("the respawn", new Launch.Condition() {
			public boolean holds() {
				return target.state != 8 && target.displayHp == 50;
			}
		});
		assertEquals(target.homeX, target.posX);
		assertEquals(target.homeY, target.posY);
	}

	@Test
	public void dAnotherMapDropsTheOldActorsAndKeepsTheHero() throws Exception {
		final Mob hero = Game.world.hero;
		final Monster old = monster(2);
		// On map 2, ids 2 and 3 take rows (2+1)%5 and (2+2)%5, types 39 and 113, freshly made
		// client actors.
		server.console("map 2");
		Launch.waitFor("map 2's monsters", new Launch.Condition() {
			public boolean holds() {
				return GameState.currentMap == 2 && monster(3) != null && monster(3) != old && monster(2) != old;
			}
		});
		assertFalse(Game.world.actors.contains(old));
		assertSame(hero, Game.world.hero);
		assertTrue(Game.world.actors.contains(hero));
		assertTrue(monster(2) instanceof HeroAttackSprite);
		assertTrue(monster(3) instanceof Enemy);

		// a boss kind leaves the map when it dies and comes back from its spawn record
		server.console("hit 0 " + hero.charId + " 1 2 100");
		Launch.waitFor("the boss gone", new Launch.Condition() {
			public boolean holds() {
				return monster(2) == null;
			}
		});
		Launch.waitFor("the boss back", new Launch.Condition() {
			public boolean holds() {
				return monster(2) instanceof HeroAttackSprite && monster(2).displayHp == 50;
			}
		});
	}

	@Test
	public void eTheHeroDiesToAMonster() throws Exception {
		final Mob hero = Game.world.hero;
		server.console("hit 1 1 0 " + hero.charId + " 100");
		Launch.waitFor("the hero's death", new Launch.Condition() {
			public boolean holds() {
				return hero.state == 3;
			}
		});
		assertEquals(0, hero.displayHp);
		assertEquals(0, hero.hp);
	}

	@Test
	public void fNoticesShowAsToastsOneAfterTheOther() throws Exception {
		server.console("notice Chào mừng");
		server.console("notice Sự kiện săn boss bắt đầu lúc 20");
		Launch.waitFor("the first toast gone", new Launch.Condition() {
			public boolean holds() {
				return Config.toasts.size() == 1 && ((Toast) Config.toasts.firstElement()).text.startsWith("Sự kiện");
			}
		});
		// the second has its own time on the screen
		Thread.sleep(2000);
		assertEquals(1, Config.toasts.size());
		Launch.waitFor("the second toast gone", new Launch.Condition() {
			public boolean holds() {
				return Config.toasts.isEmpty();
			}
		});
	}

	/**
	 * Returns null until a world exists or when no Mob has this display name.
	 */
	static Mob find(String name) {
		for (int i = 0; Game.world != null && i < Game.world.actors.size(); i++) {
			Object actor = Game.world.actors.elementAt(i);
			if (actor instanceof Mob && name.equals(((Mob) actor).displayName)) {
				return (Mob) actor;
			}
		}
		return null;
	}

	static Monster monster(int id) {
		for (int i = 0; Game.world != null && i < Game.world.actors.size(); i++) {
			Object actor = Game.world.actors.elementAt(i);
			if (actor instanceof Monster && ((Monster) actor).id == id) {
				return (Monster) actor;
			}
		}
		return null;
	}
}
