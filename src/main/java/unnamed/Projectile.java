/*
 * A timed, animated entity of a given kind. setDuration sets when it expires, and update advances
 * its frame on every second game frame and marks it expired after that time. Until setDuration
 * runs, expireTime is 0, so the first update expires it.
 */
package unnamed;

public final class Projectile extends Entity {
    private int duration = -1;
    public long expireTime = 0;

    public Projectile(int kind, int x, int y) {
        super(x, y, kind);
        this.expireTime = 0;
    }

    public final void setDuration(int sec) {
        this.duration = sec;
        this.expireTime = System.currentTimeMillis() + this.duration * 1000;
        // A duration of zero or less expires it at once.
        if (this.duration <= 0) {
            this.expired = true;
        }
    }

    public final boolean isSpecialFrame() {
        if (this.kind == 20 || this.kind == 22 || this.kind == 23 || this.kind == 24 || this.kind == 25 || this.kind == 27) {
            return true;
        }
        return false;
    }

    public final void update() {
        if (Game.frameCount % 2 == 0) {
            this.frameIndex = (this.frameIndex + 1) % (Entity.frames[this.kind] == null ? 1 : Entity.frames[this.kind].length);
        }
        if (System.currentTimeMillis() > this.expireTime) {
            this.expired = true;
        }
    }

    public final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
