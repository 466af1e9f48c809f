/*
 * A callback pair: onMessage delivers a text message and onFinished signals completion.
 */
package unnamed;

public interface ProgressCallback3 {
    void onFinished();

    void onMessage(String message);
}
