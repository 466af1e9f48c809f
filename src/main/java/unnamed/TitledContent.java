/*
 * Accessors for a titled item's subtitle, URL, timestamp and content.
 */
package unnamed;

public interface TitledContent {
    @Deprecated
    String getTitle();
    String getSubtitle();
    String getUrl();
    long getTimestamp();
    String getContent();
}
