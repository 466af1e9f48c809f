/*
 * Maps two strings to one string; each implementation decides how to combine them.
 */
package unnamed;

public interface TwoStringMapper {

    String combine(String str1, String str2);
}
