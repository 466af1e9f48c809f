package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's simulcast description helper (no registry serves
 * the engine): finds a description's first video track. The simulcast presentations the engine
 * would send the server are its own format; the stand-in sends none.
 */
public class SimulcastConfigHelper {
    /** The track id of the first video section's msid line ("" when there is none). */
    public String getFirstVideoTrackIdFromSessionDescription(String type, String sdp) {
        if (sdp == null) {
            return "";
        }
        boolean inVideo = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                inVideo = line.startsWith("m=video");
            } else if (inVideo && line.startsWith("a=msid:")) {
                String[] parts = line.substring("a=msid:".length()).trim().split(" ");
                return parts.length > 1 ? parts[1] : "";
            }
        }
        return "";
    }

    /** The simulcast streams of a published track, as the server takes them ("" without simulcast). */
    public String simulcastStream2String(String trackId) {
        return "";
    }

    /** The simulcast subscription the client asks for ("" without simulcast). */
    public String simulcastSubscription2String() {
        return "";
    }
}
