/*
 * Holds one character on the map: equipment part ids, skill and summon slots, timers and animation
 * counters, plus static item lists and layout tables shared by every instance. update() runs once
 * per tick as a state machine on state: 0 standing, 1 walking toward targetX/targetY, 2 playing an
 * attack pose, 3 the grave shown after death, and 4 charging. It advances the frame counters that
 * the painters read. paintSprite() stacks body layers in the order from layerOrders and offsets
 * each by mount tables indexed [mount][facing][animPhase], while paintSimple() and drawPreview()
 * draw the same parts with fixed rules. setWornItems() supplies the part ids, and resetState()
 * brings target, name width, hp and summons in line with freshly filled fields.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Mob extends Actor {
	/**
	 * Static and not final: skillRanks and skillCooldowns take their length from it when each
	 * instance is built, so changing it affects only mobs created afterwards.
	 */
	public static short SKILL_SLOTS = 25;
	/**
	 * Sheet of 11x10 rank icons drawn by paintName: row (rankIcon - 14) * 10 for a rank, and the
	 * row at y 50 for a marked character.
	 */
	public static Image barIcon = null;
	/**
	 * Sparkle sheet for upgraded weapons in drawWeapon: 7x7 cells, 28 pixels per spark level and 7
	 * per swordTable phase.
	 */
	public static Image iconSheet;
	public int mode = 1;
	public int spareValue;
	public static boolean globalToggle = false;
	/**
	 * paintName draws the glowing frame around a nameplate only for tiers 0 to 2, using that
	 * tier's colour pair; the default 3 draws no glow.
	 */
	public byte tier = 3;
	// bag pages of 42 items each
	public int bagPages = 1;
	/**
	 * Attack pose built by PathFactory in begin(); while state is 2, update() hands each tick to
	 * its setIdleState(this).
	 */
	public BattleEffect pose;
	/**
	 * Skill slot of the current attack, set by begin(); it indexes cooldowns, skillTimes and a
	 * column of poseTable, whose shortest rows have 9 entries.
	 */
	private byte slot;
	/**
	 * Home position for automatic return; update() only reads it, so whoever sets the spot must
	 * write both savedX and savedY.
	 */
	public int savedX;
	public int savedY;
	/**
	 * Set when a walk ends on its target; nothing in this class sets it back to false.
	 */
	public boolean arrived = false;
	/**
	 * When false, paintSprite skips the head layer (3); paintSimple does not look at it.
	 */
	public boolean headVisible = true;
	public byte lastDirection = -1;
	public byte groupId = 0;
	public String displayName;
	public String title = "";
	/**
	 * Actor that started the current attack, stored by begin().
	 */
	public Actor owner;
	public byte classIndex;
	/**
	 * Start time in milliseconds of the last attack from each of the 11 slots, written by begin().
	 */
	public long[] skillTimes = new long[11];
	public long countdownStart;
	public long lastSwitch;
	/**
	 * Cooldown per slot from PathFactory.getCooldown, refreshed each time begin() uses that slot.
	 */
	public long[] cooldowns = new long[11];
	public short frameTick;
	/**
	 * Walk destination written by moveTo(); case 1 of update() steps posX/posY toward it, and
	 * resetState() points it back at the current position.
	 */
	public short targetX;
	public short targetY;
	/**
	 * Frame used by drawWeapon; while it is -1 the weapon is not drawn. update() copies the body
	 * frame here on the unmounted or stance 0 idle path and on every walking tick.
	 */
	public short lastFrame = -1;
	/**
	 * Pixel width of displayName in the default font, measured by resetState(); paintName uses
	 * half of it to place the nameplate, glow and faction icon beside the centred name.
	 */
	public short nameWidth;
	public short hpBar;
	public short mpBar;
	public short hitPause;
	public short spBar;
	public short atkBar;
	public short defBar;
	public short magBar;
	/**
	 * Part ids for the drawn layers; -1 means no part. setWornItems fills weapon, body, head and
	 * wing from slot types 0, 1, 2 and 19 and does not touch hairId.
	 */
	public short weaponId = -1;
	public short bodyId = -1;
	public short headId = -1;
	public short hairId = -1;
	public short wingId = -1;
	public int hitDamage;
	public int skillDelay;
	public int castDelay;
	/**
	 * Row index into directionTable, classTable and poseTable, which all have five rows, so valid
	 * values are 0 to 4.
	 */
	public byte charClass;
	public byte poseIndex = -1;
	public byte animSpeed = 1;
	public short layerCount;
	/**
	 * Static levels of the skill slots, shared by all instances; begin() looks up the cooldown
	 * with the level at the given slot.
	 */
	public static byte[] skillLevels = new byte[11];
	/**
	 * Vector of MobEntry for the equipped items, set by setWornItems(); drawWeapon, sumPower and
	 * both decay methods walk it, so it must be set before they run.
	 */
	public Vector wornItems;
	public Vector itemList;
	public int chargeLevel = 0;
	public int lastTarget = -1;
	public Image shadowImage;
	public Image portraitImage;
	public short shadowOffsetX;
	public short shadowOffsetY;
	/**
	 * Sprite id of a whole-body animation; any value other than -1 switches drawing to the cached
	 * FrameSet and makes the layer offset getters return the mountOffsets values instead.
	 */
	public short skillId = -1;
	/**
	 * Row into mountOffsetsX and mountOffsetsY, set together with skillId by setLayers(); those
	 * tables as built here hold a single row, so 0 is the only row in them.
	 */
	private short skillLevel = -1;
	/**
	 * Effect sprites set by setTriggers(); in paintSprite each takes the place of a part:
	 * primaryFx the layer 2 part, altFx the layer 1 part, hitFx the layer 0 part.
	 */
	private short primaryFx = -1;
	private short altFx = -1;
	private short hitFx = -1;
	/**
	 * Takes the place of the wing layer (4) when set, and also lets layer 4 pass the draw test
	 * when no wing is worn.
	 */
	public short auraFx = -1;
	/**
	 * Effect sprites drawn around the body by drawSkillEffect, paired by index with fxPeriods and
	 * set by setAnimArrays(); every period must be nonzero because Game.frameCount is taken modulo
	 * it.
	 */
	private short[] fxIds;
	private byte[] fxPeriods;
	/**
	 * When not -1, drawWeapon draws this FrameSet in place of the attack weapon, and paintSprite
	 * lets every layer pass its draw test.
	 */
	private short weaponFxId = -1;
	/**
	 * Used only by drawPreview: effectSpriteId is an ItemTable sprite cut into effectFrameCount
	 * vertical frames, placed by column effectSlot of effectOffsetsY.
	 */
	public short effectSlot = -1;
	public short effectSpriteId = -1;
	/**
	 * Column of effectOffsetsX for the aura in drawPreview; overlayOffsetIndex is likewise the
	 * column of auraOffsets for the overlay.
	 */
	public byte auraOffsetIndex = -1;
	public byte effectFrameCount = 0;
	public byte auraFrameCount = 0;
	public byte overlayFrameCount = 0;
	public byte overlayOffsetIndex = -1;
	public short auraEffect = -1;
	public short overlayEffect = -1;
	/**
	 * attackFrame, attackType and attackPower come from the worn item with slot type 3 to 7;
	 * drawWeapon maps attackType 3..7 to weapon slots 0..4 and skips any other value.
	 */
	public int attackFrame = -1;
	public int attackType = -1;
	public byte attackPower = 0;
	public byte spareByte;
	/**
	 * Rank per skill id; countItems counts each entry above 0 from index 1 on, and applyData with
	 * which 0 replaces the whole array.
	 */
	public int[] skillRanks = new int[Mob.SKILL_SLOTS];
	// the hero's counts of held supplies by kind (20: travel tickets)
	public int[] stock = new int[21];
	public long skillSeed;
	public long[] skillCooldowns = new long[Mob.SKILL_SLOTS];
	/**
	 * Static value per character class (five classes), returned by getFrameIndex.
	 */
	public static byte[] directionTable = new byte[5];
	/**
	 * Static lists shared by all instances; applyData empties the old bagItems or itemsB Vector
	 * before swapping in the new one, so any other holder of the old Vector sees it empty.
	 */
	public static Vector bagItems = new Vector();
	public static Vector itemsB = new Vector();
	public static Vector itemsC = new Vector();
	public static Vector itemsD = new Vector();
	public int maxMp;
	public int mp;
	public byte hitType;
	public int pauseTicks;
	/**
	 * Seven summon slots kept by index: summonIds holds the projectile type or -1, and summonHp is
	 * the duration that resetState() passes to each new Projectile. updateSummons clears a slot
	 * when its summon expires.
	 */
	public byte[] summonIds = { -1, -1, -1, -1, -1, -1, -1 };
	public byte[] summonStates = new byte[7];
	public short[] summonHp = new short[7];
	public boolean flagA;
	/**
	 * When set, paintName shifts the rank icon 5 pixels right and plays statusAnim beside the
	 * name.
	 */
	public boolean flagB;
	/**
	 * Set by setWornItems when an item of slot type 13 is worn; it forces the slot 0 pose in
	 * begin(), and weapon slot 3 with pose class 3 in drawWeapon.
	 */
	public boolean flagC;
	public MobEntry effectSet;
	/**
	 * Base time for remainingMinutes and for the seconds part of getRemainingTime().
	 */
	public long spawnTime;
	/**
	 * Start time in milliseconds of the session countdown shown by getCountdownText().
	 */
	public long minuteStart;
	/**
	 * Length of that session in minutes, static and shared.
	 */
	public static int sessionMinutes = 0;
	/**
	 * Minutes left; at -1 update() stops recomputing it as baseMinutes minus whole minutes since
	 * spawnTime. The hero's value returns to -1 forty ticks into the grave state.
	 */
	public int remainingMinutes = -1;
	public static String globalLabel = "";
	/**
	 * Label drawn at the actor's position, moved by the mount's shadow offset when mounted without
	 * a body sprite.
	 */
	public Entity hpLabel;
	/**
	 * Speech bubble shown while popupVisible is set; update() drops it once the current time in
	 * seconds passes bubbleEndTime.
	 */
	public Entity popupLabel;
	public boolean popupVisible;
	/**
	 * Whole-character sprite; once its frame template is in CharacterSprite.frameCache it replaces
	 * all layer drawing. update() keeps its direction and state in step, but only while
	 * popupVisible is set.
	 */
	public CharacterSprite bodySprite = null;
	/**
	 * Replacement part ids per slot, -1 for none: 0 hair, 1 head, 2 weapon part, 3 body, 4 attack
	 * weapon sprite.
	 */
	public short[] layerOverrides = { -1, -1, -1, -1, -1 };
	public short hoverId;
	public int statusValue;
	public int statusLimit;
	public int statusExtra;
	/**
	 * Speed given to each new Mob; each walk step adds 0 to 4 to it, depending on distance.
	 */
	public static byte defaultSpeed = 3;
	/**
	 * Time of the last arrival or stand-still target; in state 0 a kind 0 mob other than the hero
	 * is flagged stale after 300000 ms (five minutes) without one.
	 */
	public long lastInteract;
	/**
	 * Frame per tick when standing: frame 0 for 8 ticks, then frame 1 for 4.
	 */
	private static byte[] idleFrames;
	/**
	 * Only its length (12) is read: it sets the tick cycle while mounted with sheets loaded.
	 */
	private static byte[] walkFrames;
	/**
	 * Frame per tick for an unmounted walk, 10 ticks per cycle; standing mounted in stance 1 also
	 * uses it when the mount sheets are missing.
	 */
	private static byte[] castFrames;
	/**
	 * Maps charClass 0..4 to classIndex in resetState().
	 */
	public static final byte[] classTable;
	/**
	 * Shows the charge bar; in state 4 update() fills it over ten seconds, then clears summons,
	 * reports the finish and turns this off.
	 */
	public boolean charging = false;
	public int baseMinutes = 0;
	/**
	 * Time of the last character info request; the constructor sets it to now, so the first
	 * request comes ten seconds after creation.
	 */
	public long infoRequestedAt = 0L;
	public long nextReturn;
	/**
	 * End of the speech bubble in seconds, not milliseconds: update() compares it with
	 * currentTimeMillis() / 1000.
	 */
	public long bubbleEndTime = 0L;
	/**
	 * FrameSets keyed by the decimal text of their sprite id and shared by all mobs;
	 * getCachedSprite refreshes lastUsed, and purgeSpriteCache drops entries idle for over 200
	 * seconds.
	 */
	private static Hashtable spriteCache;
	/**
	 * Mount animation phase, the last index of the [mount][facing][phase] tables. update()
	 * advances it every third tick through 0..3 for stance 1 and 0..2 otherwise, and resets it on
	 * the plain idle path. Phase 3 exists only in the four-entry rows of mounts 4, 5 and 7.
	 */
	private int animPhase = 0;
	/**
	 * Source x in the mount sheet per [mount][facing][phase]; drawRegion cuts from y 0, with width
	 * from frameWidths and height from frameHeights.
	 */
	private static short[][][] frameRects;
	/**
	 * Draw position shift of the mount image per [mount][facing]; drawOffsetY does the same for y.
	 */
	private static byte[][] drawOffsetX;
	private static byte[][] drawOffsetY;
	/**
	 * Rider lift per [mount][facing], added to the layer y offsets; getHeightOffset reads only
	 * column 0.
	 */
	private static byte[][] heightTable;
	/**
	 * Extra y per [mount][facing][phase] that makes the rider bob with the mount.
	 */
	private static byte[][][] frameOffsets;
	/**
	 * Extra x per [mount][facing][phase] for rider layers; for layer 1, getLayerOffsetX applies it
	 * only on side facings 2 and 3.
	 */
	private static byte[][][] frameXOffsets;
	/**
	 * x shift per [mount][facing] for the mount shadow and the hpLabel.
	 */
	private static byte[][] shadowOffsets;
	private static byte[][][] frameWidths;
	/**
	 * Height of the mount image per mount, the same for every facing and phase.
	 */
	private static byte[] frameHeights;
	/**
	 * Index into ItemTable.mountSheets of the image that holds the mount frames.
	 */
	public byte sheetIndex = 0;
	/**
	 * Mount index 0..7 into the mount tables, or -1 for none; getMount() hides it in low-detail
	 * mode.
	 */
	public byte weaponType = -1;
	/**
	 * Riding stance, 0 or 1; stance 1 uses a four-step phase cycle, the per-phase rise in the
	 * painters, and different shadow, label and effect offsets.
	 */
	public byte stanceType = 0;
	/**
	 * Part ids indexed by layer number (0 body, 1 weapon part, 2 hair, 3 head, 4 wing, 5 attack
	 * weapon); paintSprite checks index 5 to decide whether the weapon layer draws.
	 */
	private short[] slotIds = { -1, -1, -1, -1, -1, -1 };
	/**
	 * [order][facing] lists of layer numbers; row 0 applies when facing is not 1 and frame is
	 * below 4, row 1 otherwise. The listed order is the painting order, so later layers cover
	 * earlier ones.
	 */
	private static byte[][][] layerOrders;
	/**
	 * Cycle index of the skillId sprite; update() advances it every fifth frame, modulo the number
	 * of 21-frame cycles in the FrameSet.
	 */
	private int frameBase;
	/**
	 * Offset within a 7-frame facing block of the skill sprite: the body frame when standing, a
	 * trailTable step while walking.
	 */
	private int frameStep = 0;
	private int trailIndex;
	/**
	 * Walk steps for the skill sprite, taken one per tick through trailIndex.
	 */
	private static byte[] trailTable;
	public Entity nameLabel;
	/**
	 * Glow animation position shared by every mob: each glow drawn adds 3 and wraps to 0 past 46,
	 * so it moves once per glow painted.
	 */
	private static int glowPhase;
	/**
	 * Counts 0..9 across name paints; labelPhase / 5 picks statusAnim frame 0 or 1.
	 */
	private byte labelPhase = 0;
	public byte labelOffset = 0;
	/**
	 * Charge progress in pixels, 0..32, matching the 32-pixel bar that the painters draw.
	 */
	private int chargeBar = 0;
	private int swordPhase;
	/**
	 * Sparkle frame order 0,1,2,3,2,1, so the sparkle pulses back and forth; swordPhase steps
	 * through it every second frame.
	 */
	private static byte[] swordTable;
	/**
	 * Pose frame per [poseClass][slot] while attacking; row 2 has 11 entries and the others 9.
	 */
	private static byte[][] poseTable;
	public static SpriteLayer[][][] layerCache;
	/**
	 * Transform per [poseClass][facing] for the still weapon strip; in MIDP, 2 is
	 * Sprite.TRANS_MIRROR and 0 is no transform.
	 */
	private static byte[][] layerRows;
	/**
	 * Source x, width, x shift and y shift of the still weapon strip, each indexed
	 * [poseClass][facing + 4 * spriteId]: 28 columns, covering four facings for each of seven
	 * sprite ids.
	 */
	private static byte[][] layerCols;
	private static byte[][] layerSizes;
	private static byte[][] layerX;
	private static byte[][] layerY;
	/**
	 * Strip height per poseClass.
	 */
	private static byte[] layerHeights;
	/**
	 * Extra y per poseClass for facing 2 on weapon frame 1.
	 */
	private static byte[] flipOffsets;
	/**
	 * Offsets per [skillLevel][direction] used in place of layer offsets while skillId is set;
	 * paintName reads row 0 to lift the name.
	 */
	public static byte[][] mountOffsetsX;
	public static byte[][] mountOffsetsY;
	/**
	 * drawPreview tables with row 0 for x and row 1 for y, one column each: effectOffsetsX places
	 * the aura, effectOffsetsY the effect sprite, and auraOffsets the overlay.
	 */
	public static byte[][] effectOffsetsY;
	public static byte[][] effectOffsetsX;
	public static byte[][] auraOffsets;
	private byte fxPhaseA = 0;
	private byte fxPhaseD = 0;
	private byte fxPhaseC = 0;
	private byte fxPhaseB = 0;
	private byte fxPhaseE = 0;
	/**
	 * Sparkle position per [poseClass][facing], added to posX and posY in drawWeapon.
	 */
	private static byte[][] shadowXTable;
	private static byte[][] shadowYTable;
	private byte fxPhaseF;
	private byte effectPhase;
	private byte overlayPhase;
	public static int[][] statBonusA;
	public static int[][] statBonusB;
	public static int[][] statBonusC;
	public static int[][] statBonusD;
	private byte skillFxPhase;
	public String label = "";
	/**
	 * Summon type removed for each of the seven slots when refreshSummons gets a zero or negative
	 * id there.
	 */
	public static final byte[] summonSlotIds;

	static {
		idleFrames = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1 };
		walkFrames = new byte[] { 2, 2, 2, 0, 0, 0, 3, 3, 3, 0, 0, 0 };
		castFrames = new byte[] { 2, 2, 2, 0, 0, 3, 3, 3, 0, 0 };
		classTable = new byte[] { 1, 1, 2, 1, 2 };
		spriteCache = new Hashtable();
		frameRects = new short[][][] {
			{ { 95, 112, 130 }, { 246, 263, 280 }, { 216, 182, 149 }, { 298, 329, 363 } },
			{ { 119, 138, 158 }, { 308, 325, 341 }, { 267, 223, 178 }, { 359, 400, 444 } },
			{ { 107, 124, 140 }, { 276, 292, 309 }, { 239, 197, 158 }, { 324, 362, 404 } },
			{ { 115, 133, 150 }, { 296, 313, 330 }, { 254, 210, 167 }, { 347, 387, 433 } },
			{ { 129, 152, 179, 152 }, { 210, 233, 260, 233 }, { 0, 43, 86, 43 }, { 291, 334, 377, 334 } },
			{ { 180, 210, 255, 210 }, { 303, 333, 379, 333 }, { 0, 60, 120, 60 }, { 427, 487, 547, 487 } },
			{ { 0, 24, 48 }, { 171, 192, 213 }, { 72, 106, 140 }, { 234, 265, 299 } },
			{ { 180, 210, 255, 210 }, { 303, 333, 379, 333 }, { 0, 60, 120, 60 }, { 427, 487, 547, 487 } }
		};
		drawOffsetX = new byte[][] {
			{ 0, 0, -3, 3 }, { 0, 0, -3, 3 }, { 0, 0, -3, 3 }, { 0, 0, -3, 3 },
			{ 0, 0, -3, 3 }, { 0, 0, 3, -4 }, { 0, 0, -3, 3 }, { 0, 0, 3, -4 }
		};
		drawOffsetY = new byte[][] {
			{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
			{ 0, 0, 0, 0 }, { -2, 0, 7, 7 }, { 0, 0, 0, 0 }, { -2, 0, 7, 7 }
		};
		heightTable = new byte[][] {
			{ -12, -7, -10, -10 }, { -12, -7, -10, -10 }, { -12, -7, -10, -10 }, { -12, -7, -10, -10 },
			{ -12, -7, -10, -10 }, { -12, -7, -10, -10 }, { -12, -7, -10, -10 }, { -12, -7, -10, -10 }
		};
		frameOffsets = new byte[][][] {
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0, -2 }, { 0, -2, 0, -2 }, { 0, -2, 0, -2 }, { 0, -2, 0, -2 } },
			{ { -3, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { -3, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 } }
		};
		frameXOffsets = new byte[][][] {
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { -2, -2, -2 }, { 2, 2, 2 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { -2, -2, -2 }, { 2, 2, 2 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -4, -4 }, { 2, 2, 2, 2 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -2, -4 }, { 2, 2, 1, 2 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -2, -4 }, { 2, 2, 1, 2 } }
		};
		shadowOffsets = new byte[][] {
			{ 0, 0, -2, 2 }, { 0, 0, -2, 2 }, { 0, 0, -2, 2 }, { 0, 0, -2, 2 },
			{ 0, 0, -2, 2 }, { 0, 0, -2, 2 }, { 0, 0, -2, 2 }, { 0, 0, -2, 2 }
		};
		frameWidths = new byte[][][] {
			{ { 18, 18, 18 }, { 17, 17, 17 }, { 31, 34, 33 }, { 31, 34, 33 } },
			{ { 20, 20, 20 }, { 17, 17, 17 }, { 41, 44, 44 }, { 41, 44, 44 } },
			{ { 17, 17, 17 }, { 16, 16, 16 }, { 37, 42, 40 }, { 37, 42, 40 } },
			{ { 17, 17, 17 }, { 17, 17, 17 }, { 41, 45, 43 }, { 41, 45, 43 } },
			{ { 23, 27, 31, 27 }, { 23, 27, 31, 27 }, { 43, 43, 43, 43 }, { 43, 43, 43, 43 } },
			{ { 30, 45, 48, 45 }, { 30, 45, 48, 45 }, { 60, 60, 60, 60 }, { 60, 60, 60, 60 } },
			{ { 24, 24, 24 }, { 21, 21, 21 }, { 34, 34, 31 }, { 31, 34, 34 } },
			{ { 30, 45, 48, 45 }, { 30, 45, 48, 45 }, { 60, 60, 60, 60 }, { 60, 60, 60, 60 } }
		};
		frameHeights = new byte[] { 28, 26, 23, 27, 35, 45, 37, 45 };
		// Drawing order of the body layers (5 is the weapon), by facing
		layerOrders = new byte[][][] {
			{ { 5, 4, 0, 1, 2, 3 }, { 1, 4, 2, 3, 5 }, { 4, 5, 0, 1, 2, 3 }, { 4, 5, 0, 1, 2, 3 } },
			{ { 4, 0, 1, 2, 3, 5 }, { 0, 1, 4, 2, 3, 5 }, { 4, 0, 1, 2, 3, 5 }, { 4, 0, 1, 2, 3, 5 } }
		};
		trailTable = new byte[] { 2, 2, 2, 3, 3, 4, 4, 4 };
		glowPhase = 0;
		swordTable = new byte[] { 0, 1, 2, 3, 2, 1 };
		poseTable = new byte[][] {
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 }
		};
		layerCache = new SpriteLayer[5][15][7];
		layerRows = new byte[][] {
			{ 2, 0, 0, 0 },
			{ 0, 2, 2, 0 },
			{ 2, 0, 0, 2 },
			{ 0, 2, 0, 0 },
			{ 0, 2, 2, 0 }
		};
		layerCols = new byte[][] {
			{ 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14 },
			{ 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0 },
			new byte[28],
			{ 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0 },
			{ 14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0 }
		};
		layerSizes = new byte[][] {
			{ 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 14, 14, 5, 15 },
			{ 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12, 19, 19, 9, 11, 20, 20, 12, 12 },
			{ 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 14, 14, 14, 14, 15, 15, 15, 15 },
			{ 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15 },
			{ 21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16, 21, 21, 15, 15, 26, 26, 20, 20 }
		};
		layerX = new byte[][] {
			{ 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 6, 2, 0, 1 },
			{ 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0, 0, 0, -5, 0, 0, 0, -7, 0 },
			new byte[28],
			new byte[28],
			{ 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 3, -2, 1, 1, 0, -2, -2, -2 }
		};
		layerY = new byte[][] {
			{ 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0 },
			new byte[28],
			new byte[28],
			new byte[28]
		};
		layerHeights = new byte[] { 21, 40, 14, 28, 20 };
		flipOffsets = new byte[] { 0, -1, 0, 0, 0 };
		mountOffsetsX = new byte[][] {
			new byte[] { 0, 0, 7, -7 }
		};
		mountOffsetsY = new byte[][] {
			new byte[] { -20, -15, -15, -15 }
		};
		effectOffsetsY = new byte[][] {
			new byte[1],
			new byte[1]
		};
		effectOffsetsX = new byte[][] {
			new byte[1],
			new byte[1]
		};
		auraOffsets = new byte[][] {
			new byte[1],
			new byte[1]
		};
		shadowXTable = new byte[][] {
			{ 7, -15, 7, -12 },
			{ 6, -14, -4, -1 },
			{ -12, 3, 8, -12 },
			{ 9, -15, 7, -10 },
			{ -14, -13, 7, -11 }
		};
		shadowYTable = new byte[][] {
			new byte[] { -12, -8, -10, -1 },
			new byte[] { -12, -8, -15, -11 },
			new byte[] { -6, -6, -6, -6 },
			new byte[] { -12, -5, -19, 0 },
			new byte[] { -18, 3, 0, -4 }
		};
		statBonusA = new int[][] {
			new int[5],
			new int[] { 2, 0, 0, 3, 0 },
			new int[5],
			new int[5],
			new int[] { 0, 4, 0, 0, 0 }
		};
		statBonusB = new int[][] {
			new int[5],
			new int[5],
			new int[5],
			new int[5],
			new int[] { 1, 0, 0, 0, 0 }
		};
		statBonusC = new int[][] {
			new int[] { 0, -25, 0, 25, 15 },
			new int[] { 10, 0, -15, 10, -10 },
			new int[] { 5, 0, 0, -35, -5 },
			new int[] { -20, 5, 35, 0, -10 },
			new int[] { 80, -5, 5, 30, 0 }
		};
		statBonusD = new int[][] {
			new int[] { 0, -5, -15, 20, 0 },
			new int[] { -90, 0, -15, 40, -35 },
			new int[] { 0, 0, 0, -5, -15 },
			new int[] { -20, 10, 5, 0, -10 },
			new int[] { -25, 0, 0, 20, 0 }
		};
		summonSlotIds = new byte[] { 19, 20, 22, 23, 24, 25, 27 };
	}

	/**
	 * True when countItems() exceeds 42 per hero bag page: with 2 pages the limit is 84, so 84
	 * items fit and 85 overflow.
	 */
	public final boolean isOverloaded() {
		return this.countItems() > 42 * Game.world.hero.bagPages;
	}

	/**
	 * Counts every held thing: the three item lists, each skill id from 1 up with a rank above 0,
	 * and the stored items. With 10 in the lists, ranks {5, 2, 0, 1} and 3 stored, the result is
	 * 10 + 2 + 3 = 15, since index 0 is skipped.
	 */
	public final int countItems() {
		int listed = Mob.bagItems.size() + Inventory.equippedItems.size() + Context.getInstance().inventory.size();
		int ranked = 0;
		for (int i = 1; i < this.skillRanks.length; ++i) {
			if (this.skillRanks[i] > 0) {
				++ranked;
			}
		}
		return listed + ranked + Inventory.storedItems.size();
	}

	/**
	 * charClass must be 0..4, the size of directionTable.
	 */
	public final byte getFrameIndex() {
		return Mob.directionTable[this.charClass];
	}

	/**
	 * Formats the time left in a session of sessionMinutes that started at minuteStart as hours
	 * and unpadded minutes. With 90 minutes and 10 gone, 4800000 ms remain: 1 hour and 1200 s,
	 * shown as "1 : 20". With under a minute left, or none, it returns an empty string. The
	 * product sessionMinutes * 60000 is int arithmetic.
	 */
	public final String getCountdownText() {
		String countdownString = "";
		final long remaining = Mob.sessionMinutes * 60000 - (System.currentTimeMillis() - this.minuteStart);
		if (remaining > 0L) {
			final long hours = remaining / 3600000L;
			final long minutes = remaining % 3600000L / 1000L / 60L;
			countdownString = new StringBuffer(String.valueOf(hours)).append(" : ").append(minutes).toString();
			if (hours == 0L && minutes == 0L) {
				countdownString = "";
			}
		}
		return countdownString;
	}

	/**
	 * Counts bag entries of types 8 to 11, 157 and 158.
	 */
	public static int countConsumables() {
		int count = 0;
		for (int i = 0; i < Inventory.bagItems.size(); ++i) {
			final BagItem item = (BagItem) Inventory.bagItems.elementAt(i);
			if ((item.typeId > 7 && item.typeId < 12) || item.typeId == 158 || item.typeId == 157) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Counts bag entries whose type is below 5.
	 */
	public static int countLowTier() {
		int count = 0;
		for (int i = 0; i < Inventory.bagItems.size(); ++i) {
			if (((BagItem) Inventory.bagItems.elementAt(i)).typeId < 5) {
				++count;
			}
		}
		return count;
	}

	/**
	 * True at the first equipped item of type 8 to 11, 66, 157, 158 or 245.
	 */
	public static boolean hasSpecialSkill() {
		for (int i = 0; i < Inventory.equippedItems.size(); ++i) {
			final EquippedItem item = (EquippedItem) Inventory.equippedItems.elementAt(i);
			if (((item.typeId > 7 && item.typeId < 12) || item.typeId == 66 || item.typeId == 245 || item.typeId == 158 || item.typeId == 157)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Because 8..11 and 12..66 join up, this accepts bag types 8 through 66 plus 157, 158 and 245,
	 * stopping at the first match.
	 */
	public static boolean hasAttackItem() {
		for (int i = 0; i < Inventory.bagItems.size(); ++i) {
			final BagItem item = (BagItem) Inventory.bagItems.elementAt(i);
			if ((item.typeId > 7 && item.typeId < 12) || item.typeId == 158 || item.typeId == 66 || item.typeId == 245 || item.typeId == 157 || (item.typeId >= 12 && item.typeId <= 66)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index of the first MobEntry whose uid equals that of entry, compared by uid rather than
	 * identity; other element types are skipped, and -1 means no match.
	 */
	public static int indexOfRecord(final Vector vector, final MobEntry entry) {
		for (int i = 0; i < vector.size(); ++i) {
			if (vector.elementAt(i) instanceof MobEntry && ((MobEntry) vector.elementAt(i)).uid == entry.uid) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Puts the mob into state 3, which the painters draw as a grave.
	 */
	public final void setIdleState() {
		this.state = 3;
	}

	/**
	 * Starts with 1 hp both shown and held, a random facing 0..3, and the info timer set to now.
	 */
	public Mob() {
		this.kind = 0;
		this.speed = Mob.defaultSpeed;
		this.bodyHeight = 32;
		this.bodyWidth = 40;
		this.displayHp = 1;
		this.hp = 1;
		this.direction = (short) Actor.random.nextInt(4);
		this.infoRequestedAt = System.currentTimeMillis();
		this.highlighted = false;
	}

	public final String getNameOrEmpty() {
		if (this.displayName == null) {
			return "";
		}
		return this.displayName;
	}

	/**
	 * Draws only the hair and head parts at a fixed spot: after the translation, a part drawn at
	 * (posX, posY) lands at (x + 2, 10).
	 */
	public void drawOverlay(final Graphics graphics, final int x) {
		// Shifts the origin so parts drawn at the actor position land at offset x; the matching
		// reset is left to the caller.
		graphics.translate(-this.posX + x + 2, -this.posY + 20 - 10);
		// Hair sits 5 pixels lower when a head part is also drawn.
		if (this.hairId != -1) {
			Assets.getPart(2, this.hairId).draw(graphics, this.posX, (short) (this.posY + ((this.headId != -1) ? 5 : 0)), this.direction, this.frame);
		}
		if (this.headId != -1) {
			Assets.getPart(3, this.headId).draw(graphics, this.posX, this.posY, this.direction, this.frame);
		}
	}

	/**
	 * Records the destination and picks the state; update() does the stepping. A blocked call
	 * returns before touching the target, so the old target stays.
	 */
	public void moveTo(final short targetX, final short targetY) {
		// A stun effect (kind 1) or a freeze keeps the actor in place
		boolean canMove = false;
		check: {
			if (this.effectsFront != null) {
				for (int i = 0; i < this.effectsFront.size(); ++i) {
					if (((Drawable) this.effectsFront.elementAt(i)).kind == 1) {
						break check;
					}
				}
			}
			if (this.effectsBack != null) {
				for (int i = 0; i < this.effectsBack.size(); ++i) {
					if (((Drawable) this.effectsBack.elementAt(i)).kind == 1) {
						break check;
					}
				}
			}
			if (!this.hidden && !this.frozen) {
				canMove = true;
			}
		}
		if (!canMove) {
			return;
		}
		this.targetX = targetX;
		this.targetY = targetY;
		// Already there: this counts as interaction, an attacking (2) or dead (3) mob keeps its
		// state, and any other stands (0). Any other target starts a walk (1), even from state 2
		// or 3.
		if (this.posX == targetX && this.posY == targetY) {
			this.lastInteract = System.currentTimeMillis();
			if (this.state == 2) {
				return;
			}
			if (this.state != 3) {
				this.state = 0;
				return;
			}
		} else {
			this.state = 1;
		}
	}

	/**
	 * Updates each summon projectile and pins live ones to the owner, 12 pixels higher on its
	 * special frame. An expired one is removed and the slot with the same list index is cleared,
	 * so list order must match slot order; after a removal, the entry that moves into its place is
	 * handled on the next call.
	 */
	private void updateSummons() {
		for (int i = 0; i < this.projectiles.size(); ++i) {
			final Projectile projectile = (Projectile) this.projectiles.elementAt(i);
			projectile.update();
			if (projectile.expired) {
				this.summonIds[i] = -1;
				this.summonStates[i] = -1;
				this.projectiles.removeElementAt(i);
			} else {
				projectile.setPosition(this.posX, projectile.isSpecialFrame() ? (this.posY - 12) : (int) this.posY);
			}
		}
	}

	/**
	 * Removes only the first summon of that type.
	 */
	public final void removeSummonType(final int type) {
		for (int i = 0; i < this.projectiles.size(); ++i) {
			if (((Projectile) this.projectiles.elementAt(i)).kind == type) {
				this.projectiles.removeElementAt(i);
				return;
			}
		}
	}

	public final boolean hasSummonType(final int type) {
		for (int i = 0; i < this.projectiles.size(); ++i) {
			if (((Projectile) this.projectiles.elementAt(i)).kind == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns {remainingMinutes, seconds left in the current minute}. The cast applies before the
	 * division, so elapsed is cut to int first; at 125000 ms elapsed, 125 % 60 = 5, and the second
	 * value is 54.
	 */
	public final int[] getRemainingTime() {
		final long elapsed = System.currentTimeMillis() - this.spawnTime;
		return new int[] { this.remainingMinutes, 59 - (int) elapsed / 1000 % 60 };
	}

	/**
	 * Ends any damage over time and puts the mob in state 3, with comboTimer refilled to 36.
	 */
	public final void resetTimer() {
		this.displayHp = 0;
		this.dotLastTick = 0L;
		this.dotInterval = 0;
		this.comboTimer = 36;
		this.state = 3;
		this.dotDamage = 0;
	}

	/**
	 * Damage over time: every dotInterval seconds it removes dotDamage from the shown hp and
	 * dotInterval from comboTimer. With an interval of 6, the budget of 36 lasts six hits; then
	 * the effect stops and the budget refills. It cannot kill: if shown hp reaches 0 outside state
	 * 3, it is set to 1 and the effect is cleared.
	 */
	public final void tickTimer() {
		if (System.currentTimeMillis() - this.dotLastTick >= this.dotInterval * 1000 && this.dotInterval > 0) {
			this.displayHp -= this.dotDamage;
			this.comboTimer -= this.dotInterval;
			this.dotLastTick = System.currentTimeMillis();
			if (this.comboTimer == 0) {
				this.dotInterval = 0;
				this.comboTimer = 36;
			}
			if (this.displayHp <= 0 && this.state != 3) {
				this.displayHp = 1;
				this.dotDamage = 0;
				this.dotInterval = 0;
				this.comboTimer = 36;
			}
		}
	}

	/**
	 * Returns the mount type, or -1 in low-detail mode so mounts are never
	 * drawn.
	 */
	public final byte getMount() {
		if (GameState.lowDetail) {
			return -1;
		}
		return this.weaponType;
	}

	/**
	 * Returns the FrameSet for a sprite id, building and caching it on first use; -1 gives null.
	 * Every call stamps lastUsed, so purgeSpriteCache keeps sprites that are still being drawn.
	 */
	private static FrameSet getCachedSprite(final short spriteId) {
		if (spriteId == -1) {
			return null;
		}
		FrameSet frameSet = (FrameSet) Mob.spriteCache.get(String.valueOf(spriteId));
		if (frameSet == null) {
			frameSet = new FrameSet(spriteId);
			Mob.spriteCache.put(String.valueOf(spriteId), frameSet);
			frameSet.lastUsed = System.currentTimeMillis();
		} else {
			frameSet.lastUsed = System.currentTimeMillis();
		}
		return frameSet;
	}

	/**
	 * Drops cached FrameSets unused for more than 200 whole seconds; the next getCachedSprite for
	 * that id rebuilds them.
	 */
	public static void purgeSpriteCache() {
		final Enumeration keys = Mob.spriteCache.keys();
		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final FrameSet set = (FrameSet) Mob.spriteCache.get(key);
			if ((System.currentTimeMillis() - set.lastUsed) / 1000L > 200L) {
				Mob.spriteCache.remove(key);
			}
		}
	}

	/**
	 * One tick: expires effects, refreshes labels and timers, runs the state machine, then
	 * advances the skill sprite and summons. super.update() runs both before and after the state
	 * machine.
	 */
	public void update() {
		if (this.charId == 32001) {
			return;
		}
		// Each finished effect is removed and its damage shown as floating "-n" text; a damage of
		// 2000000000 or more shows nothing.
		if (this.effectsFront != null) {
			for (int i = 0; i < this.effectsFront.size(); ++i) {
				final Drawable effect = (Drawable) this.effectsFront.elementAt(i);
				effect.update();
				if (effect.isExpired()) {
					this.effectsFront.removeElementAt(i);
					if (effect.damage < 2000000000) {
						Game.world.addFloatingText(new StringBuffer("-").append(effect.damage).toString(), 0, this.posX, this.posY + this.floatY - 15,
								1, -2);
					}
				}
			}
		}
		if (this.effectsBack != null) {
			for (int j = 0; j < this.effectsBack.size(); ++j) {
				final Drawable effect = (Drawable) this.effectsBack.elementAt(j);
				effect.update();
				if (effect.isExpired()) {
					this.effectsBack.removeElementAt(j);
					if (effect.damage < 2000000000) {
						Game.world.addFloatingText(new StringBuffer("-").append(effect.damage).toString(), 0, this.posX, this.posY + this.floatY - 15,
								1, -2);
					}
				}
			}
		}
		if (!this.hidden) {
			if (this.nameLabel != null) {
				this.nameLabel.update();
			}
			if (this.hpLabel != null) {
				this.hpLabel.update();
			}
			// A freeze lasts until frozenUntil, and is checked only while the mob is visible.
			if (this.frozen && System.currentTimeMillis() > this.frozenUntil) {
				this.frozen = false;
			}
			// equipState is 1 only when body, weapon and hair are all set. Otherwise info is asked
			// for again every 10 s: the hero asks for its own, and other characters only when
			// Config.requestInfoMode is 1. The timer restarts even when nothing is sent.
			if (System.currentTimeMillis() - this.infoRequestedAt > 10000L) {
				final int equipState = (this.bodyId != -1 && this.weaponId != -1) ? ((this.hairId == -1) ? 2 : 1) : 0;
				if (equipState != 1) {
					if (this.charId != Game.world.hero.charId) {
						if (Config.requestInfoMode == 1) {
							PacketSender.getInstance().requestCharInfo(this.charId);
						}
					} else {
						PacketSender.getInstance().requestSelfInfo();
					}
					this.infoRequestedAt = System.currentTimeMillis();
				}
			}
			this.tickTimer();
			// Recomputed from spawnTime on each tick, so it never drifts; the long is cast to int
			// before the division by 60000.
			if (this.remainingMinutes >= 0) {
				final int elapsedMinutes = (int) (System.currentTimeMillis() - this.spawnTime) / 60000;
				this.remainingMinutes = this.baseMinutes - elapsedMinutes;
			}
			// A pause skips the rest of the tick, including Actor's update and the state machine.
			if (this.pauseTicks > 0) {
				--this.pauseTicks;
				return;
			}
			boolean returnHome = false;
			if (this.charId == Game.world.hero.charId) {
				// Once nextReturn has passed it is pushed 30 seconds ahead and a return home is
				// tried.
				if (Config.autoMode && Config.autoReturnOption == 1 && System.currentTimeMillis() - this.nextReturn > 0L) {
					this.nextReturn = System.currentTimeMillis() + 30000L;
					returnHome = true;
				}
				// Walks back to the saved spot (savedX, savedY) only when more than 120
				// pixels away on either axis and no path or dialog is open.
				if (returnHome && Pathing.waypoints.size() == 0 && Config.openDialogs <= 0 && (Math.abs(this.posX - this.savedX) > 120 || Math.abs(this.posY - this.savedY) > 120)) {
					Pathing.findPath(this.savedX, this.savedY);
				}
			}
		}
		super.update();
		// When hpDelay counts down to 0, the shown hp catches up with hp, clamped at 0.
		if (this.hpDelay > 0) {
			--this.hpDelay;
			if (this.hpDelay == 0) {
				if (this.hp < 0) {
					this.hp = 0;
				}
				this.displayHp = this.hp;
			}
		}
		// Falling to 0 hp enters the grave state once and notifies the world at that spot;
		// category 0 never enters it this way.
		if (this.state != 3 && this.hp <= 0 && this.category != 0) {
			this.state = 3;
			this.frameTick = 0;
			Game.world.onMove(this.posX, this.posY);
		}
		if (this.popupVisible) {
			if (this.popupLabel != null) {
				this.popupLabel.update();
			}
			if (System.currentTimeMillis() / 1000L - this.bubbleEndTime > 0L) {
				this.popupLabel = null;
			}
			if (this.bodySprite != null) {
				this.bodySprite.update();
				this.bodySprite.direction = this.direction;
				this.bodySprite.state = this.state;
			}
		}
		switch (this.state) {
		// Standing. Mounted in stance 1, the mount keeps moving: with sheets loaded its phase
		// advances every third tick, and without them the walk frames play. Any other case plays
		// the idle frames and resets animPhase.
		case 0: {
			if (this.kind == 0 && System.currentTimeMillis() - this.lastInteract > 300000L && Game.world.hero != null && this.charId != Game.world.hero.charId) {
				this.stale = true;
			}
			// The hero standing still gets its saved auto mode back; walking (case 1) turns auto
			// mode off.
			if (this.charId == Game.world.hero.charId && Config.autoModeSaved) {
				Config.autoMode = Config.autoModeSaved;
			}
			++this.frameTick;
			if (this.getMount() != -1 && this.stanceType != 0) {
				if (this.frameTick >= ((this.getCategory() >= 0 && ItemTable.mountSheets != null) ? Mob.walkFrames.length : Mob.castFrames.length)) {
					this.frameTick = 0;
				}
				if (this.getMount() != -1 && ItemTable.mountSheets != null) {
					if (this.frameTick % 3 == 0) {
						this.animPhase = (this.animPhase + 1) % ((this.stanceType == 1) ? 4 : 3);
					}
				} else {
					this.frame = Mob.castFrames[this.frameTick];
				}
			} else {
				if (this.frameTick >= Mob.idleFrames.length) {
					this.frameTick = 0;
				}
				this.frame = Mob.idleFrames[this.frameTick];
				this.lastFrame = this.frame;
				this.animPhase = 0;
			}
			if (this.frame > 3) {
				this.frame = 0;
			}
			// frameStep follows the body frame, so a standing skill sprite shows the matching
			// pose.
			this.frameStep = this.frame;
			break;
		}
		// Walking, one step per tick, with the step chosen by the larger of the two distances:
		// with speed 3 and distances 60 and 10, both fit 70 but not 50, so the step is 5. An axis
		// within one step snaps to the target, and when both snap the walk ends in state 0.
		case 1: {
			++this.frameTick;
			if (this.frameTick >= ((this.getMount() >= 0 && ItemTable.mountSheets != null) ? Mob.walkFrames.length : Mob.castFrames.length)) {
				this.frameTick = 0;
			}
			if (this.getMount() != -1 && ItemTable.mountSheets != null) {
				if (this.frameTick % 3 == 0) {
					this.animPhase = (this.animPhase + 1) % ((this.stanceType == 1) ? 4 : 3);
				}
			} else {
				this.frame = Mob.castFrames[this.frameTick];
			}
			boolean reachedX = false;
			boolean reachedY = false;
			final int distanceX = Math.abs(this.posX - this.targetX);
			final int distanceY = Math.abs(this.posY - this.targetY);
			// Move faster the farther the target is
			int step = this.speed;
			if (distanceX <= 100 && distanceY <= 100) {
				if (distanceX <= 70 && distanceY <= 70) {
					if (distanceX <= 50 && distanceY <= 50) {
						if (distanceX > 30 || distanceY > 30) {
							step = this.speed + 1;
						}
					} else {
						step = this.speed + 2;
					}
				} else {
					step = this.speed + 3;
				}
			} else {
				step = this.speed + 4;
			}
			if (distanceX < step) {
				this.posX = this.targetX;
				reachedX = true;
			}
			if (distanceY < step) {
				this.posY = this.targetY;
				reachedY = true;
			}
			if (reachedX && reachedY) {
				this.frameTick = 0;
				this.state = 0;
				this.arrived = true;
				this.lastInteract = System.currentTimeMillis();
				break;
			}
			// Only one axis moves per tick, x first, so paths run horizontally and then
			// vertically; the facing follows: 3 for +x, 2 for -x, 1 for -y, 0 for +y.
			if (this.posX < this.targetX) {
				this.posX += step;
				this.direction = 3;
			} else if (this.posX > this.targetX) {
				this.posX -= step;
				this.direction = 2;
			} else if (this.posY > this.targetY) {
				this.posY -= step;
				this.direction = 1;
			} else if (this.posY < this.targetY) {
				this.posY += step;
				this.direction = 0;
			}
			if (this.frame > 3) {
				this.frame = 0;
			}
			this.lastFrame = this.frame;
			if (this.charId == Game.world.hero.charId) {
				Config.autoMode = false;
			}
			if (this.skillId != -1) {
				this.trailIndex++;
				if (this.trailIndex > Mob.trailTable.length - 1) {
					this.trailIndex = 0;
				}
				this.frameStep = Mob.trailTable[this.trailIndex];
			}
			break;
		}
		case 2: {
			if (this.pose != null) {
				this.pose.setIdleState(this);
			}
			break;
		}
		// Grave. Positive shown and held hp bring the mob back to standing. At tick 40 the hero
		// hides the status panel, stops its timer and drops its name label; the popup and body
		// sprite are cleared on every tick.
		case 3: {
			if (this.displayHp > 0 && this.hp > 0) {
				this.state = 0;
			}
			++this.frameTick;
			if (this.frameTick == 40 && this.charId == Game.world.hero.charId) {
				Game.statusPanel.visible = false;
				this.remainingMinutes = -1;
				this.nameLabel = null;
			}
			this.popupVisible = false;
			this.bodySprite = null;
			break;
		}
		// Charging: the bar grows 32 pixels over ten seconds as (seconds << 5) / 10, so 5 s gives
		// 16. Past 10 s, summons are cleared and the finish is sent, and turning charging off
		// makes that happen once.
		case 4: {
			if (this.charging) {
				final long elapsed = System.currentTimeMillis() - this.countdownStart;
				if (elapsed > 10000L) {
					this.clearSummons();
					PacketSender.getInstance().sendChargeFinished();
					this.charging = false;
				}
				this.chargeBar = (int) (elapsed / 1000L);
				this.chargeBar = (this.chargeBar << 5) / 10;
				if (this.chargeBar > 32) {
					this.chargeBar = 32;
				}
			}
			break;
		}
		default: {
			break;
		}
		}
		// Every fifth frame the skill sprite moves to its next 21-frame cycle; a set with fewer
		// than 21 frames counts as one cycle.
		if (Game.frameCount % 5 == 0 && this.skillId != -1) {
			final FrameSet cachedSprite = getCachedSprite(this.skillId);
			if (cachedSprite != null) {
				int frameCount = cachedSprite.frames.size() / 21;
				if (frameCount == 0) {
					frameCount = 1;
				}
				this.frameBase = (byte) ((this.frameBase + 1) % frameCount);
			}
		}
		this.updateSummons();
		super.update();
	}

	private boolean hasBodySprite() {
		// A body sprite with a loaded template replaces the normal body drawing.
		return this.bodySprite != null && CharacterSprite.frameCache.get(String.valueOf(this.bodySprite.frameSet)) != null;
	}

	/**
	 * Empties the projectile list and resets all seven summon slots.
	 */
	public final void clearSummons() {
		this.projectiles.removeAllElements();
		for (int i = 0; i < this.summonIds.length; ++i) {
			this.summonIds[i] = -1;
			this.summonStates[i] = 0;
			this.summonHp[i] = 0;
		}
	}

	// debuffs behind the body, buffs in front of it
	private void drawBackEffects(final Graphics graphics, final int x, final int y, final boolean mounted) {
		for (int i = 0; i < this.debuffs.size(); ++i) {
			((Drawable) this.debuffs.elementAt(i)).draw(graphics, x, y);
		}
	}

	private void drawFrontEffects(final Graphics graphics, final int x, final int y, final boolean mounted) {
		for (int i = 0; i < this.buffs.size(); ++i) {
			((Drawable) this.buffs.elementAt(i)).draw(graphics, x, y);
		}
	}

	private void drawSummons(final Graphics graphics) {
		for (int i = 0; i < this.projectiles.size(); ++i) {
			((Projectile) this.projectiles.elementAt(i)).paint(graphics);
		}
	}

	/**
	 * Part id to draw for a layer number, with layerOverrides taking precedence; -1 means draw
	 * nothing, which is always the result with a loaded body sprite. The body (layer 0) is left
	 * out when mounted. For layer 3, a head override is also copied into headId as a side effect.
	 */
	private int getLayerItemId(final int layer) {
		short itemId = -1;
		if (this.hasBodySprite()) {
			return itemId;
		}
		if (layer == 1) {
			if (this.weaponId != -1) {
				itemId = this.weaponId;
				if (this.layerOverrides[2] != -1) {
					itemId = this.layerOverrides[2];
				}
			}
		} else if (layer == 0) {
			final byte mount = this.getMount();
			if (this.bodyId != -1 && mount == -1) {
				itemId = this.bodyId;
				if (this.layerOverrides[3] != -1) {
					itemId = this.layerOverrides[3];
				}
			}
		} else if (layer == 2) {
			if (this.hairId != -1) {
				itemId = this.hairId;
				if (this.layerOverrides[0] != -1) {
					itemId = this.layerOverrides[0];
				}
			}
		} else if (layer == 3) {
			if (this.layerOverrides[1] != -1) {
				this.headId = this.layerOverrides[1];
			}
			if (this.headId != -1) {
				itemId = this.headId;
				if (this.layerOverrides[1] != -1) {
					itemId = this.layerOverrides[1];
				}
			}
		} else if (layer == 4 && this.wingId >= 0) {
			itemId = this.wingId;
		}
		return itemId;
	}

	/**
	 * y shift for drawSkillEffect: the skill sprite's mount offset if one is set, else bodyOffsetY
	 * plus the mount's facing-0 lift, else 0.
	 */
	private int getHeightOffset() {
		int offset = 0;
		if (this.skillId != -1) {
			return this.getMountOffsetY();
		}
		final byte mount = this.getMount();
		if (mount != -1) {
			offset = this.bodyOffsetY + Mob.heightTable[mount][0];
		}
		return offset;
	}

	/**
	 * y offset for a layer. The body (0) ignores the mount. Mounted layers add the lift for the
	 * facing and the bob for the phase, and stance 1 subtracts 5 for layers 1 to 3 on facing 1.
	 * For mount 0, facing 2, phase 1, layer 1 in stance 0 gets bodyOffsetY - 10 - 2 + floatY.
	 */
	private int getLayerOffsetY(final int layer, final int facing, final int stance) {
		int offset = 0;
		if (this.skillId != -1) {
			return this.getMountOffsetY();
		}
		final byte mount = this.getMount();
		switch (layer) {
		case 0: {
			return this.bodyOffsetY + this.floatY;
		}
		case 1: {
			if (mount >= 0) {
				if (stance == 0) {
					offset = this.bodyOffsetY + Mob.heightTable[mount][facing] + Mob.frameOffsets[mount][facing][this.animPhase];
				} else if (facing < 2) {
					offset = this.bodyOffsetY + Mob.heightTable[mount][facing] - ((facing == 1) ? 5 : 0) + Mob.frameOffsets[mount][facing][this.animPhase];
				} else {
					offset = this.bodyOffsetY + Mob.heightTable[mount][facing] + Mob.frameOffsets[mount][facing][this.animPhase];
				}
				return offset + this.floatY;
			}
			return this.bodyOffsetY + this.floatY;
		}
		case 2: {
			return this.bodyOffsetY + ((mount != -1) ? Mob.heightTable[mount][facing] - ((facing == 1 && this.stanceType == 1) ? 5 : 0) + Mob.frameOffsets[mount][facing][this.animPhase] : 0) + this.floatY;
		}
		case 3: {
			return this.bodyOffsetY + ((mount != -1) ? Mob.heightTable[mount][facing] + Mob.frameOffsets[mount][facing][this.animPhase] : 0) - ((facing == 1 && this.stanceType == 1) ? 5 : 0) + this.floatY;
		}
		case 4: {
			return this.bodyOffsetY + ((mount != -1) ? Mob.heightTable[mount][facing] + Mob.frameOffsets[mount][facing][this.animPhase] : 0) + this.floatY;
		}
		default: {
			return offset;
		}
		}
	}

	/**
	 * x shift from mountOffsetsX for the skill sprite's row and facing; 0 when no row is set.
	 */
	private int getMountOffsetX() {
		if (this.skillLevel != -1) {
			return Mob.mountOffsetsX[this.skillLevel][this.direction];
		}
		return 0;
	}

	/**
	 * x offset for a layer: the mount's per-phase x shift for layers 2 to 4, and for layer 1 only
	 * on facings 2 and 3; the body and unmounted layers get 0.
	 */
	private int getLayerOffsetX(final int layer, final int facing) {
		int offset = 0;
		if (this.skillId != -1) {
			return this.getMountOffsetX();
		}
		final byte mount = this.getMount();
		switch (layer) {
		case 1: {
			if (mount >= 0 && facing > 1) {
				offset = Mob.frameXOffsets[mount][facing][this.animPhase];
			}
			return offset;
		}
		case 2: {
			return (mount != -1) ? (int) Mob.frameXOffsets[mount][facing][this.animPhase] : 0;
		}
		case 3: {
			return (mount != -1) ? (int) Mob.frameXOffsets[mount][facing][this.animPhase] : 0;
		}
		case 4: {
			if (mount != -1) {
				offset = Mob.frameXOffsets[mount][facing][this.animPhase];
			}
			return offset;
		}
		default: {
			return offset;
		}
		}
	}

	/**
	 * Frame of the skillId sprite. Each 21-frame cycle holds 7 frames for facing 0, 7 for facing
	 * 1, and 7 shared by facings 2 and 3, and callers pass flag 2 for facing 3. Facing 2 with
	 * frameStep 3 and frameBase 1 gives 3 + 14 + 21 = 38.
	 */
	private int getFrameBase() {
		if (this.direction == 0) {
			return this.frameStep + this.frameBase * 21;
		}
		if (this.direction == 1) {
			return this.frameStep + 7 + this.frameBase * 21;
		}
		return this.frameStep + 14 + this.frameBase * 21;
	}

	/**
	 * Full painter: hp label, then either the grave or the layered body with mount and effects,
	 * bubble, charge bar and summons, all inside a catch that prints and carries on. Actor's
	 * paint, the name label, the status icon and the front effects follow, except after the grave
	 * has been drawn.
	 */
	public void paintSprite(final Graphics graphics) {
		this.slotIds[2] = this.hairId;
		// Skip actors outside the visible screen area
		if (this.posX < Config.cameraX || this.posX > Config.cameraX + Game.screenWidth || this.posY < Config.cameraY || this.posY > Config.cameraY + Game.screenHeight + 30) {
			return;
		}
		boolean mounted = false;
		if (this.skillId >= 0 || this.weaponType != -1) {
			mounted = true;
		}
		try {
			if (!this.hidden) {
				byte mount = this.getMount();
				// Without mount sheets, the rider is drawn unmounted.
				if (ItemTable.mountSheets == null) {
					mount = -1;
				}
				if (this.hpLabel != null) {
					this.hpLabel.posX = this.posX;
					this.hpLabel.posY = this.posY;
					if (!this.hasBodySprite() && mount != -1) {
						this.hpLabel.posX += Mob.shadowOffsets[mount][this.direction];
						this.hpLabel.posY -= ((this.stanceType == 0) ? 3 : -6);
					}
					this.hpLabel.paint(graphics);
				}
				// The grave glow is skipped on 2 of every 20 frames, which makes it flicker.
				if (this.state == 3) {
					graphics.drawImage(Assets.graveImage, this.posX - 10, this.posY - 27 + this.floatY, 0);
					if (Game.frameCount % 20 != 17 && Game.frameCount % 20 != 13) {
						graphics.drawImage(Assets.graveGlowImage, this.posX - 4, this.posY - 19 + this.floatY, 0);
					}
					return;
				}
				// Debuffs and pass 0 skill effects go under the body.
				this.drawBackEffects(graphics, this.posX, this.posY - ((this.stanceType == 0) ? 0 : 6) + this.getMountOffsetY(), mounted);
				this.drawSkillEffect(graphics, 0);
				byte riseFront = 0;
				byte riseBack = 0;
				// Mounted without a body sprite, bodyOffsetY is forced to 0. Stance 1 adds a
				// per-phase rise: riseFront for body parts and primaryFx, and riseBack for the
				// weapon and the alt, hit and aura effects.
				if (!this.hasBodySprite() && mount != -1) {
					this.bodyOffsetY = 0;
					if (this.stanceType == 1) {
						riseFront = new byte[] { -1, -1, -5, -1 }[this.animPhase];
						riseBack = new byte[] { -1, -2, -3, -2 }[this.animPhase];
					}
				}
				final short facing = this.direction;
				final boolean frontOrder = facing != 1 && this.frame < 4;
				final byte[] order = Mob.layerOrders[frontOrder ? 0 : 1][facing];
				if (!this.hasBodySprite() && this.canDraw()) {
					for (int i = 0; i < order.length; ++i) {
						// A layer draws when it has a part, when it is layer 4 with auraFx, when
						// it is layer 5 with an attack weapon id, or whenever weaponFxId is set.
						if (this.getLayerItemId(order[i]) >= 0 || (order[i] == 4 && this.auraFx != -1) || (order[i] == 5 && this.slotIds[order[i]] >= 0) || this.weaponFxId != -1) {
							if (order[i] == 5) {
								this.drawWeapon(graphics, riseBack);
							} else {
								// Back effects go just before the body layer.
								if (order[i] == 0 && this.effectsBack != null) {
									for (int j = 0; j < this.effectsBack.size(); ++j) {
										((Drawable) this.effectsBack.elementAt(j)).draw(graphics, this.posX, this.posY);
									}
								}
								// With a skill sprite, the body layer is left to that sprite.
								if (order[i] != 0 || this.skillId == -1) {
									// Each effect sprite steps its own phase on a fixed frame
									// period, 6 for primary and hit and 10 for aura, through
									// cycles of 18 frames.
									if (order[i] == 2 && this.primaryFx != -1) {
										final FrameSet fxSprite = getCachedSprite(this.primaryFx);
										if (fxSprite != null && Game.frameCount % 6 == 0) {
											int frameCount = fxSprite.frames.size() / 18;
											if (frameCount == 0) {
												frameCount = 1;
											}
											this.fxPhaseA = (byte) ((this.fxPhaseA + 1) % frameCount);
										}
										if (fxSprite != null) {
											fxSprite.drawBack(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(2, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(2, this.direction, this.stanceType)) + this.getMountOffsetY() + riseFront, this.getPrimaryFxFrame(), (this.direction == 3) ? 2 : 0);
											fxSprite.drawFront(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(2, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(2, this.direction, this.stanceType)) + this.getMountOffsetY() + riseFront, this.getPrimaryFxFrame(), (this.direction == 3) ? 2 : 0);
										}
									} else if (order[i] == 0 && this.hitFx != -1) {
										final FrameSet fxSprite = getCachedSprite(this.hitFx);
										if (fxSprite != null && Game.frameCount % 6 == 0) {
											int frameCount = fxSprite.frames.size() / 18;
											if (frameCount == 0) {
												frameCount = 1;
											}
											this.fxPhaseC = (byte) ((this.fxPhaseC + 1) % frameCount);
										}
										if (fxSprite != null) {
											fxSprite.drawBack(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(0, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(0, this.direction, this.stanceType)) + this.getMountOffsetY() + riseBack, this.getHitFxFrame(), (this.direction == 3) ? 2 : 0);
											fxSprite.drawFront(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(0, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(0, this.direction, this.stanceType)) + this.getMountOffsetY() + riseBack, this.getHitFxFrame(), (this.direction == 3) ? 2 : 0);
										}
									} else if (order[i] == 4 && this.auraFx != -1) {
										final FrameSet fxSprite = getCachedSprite(this.auraFx);
										if (fxSprite != null && Game.frameCount % 10 == 0) {
											int frameCount = fxSprite.frames.size() / 18;
											if (frameCount == 0) {
												frameCount = 1;
											}
											this.fxPhaseB = (byte) ((this.fxPhaseB + 1) % frameCount);
										}
										if (fxSprite != null) {
											fxSprite.drawBack(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(4, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(4, this.direction, this.stanceType)) + this.getMountOffsetY() + riseBack, this.getAuraFxFrame(), (this.direction == 3) ? 2 : 0);
											fxSprite.drawFront(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(4, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(4, this.direction, this.stanceType)) + this.getMountOffsetY() + riseBack, this.getAuraFxFrame(), (this.direction == 3) ? 2 : 0);
										}
									} else if (order[i] == 1) {
										// Layer 1 carries the whole-body sprite and the mount. The
										// weapon part, or altFx, goes under the skill sprite for
										// facings 0, 2 and 3 and over it for facing 1.
										final FrameSet cachedSprite = getCachedSprite(this.skillId);
										if (cachedSprite != null) {
											if (this.direction == 2 || this.direction == 3 || this.direction == 0) {
												if (this.altFx == -1) {
													Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
												} else {
													this.drawAltFx(graphics, riseBack);
												}
											}
											cachedSprite.drawBack(graphics, this.posX, this.posY, this.getFrameBase(), (this.direction == 3) ? 2 : 0);
											cachedSprite.drawFront(graphics, this.posX, this.posY, this.getFrameBase(), (this.direction == 3) ? 2 : 0);
											if (this.direction == 1) {
												if (this.altFx == -1) {
													Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
												} else {
													this.drawAltFx(graphics, riseBack);
												}
											}
										}
										// Mounted: the rider part goes first when facing 0 or 1 in
										// stance 0; then the shadow, back effects, the mount frame
										// and, for side facings in stance 0, its front piece; then
										// the rider part on top for side facings or stance 1. Each
										// case draws the part once, either under or over the
										// mount.
										if (mount >= 0) {
											if (this.direction < 2 && this.stanceType == 0) {
												if (this.altFx == -1) {
													Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
												} else {
													this.drawAltFx(graphics, riseBack);
												}
											}
											graphics.drawImage(Assets.mountShadow, this.posX + Mob.shadowOffsets[mount][this.direction], this.posY - ((this.stanceType == 0) ? 3 : -6), 3);
											if (this.effectsBack != null) {
												for (int k = 0; k < this.effectsBack.size(); ++k) {
													((Drawable) this.effectsBack.elementAt(k)).draw(graphics, this.posX, this.posY);
												}
											}
											if (ItemTable.mountSheets.size() > 0) {
												// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM,
												// so the mount frame stands on the given point.
												graphics.drawRegion((Image) ItemTable.mountSheets.elementAt(this.sheetIndex), Mob.frameRects[mount][this.direction][this.animPhase], 0, Mob.frameWidths[mount][this.direction][this.animPhase], Mob.frameHeights[mount], 0, this.posX + Mob.drawOffsetX[mount][this.direction], this.posY + Mob.drawOffsetY[mount][this.direction] + this.floatY, 33);
											}
											if (this.direction > 1 && this.stanceType == 0) {
												graphics.drawImage(Assets.mountFrontImages[this.direction - 2], this.posX - ((this.direction == 2) ? -2 : 1) + Mob.frameXOffsets[mount][this.direction][this.animPhase], this.posY - 10 + Mob.frameOffsets[mount][this.direction][this.animPhase] + this.floatY, 3);
											}
											if ((this.direction > 1 && this.stanceType == 0) || this.stanceType == 1) {
												if (this.altFx == -1) {
													Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
												} else {
													this.drawAltFx(graphics, riseBack);
												}
											}
										} else if (this.skillId == -1) {
											if (this.altFx == -1) {
												Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
											} else {
												this.drawAltFx(graphics, riseBack);
											}
										}
									} else {
										boolean shown = true;
										if (order[i] == 3) {
											shown = this.headVisible;
										}
										if (shown) {
											Assets.getPart(order[i], this.getLayerItemId(order[i])).draw(graphics, this.posX + this.getLayerOffsetX(order[i], this.direction), riseFront + this.posY + this.getLayerOffsetY((int) order[i], (int) this.direction, (int) this.stanceType), this.direction, this.frame);
										}
									}
								}
							}
						}
					}
				}
				// A loaded body sprite is drawn in place of all layers, with its own shadow 2
				// pixels above the feet.
				if (this.hasBodySprite() && this.bodySprite != null) {
					this.bodySprite.posX = this.posX;
					this.bodySprite.posY = (short) (this.posY + this.bodyOffsetY + this.floatY);
					this.bodySprite.paintSprite(graphics);
					graphics.drawImage(Assets.mountShadow, this.posX, this.posY - 2, 3);
				}
				if (this.popupVisible && this.popupLabel != null) {
					this.popupLabel.posX = this.posX;
					this.popupLabel.posY = this.posY;
					this.popupLabel.paint(graphics);
				}
				// Charge bar: a 32-pixel box 46 pixels above the feet, filled to chargeBar.
				if (this.charging) {
					graphics.setColor(0);
					graphics.fillRect(this.posX - 16, this.posY - 46, 32, 4);
					graphics.setColor(1165236);
					graphics.fillRect(this.posX - 16, this.posY - 46, this.chargeBar, 4);
					graphics.setColor(3363085);
					graphics.drawRect(this.posX - 16, this.posY - 46, 32, 4);
				}
				this.drawSummons(graphics);
			}
		} catch (Exception ex) {
			// Drawing errors are printed and the frame goes on with the parts after the catch.
			ex.printStackTrace();
		}
		super.paintSprite(graphics);
		if (this.nameLabel != null && !this.hidden) {
			this.nameLabel.paint(graphics);
		}
		// The status icon is drawn above the head unless Config returns Assets.emptyImage for its
		// id.
		if (this.hasTarget()) {
			final Image statusIcon = Config.getStatusIcon(this.statusIconId);
			if (!statusIcon.equals(Assets.emptyImage)) {
				graphics.drawImage(statusIcon, this.posX, this.posY - this.bodyHeight - 5, 33);
			}
		}
		if (this.effectsFront != null) {
			for (int l = 0; l < this.effectsFront.size(); ++l) {
				((Drawable) this.effectsFront.elementAt(l)).draw(graphics, this.posX, this.posY);
			}
		}
		// Buffs and pass 1 skill effects go over the body, at the same y as the back effects.
		this.drawFrontEffects(graphics, this.posX, this.posY - ((this.stanceType == 0) ? 0 : 6) + this.getMountOffsetY(), mounted);
		this.drawSkillEffect(graphics, 1);
	}

	/**
	 * Lighter painter with no culling, effects, skill sprite or catch. It draws body, weapon part,
	 * hair and head in fixed order, with the attack weapon before the body when facing 0, 2 or 3
	 * on frames below 4, and after the head otherwise.
	 */
	public final void paintSimple(final Graphics graphics) {
		if (!this.hidden) {
			byte mount = this.getMount();
			if (ItemTable.mountSheets == null) {
				mount = -1;
			}
			if (this.hpLabel != null) {
				this.hpLabel.posX = this.posX;
				this.hpLabel.posY = this.posY;
				if (!this.hasBodySprite() && mount != -1) {
					this.hpLabel.posX += Mob.shadowOffsets[mount][this.direction];
					this.hpLabel.posY -= ((this.stanceType == 0) ? 3 : -6);
				}
				this.hpLabel.paint(graphics);
			}
			if (this.state == 3) {
				graphics.drawImage(Assets.graveImage, this.posX - 10, this.posY - 27 + this.floatY, 0);
				if (Game.frameCount % 20 != 17 && Game.frameCount % 20 != 13) {
					graphics.drawImage(Assets.graveGlowImage, this.posX - 4, this.posY - 19 + this.floatY, 0);
				}
				return;
			}
			boolean weaponFirst = false;
			if ((this.direction == 0 || this.direction == 2 || this.direction == 3) && this.frame < 4) {
				weaponFirst = true;
			}
			byte riseFront = 0;
			byte riseBack = 0;
			if (!this.hasBodySprite() && mount != -1) {
				this.bodyOffsetY = 0;
				if (this.stanceType == 1) {
					riseFront = new byte[] { -1, -1, -5, -1 }[this.animPhase];
					riseBack = new byte[] { -1, -2, -3, -2 }[this.animPhase];
				}
			}
			if (!this.hasBodySprite() && weaponFirst) {
				this.drawWeapon(graphics, riseBack);
			}
			if (!this.hasBodySprite() && this.bodyId != -1 && mount == -1) {
				short partId = this.bodyId;
				if (this.layerOverrides[3] != -1) {
					partId = this.layerOverrides[3];
				}
				Assets.getPart(0, partId).draw(graphics, this.posX, this.posY + this.bodyOffsetY + this.floatY, this.direction, this.frame);
			}
			if (!this.hasBodySprite() && this.weaponId != -1) {
				short partId = this.weaponId;
				if (this.layerOverrides[2] != -1) {
					partId = this.layerOverrides[2];
				}
				// Mounted, the weapon part follows the paintSprite rules: under the mount for
				// facings 0 and 1 in stance 0, over it for side facings in stance 0 and for stance
				// 1.
				if (mount != -1) {
					if (this.direction < 2 && this.stanceType == 0) {
						Assets.getPart(1, partId).draw(graphics, this.posX, riseFront + this.posY + this.bodyOffsetY + (Mob.heightTable[mount][this.direction] + Mob.frameOffsets[mount][this.direction][this.animPhase]) + this.floatY, this.direction, this.frame);
					}
					graphics.drawImage(Assets.mountShadow, this.posX + Mob.shadowOffsets[mount][this.direction], this.posY - ((this.stanceType == 0) ? 3 : -6), 3);
					if (ItemTable.mountSheets.size() > 0) {
						graphics.drawRegion((Image) ItemTable.mountSheets.elementAt(this.sheetIndex), Mob.frameRects[mount][this.direction][this.animPhase], 0, Mob.frameWidths[mount][this.direction][this.animPhase], Mob.frameHeights[mount], 0, this.posX + Mob.drawOffsetX[mount][this.direction], this.posY + Mob.drawOffsetY[mount][this.direction] + this.floatY, 33);
					}
					if (this.direction > 1 && this.stanceType == 0) {
						graphics.drawImage(Assets.mountFrontImages[this.direction - 2], this.posX - ((this.direction == 2) ? -2 : 1) + Mob.frameXOffsets[mount][this.direction][this.animPhase], this.posY - 10 + Mob.frameOffsets[mount][this.direction][this.animPhase] + this.floatY, 3);
					}
					if (this.direction > 1 && this.stanceType == 0) {
						Assets.getPart(1, partId).draw(graphics, this.posX + Mob.frameXOffsets[mount][this.direction][this.animPhase], riseFront + this.posY + this.bodyOffsetY + (Mob.heightTable[mount][this.direction] + Mob.frameOffsets[mount][this.direction][this.animPhase]) + this.floatY, this.direction, this.frame);
					} else if (this.stanceType == 1) {
						if (this.direction < 2) {
							Assets.getPart(1, partId).draw(graphics, this.posX, riseFront + this.posY + this.bodyOffsetY + (Mob.heightTable[mount][this.direction] - ((this.direction == 1 && this.stanceType == 1) ? 5 : 0) + Mob.frameOffsets[mount][this.direction][this.animPhase]) + this.floatY, this.direction, this.frame);
						} else {
							Assets.getPart(1, partId).draw(graphics, this.posX + Mob.frameXOffsets[mount][this.direction][this.animPhase], riseFront + this.posY + this.bodyOffsetY + (Mob.heightTable[mount][this.direction] + Mob.frameOffsets[mount][this.direction][this.animPhase]) + this.floatY, this.direction, this.frame);
						}
					}
				} else if (!this.hasBodySprite()) {
					Assets.getPart(1, partId).draw(graphics, this.posX, riseFront + this.posY + this.bodyOffsetY + this.floatY, this.direction, this.frame);
				}
			}
			if (!this.hasBodySprite() && this.hairId != -1) {
				short partId = this.hairId;
				if (this.layerOverrides[0] != -1) {
					partId = this.layerOverrides[0];
				}
				Assets.getPart(2, partId).draw(graphics, this.posX + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0), riseFront + this.posY + this.bodyOffsetY + ((mount != -1) ? (Mob.heightTable[mount][this.direction] - ((this.direction == 1 && this.stanceType == 1) ? 5 : 0) + Mob.frameOffsets[mount][this.direction][this.animPhase]) : 0) + this.floatY, this.direction, this.frame);
			}
			if (!this.hasBodySprite()) {
				if (this.layerOverrides[1] != -1) {
					this.headId = this.layerOverrides[1];
				}
				if (this.headId != -1) {
					short partId = this.headId;
					if (this.layerOverrides[1] != -1) {
						partId = this.layerOverrides[1];
					}
					// With hair override 26, the head is drawn only together with head override
					// 50.
					if (this.layerOverrides[0] == 26 && this.layerOverrides[1] == 50 || this.layerOverrides[0] != 26) {
						Assets.getPart(3, partId).draw(graphics, this.posX + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0), riseFront + this.posY + this.bodyOffsetY + ((mount != -1) ? (Mob.heightTable[mount][this.direction] + Mob.frameOffsets[mount][this.direction][this.animPhase]) : 0) + this.floatY, this.direction, this.frame);
					}
				}
			}
			if (!this.hasBodySprite() && !weaponFirst) {
				this.drawWeapon(graphics, riseBack);
			}
			if (this.hasBodySprite() && this.bodySprite != null) {
				this.bodySprite.posX = this.posX;
					this.bodySprite.posY = (short) (this.posY + this.bodyOffsetY + this.floatY);
					this.bodySprite.paintSprite(graphics);
				graphics.drawImage(Assets.mountShadow, this.posX, this.posY - 2, 3);
			}
			if (this.popupVisible && this.popupLabel != null) {
				this.popupLabel.posX = this.posX;
				this.popupLabel.posY = this.posY;
				this.popupLabel.paint(graphics);
			}
			if (this.charging) {
				graphics.setColor(0);
				graphics.fillRect(this.posX - 16, this.posY - 46, 32, 4);
				graphics.setColor(1165236);
				graphics.fillRect(this.posX - 16, this.posY - 46, this.chargeBar, 4);
				graphics.setColor(3363085);
				graphics.drawRect(this.posX - 16, this.posY - 46, 32, 4);
			}
			this.drawSummons(graphics);
		}
		super.paintSprite(graphics);
		if (this.nameLabel != null && !this.hidden) {
			this.nameLabel.paint(graphics);
		}
	}

	/**
	 * Draws nameplate, glow, faction icon, name, rank icon and status animation above the head,
	 * and is skipped in low detail or view mode 2. lift raises all of them: 10 pixels mounted, 2
	 * otherwise, or the skill sprite's row 0 offset.
	 */
	public final void paintName(final Graphics graphics) {
		if (GameState.lowDetail) {
			return;
		}
		if (this.displayName != null && Game.world.viewMode != 2) {
			int lift = -((this.getMount() != -1 && ItemTable.mountSheets != null) ? 10 : 2);
			int nameShift = 0;
			if (this.skillId != -1) {
				lift = Mob.mountOffsetsY[0][this.direction];
			}
			if (this.nameplateId != -1) {
				nameShift = 8;
				// Nameplate sprites sit 1000 above nameplateId in ItemTable; with a hidden plate,
				// plateSize stays 0 and the glow box is 2 pixels.
				final SpriteData plate = ItemTable.getSprite((short) (this.nameplateId + 1000));
				int plateSize = 0;
				if (plate != null) {
					if (!plate.hidden) {
						graphics.drawImage(plate.image, this.posX - this.nameWidth / 2 - 6, this.posY - this.bodyHeight - 6 + lift,
								3);
						plateSize = plate.image.getWidth();
					}
					if (this.tier >= 0 && this.tier < 3) {
						final int[][] glowColors = { { 16450576, 14548228 },
								{ 14548228, 16450576 },
								{ 1049853, 16450576 } };
						Assets.drawGlowFrame(graphics, this.posX - this.nameWidth / 2 - plateSize / 2 - 8,
								this.posY - this.bodyHeight - 6 + lift - plateSize / 2 - 1, plateSize + 2,
								plateSize + 2, Mob.glowPhase,
								glowColors[this.tier][0],
								glowColors[this.tier][1]);
						Mob.glowPhase += 3;
						if (Mob.glowPhase > 46) {
							Mob.glowPhase = 0;
						}
					}
				} else if (this.tier >= 0 && this.tier < 3) {
					final int[][] glowColors = { { 16450576, 14548228 },
							{ 14548228, 16450576 },
							{ 1049853, 16450576 } };
					Assets.drawGlowFrame(graphics, this.posX - this.nameWidth / 2 - 8,
							this.posY - this.bodyHeight - 6 + lift - 1, 10,
							10, Mob.glowPhase,
							glowColors[this.tier][0],
							glowColors[this.tier][1]);
					Mob.glowPhase += 3;
					if (Mob.glowPhase > 46) {
						Mob.glowPhase = 0;
					}
				}
			}
			// Faction icon row is faction * 11; it is drawn only with no status icon, and only for
			// a faction other than allyFaction or for the hero.
			if (this.faction >= 0 && this.statusIconId == -1 && (this.faction != this.allyFaction || this.charId == Game.world.hero.charId)
					&& (this.faction != this.allyFaction || this.charId == Game.world.hero.charId)) {
				graphics.drawRegion(Assets.factionIcons, 0, this.faction * 11, 11, 11, 0,
						this.posX + this.nameWidth / 2 + 9, this.posY - this.bodyHeight - 12 + lift,
						20);
			}
			// Other players of a different faction get font 4, three pixels higher than the
			// default font used for everyone else.
			if (this.charId != Game.world.hero.charId && this.faction != Game.world.hero.faction && this.statusIconId == -1) {
				TextRenderer.fonts[4].drawText(graphics, this.displayName, this.posX + nameShift, this.posY - 43 + lift - this.labelOffset, 2);
			} else {
				TextRenderer.defaultFont.drawText(graphics, this.displayName, this.posX + nameShift, this.posY - 40 + lift - this.labelOffset, 2);
			}
			int iconShift = 0;
			int rankShift = 0;
			if (this.flagB) {
				rankShift = 5;
			}
			// rankIcon values from 14 up pick rows of barIcon; otherwise a marked character shows
			// the row at y 50. Either icon moves the status animation 5 pixels left.
			if (this.rankIcon > 0) {
				iconShift = -5;
				graphics.drawRegion(Mob.barIcon, 0, (this.rankIcon - 14) * 10, 11, 10, 0, this.posX + rankShift,
						this.posY - 41 + lift, 33);
			} else if (this.markLevel > 0 || this.marked) {
				iconShift = -5;
				graphics.drawRegion(Mob.barIcon, 0, 50, 11, 10, 0, this.posX + rankShift,
						this.posY - 41 + lift, 33);
			}
			if (this.flagB) {
				Assets.statusAnim.drawFrame(this.labelPhase / 5, this.posX + iconShift,
						this.posY - 41 + lift - 2, 0, 33, graphics);
			}
			this.labelPhase += 1;
			if (this.labelPhase >= 10) {
				this.labelPhase = 0;
			}
		}
		super.paintName(graphics);
	}

	private int getMountOffsetY() {
		if (this.skillLevel != -1) {
			return Mob.mountOffsetsY[this.skillLevel][this.direction];
		}
		return 0;
	}

	/**
	 * Frame of the altFx sprite: 18 frames per cycle, 6 per facing group (0, then 1, then 2 and 3
	 * shared), so facing 1, frame 2, phase 1 gives 6 + 2 + 18 = 26. The hit, aura, primary and
	 * weapon getters follow the same scheme with their own phase.
	 */
	private int getAltFxFrame() {
		if (this.direction == 0) {
			return this.frame + this.fxPhaseD * 18;
		}
		if (this.direction == 1) {
			return this.direction * 6 + this.frame + this.fxPhaseD * 18;
		}
		return this.frame + 12 + this.fxPhaseD * 18;
	}

	private int getHitFxFrame() {
		if (this.direction == 0) {
			return this.frame + this.fxPhaseC * 18;
		}
		if (this.direction == 1) {
			return this.direction * 6 + this.frame + this.fxPhaseC * 18;
		}
		return this.frame + 12 + this.fxPhaseC * 18;
	}

	private int getAuraFxFrame() {
		if (this.direction == 0) {
			return this.frame + this.fxPhaseB * 18;
		}
		if (this.direction == 1) {
			return this.direction * 6 + this.frame + this.fxPhaseB * 18;
		}
		return this.frame + 12 + this.fxPhaseB * 18;
	}

	private int getPrimaryFxFrame() {
		if (this.direction == 0) {
			return this.frame + this.fxPhaseA * 18;
		}
		if (this.direction == 1) {
			return this.direction * 6 + this.frame + this.fxPhaseA * 18;
		}
		return this.frame + 12 + this.fxPhaseA * 18;
	}

	private int getWeaponFxFrame() {
		if (this.direction == 0) {
			return this.frame + this.fxPhaseE * 18;
		}
		if (this.direction == 1) {
			return this.direction * 6 + this.frame + this.fxPhaseE * 18;
		}
		return this.frame + 12 + this.fxPhaseE * 18;
	}

	/**
	 * Draws altFx as the weapon layer, at layer 1 offsets unless a skill sprite is active, and
	 * advances its phase every sixth frame.
	 */
	private void drawAltFx(final Graphics graphics, final int rise) {
		final FrameSet cachedSprite = getCachedSprite(this.altFx);
		if (cachedSprite != null && Game.frameCount % 6 == 0) {
			int frameCount = cachedSprite.frames.size() / 18;
			if (frameCount == 0) {
				frameCount = 1;
			}
			this.fxPhaseD = (byte) ((this.fxPhaseD + 1) % frameCount);
		}
		if (cachedSprite != null) {
			cachedSprite.drawBack(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(1, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(1, this.direction, this.stanceType)) + this.getMountOffsetY() + rise, this.getAltFxFrame(), (this.direction == 3) ? 2 : 0);
			cachedSprite.drawFront(graphics, this.posX + ((this.skillId != -1) ? 0 : this.getLayerOffsetX(1, this.direction)) + this.getMountOffsetX(), this.posY + ((this.skillId != -1) ? 0 : this.getLayerOffsetY(1, this.direction, this.stanceType)) + this.getMountOffsetY() + rise, this.getAltFxFrame(), (this.direction == 3) ? 2 : 0);
		}
	}

	/**
	 * Draws the attack weapon. A weaponFxId sprite replaces it entirely. Otherwise attackType 3..7
	 * picks weapon slot 0..4; a layer 4 override switches to slot 1 of pose class 1, and flagC to
	 * slot 3 of pose class 3. Missing weapon frames are requested, and that call draws nothing.
	 */
	private void drawWeapon(final Graphics graphics, final int rise) {
		if (this.weaponFxId != -1) {
			byte mount = this.getMount();
			if (ItemTable.mountSheets == null) {
				mount = -1;
			}
			final FrameSet fxSprite = getCachedSprite(this.weaponFxId);
			if (fxSprite != null && Game.frameCount % 5 == 0) {
				int frameCount = fxSprite.frames.size() / 18;
				if (frameCount == 0) {
					frameCount = 1;
				}
				this.fxPhaseE = (byte) ((this.fxPhaseE + 1) % frameCount);
			}
			if (fxSprite != null) {
				fxSprite.drawBack(graphics, this.posX + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0) + this.getMountOffsetX(),
						this.posY + ((mount != -1) ? Mob.heightTable[mount][this.direction] : (byte) 0) + this.getMountOffsetY() + rise, this.getWeaponFxFrame(),
						(this.direction == 3) ? 2 : 0);
				fxSprite.drawFront(graphics, this.posX + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0) + this.getMountOffsetX(),
						this.posY + ((mount != -1) ? Mob.heightTable[mount][this.direction] : (byte) 0) + this.getMountOffsetY() + rise, this.getWeaponFxFrame(),
						(this.direction == 3) ? 2 : 0);
			}
			return;
		}
		int weaponSlot = this.attackType - 3;
		if (weaponSlot < 0 || weaponSlot >= 5) {
			return;
		}
		byte mount = this.getMount();
		if (ItemTable.mountSheets == null) {
			mount = -1;
		}
		byte poseClass = this.charClass;
		byte variant = this.attackPower;
		if (this.layerOverrides[4] >= 0) {
			weaponSlot = 1;
			variant = 0;
			poseClass = 1;
		}
		if (this.flagC) {
			poseClass = 3;
			variant = 0;
			weaponSlot = 3;
		}
		// The pose from poseTable counts only while attacking; every other state uses pose 0.
		byte poseFrame = Mob.poseTable[poseClass][this.slot];
		if (this.state != 2) {
			poseFrame = 0;
		}
		if (this.lastFrame < 0 || weaponSlot < 0) {
			return;
		}
		MapLayers frames = Assets.weaponFrames[weaponSlot][poseFrame];
		if (frames == null) {
			Assets.loadWeaponFrames(weaponSlot, poseFrame);
			return;
		}
		int spriteId = this.attackFrame;
		if (this.layerOverrides[4] >= 0 && !this.flagC) {
			spriteId = this.layerOverrides[4];
		}
		if (this.flagC) {
			spriteId = 0;
		}
		// Not attacking: a still strip is cut from the weapon layer at column facing + 4 *
		// spriteId, so facing 2 with sprite 1 reads column 6. An override looks up its own sprite
		// but is cut from column block 4.
		if (this.state != 2) {
			if (this.lastFrame > 1) {
				this.lastFrame = 0;
			}
			if (this.lastFrame < 0) {
				this.lastFrame = 0;
			}
			if (spriteId != -1 && Assets.getWeaponLayer(poseClass, spriteId, variant) != null) {
				final SpriteLayer weaponLayer = Assets.getWeaponLayer(poseClass, spriteId, variant);
				if (this.layerOverrides[4] >= 0 && !this.flagC) {
					spriteId = 4;
				}
				graphics.drawRegion(weaponLayer.image, Mob.layerCols[poseClass][this.direction + (spriteId << 2)], 0, Mob.layerSizes[poseClass][this.direction + (spriteId << 2)], Mob.layerHeights[poseClass], Mob.layerRows[poseClass][this.direction],
						this.posX + Mob.layerX[poseClass][this.direction + (spriteId << 2)] + frames.offsetX[this.direction][this.lastFrame] + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0) + this.getMountOffsetX(),
						rise + this.posY + Mob.layerY[poseClass][this.direction + (spriteId << 2)] + frames.offsetY[this.direction][this.lastFrame] + ((this.direction == 2 && this.lastFrame == 1) ? Mob.flipOffsets[poseClass] : (byte) 0) + this.bodyOffsetY + ((mount != -1) ? Mob.heightTable[mount][this.direction] : (byte) 0) - ((this.direction == 1 && this.stanceType == 1) ? 5 : 0) + this.floatY + this.getMountOffsetY(), 0);
			}
		} else {
			// Attacking: the animated weapon frames for the pose, cut per facing and lastFrame.
			if (!this.flagC) {
				final int slotIndex = this.attackType - 3;
				final byte castPose = Mob.poseTable[poseClass][this.slot];
				poseClass = this.charClass;
				if ((frames = Assets.weaponFrames[slotIndex][castPose]) == null) {
					Assets.loadWeaponFrames(slotIndex, castPose);
					return;
				}
			}
			if (this.lastFrame < frames.srcX[this.direction].length && frames.image != null) {
				graphics.drawRegion(frames.image, frames.srcX[this.direction][this.lastFrame], frames.srcY[this.direction][this.lastFrame], frames.width[this.direction][this.lastFrame],
						frames.height[this.direction][this.lastFrame], 0,
						this.posX + frames.offsetX[this.direction][this.lastFrame] + ((mount != -1) ? Mob.frameXOffsets[mount][this.direction][this.animPhase] : (byte) 0),
						rise + this.posY + frames.offsetY[this.direction][this.lastFrame] + this.bodyOffsetY + ((mount != -1) ? Mob.heightTable[mount][this.direction] : (byte) 0)
								+ this.floatY, 0);
			}
		}
		// The sparkle shows only while standing, walking or charging.
		if (this.state != 0 && this.state != 1 && this.state != 4) {
			return;
		}
		// Upgraded weapons (grade above 1) show a sparkle
		short weaponGrade = -1;
		// The grade is the spriteId of the first worn item of slot type 3..7.
		for (int i = 0; i < this.wornItems.size(); ++i) {
			final SkillInfo info = Assets.getSkillInfo(((MobEntry) this.wornItems.elementAt(i)).templateId);
			if (info.slotType == 3 || info.slotType == 4 || info.slotType == 5 || info.slotType == 6 || info.slotType == 7) {
				weaponGrade = info.spriteId;
				break;
			}
		}
		if (Game.frameCount % 2 == 0) {
			this.swordPhase = (this.swordPhase + 1) % Mob.swordTable.length;
		}
		// sparkLevel is grade - 1, capped at 3; grade 3 at swordTable phase 3 cuts y 2 * 28 + 3 *
		// 7 = 77. Unmounted, the sparkle sits 9 pixels lower.
		if (weaponGrade > 1) {
			int sparkLevel = weaponGrade - 1;
			if (sparkLevel > 3) {
				sparkLevel = 3;
			}
			int noMountShift = 0;
			if (this.getMount() == -1 || ItemTable.mountSheets == null) {
				noMountShift = 9;
			}
			graphics.drawRegion(Mob.iconSheet, 0, sparkLevel * 28 + Mob.swordTable[this.swordPhase] * 7, 7, 7, 0, this.posX + Mob.shadowXTable[poseClass][this.direction], 5 + this.posY + noMountShift + frames.offsetY[this.direction][this.lastFrame] + Mob.shadowYTable[poseClass][this.direction] + this.floatY, 0);
		}
	}

	/**
	 * Still preview at (x, y) with no facing or frame: the wing or its aura animation; then body,
	 * weapon, hair and head unless an overlay replaces all four; then shadowImage for a worn
	 * attack weapon without an effect sprite; then the effect sprite. Each animation splits its
	 * image into equal vertical frames, so its frame count must be nonzero.
	 */
	public final void drawPreview(final Graphics graphics, final short x, final short y) {
		short bodyPart = this.bodyId;
		short weaponPart = this.weaponId;
		short hairPart = this.hairId;
		short headPart = this.headId;
		short wingPart = this.wingId;
		if (this.layerOverrides[0] != -1) {
			hairPart = this.layerOverrides[0];
		}
		if (this.layerOverrides[1] != -1) {
			headPart = this.layerOverrides[1];
		}
		if (this.layerOverrides[2] != -1) {
			weaponPart = this.layerOverrides[2];
		}
		if (this.layerOverrides[3] != -1) {
			bodyPart = this.layerOverrides[3];
		}
		if (wingPart != -1) {
			if (this.auraEffect == -1) {
				Assets.getPart(4, wingPart).draw(graphics, x, y);
			} else {
				final SpriteData aura = ItemTable.getSprite(this.auraEffect);
				if (aura != null && aura.image != null) {
					if (Game.frameCount % 5 == 0) {
						this.fxPhaseF = (byte) ((this.fxPhaseF + 1) % this.auraFrameCount);
					}
					graphics.drawRegion(aura.image, 0, aura.image.getHeight() / this.auraFrameCount * this.fxPhaseF, aura.image.getWidth(), aura.image.getHeight() / this.auraFrameCount, 0, x + Mob.effectOffsetsX[0][this.auraOffsetIndex], y + Mob.effectOffsetsX[1][this.auraOffsetIndex], 0);
				}
			}
		}
		if (bodyPart != -1 && this.overlayEffect == -1) {
			Assets.getPart(0, bodyPart).draw(graphics, x, y);
		}
		if (weaponPart != -1 && this.overlayEffect == -1) {
			Assets.getPart(1, weaponPart).draw(graphics, x, y);
		}
		if (hairPart != -1 && this.overlayEffect == -1) {
			Assets.getPart(2, hairPart).draw(graphics, x, y);
		}
		if (headPart != -1 && this.overlayEffect == -1) {
			Assets.getPart(3, headPart).draw(graphics, x, y);
		}
		if (this.overlayEffect != -1) {
			final SpriteData overlay = ItemTable.getSprite(this.overlayEffect);
			if (overlay != null && overlay.image != null) {
				if (Game.frameCount % 5 == 0) {
					this.overlayPhase = (byte) ((this.overlayPhase + 1) % this.overlayFrameCount);
				}
				graphics.drawRegion(overlay.image, 0, overlay.image.getHeight() / this.overlayFrameCount * this.overlayPhase, overlay.image.getWidth(), overlay.image.getHeight() / this.overlayFrameCount, 0, x + Mob.auraOffsets[0][this.overlayOffsetIndex], y + Mob.auraOffsets[1][this.overlayOffsetIndex], 0);
			}
		}
		if (this.attackType != -1 && this.attackFrame != -1 && this.effectSpriteId == -1 && this.shadowImage != null) {
			graphics.drawImage(this.shadowImage, x + this.shadowOffsetX, y + this.shadowOffsetY, 0);
		}
		if (this.effectSpriteId != -1) {
			final SpriteData effect = ItemTable.getSprite(this.effectSpriteId);
			if (effect != null && effect.image != null) {
				if (Game.frameCount % 5 == 0) {
					this.effectPhase = (byte) ((this.effectPhase + 1) % this.effectFrameCount);
				}
				graphics.drawRegion(effect.image, 0, effect.image.getHeight() / this.effectFrameCount * this.effectPhase, effect.image.getWidth(), effect.image.getHeight() / this.effectFrameCount, 0, x + Mob.effectOffsetsY[0][this.effectSlot], y + Mob.effectOffsetsY[1][this.effectSlot], 0);
			}
		}
	}

	public void moveToward(final short x, final short y) {
		this.moveTo(x, y);
	}

	/**
	 * Starts an attack: stores the slot, builds the pose for it (slot 0 when flagC is set), sets
	 * its cooldown and start time, and enters state 2 with the hit's damage and type.
	 */
	public void begin(final Actor owner, final AttackInfo attackInfo, final byte slot, final byte variant) {
		this.slot = slot;
		if (this.flagC) {
			this.pose = PathFactory.create(0, this.charClass);
		} else {
			this.pose = PathFactory.create(this.slot, this.charClass);
		}
		// The cooldown uses the static skillLevels, the levels of the player's skill slots.
		this.cooldowns[this.slot] = PathFactory.getCooldown(this.slot, Mob.skillLevels[slot]);
		this.pose.setLevel(variant);
		this.owner = owner;
		this.skillTimes[this.slot] = System.currentTimeMillis();
		this.state = 2;
		this.hitDamage = attackInfo.damage;
		this.hitType = attackInfo.hitType;
		this.frameTick = 0;
	}

	/**
	 * Rebuilds part ids from the worn items: the listed fields are cleared, then each item sets
	 * the fields of its slot type, so a later item of the same type wins. A mob whose shown hp is
	 * 0 or less enters state 3.
	 */
	public final void setWornItems(final Vector worn) {
		this.wornItems = worn;
		this.flagC = false;
		this.weaponId = -1;
		this.bodyId = -1;
		this.headId = -1;
		this.attackFrame = -1;
		this.attackType = -1;
		this.wingId = -1;
		for (int i = 0; i < worn.size(); ++i) {
			final SkillInfo info = Assets.getSkillInfo(((MobEntry) worn.elementAt(i)).templateId);
			if (info.slotType == 0) {
				this.weaponId = info.spriteId;
				this.slotIds[1] = info.spriteId;
			}
			if (info.slotType == 1) {
				this.bodyId = info.spriteId;
				this.slotIds[0] = info.spriteId;
			}
			if (info.slotType == 2) {
				this.headId = info.spriteId;
				this.slotIds[3] = info.spriteId;
			}
			if (info.slotType == 3 || info.slotType == 4 || info.slotType == 5 || info.slotType == 6 || info.slotType == 7) {
				this.attackType = info.slotType;
				this.attackFrame = info.spriteId;
				this.attackPower = info.variant;
				this.slotIds[5] = info.spriteId;
			}
			if (info.slotType == 19) {
				this.wingId = info.spriteId;
				this.slotIds[4] = info.spriteId;
			}
			if (info.slotType == 13) {
				this.flagC = true;
			}
		}
		if (this.displayHp <= 0) {
			this.state = 3;
		}
	}

	public final void setItemList(final Vector itemList) {
		this.itemList = itemList;
	}

	/**
	 * which chooses what is applied: 0 skill ranks and seed, 1 the shared bagItems, 2 the shared itemsB;
	 * other values change nothing.
	 */
	public final void applyData(final long skillSeed, final int[] skillRanks, final Vector bag, final Vector itemsB, final int which) {
		if (which == 0) {
			this.skillRanks = skillRanks;
			this.skillSeed = skillSeed;
		}
		if (which == 1) {
			Mob.bagItems.removeAllElements();
			Mob.bagItems = bag;
		}
		if (which == 2) {
			Mob.itemsB.removeAllElements();
			Mob.itemsB = itemsB;
		}
	}

	public final int getCategory() {
		return this.category;
	}

	/**
	 * Applies one named stat: hp sets both hp and shown hp, mp sets mp, bp sets hpBar and sp sets
	 * mpBar; other keys change nothing.
	 */
	public final void applyStat(final StatUpdate statUpdate) {
		if (statUpdate.key.equals("hp")) {
			this.hp = (this.displayHp = statUpdate.value);
		}
		if (statUpdate.key.equals("mp")) {
			this.mp = statUpdate.value;
		}
		if (statUpdate.key.equals("bp")) {
			this.hpBar = (short) statUpdate.value;
		}
		if (statUpdate.key.equals("sp")) {
			this.mpBar = (short) statUpdate.value;
		}
	}

	/**
	 * Per slot: a positive id adds that summon type if missing, and a zero or negative id removes
	 * the slot's default type.
	 */
	public final void refreshSummons(final byte[] ids, final short[] durations) {
		for (int i = 0; i < ids.length; ++i) {
			if (ids[i] <= 0) {
				if (this.hasSummonType(Mob.summonSlotIds[i])) {
					this.removeSummonType(Mob.summonSlotIds[i]);
				}
			} else if (!this.hasSummonType(ids[i])) {
				final Projectile projectile = new Projectile(ids[i], this.posX, this.posY);
				projectile.setDuration(durations[i]);
				this.projectiles.addElement(projectile);
			}
		}
	}

	/**
	 * Brings derived fields in line after loading: points the target at the current spot, measures
	 * the name, copies shown hp into hp, looks up classIndex, rebuilds summons from the slots, and
	 * enters the grave state at 0 hp.
	 */
	public final void resetState() {
		this.targetX = this.posX;
		this.targetY = this.posY;
		this.nameWidth = (short) TextRenderer.defaultFont.getWidth(this.displayName);
		this.hp = this.displayHp;
		this.classIndex = Mob.classTable[this.charClass];
		// summonHp serves as the duration of each summon here.
		this.refreshSummons(this.summonIds, this.summonHp);
		if (this.markLevel > 0) {
			this.marked = true;
		}
		if (this.displayHp <= 0) {
			this.state = 3;
		}
	}

	public static boolean isDefault() {
		return false;
	}

	public static boolean isFallback() {
		return false;
	}

	/**
	 * which chooses the sum: 0 non-attack gear, 1 attack items (slot types 3..7), any other value
	 * both. Each item adds power / 10, truncated, so power below 10 adds nothing.
	 */
	public final int sumPower(final int which) {
		int gearPower = 0;
		int weaponPower = 0;
		for (int i = 0; i < this.wornItems.size(); ++i) {
			final SkillInfo info = Assets.getSkillInfo(((MobEntry) this.wornItems.elementAt(i)).templateId);
			if (info.slotType != 3 && info.slotType != 4 && info.slotType != 5 && info.slotType != 6 && info.slotType != 7) {
				gearPower += info.power / 10;
			} else {
				weaponPower += info.power / 10;
			}
		}
		int total;
		if (which == 0) {
			total = gearPower;
		} else if (which == 1) {
			total = weaponPower;
		} else {
			total = gearPower + weaponPower;
		}
		return total;
	}

	/**
	 * Each worn attack item with wear left loses one wear, and loses one durability each time wear
	 * lands on a multiple of 10: 21 to 20 costs durability, 20 to 19 does not. The defence version
	 * below does the same for slot types 0 to 2.
	 */
	public final void decayAttackDurability() {
		for (int i = 0; i < this.wornItems.size(); ++i) {
			final MobEntry entry = (MobEntry) this.wornItems.elementAt(i);
			final SkillInfo info = Assets.getSkillInfo(entry.templateId);
			if ((info.slotType == 3 || info.slotType == 4 || info.slotType == 5 || info.slotType == 6 || info.slotType == 7) && entry.wear > 0) {
				--entry.wear;
				if (entry.wear % 10 == 0) {
					--entry.durability;
				}
			}
		}
	}

	public final void decayDefenseDurability() {
		for (int i = 0; i < this.wornItems.size(); ++i) {
			final MobEntry entry = (MobEntry) this.wornItems.elementAt(i);
			final SkillInfo info = Assets.getSkillInfo(entry.templateId);
			if ((info.slotType == 0 || info.slotType == 1 || info.slotType == 2) && entry.wear > 0) {
				--entry.wear;
				if (entry.wear % 10 == 0) {
					--entry.durability;
				}
			}
		}
	}

	/**
	 * Draws every fxIds sprite at the body: pass 0 under it and pass 1 over it. All of them share
	 * skillFxPhase, which each sprite may advance on its own period and which wraps at that
	 * sprite's full frame count.
	 */
	private void drawSkillEffect(final Graphics graphics, final int pass) {
		if (this.fxIds == null || this.fxIds.length <= 0) {
			return;
		}
		for (int i = 0; i < this.fxIds.length; ++i) {
			final FrameSet cachedSprite = getCachedSprite(this.fxIds[i]);
			if (cachedSprite != null) {
				if (Game.frameCount % this.fxPeriods[i] == 0 && cachedSprite != null) {
					int frameCount = cachedSprite.frames.size();
					if (frameCount == 0) {
						frameCount = 1;
					}
					this.skillFxPhase = (byte) ((this.skillFxPhase + 1) % frameCount);
				}
				if (pass == 0) {
					cachedSprite.drawBack(graphics, this.posX, this.posY + ((this.skillId != -1) ? 0 : this.getHeightOffset()) + this.getMountOffsetY(), this.skillFxPhase, 0);
				} else {
					cachedSprite.drawFront(graphics, this.posX, this.posY + ((this.skillId != -1) ? 0 : this.getHeightOffset()) + this.getMountOffsetY(), this.skillFxPhase, 0);
				}
			}
		}
	}

	/**
	 * getEnergy gives the shown hp, and getMaxEnergy gives the held hp.
	 */
	public final int getEnergy() {
		return this.displayHp;
	}

	public final void setIdle() {
		this.state = 3;
	}

	public final int getMaxEnergy() {
		return this.hp;
	}

	/**
	 * A status icon id other than -1 counts as having a target, and getTargetId then reports that
	 * id.
	 */
	public final boolean hasTarget() {
		return this.statusIconId != -1;
	}

	// the hero has this unit as its target (Config.selectTarget)
	public final boolean isTargeted() {
		return Game.world.hero.attackTarget == this;
	}

	public final boolean isAttackable() {
		return true;
	}

	public final int getTargetId() {
		if (this.hasTarget()) {
			return this.statusIconId;
		}
		return super.getTargetId();
	}

	/**
	 * row must be a row of mountOffsetsX and mountOffsetsY, or -1 for none.
	 */
	public final void setLayers(final int sprite, final int row) {
		this.skillId = (short) sprite;
		this.skillLevel = (short) row;
	}

	public final void setEffects(final int weaponFx, final int fxSlot, final int fxSprite) {
		this.weaponFxId = (short) weaponFx;
		this.effectSlot = (short) fxSlot;
		this.effectSpriteId = (short) fxSprite;
	}

	public final void setTriggers(final short primaryFx, final short altFx, final short hitFx) {
		this.primaryFx = primaryFx;
		this.altFx = altFx;
		this.hitFx = hitFx;
	}

	/**
	 * fxPeriods must match fxIds in length and hold no zero.
	 */
	public final void setAnimArrays(final short[] fxIds, final byte[] fxPeriods) {
		this.fxIds = fxIds;
		this.fxPeriods = fxPeriods;
	}

	/**
	 * Returns 35 when a mount index or a skill sprite is set, else 0; it reads weaponType
	 * directly, so low-detail mode does not change it.
	 */
	public final short getMountHeight() {
		if (this.weaponType == -1 && this.skillId < 0) {
			return 0;
		}
		return 35;
	}

	// the second currency (prices in currency 1)
	public int gems;
	// what waits for this character to be selected (Config.selectTarget)
	public Action pendingAction;
}
