package unnamed;

// Menu labels of the bot.
final class Texts {
	static String[] labels = new String[] { "", "" };
}
