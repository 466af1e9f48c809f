/*
 * Joins three parent interfaces and adds readiness, URL, title and description accessors.
 */
package unnamed;

public interface WebResource extends PlaybackListener, NamedValue2, com.amap.api.mapcore.util.bw {
    public boolean isReady();

    public String getUrl();

    public String getTitle();

    public String getDescription();
}
