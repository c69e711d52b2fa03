package unnamed;

final class CreateCharAction implements Action {

	private ShopManager owner;
	CreateCharAction(ShopManager owner){
this.owner=owner;
	}
    /**
     * Name must be 4 to 15 characters inclusive; otherwise nothing is sent.
     */
    public final void onAction() {
        if(owner.input.getText().length()<4||
        owner.input.getText().length()>15){
          Game.showError("Tên nhân vật phải từ 4 đến 15 ký tự");
          return;
        }
    	
    	PacketSender.getInstance().sendStringAndFour(owner.input.getText(),owner.selected,ShopManager.table[owner.selected][ShopManager.column].id, ShopManager.column,ShopManager.server);
    	// Wait message shown after the request is sent.
    	Game.showInfo("Xin chờ", true);
    	
    }

}
