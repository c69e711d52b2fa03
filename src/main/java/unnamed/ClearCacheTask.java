/*
 * Action that drops the game's shared cache by setting Game.cache to null.
 */
package unnamed;

final class ClearCacheTask implements Action {
   public final void perform() {
      Game.cache = null;
   }
}
