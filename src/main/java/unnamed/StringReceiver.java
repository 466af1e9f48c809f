/*
 * Callback that receives a single string value.
 */
package unnamed;

public interface StringReceiver {
    void onReceive(String value);
}
