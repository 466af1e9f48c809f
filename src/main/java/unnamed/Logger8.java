/*
 * Logging sink with five levels; warn, error and fatal also take a Throwable.
 */
package unnamed;

public interface Logger8 {
    void warn(String message, Throwable throwable);

    void debug(String message);

    void info(String message);

    void error(String message, Throwable throwable);

    void fatal(String message, Throwable throwable);
}
