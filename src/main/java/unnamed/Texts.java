package unnamed;

// Menu labels of the bot: the second is its on/off row (SubMenu).
final class Texts {
	/**
	 * Index 1 must stay the on/off label; the bot menu test looks for it.
	 */
	static String[] labels = new String[] { "", "Bật/Tắt Auto" };
}
