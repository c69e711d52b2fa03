/*
 * Animated mob that walks to a target point and plays sequences taken from animations shared
 * through a static cache. cacheFrames decodes a byte array once per index into a Vector holding
 * one Animation, and setFrameSet points this sprite's frames at that cached Vector. moveTo records
 * the destination and picks the state: 2 to walk, otherwise 0 or unchanged. update advances the
 * frame counter, ends state 3 at its last frame, and in state 2 moves 4 along one axis per call
 * while setting facing row and flip; paintSprite draws a shadow and the current frame.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CharacterSprite extends Mob
{
    /**
     * Keyed by String.valueOf(index); each value is a Vector of Animation shared by every sprite
     * that selects that index.
     */
    public static Hashtable frameCache = new Hashtable();

    public byte frameSet;

    private Vector frames;

    /**
     * 0 or 1; together with state it picks sequence state * 2 + facingRow.
     */
    private byte facingRow;

    /**
     * 0 or 2, passed to Animation.draw; flip 2 also draws the shadow 10 to the left instead of 10
     * to the right.
     */
    private byte flip;

    /**
     * Target stored by moveTo and walked toward in update's state 2.
     */
    private short destX;

    private short destY;

    public CharacterSprite()
    {
        this.frameSet = (byte) 0;
        this.frames = new Vector();
        this.facingRow = (byte) 0;
        this.flip = (byte) 0;
        this.destX = (short) 0;
        this.destY = (short) 0;
        ((Actor) this).attackPower = 3;
        this.bodyWidth = 55;
        this.bodyHeight = 40;
        this.hp = 1;
        this.labelOffset = 15;
        this.stunTimer = 1;
        // Random start direction 0 to 3, in the codes update assigns: 0 moving +y, 1 moving -y, 2
        // moving -x, 3 moving +x.
        this.direction = (short)Actor.random.nextInt(4);
        this.hidden = false;
    }

    public static void cacheFrames(int index, byte[] data)
    {
        try
        {
            try
            {
                Vector frameVec = new Vector();

                // An index already cached is left as it is, so a later call with new data for it
                // has no effect.
                if (((Vector)frameCache.get(String.valueOf(index))) == null)
                {
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                    int i = 0;

                    // Runs exactly once: all remaining bytes become one chunk, so the stored
                    // Vector always holds a single Animation.
                    while (i <= 0)
                    {
                        byte[] chunk = new byte[(short)dis.available()];
                        dis.read(chunk, 0, chunk.length);
                        frameVec.addElement(new Animation(chunk));
                        ++i;
                    }

                    frameCache.put(String.valueOf(index), frameVec);
                    dis.close();
                    return;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception exception)
        {
        }
    }

    /**
     * frames becomes whatever the cache holds for index, so cacheFrames must already have stored that
     * index.
     */
    public final void setFrameSet(int index)
    {
        this.frameSet = (byte) index;

        try
        {
            this.frames = (Vector) frameCache.get(String.valueOf(index));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void moveToward(short x, short y)
    {
        this.moveTo(x, y);
    }

    public final void moveTo(short x, short y)
    {
        this.destX = x;
        this.destY = y;

        // Already at the target: state 3 and state 1 are kept, any other state becomes 0.
        if (this.posX == x && this.posY == y)
        {
            if (this.state == 3)
            {
                return;
            }

            if (this.state != 1)
            {
                this.state = 0;
                return;
            }
        }
        else
        {
            // Away from the target the sprite walks; e.g. from (0,0) toward (10,20) it stays in
            // state 2 until update has snapped it onto (10,20).
            this.state = 2;
        }
    }

    public final void paintSprite(Graphics g)
    {
        if (this.hidden)
        {
            return;
        }

        // frames stays empty until setFrameSet finds a cached entry.
        if (this.frames.size() == 0)
        {
            return;
        }

        try
        {
            Animation anim;

            if ((anim = (Animation) this.frames.elementAt(0)) != null)
            {
                // Sequence index is state * 2 + facingRow, e.g. walking (2) with row 1 plays
                // sequence 5.
                byte currentState = this.state;
                SpriteData sprite = ItemTable.getSprite((short) (this.frameSet + 12000));
                // Anchor 3 is HCENTER | VCENTER, so the shadow is centred on its point; it is
                // drawn even when the sprite image is missing.
                g.drawImage(Assets.shadow, this.posX + (this.flip == 2 ? -10 : 10), this.posY - 10, 3);
                if (sprite != null && sprite.image != null)
                {
                    // The slide offsets shift only the drawn image; posX and posY are not changed.
                    anim.draw(g, anim.frameFor(this.animState, currentState * 2 + this.facingRow), this.posX + this.slideX, this.posY + this.slideY, this.flip, sprite.image);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public final void drawOverlay(Graphics g, int row)
    {
    }

    /**
     * Starts the state 3 animation from frame 0. update returns to 0 after its last frame.
     */
    public final void begin(Actor source, AttackInfo attackInfo, byte type, byte sub)
    {
        this.state = 3;
        this.animState = 0;
    }

    public final void update()
    {
        if (this.frames.size() > 0)
        {
            Animation anim = (Animation) this.frames.elementAt(0);
            byte state = this.state;

            // State 3 drops to idle at its last frame. The counter then wraps, so 6 frames count 0
            // to 5 and back to 0.
            if (this.state == 3 && this.animState >= anim.getSequence(state * 2 + this.facingRow).frames.length - 1)
            {
                // Changing the local copy too makes the next line wrap the counter against the
                // idle sequence's length.
                state = 0;
                this.state = 0;
            }

            this.animState = (byte) ((this.animState + 1) % anim.getSequence(state * 2 + this.facingRow).frames.length);
        }

        switch (this.state)
        {
            case 0:
                return;

            case 2:
                short targetX = this.destX;
                short targetY = this.destY;
                ((Actor) this).attackPower = 4;
                boolean xArrived = false;
                boolean yArrived = false;

                // X snaps when within 4 but Y only when within 3, so a Y gap of exactly 4 is
                // closed by a step rather than a snap.
                if (Math.abs(this.posX - targetX) <= ((Actor) this).attackPower)
                {
                    this.posX = targetX;
                    xArrived = true;
                }

                if (Math.abs(this.posY - targetY) < ((Actor) this).attackPower)
                {
                    this.posY = targetY;
                    yArrived = true;
                }

                if (xArrived && yArrived)
                {
                    this.state = 0;
                }
                else
                {
                    // X is walked first and Y moves only once X matches. Example from (0,0) toward
                    // (10,20): x goes to 4, then 8, then one call snaps x to 10 and in that same
                    // call moves y to 4 with direction 0.
                    if (this.posX < targetX)
                    {
                        this.posX += ((Actor) this).attackPower;
                        this.direction = 3;
                    }
                    else if (this.posX > targetX)
                    {
                        this.posX -= ((Actor) this).attackPower;
                        this.direction = 2;
                    }
                    else if (this.posY > targetY)
                    {
                        this.posY -= ((Actor) this).attackPower;
                        this.direction = 1;
                    }
                    else if (this.posY < targetY)
                    {
                        this.direction = 0;
                        this.posY += ((Actor) this).attackPower;
                    }
                }

                // Provisional facing from the remaining offset; once frames are loaded the block
                // below overrides it from direction.
                this.facingRow = (byte) (this.posY > targetY ? 1 : 0);
                this.flip = (byte) (this.posX - targetX > 0 ? 0 : 2);

                // Direction 3 flips the image (2) and direction 2 leaves it unflipped; directions
                // 0 and 1 set the row, while for 2 and 3 the row from above stands.
                if (this.frames.size() > 0)
                {
                    this.flip = 0;

                    if (this.direction == 3)
                    {
                        this.flip = 2;
                    }
                    else if (this.direction != 2)
                    {
                        if (this.direction == 0)
                        {
                            this.facingRow = 0;
                        }
                        else if (this.direction == 1)
                        {
                            this.facingRow = 1;
                        }
                    }
                }

                break;

            case 3:
                return;

            case 1:
                // A state 1 sprite returns to idle only while hp and stunTimer are both positive;
                // the constructor sets both to 1.
                if (this.hp > 0 && this.stunTimer > 0)
                {
                    this.state = 0;
                }
                break;

            default:
                break;
        }
    }
}
