/*
 * Asks the shared data source to query one group, then rebuilds a category-to-album map from the
 * result. A finished query, whether it succeeded or failed, triggers the completion callback.
 * After that, getData gives a snapshot of the map. Callers call reload and read the data once the
 * callback fires.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the albums of one smart album group (people, places, things) from the album's data
 * source, keyed by their category in the source's order, and tells the callback when done.
 */
public class AlbumLoader {

    public static final String TAG = "AlbumLoader";

    public final SmartAlbumGroup group;
    public final int albumMode;
    public final CompletionCallback callback;

    /**
     * A LinkedHashMap keeps the source's order. If two models share a category, the later model
     * replaces the earlier one's value, but the entry stays in the first model's position.
     */
    private final Map<SmartAlbumCategory, BaseAlbumGroupModel> data = new LinkedHashMap<>();

    public AlbumLoader(SmartAlbumGroup group, int albumMode, CompletionCallback callback) {
        this.group = group;
        this.albumMode = albumMode;
        this.callback = callback;
    }

    public void reload() {
        // albumMode is passed as the query's locationFlag.
        SmartAlbumDataApiCompat.getInstance().getDataSource().queryGroup(group, albumMode,
                new AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>>() {
                    @Override
                    public void onSuccess(List<BaseAlbumGroupModel> groups) {
                        // The old entries are dropped only when new results arrive. A null list
                        // therefore leaves the map empty, and null models are skipped.
                        data.clear();
                        if (groups != null) {
                            for (BaseAlbumGroupModel model : groups) {
                                if (model != null) {
                                    data.put(model.toSmartAlbumCategory(), model);
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failure is only logged. The previous load's entries stay in place, so
                        // getData keeps returning them.
                        AlbumTraceUtils.traceLog(TAG, true, "reload fail, group=", group, ", code=", code, ", reason=", reason);
                    }

                    @Override
                    public void onFinish() {
                        // The callback fires from onFinish, so it also runs after a failure. A
                        // null callback is allowed.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /** A copy of the loaded albums. */
    public Map<SmartAlbumCategory, BaseAlbumGroupModel> getData() {
        // A copy is returned so that callers cannot change the loader's map, and a later reload
        // does not change a map that was already handed out.
        return new LinkedHashMap<>(data);
    }
}
