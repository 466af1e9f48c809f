/*
 * Handles status strings and exposes a readiness flag through isReady.
 */
package unnamed;

public interface StatusHandler {
    boolean isReady();
    void handle(String status);
}
