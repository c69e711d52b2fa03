package unnamed;

// A command run by a menu entry, a dialog button or a task.
interface Action {
	/**
	 * Takes no arguments, so any state the command needs lives in the implementing object.
	 */
	void perform();
}
