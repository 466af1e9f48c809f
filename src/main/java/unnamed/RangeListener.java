/*
 * Callback pair that receives an int value when something starts and when it stops.
 */
package unnamed;

public interface RangeListener {
    void onStart(int value);

    void onStop(int value);
}
