/*
 * Makes a widget tied to a skill: a click uses the skill, and setting a value sets the skill's
 * level. Painting draws the image and then the skill's own icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImageButton
extends Widget {
    private final Skill skill;
    private final Image icon;
    private final int width;

    ImageButton(Skill skill, Image icon, int width) {
        this.skill = skill;
        this.icon = icon;
        this.width = width;
    }

    public final void onClick() {
        this.skill.use();
    }

    public final void paint(Graphics graphics) {
        // Anchor 17 is HCENTER plus TOP, so the image is centred across the width with its top at
        // y 30.
        graphics.drawImage(this.icon, this.width / 2, 30, 17);
        this.skill.drawIcon(graphics);
    }

    public final void setValue(int level) {
        this.skill.setLevel(level);
    }
}
