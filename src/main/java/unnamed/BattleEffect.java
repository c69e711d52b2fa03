/*
 * Base for battle effects, plus shared static animation steppers that move a Mob through timed
 * frames keyed on frameTick. Each stepper maps ranges of frameTick to an animState and lastFrame
 * pair and spawns flashes or particles on some ticks. On its final tick it sets state, frameTick
 * and lastFrame to zero. drawEffect runs updateAnim and, on tick 13, applies the hit to the mob's
 * owner: a status reaction, a stun, and floating damage and status text. Subclasses override the
 * empty hooks such as onAction and setTargets.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public abstract class BattleEffect
{
	public static int[] hitCounts = new int[]{3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8};

    protected static final byte[] tiltX = new byte[]{-2, 2, 20, -20};
    protected static final byte[] dropY = new byte[]{-30, -30, -30, -30};
    /**
     * Indexed by a direction in 0..3; TargetedEffect adds these to the monster's position to place
     * the effect it spawns.
     */
    protected static final byte[] wobbleX = new byte[]{-2, 2, -8, 8};
    protected static final byte[] wobbleY = new byte[]{-10, -30, -10, -10};
    /**
     * Direction-indexed offsets (0..3) that updateAttackAnim applies around the mob's position.
     */
    private static byte[] stunOffsetX;
    private static byte[] stunOffsetY;
    /**
     * Direction-indexed offsets (0..3) for the particle that updateAnim spawns every third tick.
     */
    private static byte[] sprayOffsetX;
    private static byte[] sprayOffsetY;
    /**
     * Eight-point ring offsets indexed by frameTick 0..7 in updateHitAnim. Tick 0 gives (-30, 0),
     * tick 2 gives (0, 20) and tick 6 gives (0, -20).
     */
    private static byte[] orbitX;
    private static byte[] orbitY;

    static
    {
        stunOffsetX = new byte[]{-2, 2, -14, 14};
        stunOffsetY = new byte[]{-2, -28, -10, -10};
        sprayOffsetX = new byte[]{-10, 10, 10, -10};
        sprayOffsetY = new byte[]{-30, -26, -30, -30};
        // Elements left unassigned default to zero, so orbitX is 0 at indexes 2 and 6 and orbitY
        // is 0 at indexes 0 and 4.
        byte[] offsets = new byte[8];
        offsets[0] = -30;
        offsets[1] = -15;
        offsets[3] = 15;
        offsets[4] = 30;
        offsets[5] = 15;
        offsets[7] = -15;
        orbitX = offsets;
        offsets = new byte[8];
        offsets[1] = 13;
        offsets[2] = 20;
        offsets[3] = 13;
        offsets[5] = -13;
        offsets[6] = -20;
        offsets[7] = -13;
        orbitY = offsets;
    }

    /**
     * Only a mob with no owner has its state and frame counters cleared; animState becomes 4
     * either way.
     */
    public void setIdleState(Mob mob)
    {
        if (mob.owner == null)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = -1;
        }

        mob.animState = 4;
    }

    public void onAction(Monster monster)
    {
    }

    public void setTargets(Vector targets)
    {
    }

    public void onTargetsChanged(Vector targets)
    {
    }

    /**
     * The default level is 1, and setLevel ignores its argument; subclasses may override both.
     */
    public int getLevel()
    {
        return 1;
    }

    public void setLevel(int level)
    {
    }

    /**
     * Steps a 21-tick animation. Tick 20 ends it; 16..19 show frame 7 and 14..15 frame 6, both
     * with animState 5; 12..13 show frame 5, and any other tick shows frame 4 with animState 4.
     * frameTick is read here but never advanced.
     */
    public static void updateAnim(Mob mob, int variant)
    {
        if (mob.frameTick == 20)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = 0;
        }
        else if (mob.frameTick != 17 && mob.frameTick != 16 && mob.frameTick != 18 && mob.frameTick != 19)
        {
            if (mob.frameTick != 15 && mob.frameTick != 14)
            {
                if (mob.frameTick != 13 && mob.frameTick != 12)
                {
                    mob.animState = 4;
                    mob.lastFrame = 4;
                    // During ticks 0..5 three flashes close in as 20 - frameTick shrinks. At tick
                    // 0 they sit 20 pixels left, right and below the point 4 above the mob; at
                    // tick 5 they sit 15 pixels away.
                    if (mob.frameTick < 6)
                    {
                        EffectManager.spawnFlash(mob.posX - (20 - mob.frameTick), mob.posY - 4, 4);
                        EffectManager.spawnFlash(mob.posX + (20 - mob.frameTick), mob.posY - 4, 4);
                        EffectManager.spawnFlash(mob.posX, mob.posY - 4 + (20 - mob.frameTick), 4);
                        // Variant 1 also sets a world shake of 20 and rings the owner with four
                        // flashes, so it needs a non-null owner.
                        if (variant == 1)
                        {
                            Game.world.shakeTime = 20;
                            EffectManager.spawnFlash(mob.owner.posX - (20 - mob.frameTick), mob.owner.posY - 4, 4);
                            EffectManager.spawnFlash(mob.owner.posX + (20 - mob.frameTick), mob.owner.posY - 4, 4);
                            EffectManager.spawnFlash(mob.owner.posX, mob.owner.posY - 4 - (20 - mob.frameTick), 4);
                            EffectManager.spawnFlash(mob.owner.posX, mob.owner.posY - 4 + (20 - mob.frameTick), 4);
                        }
                    }

                    // In the default branch a spray particle appears on every third tick: 0, 3, 6,
                    // 9 and so on.
                    if (mob.frameTick % 3 == 0)
                    {
                        EffectManager.spawnEffect(mob.posX + sprayOffsetX[mob.direction], mob.posY + sprayOffsetY[mob.direction], 11);
                    }

                }
                else
                {
                    mob.animState = 4;
                    mob.lastFrame = 5;
                }
            }
            else
            {
                mob.animState = 5;
                mob.lastFrame = 6;
            }
        }
        else
        {
            mob.animState = 5;
            mob.lastFrame = 7;
        }

    }

    /**
     * scatter adds a random offset, damageDivisor scales the damage number shown, and variant
     * selects extra flashes in updateAnim (1) or here (0).
     */
    public static void drawEffect(Mob mob, boolean scatter, int damageDivisor, int variant)
    {
        updateAnim(mob, variant);
        if (mob.frameTick == 13)
        {
            // nextInt() % 20 keeps the sign, so the roll falls in -19..19, and both offsets start
            // equal to it.
            Random random = new Random(System.currentTimeMillis());
            int offsetX = 0;
            int offsetY = offsetX;
            if (scatter)
            {
                int roll;
                offsetY = roll = random.nextInt() % 20;
                offsetX = roll;
            }

            // The random offset is applied on one axis only, depending on the facing.
            if (mob.direction != 0 && mob.direction != 1 || !scatter)
            {
                // Reached for facings 2 and 3, or with no scatter; facings 0 and 1 keep the X
                // offset and drop Y instead.
                offsetX = 0;
            }
            else
            {
                offsetY = 0;
            }

            if (mob.owner != null)
            {
                // Only an owner of kind 1 is cast to Monster. hitType 0 spawns particle 11 and
                // slows it; hitType 2 spawns particle 12 and makes it flinch.
                if (mob.owner.kind == 1)
                {
                    if (mob.hitType == 0)
                    {
                        EffectManager.spawnEffect(mob.owner.posX + offsetX, mob.owner.posY - 10 + offsetY, 11);
                        ((Monster)mob.owner).applySlow();
                    }
                    else if (mob.hitType == 2)
                    {
                        EffectManager.spawnEffect(mob.owner.posX + offsetX, mob.owner.posY - 10 + offsetY, 12);
                        ((Monster)mob.owner).startFlinch();
                    }
                }

                // Every owner hit on tick 13 gets a stun duration of 2, whatever its kind.
                mob.owner.stunDuration = 2;
            }

            // Variant 0 puts three flashes in a triangle above the owner: one 10 left, one 10
            // right and one 10 higher, all shifted by the scatter offset.
            if (variant == 0)
            {
                EffectManager.spawnFlash(mob.owner.posX - 10 + offsetX, mob.owner.posY - 25 + offsetY, 14);
                EffectManager.spawnFlash(mob.owner.posX + 10 + offsetX, mob.owner.posY - 25 + offsetY, 14);
                EffectManager.spawnFlash(mob.owner.posX + offsetX, mob.owner.posY - 25 - 10 + offsetY, 14);
            }

            // 0 and 2000000 are skipped as non-damage values; shown damage is hitDamage divided by
            // damageDivisor.
            if (mob.hitDamage != 0 && mob.hitDamage != 2000000)
            {
                // Example: hitDamage 300 with damageDivisor 3 shows "-100"; integer division
                // truncates any remainder.
                Game.world.addFloatingText((new StringBuffer("-")).append(mob.hitDamage / damageDivisor).toString(), 0, mob.owner.posX, mob.owner.posY - 15, -1, -2);
            }

            // The bound check keeps hitType a valid index into StatusLabels.labels, and type 0
            // shows no label.
            if (mob.hitType != 0 && mob.hitType < StatusLabels.labels.length)
            {
                Game.world.addFloatingText(StatusLabels.labels[mob.hitType], 0, mob.owner.posX, mob.owner.posY - 15, 2, -2);
            }
        }

    }

    /**
     * Steps a 16-tick animation. Ticks 0..8 show frame 4, 9..10 frame 5, 11..12 frame 6 and 13..14
     * frame 7, and tick 15 resets it.
     */
    public static void updateAttackAnim(Mob mob)
    {
        if (mob.frameTick == 15)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = 0;
        }
        else if (mob.frameTick != 14 && mob.frameTick != 13)
        {
            if (mob.frameTick != 12 && mob.frameTick != 11)
            {
                if (mob.frameTick != 10 && mob.frameTick != 9)
                {
                    // Within ticks 0..8 a particle appears on ticks 0 and 5 and flashes on ticks 0
                    // and 7. The four flashes start 30 pixels out on each axis and close in by one
                    // pixel per tick, so at tick 7 they are 23 out.
                    if (mob.frameTick % 5 == 0)
                    {
                        EffectManager.spawnEffect(mob.posX + stunOffsetX[mob.direction], mob.posY + stunOffsetY[mob.direction], 16);
                    }

                    if (mob.frameTick % 7 == 0)
                    {
                        EffectManager.spawnFlash(mob.posX + stunOffsetX[mob.direction] + 30 - mob.frameTick, mob.posY + stunOffsetY[mob.direction], 17);
                        EffectManager.spawnFlash(mob.posX + stunOffsetX[mob.direction] - 30 + mob.frameTick, mob.posY + stunOffsetY[mob.direction], 17);
                        EffectManager.spawnFlash(mob.posX + stunOffsetX[mob.direction], mob.posY + stunOffsetY[mob.direction] + 30 - mob.frameTick, 17);
                        EffectManager.spawnFlash(mob.posX + stunOffsetX[mob.direction], mob.posY + stunOffsetY[mob.direction] - 30 + mob.frameTick, 17);
                    }

                    mob.animState = 4;
                    mob.lastFrame = 4;
                }
                else
                {
                    mob.animState = 4;
                    mob.lastFrame = 5;
                }
            }
            else
            {
                mob.animState = 5;
                mob.lastFrame = 6;
            }
        }
        else
        {
            mob.animState = 5;
            mob.lastFrame = 7;
        }

    }

    /**
     * Steps a 17-tick animation. Ticks 0..9 show frame 4, 10..11 frame 5, 12..13 frame 6 and
     * 14..15 frame 7, and tick 16 resets it.
     */
    public static void updateHitAnim(Mob mob)
    {
        if (mob.frameTick == 16)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = 0;
        }
        else if (mob.frameTick >= 14 && mob.frameTick < 16)
        {
            mob.animState = 5;
            mob.lastFrame = 7;
        }
        else if (mob.frameTick != 13 && mob.frameTick != 12)
        {
            if (mob.frameTick != 11 && mob.frameTick != 10)
            {
                // Ticks 0..3 spawn an effect and ticks 4..7 a flash at ring point frameTick, 10
                // above the mob, so eight ticks trace one ring. The bounds also keep the index
                // inside the 8-entry tables.
                if (mob.frameTick < 4)
                {
                    EffectManager.spawnEffect(mob.posX + orbitX[mob.frameTick], mob.posY - 10 + orbitY[mob.frameTick], 15);
                }
                else if (mob.frameTick < 8)
                {
                    EffectManager.spawnFlash(mob.posX + orbitX[mob.frameTick], mob.posY - 10 + orbitY[mob.frameTick], 15);
                }

                mob.animState = 4;
                mob.lastFrame = 4;
            }
            else
            {
                mob.animState = 4;
                mob.lastFrame = 5;
            }
        }
        else
        {
            mob.animState = 5;
            mob.lastFrame = 6;
        }

    }

    /**
     * Steps a 9-tick animation. Ticks 0..1 show frame 4, 2..3 frame 5, 4..5 frame 6 and 6..7 frame
     * 7, and tick 8 resets it.
     */
    public static void updateRetreatAnim(Mob mob)
    {
        if (mob.frameTick == 8)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = 0;
        }
        else if (mob.frameTick >= 6 && mob.frameTick < 8)
        {
            mob.animState = 5;
            mob.lastFrame = 7;
        }
        else if (mob.frameTick != 5 && mob.frameTick != 4)
        {
            if (mob.frameTick != 3 && mob.frameTick != 2)
            {
                mob.animState = 4;
                mob.lastFrame = 4;
            }
            else
            {
                mob.animState = 4;
                mob.lastFrame = 5;
            }
        }
        else
        {
            mob.animState = 5;
            mob.lastFrame = 6;
        }

    }

    /**
     * Uses the same frame schedule as updateRetreatAnim, written as equality tests.
     */
    public static void updateFlinchAnim(Mob mob)
    {
        if (mob.frameTick == 8)
        {
            mob.state = 0;
            mob.frameTick = 0;
            mob.lastFrame = 0;
        }
        else if (mob.frameTick != 7 && mob.frameTick != 6)
        {
            if (mob.frameTick != 5 && mob.frameTick != 4)
            {
                if (mob.frameTick != 3 && mob.frameTick != 2)
                {
                    mob.animState = 4;
                    mob.lastFrame = 4;
                }
                else
                {
                    mob.animState = 4;
                    mob.lastFrame = 5;
                }
            }
            else
            {
                mob.animState = 5;
                mob.lastFrame = 6;
            }
        }
        else
        {
            mob.animState = 5;
            mob.lastFrame = 7;
        }

    }
}
