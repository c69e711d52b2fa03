/*
 * Touch-driven scroller for a list or grid inside a rectangular region, moving along Y when
 * vertical and along X otherwise. scrollX/scrollY hold the clamped target offset, and
 * displayX/displayY hold the drawn offset, which may overshoot while dragging and eases toward the
 * target in step. configure sets the region, item size and limits. updateScroll reads the shared
 * Game touch state and reports a selection, and step applies fling and easing. applyClip
 * translates Graphics by the displayed offset for drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollController
{
    /**
     * Target offsets, clamped to 0..max wherever this class writes them.
     */
    private int scrollX;
    public int scrollY;
    /**
     * Drawn offsets; while dragging they follow the finger and may pass the limits, and step eases
     * them back to scrollX/scrollY.
     */
    private int displayX;
    public int displayY;

    /**
     * Easing state for step: accel is four times the remaining gap, and velocity carries only the
     * low 4 bits of its fixed-point sum between frames.
     */
    private int accelX;
    private int accelY;
    private int velocityX;
    private int velocityY;

    private int regionX;
    private int regionY;
    private int regionW;
    private int regionH;

    /**
     * Largest scroll offsets: content length minus region size, never below 0.
     */
    private int maxX;
    public int maxY;

    /**
     * holdFrames counts the frames of the current drag; lastTouch is the touch-down coordinate, or
     * -1000 once a hold selection has been taken.
     */
    private int holdFrames;
    private int lastTouch;
    /**
     * The last three pointer coordinates on the scrolling axis, newest at index 0, used for the
     * per-frame drag delta and the release swipe.
     */
    private int[] touchHistory;

    public boolean dragging;
    /**
     * Records that the touch began during a fling; such a touch can drag, but it neither selects
     * nor starts a new fling.
     */
    private boolean wasFlinging;
    /**
     * Fling speed in hundredths of a pixel per frame; step moves by flingVelocity / 100.
     */
    private int flingVelocity;
    /**
     * Index under the touch, or -1 when there is none.
     */
    private int selectedIndex;
    
    public int itemSize;
    private int columns;
    /**
     * Scroll axis: true for Y, false for X; defaults to true.
     */
    private boolean vertical;
    /**
     * Set by step once a touch lands in the region; this class sets it but never clears it.
     */
    public boolean tapped;

    public ScrollController()
    {
        // Three entries match the three samples that the release swipe sums.
        this.touchHistory = new int[3];
        this.vertical = true;
    }

    /**
     * Zeroes offsets, motion, limits and region size and ends any drag; region origin, item size,
     * columns, axis and the touch bookkeeping are kept.
     */
    public final void reset()
    {
        this.scrollX = this.scrollY = 0;
        this.displayX = this.displayY = 0;
        this.accelX = this.accelY = 0;
        this.velocityX = this.velocityY = 0;
        this.maxX = this.maxY = 0;
        this.regionW = this.regionH = 0;
        this.flingVelocity = 0;
        this.dragging = false;
    }

    /**
     * Clips one pixel short of h, cancels any existing translation, then translates by minus the
     * displayed offset so content drawn at its scroll position lands in view.
     */
    public final void applyClip(Graphics g, int x, int y, int w, int h)
    {
        g.setClip(x, y, w, h - 1);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.displayX, -this.displayY);
    }

    /**
     * Handles one frame of touch input on the active axis. It returns the selected index, whether
     * a pick happened this frame, and whether a drag is active.
     */
    public final ScrollState updateScroll()
    {
        int x = this.regionX;
        int y = this.regionY;
        int width = this.regionW;
        int height = this.regionH;
        boolean picked = false;

        // In vertical mode the pointer's Y is tested against the region's Y/height and the offset
        // moves the Graphics Y; the other mode is the mirror.
        if (this.vertical)
        {
            if (Game.touchEnabled)
            {
                // A touch-down inside the region starts a drag. The history is filled with the
                // current Y so the first delta is 0, and any fling is stopped and remembered in
                // wasFlinging.
                if (!this.dragging && Game.pointInRect(x, y, width, height))
                {
                    for (int i = 0; i < this.touchHistory.length; ++i)
                    {
                        this.touchHistory[i] = Game.touchY;
                    }

                    this.lastTouch = Game.touchY;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasFlinging = this.flingVelocity != 0;
                    this.flingVelocity = 0;
                }
                else if (this.dragging)
                {
                    ++this.holdFrames;
                    // A touch held still for a few frames selects the item under it.
                    if (this.holdFrames > 5 && this.lastTouch == Game.touchY && !this.wasFlinging)
                    {
                        // Clearing lastTouch stops this hold test from firing again in the same
                        // drag. It also makes the release skip the tap branch, so the hold branch
                        // reports the pick.
                        this.lastTouch = -1000;
                        if (this.columns > 1)
                        {
                            // Grid hit test: with itemSize 40, 4 columns and scrollY 100, a touch
                            // 30 below the region top and 50 right of its left edge (scrollX 0)
                            // gives row 3, column 1, index 13.
                            int row = (this.scrollY + Game.touchY - y) / this.itemSize;
                            int column = (this.scrollX + Game.touchX - x) / this.itemSize;
                            this.selectedIndex = row * this.columns + column;
                        }
                        else
                        {
                            this.selectedIndex = (this.scrollY + Game.touchY - y) / this.itemSize;
                        }
                    }

                    int delta;
                    // delta is the movement since the last frame, and any movement cancels a
                    // pending hold selection.
                    if ((delta = Game.touchY - this.touchHistory[0]) != 0 && this.selectedIndex != -1)
                    {
                        this.selectedIndex = -1;
                    }

                    for (int i = this.touchHistory.length - 1; i > 0; --i)
                    {
                        this.touchHistory[i] = this.touchHistory[i - 1];
                    }

                    this.touchHistory[0] = Game.touchY;
                    // scrollY follows the finger clamped to 0..maxY, while displayY follows it
                    // without a clamp.
                    this.scrollY -= delta;
                    if (this.scrollY < 0)
                    {
                        this.scrollY = 0;
                    }

                    if (this.scrollY > this.maxY)
                    {
                        this.scrollY = this.maxY;
                    }

                    // Past either end the drawn offset moves at half speed, giving rubber-band
                    // resistance; a 10-pixel move shifts displayY by only 5.
                    if (this.displayY < 0 || this.displayY > this.maxY)
                    {
                        delta /= 2;
                    }

                    this.displayY -= delta;
                }
            }

            if (Game.touchReleased && this.dragging)
            {
                int delta = Game.touchY - this.touchHistory[0];
                Game.touchReleased = false;
                // Under 20 pixels of movement counts as a tap; selection snaps scroll to the shown
                // offset first, kept within bounds.
                if (Math.abs(delta) < 20 && Math.abs(Game.touchY - this.lastTouch) < 20 && !this.wasFlinging)
                {
                    // lastTouch still holds the touch-down Y here, so the second test measures the
                    // whole drag, not just the last frame.
                    this.flingVelocity = 0;
                    this.scrollY = Math.max(0, Math.min(this.displayY, this.maxY));
                    this.lastTouch = -1000;
                    if (this.columns > 1)
                    {
                        int row = (this.scrollY + Game.touchY - y) / this.itemSize;
                        int column = (this.scrollX + Game.touchX - x) / this.itemSize;
                        this.selectedIndex = row * this.columns + column;
                    }
                    else
                    {
                        this.selectedIndex = (this.scrollY + Game.touchY - y) / this.itemSize;
                    }

                    this.holdFrames = 0;
                    picked = true;
                }
                else if (this.selectedIndex != -1 && this.holdFrames > 5)
                {
                    // A hold selection made during the drag and not cancelled by later movement is
                    // reported on release.
                    this.holdFrames = 0;
                    picked = true;
                }
                else if (this.selectedIndex == -1 && !this.wasFlinging)
                {
                    // Released past an end: the target snaps back and step eases displayY to it.
                    if (this.displayY < 0)
                    {
                        this.scrollY = 0;
                    }
                    else if (this.displayY > this.maxY)
                    {
                        this.scrollY = this.maxY;
                    }
                    else
                    {
                        // The sum reduces to touchY - touchHistory[2], the move over the last
                        // three samples. A finger moving up 15 pixels gives -15, step -10 and
                        // flingVelocity 1000, so scrollY starts growing by 10 pixels per frame.
                        int swipe = Game.touchY - this.touchHistory[0] + (this.touchHistory[0] - this.touchHistory[1]) + (this.touchHistory[1] - this.touchHistory[2]);
                        int step;
                        if (swipe > 10)
                        {
                            step = 10;
                        }
                        else if (swipe < -10)
                        {
                            step = -10;
                        }
                        else
                        {
                            step = 0;
                        }

                        this.flingVelocity = -step * 100;
                    }
                }

                // touchReleased is cleared here and above, so each release is handled only once.
                this.dragging = false;
                this.holdFrames = 0;
                Game.touchReleased = false;
            }
        }
        else
        {
            // Horizontal mirror of the vertical branch, except that a hold or tap picks (scrollX +
            // touchX - x) / itemSize and ignores columns.
            if (Game.touchEnabled)
            {
                if (!this.dragging && Game.pointInRect(x, y, width, height))
                {
                    for (int i = 0; i < this.touchHistory.length; ++i)
                    {
                        this.touchHistory[i] = Game.touchX;
                    }

                    this.lastTouch = Game.touchX;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasFlinging = this.flingVelocity != 0;
                    this.flingVelocity = 0;
                }
                else if (this.dragging)
                {
                    ++this.holdFrames;
                    if (this.holdFrames > 5 && this.lastTouch == Game.touchX && !this.wasFlinging)
                    {
                        this.lastTouch = -1000;
                        this.selectedIndex = (this.scrollX + Game.touchX - x) / this.itemSize;
                    }

                    int delta;
                    if ((delta = Game.touchX - this.touchHistory[0]) != 0 && this.selectedIndex != -1)
                    {
                        this.selectedIndex = -1;
                    }

                    for (int i = this.touchHistory.length - 1; i > 0; --i)
                    {
                        this.touchHistory[i] = this.touchHistory[i - 1];
                    }

                    this.touchHistory[0] = Game.touchX;
                    this.scrollX -= delta;
                    if (this.scrollX < 0)
                    {
                        this.scrollX = 0;
                    }

                    if (this.scrollX > this.maxX)
                    {
                        this.scrollX = this.maxX;
                    }

                    if (this.displayX < 0 || this.displayX > this.maxX)
                    {
                        delta /= 2;
                    }

                    this.displayX -= delta;
                }
            }

            if (Game.touchReleased && this.dragging)
            {
                int delta = Game.touchX - this.touchHistory[0];
                Game.touchReleased = false;
                if (Math.abs(delta) < 20 && Math.abs(Game.touchX - this.lastTouch) < 20 && !this.wasFlinging)
                {
                    this.flingVelocity = 0;
                    this.scrollX = Math.max(0, Math.min(this.displayX, this.maxX));
                    this.lastTouch = -1000;
                    this.selectedIndex = (this.scrollX + Game.touchX - x) / this.itemSize;
                    this.holdFrames = 0;
                    picked = true;
                }
                else if (this.selectedIndex != -1 && this.holdFrames > 5)
                {
                    this.holdFrames = 0;
                    picked = true;
                }
                else if (this.selectedIndex == -1 && !this.wasFlinging)
                {
                    if (this.displayX < 0)
                    {
                        this.scrollX = 0;
                    }
                    else if (this.displayX > this.maxX)
                    {
                        this.scrollX = this.maxX;
                    }
                    else
                    {
                        int swipe = Game.touchX - this.touchHistory[0] + (this.touchHistory[0] - this.touchHistory[1]) + (this.touchHistory[1] - this.touchHistory[2]);
                        int step;
                        if (swipe > 10)
                        {
                            step = 10;
                        }
                        else if (swipe < -10)
                        {
                            step = -10;
                        }
                        else
                        {
                            step = 0;
                        }

                        this.flingVelocity = -step * 100;
                    }
                }

                this.dragging = false;
                this.holdFrames = 0;
                Game.touchReleased = false;
            }
        }

        // A new ScrollState each call; picked is true only on the frame where a release produced a
        // selection.
        ScrollState state;
        (state = new ScrollState()).selectedIndex = this.selectedIndex;
        state.picked = picked;
        state.dragging = this.dragging;
        return state;
    }

    /**
     * Advances one frame: marks tapped, moves by any fling, then eases the displayed offsets
     * toward the targets unless a drag is active.
     */
    public final void step()
    {
        if (Game.pointInRect(this.regionX, this.regionY, this.regionW, this.regionH) && Game.touchEnabled && !this.tapped)
        {
            this.tapped = true;
        }

        // A fling moves the target by velocity / 100 and carries the displayed offset with it
        // while inside the limits; at a limit the target is clamped and the display eases to it
        // instead.
        if (this.flingVelocity != 0 && !this.dragging)
        {
            if (this.vertical)
            {
                this.scrollY += this.flingVelocity / 100;
                if (this.scrollY < 0)
                {
                    this.scrollY = 0;
                }
                else if (this.scrollY > this.maxY)
                {
                    this.scrollY = this.maxY;
                }
                else
                {
                    this.displayY = this.scrollY;
                }
            }
            else
            {
                this.scrollX += this.flingVelocity / 100;
                if (this.scrollX < 0)
                {
                    this.scrollX = 0;
                }
                else if (this.scrollX > this.maxX)
                {
                    this.scrollX = this.maxX;
                }
                else
                {
                    this.displayX = this.scrollX;
                }
            }

            // The fling decays by a tenth per frame (1000, 900, 810, 729 ...) and is zeroed once
            // it drops below 100 in magnitude.
            this.flingVelocity = this.flingVelocity * 9 / 10;
            if (this.flingVelocity < 100 && this.flingVelocity > -100)
            {
                this.flingVelocity = 0;
            }
        }

        if (this.displayX != this.scrollX && !this.dragging)
        {
            // Spring step in 1/16-pixel units: velocity gains four times the gap, displayX moves
            // by velocity / 16, and only the low 4 bits carry over. A gap of 40 from rest gives
            // 160, a 10-pixel move and a leftover of 0.
            this.accelX = this.scrollX - this.displayX << 2;
            this.velocityX += this.accelX;
            this.displayX += this.velocityX >> 4;
            this.velocityX &= 15;
        }

        if (this.displayY != this.scrollY && !this.dragging)
        {
            this.accelY = this.scrollY - this.displayY << 2;
            this.velocityY += this.accelY;
            this.displayY += this.velocityY >> 4;
            this.velocityY &= 15;
        }

    }

    /**
     * Sets region, axis, item size and columns. The active axis limit becomes count * itemSize
     * minus the region size, floored at 0, so 10 items of 30 in a 200-high region give maxY 100.
     * The other limit keeps its value apart from the floor.
     */
    public final void configure(int count, int itemSize, int x, int y, int width, int height, boolean vertical, int columns)
    {
        this.regionX = x;
        this.regionY = y;
        this.regionW = width;
        this.regionH = height;
        this.vertical = vertical;
        this.itemSize = itemSize;
        this.columns = columns;
        if (this.vertical)
        {
            this.maxY = count * itemSize - this.regionH;
        }
        else
        {
            this.maxX = count * itemSize - this.regionW;
        }

        if (this.maxY < 0)
        {
            this.maxY = 0;
        }

        if (this.maxX < 0)
        {
            this.maxX = 0;
        }
    }

    /**
     * Sets the target so an item starting at position sits centered. Position 300 with regionH 200
     * and itemSize 40 gives 300 - 80 = 220, then it is clamped to 0..maxY. Only the target
     * changes; step eases the drawn offset toward it.
     */
    public final void centerOn(int position)
    {
        if (this.vertical)
        {
            this.scrollY = position - (this.regionH - this.itemSize) / 2;
            if (this.scrollY < 0)
            {
                this.scrollY = 0;
            }

            if (this.scrollY > this.maxY)
            {
                this.scrollY = this.maxY;
            }
        }
        else
        {
            this.scrollX = position - (this.regionW - this.itemSize) / 2;
            if (this.scrollX < 0)
            {
                this.scrollX = 0;
            }

            if (this.scrollX > this.maxX)
            {
                this.scrollX = this.maxX;
            }
        }

    }
}
