/*
 * Loads and caches the albums of one album mode, keyed by group and then by category. Each
 * ready-callback setter sends a query to the shared data source. A successful answer replaces that
 * group's map as a whole, and the caller's callback runs from onFinish. The cache is read and
 * written only under the manager's own lock.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The smart album home's data: the people, places and things albums of one album mode. Setting a
 * group's ready callback (re)loads that group from the data source; the callback runs once its
 * albums are in (on the main thread, where the source answers).
 */
public class SmartAlbumDataManager {

    public static final String TAG = "SmartAlbumDataManager";

    public interface FigureReadyCallback {
        void onFigureReady();
    }

    public interface LocationReadyCallback {
        void onLocationReady();
    }

    public interface ThingReadyCallback {
        void onThingReady();
    }

    public final int albumMode;

    /**
     * Once stored, a value is never changed, only replaced, so getGroups needs the lock only while
     * it copies.
     */
    private final Map<SmartAlbumGroup, Map<SmartAlbumCategory, BaseAlbumGroupModel>> groups =
            new EnumMap<>(SmartAlbumGroup.class);

    public SmartAlbumDataManager(int albumMode) {
        this.albumMode = albumMode;
    }

    public AlbumDataSource getDataSource() {
        return SmartAlbumDataApiCompat.getInstance().getDataSource();
    }

    public void setFigureReadyCallback(FigureReadyCallback callback) {
        // A null callback still reloads the group; only the notification is left out.
        load(SmartAlbumGroup.FIGURE, callback == null ? null : callback::onFigureReady);
    }

    public void setLocationReadyCallback(LocationReadyCallback callback) {
        load(SmartAlbumGroup.LOCATION, callback == null ? null : callback::onLocationReady);
    }

    public void setThingReadyCallback(ThingReadyCallback callback) {
        load(SmartAlbumGroup.THING, callback == null ? null : callback::onThingReady);
    }

    /** The group's albums keyed by category, in the source's order; null before it is loaded. */
    public synchronized Map<SmartAlbumCategory, BaseAlbumGroupModel> getGroups(SmartAlbumGroup group) {
        Map<SmartAlbumCategory, BaseAlbumGroupModel> loaded = groups.get(group);
        // Hands out a copy, so callers cannot change the cache. After a successful load with null
        // data the copy is empty, not null.
        return loaded == null ? null : new LinkedHashMap<>(loaded);
    }

    private void load(SmartAlbumGroup group, Runnable ready) {
        // Every call sends a new query. When two queries overlap, the map kept is the one from
        // whichever succeeds last.
        getDataSource().queryGroup(group, albumMode, new AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>>() {
            @Override
            public void onSuccess(List<BaseAlbumGroupModel> data) {
                Map<SmartAlbumCategory, BaseAlbumGroupModel> map = new LinkedHashMap<>();
                if (data != null) {
                    for (BaseAlbumGroupModel model : data) {
                        if (model != null) {
                            // Null models are dropped. Two models of the same category leave the
                            // later model in the first one's position.
                            map.put(model.toSmartAlbumCategory(), model);
                        }
                    }
                }
                synchronized (SmartAlbumDataManager.this) {
                    groups.put(group, map);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // A failure only logs, so the group keeps its previous map, or stays null if it
                // was never loaded.
                AlbumTraceUtils.traceLog(TAG, true, "load fail, group=", group, ", code=", code, ", reason=", reason);
            }

            @Override
            public void onFinish() {
                // Runs from onFinish rather than onSuccess, so the group may still be null here if
                // no load has succeeded.
                if (ready != null) {
                    ready.run();
                }
            }
        });
    }
}
