/*
 * Declares the queries a smart album backend answers: face groups, recommended and per-category
 * groups, paged picture details, and keyword search. Results never come back as return values;
 * every query takes a QueryCallback instead. The locationFlag argument that most queries take is
 * handed through from the caller (AlbumLoader passes its album mode as this flag). The two remove
 * calls return nothing and take no callback.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;

import java.util.List;
import java.util.Set;

/**
 * The smart album's data source: the on-device index (SmartAlbumDataApi) or the system gallery's
 * (HonorSmartAlbumDataApi). The members are the ones SmartAlbumDataApi overrides. Each query
 * answers through its callback: onSuccess or onException, then onFinish.
 */
public interface AlbumDataSource {

    /**
     * onFinish has an empty default, so a caller only overrides it when it needs one signal after
     * either outcome.
     */
    interface QueryCallback<T> {
        void onSuccess(T data);

        void onException(String code, String reason);

        default void onFinish() {
        }
    }

    int getDataSourceType();

    boolean isRemoteSource();

    boolean isAvailable();

    void onDestroy();

    void queryFaceGroups(int locationFlag, QueryCallback<List<SmartAlbumFaceGroupModel>> callback);

    void searchFaceGroups(int locationFlag, List<String> groupIdList, QueryCallback<List<SmartAlbumFaceGroupModel>> callback);

    void queryFaceGroupIds(QueryCallback<Set<String>> callback);

    void queryCameraFaceGroup(QueryCallback<SmartAlbumFaceGroupModel> callback);

    void queryRecommendGroups(int locationFlag, QueryCallback<List<BaseAlbumGroupModel>> callback);

    void queryGroup(SmartAlbumGroup category, int locationFlag, QueryCallback<List<BaseAlbumGroupModel>> callback);

    /**
     * A page of one group's pictures, bounded by the picture ids fromPid and toPid and capped at
     * pageSize.
     */
    void queryDetail(BaseAlbumGroupModel groupModel, int locationFlag, long fromPid, long toPid, int pageSize,
                     QueryCallback<List<SmartAlbumPictureModel>> callback);

    void search(String word, int locationFlag, QueryCallback<List<BaseAlbumGroupModel>> callback);

    void searchInGroups(String word, int locationFlag, List<SmartAlbumGroup> categories,
                        QueryCallback<List<BaseAlbumGroupModel>> callback);

    /**
     * Fire-and-forget: no callback reports whether the removal happened.
     */
    void removeGroupCover(BaseAlbumGroupModel groupModel);

    void removePictureModel(SmartAlbumPictureModel picModel);
}
