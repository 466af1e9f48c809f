/*
 * Exposes an integer state and accepts an EncoderContext2 as its listener.
 */
package unnamed;

public interface StatusProvider {
    int getState();

    void setListener(EncoderContext2 encoderContext2);
}
