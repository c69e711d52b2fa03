/*
 * Keeps a single form instance at a time and reads the arrow keys before the base screen handles
 * the soft keys. Left and right cycle the class, up and down cycle the look, both wrapping around.
 * The class choice lives on the instance, while the look and server are static and outlast
 * close().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// The character-creation form: the name (4 to 15 characters), the class, its look
// (table[class][column]) and the server; OK sends the request (CreateCharAction, opcode 14).
public class ShopManager extends Screen {

	static ShopManager instance;
	// the looks of the five classes, the chosen look and the server
	static ItemRef[][] table = new ItemRef[5][3];
	static int column, server;

	public final InputDialog input = new InputDialog();
	public int selected;

	static {
		// Each look's id is its column number, the same for every class.
		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < table[i].length; j++) {
				(table[i][j] = new ItemRef()).id = j;
			}
		}
	}

	public static ShopManager getInstance() {
		if (instance == null) {
			instance = new ShopManager();
		}
		return instance;
	}

	ShopManager() {
		leftButton = new GameCommand("Tên nhân vật", new ConfirmAction(this));
		command = new GameCommand("OK", new CreateCharAction(this));
		rightButton = new GameCommand("Đóng", new ResearchAction());
	}

	public void close() {
		// The next getInstance builds a new form, resetting selected but not column.
		instance = null;
		LoginScreen.getInstance().show();
	}

	public void handleInput() {
		if (Game.keys[4] || Game.keys[6]) {
			// Adding length - 1 steps back without going negative: with five classes, left from 0
			// gives (0 + 4) % 5 = 4.
			selected = (selected + (Game.keys[4] ? table.length - 1 : 1)) % table.length;
		}
		if (Game.keys[2] || Game.keys[8]) {
			// Every class has three looks, so column stays in range when the class changes.
			column = (column + (Game.keys[2] ? table[selected].length - 1 : 1)) % table[selected].length;
		}
		// Cleared after use so the same press is not applied again.
		Game.keys[2] = Game.keys[4] = Game.keys[6] = Game.keys[8] = false;
		super.handleInput();
	}

	public void paint(Graphics g) {
		Assets.drawPanel(g, 10, 20, Game.screenWidth - 20, Game.screenHeight - 60);
		TextRenderer.defaultFont.drawText(g, input.textField.getString(), Game.centerX, 40, 2);
		TextRenderer.defaultFont.drawText(g, "< " + selected + " >", Game.centerX, 70, 2);
		TextRenderer.defaultFont.drawText(g, "^ " + column + " v", Game.centerX, 100, 2);
		super.paint(g);
	}
}
