/*
 * Supplies a URL and a numeric app id to its callers.
 */
package unnamed;

public interface AppInfoProvider {
    String getUrl();

    long getAppId();

}
