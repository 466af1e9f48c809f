/*
 * Logging sink with a plain message call and an error call that also carries the Throwable.
 */
package unnamed;

public interface Logger5 {

    void log(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
