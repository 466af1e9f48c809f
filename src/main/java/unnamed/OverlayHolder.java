/*
 * Mutable holder pairing an OverlayListener with an fc value; both fields start null.
 */
package unnamed;

import com.amap.api.mapcore.util.fc;

public class OverlayHolder {
    public OverlayListener listener;
    public fc cache;

    public OverlayHolder() {
    }

    public OverlayHolder(int i) {
    }
}
