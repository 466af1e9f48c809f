package unnamed;

/**
 * Logging interface taking a tag and a message.
 */
public interface Logger7 {
    /**
     * Every level takes the tag first, then the message.
     */
    void verbose(String tag, String msg);
    void d(String tag, String msg);
    void e(String tag, String msg);
    void i(String tag, String msg);
    void w(String tag, String msg);
}
