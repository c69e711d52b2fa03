/*
 * A screen of selectable boxes filled from a server packet and laid out in fixed patterns of 5, 7
 * or 9. load() builds the slots and layoutSlots() gives each a home; update() eases every slot
 * toward its target each tick. toggleShuffle() moves the targets between screen centre and home.
 * Once a pending shuffle times out, the screen swaps its start command for its choose and open
 * commands. A touched slot runs the current command only after that swap has set ready. Text
 * attached to a slot floats upward and is cleared when it arrives.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CharacterSelectScreen extends Screen {
	

	/**
	 * Created lazily on the first getInstance() call and reused after that.
	 */
	private static CharacterSelectScreen instance;

	private int selected;
	/**
	 * shuffled means the slots head to the centre and the selection keys are ignored. pending
	 * means the timeout check in update() may end the shuffle. ready means a touch may run the
	 * command.
	 */
	private boolean shuffled, pending, ready;
	
	Vector slots = new Vector();
	
	GameCommand startCmd;
	private GameCommand chooseCmd, openCmd;
	GameCommand defaultCmd = new GameCommand("", new NoOpAction());
	
	public static CharacterSelectScreen getInstance() {
		if (instance == null)
			return instance = new CharacterSelectScreen();
		return instance;
	}
	
	/**
	 * A deadline in seconds, compared in update() against the current milliseconds divided by
	 * 1000.
	 */
	long timeout;
	public String[] names, lines;
	public int textX, textY, textTargetY;

    // Shows the text above the slot with the given index; it scrolls up 20 pixels in update()
    public final void setSlotText(byte index, String text, String[] names) {
    this.names = names;
    	// Only the slot whose index matches gets frame 1 and the text. If no slot matches, names
    	// is still replaced but the wrapped lines are dropped.
    	String[] split = TextRenderer.defaultFont.wrap(text, 100);
         for(int i = 0 ; i < slots.size(); i++){
        	CharSlot slot;
        	if ((slot = (CharSlot) slots.elementAt(i)).index != index)continue;
        	slot.frame = 1;
        	  textX = slot.x;
        	  textTargetY = slot.y-20;
        	  textY = slot.y;
        	  lines = split;
        	  return;
        }
    }
    public final void show(){
    	super.show();
    	layoutSlots();
    }
   public final void reset(){
	   selected = 0;
	   shuffled =ready = pending = false;
       command = startCmd;
       leftButton = defaultCmd;
	   textX = textTargetY = textY = 0;
       // Blanks the existing lines and names arrays in place, so their lengths stay the same.
       if(lines!=null){
        for(byte i = 0; i < lines.length; i++){
         lines[i]="";
        }
      }
        slots.removeAllElements();
        if(names!=null){
        for(byte i = 0; i < names.length; i++){
         names[i] = "";
        }
      }
    }
	
    public final void load(Packet received) {
     try {
        // The packet is read as a byte slot count, then a byte name count, then that many UTF
        // strings. A read failure ends the load quietly and keeps whatever was already read.
        byte size = received.getInput().readByte();
        names = new String[received.getInput().readByte()];
        
        for(byte i = 0; i < names.length; i++){
        	names[i] = received.getInput().readUTF();
        }
        slots.removeAllElements();
        for(int i = 0 ; i < size ; i++){
         CharSlot slot;
         (slot = new CharSlot()).index=i;
         slots.addElement(slot);
        }
        layoutSlots();
       }catch(Exception e) {}
	}
	
     public final void layoutSlots() {
    	
    	 if(this.slots != null && this.slots.size() > 0){
    		 
    		 int i; CharSlot slot;
    		 byte row = 0;
    	 // Offsets are one fifth of the screen size. On a 240x320 screen, the columns are 72, 120
    	 // and 168 and the rows are 96, 160 and 224.
    	 byte divisor = 5;
    	 final int halfWidth = Game.screenWidth/2;
    	 final int halfHeight = Game.screenHeight/2;
    	 
            // Home positions for layouts of 5, 7 and 9 slots
            int[][] targetX = {
                    {halfWidth - Game.screenWidth/divisor, halfWidth + Game.screenWidth/divisor, halfWidth, halfWidth - Game.screenWidth/divisor, halfWidth + Game.screenWidth/divisor},
                    {halfWidth - Game.screenWidth/divisor,halfWidth , halfWidth + Game.screenWidth/divisor, halfWidth, halfWidth - Game.screenWidth/divisor,halfWidth , halfWidth + Game.screenWidth/divisor},
                    {halfWidth - Game.screenWidth/divisor, halfWidth, halfWidth + Game.screenWidth/divisor, halfWidth - Game.screenWidth/divisor, halfWidth, halfWidth + Game.screenWidth/divisor, halfWidth - Game.screenWidth/divisor, halfWidth, halfWidth + Game.screenWidth/divisor}
             };
          
            int[][] targetY = {
                    {halfHeight - Game.screenHeight/divisor, halfHeight - Game.screenHeight/divisor, halfHeight, halfHeight + Game.screenHeight/divisor, halfHeight + Game.screenHeight/divisor},
                   {halfHeight - Game.screenHeight/divisor, halfHeight - Game.screenHeight/divisor, halfHeight - Game.screenHeight/divisor, halfHeight, halfHeight + Game.screenHeight/divisor, halfHeight + Game.screenHeight/divisor, halfHeight + Game.screenHeight/divisor},
                   {halfHeight - Game.screenHeight/divisor, halfHeight - Game.screenHeight/divisor, halfHeight - Game.screenHeight/divisor, halfHeight, halfHeight, halfHeight, halfHeight + Game.screenHeight/divisor, halfHeight + Game.screenHeight/divisor, halfHeight + Game.screenHeight/divisor}
             };
           // Row 0 is the five-box pattern (four corners and the centre) and is used for any count
           // other than 7 or 9. A count of 7 uses three boxes, one, then three; 9 uses a full
           // three-by-three grid.
           if(slots.size() == 7)
        	   row = 1;
           if(slots.size() == 9)
        	   row = 2;
              
               
			// Every slot starts at screen centre and its home equals its target, so update()
			// slides it out, and toggleShuffle() can later send it back there.
			for(i = 0 ; i < slots.size() ; i++){
				(slot = (CharSlot) slots.elementAt(i)).x = halfWidth;
				slot.y = halfHeight;
			    slot.targetX=targetX[row][i];
			    slot.targetY=targetY[row][i];
			    slot.homeX = slot.targetX;
			    slot.homeY = slot.targetY;
			}
    		 
    	 }
    	
    	 super.layoutSlots();
    }
    public CharacterSelectScreen() {
    	 startCmd = new GameCommand("Bắt đầu", new CloseAction(this));
    	 chooseCmd = new GameCommand("Chọn", new ChooseBoxAction(this));
    	 
       command = startCmd;
       openCmd = new GameCommand("Mở hết", new OpenAction(this));
       
     
     }
	

	public final void paint(Graphics g) {
		Game.background.paint(g);
		Assets.drawPanel(g, 10, 20, Game.screenWidth-20, Game.screenHeight-60);
		TextRenderer.titleFont.drawText(g, "Hộp may mắn", Game.centerX, 25, 2);
		
    	int i;
    	CharSlot cs;
		for(i = 0 ; i < slots.size() ; i++){
			if ((cs = (CharSlot) slots.elementAt(i)) == null)
				continue;
				// Each box is a 32x32 outer square with a 28x28 inner square, both centred on the
				// slot.
				g.setColor(15852810);
				g.fillRect(cs.x-16, cs.y-16, 32, 32);
				g.setColor(34949);
				g.fillRect(cs.x-14, cs.y-14, 28, 28);
			
    		g.drawImage(Assets.frames[cs.frame], cs.x, cs.y, 3);
				
			// The outline is drawn on one frame in four, so it blinks, and it is hidden while
			// shuffled.
			if(Game.frameCount % 4 == 0){
				if(selected == i && !shuffled){
					g.setColor(0xffffff);
				    g.drawRect(cs.x-17, cs.y-17,34, 34);
				}
			}
		}
       // Text is drawn only while it is still rising, 14 pixels per line.
       if(textY != textTargetY){
      	 for(byte j = 0; j< lines.length; j++){
          TextRenderer.fonts[0].drawText(g, lines[j], textX,  textY+(j*14), 2);
        }
       }
       
       super.paint(g);
	}
	

	public final void update() {
		
		int i;
		CharSlot cs;
       for(i = 0 ; i < slots.size() ; i++){
    	   
    	if ((cs = (CharSlot) slots.elementAt(i)) == null)
				continue;
    	// The slot moves half the remaining distance each tick and snaps once the half step is 0.
    	// Example: x going from 120 to 168 passes 144, 156, 162, 165, 166, 167 and then snaps to
    	// 168.
    	if(cs.x != cs.targetX){
     	  if((cs.targetX - cs.x)>> 1 ==0){
     	    	  cs.x = cs.targetX;
     	  }else{
     	     	cs.x += (cs.targetX - cs.x)>> 1;
     	  }
      }
       
      if(cs.y != cs.targetY){
      	if((cs.targetY - cs.y)>> 1 ==0){
      	    	  cs.y = cs.targetY;
      	  }else{
      	     	cs.y += (cs.targetY - cs.y)>> 1;
      	  }
      	}
    	}
       // The shuffle ends only after the deadline has passed while a result is pending. The slots
       // then return home, and the commands switch to choose and open.
       if(shuffled && timeout - (System.currentTimeMillis() / 1000L) <= 0L && pending){
       	
    	pending = false;
       	toggleShuffle();
       	command = chooseCmd;
       	leftButton = openCmd;
         ready = true;
       }
	    // Text climbs one pixel per tick, which is 20 ticks after setSlotText, and then the lines
	    // are blanked.
	    if(textY != textTargetY){
      	 textY--;
       }else{
       textY = textTargetY;
  		
       if(lines!=null){
        for(byte j = 0; j < lines.length; j++){
         lines[j]="";
        }
      }
     }
		super.update();
	}
	

	public final void handleInput() {
	
		// Keys move the selection only when not shuffled, clamped at 0 and at the last slot.
		if (Game.keys[4]) {
			Game.keys[4] = false;
			if(!shuffled){
			selected--;
			if(selected < 0)
				selected = 0;
			}
		} else if (Game.keys[6]) {
			Game.keys[6] = false;
			if(!shuffled){
				selected++;
			if(selected > slots.size()-1)
				selected = slots.size()-1;
			}
		}
		int i;
		CharSlot cs;

		if(Game.touchReleased){
			if(slots.size() > 0){
				for(i = 0 ; i < slots.size() ; i++){
					if ((cs = (CharSlot) slots.elementAt(i)) == null)
						continue;
					
					// A hit inside the 32x32 box consumes the touch even when not ready. Only when
					// ready does it select the slot's index, run the current command and stop
					// scanning.
					if(Game.touchX >= cs.x-16 && Game.touchX <= cs.x+16
						&& Game.touchY >= cs.y-16 && Game.touchY <= cs.y+16){
						Game.touchReleased = false;
                      	  if(ready){
						selected = cs.index;

						command.action.perform();
						break;
					    }
					}
				}
				}
			}
		super.handleInput();
	}
	/**
	 * While shuffled, every target is the screen centre; otherwise each target is the home set by
	 * layoutSlots(). The movement itself happens in update().
	 */
	public final void toggleShuffle(){
		shuffled = !shuffled;
		CharSlot cs;
		for(int i = 0 ; i < slots.size() ; i++){
			cs = (CharSlot) slots.elementAt(i);
			if(shuffled){
				cs.targetX = Game.screenWidth/2;
				cs.targetY = Game.screenHeight/2;
			}else{
				cs.targetX = cs.homeX;
				cs.targetY = cs.homeY;
			}
		}
	}

	/**
	 * These static accessors let other classes in the package change this screen's private state.
	 */
	static void setPending(CharacterSelectScreen screen, boolean pending) {
		screen.pending = pending;
	}

	static int getSelected(CharacterSelectScreen screen) {
		return screen.selected;
	}

	static void resetSelected(CharacterSelectScreen screen) {
		screen.selected = 0;
	}

	static void clearShuffled(CharacterSelectScreen screen) {
		screen.shuffled = false;
	}

	static void clearReady(CharacterSelectScreen screen) {
		screen.ready = false;
	}

}
