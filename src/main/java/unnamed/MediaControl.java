/*
 * Extends MediaControlBase with speaker and camera on/off switches.
 */
package unnamed;

public interface MediaControl extends MediaControlBase {
    void setSpeakerOn(boolean opUnmute);
    void setCameraOn(boolean opUnmute);
}
