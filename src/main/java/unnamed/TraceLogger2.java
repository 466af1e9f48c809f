package unnamed;

/**
 * Logging sink whose info, warn and error calls each take level, tag and message.
 */
public interface TraceLogger2 {
    void info(String level, String tag, String message);

    void warn(String level, String tag, String message);

    void error(String level, String tag, String message);
}
