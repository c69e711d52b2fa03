/*
 * Builds the four-row main menu: a profile row titled by Profile.title(), a sub-menu row, a
 * ChatBroadcaster row and a LogoutAction row. Each row is a GameCommand, and the menu is shown
 * through Game.menu.
 */
package unnamed;

import java.util.Vector;

public final class MainMenu
{
    private static String[] menuLabels = Texts.labels;
    public static void buildMenu()
    {
        Vector rows;
        rows = new Vector();
        rows.addElement(new GameCommand(Profile.title(), new Profile()));
        rows.addElement(new GameCommand(MainMenu.menuLabels[1], new SubMenu(Game.world)));
        rows.addElement(new GameCommand("Auto Chát", new ChatBroadcaster()));
        rows.addElement(new GameCommand("Đăng Xuất", new LogoutAction()));
        Game.menu.show(rows, 3);
    }
}
