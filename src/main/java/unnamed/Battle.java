package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A battle screen over the game: its units (units), their slots (slots), the queued turns and a
// cursor; it can be paused, reset from the units it started with (it runs again), and finished.
public class Battle extends Screen {

	// the units the battle was reset from, and the effects that were showing
	static Vector savedUnits;
	static Vector savedEffects;

	public Vector units = new Vector(), slots = new Vector(), queue = new Vector();
	public Entity pendingFx;
	public String title;
	// what the battle's message gave: its title and turns, run again after a reset
	String givenTitle;
	Vector givenTurns = new Vector();
	public int cursorX, cursorY;
	public boolean started, finished, paused;

	// the left soft key pauses the turns, the right one resets the battle (or leaves it once finished)
	public Battle() {
		leftButton = new GameCommand("Dừng", new PauseAction(this));
		rightButton = new GameCommand("Làm lại", new ResetAction(this));
	}

	public void pause() {
		paused = !paused;
	}

	public void finish() {
		Game.world.show();
	}

	public void clear() {
		units = new Vector();
	}

	// one slot per unit the battle holds
	static void initSlots(Battle battle) {
		// Slots are filled from savedUnits, which must be set first; cursorX indexes this order.
		for (int i = 0; i < savedUnits.size(); i++) {
			battle.slots.addElement(savedUnits.elementAt(i));
		}
	}

	static void initUnits(Battle battle) {
		for (int i = 0; i < savedUnits.size(); i++) {
			battle.units.addElement(savedUnits.elementAt(i));
		}
	}

	// the turns the message gave, from the first
	void start() {
		// start copies givenTurns into the queue rather than using it, so the same turns are still
		// there after a reset.
		title = givenTitle;
		for (int i = 0; i < givenTurns.size(); i++) {
			queue.addElement(givenTurns.elementAt(i));
		}
		started = true;
	}

	public void update() {
		// a reset battle runs again
		if (!started) {
			start();
		}
		if (!paused && started && queue.size() > 0) {
			// the cursor is on the unit whose turn it is
			cursorX = slots.indexOf(queue.elementAt(0));
			queue.removeElementAt(0);
			// finished turns true as the last turn leaves the queue, so the closing box is shown
			// only once.
			finished = queue.size() == 0;
			if (finished) {
				// the end: the box's OK runs the centre command, which leaves the battle
				command = new GameCommand("Trở về", new ResetAction(this));
				Game.messageBox.show(title, null, new GameCommand("OK", new BackToHomeAction(Game.messageBox)), null);
			}
		}
	}

	public void paint(Graphics g) {
		Game.world.paint(g);
		if (title != null) {
			TextRenderer.defaultFont.drawText(g, title, Game.centerX, 4, 2);
		}
		for (int i = 0; i < slots.size(); i++) {
			// Every slot must be a Hero; any other type throws ClassCastException here.
			Hero unit = (Hero) slots.elementAt(i);
			g.setColor(i == cursorX ? 0xffffff : 0x808080);
			// The world's paint has already undone its translate, so the camera offset is taken
			// off here by hand.
			g.drawRect(unit.posX - Config.cameraX - 10, unit.posY - Config.cameraY - 30, 20, 30);
		}
		// the battle's command bar in place of the world's
		g.setColor(0);
		g.fillRect(0, Game.screenHeight - 18, Game.screenWidth, 18);
		super.paint(g);
	}
}
