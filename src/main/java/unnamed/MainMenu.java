package unnamed;

import java.util.Vector;

public final class MainMenu
{
    private static String[] menuLabels = Texts.labels;
    public static void buildMenu()
    {
        Vector rows;
        rows = new Vector();
        rows.addElement(new Dialog2(Profile.title(), new Profile()));
        rows.addElement(new Dialog2(MainMenu.menuLabels[1], new SubMenu(Game.world)));
        rows.addElement(new Dialog2("Auto Chát", new ChatBroadcaster()));
        rows.addElement(new Dialog2("Đăng Xuất", new LogoutAction()));
        // Shows four entries (profile, sub-menu, auto chat, logout); the second argument 3 is
        // passed through to the menu as is.
        Game.menu.show(rows, 3);
    }
}
