package unnamed;

public final class GameState {
}
