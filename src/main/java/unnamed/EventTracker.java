/*
 * Declares five tracking calls, each keyed by category and action: string properties alone, with
 * one double value, with an extra map of double properties, as two string lists, or with an int
 * value and a description.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public interface EventTracker {
    void trackEvent(String category, String action, HashMap<String, String> properties);

    void trackValue(String category, String action, double value, HashMap<String, String> properties);

    void trackWithNumbers(String category, String action, HashMap<String, String> properties, HashMap<String, Double> numericalProperties);

    void trackLists(String category, String action, ArrayList<String> arrayListKeys, ArrayList<String> arrayListValues);

    void trackIntEvent(String category, String action, int value, String eventDesc, HashMap<String, String> properties);

}
