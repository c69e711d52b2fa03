package unnamed;

import java.util.Random;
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
	public static final Random random = new Random();

	// key flags by game key (2 up, 4 left, 6 right, 8 down, 5 fire); the reader clears them
	public static boolean[] keys = new boolean[16];
	public static int touchX, touchY;
	public static boolean touchReleased, touchEnabled;

	public static Screen currentScreen;
	// the in-game screen and world; null until the game is entered
	public static Config world;

	Game() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
	}

	// Start-up, once: launch properties, the connection, the canvas, the controller link and the loop.
	public static void start(MIDlet midlet) {
		Mode.loadLaunchParams();
		gameCanvas = new Game();
		Display.getDisplay(midlet).setCurrent(gameCanvas);
		MyMIDlet.ConnectSocket();
		new Thread(gameCanvas).start();
	}

	// One frame: the bot, the current screen, then a repaint.
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			frameCount++;
			try {
				if (world == null) {
					Mode.tick();
				} else {
					GameLoop.update();
				}
				Screen screen = currentScreen;
				if (screen != null) {
					screen.handleInput();
					screen.update();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			long wait = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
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
		if (world != null && screen == world) {
			GameHud.drawStatus(g);
		}
	}

	protected void sizeChanged(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		centerX = w / 2;
	}

	protected void keyPressed(int keyCode) {
		int key = keyIndex(keyCode);
		if (key >= 0) {
			keys[key] = true;
		}
	}

	protected void keyReleased(int keyCode) {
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
		touchReleased = true;
	}

	public static boolean pointInRect(int x, int y, int w, int h) {
		return touchX >= x && touchX < x + w && touchY >= y && touchY < y + h;
	}
}
