/*
 * Closes the shop held by the ShopManager singleton when performed.
 */
package unnamed;

final class ResearchAction implements Action {
  public final void perform() {
    ShopManager.getInstance().close();
  }
}
