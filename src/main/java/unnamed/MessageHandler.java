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
	// a character on the map (answer to 42, the hero's own too): int id, UTF name, byte class, short x,
	// short y, int hp, short hair, byte n, n x short worn item template, 7 x (byte summon kind or -1,
	// short seconds), byte frame set, short length, length frame bytes (a CharacterSprite's Animation;
	// 0 for a plain character)
	static final byte CHAR_INFO = 42;
	// the hero's own data (answer to 43): int gold, int hp, int maxHp, short level, byte bag pages
	static final byte SELF_INFO = 43;
	// a monster's spawn record: short id, short template, short x, short y (its home), int hp, int respawn
	// hp, int respawn delay (ms, -1 never)
	static final byte MONSTER = 110;
	// a monster template (answer to 100): short id, UTF name, byte frame-table kind, short speed, short
	// frame delay, short frame width, short frame height, byte class (SpriteTemplate.monsterClass)
	static final byte TEMPLATE = 100;
	// the lucky box: what CharacterSelectScreen.load reads
	static final byte LUCKY_BOX = 111;
	// item templates: byte n, n x (short id, byte slot type, UTF name, int cost, byte currency, short sprite,
	// int power) for Assets.skillInfos; byte m, m x (short id, UTF name, int price, byte currency, short icon)
	// for the stack items of Assets.itemInfos
	static final byte TEMPLATES = 116;
	// the hero's items: byte n, n x (short uid, short template) the bag; byte m, m x (short uid, short template,
	// int count) the supplies; byte k, k x byte the skill slots' levels; byte s, s x (short item id, int count)
	// the held stacks
	static final byte HERO_ITEMS = 117;
	// the gold after a sale (answer to sell 28): int gold
	static final byte GOLD = 28;
	// the zone keeper's new name after a zone switch (answer to the map action 226 -34): UTF name
	static final byte ZONE = (byte) 226;
	// an attack: byte attacker kind (0 a character, 1 a monster), int attacker id, byte slot (the skill
	// slot: PathFactory's pose), byte variant, byte n, n x (byte kind, int id, int damage) targets
	static final byte ATTACK = 106;
	// an actor's HP: byte kind, int id, int hp; 0 is its death
	static final byte HP = 112;
	// a dead actor comes back: byte kind, int id, short x, short y, int hp
	static final byte RESPAWN = 113;
	// the map's function units (SlotEvent): byte n, n x (int id, byte kind, UTF name, short x, short y,
	// short body sprite);
	// kind -34 is the zone keeper, its name ends with the zone
	static final byte UNITS = 114;
	// a notice, shown as a toast: UTF
	static final byte NOTICE = 115;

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
				charInfo(in);
				break;
			case SELF_INFO:
				Mob hero = Game.world.hero;
				hero.gold = in.readInt();
				applyHp(hero, in.readInt());
				hero.maxHp = in.readInt();
				hero.level = in.readShort();
				hero.weightFactor = in.readByte();
				break;
			case MONSTER:
				spawnMonster(in);
				break;
			case TEMPLATE:
				SpriteTemplate template = new SpriteTemplate();
				Assets.templates[in.readShort()] = template;
				template.name = in.readUTF();
				template.kind = in.readByte();
				template.speed = in.readShort();
				template.frameDelay = in.readShort();
				template.frameWidth = in.readShort();
				template.frameHeight = in.readShort();
				template.monsterClass = in.readByte();
				break;
			case NOTICE:
				Config.toasts.addElement(new Toast(in.readUTF()));
				break;
			case TEMPLATES:
				readTemplates(in);
				break;
			case HERO_ITEMS:
				readHeroItems(in);
				break;
			case GOLD:
				Game.world.hero.gold = in.readInt();
				break;
			case ZONE:
				nameZoneKeeper(in.readUTF());
				break;
			case ATTACK:
				attack(in);
				break;
			case HP:
				byte hpKind = in.readByte();
				applyHp((Actor) findActor(in.readInt(), hpKind), in.readInt());
				break;
			case RESPAWN:
				byte respawnKind = in.readByte();
				int respawnId = in.readInt();
				Actor back = (Actor) findActor(respawnId, respawnKind);
				// a monster whose death removed it (the boss kinds) comes back from its record
				ItemRecord record = (ItemRecord) Game.world.spawner.records.get(new Integer(respawnId));
				if (back == null && respawnKind == 1 && record != null) {
					back = spawn(respawnId, record);
				}
				respawn(back, in.readShort(), in.readShort(), in.readInt());
				break;
			case UNITS:
				for (int n = in.readByte(); n > 0; n--) {
					SlotEvent unit = new SlotEvent();
					unit.charId = in.readInt();
					unit.kind = in.readByte();
					unit.displayName = in.readUTF();
					unit.posX = in.readShort();
					unit.posY = in.readShort();
					unit.bodyId = in.readShort();
					unit.resetState();
					Game.world.actors.addElement(unit);
				}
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

	// the zone keeper (GameHud.selectIndex reads the zone from its name)
	private static void nameZoneKeeper(String name) {
		for (int i = 0; i < Game.world.actors.size(); i++) {
			Hero unit = (Hero) Game.world.actors.elementAt(i);
			if (unit instanceof SlotEvent && unit.kind == -34) {
				((SlotEvent) unit).displayName = name;
			}
		}
	}

	// The bag (Mob.itemsA, through applyData), the hero's own supplies (its item list, which
	// RecordStoreHelper.findAttackTarget reads), the skill slots' levels and the held stacks.
	private static void readHeroItems(DataInputStream in) throws IOException {
		Vector bag = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			MobEntry entry = new MobEntry();
			entry.uid = in.readShort();
			entry.templateId = in.readShort();
			bag.addElement(entry);
		}
		Game.world.hero.applyData(0, null, bag, null, 1);
		Vector supplies = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			MobEntry entry = new MobEntry();
			entry.uid = in.readShort();
			entry.templateId = in.readShort();
			entry.count = entry.level = in.readInt();
			supplies.addElement(entry);
		}
		Game.world.hero.setItemList(supplies);
		byte[] levels = new byte[in.readByte()];
		in.readFully(levels);
		System.arraycopy(levels, 0, Mob.skillLevels, 0, Math.min(levels.length, Mob.skillLevels.length));
		PetFoodInfo.held.removeAllElements();
		for (int n = in.readByte(); n > 0; n--) {
			PetFoodInfo stack = new PetFoodInfo();
			stack.itemId = in.readShort();
			stack.value = in.readInt();
			PetFoodInfo.held.addElement(stack);
		}
	}

	// A character starts the pose of the slot on its first target (Mob.begin), a monster takes the
	// first target and starts its shot (setTarget, attachTo, setPath); each target's mp holds the
	// damage the effects show.
	private static void attack(DataInputStream in) throws IOException {
		byte kind = in.readByte();
		Hero attacker = findActor(in.readInt(), kind);
		byte slot = in.readByte(), variant = in.readByte();
		Vector targets = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			byte targetKind = in.readByte();
			Actor target = (Actor) findActor(in.readInt(), targetKind);
			int damage = in.readInt();
			if (target != null) {
				target.mp = damage;
				targets.addElement(target);
			}
		}
		if (attacker == null || targets.isEmpty()) {
			return;
		}
		Actor first = (Actor) targets.firstElement();
		if (attacker instanceof Mob) {
			AttackInfo info = new AttackInfo();
			info.targetId = first.mp;
			((Mob) attacker).begin(first, info, slot, variant);
			// a CharacterSprite plays its own attack frames, with no pose
			if (((Mob) attacker).pose != null) {
				((Mob) attacker).pose.setTargets(targets);
			}
		} else {
			((Monster) attacker).setTarget(first);
			((Monster) attacker).attachTo(first, 0);
			((Monster) attacker).setPath(targets, (byte) targets.size());
		}
	}

	// A character's HP goes through applyStat, at 0 resetTimer (dead, state 3); a monster's through
	// setHealth, at 0 it is knocked out (launch) and waits for its respawn (state 8).
	private static void applyHp(Actor actor, int hp) {
		if (actor instanceof Mob) {
			StatUpdate stat = new StatUpdate();
			stat.key = "hp";
			stat.value = hp;
			((Mob) actor).applyStat(stat);
			if (hp <= 0) {
				((Mob) actor).resetTimer();
			}
		} else if (actor != null && hp > 0) {
			((Monster) actor).setHealth(hp);
		} else if (actor != null) {
			actor.hp = 0;
			((Monster) actor).launch(0, 0);
		}
	}

	// A character stands up at (x, y) with its HP (resetState leaves state 3); a monster comes back
	// at its home from its spawn record.
	private static void respawn(Actor actor, short x, short y, int hp) {
		if (actor instanceof Mob) {
			actor.posX = x;
			actor.posY = y;
			applyHp(actor, hp);
			((Mob) actor).resetState();
		} else if (actor != null) {
			actor.dead = false;
			actor.posX = actor.homeX = x;
			actor.posY = actor.homeY = y;
			Game.world.spawner.respawn(actor.id);
			((Monster) actor).setHealth(hp);
		}
	}

	// A new character appears at its place with its name, class, look, summons (resetState) and HP; a
	// known one walks there.
	private static void charInfo(DataInputStream in) throws IOException {
		int id = in.readInt();
		String name = in.readUTF();
		byte charClass = in.readByte();
		short x = in.readShort(), y = in.readShort();
		int hp = in.readInt();
		short hair = in.readShort();
		Vector worn = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			MobEntry item = new MobEntry();
			item.templateId = in.readShort();
			worn.addElement(item);
		}
		byte[] summons = new byte[7];
		short[] summonTimes = new short[7];
		for (int i = 0; i < 7; i++) {
			summons[i] = in.readByte();
			summonTimes[i] = in.readShort();
		}
		byte frameSet = in.readByte();
		byte[] frames = new byte[in.readShort()];
		in.readFully(frames);
		Mob mob = (Mob) findActor(id, 0);
		if (mob == null) {
			if (frames.length > 0) {
				CharacterSprite.cacheFrames(frameSet, frames);
				mob = new CharacterSprite();
				((CharacterSprite) mob).setFrameSet(frameSet);
			} else {
				mob = new Mob();
			}
			mob.charId = id;
			mob.posX = x;
			mob.posY = y;
			Game.world.actors.addElement(mob);
		}
		mob.displayName = name;
		mob.charClass = charClass;
		mob.hairId = hair;
		mob.setSkillList(worn);
		mob.summonIds = summons;
		mob.summonHp = summonTimes;
		applyHp(mob, hp);
		mob.resetState();
		mob.moveTo(x, y);
	}

	// A monster from its spawn record (Monster.loadFrom: HP, respawn HP and delay, spawned), of the
	// class its template names, at home at its point; the record stays in the spawner.
	private static void spawnMonster(DataInputStream in) throws IOException {
		int id = in.readShort();
		ItemRecord record = new ItemRecord();
		record.level = in.readShort();
		record.top = in.readShort();
		record.right = in.readShort();
		record.price = in.readInt();
		record.damage = in.readInt();
		record.durability = in.readInt();
		spawn(id, record);
	}

	// the monster with this id (made anew when it is not on the map) loaded from its record
	private static Monster spawn(int id, ItemRecord record) {
		Monster monster = (Monster) findActor(id, 1);
		if (monster == null) {
			SpriteTemplate template = Assets.templates[record.level];
			switch (template == null ? 0 : template.monsterClass) {
			case 1:
				monster = new Enemy(record.level);
				break;
			case 2:
				monster = new EnemySprite();
				break;
			case 3:
				monster = new HeroAttackSprite();
				break;
			case 4:
				monster = new AttackEffect();
				break;
			default:
				monster = new Monster();
			}
			monster.id = id;
			monster.posX = record.top;
			monster.posY = record.right;
			monster.setType(record.level);
			Game.world.actors.addElement(monster);
		}
		monster.homeX = record.top;
		monster.homeY = record.right;
		monster.loadFrom(record);
		Game.world.spawner.records.put(new Integer(id), record);
		return monster;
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
			world.hero.setItemList(new Vector());
			Config.startMap = mapId;
			world.actors.addElement(world.hero);
			Game.world = world;
		} else {
			leaveMap();
		}
		WorldManager.getInstance().load(mapId, x, y);
	}

	// The old map's actors, their spawn records and effects go; the hero stays.
	private static void leaveMap() {
		Game.world.actors.removeAllElements();
		Game.world.actors.addElement(Game.world.hero);
		Game.world.spawner.records.clear();
		Game.world.focusActor = null;
		EffectManager.effects.removeAllElements();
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
