/*
 * Groups pictures by location label. One SmartAlbumLocationGroupModel is created for each preset
 * label, in input order. Pictures returned by queryByLocations, capped at maxResults, are appended
 * to the group whose label equals their location, and the group list is returned. A label with no
 * matching pictures still yields an empty group.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class LocationGroupSearchTask extends LocationSearchTask {

    public LocationGroupSearchTask(String payload, CountDownLatch countDownLatch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> callback) {
        super(payload, countDownLatch, callback);
    }

    @Override
    public List<SmartAlbumLocationGroupModel> searchLocations(
            @NonNull
            PictureDataSource dataSource, @NonNull List<String> presetLabels) {
        List<SmartAlbumLocationGroupModel> modelList = new ArrayList<>();

        // The pictures at the given locations, of the location flag's media type.
        List<SmartAlbumPictureModel> resultList = dataSource.queryByLocations(presetLabels, maxResults);

        // The map gives lookup by label while modelList keeps label order. A duplicate label
        // builds two models, but the map keeps only the later one, so only that model receives
        // pictures.
        Map<String, SmartAlbumLocationGroupModel> modelMap = new HashMap<>();
        for (String label : presetLabels) {
            SmartAlbumLocationGroupModel model = new SmartAlbumLocationGroupModel(label);
            modelMap.put(label, model);
            modelList.add(model);
        }

        // Null entries, and pictures whose location matches no preset label, are skipped.
        for (SmartAlbumPictureModel data : resultList) {
            if (null == data) {
                continue;
            }
            SmartAlbumLocationGroupModel model = modelMap.get(data.getLocation());
            if (null == model) {
                continue;
            }
            model.getPictureModelList().add(data);
        }
        // Logs the number of pictures fetched, including skipped ones, not the number of groups.
        AlbumTraceUtils.traceLog("LabelSearchTaskV2", true, "LabelSearchTaskV2:assembleGroups=", resultList.size());
        return modelList;
    }
}
