/*
 * Static helpers for the game screen. drawStatus draws a status panel of decoded labels and hero
 * figures. findAdjacentTile resolves the tile next to a point. Other routines walk the bag, held
 * pet food, actors and skill levels, and act on them through PacketSender or the slot grid. Every
 * packet request here is preceded by Messenger.flush. clearEffects and the other bag routines run
 * on the calling thread and sleep between steps, so they block it for the whole pass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameHud {
    public static boolean pendingRedraw;
    public static String statusText = "";
    /**
     * Together with offsetY, this gives four neighbours 16 pixels away, in order: below, above,
     * left, right.
     */
    private static byte[] offsetX = { 0, 0, -16, 16 };
    private static byte[] offsetY = { 16, -16, 0, 0 };
    /**
     * These alias the same arrays as offsetX and offsetY, so a write through either name changes
     * both.
     */
    public static byte[] neighbourX = offsetX;
    public static byte[] neighbourY = offsetY;

    /**
     * The argument is ignored; Config.flagC is always set to false.
     */
    public static void resetFlag(boolean resetFlag) {
		Config.flagC = false;
	}

    /**
     * Five text lines at x 10, spaced 15 pixels apart from y 55 to 115.
     */
    public static void drawStatus(Graphics graphics) {
        TextRenderer.defaultFont.drawText(graphics, xorText(""), 10, 55, 0);
        // Capacity is 39 slots per bag page; for example 2 pages prints 78 after the item count.
        TextRenderer.defaultFont.drawText(graphics, new StringBuffer().append(xorText("")).append(Game.world.hero.countItems()).append("").append(39 * Game.world.hero.bagPages).toString(), 10, 70, 0);
        TextRenderer.defaultFont.drawText(graphics, new StringBuffer().append(xorText("")).append(Game.formatNumber(Game.world.hero.skillSeed)).toString(), 10, 85, 0);
        TextRenderer.defaultFont.drawText(graphics, new StringBuffer().append(xorText("")).append(Game.formatNumber(RecordStoreHelper.attackSupplyLevel())).toString(), 10, 100, 0);
        TextRenderer.defaultFont.drawText(graphics, new StringBuffer("").append(GameHud.statusText).toString(), 10, 115, 0);
    }

    // Decodes text stored XOR-ed with 0x54.
    public static String xorText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) (chars[i] ^ 84);
        }
        return new String(chars);
    }

    /**
     * Returns on the first neighbour cell that exists, so later neighbours are examined only when
     * earlier ones are null; returns -1 if none exist.
     */
    public static int findAdjacentTile(int originX, int originY) {
    	for (int i = 0; i < 4; i++) {
    		CellRef cell;
			if ((cell = GameState.cellAt(originX + offsetX[i], originY + offsetY[i])) != null) {
				int tileId = cell.tileId;
				boolean blocked = false;
				for (int k = 0; k < Config.blockedTileTypes.length; k++) {
					if (tileId == Config.blockedTileTypes[k]) {
						blocked = true;
						break;
					}
				}
				// A blocked tile id is returned unchanged; any other tile is resolved through the
				// group of the selected item.
				if (blocked) {
        			return cell.tileId;
        		} else {
            		// Stays -1 when the selected item belongs to no group, and that -1 is then
            		// passed to resolveTile.
            		short type = (short) -1;
        			int groupCount;
        			int groupSize;
        			int k;
        			groupCount = Config.typeGroups.length;
        			search:
        			for (int j = 0; j < groupCount; ++j) {
        				groupSize = Config.typeGroups[j].length;
        				for (k = 0; k < groupSize; ++k) {
        					if (Game.world.selectedItem == Config.typeGroups[j][k]) {
        						type = Config.typeGroupIds[j];
        						break search;
        					}
        				}
        			}
        			return Assets.resolveTile(type, cell.tileId)[0];
        		}
			}
    	}
    	return -1;
    }

	public static void clearEffects() {
		// i is advanced in both paths so that an entry which throws cannot stall the loop.
		int i = 0;
		while (i < Mob.bagItems.size()) {
			try {
				MobEntry entry;
				int slotType;
				if (((entry = (MobEntry) Mob.bagItems.elementAt(i)) != null)
						&& (slotType = Assets.getSkillInfo(entry.templateId).slotType) >= 0 && slotType <= 12 && (slotType < 3 || slotType > 7)) {
					Messenger.flush();
					PacketSender.getInstance().sellItem(entry.uid);
				}
				// The 100 ms pause applies to every entry, sold or not, so a pass takes about 100
				// ms per bag entry plus 300 ms at the end.
				RecordStoreHelper.sleepMillis(100L);
				i++;
			} catch (Exception e) {
				// an entry that throws is passed over too
				i++;
			}
		}
		statusText = xorText("");
		Messenger.flush();
		PacketSender.getInstance().closeShop(0);
		GameLoop.moveRequested = 0;
		RecordStoreHelper.sleepMillis(300L);
	}

	/**
	 * Sends one request, plus a self-info refresh, for each held pet food item whose category is 1
	 * or 4.
	 */
	public static void placeFollowers() {
		for (int i = 0; i < PetFoodInfo.held.size(); i++) {
			PetFoodInfo slot;
			InventoryItem item;
			if ((item = Assets.getItemInfo((slot = (PetFoodInfo) PetFoodInfo.held.elementAt(i)).itemId)) != null
					&& (item.category == 1 || item.category == 4)) {
				Messenger.flush();
				PacketSender.getInstance().sendShortIntByte((short) item.code, 0, (byte) 0);
				PacketSender.getInstance().requestSelfInfo();
			}
		}
	}

	/**
	 * Scans the whole bag without stopping early; true if any entry has template 675.
	 */
	public static boolean hasSpecialItem() {
		boolean found = false;
		for (int i = 0; i < Mob.bagItems.size(); i++) {
			MobEntry entry;
			if (((entry = (MobEntry) Mob.bagItems.elementAt(i)) != null) && entry.templateId == 675) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Uses every matching entry, one request each.
	 */
	public static void applySpecialItem() {
		for (int i = 0; i < Mob.bagItems.size(); i++) {
			MobEntry entry;
			if (((entry = (MobEntry) Mob.bagItems.elementAt(i)) != null) && entry.templateId == 675) {
				Messenger.flush();
				PacketSender.getInstance().useItem(entry.uid);
			}
		}
	}

	/**
	 * Returns the number parsed from the name, from its fourth character on, of the last actor
	 * whose kind is -34, or -1 if there is none; a name that is not numeric there makes parseInt
	 * throw.
	 */
	private static int findSelectedIndex() {
		int size = Game.world.actors.size();
		int selected = -1;
		for (int i = 0; i < size; ++i) {
			Hero unit;
			if ((unit = (Hero) Game.world.actors.elementAt(i)) instanceof SlotEvent && ((SlotEvent) unit).kind == -34) {
				selected = Integer.parseInt(((SlotEvent) unit).getNameOrEmpty().substring(3).trim());
			}
		}
		return selected;
	}

	/**
	 * Acts only when a current index is known and differs from the requested one; the request is
	 * sent zero-based, so index 3 sends 2.
	 */
	public static void selectIndex(int index) {
		if (findSelectedIndex() != index && findSelectedIndex() != -1) {
			Messenger.flush();
			Game.world.act(-34, (byte) 0, index - 1);
		}
	}

	/**
	 * Walks skill levels from 8 down to 0, filling row 0 columns 0..2 and then row 1 columns 0..2
	 * (column = placed - 3); the check at the top of the loop stops after six placements.
	 */
	public static void placeUnits() {
		int row = 0;
		int placed = 0;
		for (int i = 8; i >= 0; --i) {
			if (placed > 5) {
				return;
			}
			if (placed >= 3) {
				row = 1;
			}
			if (Mob.skillLevels[i] > 0) {
				// Every class row holds only 0, so skill 0 is never placed; charClass must be 0..4
				// to index this table.
				byte[][] skipTable = { { 0 }, { 0 }, { 0 }, { 0 }, { 0 } };
				boolean skipped = false;
				for (int j = 0; j < skipTable[Game.world.hero.charClass].length; j++) {
					if (i == skipTable[Game.world.hero.charClass][j]) {
						skipped = true;
					}
				}
				if (!skipped) {
					SlotGrid.slots[row][Math.abs(placed - 3 * row)].assign(i, false);
					++placed;
				}
			}
		}
	}
}
