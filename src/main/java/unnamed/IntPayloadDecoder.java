/*
 * Callback taking an int and an object, returning nothing.
 */
package unnamed;

public interface IntPayloadDecoder {
    void decode(int i, Object obj);
}
