package unnamed;

import javax.microedition.lcdui.Graphics;

// A skill of the hero on a skill button: its id and level; using it selects it on the server.
final class Skill {

	private final int id;
	private int level;

	Skill(int id) {
		this.id = id;
	}

	int getId() {
		return id;
	}

	void use() {
		// Only the id goes to the world; the level is only drawn.
		Game.world.select(id);
	}

	// the level, written over the button's icon
	void drawIcon(Graphics g) {
		// Drawn 2 pixels in from the top-left corner and left-aligned.
		TextRenderer.defaultFont.drawText(g, String.valueOf(level), 2, 2, 0);
	}

	void setLevel(int level) {
		this.level = level;
	}
}
