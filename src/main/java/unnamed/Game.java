package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// The game canvas and the static hub of the client: screen size, input, the frame clock and
// main loop, the current screen, the dialogs and the world.
public class Game extends Canvas implements Runnable {

	public static Game gameCanvas;
	public static int screenWidth, screenHeight, centerX;
	// the one frame counter, advanced once per frame by the loop
	public static int frameCount;

	// key flags by game key (2 up, 4 left, 6 right, 8 down, 5 fire); the reader clears them
	public static boolean[] keys = new boolean[16];
	// the numpad digit pressed last (the game screen's quick-slot keys), -1 once taken
	public static int digit = -1;
	public static int touchX, touchY;
	public static boolean touchReleased, touchEnabled;

	public static Screen currentScreen;
	// the in-game screen and world; null until the game is entered
	public static Config world;

	/**
	 * Size is read here; sizeChanged keeps it current afterwards.
	 */
	Game() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
	}

	// Start-up, once: launch properties, the connection, the canvas, the controller link and the loop.
	public static void start(MIDlet midlet) {
		Mode.loadLaunchParams();
		ServerConnection.getInstance().setHandler(new MessageHandler());
		MenuScreen.getInstance().show();
		gameCanvas = new Game();
		Display.getDisplay(midlet).setCurrent(gameCanvas);
		MyMIDlet.connectController();
		// The loop starts last, after gameCanvas and the first screen are set, since run and paint
		// read both.
		new Thread(gameCanvas).start();
	}

	// One frame: the bot, the current screen, then a repaint.
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			frameCount++;
			try {
				// Until the world exists, Mode.tick drives the frame instead of the game loop.
				if (world == null) {
					Mode.tick();
				} else {
					GameLoop.update();
				}
				// a waiting task runs once
				Action task = activeTask;
				// Cleared before it runs, so a task that sets a new activeTask has it run next
				// frame rather than lost.
				activeTask = null;
				if (task != null) {
					task.perform();
				}
				// an open message box, else an open menu, takes the input before the screen
				Screen screen = currentScreen;
				if (messageBox.open) {
					messageBox.handleInput();
				} else if (menu.visible) {
					menu.update();
				} else if (screen != null) {
					screen.handleInput();
				}
				// The screen updates even while a box or menu holds the input.
				if (screen != null) {
					screen.update();
				}
				// one toast at a time: the next shows when the first has gone
				if (world != null && Config.toasts.size() > 0) {
					((Toast) Config.toasts.firstElement()).update();
				}
			} catch (Exception e) {
				// a frame that fails (the controller link's write too) is skipped; the loop goes on
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			// 50 frames a second: the code counts seconds as isTickMultiple(50)
			long wait = 20 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 2 ? wait : 2);
			} catch (InterruptedException e) {
				// An interrupt ends the loop for good.
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		Screen screen = currentScreen;
		if (screen != null) {
			screen.paint(g);
		}
		// The status bar is drawn only over the game screen itself.
		if (world != null && screen == world) {
			GameHud.drawStatus(g);
		}
		// Later paints stack on top: screen, status bar, menu, message box, then the toast.
		menu.paint(g);
		if (messageBox.open) {
			messageBox.paint(g);
		}
		if (world != null && Config.toasts.size() > 0) {
			((Toast) Config.toasts.firstElement()).paint(g);
		}
	}

	protected void sizeChanged(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		centerX = w / 2;
	}

	protected void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// Digits also set the flag of the same index below, so numpad 2 raises the same flag
			// as up.
			digit = keyCode - KEY_NUM0;
		}
		int key = keyIndex(keyCode);
		if (key >= 0) {
			keys[key] = true;
		}
	}

	// numpad keys map to their digit, the arrows and fire to 2/4/6/8/5
	private int keyIndex(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyCode - KEY_NUM0;
		}
		switch (getGameAction(keyCode)) {
		case UP: return 2;
		case LEFT: return 4;
		case RIGHT: return 6;
		case DOWN: return 8;
		case FIRE: return 5;
		}
		// Key codes -6 and -7 map to flags 12 and 13. Any other key sets no flag.
		return keyCode == -6 ? 12 : keyCode == -7 ? 13 : -1;
	}

	protected void pointerPressed(int x, int y) {
		touchX = x;
		touchY = y;
		touchEnabled = true;
	}

	protected void pointerDragged(int x, int y) {
		touchX = x;
		touchY = y;
	}

	protected void pointerReleased(int x, int y) {
		touchX = x;
		touchY = y;
		touchEnabled = false;
		// Released stays true until a reader or reset clears it.
		touchReleased = true;
	}

	public static boolean pointInRect(int x, int y, int w, int h) {
		// The right and bottom edges are exclusive.
		return touchX >= x && touchX < x + w && touchY >= y && touchY < y + h;
	}

	// the popup menu, the message box, the text/number input, and the player's info panel
	public static final ListMenu menu = new ListMenu();
	public static final Dialog messageBox = new Dialog();
	public static final InputDialog inputDialog = new InputDialog();
	// the input dialog now open, or null
	public static InputDialog currentDialog;
	public static final ListMenu statusPanel = new ListMenu();
	// the chooser list whose choice an item is used with
	public static final ItemList selection = new ItemList();
	// the backdrop of the full-screen panels
	public static final Widget background = new Widget() {
		public void paint(Graphics g) {
			g.setColor(0x0a1e32);
			g.fillRect(0, 0, screenWidth, screenHeight);
		}
	};

	// a message with an OK button that closes it; wait shows it with no button until the answer replaces it
	public static void showMessage(String text) {
		showMessage(text, false);
	}

	public static void showMessage(String text, boolean wait) {
		// With wait, the box has no buttons, so only a later show or closeDialog replaces it.
		messageBox.show(text, null, wait ? null : new GameCommand("OK", new CloseDialogAction()), null);
	}

	// a question: OK runs yes, the right soft key runs no (or only closes the box)
	public static void showConfirm(String text, Action yes) {
		showConfirm(text, yes, new CloseDialogAction());
	}

	public static void showConfirm(String text, Action yes, Action no) {
		messageBox.show(text, new GameCommand("OK", yes), null, new GameCommand("Đóng", no));
	}

	public static void closeDialog() {
		// Only hides the box; its text and buttons stay until the next show.
		messageBox.open = false;
	}

	// closes the top menu and goes back to the one under it
	public static void closeMenu() {
		menu.hide();
	}

	public static void closeAllMenus() {
		// Parents are cleared first, so hide has no menu to return to.
		menu.parents.removeAllElements();
		menu.hide();
	}

	// back to the game screen
	public static void switchScreen() {
		world.show();
	}

	// the bot's main menu
	public static void showMenu() {
		MainMenu.buildMenu();
	}

	// the auto-login's connect-and-login screen (Mode.tick), made on first use
	public static CreateScreen charSelect;
	public static Session session = new Session();
	public static boolean paused;
	// set while the hero may not be moved by the bot
	public static boolean inputBlocked;
	// client version and sound setting, sent with the login
	public static short version = 1;
	public static boolean soundOn;

	// drops the pressed keys and the pending tap
	public static void reset() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = false;
		}
		touchReleased = touchEnabled = false;
	}

	// recentres the camera on the hero
	public static void resetView() {
		// Needs the world and its hero; both must be non-null.
		world.updateCamera(world.hero.tileX, world.hero.tileY);
	}

	// 1234567 -> "1.234.567"
	public static String formatNumber(long n) {
		String s = String.valueOf(n);
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// A dot goes where a multiple of three digits remains, never right after the sign.
			// "-123" stays "-123", and 1234567 gets dots before the 2 and the 5.
			if (i > 0 && s.charAt(i - 1) != '-' && (s.length() - i) % 3 == 0) {
				out.append('.');
			}
			out.append(s.charAt(i));
		}
		return out.toString();
	}

	// the task waiting to run (a step or close request of the game screen); it clears this itself
	public static Action activeTask;
	// the last loaded data kept for reuse; dropped by ClearCacheTask
	public static Object cache;
}
