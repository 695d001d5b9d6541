/*
 * Wraps a single string for the current price system, stored and returned as given with no
 * validation.
 */
package owon.sdk.entity;

public class CurrentPriceSystemBean extends BaseBean {
  private String currentPriceSystem;

  public String getCurrentPriceSystem() {
    return currentPriceSystem;
  }

  public void setCurrentPriceSystem(String currentPriceSystem) {
    this.currentPriceSystem = currentPriceSystem;
  }
}
