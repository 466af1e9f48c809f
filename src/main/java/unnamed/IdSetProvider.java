/*
 * A SyncCallback that also exposes a set of integer ids.
 */
package unnamed;

import java.util.Set;

public interface IdSetProvider extends SyncCallback {

    public Set<Integer> getIds();
}
