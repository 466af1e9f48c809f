/*
 * Keeps the state of one smart-album keyword search and pages its results into ImageItems for a
 * tab UI. A search first runs loadSummary, which fills groupsByCategory or summaryByType; its
 * finish handler calls rebuildPictureList to flatten the current tab's pictures, then
 * loadDetailPage fetches one page, and DetailLoadCallback passes the reply through
 * convertPictureModels and dedupeItems into itemsByPath and items before the callback is notified.
 * Every asynchronous handler compares its captured id with requestId, so reset, clearSearchState
 * or a newer request make older responses return early. smartAlbumEnabled picks between paging
 * per-type summary models by a query limit and slicing local picture lists 60 at a time.
 */
package unnamed;

import static com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup.LOCATION;
import static com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup.SUMMARY;
import static com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup.TEXT;
import static com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup.THING;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumMediaExistenceUtil;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumSummaryGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumSortUtils;
import com.alibaba.selrovel.photokit.ai.util.UUIDUtil;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.SelectedItemViewModel;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 用于查询以及数据存储
 * 维护所有搜索的数据，依赖的数据API，分页数据偏移量等
 */
public class SmartAlbumSearchRepository extends BaseRepository {
    public static final String TAG = "SmartAlbumSearchTabModelRepository";
    /**
     * Page size for the non-summary path: loadDetailPage slices pictureModels from indexOffset to
     * at most indexOffset + 60.
     */
    public static final int PAGE_SIZE = 60;
    public static final String SUMMARY_TYPE = "summary";
    /**
     * Limit passed to queryDetail in summary mode; DetailLoadCallback.onFinish treats a reply
     * shorter than this as the last page.
     */
    public static final int DETAIL_PAGE_LIMIT = 200;

    public final AlbumDataSource dataSource;
    /**
     * Read once from config in the constructor, so the choice between summary-driven and
     * group-driven paging is fixed for this repository's lifetime.
     */
    public final boolean smartAlbumEnabled;

    // 搜索参数
    public final int ownerId;
    public int tab;
    public String keyword;

    // 数据中心
    public final Map<SmartAlbumGroup, List<BaseAlbumGroupModel>> groupsByCategory = new HashMap<>();
    /**
     * Decides whether loadByPage queries the summary or the next detail page; set only in the
     * summary query's finish handler and cleared by reset.
     */
    public boolean summaryLoaded = false;
    /**
     * Flattened, de-duplicated and sorted pictures of the current tab, rebuilt by
     * rebuildPictureList and sliced into pages by loadDetailPage.
     */
    public final List<SmartAlbumPictureModel> pictureModels = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArraySet<Long> pidSet = new CopyOnWriteArraySet<>();
    /**
     * Summary models keyed by their summary type, filled only in summary mode; rebuildPictureList
     * and getTabCount look up the current tab's group here.
     */
    public final Map<SmartAlbumGroup, SmartAlbumSummaryGroupModel> summaryByType = new HashMap<>();
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration keeps first-insertion order of
     * content paths; dedupeItems relies on this to rebuild items in a stable order.
     */
    public final HashMap<String, ImageItem> itemsByPath = new LinkedHashMap<>();
    /**
     * Mirror of the itemsByPath values, rebuilt in full after every page, so it holds all items
     * loaded so far and its size doubles as the summary-mode query offset.
     */
    public final List<ImageItem> items = new ArrayList<>();

    // 懒加载时偏移量游标
    public int indexOffset = 0;
    /**
     * Summary model of the current tab, chosen in rebuildPictureList in summary mode; null makes
     * hasMoreAlbumGroups report nothing more.
     */
    public SmartAlbumSummaryGroupModel summaryModel;

    // 加载状态
    public boolean loading = false;
    /**
     * Token of the newest request; a null or replaced value makes the handlers of older requests
     * return early.
     */
    public String requestId = null;
    public final ResultNotifier resultNotifier;

    public SmartAlbumSearchTab.Callback callback;
    public final ImageItem.ItemStateListener itemListener;

    public SmartAlbumSearchRepository(int ownerId, int tab, ImageItem.ItemStateListener itemListener,
                               SelectedItemViewModel sharedItemViewModel,
                               SmartAlbumSearchTab.Callback callback) {
        super(sharedItemViewModel);
        this.ownerId = ownerId;
        this.tab = tab;
        this.itemListener = itemListener;
        this.resultNotifier = new ResultNotifier(callback);
        this.callback = callback;

        // The config flag and the data source are fetched once here; the callback is also handed
        // to a ResultNotifier, which receives each converted result list.
        this.smartAlbumEnabled = SmartAlbumDataApiCompat.getConfig().isSummarySearchEnabled();
        this.dataSource = SmartAlbumDataApiCompat.INSTANCE.getDataSource();
    }

    /* ------------------------------ 核心数据流 ------------------------------ */

    private void convertPictureModels(List<SmartAlbumPictureModel> models) {
        /** -----------------------数据加工-------------------------------- */
        SmartAlbumMediaExistenceUtil.getExistingPids(models);
        // Models whose file no longer exists are removed from the data source and skipped, and
        // each surviving one becomes an ImageItem that gets the shared item listener; a null or
        // empty list still reaches dedupeItems and notifyResult, so the callback hears of an empty
        // page.
        List<ImageItem> resultItems = new ArrayList<>();
        if (models != null && !models.isEmpty()) {
            for (SmartAlbumPictureModel model : models) {
                if (model == null) {
                    continue;
                }
                if (!FileUtil.isFileExist(model.getPath())) {
                    // 删除无效数据
                    dataSource.removePictureModel(model);
                    continue;
                }
                ImageItem item = model.toImageItem();
                process(item);
                item.setOnItemStateChangedListener(itemListener);
                resultItems.add(item);
            }
            AlbumTraceUtils.traceLog(TAG, true, "convertSmartAlbumPictureModelToImageItem", " IndexOffset:",
                    indexOffset);
        }
        // 剔除重复
        dedupeItems(resultItems);
        // publish receives resultItems after dedupeItems has swapped in the stored instances.
        resultNotifier.notifyResult(resultItems, "search");

        /** -----------------------trace最佳图片-------------------------------- */
        if (Doraemon.getRunningMode() == 1) {
            // Only in running mode 1: among MediaAlbumItems with a face merge model, the highest
            // degree and the highest closeness each get marked. Comparisons are strict and start
            // at 0, so a value of 0 never marks an item and ties keep the first, e.g. degrees 3,
            // 5, 5 mark the second item.
            float maxCloseness = 0f;
            MediaAlbumItem maxClosenessItem = null;
            int maxDegree = 0;
            MediaAlbumItem maxDegreeItem = null;
            for (ImageItem curImg : resultItems) {
                if (curImg instanceof MediaAlbumItem) {
                    MediaAlbumItem imageItem = (MediaAlbumItem) curImg;
                    if (imageItem.getSmartAlbumFaceMergeModel() != null) {
                        int cDegree = imageItem.getSmartAlbumFaceMergeModel().getDegree();
                        float cCloseness = imageItem.getSmartAlbumFaceMergeModel().getCloseness();
                        if (cDegree > maxDegree) {
                            maxDegree = cDegree;
                            maxDegreeItem = imageItem;
                        }
                        if (cCloseness > maxCloseness) {
                            maxCloseness = cCloseness;
                            maxClosenessItem = imageItem;
                        }
                    }
                }
            }
            if (maxDegreeItem != null) {
                maxDegreeItem.setDegreeCentre(true);
            }
            if (maxClosenessItem != null) {
                maxClosenessItem.setClosenessCentre(true);
            }
        }

        // Fired after every converted page, including the empty result sent when the summary needs
        // no detail load.
        if (callback != null) {
            callback.onAlbumSelected(SUMMARY_TYPE);
        }
    }

    /**
     * Non-summary mode. Returns true until the summary has loaded so the first load can run.
     * Returns false when no groups came back. Otherwise returns true while indexOffset has not
     * yet passed every picture model.
     */
    public final boolean hasMoreSummary() {
        if (!summaryLoaded) {
            return true;
        }
        if (groupsByCategory.isEmpty()) {
            return false;
        }
        // With 130 picture models, an offset of 120 still reports more and an offset of 130 does
        // not.
        return ListUtils3.sizeOf(pictureModels) > indexOffset;
    }

    public final boolean hasMoreAlbumGroups() {
        // In summary mode the end is reached when the items loaded so far reach the current tab's
        // summary count; with a count of 250 and 230 items this still reports more.
        if (summaryModel == null) {
            return false;
        }
        return summaryModel.getAlbumGroupCount() > ListUtils3.sizeOf(items);
    }

    // 是否正在加载
    public boolean isLoading() {
        return loading;
    }

    /**
     * 把各分类组中属于当前tab的图片摊平、去重并排序
     */
    public final void rebuildPictureList() {
        // transfer collects pids; a pid already seen in another group is skipped, so each picture
        // appears once, keeping the copy met first in map iteration order.
        Set<Long> transfer = new HashSet<>();
        List<SmartAlbumPictureModel> buf = new ArrayList<>();
        for (Map.Entry<SmartAlbumGroup, List<BaseAlbumGroupModel>> entry : groupsByCategory.entrySet()) {
            final List<BaseAlbumGroupModel> groups = entry.getValue();
            if (ListUtils3.isEmpty(groups)) {
                continue;
            }
            for (BaseAlbumGroupModel group : groups) {
                if (group == null) {
                    continue;
                }
                // A tab outside 1 to 3, such as 0, takes every category; tab 1 takes only TEXT,
                // tab 2 only THING, tab 3 only LOCATION. getTabCount uses the same filter.
                if ((tab != 1 && tab != 2 && tab != 3)
                        || (tab == 1 && group.getCategory() == TEXT)
                        || (tab == 2 && group.getCategory() == THING)
                        || (tab == 3 && group.getCategory() == LOCATION)
                ) {
                    List<SmartAlbumPictureModel> models = group.getPictureModelList();
                    for (SmartAlbumPictureModel model : models) {
                        if (model == null) {
                            continue;
                        }
                        if (!transfer.contains(model.getPid())) {
                            transfer.add(model.getPid());
                            buf.add(model);
                        }
                    }
                }
            }
        }
        // Sorting happens before storing so page slices follow the sorted order; pidSet and
        // pictureModels are replaced wholesale, not merged.
        SmartAlbumSortUtils.sort(buf);
        pidSet.clear();
        pidSet.addAll(transfer);
        // 全部数据
        pictureModels.clear();
        pictureModels.addAll(buf);
        // In summary mode the tab also chooses summaryModel; tab 0 maps to SUMMARY, and for a tab
        // outside 0 to 3 summaryModel keeps its previous value.
        if (smartAlbumEnabled) {
            SmartAlbumGroup group = null;
            if (tab == 0) {
                group = SUMMARY;
            } else if (tab == 1) {
                group = TEXT;
            } else if (tab == 2) {
                group = THING;
            } else if (tab == 3) {
                group = LOCATION;
            }
            if (group != null) {
                summaryModel = summaryByType.get(group);
            }
        }
    }

    public final void loadByPage() {
        AlbumTraceUtils.traceLog(TAG, true, "onLoadByPage tab=", tab,
                ", mIndexOffset=", indexOffset);
        // Until the summary has loaded a page request queries the summary first, and its finish
        // handler starts the first detail page itself.
        if (!summaryLoaded) {
            loadSummary();
        } else {
            loadDetailPage();
        }
    }

    /* ------------------------------ 配置型方法 ------------------------------ */

    public void setCallback(SmartAlbumSearchTab.Callback callback) {
        this.callback = callback;
    }

    /** 切换tab，摘要已加载时按新tab重新分页加载 */
    public void setTab(int tab) {
        // Only a real change does work; before the summary loads, the new tab is just stored and
        // applied when the summary's finish handler rebuilds the list. After loading, paging state
        // is cleared and the list rebuilt from the groups and summaries already held, so no new
        // summary query is made.
        if (this.tab != tab) {
            this.tab = tab;
            if (summaryLoaded) {
                clearSearchState();
                rebuildPictureList();
                notifyLoading();
                loadByPage();
            }
        }
    }

    public boolean hasKeyword() {
        // A null or zero-length keyword counts as no keyword.
        return !TextUtils.isEmpty(keyword);
    }

    /** 执行搜索，正在进行的加载会被放弃并重新发起加载 */
    public void search(String keyword) {
        // reset always sets tab back to 0. A load that is already running is abandoned by reset,
        // so a new load starts. An empty or null keyword clears everything and goes idle.
        this.keyword = keyword;
        if (hasKeyword()) {
            reset();
            if (!isLoading()) {
                notifyLoading();
                loadByPage();
            }
        } else {
            reset();
            notifyIdle();
        }
    }

    /** 加载更多搜索结果，只有在没有加载并且还有未加载数据时才会触发 */
    public void loadMoreIfNeeded() {
        // loading is set by notifyLoading before loadByPage runs, so repeated calls cannot start a
        // second page until a handler calls notifyIdle.
        if (hasKeyword() && !isLoading() && hasMoreItems()) {
            notifyLoading();
            loadByPage();
        }
    }

    /* ------------------------------ 状态管理 ------------------------------ */

    // 新的搜索开始前重置全部状态
    public void reset() {
        // Clears groups and summaries too, so the next loadByPage queries the summary again.
        // requestId is cleared so pending callbacks drop their results. pidSet is not touched here.
        requestId = null;
        loading = false;
        this.tab = 0;
        groupsByCategory.clear();
        pictureModels.clear();
        summaryLoaded = false;
        itemsByPath.clear();
        items.clear();
        indexOffset = 0;
        summaryModel = null;
        summaryByType.clear();
    }

    // 切换tab时清除分页状态
    public final void clearSearchState() {
        // Unlike reset, groups, summaries, pictureModels and the loaded flag survive, so setTab
        // can rebuild a tab from data already fetched.
        requestId = null;
        itemsByPath.clear();
        items.clear();
        indexOffset = 0;
        summaryModel = null;
    }

    public void notifyLoading() {
        // loading stays true until notifyIdle runs from a finish or exception handler, or until
        // reset clears it.
        loading = true;
        if (callback != null) {
            callback.onLoadingStart();
        }
    }

    public void notifyIdle() {
        loading = false;
        if (callback != null) {
            callback.onLoadingFinish();
        }
    }

    public void onDestroy() {
        // do nothing
    }

    /* ------------------------------ 数据访问 ------------------------------ */

    @NonNull
    public HashMap<String, ImageItem> getItemMap() {
        // Returns the live map, not a copy, so callers see later pages and clears.
        return itemsByPath;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public ImageItem getItem(String id) {
        // Keys are content paths as stored by dedupeItems, so the id must be an item's content
        // path.
        return itemsByPath.get(id);
    }

    public final SmartAlbumGroup getGroupOfTab(int tab) {
        // Tabs 0 and 1 map to SUMMARY and TEXT only in summary mode and to UNKNOWN otherwise; tabs
        // 2 and 3 always map to THING and LOCATION; any other tab gives UNKNOWN.
        SmartAlbumGroup category = SmartAlbumGroup.UNKNOWN;
        switch (tab) {
            case 0:
                if (smartAlbumEnabled) {
                    category = SUMMARY;
                }
                break;
            case 1:
                if (smartAlbumEnabled) {
                    category = TEXT;
                }
                break;
            case 2:
                category = THING;
                break;
            case 3:
                category = LOCATION;
                break;
            default:
                break;
        }
        return category;
    }

    public List<BaseAlbumGroupModel> getTabGroups(int tab) {
        SmartAlbumGroup group = getGroupOfTab(tab);
        // Returns null when no group of that category came back or the tab maps to UNKNOWN.
        return groupsByCategory.get(group);
    }

    public int getTabCount(int tab) {
        int count = 0;
        // Summary mode reads the count from the tab's summary model, 0 if absent; otherwise it
        // sums getAlbumGroupCount over the groups passing the same tab filter as
        // rebuildPictureList, e.g. two THING groups of 4 and 7 give 11 for tab 2.
        if (smartAlbumEnabled) {
            SmartAlbumGroup group = getGroupOfTab(tab);
            SmartAlbumSummaryGroupModel model = summaryByType.get(group);
            if (model != null) {
                count = model.getAlbumGroupCount();
            }
        } else {
            for (Map.Entry<SmartAlbumGroup, List<BaseAlbumGroupModel>> entry : groupsByCategory.entrySet()) {
                final List<BaseAlbumGroupModel> groups = entry.getValue();
                if (ListUtils3.isEmpty(groups)) {
                    continue;
                }
                for (BaseAlbumGroupModel group : groups) {
                    if (group == null) {
                        continue;
                    }
                    if ((tab != 1 && tab != 2 && tab != 3)
                            || (tab == 1 && group.getCategory() == TEXT)
                            || (tab == 2 && group.getCategory() == THING)
                            || (tab == 3 && group.getCategory() == LOCATION)
                    ) {
                        count += group.getAlbumGroupCount();
                    }
                }
            }
        }
        AlbumTraceUtils.traceLog(TAG, true, "getTabCount", "mIsSummaryLoaded=", summaryLoaded,
                " tab=", tab, ",count=" + count);
        return count;
    }

    /** 是否还有更多数据可加载 */
    public boolean hasMoreItems() {
        // Picks the end test that matches how loadDetailPage pages in each mode.
        if (smartAlbumEnabled) {
            return hasMoreAlbumGroups();
        } else {
            return hasMoreSummary();
        }
    }

    /* ------------------------------ 加载数据回调 ------------------------------ */

    // 拉取总的摘要数据
    public final void loadSummary() {
        final long traceStartTime = System.currentTimeMillis();
        // Only these three categories are requested, and the new id is captured so each handler
        // below can tell whether this query is still current.
        List<SmartAlbumGroup> needTypeList = new ArrayList<>();
        // 不需要摘要
        needTypeList.add(LOCATION);
        needTypeList.add(TEXT);
        needTypeList.add(THING);
        requestId = UUIDUtil.generateUUID();
        final String summaryRequestId = requestId;
        dataSource.searchInGroups(keyword, ownerId, needTypeList, new AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>>() {
            @Override
            public void onSuccess(List<BaseAlbumGroupModel> data) {
                if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, summaryRequestId)) {
                    return;
                }
                if (!ListUtils3.isEmpty(data)) {
                    for (BaseAlbumGroupModel item : data) {
                        if (item == null) {
                            continue;
                        }
                        // In summary mode, summary models go to summaryByType under their summary
                        // type; everything else is appended to its category's list, created on
                        // first use, so the lists only grow until reset.
                        if (smartAlbumEnabled && item instanceof SmartAlbumSummaryGroupModel) {
                            SmartAlbumSummaryItem summaryItem = (SmartAlbumSummaryItem) item;
                            summaryByType.put(summaryItem.getSummaryType(), (SmartAlbumSummaryGroupModel) item);
                        } else {
                            List<BaseAlbumGroupModel> groups = groupsByCategory.get(item.getCategory());
                            if (groups == null) {
                                groups = new ArrayList<>();
                                groupsByCategory.put(item.getCategory(), groups);
                            }
                            groups.add(item);
                        }
                    }
                }
                AlbumTraceUtils.traceLog(TAG, true, "searchSummary.onProgress result=", CollectionUtils.sizeOf(data),
                        ",cost=" + (System.currentTimeMillis() - traceStartTime));
            }

            @Override
            public void onException(String code, String reason) {
                if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, summaryRequestId)) {
                    return;
                }
                // A failed summary leaves summaryLoaded false, so the next loadByPage queries the
                // summary again.
                notifyIdle();
                AlbumTraceUtils.traceLog(TAG, true, "querySummary  onException code="
                        , code, ", reason=", reason);
            }

            @Override
            public void onFinish() {
                if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, summaryRequestId)) {
                    return;
                }
                // The list must be rebuilt before summaryLoaded is set and detail paging starts,
                // because loadDetailPage slices pictureModels and reads summaryModel.
                rebuildPictureList();
                AlbumTraceUtils.traceLog(TAG, true, "searchSummary.onFinish result=",
                        CollectionUtils.sizeOf(pictureModels),
                        ",cost=" + (System.currentTimeMillis() - traceStartTime));
                summaryLoaded = true;
                // In summary mode details load only when the SUMMARY type has a positive count;
                // otherwise an empty conversion notifies an empty result and the state goes idle.
                if (smartAlbumEnabled) {
                    // summary分类单独显示
                    SmartAlbumSummaryGroupModel summaryModel = summaryByType.get(SUMMARY);
                    if (summaryModel != null && summaryModel.getAlbumGroupCount() > 0) {
                        loadDetailPage();
                    } else {
                        // 不需要加载详情
                        convertPictureModels(new ArrayList<>());
                        notifyIdle();
                    }
                } else {
                    loadDetailPage();
                }
            }
        });
    }

    // 加载详情数据
    public class DetailLoadCallback implements AlbumDataSource.QueryCallback<List<SmartAlbumPictureModel>> {
        /**
         * Id of the request this callback serves; each handler compares it with the repository's
         * current requestId.
         */
        public final String requestId;
        /**
         * Size of the last reply, left at 0 for a null reply; onFinish compares it with
         * DETAIL_PAGE_LIMIT.
         */
        public int loadedCount = 0;
        public final long startTime;

        public DetailLoadCallback(String requestId) {
            this.startTime = System.currentTimeMillis();
            this.requestId = requestId;
        }

        @Override
        public void onSuccess(List<SmartAlbumPictureModel> data) {
            if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, requestId)) {
                return;
            }
            if (data != null) {
                loadedCount = data.size();
            }
            convertPictureModels(data);
            AlbumTraceUtils.traceLog(TAG, true,
                    "searchDetail.onProgress result=",
                    CollectionUtils.sizeOf(data),
                    " IndexOffset:", indexOffset,
                    ",cost=", System.currentTimeMillis() - startTime);
        }

        @Override
        public void onException(String code, String reason) {
            if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, requestId)) {
                return;
            }
            notifyIdle();
            AlbumTraceUtils.traceLog(TAG, true,
                    "searchDetail  onException code="
                    , code, ", reason=", reason);
        }

        @Override
        public void onFinish() {
            if (!TextUtils.equals(SmartAlbumSearchRepository.this.requestId, requestId)) {
                return;
            }
            // 返回数量不足上限且已有数据少于摘要总数时，按实际数量修正摘要计数
            if (smartAlbumEnabled && loadedCount < DETAIL_PAGE_LIMIT
                    && summaryModel instanceof SmartAlbumSummaryItem
                    && itemsByPath.size() < summaryModel.getAlbumGroupCount()) {
                ((SmartAlbumSummaryItem) summaryModel).setCount(items.size());
                // Example: with a summary count of 250, page one returns 200 and no correction
                // applies; page two returns 30, leaving 230 items below 250, so the count is set
                // to 230 and the callback is told again.
                if (callback != null) {
                    callback.onAlbumSelected(SUMMARY_TYPE);
                }
            }
            AlbumTraceUtils.traceLog(TAG, true,
                    "searchDetail.onFinish ",
                    " IndexOffset:", indexOffset,
                    ",cost=", System.currentTimeMillis() - startTime);
            // Goes idle whenever the request is still current, which releases the loadMoreIfNeeded
            // guard.
            notifyIdle();
        }
    }

    // 拉取自定义相册详情数据
    public final void loadDetailPage() {
        // Ending early still calls notifyIdle, so the loading flag set by the caller is cleared.
        if (!hasMoreItems()) {
            notifyIdle();
            return;
        }
        final SmartAlbumSummaryGroupModel groupModel = new SmartAlbumSummaryGroupModel();
        int fromIndex = indexOffset;
        // Slice bounds: with 130 picture models and indexOffset 120, fromIndex is 120 and toIndex
        // is min(130, 180) = 130.
        int toIndex = Math.min(pictureModels.size(), indexOffset + PAGE_SIZE);
        AlbumTraceUtils.traceLog(TAG, true,
                "searchDetail.start:",
                "summaryPicSize=", ListUtils3.sizeOf(pictureModels),
                ",allImageItemSize=", ListUtils3.sizeOf(items),
                ", fromIndex=", fromIndex, ",toIndex=", toIndex);
        // The slice is copied into a fresh group model whose count then advances indexOffset,
        // before any request is sent.
        groupModel.getPictureModelList().addAll(pictureModels.subList(fromIndex, toIndex));
        indexOffset += groupModel.getAlbumGroupCount();
        // pidValue is the pid of the slice's last model, or Long.MAX_VALUE for an empty slice; it
        // is passed to queryDetail in non-summary mode.
        long pidValue = Long.MAX_VALUE;
        if (groupModel.getPictureModelList().size() > 0) {
            pidValue = groupModel.getPictureModelList().get(groupModel.getPictureModelList().size() - 1).getPid();
        }
        // requestId用于快速切换tab时判断旧的callback是否已经过期
        requestId = UUIDUtil.generateUUID();
        final DetailLoadCallback call = new DetailLoadCallback(requestId);
        // tab 1 且非摘要模式时直接在本地分页
        if (tab == 1 && !smartAlbumEnabled) {
            // 本地分页直传，不读检索方法
            call.onSuccess(this.pictureModels.subList(fromIndex, Math.min(this.pictureModels.size(), toIndex)));
            // In this local branch the callback runs synchronously on the slice itself, so
            // conversion and notifyIdle happen before loadDetailPage returns.
            call.onFinish();
            return;
        }
        if (smartAlbumEnabled) {
            // 根据游标查询
            dataSource.queryDetail(summaryModel, ownerId, items.size(), (long) 0, DETAIL_PAGE_LIMIT, call);
        } else {
            // 传递给调用层查询页码偏移量
            dataSource.queryDetail(groupModel, ownerId, fromIndex, pidValue, groupModel.getAlbumGroupCount(), call);
        }
    }

    /* ------------------------------ 工具方法 ------------------------------ */

    private void dedupeItems(List<ImageItem> resultItems) {
        // A null list returns before items is rebuilt.
        if (resultItems == null) {
            return;
        }
        // 按路径去重，已存在的路径复用原有的ImageItem
        ImageItem item;
        // Each result slot is replaced with the stored item for its content path, so a path keeps
        // one ImageItem across pages; stored paths a, b and a page b, c give the result [stored b,
        // c] and items [a, b, c].
        for (int i = 0; i < resultItems.size(); i++) {
            item = resultItems.get(i);
            String key = item.getContentPath();
            ImageItem existing = itemsByPath.get(key);
            if (existing != null) {
                item = existing;
            }
            itemsByPath.put(key, item);
            resultItems.set(i, item);
        }
        // items is rebuilt from all stored values, not just this page.
        items.clear();
        items.addAll(itemsByPath.values());
    }

}
