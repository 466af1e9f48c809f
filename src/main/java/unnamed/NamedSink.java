/*
 * Pairs a name with an emit call taking a code, two ints and a message.
 */
package unnamed;

public interface NamedSink {
    String getName();

    void emit(int code, int first, int second, String message);
}
