/*
 * Drives play automatically from launch properties. loadLaunchParams() fills in the account, map,
 * zone, position, direction and character slot once. tick() then acts on timed ticks: it shows the
 * reconnect countdown, moves from the menu to the create screen, starts a login with the
 * configured character once connected, and periodically resets the create screen.
 */
package unnamed;

public final class Mode extends Thread {
	public static String account, password,userId;
	public static int zoneId;
	public static int mapId;
    public static int posX,posY,dir;
	private static boolean loaded = false;
    private static int charIndex ;
	public static short reconnectCountdown = 0;
    public static void loadLaunchParams(){
    // char, map, pos, zone and dir must each hold an integer, or Integer.parseInt throws. pos has
    // the form "x:y" and is scaled by 16, so "3:5" gives 48 and 80.
    if(loaded==false){
      account = System.getProperty("acc");
      password = System.getProperty("pass");
      userId = System.getProperty("id");
      System.getProperty("svselect");
      charIndex = Integer.parseInt(System.getProperty("char"));
      mapId = Integer.parseInt(System.getProperty("map"));
      posX = Integer.parseInt(ConnectionGuard.splitFields(System.getProperty("pos"),':')[0])<<4;
      posY = Integer.parseInt(ConnectionGuard.splitFields(System.getProperty("pos"),':')[1])<<4;
      zoneId = Integer.parseInt(System.getProperty("zone"));
      dir = Integer.parseInt(System.getProperty("dir"));//hướng
      loaded = true;
    }
   }
    
    public static String getServerField(String type){
    	
     // svselect is split on ':' into name, IP, port and index. type is compared by reference, so
     // only identical literal constants match, and any other value returns an empty string.
     String[] fields = ConnectionGuard.splitFields(System.getProperty("svselect"), ':');
	
     if(type == "NAME")
     return fields[0];
     if(type == "IP")
     return fields[1];
     if(type == "PORT")
     return fields[2];
     if(type == "INDEX")
     return fields[3];
	
     return "";
    }
   
   
    public static void tick() {
        if (Game.currentScreen==null)
            return;
        // On ticks where isTickMultiple(50) holds, the notice is shown, the countdown drops by one
        // and the rest of tick() is skipped.
        if (reconnectCountdown > 0) 
            if (RecordStoreHelper.isTickMultiple(50)){
              Game.messageBox.show("Bị mất kết nối. Tự vào lại game sau " + reconnectCountdown + "s nữa!",
              null, new GameCommand("OK", new ReconnectAction()), null);
            reconnectCountdown--;
            return;
        }
        if (Game.currentScreen==MenuScreen.getInstance())
            if (RecordStoreHelper.isTickMultiple(10)){
                if(Game.charSelect == null)Game.charSelect = new CreateScreen();
           Game.currentScreen=Game.charSelect;
			}
        if (ServerConnection.getInstance().connected){
        if (Game.currentScreen==LoginScreen.getInstance())
            if (RecordStoreHelper.isTickMultiple(50)){
            	// charIndex is 1-based and selectedChar is 0-based, so char=1 picks the first
            	// entry.
            	LoginScreen.getInstance().selectedChar=charIndex-1;
            	new LoginTask(LoginScreen.getInstance()).start();
            }
        }
        if (Game.currentScreen==Game.charSelect){
        if (RecordStoreHelper.isTickMultiple(70)){
            Game.charSelect.reset();
        }
        }   
    }
}
