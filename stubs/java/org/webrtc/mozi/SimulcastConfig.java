package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native WebRTC (mozi) engine's simulcast config (no registry serves it): off,
 * with empty camera and screen bitrate tables, until the engine's config turns it on.
 */
public class SimulcastConfig {
    public boolean simulcastEnabled;
    public final List<SimulcastLayerConfig> cameraBitrateTable = new ArrayList<>();
    public final List<SimulcastLayerConfig> screenBitrateTable = new ArrayList<>();

    /** The lowest simulcast protocol version the engine takes; the stand-in takes none. */
    public long getLowestValidVersion() {
        return Long.MAX_VALUE;
    }

    public boolean isSimulcastEnabled() {
        return simulcastEnabled;
    }

    public List<SimulcastLayerConfig> getCameraBitrateTable() {
        return cameraBitrateTable;
    }

    public List<SimulcastLayerConfig> getScreenBitrateTable() {
        return screenBitrateTable;
    }

    /** Turns simulcast off when the source is smaller than the table's largest layer. */
    public void verifySourcewResolution(int width, int height, boolean isScreenCast) {
        List<SimulcastLayerConfig> table = isScreenCast ? screenBitrateTable : cameraBitrateTable;
        for (SimulcastLayerConfig layer : table) {
            if (layer.getEnable() && (layer.getWidth() > Math.max(width, height)
                    || layer.getHeight() > Math.max(width, height))) {
                simulcastEnabled = false;
                return;
            }
        }
    }

    /** Turns simulcast off when the encoder cannot do it. */
    public void verifyVideoEncoderCapacity(boolean joined, boolean encoderSupportsSimulcast) {
        if (!encoderSupportsSimulcast) {
            simulcastEnabled = false;
        }
    }
}
