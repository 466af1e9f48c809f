/*
 * A process-wide set of Proxible instances with weak keys, so registering an item does not keep it
 * alive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every live Proxible of the process (held weakly, so a disposed and dropped one goes away).
 */
public final class ProxibleRegistry {
    public static final Companion Companion = new Companion();
    public static final ProxibleRegistry INSTANCE = new ProxibleRegistry();

    /**
     * The Boolean values are only markers. The synchronized wrapper guards single calls; iterating
     * needs the map's own lock, as getItems takes.
     */
    public final Map<Proxible, Boolean> items = Collections.synchronizedMap(new WeakHashMap<Proxible, Boolean>());

    public void register(Proxible item) {
        if (item != null) {
            // Registering an item again only overwrites its marker, and a null item is ignored.
            items.put(item, Boolean.TRUE);
        }
    }

    public List<Proxible> getItems() {
        synchronized (items) {
            // The copy is made under the map's lock, so callers get a snapshot that later
            // registrations or collected keys do not change.
            return new ArrayList<>(items.keySet());
        }
    }

    public static final class Companion {
        /**
         * Returns the same singleton as INSTANCE.
         */
        public ProxibleRegistry getInstance() {
            return INSTANCE;
        }
    }
}
