/*
 * Menu entry that paints its MobEntry. When the entry is highlighted, a 16 by 16 square centred on
 * the point is filled first, so it sits behind the entry.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TargetMenuItem extends GameCommand
{
    private final MobEntry target;

    TargetMenuItem(String label, Action action, MobEntry target)
    {
        super(label, action);
        this.target = target;
    }

    public final void paint(Graphics g, int x, int y)
    {
        if (this.target.highlighted)
        {
            g.setColor(7706352);
            g.fillRect(x - 8, y - 8, 16, 16);
        }

        this.target.paint(g, x, y);
    }
}
