/*
 * Always throws IllegalArgumentException whose message is prefix, then value, then a period, so
 * prefix "count " and 3 give "count 3.".
 */
package unnamed;

public final class ArgumentChecks2 {
    public static void failWith(String prefix, int value) {
        StringBuilder message = new StringBuilder(prefix)
                .append(value)
                .append('.');
        throw new IllegalArgumentException(message.toString());
    }

}
