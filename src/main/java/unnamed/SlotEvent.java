package unnamed;

// A unit the server puts on the map for a map function (kind -34 is the zone keeper, its name ends with the zone).
public final class SlotEvent extends Mob {
}
