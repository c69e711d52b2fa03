package unnamed;

// The chat tabs' left soft key: asks for the words, and on OK the tabs send them (MainScreen.say).
final class ChatLineAction implements Action {
	private final MainScreen tabs;
	// true for the input's OK: the words are typed
	private final boolean typed;

	ChatLineAction(MainScreen tabs, boolean typed) {
		this.tabs = tabs;
		this.typed = typed;
	}

	public final void perform() {
		if (typed) {
			tabs.say(Game.inputDialog.textField.getString());
		} else {
			// The OK button gets a second action with typed set, and that one sends the text; this
			// call only opens the input.
			Game.inputDialog.show("", new ChatLineAction(tabs, true), 0, 60, true);
			Game.currentDialog = Game.inputDialog;
		}
	}
}
