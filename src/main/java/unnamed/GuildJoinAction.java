/*
 * Confirm action for the guild-name dialog: when the name is not empty, it closes all menus, calls
 * createGuild on the Config behind its GuildCreateAction with ids[index] and the name, then
 * performs the current list menu's command.
 */
package unnamed;

final class GuildJoinAction implements Action
{
    private GuildCreateAction owner;
    private final short[] ids;
    private final int index;
    
    GuildJoinAction(final GuildCreateAction owner, final short[] ids, final int index) {
        this.owner = owner;
        this.ids = ids;
        this.index = index;
    }
    
    @Override
    public final void perform() {
        // An empty name leaves the dialog open and changes nothing.
        if (!Game.inputDialog.textField.getString().equals("")) {
             Game.closeAllMenus();
            this.owner.owner.createGuild(this.ids[this.index], Game.inputDialog.textField.getString());
            ListMenu.getCurrent().command.action.perform();
        }
    }
}
