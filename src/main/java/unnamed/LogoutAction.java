package unnamed;

final class LogoutAction implements Action {

    /**
     * Shows login, then drops the shared ShopManager reference.
     */
    public final void perform() {
    	LoginScreen.getInstance().show();
    	ShopManager.instance = null;
    }

}
