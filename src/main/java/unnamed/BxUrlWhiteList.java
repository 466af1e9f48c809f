package unnamed;

/**
 * Tells the URLs the request guard watches (BxUrlWhiteListProvider holds the one the host sets;
 * BxCallbackWrapper asks it once per URL and caches the answer).
 */
public interface BxUrlWhiteList {
    boolean isBxUrl(String url);
}
