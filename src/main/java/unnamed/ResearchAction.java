package unnamed;

final class ResearchAction implements Action {
  public final void run() {
    ShopManager.getInstance().close();
  }
}
