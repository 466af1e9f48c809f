/*
 * Throws an IllegalArgumentException whose message is the expected text, then the actual value,
 * then the delimiter as a character.
 */
package unnamed;

public final class ArgumentChecks3 {

	public static void throwIllegalArgument(String expected, Object actual, int delimiter) {
		String message = new StringBuilder(expected)
				.append(actual)
				.append((char)delimiter)
				.toString();
		throw new IllegalArgumentException(message);
	}

}
