/*
 * MIDlet subclass with a static link to an external controller. connectController starts a
 * ServerConnectTask thread, and sendToController writes the text's bytes to outputStream and
 * flushes them.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.io.OutputStream;

public class MyMIDlet extends GameMidlet  {

	public void exit()
	{
		notifyDestroyed();
	}
    // Socket
    public static OutputStream outputStream;
    public static boolean connected = false;
    public static void sendToController(String text){
        try {
            // outputStream must be set before the first send, or this throws NullPointerException.
            outputStream.write(text.getBytes());
            outputStream.flush();
        } catch (IOException err) {
            // rethrow throws the IOException itself, unchecked; its return type only lets this
            // line read as a throw.
            throw MyMIDlet.<RuntimeException>rethrow(err);
        }
    }
    public static void connectController(){
        Thread t = new Thread(new ServerConnectTask());
        t.start();
    }

    // Lets a checked exception pass through without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
