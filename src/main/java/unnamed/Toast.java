package unnamed;

import javax.microedition.lcdui.Graphics;

// Toast.java - a text notice that slides in from the right, stays
// centered for 6 seconds and then removes itself.
public final class Toast {

    // horizontal center of the text; starts off-screen to the right
    private int centerX;

    // time (in seconds) at which the notice is removed; -1 until centered
    private long expireAt = -1;

    public String text;
    private int lineWidth; // width of the first line (used to compute initial centerX)

    // the wrapped text lines ready to draw
    public String[] lines;

    public Toast(String msg) {
        this.text = msg;
        // lines[0] must exist, because the first line's width sets the starting position.
        this.lines = TextRenderer.defaultFont.wrap(msg, Game.screenWidth - 8);
        this.lineWidth = TextRenderer.defaultFont.getWidth(this.lines[0]);
        // The toast starts just past the right edge, e.g. a width of 100 on a 240 screen gives
        // centerX 290.
        this.centerX = Game.screenWidth + lineWidth / 2;
    }

    // draw each wrapped line, 13 pixels apart, shifted down while a notice is shown
    public void paint(Graphics g) {
        for(int i = 0; i < this.lines.length; ++i) {
            // Lines are 13 pixels apart and shifted down 18 while the world shows a notice.
            TextRenderer.defaultFont.drawText(g, this.lines[i], this.centerX, 1 + i * 13 + ((Game.world.notice == null) ? 0 : 18), 2);
        }
    }

    // slide the box toward center, then dismiss it after 6 seconds
    public void update() {
        if(this.centerX != Game.screenWidth / 2) {
            // Closes half the gap each update, e.g. on a 240 screen 290, 205, 162, 141 ... 121,
            // 120.
            if(Game.screenWidth / 2 - this.centerX >> 1 == 0) {
                this.centerX = Game.screenWidth / 2;
            } else {
                this.centerX += Game.screenWidth / 2 - this.centerX >> 1;
            }
        }

        if(this.centerX == Game.screenWidth / 2) {
            if(this.expireAt == -1L) {
                // Whole seconds are used, so the toast lasts between 5 and 6 seconds once centred,
                // e.g. centred at 10.9 s and gone at 16 s.
                this.expireAt = System.currentTimeMillis() / 1000L + 6L;
            }

            if(this.expireAt - System.currentTimeMillis() / 1000L <= 0L) {
                Config.toasts.removeElement(this);
            }
        }
    }
}
