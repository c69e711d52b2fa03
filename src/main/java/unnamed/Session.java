package unnamed;

import java.util.Vector;

// The play session: its phase (mode by level) and its queue of pending steps.
final class Session {
	int phase;
	Vector queue = new Vector();
}
