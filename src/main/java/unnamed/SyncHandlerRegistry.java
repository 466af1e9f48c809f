/*
 * Keeps sync listeners in three static maps keyed by data type: per-stream maps keyed by the
 * filter's name, a type map and a global map. registerHandler adds the handler's type filter to
 * the sync manager, then records the handler for each of its types, either globally or under its
 * stream name. findHandler searches the stream maps first, then the type map, then the global map.
 * The mode variants go straight to the global map when useGlobal is set. Because the maps are
 * static, every instance shares them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.utils.DebugTools;

import java.util.concurrent.ConcurrentHashMap;

public final class SyncHandlerRegistry {
    @NonNull
    public static final SyncHandlerRegistry INSTANCE = new SyncHandlerRegistry(0);

    @NonNull
    public static final ConcurrentHashMap<Integer, SyncListener<Object>> typeHandlers = new ConcurrentHashMap();

    @NonNull
    public static final ConcurrentHashMap<Integer, SyncListener<Object>> globalHandlers = new ConcurrentHashMap();

    @NonNull
    public static final ConcurrentHashMap<String, ConcurrentHashMap<Integer, SyncListener<Object>>> streamHandlers = new ConcurrentHashMap();

    public SyncHandlerRegistry() {
    }

    @Nullable
    public final SyncListener<Object> findHandler(int type) {
        // Iteration order over the streams is unspecified; the first stream map that holds the
        // type is returned.
        for (ConcurrentHashMap<Integer, SyncListener<Object>> it : streamHandlers.values()) {
            SyncListener<Object> obj = (it != null) ? it.get(type) : null;
            if (obj != null) {
                return obj;
            }
        }
        SyncListener<Object> handler = typeHandlers.get(type);
        return (handler != null) ? handler : globalHandlers.get(type);
    }

    @Nullable
    public final SyncListener<Object> findHandlerByMode(int type, boolean useGlobal) {
        return useGlobal ? globalHandlers.get(type) : findHandler(type);
    }

    @Nullable
    public final SyncListener<Object> findStreamHandler(@NonNull String streamId, int type, boolean useGlobal) {
        if (useGlobal) {
            return globalHandlers.get(type);
        }
        // An unknown stream id returns null without falling back to the type or global maps.
        ConcurrentHashMap<Integer, SyncListener<Object>> streamMap = streamHandlers.get(streamId);
        return streamMap != null ? streamMap.get(type) : null;
    }

    public final void registerHandler(@NonNull SyncListener<Object> handler, boolean useGlobal) {
        SyncDataHandler.TypeFilter typeFilter = handler.getTypeFilter();

        // A filter without a name is rejected before it reaches the sync manager, since the name
        // is the key of the stream map.
        if (TextUtils.isEmpty(typeFilter.getName())) {
            DebugTools.reportDebugError("streamId must not null");
            return;
        }

        SyncManager.getInstance().addTypeFilter(typeFilter);

        Iterable<Integer> typeList = typeFilter.getTypes();

        if (typeList != null) {
            for (Integer type : typeList) {
                if (useGlobal) {
                    // A later handler for the same type replaces the earlier one.
                    globalHandlers.put(type, handler);
                } else {
                    ConcurrentHashMap<Integer, SyncListener<Object>> streamMap = streamHandlers.get(typeFilter.getName());
                    // The stream's map is created on the first registration under that name.
                    if (streamMap == null) {
                        streamMap = new ConcurrentHashMap<>();
                        String name = typeFilter.getName();
                        streamHandlers.put(name, streamMap);
                    }
                    streamMap.put(type, handler);
                }
            }
        }
    }

    /**
     * INSTANCE is created through this constructor, which ignores its argument.
     */
    public SyncHandlerRegistry(int i) {
    }
}
