package unnamed;

// One quick slot (a skill or an item) or one row of the slot-object table.
public final class SlotEntry {

	// 0 empty, 1 an item, 2 a skill
	public byte kind;
	public boolean enabled;
	private int skillId, itemId;
	public int iconId;
	public String name, description;

	// puts an item (item true) or a skill in the slot
	public void assign(int id, boolean item) {
		// The other id is zeroed, so a reused slot never keeps the id of its previous kind.
		kind = (byte) (item ? 1 : 2);
		skillId = item ? 0 : id;
		itemId = item ? id : 0;
		enabled = true;
	}

	public int getSkillId() {
		return skillId;
	}

	public int getItemId() {
		return itemId;
	}
}
