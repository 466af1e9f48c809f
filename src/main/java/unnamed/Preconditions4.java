/*
 * failWith always throws IllegalArgumentException with String.valueOf(error) as the message, so
 * null becomes "null".
 */
package unnamed;

public final class Preconditions4 {

    public static void failWith(Object error) {
        throw new IllegalArgumentException(String.valueOf(error));
    }
}
