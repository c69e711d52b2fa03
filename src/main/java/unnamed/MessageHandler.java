package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * What the game server sends, by opcode (the opcode of the matching request where there is one).
 * Every frame is [opcode][16-bit length][payload]; the first frame carries the cipher key.
 */
final class MessageHandler implements PacketHandler {
	// payload: the key bytes
	static final byte KEY = 0;
	// characters of the account (answer to login 1 and create 14): byte n, n x (int id, UTF name)
	static final byte CHAR_LIST = 1;
	// enter a map: short map, short x, short y, short width, short height, width*height tile bytes
	// (0 free, 1 blocked, others gate tiles), byte n, n x (short x, short y) gates
	static final byte MAP = 12;
	// a system or error text: UTF
	static final byte TEXT = 27;
	// another character: int id, UTF name, short x, short y, int hp
	static final byte CHAR_INFO = 42;
	// the hero's own data: int gold, int hp, int maxHp, short level, byte bag pages
	static final byte SELF_INFO = 43;
	// a monster: short id, short type, short x, short y, int hp (0 dead)
	static final byte MONSTER = 110;
	// the lucky box: what CharacterSelectScreen.load reads
	static final byte LUCKY_BOX = 111;
	// item templates: byte n, n x (short id, byte slot type, UTF name, int cost, byte currency, short sprite,
	// int power) for Assets.skillInfos; byte m, m x (short id, UTF name, int price, byte currency, short icon)
	// for the stack items of Assets.itemInfos
	static final byte TEMPLATES = 116;
	// a battle over the map: UTF title, byte n, n x (byte kind 0 character / 1 monster, int id) its units,
	// short turns (one unit's turn each, the units in order)
	static final byte BATTLE = 89;
	// a question with a web address: UTF text, UTF url; OK opens the address and ends the program
	static final byte URL = 90;
	// an offer to rest (answered by request 77): UTF text; OK rests
	static final byte REST = 77;
	// answered by request 226: byte 0, then use an item on one of the listed entries: short item id, byte kind,
	// UTF text, byte n (at least 1), n x short entry id (item template ids); or byte 1, then data to apply:
	// short value, byte n (at least 2), n bytes
	static final byte ACT = (byte) 226;
	// gold gained on the client only: int amount
	static final byte GOLD = 91;

	private boolean keyed;

	public void handle(Packet packet) {
		DataInputStream in = packet.getInput();
		ServerConnection connection = ServerConnection.getInstance();
		try {
			if (!keyed) {
				keyed = true;
				byte[] key = new byte[in.available()];
				in.readFully(key);
				connection.cipherKey = key;
				connection.encrypted = true;
				return;
			}
			switch (packet.opcode) {
			case CHAR_LIST:
				LoginScreen screen = LoginScreen.getInstance();
				int[] ids = new int[in.readByte()];
				String[] names = new String[ids.length];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = in.readInt();
					names[i] = in.readUTF();
				}
				screen.charNames = names;
				screen.charIds = ids;
				// after a creation the form's wait box closes and the list shows the new character
				Game.closeDialog();
				screen.show();
				break;
			case MAP:
				enterMap(in);
				break;
			case TEXT:
				String text = in.readUTF();
				ConnectionGuard.checkMessage(text);
				Game.showMessage(text);
				break;
			case CHAR_INFO:
				int id = in.readInt();
				Mob mob = (Mob) findActor(id, 0);
				if (mob == null) {
					mob = new Mob();
					mob.charId = id;
					Game.world.actors.addElement(mob);
				}
				mob.displayName = in.readUTF();
				mob.moveTo(in.readShort(), in.readShort());
				mob.setHp(in.readInt());
				break;
			case SELF_INFO:
				Mob hero = Game.world.hero;
				hero.gold = in.readInt();
				hero.setHp(in.readInt());
				hero.maxHp = in.readInt();
				hero.level = in.readShort();
				hero.weightFactor = in.readByte();
				break;
			case MONSTER:
				int monsterId = in.readShort();
				Monster monster = (Monster) findActor(monsterId, 1);
				short type = in.readShort();
				short x = in.readShort(), y = in.readShort();
				if (monster == null) {
					monster = new Monster();
					monster.id = monsterId;
					monster.posX = x;
					monster.posY = y;
					monster.setType(type);
					Game.world.actors.addElement(monster);
				}
				monster.setTargetPos(x, y);
				monster.setHealth(in.readInt());
				break;
			case TEMPLATES:
				readTemplates(in);
				break;
			case LUCKY_BOX:
				CharacterSelectScreen box = CharacterSelectScreen.getInstance();
				box.reset();
				box.load(packet);
				box.show();
				break;
			case BATTLE:
				startBattle(in);
				break;
			case URL:
				String question = in.readUTF();
				Game.showConfirm(question, new UrlOpenAction(in.readUTF()));
				break;
			case REST:
				Game.showConfirm(in.readUTF(), new RestAction(Game.world));
				break;
			case ACT:
				if (in.readByte() == 0) {
					offerUseOn(in);
					break;
				}
				int value = in.readShort();
				byte[] data = new byte[in.readByte()];
				in.readFully(data);
				Game.activeTask = new ApplyDataTask(Game.world, value, data);
				break;
			case GOLD:
				new AddGoldAction(in.readInt()).perform();
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void readTemplates(DataInputStream in) throws IOException {
		for (int n = in.readByte(); n > 0; n--) {
			SkillInfo info = Assets.getSkillInfo(in.readShort());
			info.slotType = in.readByte();
			info.name = in.readUTF();
			info.cost = in.readInt();
			info.currency = in.readByte();
			info.spriteId = in.readShort();
			info.power = in.readInt();
		}
		for (int n = in.readByte(); n > 0; n--) {
			InventoryItem item = new InventoryItem();
			item.itemId = in.readShort();
			item.name = in.readUTF();
			item.price = in.readInt();
			item.currency = in.readByte();
			item.iconId = in.readShort();
			Assets.itemInfos.put(new Integer(item.itemId), item);
		}
	}

	// Creates the world with its hero on the first map, then puts the map into GameState.
	private static void enterMap(DataInputStream in) throws IOException {
		int mapId = in.readShort();
		int x = in.readShort(), y = in.readShort();
		int width = in.readShort(), height = in.readShort();
		byte[] tiles = new byte[width * height];
		in.readFully(tiles);
		WorldManager.getInstance().clear();
		for (int n = in.readByte(); n > 0; n--) {
			GameState.units.addElement(new Position(in.readShort(), in.readShort()));
		}
		GameState.width = width;
		GameState.height = height;
		GameState.tiles = tiles;
		if (Game.world == null) {
			LoginScreen login = LoginScreen.getInstance();
			Config world = new Config();
			world.hero = new Mob();
			world.hero.charId = login.charIds[login.selectedChar];
			world.hero.displayName = login.charNames[login.selectedChar];
			world.actors.addElement(world.hero);
			Game.world = world;
		}
		WorldManager.getInstance().load(mapId, x, y);
		// the data kept from the last map goes
		Game.activeTask = new ClearCacheTask();
	}

	// The battle's units are the map's actors the message names; their turns fill its queue.
	private static void startBattle(DataInputStream in) throws IOException {
		Battle battle = new Battle();
		battle.title = in.readUTF();
		Battle.savedState = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			int kind = in.readByte();
			Hero unit = findActor(in.readInt(), kind);
			if (unit != null) {
				Battle.savedState.addElement(unit);
			}
		}
		Battle.initSlots(battle);
		Battle.initUnits(battle);
		for (int i = 0, turns = in.readShort(); i < turns && battle.state.size() > 0; i++) {
			battle.queue.addElement(battle.state.elementAt(i % battle.state.size()));
		}
		battle.started = true;
		battle.show();
	}

	// The chooser (Game.selection) is emptied and filled with the entries, its first row chosen, and shown in the box.
	private static void offerUseOn(DataInputStream in) throws IOException {
		int itemId = in.readShort();
		byte kind = in.readByte();
		String text = in.readUTF();
		ItemList list = Game.selection;
		new ResetListAction(list).perform();
		for (int n = in.readByte(); n > 0; n--) {
			int id = in.readShort();
			ItemList.root(list).put(new Integer(id), new Skill(id));
		}
		ItemList.reload(list);
		new SelectItemAction2(list).perform();
		Game.showConfirm(text, new UseItemOnAction(Game.world, itemId, kind));
		Game.messageBox.list = list;
	}

	// the character (kind 0) or monster (kind 1) with this id in the world
	private static Hero findActor(int id, int kind) {
		for (int i = 0; i < Game.world.actors.size(); i++) {
			Hero actor = (Hero) Game.world.actors.elementAt(i);
			if ((kind == 0 ? actor instanceof Mob && actor.charId == id : actor instanceof Monster && actor.id == id)) {
				return actor;
			}
		}
		return null;
	}

	// The connection is gone: the world goes and the login starts over from the first screen.
	public void onDisconnect() {
		keyed = false;
		// the quick slots are saved (while the hero lives) and the session starts over
		if (Game.world != null) {
			new SaveIfActiveAction(Game.world).perform();
			new SessionResetTask(Game.session).perform();
		}
		Game.world = null;
		GameState.inGame = false;
		LoginScreen.getInstance().charIds = null;
		MenuScreen.getInstance().show();
	}
}
