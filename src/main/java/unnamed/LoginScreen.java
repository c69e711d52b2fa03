package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// The login screen: the account's password, then the characters the server lists; selectedChar
// is the one to play (up/down choose, fire goes on).
public final class LoginScreen extends Screen {
	private static LoginScreen instance;

	public static LoginScreen getInstance() {
		if (instance == null) {
			instance = new LoginScreen();
		}
		return instance;
	}

	/**
	 * The password takes at most 64 characters.
	 */
	public final TextBox passwordField = new TextBox("", Mode.password, 64, TextField.PASSWORD);
	public int selectedChar;
	// the characters' ids and names; null until the server sends the list
	int[] charIds;
	String[] charNames;

	LoginScreen() {
		// the character-creation form
		leftButton = new GameCommand("Tạo nhân vật", new Action() {
			public void perform() {
				ShopManager.getInstance().show();
			}
		});
		// registration of the launch account with the typed password (answer: MessageHandler.REGISTER)
		rightButton = new GameCommand("Đăng ký", new Action() {
			public void perform() {
				PacketSender.getInstance().register(Mode.account, passwordField.getString());
			}
		});
	}

	public void handleInput() {
		if (Game.keys[2] || Game.keys[8]) {
			// Not bounded here. LoginTask checks the range before use, and paint highlights no row
			// when it is out of range.
			selectedChar += Game.keys[2] ? -1 : 1;
			Game.keys[2] = Game.keys[8] = false;
		}
		if (Game.keys[5]) {
			Game.keys[5] = false;
			// The network send runs on its own thread, off the input handling.
			new LoginTask(this).start();
		}
		// the soft keys
		super.handleInput();
	}

	public void paint(Graphics g) {
		// Nothing is listed until the server's list sets charNames.
		for (int i = 0; charNames != null && i < charNames.length; i++) {
			TextRenderer.fonts[i == selectedChar ? 1 : 0].drawText(g, charNames[i], Game.centerX, 40 + i * 16, 2);
		}
		super.paint(g);
	}
}
