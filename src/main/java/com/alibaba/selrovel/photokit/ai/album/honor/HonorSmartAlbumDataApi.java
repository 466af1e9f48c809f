/*
 * Serves smart-album data from a platform data-center service to album screens through the
 * AlbumDataSource callbacks: keyword search results, recommendation groups, face, location and
 * category groups, and the pictures inside each group. The constructor binds a DataCenterManager,
 * and its connection callback sets `connected`, sets the feature flags and releases `bindLatch`.
 * Each public query starts a worker thread that waits up to 2 seconds on that latch. It then
 * either queries the service or the content resolver and posts onSuccess and onFinish to the UI
 * thread, or calls notifyError. Search-derived groups carry a SearchRecommendModel that
 * queryDetail later uses to page their pictures, while plain category groups are resolved to a
 * content URI instead.
 */
package com.alibaba.selrovel.photokit.ai.album.honor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SparseArrayCompat;

import com.alibaba.android.dingtalkbase.utils.BitmapUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumOtherGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.ai.util.UUIDUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.wukong.photokit.R;
import com.hihonor.mcs.media.datacenter.DataCenterManager;
import com.hihonor.mcs.media.datacenter.DataCenterStore;
import com.hihonor.mcs.media.datacenter.search.MediaData;
import com.hihonor.mcs.media.datacenter.search.Recommendation;
import com.hihonor.mcs.media.datacenter.search.SearchRequest;
import com.hihonor.mcs.media.datacenter.search.SearchResult;
import com.hihonor.mcs.media.datacenter.thumbmanager.LocalPortraitCropCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AlbumDataSource;
import unnamed.AlbumDataSource.SearchCallback;
import unnamed.Errors;
import unnamed.KeyBuilder;
import unnamed.ListUtils3;
import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import unnamed.SearchRecommendable;
import unnamed.StringConcatUtils;

/**
 * Instance state is shared across threads: the bind callback writes `connected`, the two support
 * flags and `bindLatch`, and every worker thread reads them after its latch wait. onDestroy clears
 * `dataCenterManager`, which all service-backed queries dereference.
 */
public class HonorSmartAlbumDataApi implements AlbumDataSource {
    /**
     * Used both as the log tag and as the name of most worker threads started here.
     */
    public static String tag = "HonorSmartAlbumDataApi";
    /**
     * Filled once by the static initializer and read by queryCategoryGroups to turn a cursor's
     * integer category_id back into a CategoryId constant; rows whose id finds no constant are
     * skipped there.
     */
    public static SparseArrayCompat<DataCenterStore.CategoryAlbums.CategoryId> categoryIdMap = new SparseArrayCompat<>();
    /**
     * Maps a CategoryId constant name to a string resource name; queryCategoryGroups resolves that
     * name with getIdentifier to get the localized title of a category group.
     */
    public static Map<String, String> labelNameMap = new HashMap<String, String>();
    /**
     * Read once at class load, and true only when both switches are on. When false, mapMediaType
     * always returns 10, buildQueryBundle adds no selection and shouldSkipMediaType never skips,
     * so every media type is returned.
     */
    public static boolean mediaTypeFilterEnabled = GaeaSwitchUtils.isHonorQueryWithMediaTypeEnabled() && GaeaSwitchUtils.isFixSmartAlbumCropEnabled();
    /**
     * Read once at class load; when true, picture and face models take their pid from the mp_id
     * column or MediaData.getMpId().
     */
    public static boolean mpIdEnabled = GaeaSwitchUtils.isFixSendSmartAlbumVideoEnabled();
    /**
     * Projection for queryDateModified, which reads column 0, so date_modified must stay first.
     */
    public static final String[] DATE_PROJECTION = {"date_modified", "_id"};
    /**
     * Projection for portrait and detail cursors. The extractors look each column up by name, so
     * order does not matter, and "mp_id" is only read when mpIdEnabled.
     */
    public final String[] queryColumns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DURATION,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.HEIGHT, "mp_id"};
    /**
     * Assigned in bindDataCenter before bindService is called, and set to null by onDestroy.
     */
    public DataCenterManager dataCenterManager;
    /**
     * Set to true only by the connection callback, when feature 13 is reported and its switch is
     * on; nothing here resets it.
     */
    public boolean supportNewPortraitGroup;
    /**
     * Set to true only by the connection callback, when feature 12 is reported and its switch is
     * on; searchSummary and queryDetail read it to choose between the SearchRequest path and the
     * searchLocal path.
     */
    public boolean supportNewSearch;
    public boolean featureEnabled;
    /**
     * Becomes true in the connection callback and false in the disconnection callback or
     * onDestroy; each worker checks it only after its latch wait to decide between querying and
     * notifyError.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Count of one, released by whichever connection callback runs first. Workers wait at most
     * 2000 ms, so if neither callback has run by then they go on, find `connected` false and
     * report an error. Once released, later waits return at once.
     */
    public CountDownLatch bindLatch = new CountDownLatch(1);
    /**
     * Set only in onDestroy and exposed through isDestroyed.
     */
    public AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Paired with errorMessage and passed to onException by notifyError; no method here changes
     * either value, so every error reports the same pair.
     */
    public String errorCode = "-1000";
    public String errorMessage = "DataCenterManager not bind";

    static {
        // Runs once at class load, before any instance exists, so both lookup maps are ready
        // before queryCategoryGroups reads them.
        DataCenterStore.CategoryAlbums.CategoryId[] values = DataCenterStore.CategoryAlbums.CategoryId.values();
        for (DataCenterStore.CategoryAlbums.CategoryId item : values) {
            categoryIdMap.a(item.getIndex(), item);
        }

        // The resources are read through the global context at class load. Each entry must split
        // on ":" into exactly two parts; an entry such as "a:b:c" splits into three and is
        // dropped, as is an entry with no colon.
        String[] set = Doraemon.getContext().getResources().getStringArray(R.array.dt_smart_album_honor_label_array);
        for (String strKv : set) {
            String[] kvList = strKv.split(":");
            if (kvList != null && kvList.length == 2) {
                labelNameMap.put(kvList[0], kvList[1]);
            }
        }
    }

    /**
     * Binding is kept off the main looper thread. When constructed on the main thread, binding
     * runs on a new thread and the constructor returns before `dataCenterManager` exists;
     * otherwise it runs on the caller's thread. Queries cope with either case by waiting on
     * bindLatch.
     */
    public HonorSmartAlbumDataApi() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AndTools.newThread(tag).start(() -> {
                bindDataCenter();
            });
        } else {
            bindDataCenter();
        }
    }

    @Override
    public void getSearchRecommend(int mediaType, final SearchCallback<List<BaseAlbumGroupModel>> callback) {
        if (callback == null) {
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        AndTools.newThread(SmartAlbumDataApi.TAG).start(() -> querySearchRecommendGroups(mediaType, callback, startTime));
    }

    @Override
    public void getSearchRecommendFaceGroup(int mediaType, final SearchCallback<List<SmartAlbumFaceGroupModel>> callback) {
        // Waits for the bind, then builds face groups with queryFaceGroups, which can itself block
        // for up to a minute while portrait crops arrive. An interrupted wait is ignored, and the
        // `connected` flag alone decides the branch. No call statistics are reported on this path.
        AndTools.newThread(SmartAlbumDataApi.TAG).start("queryFaceGroup", () -> {
            try {
                bindLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
            if (connected.get()) {
                final List<SmartAlbumFaceGroupModel> groups = queryFaceGroups(mediaType);
                CallbackUtils.runOnUiThread(() -> {
                    callback.onSuccess(groups);
                    callback.onFinish();
                });
            } else {
                notifyError(callback, "getSearchRecommendFaceGroup");
            }
        });
    }

    @Override
    public void handlePictureModel(SmartAlbumPictureModel model) {

    }

    @Override
    public boolean isDestroyed() {
        return destroyed.get();
    }

    @Override
    public void handleGroupModel(BaseAlbumGroupModel group) {

    }

    @Override
    public void search(final String keyword, final int mediaType, final SearchCallback<List<BaseAlbumGroupModel>> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            callback.onFinish();
            return;
        }

        final int searchMediaType = mapMediaType(mediaType);

        final long startTime = SystemClock.elapsedRealtime();
        AndTools.newThread(tag).start(() -> searchLocalGroups(searchMediaType, keyword, callback, mediaType, startTime));
    }

    /**
     * Callers must pass the raw media type, because a mapped value does not map to itself: with
     * the filter on, 0 gives 1 and 2 gives 3, but 1 gives 10. With the filter off every input
     * gives 10.
     */
    public final int mapMediaType(int mediaType) {
        if (!mediaTypeFilterEnabled) {
            return 10;
        }

        switch (mediaType) {
            case 0:
                mediaType = 1;
                break;
            case 2:
                mediaType = 3;
                break;
            default:
                mediaType = 10;
                break;
        }
        return mediaType;
    }

    /**
     * Waits for the bind, asks the service for recommendations on the keyword, and turns each one
     * into a label, location or text group by its domain prefix. When there are no
     * recommendations, it falls back to one "other" group built from the keyword's total count.
     * The groups are delivered first through notifySearchResult. Then the groups still lacking a
     * cover get one fetched per group, and an empty onSuccess is sent when any cover changed.
     * onFinish is posted last.
     */
    public final void searchLocalGroups(final int mediaType, String keyword, final SearchCallback<List<BaseAlbumGroupModel>> callback, int limit, long startTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            List<Recommendation> temp = new ArrayList<>();
            List<BaseAlbumGroupModel> labelGroupModels = new ArrayList<>();
            List<BaseAlbumGroupModel> locationGroupModels = new ArrayList<>();
            List<BaseAlbumGroupModel> ocrGroupModels = new ArrayList<>();
            List<BaseAlbumGroupModel> tRGroupModels = new ArrayList<>();

            // A non-zero error code is only traced; the result is still used below.
            SearchResult searchResult = dataCenterManager.searchLocalRecommend(mediaType, keyword);
            if (searchResult != null && searchResult.getErrorCode() != 0) {
                traceError("search", StringConcatUtils.concat("searchLocalRecommend:", keyword), String.valueOf(0));
            }
            // The index advances for every recommendation, including those dropped by `continue`
            // and those with an unknown domain, so group indexes can have gaps: if the second item
            // has no media, the groups get indexes 1, 3, 4 and so on.
            int index = 0;
            if (searchResult != null && (searchResult.getRecommendationList() != null && searchResult.getRecommendationList().size() > 0)) {
                List<Recommendation> recomList = searchResult.getRecommendationList();
                if (recomList != null) {
                    for (Recommendation item : recomList) {
                        index++;
                        // The single-element list is reused, cleared and refilled with the current
                        // item, so that searchLocal is scoped to exactly this recommendation.
                        temp.clear();
                        // The recommendation's count becomes the group count after truncation to
                        // int.
                        long filWhere = item.getCount();
                        temp.add(item);
                        List<MediaData> mediaList = null;
                        SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                        // Only the first four recommendations (index 1 to 4) fetch a cover now,
                        // with offset 0 and limit 1, and any of them with no media is dropped
                        // entirely. Later ones keep an empty cover model, and its empty path makes
                        // the second pass below fetch their cover.
                        if (index < 5) {
                            mediaList = dataCenterManager.searchLocal(mediaType, keyword, temp, 0, 1).getMediaDataList();
                            if (mediaList == null || mediaList.isEmpty()) {
                                continue;
                            }
                            headItem.setMediaType(mediaList.get(0).getMediaType());
                            headItem.setPath(mediaList.get(0).getData());
                            headItem.setId(mediaList.get(0).getId());
                            if (mpIdEnabled) {
                                headItem.setPid(mediaList.get(0).getMpId());
                            }
                        }

                        SearchRecommendable baseAlbumGroupModel = null;
                        // A recommendation whose domain starts with none of the three prefixes
                        // builds no group, but it has already used an index.
                        if (item.getDomain().startsWith("tag_")) {
                            HonorSmartAlbumLabelGroupModel temp1 = new HonorSmartAlbumLabelGroupModel(item.getRecomValue());

                            temp1.setCoverModel(headItem);
                            temp1.setGroupCount((int) filWhere);
                            labelGroupModels.add(temp1);
                            temp1.setIndex(index);
                            baseAlbumGroupModel = temp1;
                        } else if (item.getDomain().startsWith("local_")) {

                            HonorSmartAlbumLocationGroupModel temp1 = new HonorSmartAlbumLocationGroupModel(headItem, (int) filWhere);
                            baseAlbumGroupModel = temp1;
                            // The location name is stored on the cover model, which is where
                            // getLocation() is read from later by queryDetail and the location
                            // views.
                            headItem.setLocation(item.getRecomValue());
                            locationGroupModels.add(temp1);
                            temp1.setIndex(index);
                        } else if (item.getDomain().startsWith("ocr_")) {

                            // Text groups are titled with the whole search keyword, while the
                            // specific recognized value is kept only in the attached
                            // SearchRecommendModel.
                            HonorSmartAlbumTextGroupModel temp1 = new HonorSmartAlbumTextGroupModel(keyword);
                            temp1.setGroupCount((int) filWhere);
                            temp1.setCoverModel(headItem);
                            ocrGroupModels.add(temp1);
                            baseAlbumGroupModel = temp1;
                            temp1.setIndex(index);
                        }
                        // Attaches a recommend model holding one HonorRecommendation copied from
                        // this item. queryDetail pages the group's pictures with it, and
                        // searchLocalCover uses it to find a missing cover.
                        if (baseAlbumGroupModel != null) {
                            SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
                            ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
                            HonorRecommendation honorRe = new HonorRecommendation(item.getDomain(), item.getRecomValue(), item.getCount());
                            recommendationList.add(honorRe);
                            searchRecommendModel.setSearchRecommends(recommendationList);
                            baseAlbumGroupModel.setSearchRecommendModel(searchRecommendModel);
                            searchRecommendModel.setSearchKey(keyword);
                            searchRecommendModel.setRecommend(item.getRecomValue());
                        }

                    }

                }

            } else {
                // Fallback used when the service returned no recommendation list: a plain count
                // for the keyword and, if positive, one item as the cover. The resulting "other"
                // group has index 1 and an empty recommendation list, so its detail query searches
                // the bare keyword with no recommendation filter.
                searchResult = dataCenterManager.getSearchLocalResultCount(mediaType, keyword);
                if (searchResult != null) {
                    if (searchResult.getCount() > 0) {
                        SearchResult detail = dataCenterManager.searchLocal(mediaType, keyword, 0, 1);
                        if (detail != null && detail.getErrorCode() != 0) {
                            traceError("search", StringConcatUtils.concat("searchLocal with no list:", keyword), String.valueOf(0));
                        }
                        if (detail != null && detail.getMediaDataList() != null && detail.getMediaDataList().size() > 0) {
                            List<MediaData> mediaList = detail.getMediaDataList();
                            SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                            headItem.setMediaType(mediaList.get(0).getMediaType());
                            headItem.setPath(mediaList.get(0).getData());
                            headItem.setId(mediaList.get(0).getId());
                            if (mpIdEnabled) {
                                headItem.setPid(mediaList.get(0).getMpId());
                            }
                            HonorSmartAlbumOtherGroupModel otherGroupModel = new HonorSmartAlbumOtherGroupModel(searchResult.getCount());
                            otherGroupModel.setCoverModel(headItem);
                            otherGroupModel.setAlbumName(keyword);
                            tRGroupModels.add(otherGroupModel);
                            otherGroupModel.setIndex(1);
                            SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
                            ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
                            searchRecommendModel.setSearchRecommends(recommendationList);
                            otherGroupModel.setSearchRecommendModel(searchRecommendModel);
                            searchRecommendModel.setSearchKey(keyword);
                            searchRecommendModel.setRecommend(keyword);
                        }

                    }
                }

            }
            // Captured into effectively final locals so that the UI-thread lambda can reference
            // them.
            final List<BaseAlbumGroupModel> callbackLabelList = labelGroupModels;
            final List<BaseAlbumGroupModel> callbackLocationList = locationGroupModels;
            final List<BaseAlbumGroupModel> callbackOcrList = ocrGroupModels;
            final List<BaseAlbumGroupModel> callbackList = tRGroupModels;
            // The first delivery is posted before any missing covers are fetched, so groups can
            // appear without waiting for the extra searches.
            CallbackUtils.runOnUiThread(() -> notifySearchResult(callback, callbackLabelList, callbackLocationList, callbackOcrList, callbackList, keyword));

            // For each label group whose cover path is still empty, runs a one-item search. If at
            // least one cover was found, onSuccess is posted with a new empty list, because the
            // new covers are set on the model objects already delivered above. The location and
            // text passes below work the same way.
            if (labelGroupModels.size() > 0) {
                boolean needUpdate = false;
                Iterator<BaseAlbumGroupModel> iterator = labelGroupModels.iterator();
                while (iterator.hasNext()) {
                    HonorSmartAlbumLabelGroupModel group = (HonorSmartAlbumLabelGroupModel) iterator.next();
                    if (TextUtils.isEmpty(group.getCoverPath())) {
                        SmartAlbumPictureModel pictureModel = searchLocalCover(limit, group.getSearchRecommendModel());
                        if (pictureModel != null) {
                            group.setCoverModel(pictureModel);
                            needUpdate = true;
                        }
                    }

                }
                if (needUpdate) {
                    CallbackUtils.runOnUiThread(() -> {
                        callback.onSuccess(new ArrayList<>());
                    });
                }
            }
            if (locationGroupModels.size() > 0) {
                boolean needUpdate = false;
                Iterator<BaseAlbumGroupModel> iterator = locationGroupModels.iterator();
                while (iterator.hasNext()) {
                    HonorSmartAlbumLocationGroupModel group = (HonorSmartAlbumLocationGroupModel) iterator.next();

                    if (TextUtils.isEmpty(group.getCoverPath())) {
                        SmartAlbumPictureModel pictureModel = searchLocalCover(limit, group.getSearchRecommendModel());
                        if (pictureModel != null) {
                            group.setCoverModel(pictureModel);
                            needUpdate = true;
                        }
                    }

                }
                if (needUpdate) {
                    CallbackUtils.runOnUiThread(() -> {
                        callback.onSuccess(new ArrayList<>());
                    });
                }
            }
            if (ocrGroupModels.size() > 0) {
                boolean needUpdate = false;
                Iterator<BaseAlbumGroupModel> iterator = ocrGroupModels.iterator();
                while (iterator.hasNext()) {
                    HonorSmartAlbumTextGroupModel group = (HonorSmartAlbumTextGroupModel) iterator.next();

                    if (TextUtils.isEmpty(group.getCoverPath())) {
                        SmartAlbumPictureModel pictureModel = searchLocalCover(limit, group.getSearchRecommendModel());
                        if (pictureModel != null) {
                            group.setCoverModel(pictureModel);
                            needUpdate = true;
                        }
                    }

                }
                if (needUpdate) {
                    CallbackUtils.runOnUiThread(() -> {
                        callback.onSuccess(new ArrayList<>());
                    });
                }
            }
            // Posted after all cover passes, so in the UI queue onFinish comes after the first
            // delivery and after any refresh calls.
            CallbackUtils.runOnUiThread(() -> callback.onFinish());
        } else {
            notifyError(callback, "search");
        }
        // Reported on both the connected and the error path, with the duration measured from the
        // caller's start time.
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("search", connected.get(), SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Rebuilds the service Recommendation list from the stored HonorRecommendations, maps `limit`
     * (the raw media type) and asks for one item at offset 0. Returns a cover model for the first
     * hit, or null when there are no hits. A null recommend list leads to a search with an empty
     * list.
     */
    public final SmartAlbumPictureModel searchLocalCover(int limit, @NonNull SearchRecommendModel searchRecommendModel) {
        List<Recommendation> temp = new ArrayList<>();
        if (searchRecommendModel.getSearchRecommends() != null) {

            Iterator<HonorRecommendation> iterator = searchRecommendModel.getSearchRecommends().iterator();

            while (iterator.hasNext()) {
                HonorRecommendation own = iterator.next();
                temp.add(own.convertToRecommendation());
            }

        }
        int mediaType = mapMediaType(limit);
        SearchResult result = dataCenterManager.searchLocal(mediaType, searchRecommendModel.getSearchKey(), temp, 0, 1);
        if (result != null && result.getMediaDataList() != null && result.getMediaDataList().size() > 0) {
            SmartAlbumPictureModel baseModel = new SmartAlbumPictureModel();
            List<MediaData> mediaDataList = result.getMediaDataList();
            baseModel.setMediaType(mediaDataList.get(0).getMediaType());
            baseModel.setPath(mediaDataList.get(0).getData());
            baseModel.setId(mediaDataList.get(0).getId());
            if (mpIdEnabled) {
                baseModel.setPid(mediaDataList.get(0).getMpId());
            }
            return baseModel;
        }
        return null;
    }

    /**
     * Count is truncated to int. Unlike bindRecommendModel, both searchKey and recommend are set
     * to the keyword, and the single stored recommendation copies the given item's domain, value
     * and count; loadRecommendSummary later chooses its search scope from that domain.
     */
    public final HonorSmartAlbumSummaryGroupModel buildSummaryGroup(String keyword, @NonNull Recommendation recommendation, @NonNull SmartAlbumGroup smartAlbumGroup) {
        HonorSmartAlbumSummaryGroupModel groupModel = new HonorSmartAlbumSummaryGroupModel();
        groupModel.setSummaryType(smartAlbumGroup);
        groupModel.setCount((int) recommendation.getCount());
        SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
        ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
        searchRecommendModel.setSearchRecommends(recommendationList);
        HonorRecommendation honorRe = new HonorRecommendation(recommendation.getDomain(), recommendation.getRecomValue(), recommendation.getCount());
        recommendationList.add(honorRe);
        groupModel.setSearchRecommendModel(searchRecommendModel);
        searchRecommendModel.setSearchKey(keyword);
        searchRecommendModel.setRecommend(keyword);
        return groupModel;
    }

    /**
     * Expects the raw media type and maps it here. The offset is cast to int, and rows come newest
     * first by date_modified. The media_type selection is added only when the filter is on and the
     * mapped type is not 10: raw 0 gives "media_type=?" with "1", while raw 1 maps to 10 and adds
     * no selection.
     */
    public final Bundle buildQueryBundle(int mediaType, long offset, int limit) {
        mediaType = mapMediaType(mediaType);
        Bundle extraArgs = new Bundle();
        extraArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        extraArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, (int) offset);
        // 排序
        extraArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "date_modified desc");
        if (mediaTypeFilterEnabled && mediaType != 10) {
            extraArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "media_type=?");
            extraArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{String.valueOf(mediaType)});
        }

        return extraArgs;
    }

    /**
     * Builds one placeholder face group with id -1000 and a localized title. Its count is the
     * number of rows under the portrait-group URI built with a null list, and its cover is the
     * last row. Below API 26 no query runs, so the group is delivered with count 0 and no cover.
     */
    public final void queryFaceGroupSummary(final SearchCallback callback, long beginTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            long groupNum = 0;
            Uri localUri = DataCenterStore.PortraitAlbums.getLocalPortraitGroupUri(null);
            Cursor cursor = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = Doraemon.getContext().getContentResolver().query(localUri,
                        queryColumns, null, null);
            }
            final SmartAlbumFaceGroupModel faceGroupModel = new SmartAlbumFaceGroupModel();
            SmartAlbumFaceModel faceModel = new SmartAlbumFaceModel();
            faceGroupModel.setSmartAlbumFaceModel(faceModel);
            faceModel.setFaceGroupId(-1000L);
            faceModel.setFaceGroupName(ContextUtils.getStringLegacy(R.string.dt_smart_album_face_group_title));
            if (cursor != null) {

                groupNum = cursor.getCount();
                if (cursor.moveToLast()) {
                    SmartAlbumPictureModel pictureModel = cursorToPictureModel(cursor);
                    // The pid here comes from cursorToPictureModel, which fills it from mp_id only
                    // when mpIdEnabled.
                    faceModel.setFaceCoverPid(String.valueOf(pictureModel.getPid()));
                    faceModel.setFaceCoverPath(pictureModel.getPath());
                    faceModel.setMediaType(pictureModel.getMediaType());
                }
                cursor.close();
            }
            faceGroupModel.setGroupCount((int) groupNum);

            CallbackUtils.runOnUiThread(() -> {
                notifyFaceGroupSummary(callback, faceGroupModel);
            });
        } else {
            notifyError(callback, "getFaceGroupNumAndCover");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("getFaceGroupNumAndCover", connected.get(), SystemClock.elapsedRealtime() - beginTime);
    }

    @Override
    public void getFaceGroupNumAndCover(SearchCallback<SmartAlbumFaceGroupModel> callback) {
        if (callback == null) {
            return;
        }

        final long beginTime = SystemClock.elapsedRealtime();
        AndTools.newThread(tag).start(() -> queryFaceGroupSummary(callback, beginTime));
    }

    /**
     * Runs on the UI thread, as posted by queryFaceGroupSummary: onSuccess, then a trace with the
     * group count, then onFinish.
     */
    public static void notifyFaceGroupSummary(SearchCallback callback, SmartAlbumFaceGroupModel faceGroupModel) {
        callback.onSuccess(faceGroupModel);
        AlbumTraceUtils.traceLog(tag, true, "done getFaceGroupNumAndCover size:" + faceGroupModel.getAlbumGroupCount());
        callback.onFinish();
    }

    @Override
    public boolean isSupportNewPortraitGroup() {
        return supportNewPortraitGroup;
    }

    /**
     * Logs at once on the calling thread, then posts onException with the instance's fixed code
     * and message, followed by onFinish. The callback must be non-null.
     */
    public final void notifyError(@NonNull SearchCallback<?> callback, String s) {
        AlbumTraceUtils.traceLog(tag, true, tag, ",", s, ":", errorMessage);
        CallbackUtils.runOnUiThread(() -> {
            callback.onException(errorCode, errorMessage);
            callback.onFinish();
        });
    }

    /**
     * Converts face groups into a BaseAlbumGroupModel list for queryGroup. Unlike the other
     * workers, an interrupted bind wait is handed to Errors.handle and the method returns without
     * calling the callback at all.
     */
    public final void queryFigureGroup(int mediaType, final SearchCallback<List<BaseAlbumGroupModel>> callback) {
        AndTools.newThread(SmartAlbumDataApi.TAG).start("queryFaceGroup", () -> {
            try {
                bindLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Errors.handle(e);
                return;
            }
            if (connected.get()) {
                List<SmartAlbumFaceGroupModel> temp = queryFaceGroups(mediaType);
                List<BaseAlbumGroupModel> result = new ArrayList<>();
                result.addAll(temp);
                CallbackUtils.runOnUiThread(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            } else {
                notifyError(callback, "getSearchRecommend");
            }
        });
    }

    @NonNull
    public final List<SmartAlbumFaceGroupModel> queryFaceGroups(int mediaType) {
        List<SmartAlbumFaceGroupModel> temp = new ArrayList<>();
        Uri localUri = DataCenterStore.PortraitAlbums.getLocalPortraitAlbumListUri();
        Cursor cursor = Doraemon.getContext().getContentResolver().query(localUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Sized to the row count so that the wait below ends only when every row has counted
            // down once, either directly for a cached file or from one of the two crop callbacks.
            CountDownLatch coverCountDownLatch = new CountDownLatch(cursor.getCount());
            while (cursor.moveToNext()) {
                int index1 = cursor.getColumnIndex("show_count");
                int groupNum = 0;
                if (index1 >= 0) {
                    groupNum = cursor.getInt(index1);
                }
                final SmartAlbumFaceModel faceModel = new SmartAlbumFaceModel();
                final HonorSmartAlbumFaceGroupModel model = new HonorSmartAlbumFaceGroupModel();
                model.setGroupCount(groupNum);
                model.setSmartAlbumFaceModel(faceModel);
                int index = cursor.getColumnIndex("group_tag");
                if (index >= 0) {
                    final String faceGroupTag = cursor.getString(index);
                    model.setFaceGroupTag(faceGroupTag);
                    faceModel.setFaceGroupId(Long.parseLong(faceGroupTag.split("_")[1]));
                    String faceDirStr = KeyBuilder.build(new StringBuilder().append(Doraemon.getContext().getFilesDir()), File.separator, "face");
                    final File faceFile = new File(faceDirStr, faceGroupTag.concat(".jpg"));
                    if (!faceFile.exists()) {
                        // The crop result is handled asynchronously. With a non-null bitmap that
                        // converts to bytes, it writes the file, sets the cover path and adds the
                        // group. The bitmap is recycled after use, and the latch is counted down
                        // in every case, so a failed crop only omits that group.
                        dataCenterManager.requestLocalCroppedPortrait(faceGroupTag, new LocalPortraitCropCallback() {
                            @Override
                            public void b(String s, Bitmap bitmap) {
                                if (null != bitmap) {
                                    byte[] bitmapBytes = BitmapUtils.bitmapToBytes(bitmap);
                                    if (null != bitmapBytes) {
                                        FileUtil.writeToFile(bitmapBytes, faceFile, false);
                                        faceModel.setFaceCoverPath(faceFile.getPath());
                                        // The list is locked on every add and on the final copy,
                                        // because additions come from the crop callbacks as well
                                        // as from this loop.
                                        synchronized (temp) {
                                            temp.add(model);
                                        }
                                    }
                                    bitmap.recycle();
                                }
                                coverCountDownLatch.countDown();
                            }

                            @Override
                            public void a(String s, int i) {
                                // A failed crop only counts down, so that group is left out of the
                                // result.
                                coverCountDownLatch.countDown();
                            }
                        });
                    } else {
                        coverCountDownLatch.countDown();
                        faceModel.setFaceCoverPath(faceFile.getPath());
                        synchronized (temp) {
                            temp.add(model);
                        }
                    }
                }
            }
            try {
                // Waits at most one minute. On timeout, whatever groups have arrived are returned
                // as a copy taken under the lock, and later callbacks no longer affect the
                // returned list.
                coverCountDownLatch.await(1, TimeUnit.MINUTES);
            } catch (InterruptedException e1) {
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        synchronized (temp) {
            return new ArrayList<>(temp);
        }
    }

    /**
     * Same flow as queryFigureGroup but for category groups. An interrupted wait is ignored, and
     * the thread runs under the name "queryLocationGroup".
     */
    public final void queryThingGroup(final int mediaType, final SearchCallback<List<BaseAlbumGroupModel>> callback) {
        AndTools.newThread(SmartAlbumDataApi.TAG).start("queryLocationGroup", () -> {
            try {
                bindLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
            if (connected.get()) {
                final List<BaseAlbumGroupModel> groups = queryCategoryGroups(mediaType);
                CallbackUtils.runOnUiThread(() -> {
                    callback.onSuccess(groups);
                    callback.onFinish();
                });
            } else {
                notifyError(callback, "getSearchRecommend");
            }
        });
    }

    @NonNull
    public static List<BaseAlbumGroupModel> queryCategoryGroups(int mediaType) {
        List<BaseAlbumGroupModel> temp = new ArrayList<>();
        Uri localUri = DataCenterStore.CategoryAlbums.getLocalCategoryListUri();
        Cursor cursor = Doraemon.getContext().getContentResolver().query(localUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SmartAlbumPictureModel model = new SmartAlbumPictureModel();
                int index = cursor.getColumnIndex("category_id");
                String titleStr = "";
                int categoryIdIndex = -1;
                int index1 = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                if (index1 >= 0) {
                    model.setId(cursor.getInt(index1));
                }
                if (index >= 0) {
                    int categoryId = cursor.getInt(index);
                    DataCenterStore.CategoryAlbums.CategoryId key = categoryIdMap.h(categoryId);
                    // A category_id with no CategoryId constant drops the whole row before any
                    // group is built.
                    if (key == null) {
                        continue;
                    }
                    categoryIdIndex = key.getIndex();
                    String name = labelNameMap.get(key.name());
                    // getIdentifier returns 0 when no resource matches, which selects the generic
                    // unknown-label title below.
                    int strId = Doraemon.getContext().getResources().getIdentifier(name, "string", Doraemon.getContext().getPackageName());
                    if (strId > 0) {
                        titleStr = Doraemon.getContext().getString(strId);
                    } else {
                        titleStr = Doraemon.getContext().getString(R.string.dt_smart_album_label_title_unknow);
                    }
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    model.setPath(cursor.getString(index));
                }
                index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                if (index >= 0) {
                    model.setMediaType(cursor.getInt(index));
                }
                index = cursor.getColumnIndex("show_count");
                int groupNum = 0;
                if (index >= 0) {
                    groupNum = cursor.getInt(index);
                }

                SmartAlbumLabelGroupModel model1 = new SmartAlbumLabelGroupModel(titleStr);
                model1.setGroupCount(groupNum);
                model1.setCoverModel(model);
                // The label id stored here is what queryDetail passes to getLocalCategoryAlbumUri
                // for a THING group.
                model1.setLabelId(categoryIdIndex);
                temp.add(model1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return temp;
    }

    /**
     * Private worker for queryGroup's LOCATION case: waits for the bind, loads the geo list and
     * delivers it, or reports an error.
     */
    private void queryLocationGroup(int mediaType, final SearchCallback<List<BaseAlbumGroupModel>> callback) {
        AndTools.newThread(SmartAlbumDataApi.TAG).start("queryLocationGroup", () -> {
            try {
                bindLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
            if (connected.get()) {
                final List<BaseAlbumGroupModel> groups = queryLocationGroups();
                CallbackUtils.runOnUiThread(() -> {
                    callback.onSuccess(groups);
                    callback.onFinish();
                });
            } else {
                notifyError(callback, "queryLocationGroup");
            }
        });
    }

    @NonNull
    public static List<BaseAlbumGroupModel> queryLocationGroups() {
        List<BaseAlbumGroupModel> temp = new ArrayList<>();
        Uri localUri = DataCenterStore.GeoAlbum.getLocalGeoAlbumListUri();
        Cursor cursor = Doraemon.getContext().getContentResolver().query(localUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SmartAlbumPictureModel model = new SmartAlbumPictureModel();
                int index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                if (index >= 0) {
                    model.setId(cursor.getInt(index));
                }
                index = cursor.getColumnIndex("geo_name");
                if (index >= 0) {
                    model.setLocation(cursor.getString(index));
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    model.setPath(cursor.getString(index));
                }
                index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                if (index >= 0) {
                    model.setMediaType(cursor.getInt(index));
                }
                index = cursor.getColumnIndex("show_count");
                int groupNum = 0;
                if (index >= 0) {
                    groupNum = cursor.getInt(index);
                }

                SmartAlbumLocationGroupModel model1 = new SmartAlbumLocationGroupModel(model, groupNum);
                temp.add(model1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return temp;
    }

    @Override
    public void getHasGroupIdList(final SearchCallback<Set<String>> callback) {
        if (callback == null) {
            return;
        }

        final long startTime = SystemClock.elapsedRealtime();
        AndTools.newThread(tag).start(() -> queryHasGroupIds(callback, startTime));
    }

    /**
     * Collects the group_tag of every row of the portrait group list into a LinkedHashSet, which
     * keeps cursor order and collapses duplicate tags. Below API 26 no query runs and an empty set
     * is delivered.
     */
    public final void queryHasGroupIds(SearchCallback callback, long beginTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            Set<String> tempHas = new LinkedHashSet<>();
            Uri localUri = DataCenterStore.PortraitAlbums.getLocalPortraitGroupListUri();
            Cursor cursor = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = Doraemon.getContext().getContentResolver().query(localUri,
                        null, null, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    tempHas.add(cursor.getString(cursor.getColumnIndex(
                            "group_tag")));
                }
                cursor.close();
            }
            CallbackUtils.runOnUiThread(()->{
                notifyHasGroupIds(callback, tempHas);
            });
        } else {
            notifyError(callback, "getHasGroupIdList");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("getHasGroupIdList", connected.get(), SystemClock.elapsedRealtime() - beginTime);

    }

    /**
     * Runs on the UI thread: onSuccess with the set, a trace of its size, then onFinish.
     */
    public static void notifyHasGroupIds(SearchCallback callback, Set<String> tempHas) {
        callback.onSuccess(tempHas);
        AlbumTraceUtils.traceLog(tag, true, "done getHasGroupIdList count:" + tempHas.size());
        callback.onFinish();
    }

    /**
     * Assembles the starter suggestions: up to four category groups (indexes 0 to 3), then the
     * first location group if any. After that it tries three fixed localized phrases in order and
     * adds an "other" group for the first one with a positive count, so the list holds at most six
     * groups. With seven categories, two locations and only the second phrase matching, the result
     * is 4 + 1 + 1 = 6.
     */
    public final void querySearchRecommendGroups(int mediaType, SearchCallback callback, long beginTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if ((connected.get())) {
            List<BaseAlbumGroupModel> result = new ArrayList<>();
            List<BaseAlbumGroupModel> temp = queryCategoryGroups(mediaType);
            List<BaseAlbumGroupModel> temp1 = queryLocationGroups();

            for (int index = 0; index < temp.size(); index++) {
                if (index > 3) {
                    break;
                }
                result.add(temp.get(index));
            }
            if (temp1.size() > 0) {

                result.add(temp1.get(0));
            }

            String[] searchKey = {ContextUtils.getStringLegacy(R.string.dt_smart_album_honor_search_boy_play),
                    ContextUtils.getStringLegacy(R.string.dt_smart_album_honor_search_blue_sky),
                    ContextUtils.getStringLegacy(R.string.dt_smart_album_honor_search_yesterday_summer)};

            for (String search : searchKey) {
                // The count query always uses type 10 here, whatever mediaType the caller passed.
                SearchResult detail = dataCenterManager.getSearchLocalResultCount(10, search);
                if (detail != null && detail.getErrorCode() != 0) {
                    traceError("getSearchRecommend", "getSearchLocalResultCount", String.valueOf(0));

                }
                if (detail != null && detail.getCount() > 0) {
                    SmartAlbumOtherGroupModel otherAlbumGroupModel = new HonorSmartAlbumOtherGroupModel(detail.getCount());
                    otherAlbumGroupModel.setAlbumName(search);
                    result.add(otherAlbumGroupModel);
                    // Stops at the first phrase with results, so at most one phrase group is
                    // added.
                    break;
                }
            }

            CallbackUtils.runOnUiThread(() -> {
                callback.onSuccess(result);
                callback.onFinish();
            });
        } else {
            notifyError(callback, "getSearchRecommend");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("getSearchRecommend", connected.get(), SystemClock.elapsedRealtime() - beginTime);

    }

    /**
     * Logs the second argument (the operation detail) before the first (the calling operation),
     * followed by the given error code string.
     */
    public final void traceError(String queryRecommendDetail, String searchLocal, String errorCode) {
        AlbumTraceUtils.traceLog(tag, true, tag, ", ", searchLocal, ", ", queryRecommendDetail, "errorCode:", errorCode);
    }

    @Override
    public void searchSummary(String keyword, int mediaType, List<SmartAlbumGroup> groups, SearchCallback<List<BaseAlbumGroupModel>> callback) {
        if (callback == null) {
            return;
        }
        //优先调用新接口
        if (supportNewSearch) {
            searchSummaryNew(mediaType, keyword, groups, callback);
        } else {
            searchSummaryOld(mediaType, keyword, groups, callback);
        }
    }

    /**
     * The media type is mapped here, and loadSummaryOld receives the already mapped value and
     * passes it straight to the service.
     */
    public final void searchSummaryOld(int mediaType, String keyword, List<SmartAlbumGroup> groups, @NonNull SearchCallback<List<BaseAlbumGroupModel>> callback) {
        int searchMediaType = mapMediaType(mediaType);
        final long startTime = SystemClock.elapsedRealtime();
        AndTools.newThread(tag).start(() -> loadSummaryOld(searchMediaType, keyword, callback, startTime));
    }

    @Override
    public void queryGroup(SmartAlbumGroup category, int mediaType, SearchCallback<List<BaseAlbumGroupModel>> callback) {
        if (callback == null) {
            return;
        }

        if (category == null) {
            callback.onFinish();
            return;
        }

        AlbumTraceUtils.traceLog(tag, true, "queryGroup:category=", category);
        switch (category) {
            case FIGURE:
                queryFigureGroup(mediaType, callback);
                break;
            case LOCATION:
                queryLocationGroup(mediaType, callback);
                break;
            case THING:
                queryThingGroup(mediaType, callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void queryDetail(BaseAlbumGroupModel category, int mediaType, long offset, long endTime, int limit, SearchCallback<List<SmartAlbumPictureModel>> callback) {
        if (callback == null) {
            return;
        }

        if (category == null) {
            callback.onFinish();
            return;
        }
        if (category instanceof SearchRecommendable && ((SearchRecommendable) category).getSearchRecommendModel() != null) {
            // Face groups are checked first because their recommend list holds person id strings
            // rather than HonorRecommendation objects, and only loadRecommendFaces treats it that
            // way.
            if (category instanceof SmartAlbumFaceGroupModel) {
                queryRecommendFaces(mediaType, ((SearchRecommendable) category).getSearchRecommendModel(), offset, limit, callback);
            } else if (category instanceof HonorSmartAlbumSummaryGroupModel && supportNewSearch) {
                queryRecommendSummary(mediaType, ((SearchRecommendable) category).getSearchRecommendModel(), offset, limit, callback);
            } else {
                queryRecommendPictures(mediaType, ((SearchRecommendable) category).getSearchRecommendModel(), offset, limit, callback);
            }
            return;
        }
        Uri mSearchUri = null;
        switch (category.getCategory()) {
            case FIGURE:
                mSearchUri = DataCenterStore.PortraitAlbums.getLocalPortraitAlbumUri(((HonorSmartAlbumFaceGroupModel) category).getFaceGroupId());
                break;
            case LOCATION:
                mSearchUri = DataCenterStore.GeoAlbum.getLocalGeoAlbumUri(((SmartAlbumLocationGroupModel) category).getCoverModel().getLocation());
                break;
            case THING:
                mSearchUri = DataCenterStore.CategoryAlbums.getLocalCategoryAlbumUri(((SmartAlbumLabelGroupModel) category).getLabelId());
                break;
            default:
                break;
        }
        AlbumTraceUtils.traceLog(tag, true, "queryDetail :category=", category.getCategory(), " queryUri:", mSearchUri != null ? mSearchUri.toString() : "null");
        // Without a URI, onException is called directly on the calling thread and no worker is
        // started.
        if (mSearchUri == null) {
            callback.onException("-1", "localUri is null");
            return;
        }
        final Uri tempUri = mSearchUri;
        final long beginTime2 = SystemClock.elapsedRealtime();
        // The start time is captured before the thread starts, so the reported duration includes
        // thread start-up.
        AndTools.newThread(SmartAlbumDataApi.TAG).start("queryDetail", () -> {
            queryDetailPictures(this, tempUri, mediaType, offset, limit, category, callback, beginTime2);
        });
    }

    /**
     * Traces the recommend value, captures the start time and runs loadRecommendPictures on a new
     * thread.
     */
    public final void queryRecommendPictures(int mediaType, @NonNull SearchRecommendModel smartAlbumGroupModel, long offset, int limit,
                                             @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback) {
        AlbumTraceUtils.traceLog(tag, true, "queryRecommendDetail :recommends=", smartAlbumGroupModel.getRecommend());
        long begin = SystemClock.elapsedRealtime();

        AndTools.newThread(tag).start(() -> loadRecommendPictures(smartAlbumGroupModel, offset, limit, mediaType, callback, begin));

    }

    /**
     * Same wrapper shape, running loadRecommendSummary for summary groups when new search is
     * supported.
     */
    public final void queryRecommendSummary(int mediaType, @NonNull SearchRecommendModel smartAlbumGroupModel, long offset, int limit,
                                            @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback) {
        AlbumTraceUtils.traceLog(tag, true, "queryRecommendDetail :recommends=", smartAlbumGroupModel.getRecommend());
        long begin = SystemClock.elapsedRealtime();

        AndTools.newThread(tag).start(() -> loadRecommendSummary(mediaType, smartAlbumGroupModel, offset, limit, callback, begin));

    }

    /**
     * Same wrapper shape, running loadRecommendFaces for face groups built by searchFaceGroups.
     */
    public final void queryRecommendFaces(int mediaType, @NonNull SearchRecommendModel smartAlbumGroupModel, long offset, int limit,
                                          @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback) {
        AlbumTraceUtils.traceLog(tag, true, "queryRecommendDetail :recommends=", smartAlbumGroupModel.getRecommend());
        long begin = SystemClock.elapsedRealtime();

        AndTools.newThread(tag).start(() -> loadRecommendFaces(smartAlbumGroupModel, mediaType, offset, limit, callback, begin));

    }

    /**
     * Queries the portrait-group URI built from the stored person id list, with paging, sorting
     * and the media-type filter from buildQueryBundle. date_modified seconds are scaled to
     * milliseconds, so 1700000000 becomes 1700000000000. onSuccess is posted only when rows were
     * found, and onFinish always follows; below API 26 only onFinish is posted.
     */
    public final void loadRecommendFaces(@NonNull SearchRecommendModel smartAlbumGroupModel, int mediaType, long offset, int limit, @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback, long begin) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }

        if (connected.get()) {
            List<SmartAlbumPictureModel> temp = new ArrayList<>();
            Uri queryRecommendUri = DataCenterStore.PortraitAlbums.getLocalPortraitGroupUri(smartAlbumGroupModel.getSearchRecommends());
            Cursor cursor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = Doraemon.getContext().getContentResolver().
                        query(queryRecommendUri, queryColumns, buildQueryBundle(mediaType, offset, limit), null);
            } else {
                cursor = null;
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPictureModel model = new SmartAlbumPictureModel();
                    int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                    if (index >= 0) {
                        model.setMediaType(cursor.getInt(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        model.setPath(cursor.getString(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    if (index >= 0) {
                        model.setId(cursor.getInt(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                    if (index >= 0) {
                        model.setDuration(cursor.getLong(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                    if (index >= 0) {
                        model.setTime(cursor.getLong(index) * 1000L);
                    }
                    if (mpIdEnabled) {
                        index = cursor.getColumnIndex("mp_id");
                        if (index >= 0) {
                            model.setPid(cursor.getLong(index));
                        }
                    }
                    temp.add(model);
                }
            }
            CallbackUtils.runOnUiThread(() -> {
                if (temp.size() > 0) {
                    callback.onSuccess(temp);
                }
                callback.onFinish();

            });

        } else {
            notifyError(callback, "queryRecommendFaceDetail");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("queryRecommendFaceDetail", connected.get(), SystemClock.elapsedRealtime() - begin);


    }

    /**
     * Pages one recommendation-scoped searchLocal, clamped to the stored total. Results that fail
     * shouldSkipMediaType are dropped on the client side, so a page can hold fewer items than were
     * requested. onSuccess is posted only for a non-empty page, and onFinish always follows.
     */
    public final void loadRecommendPictures(@NonNull SearchRecommendModel smartAlbumGroupModel, long offset, int limit, int mediaType, @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback, long begin) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            List<Recommendation> temp = new ArrayList<>();
            // Starts at Integer.MAX_VALUE so that groups with an empty recommend list, such as the
            // keyword-only "other" and summary groups, are limited only by `limit`.
            long filWhere = Integer.MAX_VALUE;
            if (smartAlbumGroupModel.getSearchRecommends() != null) {

                // Assumes HonorRecommendation elements; face groups store person id strings here
                // instead, which is why queryDetail routes them elsewhere first.
                for (HonorRecommendation item : (ArrayList<HonorRecommendation>) smartAlbumGroupModel.getSearchRecommends()) {
                    temp.add(item.convertToRecommendation());
                    // Overwritten on each pass, so the last recommendation's count is the total;
                    // the lists built in this class hold at most one.
                    filWhere = item.count;

                }
            }
            // Clamps the page to what remains: with a count of 25, offset 20 and limit 30 it
            // requests min(5, 30) = 5 items.
            int limit1 = (int) Math.min(filWhere - offset, limit);
            int mediaType1 = mapMediaType(mediaType);
            SearchResult searchResult = dataCenterManager.searchLocal(mediaType1, smartAlbumGroupModel.getSearchKey(), temp, (int) offset, limit1);
            if (searchResult != null && searchResult.getErrorCode() != 0) {
                traceError("queryRecommendDetail", "searchLocal: SearchWord:" + smartAlbumGroupModel.getSearchKey(), String.valueOf(0));
            }
            List<MediaData> mediaList = searchResult != null ? searchResult.getMediaDataList() : null;
            List<SmartAlbumPictureModel> group = new ArrayList<>();
            Uri mediaVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri mediaImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (mediaList != null && !mediaList.isEmpty()) {

                for (MediaData item : mediaList) {
                    SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                    headItem.setMediaType(item.getMediaType());
                    headItem.setPath(item.getData());
                    headItem.setId(item.getId());
                    headItem.setDuration(item.getDuration());
                    item.getMediaType();
                    if (mpIdEnabled) {
                        headItem.setPid(item.getMpId());
                    }
                    // Compares against the mapped type, so with the filter on and a request for 1,
                    // an item of type 3 is skipped.
                    if (shouldSkipMediaType(item.getMediaType(), mediaType1)) {
                        continue;
                    }
                    group.add(headItem);
                }
            }

            CallbackUtils.runOnUiThread(() -> {
                if (group.size() > 0) {
                    callback.onSuccess(group);
                }
                callback.onFinish();
            });

        } else {
            notifyError(callback, "queryRecommendDetail");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("queryRecommendDetail", connected.get(), SystemClock.elapsedRealtime() - begin);

    }

    /**
     * Pages a SearchRequest of type 3 for summary groups. The scope is chosen from the first
     * stored recommendation's domain compared with the SmartAlbumGroup labels: LOCATION gives 2,
     * THING 3, TEXT 4, and anything else 1. The keyword-only summary has an empty list, so it
     * keeps scope 1 and an unlimited total. No client-side media filter is applied here.
     */
    public final void loadRecommendSummary(int mediaType, @NonNull SearchRecommendModel smartAlbumGroupModel, long offset, int limit, @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback, long begin) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            int searchMediaType = mapMediaType(mediaType);
            List<SmartAlbumPictureModel> group = new ArrayList<>();

            List<HonorRecommendation> recommendationList = smartAlbumGroupModel.getSearchRecommends();
            long allCount = Integer.MAX_VALUE;
            SearchRequest.Builder searchRequest = new SearchRequest.Builder().setSearchType(3)
                    .setMediaType(searchMediaType)
                    .setSearchWord(smartAlbumGroupModel.getSearchKey())
                    .setSearchScope(1);

            if (recommendationList != null && recommendationList.size() > 0) {
                HonorRecommendation recommendation = recommendationList.get(0);
                allCount = recommendation.count;
                // This match works because loadSummaryNew builds its summary groups with the group
                // label as the domain, and this path is only reached when new search is supported.
                if (SmartAlbumGroup.LOCATION.getLabel().equals(recommendation.domain)) {
                    searchRequest.setSearchScope(2);
                } else if (SmartAlbumGroup.THING.getLabel().equals(recommendation.domain)) {
                    searchRequest.setSearchScope(3);
                } else if (SmartAlbumGroup.TEXT.getLabel().equals(recommendation.domain)) {
                    searchRequest.setSearchScope(4);
                } else {
                    searchRequest.setSearchScope(1);
                }
            }
            // The same clamp as in loadRecommendPictures: count 12, offset 10 and limit 20 give a
            // limit of 2, starting at 10.
            searchRequest.setLimit((int) Math.min(allCount - offset, limit));
            searchRequest.setStart((int) offset);

            SearchRequest searchRequest1 = searchRequest.build();
            SearchResult searchResult = dataCenterManager.search(searchRequest1);
            if (searchResult != null && searchResult.getErrorCode() != 0) {
                traceError("queryRecommendSummaryDetail", "search: SearchScope:" + searchRequest1.getSearchScope() + " SearchWord:" + searchRequest1.getSearchWord(), String.valueOf(0));
            }
            List<MediaData> mediaList = searchResult != null ? searchResult.getMediaDataList() : null;

            if (mediaList != null && !mediaList.isEmpty()) {

                for (MediaData item : mediaList) {

                    SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                    headItem.setMediaType(item.getMediaType());
                    headItem.setPath(item.getData());
                    headItem.setId(item.getId());
                    headItem.setDuration(item.getDuration());
                    if (mpIdEnabled) {
                        headItem.setPid(item.getMpId());
                    }
                    group.add(headItem);
                }
            }

            CallbackUtils.runOnUiThread(() -> {
                if (group.size() > 0) {
                    callback.onSuccess(group);
                }
                callback.onFinish();
            });

        } else {
            notifyError(callback, "queryRecommendSummaryDetail");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("queryRecommendSummaryDetail", connected.get(), SystemClock.elapsedRealtime() - begin);

    }

    /**
     * Passes the raw media type on; loadSummaryNew and each add…Recommends helper map it
     * themselves.
     */
    public final void searchSummaryNew(final int mediaType, final String keyword, List<SmartAlbumGroup> groups, @NonNull SearchCallback<List<BaseAlbumGroupModel>> callback) {
        final long startTime = SystemClock.elapsedRealtime();
        AndTools.newThread(tag).start(() -> loadSummaryNew(mediaType, keyword, callback, startTime));
    }

    /**
     * The summary group always comes first, even when the count is 0 (then it has no recommend
     * model or summary type). Each recommendation then adds groups by domain, with one summary
     * group per kind the first time that kind appears. For recommendations [tag_a, local_x,
     * local_x, ocr_1, ocr_2] the list becomes: summary, label a, THING summary, location x,
     * LOCATION summary, TEXT summary, text group; the repeated location is dropped, and the label,
     * location and text groups get indexes 1, 2 and 5.
     */
    public final void loadSummaryOld(int searchMediaType, String keyword, @NonNull SearchCallback<List<BaseAlbumGroupModel>> callback, long startTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            List<BaseAlbumGroupModel> group = new ArrayList<>();
            HonorSmartAlbumSummaryGroupModel groupModel = new HonorSmartAlbumSummaryGroupModel();

            SearchResult detail = dataCenterManager.getSearchLocalResultCount(searchMediaType, keyword);
            if (detail != null && detail.getErrorCode() != 0) {
                traceError("searchSummaryOld", StringConcatUtils.concat("getSearchLocalResultCount:", keyword), String.valueOf(0));
            }
            if (detail != null && detail.getCount() > 0) {
                groupModel.setCount(detail.getCount());
                SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
                ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
                searchRecommendModel.setSearchRecommends(recommendationList);
                groupModel.setSearchRecommendModel(searchRecommendModel);
                searchRecommendModel.setSearchKey(keyword);
                searchRecommendModel.setRecommend(keyword);
                groupModel.setSummaryType(SmartAlbumGroup.SUMMARY);
            }
            group.add(groupModel);

            SearchResult searchResult = dataCenterManager.searchLocalRecommend(searchMediaType, keyword);
            if (searchResult != null && searchResult.getErrorCode() != 0) {
                traceError("searchSummaryOld", StringConcatUtils.concat("searchLocalRecommend:", keyword), String.valueOf(0));
            }
            Set<String> locationSet = new HashSet<String>();
            Map<SmartAlbumGroup, HonorSmartAlbumSummaryGroupModel> filterMap = new HashMap<>();
            int index = 0;
            int index2 = 0;
            if (searchResult != null && (searchResult.getRecommendationList() != null && searchResult.getRecommendationList().size() > 0)) {
                List<Recommendation> recomList = searchResult.getRecommendationList();
                if (recomList != null) {
                    for (Recommendation item : recomList) {
                        index++;
                        long filWhere = item.getCount();
                        SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                        SearchRecommendable recommendable = null;
                        if (item.getDomain().startsWith("tag_")) {
                            HonorSmartAlbumLabelGroupModel model = new HonorSmartAlbumLabelGroupModel(item.getRecomValue());
                            recommendable = model;
                            model.setCoverModel(headItem);
                            model.setGroupCount((int) filWhere);
                            group.add(model);
                            model.setIndex(index);
                            SmartAlbumGroup labelGroup = SmartAlbumGroup.THING;
                            if (!filterMap.containsKey(labelGroup)) {
                                // A kind's summary group takes the count of the first
                                // recommendation of that kind, not a total across all of them.
                                HonorSmartAlbumSummaryGroupModel summaryGroupModel = buildSummaryGroup(keyword, item, labelGroup);
                                group.add(summaryGroupModel);
                                filterMap.put(summaryGroupModel.getSummaryType(), summaryGroupModel);
                            }
                        } else if (item.getDomain().startsWith("local_")) {
                            // Repeated location values are skipped, but they have already advanced
                            // the index.
                            if (locationSet.contains(item.getRecomValue())) {
                                continue;
                            }

                            locationSet.add(item.getRecomValue());
                            headItem.setLocation(item.getRecomValue());
                            HonorSmartAlbumLocationGroupModel model = new HonorSmartAlbumLocationGroupModel(headItem, (int) filWhere);
                            recommendable = model;
                            group.add(model);
                            model.setIndex(index);
                            SmartAlbumGroup locationGroup = SmartAlbumGroup.LOCATION;
                            if (!filterMap.containsKey(locationGroup)) {
                                HonorSmartAlbumSummaryGroupModel summaryGroupModel = buildSummaryGroup(keyword, item, locationGroup);
                                group.add(summaryGroupModel);
                                filterMap.put(summaryGroupModel.getSummaryType(), summaryGroupModel);

                            }
                        } else if (item.getDomain().startsWith("ocr_")) {
                            // index2 counts the text recommendations seen so far: the first one
                            // only produces the TEXT summary group, and each later one produces a
                            // text group.
                            if (index2 > 0) {

                                HonorSmartAlbumTextGroupModel model = new HonorSmartAlbumTextGroupModel(keyword);
                                recommendable = model;
                                model.setGroupCount((int) filWhere);
                                model.setCoverModel(headItem);
                                group.add(model);
                                model.setIndex(index);
                            }
                            SmartAlbumGroup ocrGroup = SmartAlbumGroup.TEXT;
                            if (!filterMap.containsKey(ocrGroup)) {
                                HonorSmartAlbumSummaryGroupModel summaryGroupModel = buildSummaryGroup(keyword, item, ocrGroup);
                                group.add(summaryGroupModel);
                                filterMap.put(summaryGroupModel.getSummaryType(), summaryGroupModel);
                            }
                            index2++;
                        }
                        if (recommendable != null) {
                            bindRecommendModel(keyword, item, recommendable);
                        }
                    }
                }
            }
            CallbackUtils.runOnUiThread(() -> notifySearchDone(callback, group, keyword));

        } else {
            notifyError(callback, "searchSummaryOld");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("searchSummaryOld", connected.get(), SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Attaches a recommend model holding one copied recommendation, with searchKey set to the
     * keyword and recommend set to the item's value.
     */
    public static void bindRecommendModel(String keyword, @NonNull Recommendation item, SearchRecommendable searchRecommendable) {
        SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
        ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
        HonorRecommendation honorRe = new HonorRecommendation(item.getDomain(), item.getRecomValue(), item.getCount());
        recommendationList.add(honorRe);
        searchRecommendModel.setSearchRecommends(recommendationList);
        searchRecommendable.setSearchRecommendModel(searchRecommendModel);
        searchRecommendModel.setSearchKey(keyword);
        searchRecommendModel.setRecommend(item.getRecomValue());
    }

    /**
     * Runs on the UI thread: delivers the whole list, traces the keyword, then calls onFinish.
     */
    public static void notifySearchDone(SearchCallback callback, List<BaseAlbumGroupModel> group, String keyword) {
        callback.onSuccess(group);
        AlbumTraceUtils.traceLog(tag, true, "search:done query=", keyword);
        callback.onFinish();
    }

    /**
     * Makes four onSuccess calls, one per list, possibly empty, in the order label, location,
     * text, other. It does not call onFinish; searchLocalGroups posts that after its cover passes.
     * The statistics report uses a fresh UUID and the text, label and location counts.
     */
    public static void notifySearchResult(SearchCallback callback, List<BaseAlbumGroupModel> labelList, List<BaseAlbumGroupModel> locationList,
                                          List<BaseAlbumGroupModel> ocrList, List<BaseAlbumGroupModel> otherList, String keyword) {
        callback.onSuccess(labelList);
        callback.onSuccess(locationList);
        callback.onSuccess(ocrList);
        callback.onSuccess(otherList);
        SmartAlbumStatisticsUtil.reportSearchResult(UUIDUtil.generateUUID(), keyword, ListUtils3.size(ocrList), ListUtils3.size(labelList), ListUtils3.size(locationList));
        AlbumTraceUtils.traceLog(tag, true, "search:done query=", keyword);
    }

    /**
     * Runs a count request (type 1, scope 3) first. Only when it is positive, it adds a THING
     * summary group built from a synthetic recommendation (domain = THING label, value = keyword),
     * then a recommendation request (type 2, scope 3). Each distinct recommended value becomes a
     * label group.
     */
    public final void addThingRecommends(final int mediaType, final String keyword, @NonNull AtomicInteger index3, @NonNull List<BaseAlbumGroupModel> baseAlbumGroupModels) {
        final int searchMediaType = mapMediaType(mediaType);
        SearchResult result;
        SearchRequest.Builder searchRequest = new SearchRequest.Builder().setSearchType(1)
                .setMediaType(searchMediaType)
                .setSearchScope(3)
                .setSearchWord(keyword);

        SearchRequest build = searchRequest.build();
        result = dataCenterManager.search(build);
        if (result != null && result.getErrorCode() != 0) {
            traceError("searchThingRecommendationResult", StringConcatUtils.concat("search SEARCH_COUNT:", keyword), String.valueOf(0));
        }
        if (result != null && result.getCount() > 0) {
            SmartAlbumGroup thing = SmartAlbumGroup.THING;
            baseAlbumGroupModels.add(buildSummaryGroup(keyword, new Recommendation(thing.getLabel(), keyword, result.getCount()), thing));
            SearchRequest.Builder searchRequest1 = new SearchRequest.Builder().setSearchType(2)
                    .setMediaType(searchMediaType)
                    .setSearchScope(3)
                    .setSearchWord(keyword);

            SearchRequest searchRequest2 = searchRequest1.build();
            result = dataCenterManager.search(searchRequest2);
            if (result != null && result.getErrorCode() != 0) {
                traceError("searchThingRecommendationResult", StringConcatUtils.concat("search SEARCH_RECOMMEND:", keyword), String.valueOf(0));
            }
            Set<String> labelSet = new HashSet<String>();
            if (result != null && (result.getRecommendationList() != null && result.getRecommendationList().size() > 0)) {
                List<Recommendation> recomList = result.getRecommendationList();
                if (recomList != null) {
                    for (Recommendation item : recomList) {
                        if (labelSet.contains(item.getRecomValue())) {
                            continue;
                        }
                        SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                        labelSet.add(item.getRecomValue());
                        HonorSmartAlbumLabelGroupModel model = new HonorSmartAlbumLabelGroupModel(item.getRecomValue());
                        model.setCoverModel(headItem);
                        model.setGroupCount((int) item.getCount());
                        baseAlbumGroupModels.add(model);
                        // getAndAdd returns the value before incrementing, and the counter is
                        // shared with the location and text helpers, so indexes run on from 0
                        // across all three.
                        model.setIndex(index3.getAndAdd(1));
                        bindRecommendModel(keyword, item, model);
                    }
                }
            }
        }
    }

    /**
     * Same two-step pattern with scope 2. Each distinct recommended value becomes a location group
     * whose cover model carries that value as its location.
     */
    public final void addLocationRecommends(final int mediaType, final String keyword, @NonNull AtomicInteger index2, @NonNull List<BaseAlbumGroupModel> baseAlbumGroupModels) {
        final int searchMediaType = mapMediaType(mediaType);
        SearchResult result;
        SearchRequest.Builder searchRequest = new SearchRequest.Builder().setSearchType(1)
                .setMediaType(searchMediaType)
                .setSearchScope(2)
                .setSearchWord(keyword);

        SearchRequest build = searchRequest.build();
        result = dataCenterManager.search(build);
        if (result != null && result.getErrorCode() != 0) {
            traceError("searchLocationRecommendationResult", StringConcatUtils.concat("search SEARCH_COUNT:", keyword), String.valueOf(0));
        }
        if (result != null && result.getCount() > 0) {
            SmartAlbumGroup location = SmartAlbumGroup.LOCATION;
            baseAlbumGroupModels.add(buildSummaryGroup(keyword, new Recommendation(location.getLabel(), keyword, result.getCount()), location));
            SearchRequest.Builder searchRequest1 = new SearchRequest.Builder().setSearchType(2)
                    .setMediaType(searchMediaType)
                    .setSearchScope(2)
                    .setSearchWord(keyword);

            SearchRequest searchRequest2 = searchRequest1.build();
            result = dataCenterManager.search(searchRequest2);
            if (result != null && result.getErrorCode() != 0) {
                traceError("searchLocationRecommendationResult", StringConcatUtils.concat("search SEARCH_RECOMMEND:", keyword), String.valueOf(0));
            }
            Set<String> locationSet = new HashSet<String>();
            if (result != null && (result.getRecommendationList() != null && result.getRecommendationList().size() > 0)) {
                List<Recommendation> recomList = result.getRecommendationList();
                if (recomList != null) {
                    for (Recommendation item : recomList) {
                        if (locationSet.contains(item.getRecomValue())) {
                            continue;
                        }
                        SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                        locationSet.add(item.getRecomValue());
                        headItem.setLocation(item.getRecomValue());
                        HonorSmartAlbumLocationGroupModel model = new HonorSmartAlbumLocationGroupModel(headItem, (int) item.getCount());
                        baseAlbumGroupModels.add(model);
                        model.setIndex(index2.getAndAdd(1));
                        bindRecommendModel(keyword, item, model);
                    }
                }
            }
        }
    }

    /**
     * Same two-step pattern with scope 4, but the first recommendation is always skipped and
     * groups are built only when more than one comes back: three recommendations give two text
     * groups, and one gives none. The set named locationSet de-duplicates recommended text values.
     */
    public final void addTextRecommends(final int mediaType, final String keyword, @NonNull AtomicInteger index1, @NonNull List<BaseAlbumGroupModel> baseAlbumGroupModels) {
        final int searchMediaType = mapMediaType(mediaType);
        SearchResult result;
        SearchRequest.Builder searchRequest2 = new SearchRequest.Builder().setSearchType(1)
                .setMediaType(searchMediaType)
                .setSearchScope(4)
                .setSearchWord(keyword);
        SearchRequest searchRequest3 = searchRequest2.build();
        result = dataCenterManager.search(searchRequest3);
        if (result != null && result.getErrorCode() != 0) {
            traceError("searchOcrRecommendationResult", StringConcatUtils.concat("search SEARCH_COUNT:", keyword), String.valueOf(0));
        }
        if (result != null && result.getCount() > 0) {
            SmartAlbumGroup text = SmartAlbumGroup.TEXT;
            baseAlbumGroupModels.add(buildSummaryGroup(keyword, new Recommendation(text.getLabel(), keyword, result.getCount()), text));
            SearchRequest.Builder searchRequest = new SearchRequest.Builder().setSearchType(2)
                    .setMediaType(searchMediaType)
                    .setSearchScope(4)
                    .setSearchWord(keyword);
            SearchRequest searchRequest1 = searchRequest.build();
            result = dataCenterManager.search(searchRequest1);
            if (result != null && result.getErrorCode() != 0) {
                traceError("searchOcrRecommendationResult", StringConcatUtils.concat("search SEARCH_RECOMMEND:", keyword), String.valueOf(0));
            }
            Set<String> locationSet = new HashSet<String>();
            if (result != null && (result.getRecommendationList() != null && result.getRecommendationList().size() > 1)) {
                List<Recommendation> recomList = result.getRecommendationList();
                if (recomList != null) {
                    for (Recommendation item : recomList.subList(1, recomList.size())) {
                        if (locationSet.contains(item.getRecomValue())) {
                            continue;
                        }
                        SmartAlbumPictureModel headItem = new SmartAlbumPictureModel();
                        locationSet.add(item.getRecomValue());
                        HonorSmartAlbumTextGroupModel model = new HonorSmartAlbumTextGroupModel(keyword);
                        model.setGroupCount((int) item.getCount());
                        model.setCoverModel(headItem);
                        baseAlbumGroupModels.add(model);
                        model.setIndex(index1.getAndAdd(1));
                        bindRecommendModel(keyword, item, model);
                    }
                }
            }
        }
    }

    /**
     * A scope-1 count decides everything else. The summary group is always added first, and only
     * with a positive count are the location, then text, then thing helpers run, sharing one index
     * counter. With a count of 40, two location, three text and one thing recommendation (and
     * positive scope counts), the list is: summary, LOCATION summary, locations 0–1, TEXT summary,
     * texts 2–3, THING summary, label 4.
     */
    public final void loadSummaryNew(final int mediaType, final String keyword, @NonNull SearchCallback<List<BaseAlbumGroupModel>> callback, long beginTime) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            final int searchMediaType = mapMediaType(mediaType);
            List<BaseAlbumGroupModel> baseAlbumGroupModels = new ArrayList<>();
            HonorSmartAlbumSummaryGroupModel summaryGroupModel = new HonorSmartAlbumSummaryGroupModel();

            SearchResult result1;
            SearchRequest.Builder searchRequest1 = new SearchRequest.Builder().setSearchType(1)
                    .setMediaType(searchMediaType)
                    .setSearchScope(1)
                    .setSearchWord(keyword);

            SearchRequest build = searchRequest1.build();
            result1 = dataCenterManager.search(build);
            if (result1 != null && result1.getErrorCode() != 0) {
                traceError("searchSummaryNew", StringConcatUtils.concat("search SEARCH_COUNT:", keyword), String.valueOf(0));
            }
            int count = 0;
            if (result1 != null && result1.getCount() > 0) {
                count = result1.getCount();
                summaryGroupModel.setCount(count);
                SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
                ArrayList<HonorRecommendation> recommendationList = new ArrayList<>();
                searchRecommendModel.setSearchRecommends(recommendationList);
                summaryGroupModel.setSearchRecommendModel(searchRecommendModel);
                searchRecommendModel.setSearchKey(keyword);
                searchRecommendModel.setRecommend(keyword);
                summaryGroupModel.setSummaryType(SmartAlbumGroup.SUMMARY);
            }
            baseAlbumGroupModels.add(summaryGroupModel);

            if (count > 0) {
                AtomicInteger index3 = new AtomicInteger(0);
                final List<BaseAlbumGroupModel> groupModels = baseAlbumGroupModels;
                addLocationRecommends(mediaType, keyword, index3, groupModels);
                addTextRecommends(mediaType, keyword, index3, groupModels);
                addThingRecommends(mediaType, keyword, index3, groupModels);
            }
            CallbackUtils.runOnUiThread(() -> notifySearchSummary(callback, baseAlbumGroupModels, keyword));
        } else {
            notifyError(callback, "searchSummaryNew");
        }
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("searchSummaryNew", connected.get(), SystemClock.elapsedRealtime() - beginTime);

    }

    /**
     * Runs on the UI thread: onSuccess with the full list, a trace, then onFinish.
     */
    public static void notifySearchSummary(SearchCallback callback, List<BaseAlbumGroupModel> baseAlbumGroupModels, String keyword) {
        callback.onSuccess(baseAlbumGroupModels);
        AlbumTraceUtils.traceLog(tag, true, "searchSummaryNew :done query=", keyword);
        callback.onFinish();
    }

    @Override
    public void searchFaceGroup(int mediaType, List<String> personIdList, final SearchCallback<List<SmartAlbumFaceGroupModel>> callback) {
        if (callback == null) {
            return;
        }
        AndTools.newThread(tag).start(() -> searchFaceGroups(personIdList, mediaType, callback));
    }

    /**
     * Queries the portrait-group URI for the given person ids with offset 0 and limit
     * Integer.MAX_VALUE, only to count the rows and take the first as the cover. It delivers zero
     * or one face group. That group stores the person id strings as its recommend list, which
     * queryDetail later sends to loadRecommendFaces. An empty result still gets onSuccess with an
     * empty list.
     */
    public final void searchFaceGroups(List<String> personIdList, int mediaType, final SearchCallback<List<SmartAlbumFaceGroupModel>> callback) {
        try {
            bindLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (connected.get()) {
            int groupCount = 0;
            SmartAlbumFaceModel faceModel = null;
            Uri localUri = DataCenterStore.PortraitAlbums.getLocalPortraitGroupUri(personIdList);
            Cursor cursor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = Doraemon.getContext().getContentResolver().
                        query(localUri, queryColumns, buildQueryBundle(mediaType, 0, Integer.MAX_VALUE), null);
            } else {
                cursor = null;
            }
            if (cursor != null) {
                groupCount = cursor.getCount();
                if (cursor.moveToFirst()) {
                    faceModel = new SmartAlbumFaceModel();
                    int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                    if (index >= 0) {
                        faceModel.setMediaType(cursor.getInt(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        faceModel.setFaceCoverPath(cursor.getString(index));
                    }
                    index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    if (index >= 0) {
                        // The cover pid is first the row's _id and is replaced by mp_id when
                        // mpIdEnabled and that column exists.
                        faceModel.setFaceCoverPid(String.valueOf(cursor.getInt(index)));
                    }
                    if (mpIdEnabled) {
                        index = cursor.getColumnIndex("mp_id");
                        if (index >= 0) {
                            faceModel.setFaceCoverPid(String.valueOf(cursor.getLong(index)));
                        }
                    }
                    cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            List<SmartAlbumFaceGroupModel> temp = new ArrayList<>();
            if (groupCount > 0) {
                HonorSmartAlbumFaceGroupModel model1 = new HonorSmartAlbumFaceGroupModel();
                model1.setSmartAlbumFaceModel(faceModel);
                SearchRecommendModel searchRecommendModel = new SearchRecommendModel();
                ArrayList<String> recommendationList = new ArrayList<>();
                recommendationList.addAll(personIdList);
                searchRecommendModel.setSearchRecommends(recommendationList);
                model1.setSearchRecommendModel(searchRecommendModel);
                model1.setGroupCount(groupCount);
                temp.add(model1);
            }
            CallbackUtils.runOnUiThread(() -> {
                callback.onSuccess(temp);
                callback.onFinish();
            });
        } else {
            notifyError(callback, "searchFaceGroup");
        }
    }

    /**
     * Static, but needs the instance for its projection and query bundle. It does not wait for the
     * bind or check `connected`, since it only queries the content resolver. Unlike the recommend
     * loaders, it always posts onSuccess, even with an empty list, and then onFinish, using
     * MainThreadHandler.
     */
    public static void queryDetailPictures(HonorSmartAlbumDataApi honorSmartAlbumDataApi, Uri mSearchUri, int mediaType, long offset, int limit,
                                           BaseAlbumGroupModel category, @NonNull SearchCallback<List<SmartAlbumPictureModel>> callback, long beginTime2) {
        List<SmartAlbumPictureModel> group = new ArrayList<>();
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cursor = Doraemon.getContext().getContentResolver().
                    query(mSearchUri, honorSmartAlbumDataApi.queryColumns, honorSmartAlbumDataApi.buildQueryBundle(mediaType, offset, limit), null);
        } else {
            cursor = null;
        }
        if (cursor != null) {
            AlbumTraceUtils.traceLog(tag, true, "queryDetail :category=", category.getCategory(),
                    " count:", cursor.getCount());
            while (cursor.moveToNext()) {
                SmartAlbumPictureModel model = new SmartAlbumPictureModel();
                int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                if (index >= 0) {
                    model.setMediaType(cursor.getInt(index));
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    model.setPath(cursor.getString(index));
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                if (index >= 0) {
                    model.setId(cursor.getInt(index));
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                if (index >= 0) {
                    model.setDuration(cursor.getLong(index));
                }
                index = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                if (index >= 0) {
                    // date_modified is in seconds and is scaled to milliseconds for the model.
                    model.setTime(cursor.getLong(index) * 1000L);
                }

                if (mpIdEnabled) {
                    index = cursor.getColumnIndex("mp_id");
                    if (index >= 0) {
                        model.setPid(cursor.getLong(index));
                    }
                }
                group.add(model);
            }
        } else {
            AlbumTraceUtils.traceLog(tag, true, "queryDetail :category=", category.getCategory(),
                    "cursor is null");
        }
        MainThreadHandler.getInstance().post(() -> {
            callback.onSuccess(group);
            callback.onFinish();
        });
        SmartAlbumStatisticsUtil.reportDataCenterMethodCall("queryDetail", honorSmartAlbumDataApi.connected.get(), SystemClock.elapsedRealtime() - beginTime2);
    }

    /**
     * Creates the manager with its connection callback and then calls bindService. The reported
     * bind time covers only these calls, and the reported `connected` value is whatever the flag
     * holds right after bindService returns.
     */
    public void bindDataCenter() {
        final long beginTime = SystemClock.elapsedRealtime();
        dataCenterManager = new DataCenterManager(Doraemon.getContext(), new DataCenterManager.ClientCallback() {
            @Override
            public void a() {
                AlbumTraceUtils.traceLog(tag, true, KeyBuilder.build(new StringBuilder(), tag, ",onServiceConnected"));
                Log.d("DataCenterManager", tag + ",onServiceConnected");
                connected.set(true);
                dataCenterManager.initSearch();
                List<Integer> aiFeatures = dataCenterManager.getSupportedFeatures();
                if (aiFeatures != null) {
                    // A flag needs both the reported feature number and its remote switch; without
                    // the feature list neither flag is set.
                    if (aiFeatures.contains(12) && GaeaSwitchUtils.isHonorNewSearchEnabled()) {
                        AlbumTraceUtils.traceLog(tag, true, KeyBuilder.build(new StringBuilder(), tag, "mSupportNewSearch "), Boolean.TRUE);
                        supportNewSearch = true;
                    }
                    if (aiFeatures.contains(13) && GaeaSwitchUtils.isHonorNewPortraitGroupEnabled()) {
                        AlbumTraceUtils.traceLog(tag, true, KeyBuilder.build(new StringBuilder(), tag, "mSupportNewPortraitGroup "), Boolean.TRUE);
                        supportNewPortraitGroup = true;
                    }
                }
                // 服务绑定成功
                bindLatch.countDown();
            }

            @Override
            public void b() {
                AlbumTraceUtils.traceLog(tag, true, KeyBuilder.build(new StringBuilder(), tag, ",onServiceDisconnected"));
                Log.d("DataCenterManager", tag + ",onServiceDisconnected");
                connected.set(false);
                bindLatch.countDown();
            }
        });
        AlbumTraceUtils.traceLog(tag, true, KeyBuilder.build(new StringBuilder(), tag, ",bindService"));
        Log.d("DataCenterManager", tag + ",bindService");

        dataCenterManager.bindService();
        final long endTime = SystemClock.elapsedRealtime();
        SmartAlbumStatisticsUtil.reportDataCenterBind(connected.get(), endTime - beginTime);
    }

    @Override
    public void onDestroy() {
        if (dataCenterManager != null) {
            dataCenterManager.unbindService();
            dataCenterManager.releaseSearch();
            dataCenterManager = null;
            connected.set(false);
            destroyed.set(true);
            AlbumTraceUtils.traceLog(tag, true, "onDestroy");
            Log.d(tag, "onDestroy HonorSmartAlbumDataApi: " + Log.getStackTraceString(new NullPointerException("onDestroy")));
            Log.d("DataCenterManager", tag + ",bindService");

        }
    }

    @Override
    public int getPlatformType() {
        return 1;
    }

    /**
     * Takes the mapped requested type. With the filter on, a request for 1 keeps only type 1, a
     * request for 3 keeps only type 3, and 10 keeps everything; with the filter off nothing is
     * skipped.
     */
    public final boolean shouldSkipMediaType(int mediaType, int requestedMediaType) {
        if (!mediaTypeFilterEnabled) {
            return false;
        } else if (requestedMediaType == 1 && mediaType != 1) {
            return true;
        } else if (requestedMediaType == 3
                && mediaType != 3) {
            return true;
        }
        return false;
    }

    /**
     * Shared row extractor. Columns missing from the cursor leave the model's defaults,
     * date_modified is scaled from seconds to milliseconds, and mp_id is read only when
     * mpIdEnabled.
     */
    public static SmartAlbumPictureModel cursorToPictureModel(@NonNull Cursor cursor) {
        SmartAlbumPictureModel model = new SmartAlbumPictureModel();
        int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
        if (index >= 0) {
            model.setMediaType(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (index >= 0) {
            model.setPath(cursor.getString(index));
        }
        index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        if (index >= 0) {
            model.setId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
        if (index >= 0) {
            model.setDuration(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
        if (index >= 0) {
            model.setTime(cursor.getLong(index) * 1000);
        }
        if (mpIdEnabled) {
            index = cursor.getColumnIndex("mp_id");
            if (index >= 0) {
                model.setPid(cursor.getLong(index));
            }
        }
        return model;
    }

    /**
     * Looks up the date_modified of the media row whose _data equals the given path, 0 if none.
     */
    public static long queryDateModified(@NonNull Context context, @NonNull Uri uri, @NonNull String name, String path) {
        long dateModified = 0L;
        // Only the first matching row is read, and try-with-resources closes the cursor even if
        // reading throws; an exception from the query itself propagates to the caller.
        try (Cursor cursor = context.getContentResolver().query(uri, DATE_PROJECTION, "_data=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                dateModified = cursor.getLong(0);
            }
        }
        return dateModified;
    }
}
