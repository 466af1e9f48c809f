/*
 * Receives an event id together with a string-to-string tracking map.
 */
package unnamed;

import java.util.HashMap;

public interface EventCallback3 {
    void onEvent(String eventId, HashMap<String, String> tracker);
}
