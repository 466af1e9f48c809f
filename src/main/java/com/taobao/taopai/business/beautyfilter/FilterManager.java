/*
 * Keeps the list of selectable filters in step with the server and the download cache. It fetches
 * filter metadata through DataService, downloads each filter's archive into
 * DownloadableContentCache, and once an archive unpacks, fills in the matching entry's name and
 * directory. categoryId picks one of two modes. With null or -1 it builds one flat list in
 * filters, paged from getFilterList. With any other id it first loads material types, then keeps
 * each type's filters in filtersByCategory. All results arrive in RxJava subscription callbacks
 * that change these shared lists and then call FilterListener or CategoryListener, so a listener
 * set after a request completes misses that callback.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.tixel.api.content.FilterDocument2;
import com.taobao.tixel.api.content.StickerDocuments;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ListSupplier;
import unnamed.ThrowingBiConsumer;

public class FilterManager {
    public static final String TAG = "FilterManager";
    public static final String PREFS_NAME = "tpfilter";
    
    public final Context context;
    public final DownloadableContentCache contentCache;
    public DataService dataService;
    public final boolean orangeEnabled;
    public FilterListener listener;
    public CategoryListener categoryListener;
    /**
     * Built once in the constructor and reused by initFilters; buildFilterList creates a fresh
     * "none" entry each time instead.
     */
    public FilterRes1 noneFilter;
    public final int type;
    /**
     * Null or -1 selects flat-list mode; any other value is the parent id sent with every
     * material-type and per-type data request.
     */
    public final Long categoryId;
    public final String source;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Flat-mode list, rebuilt in place by buildFilterList, so holders of this reference see the
     * new contents; filterIndex of each entry is set to its position here by updateFilterUrl.
     */
    public ArrayList<FilterRes1> filters;
    public List<MaterialType> materialTypes;
    /**
     * Keyed by the category id carried in each response; onCategoryData stores a list only when it
     * is non-empty and never replaces an existing non-empty one.
     */
    public ConcurrentHashMap<Long, ArrayList<FilterRes1>> filtersByCategory = new ConcurrentHashMap<>();

    public FilterManager(Context context, DataService dataService, DownloadableContentCache contentCache, int type, Long categoryId, String source) {
        this.context = context;
        this.contentCache = contentCache;
        this.dataService = dataService;
        this.orangeEnabled = OrangeUtil.isOrangeEnabled();
        this.type = type;
        this.categoryId = categoryId;
        // The source passed in is not used; requests always go out as "taopai".
        this.source = "taopai";
        // Needs context to read its resources, so it must run after context is assigned above.
        this.noneFilter = createNoneFilter();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call already sees the value.
     */
    public static void putPref(Context context, String key, String value) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static final String PRESELECTED_PREFS = "preselectedfilter";
    public static final String EDIT_PREFS = "editselectedfilter";
    /**
     * Download state is stored under TID_PREFIX + tid, which checkAndDownload reads.
     */
    public static final String TID_PREFIX = "tp_";

    public interface FilterListSupplier {
        ArrayList<FilterRes1> getFilters(long group);
    }

    public interface CategoryListener {
        void onTypesLoaded(List<MaterialType> types);
        void onFiltersLoaded(long categoryId, ArrayList<FilterRes1> filters);
        void onFilterDownloaded(long categoryId, String url);
    }

    /**
     * A missing key reads back as "", so unknown keys report false; any non-empty stored value
     * counts as downloaded.
     */
    public static boolean isFilterDownloaded(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String path = prefs.getString(key, "");
        return !path.isEmpty() && !path.equals("");
    }

    public static String getPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * On success the unpacked directory goes to onFilterZipDownloaded with categoryId so the right
     * list is updated; a null directory is ignored, and a null tid or url is only reported as a
     * DLC_NOT_READY event.
     */
    public void downloadFilterZip(String tid, String url, long categoryId) {
        if (url != null && tid != null) {
            contentCache.addArchiveToCache(14, tid, url)
                    .subscribe((filterDir, throwable) -> {
                        if (filterDir != null) {
                            onFilterZipDownloaded(filterDir, url, categoryId);
                        }
                    });
        } else {
            Trackers.reportFormatted("DLC_NOT_READY", null, "tid=%s url=%s", tid, url);
        }
    }

    public void reloadFilters() {
        fetchFilters(type);
    }

    /**
     * page is used only in flat mode; in category mode the types request is skipped once
     * isAllCategoriesLoaded is true.
     */
    public void fetchFilters(int page) {
        // With a valid category id the filters are loaded per material type, otherwise as one flat list
        if (categoryId != null && -1L != categoryId) {
            if (!isAllCategoriesLoaded()) {
                // Results go to onMaterialTypesLoaded, which issues one data request per returned
                // type.
                dataService.getMaterialTypes(1, source, categoryId, 2)
                        .subscribe(this::onMaterialTypesLoaded);
            }
        } else {
            PasterType pasterType = new PasterType();
            // Requests up to 80 items of the given page; success rebuilds filters, failure still
            // notifies the listener with the current list, which getFilters creates empty if
            // needed.
            Disposable disposable = dataService.getFilterList(page, 1, 80, pasterType)
                    .doFinally(() -> {})
                    .subscribe(this::buildFilterList,
                            throwable -> {
                                if (listener != null) {
                                    listener.onFiltersReady(getFilters());
                                }
                            });
            disposables.add(disposable);
        }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
    }

    /**
     * The preference key uses filter.tid while the download uses the tid argument; filters not
     * marked downloaded are left untouched. A marked filter gets status 1 and, if its directory is
     * still unknown, is requested from the cache again to recover it.
     */
    public final void checkAndDownload(String tid, FilterRes1 filter, long categoryId) {
        String key = TID_PREFIX + filter.tid;
        boolean isDownloaded = isFilterDownloaded(context, key);
        if (isDownloaded) {
            FilterRes1 item = filter;
            item.status = 1;
            if (item.dir == null) {
                downloadFilterZip(tid, item.zipUrl, categoryId);
            }
        }
    }

    /**
     * Matches entries by zipUrl, and stops at the first match; Objects.equals lets a null url
     * match an entry whose zipUrl is null. The display name is replaced by the document's title.
     */
    public final void applyDocument(ArrayList<FilterRes1> list, FilterDocument2 doc, String url, File downloadDir) {
        if (list != null && list.size() > 0 && doc != null) {
            for (int i = 0; i < list.size(); i++) {
                FilterRes1 filter = list.get(i);
                if (filter != null && Objects.equals(filter.zipUrl, url)) {
                    FilterRes1 filterRes = filter;
                    filterRes.status = 1;
                    filterRes.name = ((FilterObject) doc).title;
                    filterRes.dir = downloadDir;
                    if (downloadDir != null) {
                        filterRes.dirPath = downloadDir.getAbsolutePath();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts at 1 to skip the "none" entry that buildFilterList puts at slot 0. Each entry whose
     * tid matches gets the url and is downloaded, with no break after a match. Example: for [none,
     * A, B] and B's tid, idx is 2, so B.filterIndex becomes 2. A null materialContent from a
     * failed fetch changes nothing.
     */
    public final void updateFilterUrl(String tid, MaterialContent materialContent) {
        if (filters != null && filters.size() > 0 && materialContent != null) {
            for (int idx = 1; idx < filters.size(); ++idx) {
                if (filters.get(idx).tid.equals(tid)) {
                    FilterRes1 item = filters.get(idx);
                    item.zipUrl = materialContent.downloadUrl;
                    // -1 marks the flat list as the target for any resulting download.
                    checkAndDownload(tid, item, -1);
                    item.status = 1;
                    item.filterIndex = idx;
                    downloadMaterialZip(tid, materialContent.downloadUrl, idx);
                }
            }
        }
    }

    /**
     * Both calls can reach downloadFilterZip, so the cache receives each entry's tid and url even
     * when checkAndDownload already requested it.
     */
    public final void downloadAll(ArrayList<FilterRes1> list, long categoryId) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                FilterRes1 filter = list.get(i);
                if (filter != null) {
                    checkAndDownload(filter.tid, filter, categoryId);
                    downloadFilterZip(filter.tid, filter.zipUrl, categoryId);
                }
            }
        }
    }

    public final void onFilterData(PasterData pasterData, Throwable throwable) {
        onCategoryData(pasterData, throwable);
    }

    public final void onMaterialTypesResult(List<MaterialType> types, Throwable throwable) {
        onMaterialTypesLoaded(types, throwable);
    }

    /**
     * On a cache hit the stored filters are appended to result. On a miss a request starts and
     * result comes back unchanged, often empty; the data arrives later through onCategoryData and
     * CategoryListener.onFiltersLoaded. this.categoryId is the parent id and the parameter is the
     * type's id.
     */
    public ArrayList<FilterRes1> getFiltersForCategory(ArrayList<FilterRes1> result, long categoryId) {
        if (result == null) {
            result = new ArrayList<>();
        }
        ArrayList<FilterRes1> list = filtersByCategory.get(categoryId);
        if (CollectionUtils.isEmpty(list)) {
            dataService.getMaterialDatas(source, 1, 80, 1, this.categoryId, categoryId)
                    .subscribe(this::onCategoryData);
        } else {
            result.addAll(list);
        }
        return result;
    }

    /**
     * In category mode the returned supplier clears the caller's list and refills it on each call,
     * so every call overwrites the previous group's contents in that same list.
     */
    public FilterListSupplier createFilterSupplier(ArrayList<FilterRes1> list) {
        if (categoryId == null || -1L == categoryId) {
            return new ListSupplier(this, list);
        } else {
            return (id) -> {
                if (list != null) {
                    list.clear();
                }
                return getFiltersForCategory(list, id);
            };
        }
    }

    /**
     * Linear scan returning the first match; filters must be non-null here. After buildFilterList,
     * "" matches the "none" entry at index 0.
     */
    public int indexOfFilter(String tid) {
        if (tid == null) {
            return -1;
        } else {
            for (int i = 0; i < filters.size(); ++i) {
                FilterRes1 item = filters.get(i);
                if (tid.equals(item.tid)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public List<MaterialType> getMaterialTypes() {
        return materialTypes;
    }

    /**
     * Creates an empty list with no "none" entry when nothing was built yet.
     */
    public ArrayList<FilterRes1> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    /**
     * Resets to a single fresh "none" entry, then adds one entry per item with ids 1..n in
     * response order; zipUrl is not set here. Example: three items give four entries with ids 0,
     * 1, 2, 3. Each item also starts loadMaterialContent, which later supplies the url and starts
     * the download, so the listener is notified before any entry has an archive.
     */
    public final ArrayList<FilterRes1> buildFilterList(PasterData pasterData) {
        if (filters == null) {
            filters = new ArrayList<>();
            filters.add(createNoneFilter());
        } else {
            filters.clear();
            filters.add(createNoneFilter());
        }
        if (pasterData != null && pasterData.items != null && pasterData.items.size() > 0) {
            int id = 0;
            for (int i = 0; i < pasterData.items.size(); i++) {
                FilterRes1 filter = new FilterRes1();
                filter.logo = pasterData.items.get(i).coverUrl;
                filter.id = ++id;
                filter.tid = pasterData.items.get(i).tid;
                filter.name = pasterData.items.get(i).name;
                this.filters.add(filter);
                loadMaterialContent(pasterData.items.get(i).tid);
            }
        }
        if (listener != null) {
            listener.onFiltersReady(filters);
        }
        return filters;
    }

    /**
     * Adopts the caller's list as filters, so both share one instance. Only an empty list gets the
     * "none" entry and a fetch; a non-empty list is used as it is.
     */
    public ArrayList<FilterRes1> initFilters(ArrayList<FilterRes1> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        filters = list;
        if (filters.isEmpty()) {
            filters.add(noneFilter);
            fetchFilters(type);
        }
        return filters;
    }

    /**
     * The "none" entry is ready (status 1), selected by default, drawn from a local drawable and
     * has tid "".
     */
    public FilterRes1 createNoneFilter() {
        FilterRes1 none = new FilterRes1();
        none.id = 0;
        none.status = 1;
        none.name = context.getString(R.string.taopai_null_filter_name);
        none.choosed = true;
        none.drawableId = R.drawable.taopai_filter_none_131;
        none.tid = "";
        return none;
    }

    /**
     * Compares counts only, not ids; null or empty types give false, so fetchFilters asks for
     * types again.
     */
    public final boolean isAllCategoriesLoaded() {
        return materialTypes != null && !materialTypes.isEmpty() && filtersByCategory != null && filtersByCategory.size() >= materialTypes.size();
    }

    public final ArrayList loadCategoryFilters(ArrayList<FilterRes1> result, long categoryId) {
        return getFiltersForCategory(result, categoryId);
    }

    public final ArrayList initFiltersWithList(ArrayList<FilterRes1> filterList, long categoryId) {
        return initFilters(filterList);
    }

    public void notifyFilterSelected(FilterRes1 filter, int filterIndex) {
        if (listener != null) {
            listener.onFilterSelected(filter, filterIndex);
        }
    }

    /**
     * An error or empty result leaves materialTypes unchanged. Types are stored before the
     * listener is told, and null types are skipped when requesting data.
     */
    public final void onMaterialTypesLoaded(List<MaterialType> types, Throwable throwable) {
        if (types != null && types.size() > 0) {
            materialTypes = types;
            if (categoryListener != null) {
                categoryListener.onTypesLoaded(types);
            }
            for (MaterialType type : types) {
                if (type == null) {
                    continue;
                }
                dataService.getMaterialDatas(source, 1, 80, 1, categoryId, type.categoryId)
                        .subscribe(this::onCategoryData);
            }
        }
    }

    /**
     * Only the first non-empty result per category is kept. Ids are 1-based and filterIndex
     * 0-based by response position, so null items leave gaps. Example: items [A, null, B] give B
     * id 3 and filterIndex 2 in a list of size 2. An empty result is not stored, so
     * getFiltersForCategory will request it again.
     */
    public final void onCategoryData(PasterData pasterData, Throwable throwable) {
        if (pasterData == null || pasterData.items == null) {
            return;
        }
        long categoryId = pasterData.categoryId;
        ArrayList<FilterRes1> existing = filtersByCategory.get(categoryId);
        if (CollectionUtils.isEmpty(existing)) {
            ArrayList<FilterRes1> list = new ArrayList<>();
            int size = pasterData.items.size();
            for (int i = 0; i < size; ++i) {
                PasterItemBean item = pasterData.items.get(i);
                if (item != null) {
                    FilterRes1 filter = new FilterRes1();
                    filter.logo = item.coverUrl;
                    filter.id = i + 1;
                    filter.tid = item.tid;
                    filter.name = item.name;
                    filter.zipUrl = item.zipUrl;
                    filter.status = 0;
                    filter.filterIndex = i;
                    // The category id is narrowed to int for the entry.
                    filter.categoryId = (int) categoryId;
                    list.add(filter);
                }
            }
            if (!CollectionUtils.isEmpty(list)) {
                filtersByCategory.put(categoryId, list);
                downloadAll(list, categoryId);
                if (categoryListener != null) {
                    categoryListener.onFiltersLoaded(categoryId, list);
                }
            }
        }
    }

    /**
     * -1 selects the flat list; any other id selects that category's list. Any exception while
     * loading the document or applying it is printed and swallowed, and then neither listener is
     * notified.
     */
    public final void onFilterZipDownloaded(File filterDir, String zipUrl, long categoryId) {
        try {
            File downloadDir = filterDir;
            FilterDocument2 doc = StickerDocuments.loadFilterDocument(downloadDir);
            if (categoryId == -1) {
                applyDocument(filters, doc, zipUrl, downloadDir);
            } else {
                ArrayList<FilterRes1> list = filtersByCategory.get(categoryId);
                applyDocument(list, doc, zipUrl, downloadDir);
            }
            if (listener != null) {
                listener.onFilterReady(zipUrl);
            }
            if (categoryListener != null) {
                categoryListener.onFilterDownloaded(categoryId, zipUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a failed fetch updateFilterUrl still runs with null data and returns without changing
     * anything.
     */
    public void loadMaterialContent(String tid) {
        dataService.getVideoMaterialContentParsed(tid)
                .subscribe(new ThrowingBiConsumer<MaterialContent, Throwable>() {
                    @Override
                    public void accept(MaterialContent data, Throwable throwable) {
                        if (throwable != null) {
                            Trackers.reportFormatted("DLC_NOT_READY", null, "tid=%s url=%s", tid, null);
                        }
                        updateFilterUrl(tid, data);
                    }
                });
    }

    /**
     * Unlike downloadFilterZip, results always update the flat list, because -1 is passed to
     * onFilterZipDownloaded.
     */
    public void downloadMaterialZip(String tid, String url, int id) {
        if (url != null && tid != null) {
            contentCache.addArchiveToCache(14, tid, url)
                    .subscribe((filterDir, throwable) -> {
                        if (filterDir != null) {
                            onFilterZipDownloaded(filterDir, url, -1L);
                        }
                    });
        } else {
            Trackers.reportFormatted("DLC_NOT_READY", null, "tid=%s url=%s", tid, url);
        }
    }

    public interface FilterListener {
        void onFilterSelected(FilterRes1 filter, int filterIndex);
        void onFiltersReady(ArrayList<FilterRes1> filters);
        void onFilterReady(String string);
        void onFiltersChanged();
    }
}
