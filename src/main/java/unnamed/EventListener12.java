/*
 * Callback interface that receives an event name along with an array of string parameters.
 */
package unnamed;

public interface EventListener12 {
    void onEvent(String eventName, String[] params);
}
