package unnamed;

// The names of the hit statuses (Mob.hitType), shown over the struck actor; the table is not in the source.
public final class StatusLabels {

	/**
	 * Empty until filled, so any index into it throws until then.
	 */
	public static String[] labels = {};
}
