/*
 * Sends a create request only for names of 4 to 15 characters, passing the owner's selection, the
 * matching table id, the column and the server, then shows a waiting message. Other lengths only
 * get an error message.
 */
package unnamed;

final class CreateCharAction implements Action {

	private ShopManager owner;
	CreateCharAction(ShopManager owner){
this.owner=owner;
	}
    public final void perform() {
        if(owner.input.textField.getString().length()<4||
        owner.input.textField.getString().length()>15){
          Game.showMessage("Tên nhân vật phải từ 4 đến 15 ký tự");
          return;
        }
    	
    	PacketSender.getInstance().createCharacter(owner.input.textField.getString(),owner.selected,ShopManager.table[owner.selected][ShopManager.column].id, ShopManager.column,ShopManager.server);
    	Game.showMessage("Xin chờ", true);
    	
    }

}
