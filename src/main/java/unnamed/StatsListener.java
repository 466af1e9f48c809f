/*
 * Callbacks for a frame count, a name-to-integer stats map, and an enabled flag.
 */
package unnamed;

import java.util.HashMap;

public interface StatsListener {

    public abstract void onCount(int numFrames);

    public abstract void onReport(HashMap<String, Integer> mStats);

    public abstract void onEnabled(boolean enabled);
}
