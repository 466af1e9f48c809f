/*
 * Joins a, the decimal form of b, and c, so concat("id", 5, "!") gives "id5!".
 */
package unnamed;

public final class StringConcatenator {

    public static String concat(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

}
