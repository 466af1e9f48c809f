/*
 * Callback receiving an int index paired with a String value.
 */
package unnamed;

public interface IndexedStringCallback {
    void onValue(int index, String value);
}
