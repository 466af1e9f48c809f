/*
 * Joins a string and a long's decimal text, e.g. appendLong("id=", 42) gives "id=42".
 */
package unnamed;

public final class StringAppendUtil3 {
	public static String appendLong(String str, long value) {
		return new StringBuilder(str).append(value).toString();
	}
}
