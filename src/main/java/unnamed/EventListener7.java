/*
 * Callback that receives a boolean status together with a text label per event.
 */
package unnamed;

public interface EventListener7 {

    void onEvent(boolean status, String label);
}
