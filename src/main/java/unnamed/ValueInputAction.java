package unnamed;

import java.util.Vector;

// The game menu's number inputs. Step 0 asks which value (op 94) and step 1 offers +1 / -1 on it, done (the result)
// and close (a close request through Game.activeTask); step 2 asks a number and step 3 sends it (op 75).
final class ValueInputAction implements Action {
	private final Config world;
	private final int step;
	private final int value;

	ValueInputAction(Config world, int step, int value) {
		this.world = world;
		this.step = step;
		this.value = value;
	}

	public final void perform() {
		// Steps 0 and 2 open the number box, and its OK runs the next step, 1 or 3.
		if (step == 0 || step == 2) {
			Game.inputDialog.show("", new ValueInputAction(world, step + 1, 0), 1, 3, true);
			Game.currentDialog = Game.inputDialog;
			return;
		}
		// Step 4 is the close row; value carries the number typed at step 1.
		if (step == 4) {
			Game.activeTask = new SendCloseTask(world, new Packet((byte) 94), (short) value);
			Game.closeAllMenus();
			return;
		}
		int n;
		try {
			n = Integer.parseInt(Game.inputDialog.textField.getString());
		} catch (NumberFormatException e) {
			return;
		}
		if (step == 3) {
			new ShortValueAction(n).perform();
			return;
		}
		// The number typed goes into every row, so each row acts on it.
		Vector rows = new Vector();
		rows.addElement(new GameCommand("+1", new ItemChoiceAction(world, n)));
		rows.addElement(new GameCommand("-1", new ItemChoiceDownAction(world, n)));
		rows.addElement(new GameCommand("Xong", new ShowResultAction(world, n, 0, (short) 0)));
		rows.addElement(new GameCommand("Đóng", new ValueInputAction(world, 4, n)));
		Game.menu.show(rows, 0);
	}
}
