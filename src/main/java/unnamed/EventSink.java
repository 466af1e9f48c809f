/*
 * Single-method sink that takes three strings for each event sent.
 */
package unnamed;

public interface EventSink {
    public void send(String first, String second, String third);
}
