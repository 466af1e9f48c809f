/*
 * Player hooks: a deprecated mute switch and a step that maps one URL string to another.
 */
package unnamed;

public interface PlayerCallback2 {
    @Deprecated
    void setMuted(boolean mutted);
    String resolveUrl(String url);
}
