/*
 * Asks the platform to open the stored URL, waits half a second, then destroys the MIDlet.
 */
package unnamed;

import game.GameMidlet;

final class UrlOpenAction
implements Action {
    
    private final String url;
    
    UrlOpenAction(String url) {
        this.url = url;
    }

    public final void perform() {
        try {
            GameMidlet.instance.platformRequest(this.url);
            Thread.sleep(500L);
        } catch (Exception exception) {
            // empty catch block
        }
        // This runs even when the request or the sleep throws, since the exception is swallowed.
        GameMidlet.instance.notifyDestroyed();
    }
    
}
