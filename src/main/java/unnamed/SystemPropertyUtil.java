/*
 * Clears a system property and swallows any Throwable it raises; clearPropertyOrEmpty returns an
 * empty string either way, and clearProperty ignores value.
 */
package unnamed;

public class SystemPropertyUtil {
    public static String clearPropertyOrEmpty(String propName) {
        try {
            System.clearProperty(propName);
            return "";
        } catch (Throwable e) {
            return "";
        }
    }
    public static void clearProperty(String propName, String value) {
        try {
            System.clearProperty(propName);
        } catch (Throwable e) {
        }
    }
}
