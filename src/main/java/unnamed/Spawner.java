package unnamed;

import java.util.Hashtable;

// The spawn records (ItemRecord) of the map's monsters by spawner key; a monster that is not
// spawned yet is loaded again from its record.
public final class Spawner {

	public final Hashtable records = new Hashtable();

	public void respawn(int id) {
		// Keys are Integer objects, since a Hashtable cannot hold an int.
		ItemRecord record = (ItemRecord) this.records.get(new Integer(id));
		if (record == null) {
			return;
		}
		// Every matching monster on the map reloads, not only the first one.
		for (int i = 0; i < Game.world.actors.size(); i++) {
			Object actor = Game.world.actors.elementAt(i);
			if (actor instanceof Monster && ((Monster) actor).id == id) {
				((Monster) actor).loadFrom(record);
			}
		}
	}
}
