/*
 * Keeps a list of SkinSupport listeners without duplicates, guarded by the list's own monitor.
 * Readers get a snapshot copy, so later adds or removes do not touch a list being iterated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final ArrayList<SkinSupport> listeners = new ArrayList<SkinSupport>(16);

    public List<SkinSupport> getListeners() {
        synchronized (listeners) {
            return new ArrayList<SkinSupport>(listeners);
        }
    }

    /**
     * Null and already-present listeners are ignored; contains compares with equals.
     */
    public void addListener(SkinSupport skinSupport) {
        if (skinSupport != null) {
            synchronized (listeners) {
                if (!listeners.contains(skinSupport)) {
                    listeners.add(skinSupport);
                }
            }
        }
    }

    public void removeListener(SkinSupport skinSupport) {
        if (skinSupport != null) {
            synchronized (listeners) {
                listeners.remove(skinSupport);
            }
        }
    }
}
