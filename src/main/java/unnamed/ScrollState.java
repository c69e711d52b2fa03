package unnamed;

// What ScrollController.updateScroll saw this frame: the item under a tap or hold, whether it was picked, and a drag.
public final class ScrollState {
	public int selectedIndex;
	public boolean picked;
	public boolean dragging;
}
