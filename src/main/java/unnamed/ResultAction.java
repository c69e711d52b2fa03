package unnamed;

final class ResultAction implements Action {
	private Inventory state;

	ResultAction(Inventory state) {
		this.state = state;
	}

	/**
	 * Outside edit mode, this closes the inventory and returns to the parent screen. Inside edit
	 * mode, it leaves editing, restores the cursor and refocuses by mode.
	 */
	public final void perform() {
		if (!state.showingInfo) {
			state.close();
			state.parentScreen.show();
			return;
		}
		state.showingInfo = false;
		this.state.cursor = this.state.savedCursor;
		this.state.scroller.reset();
		this.state.lines = new String[] { "" };
		if (this.state.mode == 5) {
			((Screen) this.state).focus = this.state.slotPanel;
			return;
		}
		if (this.state.mode == 6) {
			((Screen) this.state).focus = this.state.resultPanel;
			return;
		}
	}
}
