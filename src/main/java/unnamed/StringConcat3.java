/*
 * Appends three strings to the given StringBuilder and returns its entire contents.
 */
package unnamed;

public final class StringConcat3 {

	public static String concatStrings(StringBuilder receiver, String str1, String str2, String str3) {
		return  receiver.append(str1).append(str2).append(str3).toString();
	}
}
