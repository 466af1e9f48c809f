package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The sync stream listeners that also name the ids they handle (IdSetProvider): SyncService2
 * registers each when its stream listener is added and unregisters it when removed.
 */
public final class IdSetRegistry {
    public static final IdSetRegistry INSTANCE = new IdSetRegistry();

    private final Set<IdSetProvider> providers = new CopyOnWriteArraySet<>();

    private IdSetRegistry() {
    }

    public void register(IdSetProvider provider) {
        providers.add(provider);
    }

    public void unregister(IdSetProvider provider) {
        providers.remove(provider);
    }
}
