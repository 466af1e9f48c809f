/*
 * Pairs an encode and a decode operation, each mapping a String to another String.
 */
package unnamed;

public interface StringConverter {

    String encode(String str);

    String decode(String str);
}
