/*
 * Serves smart-album data from the local database: group lists for faces, locations and
 * label-based thing categories, paged picture lists for one group, keyword search, and removal of
 * picture records. Most public entry points check their callback and arguments, then hand the work
 * to a named background thread from AndTools. The worker methods, mostly static and given the
 * instance, read the picture, label, OCR and face data sources or FaceGroupManager, then post
 * results to the UI thread, usually onSuccess or onException followed by onFinish. Search starts
 * several task objects that share one CountDownLatch and waits for all of them before reporting
 * statistics and calling onFinish. Label ranks, group ranks and excluded location names are parsed
 * from PhotoGrayUtils config strings in the static initializer and used for filtering and
 * ordering.
 */
package com.alibaba.selrovel.photokit.ai.album.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.db.FaceDataSource;
import com.alibaba.laiwang.photokit.ai.db.LabelDataSource;
import com.alibaba.laiwang.photokit.ai.db.OcrDataSource;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartSearchAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumGroupModelCountSortComparator;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.ai.util.UUIDUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AlbumDataSource;
import unnamed.AlbumGroupLoadTask;
import unnamed.Errors;
import unnamed.FaceGroupManager;
import unnamed.LabelGroupComparator;
import unnamed.LabelGroupCountComparator;
import unnamed.ListUtils;
import unnamed.LocationGroupSearchTask;
import unnamed.LocationSearchTask;
import android.annotation.NonNull;
import unnamed.OcrSearchTask;

/**
 * 数据源：本地数据库。
 */
public class SmartAlbumDataApi implements AlbumDataSource {

    /**
     * Log tag passed to every AlbumTraceUtils.traceLog call in this class.
     */
    public static String TAG = "SmartAlbumDataApi";

    /**
     * Maps a label group name to its position in the pipe-separated visible-groups config, so
     * lower numbers rank first; for example "a|b|c" gives a=0, b=1, c=2. hasLabelRank uses it to
     * decide which thing groups appear at all, and getLabelRank and compareByAlbumName use it for
     * ordering.
     */
    public static Map<String, Integer> labelRanks;
    /**
     * Built the same way as labelRanks, but from the searchable-groups config; read through
     * getGroupRank and hasGroupRank.
     */
    public static Map<String, Integer> groupRanks;
    /**
     * Location names taken from the invalid-locations config; queryLocationGroup drops any
     * location group whose name is in this set.
     */
    public static HashSet<String> excludedNames;

    /**
     * Maps a raw picture label to the label groups that contain it; shared with the search tasks
     * that runSearch and runMultiSearch create.
     */
    public final LabelGroupConfigManager labelGroupConfigManager;

    // DB
    public final PictureDataSource pictureDataSource;
    /**
     * The label, OCR and face sources sit beside the picture source so that deleting a picture can
     * clear its rows in all four.
     */
    public final LabelDataSource labelDataSource;
    public final OcrDataSource ocrDataSource;

    public final FaceDataSource faceDataSource;

    /**
     * Counts removePicture calls since the last full scan; incrementAndGet gives each concurrent
     * caller its own value, so only one caller sees the threshold.
     */
    public final AtomicInteger deleteCounter = new AtomicInteger(0);

    static {
        // Runs once, when the class loads, so the three config strings are read one time; the maps
        // keep those values until a load method is called again.
        loadLabelRanks();
        loadGroupRanks();
        loadExcludedNames();
    }

    /**
     * Each instance creates its own data source objects; the static worker methods reach them
     * through the instance they are passed.
     */
    public SmartAlbumDataApi() {
        labelGroupConfigManager = new LabelGroupConfigManager();
        pictureDataSource = new PictureDataSource();
        labelDataSource = new LabelDataSource();
        ocrDataSource = new OcrDataSource();
        faceDataSource = new FaceDataSource();
    }

    @Override
    public int getDataSourceType() {
        return 1;
    }

    @Override
    public boolean isRemoteSource() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * locationFlag is not used. The work runs on the query-group thread and returns only face
     * groups whose cover thumbnail file exists (see queryFaceGroupsWithCover).
     */
    @Override
    public void queryFaceGroups(int locationFlag, final QueryCallback<List<SmartAlbumFaceGroupModel>> callback) {
        getQueryGroupThread().start("queryFaceGroup", () -> queryFaceGroupsWithCover(callback));
    }

    @Override
    public void searchFaceGroups(int locationFlag, List<String> groupIdList, final QueryCallback<List<SmartAlbumFaceGroupModel>> callback) {
        // FaceGroupManager resolves the id list to at most one group. When a group is found it is
        // wrapped in a search model that keeps the ids, so a later queryDetail on it goes to
        // querySearchFaceDetail. The result list therefore holds zero or one element.
        getSearchThread().start(() -> {

            SmartAlbumFaceGroupModel searchFaceGroupModel = FaceGroupManager.INSTANCE.findFaceGroup(groupIdList);

            final List<SmartAlbumFaceGroupModel> result = new ArrayList<>();
            if (searchFaceGroupModel != null) {
                SmartSearchAlbumFaceGroupModel search = new SmartSearchAlbumFaceGroupModel(searchFaceGroupModel);
                search.setSearchFaceGroupIds(groupIdList);
                result.add(search);
            }

            // Both calls are posted in a single UI-thread runnable, so onSuccess always comes
            // before onFinish.
            CallbackUtils.runOnUiThread(() -> {
                callback.onSuccess(result);
                callback.onFinish();
            });
        });
    }

    /**
     * Builds a short mixed list: up to four label groups with at least three pictures, largest
     * first, followed by the group for each top location.
     */
    @Override
    public void queryRecommendGroups(int locationFlag, final QueryCallback<List<BaseAlbumGroupModel>> callback) {
        if (callback == null) {
            return;
        }

        getQueryGroupThread().start(() -> {
            try {
                final List<BaseAlbumGroupModel> result = new ArrayList<>();
                Map<String, SmartAlbumLabelGroupModel> labelGroupMap = new HashMap<>();
                // Uses the same 0.3F argument as queryThingGroup and queryThingDetail, so
                // recommended groups draw on the same label rows.
                List<SmartAlbumPicLabelModel> labelModels = labelDataSource.getTopLabels(0.3F);
                if (!CollectionUtils.isEmpty(labelModels)) {
                    // The config manager is set up only when there are labels to map, and before
                    // any getGroupsByLabel call in this method.
                    labelGroupConfigManager.ensureInitialized();
                    for (SmartAlbumPicLabelModel labelModel : labelModels) {
                        List<LabelGroupConfigManager.LabelGroup2> labelGroups = labelGroupConfigManager.getGroupsByLabel(labelModel.getLabel());
                        if (CollectionUtils.isEmpty(labelGroups)) {
                            continue;
                        }

                        for (LabelGroupConfigManager.LabelGroup2 labelGroup : labelGroups) {
                            if (labelGroup == null || TextUtils.isEmpty(labelGroup.getName())) {
                                continue;
                            }

                            // One model per group name. A label in several groups adds its
                            // picCount to each of them, and a group's count is the sum over its
                            // labels; for example, labels with 5 and 3 pictures in the same group
                            // give a count of 8, even if some pictures carry both labels.
                            SmartAlbumLabelGroupModel labelGroupModel = labelGroupMap.get(labelGroup.getName());
                            if (labelGroupModel == null) {
                                labelGroupModel = new SmartAlbumLabelGroupModel(labelGroup.getName());
                                labelGroupMap.put(labelGroup.getName(), labelGroupModel);
                            }

                            labelGroupModel.addLabelModel(labelModel);
                            labelGroupModel.setGroupCount(labelGroupModel.getAlbumGroupCount() + labelModel.getPicCount());
                        }
                    }

                    // 按数量排序，取图片数不少于3的分组
                    List<SmartAlbumLabelGroupModel> sortedList = new ArrayList<>(labelGroupMap.values());
                    Collections.sort(sortedList, new LabelGroupCountComparator());
                    for (SmartAlbumLabelGroupModel labelGroupModel : sortedList) {
                        if (labelGroupModel != null && labelGroupModel.getAlbumGroupCount() >= 3) {
                            result.add(labelGroupModel);
                            // The size check follows the add, so the loop stops after the fourth
                            // group; with five qualifying groups the result holds the four
                            // largest.
                            if (result.size() > 3) {
                                break;
                            }
                        }
                    }
                }

                // The argument 1 goes to the data source. Each non-empty location becomes a
                // location group built from a bare picture model that has only its location set.
                List<String> locations = pictureDataSource.queryTopLocations(1);
                if (!CollectionUtils.isEmpty(locations)) {
                    for (String location : locations) {
                        if (TextUtils.isEmpty(location)) {
                            continue;
                        }

                        SmartAlbumPictureModel pictureModel = new SmartAlbumPictureModel();
                        pictureModel.setLocation(location);
                        result.add(new SmartAlbumLocationGroupModel(pictureModel, 1));
                    }
                }

                // Any exception in this block reports code "1" with the full stack trace string,
                // where the other workers pass only e.getMessage().
                CallbackUtils.runOnUiThread(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            } catch (Exception e) {
                CallbackUtils.runOnUiThread(() -> {
                    callback.onException("1", Log.getStackTraceString(e));
                    callback.onFinish();
                });
            }
        });
    }

    @Override
    public void queryCameraFaceGroup(final QueryCallback<SmartAlbumFaceGroupModel> callback) {
        // Fetches the camera face group off the UI thread and passes on whatever FaceGroupManager
        // returns, without a null check.
        getQueryGroupThread().start(() -> {
            SmartAlbumFaceGroupModel cameraFaceGroup =
                    FaceGroupManager.INSTANCE.getCameraFaceGroup();
            CallbackUtils.runOnUiThread(() -> {
                callback.onSuccess(cameraFaceGroup);
                callback.onFinish();
            });
        });
    }

    @Override
    public void removeGroupCover(final BaseAlbumGroupModel groupModel) {
        if (groupModel == null) {
            return;
        }

        // TEXT, THING, LOCATION and FIGURE all remove the group's cover picture the same way;
        // other categories leave it in place.
        switch (groupModel.getCategory()) {
            case TEXT: { // 文字分类
                removePicture(groupModel.getCoverPid(), groupModel.getCoverPath());
                break;
            }
            case THING: { // 物品分类
                removePicture(groupModel.getCoverPid(), groupModel.getCoverPath());
                break;
            }
            case LOCATION: { // 地点分类
                removePicture(groupModel.getCoverPid(), groupModel.getCoverPath());
                break;
            }
            case FIGURE: { // 人物分类
                removePicture(groupModel.getCoverPid(), groupModel.getCoverPath());
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void removePictureModel(SmartAlbumPictureModel picModel) {
        if (picModel == null) {
            return;
        }

        // Both values go to removePicture; the path is only written to the trace log, and the
        // deletion itself is by pid.
        removePicture(picModel.getPid(), picModel.getPath());
    }

    @Override
    public void queryGroup(SmartAlbumGroup category, int locationFlag, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        // A null callback ends the call silently. A null category calls onFinish at once on the
        // calling thread, without onSuccess.
        if (queryCallback == null) {
            return;
        }

        if (category == null) {
            queryCallback.onFinish();
            return;
        }

        AlbumTraceUtils.traceLog(TAG, true, "queryGroup:category=", category);

        // Each handled category re-checks its feature switch and may reply with an empty list.
        // TEXT and unknown categories always get an empty list.
        switch (category) {
            case FIGURE: { //人物
                queryFigureGroups(queryCallback);
                break;
            }
            case LOCATION: { //地点
                queryLocationGroupsIfEnabled(locationFlag, queryCallback);
                break;
            }
            case THING: { //物品图像分类
                queryThingGroupsIfEnabled(queryCallback);
                break;
            }
            case TEXT:
            default: {
                CallbackUtils.runOnUiThread(() -> {
                    queryCallback.onSuccess(new ArrayList<>());
                    queryCallback.onFinish();
                });
                break;
            }
        }
    }

    @Override
    public void queryDetail(BaseAlbumGroupModel groupModel, int locationFlag, long fromPid, long toPid,
                            int pageSize, final QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }

        if (groupModel == null) {
            queryCallback.onFinish();
            return;
        }

        // Statistics are reported before dispatch, even for categories that have no branch below.
        SmartAlbumStatisticsUtil.reportQueryDetail(groupModel, fromPid);

        // SmartSearchAlbumFaceGroupModel is a SmartAlbumFaceGroupModel (searchFaceGroups stores it
        // in such a list). It is routed here first so that pictures are queried by its whole list
        // of searched group ids, not by a single face group id.
        if (groupModel instanceof SmartSearchAlbumFaceGroupModel) {
            querySearchFaceDetail((SmartSearchAlbumFaceGroupModel) groupModel, fromPid, toPid, pageSize, queryCallback);
            return;
        }

        switch (groupModel.getCategory()) {
            case THING: { // 物品分类
                // Each category worker runs on the query-detail thread and pages with fromPid and
                // pageSize; only the FIGURE and search-face paths also use toPid.
                getQueryDetailThread().start(() -> queryThingDetail(SmartAlbumDataApi.this, groupModel, fromPid, pageSize, queryCallback));
                break;
            }
            case LOCATION: { // 地点分类
                getQueryDetailThread().start(() -> queryLocationDetail(SmartAlbumDataApi.this, locationFlag, groupModel, fromPid, pageSize, queryCallback));
                break;
            }
            case FIGURE: { // 人物分类
                getQueryDetailThread().start(() -> queryFaceDetail(groupModel, fromPid, toPid, pageSize, queryCallback));
                break;
            }
            case SUMMARY: { // 汇总分类
                getQueryDetailThread().start(() -> querySummaryDetail(SmartAlbumDataApi.this, groupModel, queryCallback));
                break;
            }
            // For TEXT and any other category nothing is started, and the callback is not invoked.
            default: {
                break;
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Runs on the query-group thread, not the detail thread. A null answer from FaceGroupManager
     * is delivered as an empty list.
     */
    public final void querySearchFaceDetail(final SmartSearchAlbumFaceGroupModel faceGroupModel, final long fromPid, final long toPid,
                                            final int pageSize, final @NonNull QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {

        getQueryGroupThread().start(() -> {
            final List<SmartAlbumPictureModel> result = new ArrayList<>();
            List<SmartAlbumPictureModel> data = FaceGroupManager.INSTANCE.queryPicturesByGroupIds(faceGroupModel.getSearchFaceGroupIds(), fromPid, toPid, pageSize);
            if (data != null) {
                result.addAll(data);
            }

            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        });

    }

    @Override
    public void queryFaceGroupIds(final QueryCallback<Set<String>> callback) {

        // The id set is handed to the callback exactly as FaceGroupManager returns it.
        getQueryGroupThread().start(() -> {
            Set<String> result = FaceGroupManager.INSTANCE.getFaceGroupIds();
            CallbackUtils.runOnUiThread(() -> {
                callback.onSuccess(result);
                callback.onFinish();
            });
        });
    }

    @Override
    public void search(final String word, final int locationFlag, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }

        // An empty word ends the call with onFinish only, on the calling thread; no search thread
        // is used.
        if (TextUtils.isEmpty(word)) {
            queryCallback.onFinish();
            return;
        }

        // 多线程并发搜索
        getSearchThread().start(() -> runSearch(SmartAlbumDataApi.this, word, queryCallback, locationFlag));
    }

    @Override
    public void searchInGroups(final String word, final int locationFlag, final List<SmartAlbumGroup> categories, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }

        // Empty word or empty category list: onFinish only, with no onSuccess.
        if (TextUtils.isEmpty(word)) {
            queryCallback.onFinish();
            return;
        }

        if (CollectionUtils.isEmpty(categories)) {
            queryCallback.onFinish();
            return;
        }

        // 多线程并发搜索
        getSearchThread().start(() -> runMultiSearch(SmartAlbumDataApi.this, word, categories, queryCallback, locationFlag));
    }

    /**
     * 支持多分类搜索
     */
    public static void runMultiSearch(SmartAlbumDataApi smartAlbumDataApi, String word, List<SmartAlbumGroup> groups,
                                      QueryCallback<List<BaseAlbumGroupModel>> queryCallback, int locationFlag) {
        // Runs on the search thread and blocks it while the tasks work. This method never calls
        // onSuccess: each task is given queryCallback and the latch, and onFinish is posted only
        // after all of them have counted down.
        AlbumTraceUtils.traceLog(TAG, true, "search:start query=", word);

        // Only THING, TEXT and LOCATION create a task; FIGURE and the rest are ignored. For
        // example, [THING, FIGURE] gives a count of 1 and a single label task. A list with none of
        // the three gives 0, so await returns at once and every total is reported as -1.
        int count = (groups.contains(SmartAlbumGroup.THING) ? 1 : 0)
                + (groups.contains(SmartAlbumGroup.TEXT) ? 1 : 0)
                + (groups.contains(SmartAlbumGroup.LOCATION) ? 1 : 0);

        // The latch count is the number of tasks created, which exist only for THING, TEXT and
        // LOCATION. await returns only after the latch reaches zero.
        final CountDownLatch latch = new CountDownLatch(count);

        // The same task id links the start and result statistics events for this search.
        String taskId = UUIDUtil.generateUUID();
        SmartAlbumStatisticsUtil.reportSearchQueryStart(taskId, word);

        AlbumGroupLoadTask textLoadTask = null;
        AlbumGroupLoadTask labelLoadTask = null;
        LocationGroupSearchTask locationSearchTask = null;

        ArrayList<AlbumGroupLoadTask> loadTaskList = new ArrayList();

        if (groups.contains(SmartAlbumGroup.THING)) {
            labelLoadTask = new LabelSearchTaskV2(word, smartAlbumDataApi.labelGroupConfigManager, latch, queryCallback);
            loadTaskList.add(labelLoadTask);
        }

        if (groups.contains(SmartAlbumGroup.TEXT)) {
            textLoadTask = new OcrSearchTask(word, latch, queryCallback);
            loadTaskList.add(textLoadTask);
        }

        if (groups.contains(SmartAlbumGroup.LOCATION)) {
            locationSearchTask = new LocationGroupSearchTask(word, latch, queryCallback);
            // The location flag is passed to the location task as its maxResults field.
            locationSearchTask.maxResults = locationFlag;
            loadTaskList.add(locationSearchTask);
        }

        for (AlbumGroupLoadTask task : loadTaskList) {
            // The group thread is requested under one name with the number of tasks as its size,
            // and each task is started on it.
            AndTools.getGroupThread("SmartAlbumSearch", loadTaskList.size(), Priority.NORMAL).start(task);
        }

        try {
            // Waits until every task has counted down, so the totals read below are final.
            latch.await();
        } catch (InterruptedException e) {
            // On interruption neither the result statistics nor onFinish are reached.
            Errors.rethrow(e);
            return;
        }

        // Argument order is text, label, location; -1 marks a category that was not searched in
        // this call.
        SmartAlbumStatisticsUtil.reportSearchQueryResult(taskId, word, (textLoadTask == null) ? -1 : textLoadTask.getTotalCount(),
                (labelLoadTask == null) ? -1 : labelLoadTask.getTotalCount(), (locationSearchTask != null) ? locationSearchTask.getTotalCount() : -1);

        AlbumTraceUtils.traceLog(TAG, true, "search:done query=", word);
        CallbackUtils.runOnUiThread(() -> queryCallback.onFinish());
    }

    /**
     * Not paged: fromPid and pageSize are not passed here. The pids of the group's in-memory
     * picture list are re-read from the picture table through queryByPidsSorted, so the database
     * supplies the rows that are returned.
     */
    public static void querySummaryDetail(SmartAlbumDataApi smartAlbumDataApi, BaseAlbumGroupModel model, QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {
        try {
            List<SmartAlbumPictureModel> picList = model.getPictureModelList();
            List<Long> pidList = new ArrayList<>(picList.size());
            for (SmartAlbumPictureModel picture : picList) {
                pidList.add(picture.getPid());
            }

            List<SmartAlbumPictureModel> result = smartAlbumDataApi.pictureDataSource.queryByPidsSorted(pidList);
            AlbumTraceUtils.traceLog(TAG, true, "queryDetail:group=", model.getAlbumName(), ", picture=", CollectionUtils.sizeOf(result));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * 搜索全部分类
     */
    public static void runSearch(final SmartAlbumDataApi smartAlbumDataApi,
                                 final String word, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback, final int locationFlag) {
        // Searches all categories: always three tasks, the latch starts at 3, and it uses
        // LabelSearchTask and LocationSearchTask rather than the V2 and group variants used by
        // runMultiSearch.
        AlbumTraceUtils.traceLog(TAG, true, "search:start query=", word);

        final CountDownLatch latch = new CountDownLatch(3);

        String taskId = UUIDUtil.generateUUID();
        SmartAlbumStatisticsUtil.reportSearchQueryStart(taskId, word);

        AlbumGroupLoadTask labelSearchTask = new LabelSearchTask(word, smartAlbumDataApi.labelGroupConfigManager, latch, queryCallback);
        AlbumGroupLoadTask ocrSearchTask = new OcrSearchTask(word, latch, queryCallback);
        LocationSearchTask locationSearchTask = new LocationSearchTask(word, latch, queryCallback);
        locationSearchTask.maxResults = locationFlag;

        // Three separate getGroupThread calls with the same name and size 3, one per task.
        AndTools.getGroupThread("SmartAlbumSearch", 3, Priority.NORMAL).start(labelSearchTask);
        AndTools.getGroupThread("SmartAlbumSearch", 3, Priority.NORMAL).start(ocrSearchTask);
        AndTools.getGroupThread("SmartAlbumSearch", 3, Priority.NORMAL).start(locationSearchTask);

        try {
            latch.await();
        } catch (InterruptedException e) {
            Errors.rethrow(e);
            return;
        }

        SmartAlbumStatisticsUtil.reportSearchQueryResult(taskId, word, ocrSearchTask.getTotalCount(),
                labelSearchTask.getTotalCount(), locationSearchTask.getTotalCount());

        AlbumTraceUtils.traceLog(TAG, true, "search:done query=", word);
        // As in runMultiSearch, results reach the callback through the tasks; this method adds
        // only the final onFinish.
        CallbackUtils.runOnUiThread(() -> queryCallback.onFinish());
    }

    // 查询物品分类详情
    public static void queryThingDetail(SmartAlbumDataApi smartAlbumDataApi, final BaseAlbumGroupModel model, long fromPid,
                                        int pageSize, QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {
        try {
            // A model of another type in the THING category makes this cast throw, and the catch
            // below reports it through onException. Null label entries are skipped, and the
            // remaining labels are queried together with 0.3F and the paging values.
            SmartAlbumLabelGroupModel labelGroupModel = (SmartAlbumLabelGroupModel) model;
            List<SmartAlbumPicLabelModel> labelModels = labelGroupModel.getLabelModels();
            List<String> labels = new ArrayList<>();
            for (SmartAlbumPicLabelModel labelModel : labelModels) {
                if (labelModel == null) {
                    continue;
                }

                labels.add(labelModel.getLabel());
            }
            List<SmartAlbumPictureModel> result = smartAlbumDataApi.pictureDataSource.queryByLabelsPaged(labels, 0.3F, fromPid, pageSize);

            AlbumTraceUtils.traceLog(TAG, true, "queryDetail:group=%s", model.getAlbumName(), ", picture=", result.size());
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryDetail fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * A model that is not a face group, or a face group id of 0 or less, produces an empty
     * successful result instead of an error.
     */
    public static void queryFaceDetail(BaseAlbumGroupModel groupModel, long fromPid, long toPid,
                                       int pageSize, QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {

        final List<SmartAlbumPictureModel> result = new ArrayList<>();
        try {
            // 查询人物分类
            long faceGroupId = groupModel instanceof SmartAlbumFaceGroupModel ?
                    ((SmartAlbumFaceGroupModel) groupModel).getSmartAlbumFaceModel().getFaceGroupId() : 0L;
            if (faceGroupId > 0) {
                List<SmartAlbumPictureModel> picList = FaceGroupManager.INSTANCE.queryGroupPictures(faceGroupId, fromPid, toPid, pageSize);
                result.addAll(picList);
            }

            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryDetail fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * 查询地点分类详情
     */
    public static void queryLocationDetail(SmartAlbumDataApi smartAlbumDataApi, int locationFlag, final BaseAlbumGroupModel model, long fromPid,
                                           int pageSize, QueryCallback<List<SmartAlbumPictureModel>> queryCallback) {
        try {
            List<SmartAlbumPictureModel> result;
            // A flag of 0 selects queryImagesByLocationPage and any other value selects
            // queryByLocationPage; in both cases the group's album name is the location key.
            if (locationFlag == 0) {
                result = smartAlbumDataApi.pictureDataSource.queryImagesByLocationPage(model.getAlbumName(), fromPid, pageSize);
            } else {
                result = smartAlbumDataApi.pictureDataSource.queryByLocationPage(model.getAlbumName(), fromPid, pageSize);
            }
            AlbumTraceUtils.traceLog(TAG, true, "queryDetail:group=", model.getAlbumName(), ", picture=", result.size());
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * With the face feature switched off, an empty list is posted and no background thread is
     * used.
     */
    public final void queryFigureGroups(
            final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }

        if (!PhotoGrayUtils.isSmartAlbumFaceEnabled()) {
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(new ArrayList<>());
                queryCallback.onFinish();
            });
            return;
        }

        getQueryGroupThread().start(() -> queryAllFaceGroups(queryCallback));
    }

    /**
     * Reads face groups on the calling worker thread. The copy into a new BaseAlbumGroupModel list
     * happens on the UI thread, because a List of the subtype cannot be passed where a List of the
     * base type is expected.
     */
    public static void queryAllFaceGroups(final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        try {
            AlbumTraceUtils.traceLog(TAG, true, "start queryFaceGroup");
            long start = System.currentTimeMillis();
            List<SmartAlbumFaceGroupModel> list = FaceGroupManager.INSTANCE.getFaceGroups();
            AlbumTraceUtils.traceLog(TAG, true, "queryFaceGroup:faceGroup=", list.size(),
                    ",cost=", (System.currentTimeMillis() - start));
            CallbackUtils.runOnUiThread(() -> {
                List<BaseAlbumGroupModel> result = new ArrayList<>(list.size());
                result.addAll(list);
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryFaceGroup fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * Keeps a group only when it has both a cover thumbnail path and a cover pid and the thumbnail
     * file exists on disk. Missing files are logged, and all file checks run on the worker thread.
     */
    public static void queryFaceGroupsWithCover(
            final QueryCallback<List<SmartAlbumFaceGroupModel>> queryCallback) {
        try {
            AlbumTraceUtils.traceLog(TAG, true, "start queryFaceGroup");
            List<SmartAlbumFaceGroupModel> list = FaceGroupManager.INSTANCE.getFaceGroups();
            AlbumTraceUtils.traceLog(TAG, true, "queryFaceGroup:faceGroup=", list.size());
            final List<SmartAlbumFaceGroupModel> result = new ArrayList<>(list.size());
            for (SmartAlbumFaceGroupModel faceGroupModel : list) {
                if (TextUtils.isEmpty(faceGroupModel.getCoverThumbnail()) || TextUtils.isEmpty(faceGroupModel.getSmartAlbumFaceModel().getFaceCoverPid())) {
                    continue;
                }
                if (new File(faceGroupModel.getCoverThumbnail()).exists()) {
                    result.add(faceGroupModel);
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, "getSearchRecommendFaceGroup  cover not exist:", faceGroupModel.getCoverThumbnail());
                }
            }

            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryFaceGroup fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    public final void queryLocationGroupsIfEnabled(int locationFlag, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }
        // The location switch is checked before any thread is used; when it is off, the reply is
        // an empty list.
        if (!PhotoGrayUtils.isSmartAlbumLocationEnabled()) {
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(new ArrayList<>());
                queryCallback.onFinish();
            });
            return;
        }

        getQueryGroupThread().start(() ->
                queryLocationGroup(SmartAlbumDataApi.this, locationFlag, queryCallback));
    }

    // 查询地点分类列表
    public static void queryLocationGroup(final SmartAlbumDataApi smartAlbumDataApi, int locationFlag,
                                          final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        AlbumTraceUtils.traceLog(TAG, true, "start queryLocationGroup");
        long start = System.currentTimeMillis();
        try {
            // locationFlag is passed straight to listLocationGroups. Sorting happens here on the
            // worker thread; null, unnamed and excluded entries are filtered on the UI thread. A
            // null list gives an empty successful result.
            final List<SmartAlbumLocationGroupModel> resultList = smartAlbumDataApi.pictureDataSource.listLocationGroups(locationFlag);
            AlbumTraceUtils.traceLog(TAG, true, "queryLocationGroup:location=", CollectionUtils.sizeOf(resultList),
                    ",cost=", (System.currentTimeMillis() - start));

            if (resultList != null) {
                Collections.sort(resultList, new AlbumGroupModelCountSortComparator());
            }
            CallbackUtils.runOnUiThread(() -> {

                List<BaseAlbumGroupModel> result = new ArrayList<>();

                if (resultList != null) {
                    for (SmartAlbumLocationGroupModel locationGroupModel : resultList) {
                        if (locationGroupModel == null) {
                            continue;
                        }

                        if (TextUtils.isEmpty(locationGroupModel.getAlbumName())) {
                            continue;
                        }

                        if (!isNotExcluded(locationGroupModel.getAlbumName())) {
                            continue;
                        }

                        result.add(locationGroupModel);
                    }
                }

                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryLocationGroup fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * An empty name returns false, so unnamed groups are treated as excluded; otherwise the name
     * is checked against excludedNames.
     */
    public static boolean isNotExcluded(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            return false;
        }

        return !excludedNames.contains(albumName);
    }

    public final void queryThingGroupsIfEnabled(QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        if (queryCallback == null) {
            return;
        }

        // Gated by the image-classification switch; when it is off, an empty list is posted
        // without a background thread.
        if (!PhotoGrayUtils.isSmartAlbumImageClassificationEnabled()) {
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onSuccess(new ArrayList<>());
                queryCallback.onFinish();
            });
            return;
        }

        getQueryGroupThread().start(() -> queryThingGroup(SmartAlbumDataApi.this, queryCallback));
    }

    // 查询物品分类列表
    public static void queryThingGroup(final SmartAlbumDataApi smartAlbumDataApi, final QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {

        try {
            AlbumTraceUtils.traceLog(TAG, true, "start queryThingGroup");
            // Unlike queryRecommendGroups, this path does not call ensureInitialized before
            // looking up groups by label.
            List<SmartAlbumPicLabelModel> labelModels = smartAlbumDataApi.labelDataSource.getTopLabels(0.3F);
            AlbumTraceUtils.traceLog(TAG, true, "queryThingGroup:label=", CollectionUtils.sizeOf(labelModels));

            // 分组
            Map<String, SmartAlbumLabelGroupModel> labelGroupMap = new TreeMap<>();
            for (SmartAlbumPicLabelModel labelModel : labelModels) {
                if (labelModel == null) {
                    continue;
                }

                // 可能一个图片对应多个标签组，所以一个图片会被多次统计到不同标签组
                List<LabelGroupConfigManager.LabelGroup2> labelGroups = smartAlbumDataApi.labelGroupConfigManager.getGroupsByLabel(labelModel.getLabel());
                if (CollectionUtils.isEmpty(labelGroups)) {
                    continue;
                }

                for (LabelGroupConfigManager.LabelGroup2 labelGroup : labelGroups) {
                    if (labelGroup == null || TextUtils.isEmpty(labelGroup.getName())) {
                        continue;
                    }

                    // Only groups named in the visible-groups config survive; with an empty
                    // config, labelRanks is empty and no thing group is produced.
                    if (!hasLabelRank(labelGroup.getName())) {
                        continue;
                    }

                    SmartAlbumLabelGroupModel labelGroupModel = labelGroupMap.get(labelGroup.getName());
                    if (labelGroupModel == null) {
                        labelGroupModel = new SmartAlbumLabelGroupModel(labelGroup.getName());
                        labelGroupMap.put(labelGroup.getName(), labelGroupModel);
                    }

                    labelGroupModel.addLabelModel(labelModel);
                }
            }

            final List<SmartAlbumLabelGroupModel> resultList = new ArrayList<>(labelGroupMap.values());

            // 数量查询
            List<Long> coverPidList = new ArrayList<>();
            Set<Long> pickedPidSet = new HashSet<>();
            for (SmartAlbumLabelGroupModel labelGroupModel : resultList) {
                if (labelGroupModel == null) {
                    continue;
                }

                List<SmartAlbumPicLabelModel> modelList = labelGroupModel.getLabelModels();
                if (CollectionUtils.isEmpty(modelList)) {
                    continue;
                }

                List<String> labels = labelGroupModel.getLabels();
                // The group count comes from one countDistinctPics call over all of the group's
                // labels, not from summing per-label counts as queryRecommendGroups does.
                int totalCount = smartAlbumDataApi.labelDataSource.countDistinctPics(
                        0.3F, labels);
                labelGroupModel.setGroupCount(totalCount);

                // pickedPidSet is shared across groups so that covers repeat as little as
                // possible. A group with no visible label model gets -1, which is still added to
                // the pid list.
                long coverPid = pickCoverPid(labelGroupModel.getLabelModels(), pickedPidSet);
                labelGroupModel.setCoverPid(coverPid);
                coverPidList.add(coverPid);
            }

            // 图片查询
            final List<SmartAlbumPictureModel> pictureModelList = smartAlbumDataApi.pictureDataSource.queryByPids(coverPidList);
            for (SmartAlbumLabelGroupModel groupModel : resultList) {
                if (groupModel == null) {
                    continue;
                }

                for (SmartAlbumPictureModel pictureModel : pictureModelList) {
                    if (pictureModel == null) {
                        continue;
                    }

                    if (pictureModel.getPid() == groupModel.getCoverPid()) {
                        groupModel.setCoverModel(pictureModel);
                    }
                }
            }

            // 分组排序
            Collections.sort(resultList, new LabelGroupComparator());

            AlbumTraceUtils.traceLog(TAG, true, "queryThingGroup:pid=", coverPidList.size(), ", cover=", pictureModelList.size());
            CallbackUtils.runOnUiThread(() -> {
                List<BaseAlbumGroupModel> result = new ArrayList<>(resultList.size());
                result.addAll(resultList);
                queryCallback.onSuccess(result);
                queryCallback.onFinish();
            });
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "queryThingGroup fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            CallbackUtils.runOnUiThread(() -> {
                queryCallback.onException("1", e.getMessage());
                queryCallback.onFinish();
            });
        }
    }

    /**
     * 尽量选择没有被其它分组使用过的图片作为封面。
     * <p>
     * 初始化其它分组的封面时，要尽量保证分组的封面不重复。
     */
    public static long pickCoverPid(List<SmartAlbumPicLabelModel> labelModels, Set<Long> pickedPidSet) {
        // Skips null and invisible models. For example, with pid 1 at score 0.9 and pid 2 at 0.8,
        // and pid 1 already picked, it returns 2 and records it. If every candidate is already
        // picked, it returns pid 1, the highest score, without recording it. With the strict
        // less-than, the first of several equal scores wins. Returns -1 for an empty list or when
        // nothing is visible.
        if (CollectionUtils.isEmpty(labelModels)) {
            return -1;
        }

        SmartAlbumPicLabelModel picWithMaxScore = null; // 没有封面的情况下使用
        SmartAlbumPicLabelModel uniquePicWithMaxScore = null; // 尽量使用没有被其它分组使用过的图片
        for (SmartAlbumPicLabelModel labelModel : labelModels) {
            if (labelModel == null) {
                continue;
            }

            if (!labelModel.isVisible()) {
                continue;
            }

            if (picWithMaxScore == null || picWithMaxScore.getScore() < labelModel.getScore()) {
                picWithMaxScore = labelModel;
            }

            if (pickedPidSet.contains(labelModel.getPicId())) {
                continue;
            }

            if (uniquePicWithMaxScore == null || uniquePicWithMaxScore.getScore() < labelModel.getScore()) {
                uniquePicWithMaxScore = labelModel;
            }
        }

        if (uniquePicWithMaxScore != null) {
            pickedPidSet.add(uniquePicWithMaxScore.getPicId());
            return uniquePicWithMaxScore.getPicId();
        }

        if (picWithMaxScore != null) {
            return picWithMaxScore.getPicId();
        }

        return -1;
    }

    public final void removePicture(final long pid, final String path) {
        int deleteCount = deleteCounter.incrementAndGet();
        // Counts removals for this instance. Every tenth call resets it and also runs the full
        // scan below, which drops pictures whose isExist() is false. The given pid is always
        // deleted as well.
        if (deleteCount >= 10) {
            deleteCounter.set(0);
            // The full scan is queued before this call's own deletion, and both go to the same
            // delete thread name.
            getDeletePicThread().start(this::scanAndDeleteNotExistImages);
        }

        getDeletePicThread().start(() -> deletePictureRecords(SmartAlbumDataApi.this, pid, path));
    }

    /**
     * Removes a single pid from the picture, label, OCR and face tables, in that order; the
     * returned counts are only logged.
     */
    public static void deletePictureRecords(SmartAlbumDataApi smartAlbumDataApi, long pid, String path) {
        List<Long> pidList = Collections.singletonList(pid);
        // 图片表
        int deletePicture = smartAlbumDataApi.pictureDataSource.deleteByPids(pidList);
        // 标签表
        int deleteLabel = smartAlbumDataApi.labelDataSource.deleteByPicIds(pidList);
        // OCR表
        int deleteOcr = smartAlbumDataApi.ocrDataSource.deleteByPids(pidList);
        // 人脸表
        int deleteFace = smartAlbumDataApi.faceDataSource.deletePicFacesByPids(pidList);

        AlbumTraceUtils.traceLog(TAG, true, "removePicByPath:path=", path, ", deletePicture=", deletePicture, ", deleteLabel=", deleteLabel,
                ", deleteOcr=", deleteOcr, ", deleteFace=", deleteFace);
    }

    /**
     * Pages through pictures starting from the highest pid, 500 per page, for at most 100 pages,
     * so one scan examines at most 50,000 rows. A page whose pictures all report isExist() as true
     * deletes nothing.
     */
    public final void scanAndDeleteNotExistImages() {

        // Long.MAX_VALUE makes the first queryBeforePid page start from the top of the table.
        long lastPid = Long.MAX_VALUE;
        for (int i = 0; i < 100; i++) {
            List<SmartAlbumPictureModel> picList = pictureDataSource.queryBeforePid(lastPid, 500);
            if (CollectionUtils.isEmpty(picList)) {
                break;
            }

            List<Long> pids = new ArrayList<>();
            for (SmartAlbumPictureModel pic : picList) {
                if (pic == null) {
                    continue;
                }

                if (pic.isExist()) {
                    continue;
                }

                pids.add(pic.getPid());
                AlbumTraceUtils.traceLog(TAG, true, "scanAndDeleteNotExistImage not exist image, pid=", pic.getPid(),
                        ", path=", pic.getPath());
            }

            // Each batch deletes from the same four tables as deletePictureRecords.
            if (!CollectionUtils.isEmpty(pids)) {
                // 图片表
                int deletePicture = pictureDataSource.deleteByPids(pids);
                // 标签表
                int deleteLabel = labelDataSource.deleteByPicIds(pids);
                // OCR表
                int deleteOcr = ocrDataSource.deleteByPids(pids);
                // 人脸表
                int deleteFace = faceDataSource.deletePicFacesByPids(pids);

                AlbumTraceUtils.traceLog(TAG, true, "scanAndDeleteNotExistImage batch delete, count:", pids.size(),
                        ", deletePicture=", deletePicture, ", deleteLabel=", deleteLabel,
                        ", deleteOcr=", deleteOcr, ", deleteFace=", deleteFace);
            }

            SmartAlbumPictureModel last = ListUtils.get(picList, 1);
            if (last == null) {
                break;
            }

            lastPid = last.getPid();
        }
    }

    /**
     * Nulls sort last. A lower rank comes first; names missing from labelRanks get
     * Integer.MAX_VALUE and follow all ranked ones. Equal ranks fall back to a larger count first;
     * for example, two unranked groups with 10 and 4 pictures order 10 then 4.
     */
    public static int compareByAlbumName(SmartAlbumLabelGroupModel groupModel1, SmartAlbumLabelGroupModel groupModel2) {
        if (groupModel1 == null) {
            return groupModel2 == null ? 0 : 1;
        }

        if (groupModel2 == null) {
            return -1;
        }

        int rank1 = getLabelRank(groupModel1.getAlbumName());
        int rank2 = getLabelRank(groupModel2.getAlbumName());

        if (rank1 != rank2) {
            return Integer.compare(rank1, rank2);
        }

        return Integer.compare(groupModel2.getAlbumGroupCount(),
                groupModel1.getAlbumGroupCount());
    }

    /**
     * Sorts by descending count with null models last; names and ranks are ignored.
     */
    public static int compareByGroupCount(SmartAlbumLabelGroupModel groupModel1, SmartAlbumLabelGroupModel groupModel2) {
        if (groupModel1 == null && groupModel2 == null) {
            return 0;
        }

        if (groupModel1 == null) {
            return 1;
        }

        if (groupModel2 == null) {
            return -1;
        }

        return Integer.compare(groupModel2.getAlbumGroupCount(),
                groupModel1.getAlbumGroupCount());
    }

    /**
     * Splits on a literal "|". A repeated name keeps its last index because the later put
     * overwrites, so "a|b|a" gives a=2 and b=1. An empty config leaves the map empty, and then
     * hasLabelRank is false for every name.
     */
    public static void loadLabelRanks() {
        labelRanks = new HashMap<>();
        String labelConfig = PhotoGrayUtils.getSmartAlbumVisibleGroupsAndPriority();
        if (TextUtils.isEmpty(labelConfig)) {
            return;
        }

        String[] labels = labelConfig.split("\\|");
        for (int i = 0; i < labels.length; i++) {
            labelRanks.put(labels[i], i);
        }
    }

    /**
     * Same parse as loadLabelRanks, applied to the searchable-groups config.
     */
    public static void loadGroupRanks() {
        groupRanks = new HashMap<>();

        String config = PhotoGrayUtils.getSmartAlbumSearchableGroupsAndPriority();
        if (TextUtils.isEmpty(config)) {
            return;
        }

        String[] labels = config.split("\\|");
        for (int i = 0; i < labels.length; i++) {
            groupRanks.put(labels[i], i);
        }
    }

    /**
     * Each pipe-separated piece becomes an excluded location name; duplicates collapse in the set.
     */
    public static void loadExcludedNames() {
        excludedNames = new HashSet<>();
        String excludedConfig = PhotoGrayUtils.getSmartAlbumInvalidLocations();
        if (TextUtils.isEmpty(excludedConfig)) {
            return;
        }

        String[] labels = excludedConfig.split("\\|");
        excludedNames.addAll(Arrays.asList(labels));
    }

    /**
     * An empty name ranks last. Integer.MAX_VALUE is also passed as the fallback for a name that
     * has no entry.
     */
    public static int getLabelRank(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return Integer.MAX_VALUE;
        }

        return ConvertVoUtil.convertInteger(labelRanks.get(groupName), Integer.MAX_VALUE);
    }

    /**
     * Same rule as getLabelRank, but read from groupRanks.
     */
    public static int getGroupRank(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return Integer.MAX_VALUE;
        }

        return ConvertVoUtil.convertInteger(groupRanks.get(groupName), Integer.MAX_VALUE);
    }

    /**
     * Answers whether the name is listed at all, not what its rank is; queryThingGroup uses it as
     * a visibility filter.
     */
    public static boolean hasLabelRank(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return false;
        }

        return labelRanks != null && labelRanks.containsKey(groupName);
    }

    public static boolean hasGroupRank(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return false;
        }

        return groupRanks != null && groupRanks.containsKey(groupName);
    }

    /**
     * Each kind of work has its own thread name: deletion, detail queries, group queries and
     * search. AndTools.getThread is called again on every request.
     */
    public final com.alibaba.doraemon.threadpool.Thread getDeletePicThread() {
        return AndTools.getThread("SmartAlbumDataApi-DeletePic");
    }

    public final com.alibaba.doraemon.threadpool.Thread getQueryDetailThread() {
        return AndTools.getThread("SmartAlbumDataApi-QueryDetail");
    }

    public final com.alibaba.doraemon.threadpool.Thread getQueryGroupThread() {
        return AndTools.getThread("SmartAlbumDataApi-QueryGroup");
    }

    public final com.alibaba.doraemon.threadpool.Thread getSearchThread() {
        return AndTools.getThread("SmartAlbumDataApi-Search");
    }
}
