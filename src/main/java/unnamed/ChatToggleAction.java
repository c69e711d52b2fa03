package unnamed;

public final class ChatToggleAction implements Action {

    public void perform() {
        // toggle the global enabled flag
        boolean state = (!ChatBroadcaster.enabled);
        // The flag flips before the thread starts, so a new loop sees ON at once. Every turn-on
        // starts a new thread, and the loop of an earlier one ends when it wakes.
        ChatBroadcaster.enabled = state;
        // if turning on, start a background thread for sending messages periodically
        if (state) {
            Thread t = new Thread(new ChatBroadcaster());
            ChatBroadcaster.loop = t;
            t.start();
        }
        // reopen the menu so the ON/OFF label is updated
        // (in place of the open one, not over it)
        Game.menu.visible = false;
        new ChatBroadcaster().perform();
    }
}
