/*
 * Action that opens the shared input dialog to ask for a guild name and makes it the current
 * dialog; the dialog's confirm action, GuildJoinAction, receives the same ids and index.
 */
package unnamed;

final class GuildCreateAction implements Action
{
    final Config owner;
    private final short[] ids;
    private final int index;
    
    GuildCreateAction(final Config owner, final short[] ids, final int index) {
        this.owner = owner;
        this.ids = ids;
        this.index = index;
    }
    
    @Override
    public final void perform() {
        Game.inputDialog.show("Tên bang hội của bạn", new GuildJoinAction(this, this.ids, this.index), 0, 25, true);
        Game.currentDialog = Game.inputDialog;
    }
}
