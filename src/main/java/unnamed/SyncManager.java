package unnamed;

import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.idl.sync.models.SyncContextModel;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The IM SDK's sync manager: the listeners WKManager registers (sync data listeners, media
 * controls), the type filters of the registered sync handlers, and the sync context the
 * connection sends as its payload (AuthExtension.getPayload): the v2 context when sync v2 is
 * enabled (the version AuthExtension announces), else the v1 context.
 */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private final Set<SyncDataListener> syncDataListeners = new CopyOnWriteArraySet<>();
    private final Set<MediaControl> mediaControls = new CopyOnWriteArraySet<>();
    private final Set<SyncDataHandler.TypeFilter> typeFilters = new CopyOnWriteArraySet<>();

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void addSyncDataListener(SyncDataListener listener) {
        if (listener != null) {
            syncDataListeners.add(listener);
        }
    }

    public void removeSyncDataListener(SyncDataListener listener) {
        syncDataListeners.remove(listener);
    }

    public void addMediaControl(MediaControl control) {
        if (control != null) {
            mediaControls.add(control);
        }
    }

    public void removeMediaControl(MediaControl control) {
        mediaControls.remove(control);
    }

    public void addTypeFilter(SyncDataHandler.TypeFilter filter) {
        if (filter != null) {
            typeFilters.add(filter);
        }
    }

    public void removeTypeFilter(SyncDataHandler.TypeFilter filter) {
        typeFilters.remove(filter);
    }

    /**
     * Sync runs for a signed-in account only.
     */
    public boolean isEnabled() {
        return AuthManager.getInstance().isLoggedIn();
    }

    /**
     * The serialized sync context, or null when it cannot be serialized.
     */
    public byte[] getPayloadBytes() {
        if (!AuthGrayUtils.isSyncV2Enabled()) {
            return SyncUtils.getSyncV1RawContext();
        }
        SyncContextModel context = SyncUtils.fetchSyncV2Context();
        try {
            return Utils.getDefaultLogger().serialize(context, false);
        } catch (Exception e) {
            return null;
        }
    }
}
