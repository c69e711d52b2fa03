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
	// answer to registration 39: boolean registered (false: the account exists), UTF account
	static final byte REGISTER = 39;
	// a character on the map (answer to 42, the hero's own too): int id, UTF name, byte class, short x,
	// short y, int hp, short hair, byte n, n x short worn item template, 7 x (byte summon kind or -1,
	// short seconds), byte frame set, short length, length frame bytes (a CharacterSprite's Animation;
	// 0 for a plain character)
	static final byte CHAR_INFO = 42;
	// the hero's own data (answer to 43): int gold, int hp, int maxHp, short level, byte bag pages, int gems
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
	// the places the hero can travel to (the chosen one goes back as request 12, answered with MAP):
	// byte n, n x (UTF label, short map, short x, short y)
	static final byte TRAVEL = 56;
	// a chat line from another character: UTF name, UTF words
	static final byte CHAT = 57;
	// answer to an upgrade (188): UTF text
	static final byte UPGRADE = (byte) 188;
	// the guild emblems to choose from: byte n, n x short emblem id
	static final byte GUILD_EMBLEMS = 53;
	// answer to a guild creation (246): UTF text, short the hero's emblem
	static final byte GUILD = (byte) 246;
	// what a lucky box held (answer to the box's 231 [0, index] or [1, 0]): byte box index, UTF text
	static final byte BOX_RESULT = (byte) 231;
	// a shop: byte kind (0 stacks, 1 equipment, 2 stacks with a count), byte tab (the equipment slot type
	// shown, -1 all), UTF title, byte n, n x (short item id, short count)
	static final byte SHOP = 120;
	// the pet's food to choose from: UTF title, byte n, n x short item template id
	static final byte PET_FOOD = 121;

	// trade (the request is 66 [0, id]): byte 0, short item, byte quantity, UTF the trader's name: an offer;
	// byte 5: the trade is over (the answer to the final 66 [5])
	static final byte TRADE = 66;
	// the trade's last question (the answer to the offer's acceptance, 192): no payload
	static final byte TRADE_CONFIRM = (byte) 192;
	// a request from another character, answered yes or no with 245: short id, UTF text
	static final byte REQUEST = (byte) 224;
	// the answer to a waiting request (187): UTF text
	static final byte WAIT_ANSWER = (byte) 187;
	// the items another character has (Mob.itemList): int id, byte n, n x short item
	static final byte CHAR_ITEMS = 63;
	// a battle over the map: UTF title, byte n, n x (byte kind 0 character / 1 monster, int id) its units,
	// short turns (one unit's turn each, the units in order)
	static final byte BATTLE = 89;
	// a question with a web address: UTF text, UTF url; OK opens the address and ends the program
	static final byte URL = 90;
	// an offer to rest (answered by request 77): UTF text; OK rests
	static final byte REST = 77;
	// answered by request 226: byte 0, then use an item on one of the listed entries: short item id, byte kind,
	// UTF text, byte n (at least 1), n x short entry id (item template ids); or byte 1, then data to apply:
	// short value, byte n (at least 2), n bytes; or byte 2 (the answer to a zone switch, 226 -34), then the
	// zone keeper's new name: UTF
	static final byte ACT = (byte) 226;
	// the hero's items (after entering, and after each change): byte n, n x (short uid, short template) the
	// bag; byte m, m x (short uid, short template, int count) the supplies; byte k, k x byte the skill slots'
	// levels; byte s, s x (short item id, int count) the held stacks
	static final byte HERO_ITEMS = 117;
	// gold gained (the answer to a sale, 28, with the item's price): int amount
	static final byte GOLD = 28;
	// an attack: byte attacker kind (0 a character, 1 a monster), int attacker id, byte slot (the skill
	// slot: PathFactory's pose), byte variant, byte n, n x (byte kind, int id, int damage) targets
	static final byte ATTACK = 106;
	// an actor's HP: byte kind, int id, int hp; 0 is its death
	static final byte HP = 112;
	// a dead actor comes back: byte kind, int id, short x, short y, int hp
	static final byte RESPAWN = 113;
	// the map's units (SlotEvent): byte n, n x (int id, byte kind, UTF name, short x, short y, short body
	// sprite, short function id: Mob.statusIconId, what AttackAction talks by, -1 none); kind -34 is the
	// zone keeper, its name ends with the zone
	static final byte UNITS = 114;
	// a notice, shown as a toast: UTF
	static final byte NOTICE = 115;

	private boolean keyed;

	public void handle(Packet packet) {
		DataInputStream in = packet.getInput();
		ServerConnection connection = ServerConnection.getInstance();
		try {
			// The first frame of a connection is taken as the key whatever its opcode.
			// onDisconnect clears keyed, so the next connection starts the same way.
			if (!keyed) {
				keyed = true;
				// The key is the whole rest of the frame.
				byte[] key = new byte[in.available()];
				in.readFully(key);
				connection.cipherKey = key;
				connection.encrypted = true;
				return;
			}
			switch (packet.opcode) {
			case CHAR_LIST:
				LoginScreen screen = LoginScreen.getInstance();
				// The count is a signed byte, so 0 to 127 characters.
				int[] ids = new int[in.readByte()];
				String[] names = new String[ids.length];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = in.readInt();
					names[i] = in.readUTF();
				}
				// Names go in before ids, so once LoginTask sees charIds they have names.
				screen.charNames = names;
				screen.charIds = ids;
				// after a creation the form's wait box (the box with no button) closes and the list shows the
				// new character; another box (a notice) stays to be read
				Dialog open = Game.messageBox;
				// Only a box with no command at all, the wait box, is closed.
				if (open.leftButton == null && open.command == null && open.rightButton == null) {
					Game.closeDialog();
				}
				screen.show();
				break;
			case MAP:
				enterMap(in);
				break;
			case TEXT:
				String text = in.readUTF();
				// The text is checked before it is shown.
				ConnectionGuard.checkMessage(text);
				Game.showMessage(text);
				break;
			case REGISTER:
				boolean registered = in.readBoolean();
				String account = in.readUTF();
				(registered ? (Action) new RegisteredNoticeAction(account) : new RegisterErrorAction()).perform();
				break;
			case CHAR_INFO:
				charInfo(in);
				break;
			case SELF_INFO:
				Mob hero = Game.world.hero;
				hero.gold = in.readInt();
				// HP is applied before maxHp is updated.
				applyHp(hero, in.readInt());
				hero.maxHp = in.readInt();
				hero.level = in.readShort();
				hero.bagPages = in.readByte();
				hero.gems = in.readInt();
				break;
			case MONSTER:
				spawnMonster(in);
				break;
			case TEMPLATE:
				SpriteTemplate template = new SpriteTemplate();
				// The template is stored under its id before its fields are read. An id outside
				// the array throws.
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
			case TRAVEL:
				showTravel(in);
				break;
			case CHAT:
				Game.world.tabs.addChat(in.readUTF(), in.readUTF());
				// The tab strip is refreshed later, in the loop.
				Game.activeTask = new FlushTask(Game.world.tabs);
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
				waitAnswered(in.readUTF());
				break;
			case CHAR_ITEMS:
				charItems(in);
				break;
			case HERO_ITEMS:
				readHeroItems(in);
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
				// An actor that is neither on the map nor rebuilt stays null, and respawn then
				// does nothing.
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
					unit.statusIconId = in.readShort();
					// The state is reset once every field is set.
					unit.resetState();
					Game.world.actors.addElement(unit);
				}
				break;
			case LUCKY_BOX:
				CharacterSelectScreen box = CharacterSelectScreen.getInstance();
				box.reset();
				box.load(packet);
				box.show();
				// The close button is set after show and replaces the box's right soft key.
				box.rightButton = new GameCommand("Đóng", new ResumeAction(Game.world));
				break;
			case BOX_RESULT:
				CharacterSelectScreen opened = CharacterSelectScreen.getInstance();
				opened.setSlotText(in.readByte(), in.readUTF(), opened.names);
				break;
			case SHOP:
				openShop(in);
				break;
			case PET_FOOD:
				openPetFood(in);
				break;
			case UPGRADE:
				upgradeDone(in.readUTF());
				break;
			case GUILD_EMBLEMS:
				showEmblems(in);
				break;
			case GUILD:
				guildDone(in.readUTF(), in.readShort());
				break;
			case BATTLE:
				startBattle(in);
				break;
			case URL:
				String question = in.readUTF();
				// The question comes first on the wire, then the address.
				Game.showConfirm(question, new UrlOpenAction(in.readUTF()));
				break;
			case REST:
				Game.showConfirm(in.readUTF(), new RestAction(Game.world));
				break;
			case ACT:
				byte act = in.readByte();
				if (act == 0) {
					offerUseOn(in);
					// This break ends the switch, not just the if.
					break;
				} else if (act == 2) {
					nameZoneKeeper(in.readUTF());
					break;
				}
				// Any first byte but 0 or 2 is read as data to apply.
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
			// The info for the id is filled in place.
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
			// A repeated id replaces the earlier item.
			Assets.itemInfos.put(new Integer(item.itemId), item);
		}
	}

	// the travel menu: one SelectServerAction row a place
	private static void showTravel(DataInputStream in) throws IOException {
		String[] labels = new String[in.readByte()];
		// Three shorts per place: map, x, y. Place 2 sits at 6, 7, 8. Every row shares these
		// arrays.
		short[] places = new short[labels.length * 3];
		Vector rows = new Vector();
		for (int i = 0; i < labels.length; i++) {
			labels[i] = in.readUTF();
			places[i * 3] = in.readShort();
			places[i * 3 + 1] = in.readShort();
			places[i * 3 + 2] = in.readShort();
			rows.addElement(new GameCommand(labels[i], new SelectServerAction(places, i, labels)));
		}
		Game.menu.show(rows, 0);
	}

	// the upgrade panel's request is answered; its waiting ends in the loop, so after the frame that
	// sent the request has set it
	private static void upgradeDone(String text) {
		Game.activeTask = new Action() {
			public void perform() {
				if (Game.currentScreen instanceof Inventory) {
					((Inventory) Game.currentScreen).waiting = false;
				}
			}
		};
		// The message shows now. The waiting flag ends only in the loop.
		Game.showMessage(text);
	}

	// a waiting request is answered; its waiting ends in the loop, so after the frame that sent the
	// request (WaitAction) has set it
	private static void waitAnswered(final String text) {
		Game.activeTask = new Action() {
			public void perform() {
				Config.waiting = false;
				Game.world.setCommands();
				Game.showMessage(text);
			}
		};
	}

	// the emblem menu: picking one asks for the guild's name
	private static void showEmblems(DataInputStream in) throws IOException {
		short[] ids = new short[in.readByte()];
		Vector rows = new Vector();
		for (int i = 0; i < ids.length; i++) {
			ids[i] = in.readShort();
			rows.addElement(new IconButton("Huy hiệu", new GuildCreateAction(Game.world, ids, i), ids, i));
		}
		Game.menu.show(rows, 0);
	}

	// the guild is made: the hero's emblem goes before its name
	private static void guildDone(String text, short emblem) {
		Game.world.hero.nameplateId = emblem;
		Game.showMessage(text);
	}

	// Fills the shop's list (Game.world.entries) and the grid's cells, sets the grid's commands and shows it.
	private static void openShop(DataInputStream in) throws IOException {
		int kind = in.readByte(), tab = in.readByte();
		Context shop = openGrid(in.readUTF());
		for (int n = in.readByte(), i = 0; i < n; i++) {
			int id = in.readShort(), count = in.readShort();
			if (kind == 1) {
				MobEntry entry = new MobEntry();
				entry.templateId = id;
				Game.world.entries.addElement(entry);
				// Tab -1 shows every item. entries gets every item either way, so a cell's index
				// can differ from its entry's index.
				if (tab == -1 || Assets.getSkillInfo(id).slotType == tab) {
					shop.cells.addElement(new ItemDrawable(Assets.getSkillInfo(id).name, new ShowItemAction(shop, entry), entry));
				}
			} else {
				InventoryItem item = Assets.getItemInfo(id);
				Game.world.entries.addElement(item);
				// The size is taken before the add, so it is the new cell's index.
				int cell = shop.cells.size();
				if (kind == 0) {
					shop.cells.addElement(new ItemPreviewDrawable(item.name, new PriceTextAction(shop, item, cell), item));
				} else {
					ItemRef ref = new ItemRef();
					ref.id = id;
					ref.count = count;
					shop.cells.addElement(new ItemSlotMenuItem(shop, item.name, new SlotPlaceAction(shop, ref, cell), ref, cell, new AnimState()));
				}
			}
		}
		// Equipment is bought by tab, and the other kinds through the grid's picks.
		shop.command = new GameCommand("Mua", kind == 1 ? (Action) new BuyAction(shop, tab) : new ShopPurchaseAction(shop));
		shop.show();
	}

	// The pet's food in the same grid; fire picks the chosen one, and the way back feeds the picks to the
	// pet: they go to the server as one list (24).
	private static void openPetFood(DataInputStream in) throws IOException {
		final Context grid = openGrid(in.readUTF());
		// The way back set by openGrid is kept, so closing still resumes the world after the feed
		// is sent.
		final Action back = grid.rightButton.action;
		grid.rightButton = new GameCommand("Đóng", new Action() {
			public void perform() {
				// Nothing is sent when no food was picked.
				if (grid.pickedFoods.size() > 0) {
					PacketSender.getInstance().feedPet(grid.pickedFoods);
					grid.pickedFoods.removeAllElements();
				}
				back.perform();
			}
		});
		for (int n = in.readByte(), i = 0; i < n; i++) {
			MobEntry food = new MobEntry();
			food.templateId = in.readShort();
			Game.world.entries.addElement(food);
			// i is the cell's index, since openGrid emptied the grid.
			grid.cells.addElement(new ItemDrawable(Assets.getSkillInfo(food.templateId).name, new PlaceItemAction(grid, food, i), food));
		}
		grid.command = new GameCommand("Cho ăn", new ConfirmFeedAction(grid, -1));
		grid.show();
	}

	// the one grid screen, emptied, with its title, its menu on the left and the way back on the right
	private static Context openGrid(String title) {
		Context grid = Context.getInstance();
		// The shared list and the cells are emptied together, so entries from an earlier shop do
		// not stay.
		Game.world.entries.removeAllElements();
		grid.cells.removeAllElements();
		grid.title = title;
		grid.page = grid.cursor = grid.selectedIndex = 0;
		grid.leftButton = new GameCommand("Menu", new SkillMenuAction(grid));
		grid.rightButton = new GameCommand("Đóng", new ResumeAction(Game.world));
		return grid;
	}

	// A trade offer opens the box with the item and its quantity; the trade's end gives the game screen
	// its own soft keys back.
	private static void trade(DataInputStream in) throws IOException {
		// Byte 5 ends the trade. Any other first byte is read as an offer.
		if (in.readByte() == 5) {
			Game.world.setCommands();
			return;
		}
		Dialog box = Game.messageBox;
		short item = in.readShort();
		// The quantity is a signed byte.
		int quantity = in.readByte();
		InventoryItem info = Assets.getItemInfo(item);
		box.show(in.readUTF() + ": " + (info == null ? "" : info.name) + " x" + quantity,
				new GameCommand("OK", new TradeAcceptAction(box)), null, new GameCommand("Đóng", new TradeDeclineAction(box)));
		// The item and quantity are set after show, for the accept and decline actions.
		box.itemId = item;
		box.quantity = quantity;
	}

	// Another character's request: its text as a toast and a menu that answers yes or no.
	private static void request(DataInputStream in) throws IOException {
		short id = in.readShort();
		Config.toasts.addElement(new Toast(in.readUTF()));
		Vector rows = new Vector();
		rows.addElement(new GameCommand("Đồng ý", new ShowItemPromptAction(id)));
		rows.addElement(new GameCommand("Từ chối", new DeclineRequestAction(id)));
		Game.menu.show(rows, 0);
	}

	// The items another character has, for its commands (GameView).
	private static void charItems(DataInputStream in) throws IOException {
		// The list is read in full whether or not the owner is on the map.
		Mob owner = (Mob) findActor(in.readInt(), 0);
		Vector items = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			items.addElement(new Short(in.readShort()));
		}
		if (owner != null) {
			owner.setItemList(items);
		}
	}

	// the zone keeper (GameHud.selectIndex reads the zone from its name)
	private static void nameZoneKeeper(String name) {
		for (int i = 0; i < Game.world.actors.size(); i++) {
			// Every actor on the map is cast to Hero.
			Hero unit = (Hero) Game.world.actors.elementAt(i);
			if (unit instanceof SlotEvent && unit.kind == -34) {
				((SlotEvent) unit).displayName = name;
			}
		}
	}

	// The bag (Mob.bagItems, through applyData, and the upgrade panel's Inventory.bagItems), the hero's own
	// supplies (its item list, which RecordStoreHelper.attackSupplyLevel reads), the skill slots' levels and
	// the held stacks.
	private static void readHeroItems(DataInputStream in) throws IOException {
		Vector bag = new Vector(), panelBag = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			MobEntry entry = new MobEntry();
			BagItem item = new BagItem();
			// The uid and template go to both lists.
			item.id = entry.uid = in.readShort();
			item.typeId = entry.templateId = in.readShort();
			bag.addElement(entry);
			panelBag.addElement(item);
		}
		Game.world.hero.applyData(0, null, bag, null, 1);
		Inventory.bagItems = panelBag;
		Vector supplies = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			MobEntry entry = new MobEntry();
			entry.uid = in.readShort();
			entry.templateId = in.readShort();
			// count and level hold the same value.
			entry.count = entry.level = in.readInt();
			supplies.addElement(entry);
		}
		Game.world.hero.setItemList(supplies);
		byte[] levels = new byte[in.readByte()];
		in.readFully(levels);
		// Extra levels are dropped, and slots past the sent ones keep their old levels.
		System.arraycopy(levels, 0, Mob.skillLevels, 0, Math.min(levels.length, Mob.skillLevels.length));
		// The held stacks are replaced, not added to.
		PetFoodInfo.held.removeAllElements();
		for (int n = in.readByte(); n > 0; n--) {
			PetFoodInfo stack = new PetFoodInfo();
			stack.itemId = in.readShort();
			stack.value = in.readInt();
			PetFoodInfo.held.addElement(stack);
		}
	}

	// A character starts the pose of the slot on its first target (Mob.begin), a monster takes the
	// first target, its damage, and starts its shot (setTarget, attachTo, startAttack); each target's mp
	// holds the damage the effects show.
	private static void attack(DataInputStream in) throws IOException {
		byte kind = in.readByte();
		Hero attacker = findActor(in.readInt(), kind);
		byte slot = in.readByte(), variant = in.readByte();
		Vector targets = new Vector();
		// Targets not on the map are skipped, but their damage is still read so the frame stays in
		// step.
		for (int n = in.readByte(); n > 0; n--) {
			byte targetKind = in.readByte();
			Actor target = (Actor) findActor(in.readInt(), targetKind);
			int damage = in.readInt();
			if (target != null) {
				// mp is reused to carry the damage.
				target.mp = damage;
				targets.addElement(target);
			}
		}
		// The whole frame is read before this return.
		if (attacker == null || targets.isEmpty()) {
			return;
		}
		Actor first = (Actor) targets.firstElement();
		if (attacker instanceof Mob) {
			AttackInfo info = new AttackInfo();
			info.damage = first.mp;
			((Mob) attacker).begin(first, info, slot, variant);
			// a CharacterSprite plays its own attack frames, with no pose
			if (((Mob) attacker).pose != null) {
				((Mob) attacker).pose.setTargets(targets);
			}
		} else {
			// the damage an attacking monster shows (AttackEffect draws it)
			((Monster) attacker).damage = (short) first.mp;
			((Monster) attacker).setTarget(first);
			((Monster) attacker).attachTo(first, 0);
			((Monster) attacker).startAttack(targets, (byte) targets.size());
		}
	}

	// A character's HP goes through applyStat, at 0 resetTimer (dead, state 3); a monster's through
	// setHealth, at 0 it is knocked out (launch) and waits for its respawn (state 8).
	private static void applyHp(Actor actor, int hp) {
		// A null actor does not match Mob and falls through both branches below, so nothing
		// happens.
		if (actor instanceof Mob) {
			StatUpdate stat = new StatUpdate();
			stat.key = "hp";
			stat.value = hp;
			((Mob) actor).applyStat(stat);
			// For a character, HP of 0 or less counts as death.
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
			// The respawn point becomes the monster's new home.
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
		// There are always 7 summon pairs, whatever the class.
		byte[] summons = new byte[7];
		short[] summonTimes = new short[7];
		for (int i = 0; i < 7; i++) {
			summons[i] = in.readByte();
			summonTimes[i] = in.readShort();
		}
		byte frameSet = in.readByte();
		// The frame length is a signed short.
		byte[] frames = new byte[in.readShort()];
		in.readFully(frames);
		Mob mob = (Mob) findActor(id, 0);
		if (mob == null) {
			// The frames are cached before the sprite that uses them is made.
			if (frames.length > 0) {
				CharacterSprite.cacheFrames(frameSet, frames);
				mob = new CharacterSprite();
				((CharacterSprite) mob).setFrameSet(frameSet);
			} else {
				mob = new Mob();
			}
			mob.charId = id;
			// A new character is placed directly. A known one keeps its place and walks.
			mob.posX = x;
			mob.posY = y;
			Game.world.actors.addElement(mob);
		}
		mob.displayName = name;
		mob.charClass = charClass;
		mob.hairId = hair;
		mob.setWornItems(worn);
		mob.summonIds = summons;
		mob.summonHp = summonTimes;
		// HP goes first, then the state reset.
		applyHp(mob, hp);
		mob.resetState();
		mob.moveTo(x, y);
	}

	// A monster from its spawn record (Monster.loadFrom: HP, respawn HP and delay, spawned), of the
	// class its template names, at home at its point; the record stays in the spawner.
	private static void spawnMonster(DataInputStream in) throws IOException {
		// The id is a short on the wire.
		int id = in.readShort();
		ItemRecord record = new ItemRecord();
		record.typeId = in.readShort();
		record.x = in.readShort();
		record.y = in.readShort();
		record.hp = in.readInt();
		// The damage field holds the respawn HP.
		record.damage = in.readInt();
		record.respawnDelay = in.readInt();
		spawn(id, record);
	}

	// the monster with this id (made anew when it is not on the map) loaded from its record
	private static Monster spawn(int id, ItemRecord record) {
		Monster monster = (Monster) findActor(id, 1);
		if (monster == null) {
			SpriteTemplate template = Assets.templates[record.typeId];
			// With no template loaded yet, the monster is a plain Monster.
			switch (template == null ? 0 : template.monsterClass) {
			case 1:
				monster = new Enemy(record.typeId);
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
			monster.posX = record.x;
			monster.posY = record.y;
			monster.setType(record.typeId);
			Game.world.actors.addElement(monster);
		}
		monster.homeX = record.x;
		monster.homeY = record.y;
		monster.loadFrom(record);
		// A record for the same id replaces the earlier one.
		Game.world.spawner.records.put(new Integer(id), record);
		return monster;
	}

	// Creates the world with its hero on the first map, then puts the map into GameState.
	private static void enterMap(DataInputStream in) throws IOException {
		int mapId = in.readShort();
		int x = in.readShort(), y = in.readShort();
		int width = in.readShort(), height = in.readShort();
		// One byte per tile. For example, 20 x 15 tiles take 300 bytes.
		byte[] tiles = new byte[width * height];
		in.readFully(tiles);
		// The old map is cleared before the new gates are added.
		WorldManager.getInstance().clear();
		for (int n = in.readByte(); n > 0; n--) {
			GameState.gates.addElement(new Position(in.readShort(), in.readShort()));
		}
		GameState.width = width;
		GameState.height = height;
		GameState.tiles = tiles;
		if (Game.world == null) {
			LoginScreen login = LoginScreen.getInstance();
			Config world = new Config();
			world.hero = new Mob();
			// The first map needs the character list and a valid selectedChar.
			world.hero.charId = login.charIds[login.selectedChar];
			world.hero.displayName = login.charNames[login.selectedChar];
			world.hero.setItemList(new Vector());
			// startMap is set only on the first map.
			Config.startMap = mapId;
			world.actors.addElement(world.hero);
			Game.world = world;
		} else {
			// Later maps keep the world and its hero.
			leaveMap();
		}
		WorldManager.getInstance().load(mapId, x, y);
		// back in the world after a drop: the reconnect countdown's box goes
		if (Game.messageBox.command != null && Game.messageBox.command.action instanceof ReconnectAction) {
			Game.closeDialog();
		}
		// the data kept from the last map goes
		Game.activeTask = new ClearCacheTask();
	}

	// The battle's units are the map's actors the message names; their turns fill its queue.
	private static void startBattle(DataInputStream in) throws IOException {
		Battle battle = new Battle();
		battle.givenTitle = in.readUTF();
		Battle.savedUnits = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			int kind = in.readByte();
			Hero unit = findActor(in.readInt(), kind);
			if (unit != null) {
				Battle.savedUnits.addElement(unit);
			}
		}
		Battle.initSlots(battle);
		Battle.initUnits(battle);
		// Turns cycle through the units: 3 units and 7 turns give 0, 1, 2, 0, 1, 2, 0. No units,
		// no turns.
		for (int i = 0, turns = in.readShort(); i < turns && battle.units.size() > 0; i++) {
			battle.givenTurns.addElement(battle.units.elementAt(i % battle.units.size()));
		}
		battle.start();
		battle.show();
	}

	// The chooser (Game.selection) is emptied and filled with the entries, its first row chosen, and shown in the box.
	private static void offerUseOn(DataInputStream in) throws IOException {
		int itemId = in.readShort();
		byte kind = in.readByte();
		String text = in.readUTF();
		ItemList list = Game.selection;
		// The list is emptied before the new entries go in.
		new ResetListAction(list).perform();
		for (int n = in.readByte(); n > 0; n--) {
			int id = in.readShort();
			ItemList.entries(list).put(new Integer(id), new Skill(id));
		}
		ItemList.reload(list);
		new ChooseListRowAction(list).perform();
		Game.showConfirm(text, new UseItemOnAction(Game.world, itemId, kind));
		// The list is attached after showConfirm has filled the box.
		Game.messageBox.list = list;
	}

	// The old map's actors, their spawn records and effects go; the hero stays.
	private static void leaveMap() {
		Game.world.actors.removeAllElements();
		// The hero is put back as the only actor.
		Game.world.actors.addElement(Game.world.hero);
		Game.world.spawner.records.clear();
		Game.world.focusActor = null;
		EffectManager.effects.removeAllElements();
	}

	// the character (kind 0) or monster (kind 1) with this id in the world
	private static Hero findActor(int id, int kind) {
		for (int i = 0; i < Game.world.actors.size(); i++) {
			Hero actor = (Hero) Game.world.actors.elementAt(i);
			// Any kind but 0 is looked up as a monster.
			if ((kind == 0 ? actor instanceof Mob && actor.charId == id : actor instanceof Monster && actor.id == id)) {
				return actor;
			}
		}
		return null;
	}

	// The connection is gone: the world goes and the login starts over from the first screen.
	public void onDisconnect() {
		// The next connection's first frame is read as the key again.
		keyed = false;
		// the quick slots are saved (while the hero lives) and the session starts over
		if (Game.world != null) {
			new SaveIfActiveAction(Game.world).perform();
			new SessionResetTask(Game.session).perform();
		}
		Game.world = null;
		GameState.inGame = false;
		// With no list, the next fire on the login screen logs in again.
		LoginScreen.getInstance().charIds = null;
		MenuScreen.getInstance().show();
	}
}
