/*
 * Declares five ways to log an analytics event under a tag: plain, with one numeric value, with
 * named numeric measures, with lists of keys and values, or with a byte and a string value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public interface AnalyticsLogger2 {

    void logEvent(String tag, String event, HashMap<String, String> menu);

    void logValue(String tag, String event, double value, HashMap<String, String> menu);

    void logMeasures(String tag, String event, HashMap<String, String> menu, HashMap<String, Double> value);

    void logLists(String tag, String event, ArrayList<String> keys, ArrayList<String> values);

    void logTyped(String tag, String event, byte extra, String value, HashMap<String, String> menu);
}
