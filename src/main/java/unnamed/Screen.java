package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The base of every screen: shown as Game.currentScreen, given input, updated and painted once a frame.
public class Screen {

	// the commands of the left soft key, the fire key (centre) and the right soft key; null hides one
	public GameCommand leftButton, command, rightButton;
	// the widget that takes the fire key instead of the centre command while it is set
	public Widget focus;
	// the side panel of the screen; its list is refreshed by the bot now and then
	public ScreenPanel panel = new ScreenPanel();

	public void show() {
		Game.currentScreen = this;
	}

	// the soft keys and fire run the commands; a tap on the command bar runs the command under it
	public void handleInput() {
		// Each key flag is cleared before its command runs, so one press fires once even if the
		// command switches screens.
		if (Game.keys[12]) {
			Game.keys[12] = false;
			run(leftButton);
		}
		if (Game.keys[5]) {
			Game.keys[5] = false;
			// While a widget has focus it takes fire, and the centre command does not run.
			if (focus != null) {
				focus.onClick();
			} else {
				run(command);
			}
		}
		if (Game.keys[13]) {
			Game.keys[13] = false;
			run(rightButton);
		}
		// The bottom 20 pixels form the command bar, split into thirds. At width 240, a tap below
		// 80 runs left, below 160 the centre, and the rest right.
		if (Game.touchReleased && Game.touchY >= Game.screenHeight - 20) {
			Game.touchReleased = false;
			run(Game.touchX < Game.screenWidth / 3 ? leftButton : Game.touchX < Game.screenWidth * 2 / 3 ? command : rightButton);
		}
	}

	private static void run(GameCommand cmd) {
		// A null command is a hidden key, and pressing it does nothing.
		if (cmd != null) {
			cmd.action.perform();
		}
	}

	public void update() {
	}

	// back to the screen's first state
	public void reset() {
	}

	// layout hook, run when the screen is shown or its content changes
	public void layoutSlots() {
	}

	// the command bar: the labels of the three commands along the bottom edge
	public void paint(Graphics g) {
		// Labels sit 16 pixels above the bottom, inside the 20-pixel tap zone. They are anchored
		// left at x 2, centred, and right at width - 2.
		int y = Game.screenHeight - 16;
		if (leftButton != null) {
			TextRenderer.defaultFont.drawText(g, leftButton.label, 2, y, 0);
		}
		if (command != null) {
			TextRenderer.defaultFont.drawText(g, command.label, Game.centerX, y, 2);
		}
		if (rightButton != null) {
			TextRenderer.defaultFont.drawText(g, rightButton.label, Game.screenWidth - 2, y, 1);
		}
	}

	// The attack-effect launcher. Type 0, a character's skill: a bolt (kind 3 + variant) from (x, y)
	// that shows the damage and the status over the target when it arrives. Other types, a monster's
	// attack: a missile that homes on the target and shows its damage (Actor.mp).
	public static void spawnEffect(int type, Actor source, Actor target, int x, int y, int damage, byte status, int variant) {
		if (type != 0) {
			EffectManager.effects.addElement(new HomingProjectile(x, y, target));
			return;
		}
		ProjectileEffect bolt = new ProjectileEffect(x, y, source, target, (byte) (3 + variant));
		// A damage of 0 or 2000000 shows no number.
		if (damage != 0 && damage != 2000000) {
			bolt.labels[0] = "-" + damage;
		}
		// Status 0, or one past the end of StatusLabels.labels, shows no label.
		if (status != 0 && status < StatusLabels.labels.length) {
			bolt.labels[1] = StatusLabels.labels[status];
		}
		EffectManager.effects.addElement(bolt);
	}

	// A blow that lands at (x, y) on every target: a spark there, and each target recoils and shows
	// its damage (Actor.mp).
	public static void spawnEffect(int x, int y, Vector targets) {
		EffectManager.spawnEffect(x, y, 11);
		for (int i = 0; i < targets.size(); i++) {
			Actor target = (Actor) targets.elementAt(i);
			target.startHitRecoil();
			// The text rises from 15 pixels above the target, the same point bolts aim at.
			Game.world.addFloatingText("-" + target.mp, 0, target.posX, target.posY - 15, 1, -2);
		}
	}
}
