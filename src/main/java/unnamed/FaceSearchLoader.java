/*
 * Loads the pictures that match a face-group search in pages and keeps them as one deduplicated
 * list for a picker. searchFaces sends the query, resets paging and keeps only the first returned
 * group. queryDetails then fetches one page, and appendPictureModels converts its models to items
 * before mergeItems folds them into allImageItemMap and rebuilds imageItems. loadMore requests
 * further pages with the same group and query id. Every callback drops its result when queryUuid
 * has changed since the call, so only the latest search updates the shared state.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.ai.util.UUIDUtil;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 人脸检索加载
 */
public class FaceSearchLoader extends SmartAlbumBaseAlbumModel {
    public static final String LOG_TAG = "FaceSearchLoader";

    public static final int PAGE_SIZE = 200;              //每页加载图片数量

    /**
     * Selects the paging key: 0 pages by the time and pid of the previous page's last model, 1 by
     * a running count of models received; the constructor always sets 1.
     */
    public final int pageOffsetType; //0:使用时间、pid作为offset；1：使用自然index作为offset

    public final int queryType;

    /**
     * Receives each converted page through notifyResult before that page is merged.
     */
    public final ResultNotifier listAdapter;  //对应数据变化的接收器
    public final BaseAlbumModel.AlbumListener callback;
    public final AlbumDataSource dataApi;  //数据源接口
    public SmartAlbumFaceGroupModel faceGroup;     //查询的分组

    public final BaseRepository itemProcessor;

    /**
     * Keyed by content path. LinkedHashMap keeps first-insertion order, and a put on a key already
     * present keeps its position, so imageItems lists items in the order each path was first seen.
     */
    public final HashMap<String, ImageItem> allImageItemMap = new LinkedHashMap<>();
    /**
     * Rebuilt from the map's values on every non-null merge; getItems returns this list itself.
     */
    public final List<ImageItem> imageItems = new ArrayList<>();

    /**
     * Callbacks compare the id they captured with this one to discard results from older searches.
     */
    public String queryUuid;  //最后一次查询的uuid

    /**
     * In mode 0 timeOffset and pidOffset are taken from the last model of each page; in mode 1
     * indexOffset counts models received.
     */
    public long timeOffset = Long.MAX_VALUE;
    public long pidOffset = Long.MAX_VALUE;
    public long indexOffset = 0;

    public boolean loading = false;  //表示是否在加载中
    public boolean hasMore = true; //表示是否还有更多。

    /**
     * Group count from the first search result; loadMore stops once the map holds this many paths.
     */
    public int resultCount=0;

    /**
     * Paging mode is fixed to 1 here, and itemProcessor wraps the selection view model obtained
     * from the superclass at construction time.
     */
    public FaceSearchLoader(int queryType,BaseAlbumModel.AlbumListener callback) {

        this.queryType = queryType;
        itemProcessor = new BaseRepository(getSelectedItemViewModel());
        this.callback = callback;
        this.dataApi = SmartAlbumDataApiCompat.getInstance().getDataSource();
        this.pageOffsetType = 1;
        listAdapter = new ResultNotifier(callback);
    }

    /**
     * 使用来明唯一标识一次查询
     */
    public static String getUuid(FaceSearchLoader faceSearchLoader) {
        return faceSearchLoader.queryUuid;
    }

    /**
     * Static helpers that read or assign one field of the given loader; the setters return the
     * assigned value.
     */
    public static int resultCountOf(FaceSearchLoader faceSearchLoader) {
        return  faceSearchLoader.resultCount;
    }

    public static int setResultCount(FaceSearchLoader faceSearchLoader, int count) {
        return  faceSearchLoader.resultCount=count;
    }

    public static SmartAlbumFaceGroupModel setFaceGroup(FaceSearchLoader loader, SmartAlbumFaceGroupModel g) {
        return loader.faceGroup = g;
    }

    /**
     * Runs queryDetails for the given group and id, so the id must equal queryUuid or the page is
     * dropped when it arrives.
     */
    public static void loadFaces(FaceSearchLoader faceSearchLoader, SmartAlbumFaceGroupModel results
            , String uuid) {
        faceSearchLoader.queryDetails(results,uuid);
    }

    public static void clearItemsFor(FaceSearchLoader loader) {
        loader.clearItems();
    }

    public static boolean setHasMore(FaceSearchLoader loader, boolean more) {
        return loader.hasMore = more;
    }

    public static void appendPictureModelsOf(FaceSearchLoader loader, List<SmartAlbumPictureModel> modelList) {
        loader.appendPictureModels(modelList);
    }

    public static boolean setLoading(FaceSearchLoader loader, boolean l) {
        return loader.loading = l;
    }

    /**
     * Passes an empty list to mergeItems, which rebuilds imageItems from whatever the map still
     * holds and notifies the callback; the map itself is not emptied, which resetItems does.
     */
    public final void clearItems() {
        mergeItems(new ArrayList<>());
    }

    //如果结果是空的。清空目前已有的数据。并且重置Item状态
    public final void resetItems() {
        // Clearing the map first makes the following merge rebuild imageItems as an empty list.
        allImageItemMap.clear();
        mergeItems(new ArrayList<>());
    }

    //把Items与数据回调中的数据进行合并。并使用对应的Item
    public final void mergeItems(List<ImageItem> items) {
        // A null list skips the merge but still notifies the callback.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ImageItem item = items.get(i);
                String key = item.getContentPath();
                ImageItem imageItem = allImageItemMap.get(key);

                // A path already in the map keeps its existing item, which is written back into
                // the caller's list so state held on that item survives. For example, a map with A
                // and B plus incoming items with paths B and C leaves items as [old B, C] and
                // imageItems as [A, B, C].
                if (imageItem != null) {
                    item = imageItem;
                }

                allImageItemMap.put(key, item);

                items.set(i, item);
            }

            imageItems.clear();
            imageItems.addAll(allImageItemMap.values());
        }

        //回调接口通知更新文件夹和文件。
        if (callback != null) {
            callback.onAlbumSelected(LOG_TAG);
        }
    }

    @Override
    public List<ImageItem> getImageItems() {
        return super.getImageItems();
    }

    @Override
    public void addItem(ImageItem item) {
        if (callback != null) {
            callback.onItemAdded(item);
        }
    }

    @Override
    public Map<String, ImageItem> getItemsByPath() {
        // Returns the map itself, not a copy, so changes made by the caller alter the loader's
        // state.
        return allImageItemMap;
    }

    @Override
    public List<ImageItem> getItems() {
        return imageItems;
    }

    @Override
    public ImageItem getItemByPath(String path) {
        // A null or empty path returns null without a map lookup.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return allImageItemMap.get(path);
    }

    public void deselectAll() {
        // Nothing to do without a selection view model, or when the superclass's item list is
        // empty.
        if(getSelectedItemViewModel()==null || getImageItems().isEmpty()){
            return;
        }

        Set<String> selectedPaths = getSelectedItemViewModel().getSelectedMap().keySet();

        for(String path:selectedPaths)
        {
            if(TextUtils.isEmpty(path)){
                continue;
            }

            ImageItem item=getItemByPath(path);
            // Only paths still found in allImageItemMap are unselected, but the view model's whole
            // selection is cleared afterwards, including paths not found.
            if(item!=null && item.isSelected()){
                item.setSelected(false,0);
            }
        }


        getSelectedItemViewModel().clear();
    }

    public final void appendPictureModels(List<SmartAlbumPictureModel> modelList) {
        SmartAlbumPictureModel model;
        ArrayList<ImageItem> items = new ArrayList<>();
        if (modelList != null && !modelList.isEmpty()) {
            int count = modelList.size();
            // minTime starts at the current time cursor and ends as the smallest model time seen;
            // it is only written to the trace log.
            long minTime = timeOffset;

            // The cursor moves before conversion. In mode 1 it grows by the list size, nulls
            // included, so pages of 200 and then 50 give offsets 200 and then 250.
            if (pageOffsetType == 0) {
                // 下一次查询需要的时间偏移，与目前时间已排序的顺序相反
                timeOffset = modelList.get(count - 1).getTime();
                pidOffset = modelList.get(count - 1).getPid();
            } else if (pageOffsetType == 1) {
                //使用自然index作为offset；
                indexOffset += modelList.size();
            }

            for (int i = 0; i < modelList.size(); i++) {

                model = modelList.get(i);

                // A null model is skipped here, but it has already been counted in indexOffset.
                if (model == null) {
                    continue;
                }

                minTime = Math.min(model.getTime(), minTime);
                ImageItem item = model.toImageItem();

                if (itemProcessor != null) {
                    itemProcessor.process(item);
                }

                // Each item reports its state changes back to this loader.
                item.setOnItemStateChangedListener(this);

                items.add(item);
            }

            AlbumTraceUtils.traceLog(LOG_TAG, true, "convertSmartAlbumPictureModelToImageItem", " mPageOffsetType:", pageOffsetType, " :mTimeOffset=", timeOffset, ", minTime=", minTime, " IndexOffset:", indexOffset);
        }

        //回调接口通知更新文件夹和文件。
        listAdapter.notifyResult(items, LOG_TAG);
        // The notifier runs first with the freshly converted items. An empty or null page still
        // notifies with an empty list and merges it, which leaves imageItems matching the map.
        mergeItems(items);
    }

    public void resetQuery() {
        resetState();
    }

    /**
     * 执行查询操作。查询是向引擎发送查询的条件。
     *
     * @param faceGroups
     */
    public void searchFaces(final Map<String, SmartAlbumFaceGroupModel> faceGroups) {
        // A new id per search makes any earlier search or page still in flight fail its uuid
        // check.
        String uuid = UUIDUtil.generateUUID();
        queryUuid = uuid;

        // faceGroups must be non-null, because toString is called here and keySet below.
        AlbumTraceUtils.traceLog("FeedFaceAdapter", true, "doQuery: ", faceGroups.toString(), " uuid:", queryUuid);

        //执行查询时，总是重置对应的分页加载状态。
        SmartAlbumStatisticsUtil.reportGroupPageFaceSearchShow();
        // Paging, the group and the map are cleared before the query is sent, so a loadMore
        // arriving meanwhile finds faceGroup null and returns.
        resetState();
        getDataApi().searchFaceGroups(queryType,new ArrayList<>(faceGroups.keySet()), new AlbumDataSource.QueryCallback<List<SmartAlbumFaceGroupModel>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<SmartAlbumFaceGroupModel> results) {
                // A newer search has replaced queryUuid, so this result is logged and ignored.
                if (!uuid.equals(queryUuid)) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "searchFaceGroup: ", " onProgress query uuid:", uuid, "new query uuid", queryUuid
                            , faceGroups.toString(), " result size:", results == null ? 0 : results.size());
                    return;
                }
                resultCount = 0;
                SmartAlbumFaceGroupModel group = null;

                if (results != null) {
                    // Only the first group is used, and only when its count is positive; otherwise
                    // resultCount stays 0 and clearItems runs.
                    if(results.size() > 0 && results.get(0).getGroupCount() > 0){
                        resultCount = results.get(0).getGroupCount();
                        group = results.get(0);
                    }
                }

                AlbumTraceUtils.traceLog(LOG_TAG, true, "searchFaceGroup: ", " uuid:",
                        queryUuid, faceGroups.toString(), " result size:", resultCount);

                // The group is stored so loadMore can request later pages; a positive count then
                // loads the first page.
                synchronized (FaceSearchLoader.class) {
                    faceGroup = group;
                }

                if (resultCount > 0) {
                    queryDetails(group,queryUuid);
                } else {
                    clearItems();
                }
            }

            @Override
            public void onException(String code, String msg) {
                AlbumTraceUtils.traceLog(LOG_TAG, true, "searchFaceGroup: ", " onException, code:", code, "reason:", msg);
            }
        });
    }

    public final void queryDetails(final SmartAlbumFaceGroupModel faceGroup,final String uuid) {
        // A null or empty group drops every item through resetItems instead of querying.
        if (faceGroup == null || faceGroup.getGroupCount() == 0) {
            this.resetItems();

            return;
        }

        // loading stays true until the data source calls onFinish, and loadMore returns early in
        // the meantime.
        loading = true;
        // Mode 0 sends the time cursor and mode 1 the index cursor; pidOffset is sent in both
        // modes.
        long offset = pageOffsetType == 0 ? timeOffset : indexOffset;
        getDataApi().queryDetail(faceGroup,queryType, offset, pidOffset, PAGE_SIZE, new AlbumDataSource.QueryCallback<List<SmartAlbumPictureModel>>() {

            @Override
            public void onFinish() {
                loading = false;
            }

            @Override
            public void onSuccess(List<SmartAlbumPictureModel> results) {

                // Pages that belong to an older search are logged and discarded.
                if (!uuid.equals(queryUuid)) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "doQueryDetail: ", " onProgress query uuid:", uuid, "new query uuid", queryUuid);
                    return;
                }
                int count=0;
                if(results!=null){
                    count=results.size();
                }
                AlbumTraceUtils.traceLog(LOG_TAG, true, "doQueryDetail: ", " onProgress query uuid:", uuid, "new query uuid", queryUuid, "result size:",count);
                Log.e("FeedFaceAdapter", "queryDetail result: "+ " result size:"+count);

                // An empty or null page sets hasMore to false so that loadMore stops.
                if (count == 0) {
                    hasMore = false;
                }

                appendPictureModels(results);
            }

            @Override
            public void onException(String code, String msg) {
                AlbumTraceUtils.traceLog(LOG_TAG, true, "doQueryDetail: ", " onException, code:", code, "reason:", msg);
            }
        });
    }

    public int getResultCount() {
        return resultCount;
    }

    public AlbumDataSource getDataApi() {
        return dataApi;
    }

    /**
     * 加载更多人物构图。
     */
    public void loadMore() {
        // The guards run in order: a page already in flight, no group from a search, then the
        // end-of-data check below.
        if (loading) {
            return;
        }

        if (faceGroup == null) {
            return;
        }

        // This block only writes a trace log and does not affect the decision that follows.
        if (hasMore) {
            if (allImageItemMap.size() < resultCount) {
                AlbumTraceUtils.traceLog(LOG_TAG, true, "loadMoreFaces"
                        , " mAllImageItemMap size :", allImageItemMap.size()
                        , " mResultCount:", timeOffset
                        , " IndexOffset:", indexOffset);
            }
        }

        // Paging stops after an empty page or once the map holds resultCount paths. Duplicate
        // paths do not grow the map.
        if (!hasMore || allImageItemMap.size() >= resultCount) {
            Log.d(LOG_TAG, "loadMoreFaces: ");
            return;
        }

        // Fetches the next page with the current group and search id, using cursors advanced by
        // the last appendPictureModels; for example, resultCount 450 takes pages of 200, 200 and
        // 50.
        queryDetails(faceGroup,queryUuid);
    }

    /**
     * Returns paging to a fresh search: timeOffset becomes Long.MAX_VALUE, pidOffset and
     * indexOffset become 0, there is no group, loading is false and more pages are expected;
     * imageItems is left as it is until the next merge.
     */
    public final void resetState() {
        timeOffset = Long.MAX_VALUE;
        pidOffset = 0;
        indexOffset = 0;

        faceGroup = null;

        loading = false;

        hasMore = true;

        allImageItemMap.clear();
    }
}
