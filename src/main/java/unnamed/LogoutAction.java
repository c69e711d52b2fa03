package unnamed;

final class LogoutAction implements Action {

    /**
     * Shows login, then drops the shared ShopManager reference.
     */
    public final void perform() {
    	LoginScreen.getInstance().show();
    	ShopManager.instance = null;
    	leaveWorld();
    }

    // The bot menu closes and the world goes with its bot and auto-chat; the auto-login then logs
    // in again and the character it picks enters as a new hero.
    private static void leaveWorld() {
    	Game.closeAllMenus();
    	ChatBroadcaster.enabled = false;
    	Mode.reconnectCountdown = 0;
    	Game.world = null;
    	LoginScreen.getInstance().charIds = null;
    }

}
