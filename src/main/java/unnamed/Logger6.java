package unnamed;

/**
 * Logging contract with debug, info, warn and error levels, each taking a tag and a message, plus
 * a variant that also takes a Throwable.
 */
public interface Logger6 {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void logThrowable(String tag, String msg, Throwable th);
}
