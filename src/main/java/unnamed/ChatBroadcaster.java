package unnamed;

import java.util.Vector;

// ChatBroadcaster.java - cycles through a list of chat lines and sends them
// periodically. This is used for auto-chatting.
public final class ChatBroadcaster implements Runnable, Action {
    /**
     * This static flag is shared by every instance. A loop sees OFF only after its current
     * 4-second sleep.
     */
    public static volatile boolean enabled = false;
    // the thread of the loop that sends; any other loop ends
    static volatile Thread loop;

    // shows the auto-chat menu
    public final void perform() {
        // menu entries:
        // ON/OFF toggle button
        // Nội dung button: opens the text editor to type in the message
        Vector commands = new Vector();
        // The label reflects the flag when the menu is built. ChatToggleAction rebuilds the menu
        // after each flip.
        commands.addElement(new GameCommand((enabled? "ON": "OFF"), new ChatToggleAction()));
        commands.addElement(new GameCommand("Nội dung", new ChatEditor(0)));
        Game.menu.show(commands, 3);
    }

    // background loop - sends messages one at a time every 4 seconds
    // cycles back to the first message when it reaches the end
    public final void run() {
        // load the saved auto-chat message from RMS (record "chat1")
        String savedText = RecordStoreHelper.loadRecord("chat1", 1) == null
                ? new String() : new String(RecordStoreHelper.loadRecord("chat1", 1));

        // split by newline - each line is sent separately
        String[] lines = splitLines(savedText);
        // cycle through lines, sending each one
        int k = 0;
        // With no saved record, lines is one empty string, so "" is sent every 4 seconds.
        while (enabled && loop == Thread.currentThread()) {
            PacketSender.getInstance().sendChat(lines[k]);
            ++k;
            if (k > lines.length - 1) // back to start
                k = 0;
            try {
                // An interrupt is ignored and the loop keeps going. Only the flag stops it.
                Thread.sleep(4000L); // 4 seconds between messages
            } catch (InterruptedException e) {
            }
        }
    }

    // split a string by newline characters into an array of lines
    private static String[] splitLines(String text) {
        Vector buf = new Vector();
        int delim;
        // Splits only on '\n'. "a\n" gives "a" and "", and the empty line is sent too.
        while ((delim = text.indexOf('\n')) != -1) {
            buf.addElement(text.substring(0, delim));
            text = text.substring(delim + 1);
        }
        buf.addElement(text);

        String[] result = new String[buf.size()];
        buf.copyInto(result);
        return result;
    }
}
