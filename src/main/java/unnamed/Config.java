package unnamed;

// Static settings and flags of the game and the bot; an instance is the in-game screen and
// world (Game.world).
public class Config extends Screen {
}
