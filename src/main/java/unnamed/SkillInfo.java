package unnamed;

// An item template: name, price and currency (0 gold, 1 gems), the equipment slot type (0 weapon
// part, 1 body, 2 head, 3..7 attack items, 13 costume, 19 wing; -1 unknown), sprite, variant and
// power.
public final class SkillInfo {

	/**
	 * slotType stays -1, meaning unknown, until a template sets it.
	 */
	public int id, slotType = -1, power, cost, currency;
	public short spriteId;
	public byte variant;
	// the target slot sent when no target is chosen
	public byte fallback;
	public String name = "";
}
