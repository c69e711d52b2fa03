/*
 * Edits the auto-chat text in a full-screen TextBox. perform loads record 1 of store "chat1" into
 * the box, sets a ticker and shows the box. Pressing OK saves the text back, reopens the auto-chat
 * menu in place of the open one and returns the display to the game canvas.
 */
package unnamed;

import game.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public final class ChatEditor implements CommandListener, Action {
    public final void perform() {
        String text = null;

        if (this.mode == chatMode) {
            this.textBox.setTicker(new Ticker("Nhiều đoạn cách nhau bằng dấu xuống dòng"));
            // A missing store or a read error gives empty text, because loadRecord returns null
            // then; the store is read twice.
            text = RecordStoreHelper.loadRecord("chat1", 1) == null ? "" : new String(RecordStoreHelper.loadRecord("chat1", 1));
        } else if (this.mode == pmMode) {
            this.textBox.setTicker(new Ticker("Auto pm"));
            text = RecordStoreHelper.loadRecord("pmtext", 1) == null ? "" : new String(RecordStoreHelper.loadRecord("pmtext", 1));
        }

        this.textBox.setString(text);
        Display.getDisplay(GameMidlet.instance).setCurrent(this.textBox);
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands other than OK are ignored; okCommand is the only command added to the box.
        if (c == this.okCommand) {
            // the auto-chat menu shown below replaces the open one
            Game.menu.visible = false;
            if (this.mode == chatMode) {
                // getBytes uses the platform default encoding, which is the same encoding new
                // String uses when perform reads the text back.
                RecordStoreHelper.saveRecord("chat1", 1, this.textBox.getString().getBytes());
                (new ChatBroadcaster()).perform();
            } else if (this.mode == pmMode) {
                RecordStoreHelper.saveRecord("pmtext", 1, this.textBox.getString().getBytes());
                (new ChatBroadcaster()).perform();
            }

            Display.getDisplay(GameMidlet.instance).setCurrent(Game.gameCanvas);
        }
    }

    private Command okCommand;
    private int chatMode = 0;
    private int pmMode = 1;
    private int mode = chatMode;
    /**
     * The box holds at most 5000 characters, so setString in perform fails if the saved text is
     * longer.
     */
    private TextBox textBox = new TextBox("Nhập:", null, 5000, TextField.ANY);

    // the mode argument is ignored; the editor always starts in chat mode
    public ChatEditor(int mode) {
        this.okCommand = new Command("OK", Command.OK, 0);
        this.textBox.addCommand(this.okCommand);
        this.textBox.setCommandListener(this);
    }
}
