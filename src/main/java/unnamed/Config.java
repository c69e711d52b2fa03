package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Static settings and flags of the game and the bot; an instance is the in-game screen and
// world (Game.world).
public class Config extends Screen {

	// game-screen mode (0 the plain view) and the mode that "start game" enters
	public static int mode, gameMode;
	// the quick-slot bank being assigned (0 or 1); written into every saved slot
	public static int bank;
	// label of the last travel destination
	public static String currentLabel;
	// the side panel being shown, and the three preset panels
	public static ScreenPanel activeScreen, screenB, screenC, screenD;

	// set when the game screen must be drawn anew
	public boolean redraw;

	// the game screen's commands: the bot menu on the left soft key, the game menu on the right,
	// the commands on the nearest other actor on fire; and its three side panels
	public Config() {
		// The commands are set before the panels are built; each panel's close entry acts on this
		// screen.
		setCommands();
		screenB = newPanel(0);
		screenC = newPanel(1);
		screenD = newPanel(2);
	}

	// gives the game screen its own commands (again, after a trade or a waiting request took them)
	public void setCommands() {
		leftButton = new GameCommand("Menu", new ShowMenuAction());
		command = new GameCommand("Chọn", new SelectTargetAction(this));
		rightButton = new GameCommand("Chức năng", new GameMenuAction(this));
		// The chat tabs' soft keys are set here too, so restoring the screen's commands restores
		// theirs as well.
		tabs.leftButton = new GameCommand("Nhắn", new ChatLineAction(tabs, false));
		tabs.rightButton = new GameCommand("Trở về", new ResumeAction(this));
	}

	// a side panel of this screen: its list clears itself, or closes the panel
	private ScreenPanel newPanel(int index) {
		ScreenPanel screen = new ScreenPanel();
		screen.index = index;
		// Every panel's list starts with two entries: clear the list, then close the panel.
		screen.menu.items.addElement(new GameCommand("Xoá", new ClearListAction(screen.menu)));
		screen.menu.items.addElement(new GameCommand("Đóng", new MenuCloseAction(this)));
		return screen;
	}

	public void refresh() {
		redraw = true;
	}

	// the game-screen commands; each goes to the server as one request
	public void createGuild(short iconId, String name) {
		PacketSender.getInstance().createGuild(iconId, name);
	}

	public void adjust(int index, int delta) {
		PacketSender.getInstance().sendFlaggedPair(index, delta);
	}

	public void submit(int a, int b, int c) {
		PacketSender.getInstance().sendShortWithBytes(a, b, c);
	}

	public void use(int index) {
		PacketSender.getInstance().sendByteOnly(index);
	}

	public void act(int actionId, byte kind, int argument) {
		PacketSender.getInstance().sendMapAction(actionId, kind, argument);
	}

	public void rest(int on) {
		PacketSender.getInstance().sendRest(on);
	}

	public void select(int skillId) {
		PacketSender.getInstance().selectSkill(skillId);
	}

	// starts the talk with a special unit (its target id)
	public static void startAction(Config game, int targetId, java.util.Vector args) {
		PacketSender.getInstance().talkToUnit(targetId, args);
	}

	// uses the item on the unit's tile when the hero is within range of it
	public static void useItem(Mob unit, InventoryItem item, int range) {
		// The range is measured in pixels from the hero to the unit, and a null item sends
		// nothing. The item id is cut to a short.
		if (item != null && MathUtil.distance(Game.world.hero.posX, Game.world.hero.posY, unit.posX, unit.posY) <= range) {
			PacketSender.getInstance().useItemOnTile(unit.posX, unit.posY, (short) item.itemId);
		}
	}

	// makes the unit the hero's target and runs what was waiting for it
	public static void selectTarget(Action pending, Mob unit) {
		Game.world.hero.attackTarget = unit;
		// The target is set before pending runs, so pending can act on it.
		if (pending != null) {
			pending.perform();
		}
	}

	// ---- the world: the actors on the map, the hero among them, the camera and floating texts

	// camera origin on the map, in pixels
	public static int cameraX, cameraY;
	// bot flags read by the hero: auto mode (and the value saved while walking by hand), walking
	// back home now and then (1), open dialogs, and asking the server for other players' info (1)
	public static boolean autoMode, autoModeSaved;
	public static int autoReturnOption, openDialogs, requestInfoMode;

	public Mob hero;
	// every actor on the map (Mob and Monster), the hero too, drawn in this order
	public Vector actors = new Vector();
	// the hero's selected target
	public Actor focusActor;
	// the entries of the shop list being browsed
	public Vector entries = new Vector();
	public Spawner spawner = new Spawner();
	// 2 hides the names over the actors
	public int viewMode;
	// a system notice shown along the top, or null
	public String notice;

	// a text rising over the map (FloatingNumber); colour 0 keeps the style's
	public void addFloatingText(String text, int color, int x, int y, int style, int dy) {
		EffectManager.effects.addElement(new FloatingNumber(text, x, y, style, dy));
	}

	// a puff where an actor vanishes, dies or appears again
	public void onMove(int x, int y) {
		EffectManager.spawnEffect(x, y - 10, 13);
	}

	// walks the hero to a pixel position; side is the side of the target it stands on (0..3)
	public void moveHeroTo(int x, int y, int side) {
		hero.moveTo((short) x, (short) y);
	}

	// centres the camera on a tile
	public void updateCamera(int tileX, int tileY) {
		// Tiles are 16 pixels, and +8 is the tile's centre. For example, tile 10 on a 176-wide
		// screen gives cameraX = 168 - 88 = 80.
		cameraX = (tileX << 4) + 8 - Game.screenWidth / 2;
		cameraY = (tileY << 4) + 8 - Game.screenHeight / 2;
	}

	public static Image getStatusIcon(int id) {
		return Assets.getImage(id);
	}

	public void reset() {
		// The hero field is left as it is; only the lists, the effects and the focus are emptied.
		actors.removeAllElements();
		entries.removeAllElements();
		EffectManager.effects.removeAllElements();
		focusActor = null;
	}

	// the actors (dropping the removed ones), the floating texts, and the camera on the hero
	public void update() {
		// The loop walks back to front, so removing an actor does not skip the one after it.
		for (int i = actors.size() - 1; i >= 0; i--) {
			// Every actor must be a Hero here, or this cast throws.
			Hero a = (Hero) actors.elementAt(i);
			a.update();
			if (a.removed) {
				actors.removeElementAt(i);
			}
		}
		EffectManager.update();
		if (shakeTime > 0) {
			shakeTime--;
		}
		if (hero != null) {
			updateCamera(hero.tileX, hero.tileY);
		}
	}

	public void paint(Graphics g) {
		// The shake shifts the view 4 pixels on odd frames while shakeTime counts down.
		g.translate(-cameraX + shakeTime % 2 * 4, -cameraY);
		paintCells(g);
		EffectManager.paintBack(g);
		// Sprites are drawn first, then effects, then names, so the names sit above everything on
		// the map.
		for (int i = 0; i < actors.size(); i++) {
			((Actor) actors.elementAt(i)).paintSprite(g);
		}
		EffectManager.paint(g);
		for (int i = 0; i < actors.size(); i++) {
			((Hero) actors.elementAt(i)).paintName(g);
		}
		paintFocus(g);
		// This exactly undoes the earlier translate, so the label, the quick bar and the commands
		// are drawn in screen coordinates.
		g.translate(cameraX - shakeTime % 2 * 4, cameraY);
		if (currentLabel != null) {
			TextRenderer.defaultFont.drawText(g, currentLabel, Game.screenWidth - 2, 2, 1);
		}
		paintQuickBar(g);
		super.paint(g);
		panel.menu.paint(g);
	}

	// the map's cells in sight (GameState.tiles): free dark green, blocked grey, a gate blue
	private void paintCells(Graphics g) {
		// Only tiles in sight are drawn. The loop starts at the camera's tile (never below 0) and
		// stops at the map edge or past the screen's edge.
		for (int y = Math.max(0, cameraY >> 4); y < GameState.height && y << 4 < cameraY + Game.screenHeight; y++) {
			for (int x = Math.max(0, cameraX >> 4); x < GameState.width && x << 4 < cameraX + Game.screenWidth; x++) {
				byte[] tiles = GameState.tiles;
				// A cell past the end of the tile array counts as blocked.
				byte tile = y * GameState.width + x < tiles.length ? tiles[y * GameState.width + x] : 1;
				g.setColor(tile == 0 ? 0x204020 : tile == 1 ? 0x707070 : 0x3050c0);
				g.fillRect(x << 4, y << 4, 15, 15);
			}
		}
	}

	// the toasts to show, first in first out: Game updates and draws the first, which removes itself
	// when done
	public static final Vector toasts = new Vector();

	// the bot: the map to go back to after death, its pathing flags, the facing it swaps at its spot
	public static int startMap;
	public static boolean navigating, showingPath, flagC;
	public static int facing;
	// the gate tiles: tiles that are map ids themselves, and the item groups that pick a gate's map
	public static int[] blockedTileTypes = new int[0];
	public static short[][] typeGroups = new short[0][];
	public static short[] typeGroupIds = new short[0];
	// a request is pending; an answer is awaited
	public static boolean busy, waiting;

	// the chat tabs of the game screen
	public MainScreen tabs = new MainScreen();

	// shows or hides the screen's side menu
	public void setVisible(boolean visible) {
		panel.menu.visible = visible;
	}

	// asks for the listed items, one of each
	public void sendItems(short[] items) {
		Vector groups = new Vector();
		// Each item becomes one group with count 1, so a repeated id becomes a repeated group.
		for (int i = 0; i < items.length; i++) {
			TileGroup group = new TileGroup();
			group.id = items[i];
			group.count = 1;
			groups.addElement(group);
		}
		PacketSender.getInstance().requestItems(groups);
	}

	// the id of the item the hero has chosen; it picks the gate group of GameHud.findAdjacentTile
	public short selectedItem = -1;

	// thrown projectiles in flight, and those landed by the world's hero (ThrownProjectile; EffectManager drives both)
	public static Vector projectiles = new Vector();
	public Vector landedEffects = new Vector();
	// frames the map still shakes for
	public int shakeTime;

	// ---- the quick slots: what QuickSlotAction chose, the bar over the command bar, keys 1-3 and 4-6
	public SlotBank slotBank = new SlotBank();

	// while the side panel is open its list takes the keys: fire runs its row, the rest as the list does;
	// else numpad keys 1-3 use the quick slots of bank 0, keys 4-6 those of bank 1: a skill is selected, an
	// item used (the arrows and the fire key, which share keys 2, 4, 5, 6, do not)
	public void handleInput() {
		ListMenu list = panel.menu;
		if (list.visible) {
			// Fire is cleared here so the list's own update does not act on it a second time.
			if (Game.keys[5]) {
				Game.keys[5] = false;
				new SelectItemAction(list).perform();
			}
			list.update();
			// While the list is open, no key reaches the quick slots or the screen's commands.
			return;
		}
		int key = Game.digit;
		// The digit is used up at once; -1 means no digit was pressed.
		Game.digit = -1;
		if (key >= 1 && key <= 6) {
			// The key flag is cleared so the base input does not also treat it as an arrow or
			// fire.
			Game.keys[key] = false;
			// Keys 1 to 3 map to bank 0 and keys 4 to 6 to bank 1. For example, key 5 gives
			// slots[1][1].
			SlotEntry slot = SlotGrid.slots[(key - 1) / 3][(key - 1) % 3];
			if (slot.kind == 2) {
				new SelectSkillAction(this, new Skill(slot.getSkillId())).perform();
			} else if (slot.kind == 1) {
				new UseItemAction(this, slot.getItemId()).perform();
			}
		}
		super.handleInput();
	}

	// two rows of three cells at the bottom right: a skill's number, an item's name, else the key
	private void paintQuickBar(Graphics g) {
		for (int bank = 0; bank < 2; bank++) {
			for (int i = 0; i < 3; i++) {
				SlotEntry slot = SlotGrid.slots[bank][i];
				// Cells are 26 pixels apart, three to a row, with rows 22 apart starting 66 pixels
				// above the bottom.
				int x = Game.screenWidth - 3 * 26 + i * 26, y = Game.screenHeight - 66 + bank * 22;
				Assets.drawPanel(g, x, y, 25, 21);
				String text = String.valueOf(bank * 3 + i + 1);
				if (slot.kind == 2) {
					text = "K" + slot.getSkillId();
				} else if (slot.kind == 1 && slot.getItemId() < Mob.bagItems.size()) {
					String name = Assets.getSkillInfo(((MobEntry) Mob.bagItems.elementAt(slot.getItemId())).templateId).name;
					// The name is cut to at most 3 characters to fit the 25-pixel cell.
					text = name.substring(0, Math.min(3, name.length()));
				}
				TextRenderer.defaultFont.drawText(g, text, x + 13, y + 4, 2);
			}
		}
	}

	// the selected actor (focusActor) is drawn in a frame
	private void paintFocus(Graphics g) {
		Actor actor = focusActor;
		if (actor != null) {
			g.setColor(0xffff00);
			// The frame is 28 pixels wide, centred on posX, and reaches 4 pixels past the body
			// above and below.
			g.drawRect(actor.posX - 14, actor.posY - actor.bodyHeight - 4, 28, actor.bodyHeight + 8);
		}
	}
}
