package unnamed;

/**
 * The base of the media controls an app hands the IM SDK: a listener the SDK takes through
 * WKManager.registerListener (MediaControl adds the speaker and camera switches).
 */
public interface MediaControlBase extends WKListener {
}
