package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Root of every map actor, characters and monsters: position, state and frame, the shown HP with
 * its delay, damage over time, status sprites and summons, and the ids the server gives it.
 */
public abstract class Hero {

	// pixel position on the map, and the tile under it (updated each tick)
	public short posX, posY;
	public short tileX, tileY;
	/** Characters: 0 idle, 1 walk, 2 attack, 3 dead, 4 charging; monsters: see Monster. */
	public byte state;
	public byte frame;
	/** 0 a character, 1 a monster. */
	public byte kind;
	public boolean hidden, dead, removed, highlighted;
	public Hero attackTarget;

	// HP shown on screen; the HP from the server (Actor.hp) replaces it when hpDelay runs out
	public int displayHp, hpDelay;
	// damage over time: dotDamage every dotInterval seconds, within a budget (Actor.comboTimer)
	public long dotLastTick;
	public int dotInterval, dotDamage;
	public boolean needsInit;
	public long frozenUntil;

	// status sprites (Drawable) behind and in front of the body, summons (Projectile)
	public Vector effectsBack = new Vector();
	public Vector effectsFront = new Vector();
	public Vector projectiles = new Vector();
	// flying height, body lift and size
	public int floatY, bodyOffsetY, bodyHeight, bodyWidth;

	// characters: server id, category, NPC type, name plate, faction and rank
	public int charId, category, statusIconId = -1, nameplateId = -1, rankIcon, markLevel;
	public byte faction = -1, allyFaction = -1;
	public boolean stale, marked;

	// monsters: spawn point, respawn delay (ms, -1 never), spawner key, icon type, frame delay
	public short homeX, homeY;
	public int respawnDelay, id, timerSpeed, lifetime;
	public byte type, bottom;

	public void update() {
		// Tiles are 16 pixels, as in GameState: posX 37 is tile 2. The tile fields are stale until
		// update runs.
		this.tileX = (short) (this.posX >> 4);
		this.tileY = (short) (this.posY >> 4);
	}

	/** The name and labels over the actor; characters draw theirs. */
	public void paintName(Graphics g) {
	}

	public boolean canDraw() {
		// Only hidden stops drawing; a dead actor still draws.
		return !this.hidden;
	}

	public int getTargetId() {
		// -1 means no target; subclasses return a real one.
		return -1;
	}

	public void die() {
		// Only marks the actor dead; removed stays as it was.
		this.dead = true;
	}
}
