/*
 * Stores an x value, a direction and a speed when built, and passes them unchanged to the config's
 * act method when performed.
 */
package unnamed;

final class MoveAction
implements Action {
    
    private Config config;
    
    private final int x;
    private final byte dir;
    private final int speed;
    
    MoveAction(Config config, int x, byte dir, int speed) {
        this.config = config;
        this.x = x;
        this.dir = dir;
        this.speed = speed;
    }

    public final void perform() {
        this.config.act(this.x, this.dir, this.speed);
    }
    
}
