package unnamed;

/**
 * What the gateway's anti-bot check tells the handler of a caught request (BxCaughtHandler): the check
 * started and ended, how long the user was held at a url, and whether to send the request again (retry's
 * arguments: the retry flag, then the cookie to send with it).
 */
public interface BxListener {
    void onStart();

    void onEnd();

    void onReport(String url, long sleepTime);

    void retry(Object... args);
}
