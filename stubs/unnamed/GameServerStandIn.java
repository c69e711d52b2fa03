package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

// Stand-in for the game server (not the real one): a small loopback server that speaks the
// client's frame layout (opcode, 16-bit length, payload, XOR-masked after the first frame, which
// carries the key) and answers from its own small state: accounts and their characters (given as
// arguments), maps with gates, monsters and other characters, the hero's items, and the requests of
// the client's screens (the README lists them). The server opcodes are MessageHandler's. It logs every request on one line ("request <opcode>
// <payload in hex>") and takes console lines (see console) on its standard input.
public final class GameServerStandIn implements Runnable {

	// account name -> { password, Vector of Character }
	private final Hashtable accounts = new Hashtable();
	private final ServerSocket server;
	private final Random random = new Random();
	private int nextCharId = 1;
	// the connected clients, the last one first; console lines go to it
	private final Vector clients = new Vector();

	// the item templates: id, slot type (0..2 equipment, 3..7 supplies), name, cost, currency, sprite, power
	static final Object[][] ITEMS = {
		{ new Integer(1), new Integer(0), "Kiếm gỗ", new Integer(300), new Integer(0), new Integer(1), new Integer(5) },
		{ new Integer(2), new Integer(1), "Áo vải", new Integer(200), new Integer(0), new Integer(2), new Integer(3) },
		{ new Integer(3), new Integer(2), "Mũ da", new Integer(150), new Integer(1), new Integer(3), new Integer(2) },
		{ new Integer(10), new Integer(3), "Bình máu", new Integer(20), new Integer(0), new Integer(10), new Integer(50) },
		{ new Integer(11), new Integer(4), "Bình năng lượng", new Integer(25), new Integer(0), new Integer(11), new Integer(50) },
		{ new Integer(12), new Integer(-1), "Thịt nướng", new Integer(15), new Integer(0), new Integer(12), new Integer(0) } };
	// the stack items of the shop: id, name, price, currency, icon
	static final Object[][] STACKS = {
		{ new Integer(675), "Vé về thành", new Integer(50), new Integer(0), new Integer(675) },
		{ new Integer(676), "Thức ăn thú", new Integer(30), new Integer(0), new Integer(676) },
		{ new Integer(677), "Đá quý", new Integer(5), new Integer(1), new Integer(677) } };

	// the places of the travel menu: label, map, x, y
	static final Object[][] PLACES = {
		{ "Làng", new Integer(1), new Integer(6 * 16), new Integer(6 * 16) },
		{ "Rừng", new Integer(2), new Integer(10 * 16), new Integer(8 * 16) },
		{ "Thành", new Integer(73), new Integer(12 * 16), new Integer(9 * 16) } };
	// the other character and the unit with a function (talked to) that stand beside the hero
	static final int GUEST_ID = 1000, UNIT_ID = 1001, UNIT_FUNCTION = 7;
	static final String GUEST_NAME = "Thương nhân", UNIT_NAME = "Trưởng làng";
	// the monster templates: id, name, frame-table kind, speed, frame delay, frame width, height, class
	// (SpriteTemplate.monsterClass: 0 Monster, 1 Enemy, 2 EnemySprite, 3 HeroAttackSprite, 4 AttackEffect)
	static final Object[][] MONSTER_TYPES = {
		{ new Integer(0), "Sói", new Integer(0), new Integer(2), new Integer(3), new Integer(24), new Integer(24), new Integer(0) },
		{ new Integer(5), "Nhện", new Integer(0), new Integer(2), new Integer(3), new Integer(24), new Integer(24), new Integer(2) },
		{ new Integer(6), "Rắn", new Integer(1), new Integer(2), new Integer(3), new Integer(24), new Integer(24), new Integer(4) },
		{ new Integer(39), "Rồng", new Integer(4), new Integer(0), new Integer(3), new Integer(50), new Integer(32), new Integer(3) },
		{ new Integer(113), "Chúa", new Integer(0), new Integer(1), new Integer(3), new Integer(32), new Integer(32), new Integer(1) } };

	static final class Character {
		int id;
		String name;
		int map, x = 5 * 16, y = 5 * 16, gold = 1000, level = 1, gems = 20, hp = 100, maxHp = 100, charClass, hair = 1;
		// a character drawn from frames (CharacterSprite) has a frame set, else -1
		int frameSet = -1;
		// the bag ({ uid, template }, a return ticket 675 among them), the supplies ({ uid, template, count }),
		// the skill slots' levels and the held stacks ({ item id, count })
		Vector bag = new Vector();
		int[][] supplies = { { 101, 10, 50 }, { 102, 11, 50 } };
		byte[] skillLevels = { 1, 1, 1, 0, 0, 0, 0, 0, 0 };
		int[][] held = { { 676, 5 } };
		int nextUid = 200;
		// the map the shop (73, 103) opens onto, and the map the ferry of map 10 goes to (op 248)
		int shopExit, ferryTo = 70;
		// the zone of the map the hero is in (the zone keeper's name ends with it)
		int zone = 1;
	}

	// the town, where a dead hero comes back (op 31)
	static final int TOWN = 0;

	// A map's size in tiles, large enough for the points the client walks to there: map 0's shop door
	// (35, 46), map 70's (32, 48), map 10's ferry (58, 124).
	static int[] mapSize(int map) {
		return map == 10 ? new int[] { 60, 126 } : map == 0 || map == 70 ? new int[] { 40, 50 } : new int[] { 30, 30 };
	}

	// A map's gates ({ tile x, tile y, map }): one to each neighbour of the client's route graph
	// (PathFinder.routeGraph), along row 3, 5 tiles apart; the shop (73) door of maps 0 and 70 is
	// where the client walks to it.
	static int[][] gates(int map) {
		int[] row = new int[1];
		for (int i = 0; i < PathFinder.routeGraph.length; i++) {
			if (PathFinder.routeGraph[i][0] == map) {
				row = PathFinder.routeGraph[i];
			}
		}
		int[][] gates = new int[row.length - 1][];
		for (int i = 1; i < row.length; i++) {
			gates[i - 1] = row[i] == 73 && map == 0 ? new int[] { 35, 45, 73 }
					: row[i] == 73 && map == 70 ? new int[] { 32, 47, 73 } : new int[] { 3 + 5 * (i - 1), 3, row[i] };
		}
		return gates;
	}

	// A map's tiles: 0 free, 1 blocked (the edge), map id + 2 a gate (its tile, the one below it and
	// the two beside it).
	static byte[] tiles(int map) {
		int[] size = mapSize(map);
		byte[] tiles = new byte[size[0] * size[1]];
		for (int y = 0; y < size[1]; y++) {
			for (int x = 0; x < size[0]; x++) {
				tiles[y * size[0] + x] = (byte) (x == 0 || y == 0 || x == size[0] - 1 || y == size[1] - 1 ? 1 : 0);
			}
		}
		int[][] gates = gates(map);
		for (int i = 0; i < gates.length; i++) {
			int x = gates[i][0], y = gates[i][1];
			byte tile = (byte) (gates[i][2] + 2);
			tiles[y * size[0] + x] = tiles[(y + 1) * size[0] + x] = tiles[y * size[0] + x - 1] = tiles[y * size[0] + x + 1] = tile;
		}
		return tiles;
	}

	// a monster of a map: its id, template, home (pixels) and HP
	static final class MonsterState {
		int id, type, homeX, homeY, hp, maxHp = 50;
	}

	// map id (Integer) -> the other characters there (Vector of Character): one walks about, one is
	// drawn from frames
	private final Hashtable others = new Hashtable();

	synchronized Vector others(int map) {
		Vector chars = (Vector) others.get(new Integer(map));
		if (chars == null) {
			chars = new Vector();
			Character walker = newCharacter("Lữ khách");
			walker.x = walker.y = 7 * 16;
			walker.charClass = 1;
			chars.addElement(walker);
			Character framed = newCharacter("Bù nhìn");
			framed.x = 15 * 16;
			framed.y = 5 * 16;
			framed.frameSet = 1;
			chars.addElement(framed);
			others.put(new Integer(map), chars);
		}
		return chars;
	}

	// the id of every map's zone keeper (a SlotEvent unit of kind -34)
	static final int ZONE_KEEPER_ID = 30000;
	// a dead monster comes back at its home this many ms later
	static final int RESPAWN_DELAY = 3000;
	// map id (Integer) -> its monsters (Vector of MonsterState), made when a client first enters it
	private final Hashtable maps = new Hashtable();

	synchronized Vector monsters(int map) {
		Vector monsters = (Vector) maps.get(new Integer(map));
		if (monsters == null) {
			monsters = new Vector();
			for (int i = 0; i < 3; i++) {
				MonsterState m = new MonsterState();
				m.id = i + 1;
				m.type = ((Integer) MONSTER_TYPES[i == 0 ? 0 : (map + i) % MONSTER_TYPES.length][0]).intValue();
				m.homeX = (8 + 4 * i) * 16;
				m.homeY = 10 * 16;
				m.hp = m.maxHp;
				monsters.addElement(m);
			}
			maps.put(new Integer(map), monsters);
		}
		return monsters;
	}

	// the guild emblems offered by the console line "guild"
	static final short[] EMBLEMS = { 1, 2, 3, 4, 5, 6 };

	// accounts: "name:password:Char1,Char2" each
	public GameServerStandIn(int port, String[] accountSpecs) throws IOException {
		for (int i = 0; i < accountSpecs.length; i++) {
			String[] f = ConnectionGuard.splitFields(accountSpecs[i], ':');
			Vector chars = new Vector();
			String[] names = f.length > 2 ? ConnectionGuard.splitFields(f[2].replace(',', ':'), ':') : new String[0];
			for (int j = 0; j < names.length; j++) {
				chars.addElement(newCharacter(names[j]));
			}
			accounts.put(f[0], new Object[] { f[1], chars });
		}
		server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	// the templates in a new character's bag: three pieces of equipment and a return ticket
	static final int[] START_BAG = { 1, 2, 3, 675 };

	private synchronized Character newCharacter(String name) {
		Character c = new Character();
		c.id = nextCharId++;
		c.name = name;
		for (int i = 0; i < START_BAG.length; i++) {
			c.bag.addElement(new int[] { c.nextUid++, START_BAG[i] });
		}
		return c;
	}

	public void run() {
		try {
			while (true) {
				Thread t = new Thread(new Client(server.accept()));
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	// the characters of an account, for the tests and the console
	public Vector characters(String account) {
		return (Vector) ((Object[]) accounts.get(account))[1];
	}

	// the requests answered before a hero has entered: login, register, create, a character's data,
	// the hero's data, a monster template, select
	static final String BEFORE_HERO = " 1 39 14 42 43 100 13 ";

	// One connected client: its key, its two key cursors, its account and character.
	private final class Client implements Runnable {
		private final Socket socket;
		private final byte[] key = new byte[16];
		private int readPos, writePos;
		private boolean keyed;
		private Vector chars;
		private Character hero;
		// the lucky box sent last: what each box holds, and which are open
		private String[] boxes = {};
		private boolean[] opened = {};
		// how many of each stack item the shop holds
		private int stock = 99;
		private DataInputStream rawIn;
		private OutputStream rawOut;

		Client(Socket socket) {
			this.socket = socket;
			clients.insertElementAt(this, 0);
		}

		public void run() {
			try {
				rawIn = new DataInputStream(socket.getInputStream());
				rawOut = socket.getOutputStream();
				random.nextBytes(key);
				send(MessageHandler.KEY, key);
				keyed = true;
				while (true) {
					int opcode = read();
					byte[] data = new byte[(read() & 255) << 8 | read() & 255];
					for (int i = 0; i < data.length; i++) {
						data[i] = (byte) read();
					}
					log(opcode, data);
					answer((byte) opcode, new DataInputStream(new java.io.ByteArrayInputStream(data)));
				}
			} catch (IOException e) {
				// the client went away
			}
			clients.removeElement(this);
		}

		private int read() throws IOException {
			int b = rawIn.readUnsignedByte();
			if (keyed) {
				b ^= key[readPos] & 255;
				readPos = (readPos + 1) % key.length;
			}
			return b;
		}

		private synchronized void send(byte opcode, byte[] payload) throws IOException {
			byte[] frame = new byte[payload.length + 3];
			frame[0] = opcode;
			frame[1] = (byte) (payload.length >> 8);
			frame[2] = (byte) payload.length;
			System.arraycopy(payload, 0, frame, 3, payload.length);
			if (keyed) {
				for (int i = 0; i < frame.length; i++) {
					frame[i] ^= key[writePos];
					writePos = (writePos + 1) % key.length;
				}
			}
			rawOut.write(frame);
			rawOut.flush();
		}

		private void answer(byte opcode, DataInputStream in) throws IOException {
			// a request about the hero before one has entered (the reconnect box's 31) is ignored
			if (hero == null && BEFORE_HERO.indexOf(" " + (opcode & 255) + " ") < 0) {
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			switch (opcode) {
			case 1: // login: account, password, server index, then client info
				String account = in.readUTF(), password = in.readUTF();
				Object[] entry = (Object[]) accounts.get(account);
				if (entry == null || !entry[0].equals(password)) {
					out.writeUTF("Sai tên tài khoản hoặc mật khẩu");
					send(MessageHandler.TEXT, bytes.toByteArray());
					return;
				}
				chars = (Vector) entry[1];
				sendCharacters();
				return;
			case 39: // register: account, password, then client info; an existing account is refused
				String name = in.readUTF(), pass = in.readUTF();
				boolean added = !accounts.containsKey(name);
				if (added) {
					accounts.put(name, new Object[] { pass, new Vector() });
				}
				out.writeBoolean(added);
				out.writeUTF(name);
				send(MessageHandler.REGISTER, bytes.toByteArray());
				return;
			case 14: // create: name, class, look, column, server, selection
				if (chars == null) {
					return;
				}
				chars.addElement(newCharacter(in.readUTF()));
				sendCharacters();
				return;
			case 42: // a character's data: its id
				int charId = in.readInt();
				Character c = character(charId);
				if (c != null) {
					sendCharInfo(c);
				}
				return;
			case 43: // the hero's own data
				if (hero != null) {
					sendSelfInfo();
				}
				return;
			case 100: // a monster template: 0, its id
				in.readByte();
				sendMonsterType(in.readShort());
				return;
			case 13: // select: slot, character id
				in.readByte();
				int id = in.readInt();
				for (int i = 0; chars != null && i < chars.size(); i++) {
					if (((Character) chars.elementAt(i)).id == id) {
						hero = (Character) chars.elementAt(i);
					}
				}
				if (hero != null) {
					sendTemplates();
					enterMap();
					sendHeroItems();
				}
				return;
			case 4: // the hero's position: x, y; a gate tile under it takes the hero to that map
				hero.x = in.readShort();
				hero.y = in.readShort();
				int[] size = mapSize(hero.map);
				int tile = tiles(hero.map)[hero.y / 16 * size[0] + hero.x / 16] & 255;
				if (tile >= 2) {
					changeMap(tile - 2);
				}
				return;
			case 29: // use an item: uid; the return ticket (675) takes the hero to the shop map 73
				int[] ticket = bagItem(in.readShort());
				if (ticket != null && ticket[1] == 675) {
					hero.bag.removeElement(ticket);
					sendHeroItems();
					hero.shopExit = TOWN;
					changeMap(73);
				}
				return;
			case (byte) 226: // a map action: short id, byte kind, byte argument
				int action = in.readShort();
				if (action == 10 && hero.map == 106) { // the ferry of map 106 to map 10
					changeMap(10);
				} else if (action == -26 && hero.map == 10) { // the ferry of map 10, where op 248 chose
					changeMap(hero.ferryTo);
				} else if (action == -34) { // the zone keeper: the argument is the zone less one
					in.readByte();
					hero.zone = in.readByte() + 1;
					out.writeByte(2);
					out.writeUTF("Khu " + hero.zone);
					send(MessageHandler.ACT, bytes.toByteArray());
				}
				return;
			case (byte) 248: // the ferry's destination: byte, byte map
				in.readByte();
				int to = in.readByte();
				if (to == 0 || to == 70) {
					hero.ferryTo = to;
				}
				return;
			case 28: // sell: uid; the gold goes up by the item's cost
				int[] sold = bagItem(in.readShort());
				int price = 0;
				if (sold != null) {
					hero.bag.removeElement(sold);
					for (int i = 0; i < ITEMS.length; i++) {
						if (((Integer) ITEMS[i][0]).intValue() == sold[1]) {
							price = ((Integer) ITEMS[i][3]).intValue();
						}
					}
				}
				hero.gold += price;
				out.writeInt(price);
				send(MessageHandler.GOLD, bytes.toByteArray());
				return;
			case 24: // feed the pet: byte n, n x (byte type, short food, short count, byte target if type 3);
				// what is fed leaves the hero's held pet food (its first held stack)
				int fed = 0;
				for (int n = in.readByte(); n > 0; n--) {
					byte type = in.readByte();
					in.readShort();
					fed += in.readShort();
					if (type == 3) {
						in.readByte();
					}
				}
				hero.held[0][1] = Math.max(0, hero.held[0][1] - fed);
				sendHeroItems();
				out.writeUTF("Thú cưng đã ăn " + fed + " món");
				send(MessageHandler.TEXT, bytes.toByteArray());
				return;
			case 72: // close the shop: the supplies are full again and the hero steps out of the shop map
				for (int i = 0; i < hero.supplies.length; i++) {
					hero.supplies[i][2] = 50;
				}
				sendHeroItems();
				if (hero.map == 73 || hero.map == 103) {
					changeMap(hero.shopExit);
				}
				return;
			case 31: // the dead hero comes back in the town with its HP
				hero.x = 5 * 16;
				hero.y = 10 * 16;
				hero.map = TOWN;
				hero.hp = hero.maxHp;
				enterMap();
				sendRespawn(0, hero.id, hero.x, hero.y, hero.hp);
				return;
			case 106: // the hero attacks: byte slot, byte n, n x short monster id; a monster hits back, a
				// killed one drops a piece of equipment into the bag and uses up one supply
				in.readByte();
				for (int n = in.readByte(); n > 0; n--) {
					MonsterState monster = monster(in.readShort());
					if (monster != null && monster.hp > 0 && hero.hp > 0) {
						attack(0, hero.id, 1, monster.id, 25);
						if (monster.hp > 0) {
							attack(1, monster.id, 0, hero.id, 5);
						} else {
							hero.bag.addElement(new int[] { hero.nextUid++, 1 + random.nextInt(3) });
							for (int i = 0; i < hero.supplies.length; i++) {
								if (hero.supplies[i][2] > 0) {
									hero.supplies[i][2]--;
									break;
								}
							}
							sendHeroItems();
						}
					}
				}
				return;
			case 12: // travel: map, x, y of the chosen place
				hero.map = in.readShort();
				hero.x = in.readShort();
				hero.y = in.readShort();
				enterMap();
				return;
			case MessageHandler.UPGRADE: // upgrade: byte 4, short item id, short 0, byte 0
				in.readByte();
				upgrade(in.readShort());
				return;
			case 108: // wardrobe: byte option
				out.writeUTF("Đã bỏ đồ thời trang vào rương (" + in.readByte() + ")");
				send(MessageHandler.TEXT, bytes.toByteArray());
				return;
			case MessageHandler.GUILD: // guild creation: short emblem, UTF name
				short emblem = in.readShort();
				out.writeUTF("Đã lập bang hội " + in.readUTF());
				out.writeShort(emblem);
				send(MessageHandler.GUILD, bytes.toByteArray());
				return;
			case (byte) 231: // lucky box: [0, index] opens one box, [1, 0] every box still shut
				final boolean all = in.readByte() == 1;
				final int index = in.readByte();
				new Thread() {
					public void run() {
						openBoxes(all, index);
					}
				}.start();
				return;
			case 66: // trade: 0 and the character's id asks; 5 ends it
			case (byte) 192: // the offer accepted: 0, item, quantity
			case (byte) 224: // a social request: id, type, text, 1
			case (byte) 187: // items offered: account, type, n x (item, count), 255
			case 74: // items asked for: n x item
			case (byte) 220: // talk to a unit: its function id
				answerGuest(opcode & 255, in);
				return;
			}
		}

		// one result a box, half a second apart, as the box screen shows one text at a time
		private void openBoxes(boolean all, int index) {
			try {
				for (int i = 0; i < boxes.length; i++) {
					if ((all || i == index) && !opened[i]) {
						opened[i] = true;
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(bytes);
						out.writeByte(i);
						out.writeUTF(boxes[i]);
						send(MessageHandler.BOX_RESULT, bytes.toByteArray());
						Thread.sleep(500);
					}
				}
			} catch (Exception e) {
				// the client went away
			}
		}

		// The other character and the unit with a function beside the hero, and the character's items.
		private void enterGuests() throws IOException {
			Character trader = new Character();
			trader.id = GUEST_ID;
			trader.name = GUEST_NAME;
			trader.x = hero.x + 24;
			trader.y = hero.y;
			sendCharInfo(trader);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(GUEST_ID);
			out.writeByte(STACKS.length);
			for (int i = 0; i < STACKS.length; i++) {
				out.writeShort(((Integer) STACKS[i][0]).intValue());
			}
			send(MessageHandler.CHAR_ITEMS, bytes.toByteArray());
		}

		// The other character trades (it offers its first item, as many as the hero's level), answers the
		// requests, and the unit talks.
		private void answerGuest(int opcode, DataInputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			int kind = opcode == 66 ? in.readByte() : -1;
			if (kind == 0 && in.readShort() == GUEST_ID) {
				out.writeByte(0);
				out.writeShort(((Integer) STACKS[0][0]).intValue());
				out.writeByte(hero.level);
				out.writeUTF(GUEST_NAME);
				send(MessageHandler.TRADE, bytes.toByteArray());
			} else if (kind == 5) {
				out.writeByte(5);
				send(MessageHandler.TRADE, bytes.toByteArray());
			} else if (opcode == 192 && in.readByte() == 0 && in.readShort() == ((Integer) STACKS[0][0]).intValue()) {
				send(MessageHandler.TRADE_CONFIRM, bytes.toByteArray());
			} else if (opcode == 224 && in.readShort() == GUEST_ID) {
				in.readByte();
				out.writeUTF(GUEST_NAME + " nhận lời: " + in.readUTF());
				send(MessageHandler.TEXT, bytes.toByteArray());
			} else if (opcode == 187) {
				in.readShort();
				in.readByte();
				out.writeUTF(GUEST_NAME + " nhận " + in.readByte() + " món đồ");
				send(MessageHandler.WAIT_ANSWER, bytes.toByteArray());
			} else if (opcode == 74) {
				out.writeUTF(GUEST_NAME + " gửi " + in.readShort() + " món đồ");
				send(MessageHandler.TEXT, bytes.toByteArray());
			} else if (opcode == 220 && in.readByte() == UNIT_FUNCTION) {
				out.writeUTF(UNIT_NAME + ": Chào " + hero.name);
				send(MessageHandler.TEXT, bytes.toByteArray());
			}
		}

		private MonsterState monster(int id) {
			Vector monsters = monsters(hero.map);
			for (int i = 0; i < monsters.size(); i++) {
				if (((MonsterState) monsters.elementAt(i)).id == id) {
					return (MonsterState) monsters.elementAt(i);
				}
			}
			return null;
		}

		private int[] bagItem(int uid) {
			for (int i = 0; i < hero.bag.size(); i++) {
				if (((int[]) hero.bag.elementAt(i))[0] == uid) {
					return (int[]) hero.bag.elementAt(i);
				}
			}
			return null;
		}

		// The hero goes to another map: next to that map's gate back, or to its (5, 10) tile; out of
		// the shop by its door.
		private void changeMap(int map) throws IOException {
			int[][] gates = gates(map);
			hero.x = 5 * 16;
			hero.y = 10 * 16;
			for (int i = 0; i < gates.length; i++) {
				if (gates[i][2] == hero.map) {
					hero.x = gates[i][0] * 16;
					hero.y = (gates[i][1] + 4) * 16;
				}
				if (gates[i][2] == 73 && (hero.map == 73 || hero.map == 103)) {
					hero.x = (gates[i][0] - 5) * 16;
					hero.y = (gates[i][1] - 5) * 16;
				}
			}
			if (map == 73 || map == 103) {
				hero.shopExit = hero.map == 0 || hero.map == 70 ? hero.map : hero.shopExit;
			}
			hero.map = map;
			enterMap();
		}

		// the hero's items, as MessageHandler.HERO_ITEMS
		private void sendHeroItems() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(hero.bag.size());
			for (int i = 0; i < hero.bag.size(); i++) {
				int[] item = (int[]) hero.bag.elementAt(i);
				out.writeShort(item[0]);
				out.writeShort(item[1]);
			}
			out.writeByte(hero.supplies.length);
			for (int i = 0; i < hero.supplies.length; i++) {
				out.writeShort(hero.supplies[i][0]);
				out.writeShort(hero.supplies[i][1]);
				out.writeInt(hero.supplies[i][2]);
			}
			out.writeByte(hero.skillLevels.length);
			out.write(hero.skillLevels);
			out.writeByte(hero.held.length);
			for (int i = 0; i < hero.held.length; i++) {
				out.writeShort(hero.held[i][0]);
				out.writeInt(hero.held[i][1]);
			}
			send(MessageHandler.HERO_ITEMS, bytes.toByteArray());
		}

		private void sendCharacters() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(chars.size());
			for (int i = 0; i < chars.size(); i++) {
				Character c = (Character) chars.elementAt(i);
				out.writeInt(c.id);
				out.writeUTF(c.name);
			}
			send(MessageHandler.CHAR_LIST, bytes.toByteArray());
		}

		// The piece is upgraded with the first other bag item, which is used up; then the new bag.
		private void upgrade(int pieceId) throws IOException {
			int[] piece = null, material = null;
			for (int i = 0; i < hero.bag.size(); i++) {
				int[] item = (int[]) hero.bag.elementAt(i);
				if (item[0] == pieceId) {
					piece = item;
				} else if (material == null) {
					material = item;
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			if (piece == null || material == null) {
				out.writeUTF("Không nâng cấp được");
			} else {
				hero.bag.removeElement(material);
				out.writeUTF("Nâng cấp thành công " + name(piece[1]));
			}
			send(MessageHandler.UPGRADE, bytes.toByteArray());
			sendHeroItems();
		}

		// every item template, as MessageHandler.TEMPLATES
		private void sendTemplates() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(ITEMS.length);
			for (int i = 0; i < ITEMS.length; i++) {
				Object[] t = ITEMS[i];
				out.writeShort(((Integer) t[0]).intValue());
				out.writeByte(((Integer) t[1]).intValue());
				out.writeUTF((String) t[2]);
				out.writeInt(((Integer) t[3]).intValue());
				out.writeByte(((Integer) t[4]).intValue());
				out.writeShort(((Integer) t[5]).intValue());
				out.writeInt(((Integer) t[6]).intValue());
			}
			out.writeByte(STACKS.length);
			for (int i = 0; i < STACKS.length; i++) {
				Object[] t = STACKS[i];
				out.writeShort(((Integer) t[0]).intValue());
				out.writeUTF((String) t[1]);
				out.writeInt(((Integer) t[2]).intValue());
				out.writeByte(((Integer) t[3]).intValue());
				out.writeShort(((Integer) t[4]).intValue());
			}
			send(MessageHandler.TEMPLATES, bytes.toByteArray());
		}

		// The hero's map (walls around the edge, gates), its own data, then the map's monsters.
		private void enterMap() throws IOException {
			int[] size = mapSize(hero.map);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(hero.map);
			out.writeShort(hero.x);
			out.writeShort(hero.y);
			out.writeShort(size[0]);
			out.writeShort(size[1]);
			out.write(tiles(hero.map));
			int[][] gates = gates(hero.map);
			out.writeByte(gates.length);
			for (int i = 0; i < gates.length; i++) {
				out.writeShort(gates[i][0] * 16);
				out.writeShort(gates[i][1] * 16);
			}
			send(MessageHandler.MAP, bytes.toByteArray());

			sendSelfInfo();

			Vector monsters = monsters(hero.map);
			for (int i = 0; i < monsters.size(); i++) {
				MonsterState m = (MonsterState) monsters.elementAt(i);
				sendMonsterType(m.type);
				bytes.reset();
				out.writeShort(m.id);
				out.writeShort(m.type);
				out.writeShort(m.homeX);
				out.writeShort(m.homeY);
				out.writeInt(m.hp);
				out.writeInt(m.maxHp);
				out.writeInt(RESPAWN_DELAY);
				send(MessageHandler.MONSTER, bytes.toByteArray());
			}

			// the zone keeper, and the unit to talk to beside the hero, under the trader
			bytes.reset();
			out.writeByte(2);
			out.writeInt(ZONE_KEEPER_ID);
			out.writeByte(-34);
			out.writeUTF("Khu " + hero.zone);
			out.writeShort(3 * 16);
			out.writeShort(3 * 16);
			out.writeShort(2);
			out.writeShort(-1);
			out.writeInt(UNIT_ID);
			out.writeByte(0);
			out.writeUTF(UNIT_NAME);
			out.writeShort(hero.x + 24);
			out.writeShort(hero.y + 16);
			out.writeShort(2);
			out.writeShort(UNIT_FUNCTION);
			send(MessageHandler.UNITS, bytes.toByteArray());

			sendCharInfo(hero);
			Vector chars = others(hero.map);
			for (int i = 0; i < chars.size(); i++) {
				sendCharInfo((Character) chars.elementAt(i));
			}
			enterGuests();
			if (walking == null) {
				walking = new Thread() {
					public void run() {
						walk();
					}
				};
				walking.setDaemon(true);
				walking.start();
			}
		}

		private Thread walking;

		// Every second the walker of the hero's map steps to the next corner of a square and the
		// client hears of it.
		private void walk() {
			int[][] corners = { { 7, 7 }, { 12, 7 }, { 12, 12 }, { 7, 12 } };
			try {
				for (int step = 0; !socket.isClosed(); step++) {
					Thread.sleep(1000);
					Character walker = (Character) others(hero.map).firstElement();
					if (walker.hp > 0) {
						walker.x = corners[step % 4][0] * 16;
						walker.y = corners[step % 4][1] * 16;
						sendCharInfo(walker);
					}
				}
			} catch (Exception e) {
				// the client went away
			}
		}

		// the hero or another character of the hero's map, by id
		private Character character(int id) {
			if (hero != null && hero.id == id) {
				return hero;
			}
			Vector chars = hero == null ? new Vector() : others(hero.map);
			for (int i = 0; i < chars.size(); i++) {
				if (((Character) chars.elementAt(i)).id == id) {
					return (Character) chars.elementAt(i);
				}
			}
			return null;
		}

		// as MessageHandler.CHAR_INFO: every character wears the catalogue's items 1, 2 and 3
		private void sendCharInfo(Character c) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(c.id);
			out.writeUTF(c.name);
			out.writeByte(c.charClass);
			out.writeShort(c.x);
			out.writeShort(c.y);
			out.writeInt(c.hp);
			out.writeShort(c.hair);
			out.writeByte(3);
			out.writeShort(1);
			out.writeShort(2);
			out.writeShort(3);
			// the walker has a summon (kind 19) for ten minutes
			for (int i = 0; i < 7; i++) {
				out.writeByte(i == 0 && c.charClass == 1 ? 19 : -1);
				out.writeShort(600);
			}
			out.writeByte(c.frameSet);
			// an Animation: 16x16 cells, eight sequences of cells 0 and 1
			byte[] frames = c.frameSet < 0 ? new byte[0] : new byte[] { 16, 16, 8, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1 };
			out.writeShort(frames.length);
			out.write(frames);
			send(MessageHandler.CHAR_INFO, bytes.toByteArray());
		}

		private void sendSelfInfo() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(hero.gold);
			out.writeInt(hero.hp);
			out.writeInt(hero.maxHp);
			out.writeShort(hero.level);
			out.writeByte(1);
			out.writeInt(hero.gems);
			send(MessageHandler.SELF_INFO, bytes.toByteArray());
		}

		// the row of MONSTER_TYPES with this id, as MessageHandler.TEMPLATE (none for an unknown id)
		private void sendMonsterType(int type) throws IOException {
			Object[] t = null;
			for (int i = 0; i < MONSTER_TYPES.length; i++) {
				if (((Integer) MONSTER_TYPES[i][0]).intValue() == type) {
					t = MONSTER_TYPES[i];
				}
			}
			if (t == null) {
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(((Integer) t[0]).intValue());
			out.writeUTF((String) t[1]);
			out.writeByte(((Integer) t[2]).intValue());
			for (int i = 3; i < 7; i++) {
				out.writeShort(((Integer) t[i]).intValue());
			}
			out.writeByte(((Integer) t[7]).intValue());
			send(MessageHandler.TEMPLATE, bytes.toByteArray());
		}

		// One attack on the client's map (kind 0 a character, 1 a monster): the damage goes off the
		// target's HP here, then the attack, the target's HP and, at 0, its death go to the client;
		// a dead monster comes back at its home RESPAWN_DELAY ms later.
		void attack(int attackerKind, int attackerId, int targetKind, int targetId, int damage) throws IOException {
			int hp;
			MonsterState monster = null;
			if (targetKind == 1) {
				monster = monster(targetId);
				if (monster == null || monster.hp <= 0) {
					return;
				}
				hp = monster.hp = Math.max(0, monster.hp - damage);
			} else {
				Character c = character(targetId);
				if (c == null || c.hp <= 0) {
					return;
				}
				hp = c.hp = Math.max(0, c.hp - damage);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(attackerKind);
			out.writeInt(attackerId);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(targetKind);
			out.writeInt(targetId);
			out.writeInt(damage);
			send(MessageHandler.ATTACK, bytes.toByteArray());
			bytes.reset();
			out.writeByte(targetKind);
			out.writeInt(targetId);
			out.writeInt(hp);
			send(MessageHandler.HP, bytes.toByteArray());
			if (monster != null && hp == 0) {
				respawnLater(monster, hero.map);
			}
		}

		// as MessageHandler.RESPAWN
		private void sendRespawn(int kind, int id, int x, int y, int hp) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(kind);
			out.writeInt(id);
			out.writeShort(x);
			out.writeShort(y);
			out.writeInt(hp);
			send(MessageHandler.RESPAWN, bytes.toByteArray());
		}

		private void respawnLater(final MonsterState monster, final int map) {
			Thread t = new Thread() {
				public void run() {
					try {
						Thread.sleep(RESPAWN_DELAY);
						monster.hp = monster.maxHp;
						if (hero.map == map) {
							sendRespawn(1, monster.id, monster.homeX, monster.homeY, monster.hp);
						}
					} catch (Exception e) {
						// the client went away
					}
				}
			};
			t.setDaemon(true);
			t.start();
		}
	}

	// the name of an ITEMS template
	static String name(int templateId) {
		for (int i = 0; i < ITEMS.length; i++) {
			if (((Integer) ITEMS[i][0]).intValue() == templateId) {
				return (String) ITEMS[i][2];
			}
		}
		return "";
	}

	// the requests received, one line each, for the console and the tests
	private final StringBuffer requests = new StringBuffer();

	private void log(int opcode, byte[] data) {
		StringBuffer line = new StringBuffer("request ").append(opcode).append(' ');
		for (int i = 0; i < data.length; i++) {
			line.append(Integer.toHexString(data[i] >> 4 & 15)).append(Integer.toHexString(data[i] & 15));
		}
		System.out.println(line);
		synchronized (requests) {
			requests.append(line).append('\n');
		}
	}

	public String requests() {
		synchronized (requests) {
			return requests.toString();
		}
	}

	// A console line, sent to the last connected client: "drop" closes its socket, "text <words>"
	// sends a system text, "travel" the travel menu, "chat <name> <words>" a chat line from name,
	// "guild" the guild emblems to choose from; "box", "shop" and "petfood" open those screens; the
	// README lists the rest.
	public void console(String line) throws IOException {
		if (clients.isEmpty()) {
			System.out.println("no client");
			return;
		}
		Client client = (Client) clients.firstElement();
		int space = line.indexOf(' ');
		String command = space < 0 ? line : line.substring(0, space), rest = space < 0 ? "" : line.substring(space + 1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (command.equals("drop")) {
			client.socket.close();
		} else if (command.equals("text")) {
			out.writeUTF(rest);
			client.send(MessageHandler.TEXT, bytes.toByteArray());
		} else if (command.equals("travel")) {
			// the places other than the hero's map, as MessageHandler.TRAVEL
			Vector places = new Vector();
			for (int i = 0; i < PLACES.length; i++) {
				if (client.hero == null || ((Integer) PLACES[i][1]).intValue() != client.hero.map) {
					places.addElement(PLACES[i]);
				}
			}
			out.writeByte(places.size());
			for (int i = 0; i < places.size(); i++) {
				Object[] place = (Object[]) places.elementAt(i);
				out.writeUTF((String) place[0]);
				for (int j = 1; j < 4; j++) {
					out.writeShort(((Integer) place[j]).intValue());
				}
			}
			client.send(MessageHandler.TRAVEL, bytes.toByteArray());
		} else if (command.equals("chat")) {
			// "chat <name> <words>": a chat line from another character, as MessageHandler.CHAT
			int end = rest.indexOf(' ');
			out.writeUTF(end < 0 ? rest : rest.substring(0, end));
			out.writeUTF(end < 0 ? "" : rest.substring(end + 1));
			client.send(MessageHandler.CHAT, bytes.toByteArray());
		} else if (command.equals("guild")) {
			out.writeByte(EMBLEMS.length);
			for (int i = 0; i < EMBLEMS.length; i++) {
				out.writeShort(EMBLEMS[i]);
			}
			client.send(MessageHandler.GUILD_EMBLEMS, bytes.toByteArray());
		} else if (command.equals("box")) {
			sendBox(client, rest);
		} else if (command.equals("shop")) {
			sendShop(client, rest);
		} else if (command.equals("petfood")) {
			out.writeUTF("Thức ăn thú cưng");
			int n = 0;
			for (int i = 0; i < ITEMS.length; i++) {
				n += ((Integer) ITEMS[i][1]).intValue() == -1 ? 1 : 0;
			}
			out.writeByte(n);
			for (int i = 0; i < ITEMS.length; i++) {
				if (((Integer) ITEMS[i][1]).intValue() == -1) {
					out.writeShort(((Integer) ITEMS[i][0]).intValue());
				}
			}
			client.send(MessageHandler.PET_FOOD, bytes.toByteArray());
		} else if (command.equals("request")) {
			out.writeShort(GUEST_ID);
			out.writeUTF(rest + " mời kết bạn");
			client.send(MessageHandler.REQUEST, bytes.toByteArray());
		} else if (command.equals("battle")) {
			// the hero and the map's three monsters, 50 turns each; the rest of the line is the title
			out.writeUTF(rest);
			out.writeByte(4);
			out.writeByte(0);
			out.writeInt(client.hero.id);
			for (int i = 1; i <= 3; i++) {
				out.writeByte(1);
				out.writeInt(i);
			}
			out.writeShort(4 * 50);
			client.send(MessageHandler.BATTLE, bytes.toByteArray());
		} else if (command.equals("url")) {
			int end = rest.indexOf(' ');
			out.writeUTF(end < 0 ? "" : rest.substring(end + 1));
			out.writeUTF(end < 0 ? rest : rest.substring(0, end));
			client.send(MessageHandler.URL, bytes.toByteArray());
		} else if (command.equals("rest")) {
			out.writeUTF(rest);
			client.send(MessageHandler.REST, bytes.toByteArray());
		} else if (command.equals("choose")) {
			// use the item (first word) on one of the catalogue's equipment items
			int end = rest.indexOf(' ');
			out.writeByte(0);
			out.writeShort(Integer.parseInt(end < 0 ? rest : rest.substring(0, end)));
			out.writeByte(1);
			out.writeUTF(end < 0 ? "" : rest.substring(end + 1));
			Vector equipment = new Vector();
			for (int i = 0; i < ITEMS.length; i++) {
				int slotType = ((Integer) ITEMS[i][1]).intValue();
				if (slotType >= 0 && slotType <= 2) {
					equipment.addElement(ITEMS[i][0]);
				}
			}
			out.writeByte(equipment.size());
			for (int i = 0; i < equipment.size(); i++) {
				out.writeShort(((Integer) equipment.elementAt(i)).intValue());
			}
			client.send(MessageHandler.ACT, bytes.toByteArray());
		} else if (command.equals("data")) {
			// the value, then its bytes
			String[] f = ConnectionGuard.splitFields(rest.replace(' ', ':'), ':');
			out.writeByte(1);
			out.writeShort(Integer.parseInt(f[0]));
			out.writeByte(f.length - 1);
			for (int i = 1; i < f.length; i++) {
				out.writeByte(Integer.parseInt(f[i]));
			}
			client.send(MessageHandler.ACT, bytes.toByteArray());
		} else if (command.equals("gold")) {
			out.writeInt(Integer.parseInt(rest));
			client.send(MessageHandler.GOLD, bytes.toByteArray());
		} else if (command.equals("bag")) {
			for (int n = Integer.parseInt(rest.trim()); n > 0; n--) {
				client.hero.bag.addElement(new int[] { client.hero.nextUid++, 1 + random.nextInt(3) });
			}
			client.sendHeroItems();
		} else if (command.equals("notice")) {
			out.writeUTF(rest);
			client.send(MessageHandler.NOTICE, bytes.toByteArray());
		} else if (command.equals("map")) {
			client.hero.map = Integer.parseInt(rest);
			client.enterMap();
		} else if (command.equals("hit")) {
			String[] f = ConnectionGuard.splitFields(rest.replace(' ', ':'), ':');
			client.attack(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]),
					Integer.parseInt(f[4]));
		} else {
			System.out.println("unknown line: " + line);
		}
	}

	// "box [count]": that many boxes (5, 7 or 9; 5 by default), each holding a catalogue item, shuffled
	private void sendBox(Client client, String rest) throws IOException {
		int count = rest.length() > 0 ? Integer.parseInt(rest.trim()) : 5;
		client.boxes = new String[count];
		client.opened = new boolean[count];
		for (int i = 0; i < count; i++) {
			Object[][] table = random.nextBoolean() ? ITEMS : STACKS;
			Object[] item = table[random.nextInt(table.length)];
			client.boxes[i] = (String) item[table == ITEMS ? 2 : 1];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// the names: the prizes the boxes hold, in the catalogue's order (not the boxes')
		Vector prizes = new Vector();
		for (int t = 0; t < 2; t++) {
			Object[][] table = t == 0 ? ITEMS : STACKS;
			for (int i = 0; i < table.length; i++) {
				String name = (String) table[i][t == 0 ? 2 : 1];
				for (int j = 0; j < count; j++) {
					if (client.boxes[j].equals(name) && !prizes.contains(name)) {
						prizes.addElement(name);
					}
				}
			}
		}
		out.writeByte(count);
		out.writeByte(prizes.size());
		for (int i = 0; i < prizes.size(); i++) {
			out.writeUTF((String) prizes.elementAt(i));
		}
		client.send(MessageHandler.LUCKY_BOX, bytes.toByteArray());
	}

	// "shop [kind] [tab]": kind 0 the stack items, 1 the equipment (tab: the slot type shown, -1 all),
	// 2 the stack items with the stand-in's stock of each
	private void sendShop(Client client, String rest) throws IOException {
		// splitFields splits on ':' only
		String[] words = rest.length() > 0 ? ConnectionGuard.splitFields(rest.replace(' ', ':'), ':') : new String[0];
		int kind = words.length > 0 ? Integer.parseInt(words[0]) : 0;
		int tab = words.length > 1 ? Integer.parseInt(words[1]) : -1;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(kind);
		out.writeByte(tab);
		out.writeUTF(kind == 1 ? "Trang bị" : "Tạp hóa");
		Vector ids = new Vector();
		for (int i = 0; kind == 1 && i < ITEMS.length; i++) {
			int slot = ((Integer) ITEMS[i][1]).intValue();
			if (slot >= 0 && slot <= 2) {
				ids.addElement(ITEMS[i][0]);
			}
		}
		for (int i = 0; kind != 1 && i < STACKS.length; i++) {
			ids.addElement(STACKS[i][0]);
		}
		out.writeByte(ids.size());
		for (int i = 0; i < ids.size(); i++) {
			out.writeShort(((Integer) ids.elementAt(i)).intValue());
			out.writeShort(client.stock);
		}
		client.send(MessageHandler.SHOP, bytes.toByteArray());
	}

	public static void main(String[] args) throws Exception {
		String[] specs = new String[args.length - 1];
		System.arraycopy(args, 1, specs, 0, specs.length);
		GameServerStandIn server = new GameServerStandIn(Integer.parseInt(args[0]), specs);
		System.out.println("game-server stand-in on 127.0.0.1:" + args[0]);
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.console(line.trim());
			} catch (RuntimeException e) {
				System.out.println("bad line: " + line + " (" + e + ")");
			}
		}
		Thread.sleep(Long.MAX_VALUE);
	}
}
