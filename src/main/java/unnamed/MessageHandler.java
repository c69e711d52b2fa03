package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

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

	// trade, social requests, talk (issue 16)
	// trade (the request is 66 [0, id]): byte 0, short item, byte quantity, UTF the trader's name: an offer;
	// byte 5: the trade is over (the answer to the final 66 [5])
	static final byte TRADE = 66;
	// the trade's last question (the answer to the offer's acceptance, 192): no payload
	static final byte TRADE_CONFIRM = (byte) 192;
	// a request from another character, answered yes or no with 245: short id, UTF text
	static final byte REQUEST = (byte) 224;
	// the answer to a waiting request (187): UTF text
	static final byte WAIT_ANSWER = (byte) 187;
	// a unit with a function (Mob.statusIconId, what AttackAction reads): int id, UTF name, short x, short y,
	// short function id
	static final byte UNIT = 62;
	// the items another character has (Mob.itemList): int id, byte n, n x short item
	static final byte CHAR_ITEMS = 63;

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
			case TRADE:
				trade(in);
				break;
			case TRADE_CONFIRM:
				Game.activeTask = new TradeConfirmTask();
				break;
			case REQUEST:
				request(in);
				break;
			case WAIT_ANSWER:
				Config.waiting = false;
				Game.world.setCommands();
				Game.showMessage(in.readUTF());
				break;
			case UNIT:
				unit(in);
				break;
			case CHAR_ITEMS:
				charItems(in);
				break;
			case LUCKY_BOX:
				CharacterSelectScreen box = CharacterSelectScreen.getInstance();
				box.reset();
				box.load(packet);
				box.show();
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

	// A trade offer opens the box with the item and its quantity; the trade's end gives the game screen
	// its own soft keys back.
	private static void trade(DataInputStream in) throws IOException {
		if (in.readByte() == 5) {
			Game.world.setCommands();
			return;
		}
		Dialog box = Game.messageBox;
		short item = in.readShort();
		int quantity = in.readByte();
		InventoryItem info = Assets.getItemInfo(item);
		box.show(in.readUTF() + ": " + (info == null ? "" : info.name) + " x" + quantity,
				new Dialog2("OK", new TradeAcceptAction(box)), null, new Dialog2("Đóng", new TradeDeclineAction(box)));
		box.itemId = item;
		box.quantity = quantity;
	}

	// Another character's request: its text as a toast and a menu that answers yes or no.
	private static void request(DataInputStream in) throws IOException {
		short id = in.readShort();
		Config.toasts.addElement(new Toast(in.readUTF()));
		java.util.Vector rows = new java.util.Vector();
		rows.addElement(new Dialog2("Đồng ý", new ShowItemPromptAction(id)));
		rows.addElement(new Dialog2("Từ chối", new ShowItemAction2(id)));
		Game.menu.show(rows, 0);
	}

	// A unit with a function stands where it is put.
	private static void unit(DataInputStream in) throws IOException {
		int id = in.readInt();
		Mob unit = (Mob) findActor(id, 0);
		if (unit == null) {
			unit = new Mob();
			unit.charId = id;
			Game.world.actors.addElement(unit);
		}
		unit.displayName = in.readUTF();
		unit.posX = in.readShort();
		unit.posY = in.readShort();
		unit.moveTo(unit.posX, unit.posY);
		unit.statusIconId = in.readShort();
	}

	// The items another character has, for its commands (GameView).
	private static void charItems(DataInputStream in) throws IOException {
		Mob owner = (Mob) findActor(in.readInt(), 0);
		java.util.Vector items = new java.util.Vector();
		for (int n = in.readByte(); n > 0; n--) {
			items.addElement(new Short(in.readShort()));
		}
		if (owner != null) {
			owner.setItemList(items);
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
		Game.world = null;
		GameState.inGame = false;
		LoginScreen.getInstance().charIds = null;
		MenuScreen.getInstance().show();
	}
}
