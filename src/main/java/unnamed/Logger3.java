/*
 * Static info, error and warn logging entry points whose bodies are empty, so calls have no
 * effect.
 */
package unnamed;

public class Logger3 {

    public static void info(String tag, String format) {
    }

    public static void error(String tag, String msg, Exception e) {
    }

    public static void warn(String tag, String message) {
    }
}
