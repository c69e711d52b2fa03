/*
 * Watches server messages for a lost connection and drives an automatic reconnect. checkMessage
 * exits the MIDlet on one message and starts a ReconnectTask thread on another. It starts that
 * thread only while the reconnecting flag is set, which reconnectCountdown holds during its
 * countdown. applyLevel resets the session phase, screen and waypoints.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

public final class ConnectionGuard {

    private static boolean reconnecting = false;

    public static void checkMessage(String message) {
        String disconnectMsg = "chỉ có thể vào lại game";
        if (message.indexOf(disconnectMsg) != -1) {
            ((MyMIDlet) GameMidlet.instance).exit();
        }
        // The thread starts only while reconnecting is true; reconnectCountdown sets it inside its
        // loop and clears it at the end.
        if ("Bị ngắt kết nối.".equals(message) && reconnecting) {
            Thread thread = new Thread(new ReconnectTask());
            thread.start();
        }
    }

    /**
     * Blocks the calling thread about 30 seconds, updating the countdown message each second, then
     * reconnects and returns to the first screen (MenuScreen).
     */
    public static void reconnectCountdown() {
        short countdown = 30;
        while (countdown > 0) {
            reconnecting = true;
            Game.messageBox.show(new StringBuffer("Bị mất kết nối. Tự vào lại game sau ").append(countdown).append("s nữa!").toString(), null, new GameCommand("OK", new ReconnectAction()), null);
            --countdown;
            // Each pass shows the count and then sleeps one second, so the box shows 30 down to 1.
            RecordStoreHelper.sleepMillis(1000L);
        }
        new ReconnectAction().perform();
        MenuScreen.getInstance().show();
        reconnecting = false;
    }

    public static void applyLevel(int level) {
        // Level 4 gives phase 0, while level 5 or higher gives LevelRules.highLevelMode; both
        // branches then reset the screen and waypoints.
        if (level < 5) {
            Game.session.phase = 0;
            Game.currentScreen.reset();
            Pathing.waypoints.removeAllElements();
        } else {
            Game.session.phase = LevelRules.highLevelMode;
            Game.currentScreen.reset();
            Pathing.waypoints.removeAllElements();
        }
    }

    // always splits on ':' whatever separator is passed
    public static String[] splitFields(String text, char separator) {
        Vector vector = new Vector();
        int index = 0;
        int start = 0;
        // Each ':' closes a field, and the text after the last one is added afterwards, so "a::b"
        // gives three fields with an empty middle one.
        while ((index = text.indexOf(58, index)) != -1) {
            vector.addElement(text.substring(start, index));
            start = ++index;
        }
        vector.addElement(text.substring(start));
        String[] result = new String[vector.size()];
        vector.copyInto(result);
        return result;
    }
}
