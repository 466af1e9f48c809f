/*
 * Builds the photo picker's album model: it lists the device's album folders from MediaStore and
 * tracks which images the user has picked. loadFolders starts a FolderLoadTask on a Doraemon
 * thread. The task gathers aggregate entries, per-bucket folders and an optional GIF entry, then
 * posts a FolderResultPoster through the model's Handler. On the Handler's thread that poster can
 * reorder and relabel the folders with mapAndSortFolders from a JSON rule, appends them to
 * albumFolders and notifies the AlbumListener. Per-folder image lists and the path-to-image map
 * come from one of two repositories, chosen once in the constructor; selection state is kept here,
 * keyed by content path.
 */
package com.alibaba.selrovel.photokit.picker.media;



import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import android.annotation.NonNull;
import com.alibaba.selrovel.photokit.picker.media.AlbumModel.CancelableTask;
import unnamed.AlbumLoaderManager;
import unnamed.MediaDataRepositoryV2;
import unnamed.DataItem;
import unnamed.ThumbnailCache;

public class LocalAlbumModel extends BaseAlbumModel {
    /**
     * Prefix regex that mapAndSortFolders puts before a quoted path suffix. With suffix
     * "DCIM/Camera", the text "/storage/emulated/0/DCIM/Camera/a.jpg" matches through find(),
     * because "storage/emulated/0/" fits the first alternative; "/sdcard/DCIM/Camera" fits the
     * second.
     */
    public static final String STORAGE_PATTERN = "(storage/emulated/[0-9]*|sdcard|storage/\\w{4}-\\w{4})/";

    /**
     * Read once in the constructor; every later repository call branches on it, so only one of
     * repository and repositoryV2 is ever non-null for an instance.
     */
    private final boolean useMediaRepositoryV2;
    private AlbumLoaderManager repository;

    private MediaDataRepositoryV2 repositoryV2;


    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * built this model; folder results are delivered on that thread. release sets it to null,
     * after which postFolderResult posts nothing.
     */
    private Handler handler;
    /**
     * Every folder task started here is kept so that release can cancel it.
     */
    private List<CancelableTask> tasks;
    /**
     * Stays null until loadFolders runs; loadFolders uses that null as its "not started" test.
     * After that it is an empty list until FolderResultPoster appends the loaded folders.
     */
    private List<DataItem> albumFolders;

    /**
     * These three static tables are shared by all instances. They are filled from the first
     * non-empty JSON rule that mapAndSortFolders parses and are rebuilt only while one of them is
     * empty.
     */
    private static Map<String, String> albumNameMapping = new HashMap();
    private static Map<String, String> albumPathSuffixMapping = new HashMap();
    private static List<String> albumOrder = new ArrayList();

    private static final String TAG = "AlbumModel";
    private static final String PREFIX = "[AlbumModel]";
    /**
     * Guards the filling of the static mapping tables in mapAndSortFolders.
     */
    private final Object lock = new Object();
    /**
     * Static, so only the first instance built in the process registers the statistics schema;
     * registerStatistics sets it before doing the work.
     */
    private static boolean statisticsRegistered = false;
    private int albumMode;
    /**
     * Picked items keyed by content path. onItemStateChanged maintains it, getImageItems reads it
     * and clearSelection empties it.
     */
    private Map<String, ImageItem> selectedItems;
    private AlbumListener callback;
    private Context context;
    /**
     * Read only by FolderLoadTask.run, which adds the GIF folder only when this is true and the
     * contact interface enables GIF avatars.
     */
    private boolean loadGifFolders;

    public LocalAlbumModel(Context context, int albumMode, AlbumListener callback) {
        // Fixes which repository backs this instance for its whole life.
        useMediaRepositoryV2 = GaeaSwitchUtils.isMediaDataRepositoryV3Enabled();
        this.context = context;
        this.albumMode = albumMode;
        this.selectedItems = new HashMap<>();
        this.tasks = new ArrayList<>();
        this.handler = new Handler();
        // The static flag makes every later instance skip registration.
        if (!statisticsRegistered) {
            registerStatistics();
        }
        this.callback = callback;
        if (useMediaRepositoryV2) {
            // Running mode 1 only adds a trace line; it does not change which repository is built.
            if (1 == Doraemon.getRunningMode()) {
                PKLog.traceInfo(TAG, "Use MediaDataRepositoryV2");
            }
            this.repositoryV2 = new MediaDataRepositoryV2(context, albumMode, albumFolders, this, callback);
        } else {
            this.repository = new AlbumLoaderManager(context, albumMode, albumFolders, this, callback);
        }
    }

    /**
     * Same as the three-argument constructor, and additionally asks the folder load to add the GIF
     * folder.
     */
    public LocalAlbumModel(Context context, int albumMode, AlbumListener callback, boolean loadGifFolders) {
        this(context, albumMode, callback);
        this.loadGifFolders = loadGifFolders;
    }

    /**
     * Registers the "pkLoadPv2" metric under the "photokit" module, with three dimensions and
     * seven timing measures, through the Doraemon statistics artifact.
     */
    private void registerStatistics() {
        statisticsRegistered = true;
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("speedLevel");
        dimensionSet.addDimension("imgCountLevel");
        dimensionSet.addDimension("videoCountLevel");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("pvTotalTime");
        measureSet.addMeasure("pvFolderImageTime");
        measureSet.addMeasure("pvImageThumbTime");
        measureSet.addMeasure("pvImageFirstShowTime");
        measureSet.addMeasure("pvVideoTime");
        measureSet.addMeasure("pvVideoThumbTime");
        measureSet.addMeasure("pvVideoFirstShowTime");
        statistics.register("photokit", "pkLoadPv2", dimensionSet, measureSet);
    }

    /**
     * Mode 2 loads only the all-videos entry and no buckets.
     */
    private boolean isVideoOnlyMode() {
        return albumMode == 2;
    }

    /**
     * Modes 1 and 2 both include videos; any other mode loads images only.
     */
    private boolean isShowVideoMode() {
        return albumMode == 1 || albumMode == 2;
    }

    /**
     * Starts at most one folder load per instance: once albumFolders is created, later calls do
     * nothing. The list is returned empty at first and is filled on the Handler's thread when the
     * task posts its result.
     */
    public void loadFolders() {
        if (albumFolders == null) {
            albumFolders = new ArrayList<>();
            final CancelableTask task = new CancelableTask(new FolderLoadTask(this));
            tasks.add(task);
            com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            // The task runs at immediate priority on the shared Doraemon thread artifact.
            thread.setPriority(Priority.IMMEDIATE);
            thread.start(task);
        }
    }

    /**
     * Triggers a load only when the repository holds no images for the folder yet, so calling it
     * repeatedly does not reload a folder that already has content.
     */
    public void ensureFolderLoaded(String folderId) {
        if (useMediaRepositoryV2) {
            List<ImageItem> items = repositoryV2.getFolderImages(folderId);

            if (items == null || items.size() == 0) {
                repositoryV2.createFolderLoader(folderId).pagingLoad();

            }
        } else {
            List<ImageItem> items = repository.getAlbumImages(folderId);
            if (items == null || items.size() == 0) {
                repository.getLoader(folderId).load();
            }
        }
    }

    /**
     * Unlike ensureFolderLoaded, always asks the folder's loader for another load, whether or not
     * images are already held.
     */
    public void loadFolderPages(String folderId) {
        if (useMediaRepositoryV2) {
            repositoryV2.getFolderLoader(folderId).pagingLoad();
        } else {

            repository.getLoader(folderId).load();
        }
    }

    /**
     * The picker's choose limit: getImageItems gives at most this many (the earliest chosen), as
     * AlbumModel's select limit does; 0 or less means no limit.
     */
    public void setMaxChooseCount(int maxChooseCount) {
        this.maxChooseCount = maxChooseCount;
    }

    private int maxChooseCount;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private int currentIndex = -1;

    /**
     * Counts the images in one bucket by querying every column of rows whose BUCKET_ID equals
     * bucketId and taking the cursor's row count. A null cursor or an empty result yields 0, and
     * try-with-resources closes the cursor.
     */
    public static int queryBucketImageCount(@NonNull Context context, @NonNull Uri uri, @NonNull String bucketId) {
        int count = 0; // 默认计数器为0
        ContentResolver resolver = context.getContentResolver();

        // 构建查询语句
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = new String[]{bucketId};

        // 执行查询
        try (Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null)) {
            // moveToFirst fails on an empty cursor, so count stays 0 in that case.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount(); // 获取满足条件的记录总数
            }
        }

        return count; // 返回计算得到的数量
    }

    /**
     * Splits folders into three groups: aggregate entries among the first three, folders whose
     * label and path match the rule, and the rest. It sorts the matched ones by the rule's key
     * order, relabels them, and returns the groups concatenated in that order. For example, the
     * rule {"Camera":"chat_camera@DCIM/Camera"} lifts a folder labelled "Camera", whose summary
     * contains "storage/emulated/0/DCIM/Camera", right after the aggregates and renames it to the
     * localized camera string. On empty input or any exception, the input list is returned
     * unchanged.
     */
    public final List<DataItem> mapAndSortFolders(List<DataItem> albumFolders, String jsonMapping) {


        // A null or empty list is returned as is, so callers must cope with null.
        if (albumFolders == null || albumFolders.isEmpty() || jsonMapping == null || jsonMapping.isEmpty()) {
            PKLog.traceError(TAG, "Input albumFolders or jsonMapping is null or empty");

            return albumFolders;
        }
        try {
            synchronized (lock) {
                // Parsing happens only while a table is empty. Once filled, the rule passed on
                // later calls is ignored for ordering, naming and suffixes.
                if (albumOrder.isEmpty() || albumNameMapping.isEmpty() || albumPathSuffixMapping.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(jsonMapping);
                    // Read key order dynamically and build albumOrder
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        albumOrder.add(keys.next());
                    }

                    // For each key, parse the value to separate display name and path suffix
                    for (String key : albumOrder) {
                        String value = jsonObject.optString(key, null); // Default to null if key missing
                        // Check if the value is null or empty
                        if (TextUtils.isEmpty(value)) {

                            PKLog.traceError(TAG, "Mapping value for key '" + key + "' is null or empty");


                            continue; // Skip empty mappings
                        }
                        // Split the value into display name and path suffix using '@'
                        String[] parts = value.split("@", 2); // Ensure only max 2 parts
                        if (parts.length < 1 || TextUtils.isEmpty(parts[0])) {
                            // Log the empty or malformed mapping value
                            PKLog.traceError(TAG, "Mapping value for key '" + key + "' is null or empty");
                            continue; // Skip malformed mappings
                        }

                        String displayName = parts[0];
                        // "Screenshots" alone gives name "Screenshots" and suffix "". An empty
                        // suffix reduces the match to the storage prefix alone, so any summary
                        // containing, for instance, "sdcard/" qualifies.
                        String pathSuffix = parts.length > 1 ? parts[1] : ""; // Default to empty if no suffix

                        // Store the display name and path suffix
                        albumNameMapping.put(key, displayName);
                        albumPathSuffixMapping.put(key, pathSuffix);
                    }
                }
            }

            // Lists for categorized folders
            List<DataItem> mappedFolders = new ArrayList<>();
            List<DataItem> otherFolders = new ArrayList<>();
            List<DataItem> SpecialFolders = new ArrayList<>();


            // Prepare the regex pattern including the base path patterns
            String basePathPattern = STORAGE_PATTERN;

            // Iterate through the folders and categorize them
            for (int i = 0; i < albumFolders.size(); i++) {
                DataItem folder = albumFolders.get(i);
                if (folder == null) {
                    PKLog.traceError(TAG, "AlbumFolder at index " + i + " is null");

                    continue; // Skip null folders
                }
                // Only an entry at index 0, 1 or 2 whose label equals one of the three "all"
                // strings counts as special. FolderLoadTask.run adds its aggregate entries first,
                // using those same string resources. The same label further down the list is
                // treated like any other folder.
                String label = folder.getLabel();

                // Check if the label is null or empty
                if (TextUtils.isEmpty(label)) {
                    otherFolders.add(folder); // Skip if label is empty
                    continue;
                }
                // Check if folder is one of the first three items and matches allowed labels
                if (i < 3 && (label.equals(context.getString(R.string.chat_all_pics_and_videos)) ||
                        label.equals(context.getString(R.string.chat_all_videos)) ||
                        label.equals(context.getString(R.string.chat_all_pics)))) {
                    SpecialFolders.add(folder);
                } else {
                    // A folder is mapped only when its label is a rule key and its summary
                    // contains a storage root followed by the literal suffix; a null summary or
                    // missing suffix sends it to otherFolders.
                    String pathSuffix = albumPathSuffixMapping.get(label);
                    String summary = folder.getSummary();

                    boolean isMapped = pathSuffix != null && summary != null &&
                            Pattern.compile(basePathPattern + Pattern.quote(pathSuffix)).matcher(summary).find();
                    // Determine if the folder is mapped based on label and summary
                    if (albumNameMapping.containsKey(label)
                            && isMapped) {
                        mappedFolders.add(folder);
                    } else {
                        otherFolders.add(folder);
                    }
                }
            }

            // Sort the mappedFolders according to albumOrder
            Collections.sort(mappedFolders, new Comparator<DataItem>() {
                @Override
                public int compare(DataItem f1, DataItem f2) {
                    // Every mapped label is a rule key, so indexOf is never -1 here.
                    // Collections.sort is stable, so two folders with the same key keep their
                    // input order.
                    return Integer.compare(albumOrder.indexOf(f1.getLabel()), albumOrder.indexOf(f2.getLabel()));
                }
            });

            // Internationalize mapped folders based on albumNameMapping
            for (DataItem folder : mappedFolders) {
                if (folder == null) continue;
                String displayName = albumNameMapping.get(folder.getLabel());

                // If displayName is empty, skip updating the label
                if (TextUtils.isEmpty(displayName)) {
                    continue;
                }
                // Three reserved names are turned into localized strings; any other name is used
                // verbatim as the new label. setLabel changes the DataItem objects themselves, so
                // the input list sees the new labels too.
                switch (displayName) {
                    case "chat_camera":
                        folder.setLabel(context.getString(R.string.chat_camera));
                        break;
                    case "chat_screenshots":
                        folder.setLabel(context.getString(R.string.chat_screenshots));
                        break;
                    case "chat_download":
                        folder.setLabel(context.getString(R.string.chat_download));
                        break;
                    default:
                        // If it's not any of the known cases, set it to displayName directly
                        folder.setLabel(displayName);
                        break;
                }
            }

            // Combine lists in the desired order:
            // 1. Start with SpecialFolders (the "all" folders among the first three)
            // 2. Add mappedFolders (which are categorized and sorted)
            // 3. Add remaining otherFolders (additional folders that did not match any key)
            List<DataItem> finalFolders = new ArrayList<>(SpecialFolders);
            // Every non-null input folder lands in exactly one group, so the result holds the same
            // folders minus nulls.
            finalFolders.addAll(mappedFolders);
            finalFolders.addAll(otherFolders);
            return finalFolders;
        } catch (Exception e) {
            // Log the error and return the original albumFolders array
            PKLog.traceError(TAG, "Error processing album folders: " + e.getMessage());
            return albumFolders;
        }
    }

    /**
     * Records a pick only if the path is present in the repository's image map, and keeps the
     * first item object stored for that path. Deselecting removes the path whatever object was
     * stored.
     */
    @Override
    public void onItemStateChanged(ImageItem item, boolean selected) {
        if (item == null || TextUtils.isEmpty(item.getContentPath())) {
            return;
        }
        String path = item.getContentPath();
        if (selected) {
            if (getImageMap().containsKey(path) && !selectedItems.containsKey(path)) {
                selectedItems.put(path, item);
            }
        } else {
            selectedItems.remove(path);
        }
    }

    /**
     * Builds a fresh list each call. For type-1 items without a thumbnail it fills one from
     * ThumbnailCache, changing the item itself, and orders the items by selection time, earliest
     * first. With five picks and maxChooseCount 3, only the three earliest picks are returned.
     */
    @Override
    public List<ImageItem> getImageItems() {
        List<ImageItem> result = new ArrayList<>();
        Collection<ImageItem> items = selectedItems.values();
        for (ImageItem item : items) {
            if (item == null) {
                continue;
            }
            // The cached thumbnail is keyed by the item's async thumbnail path; when no cached
            // file is found the item keeps its empty thumbnail.
            if (item.getType() == 1) {
                if (TextUtils.isEmpty(item.getThumbnailPath())) {
                    String path = ThumbnailCache.getInstance().getCachedThumb(item.getAsyncThumbnailPath());
                    if (!TextUtils.isEmpty(path)) {
                        item.setThumbnailPath(path);
                    }
                }
            }
            result.add(item);
        }
        // Ties in selection time compare as equal, and the stable sort then keeps their order in
        // the map's value iteration.
        Collections.sort(result, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem lhs, ImageItem rhs) {
                long time = lhs.getSelectedTime() - rhs.getSelectedTime();
                if (time < 0) {
                    return -1;
                } else if (time == 0) {
                    return 0;
                }
                return 1;
            }
        });
        // A copy of the sublist is returned so the caller does not hold a view into result.
        if (maxChooseCount > 0 && result.size() > maxChooseCount) {
            return new ArrayList<>(result.subList(0, maxChooseCount));
        }
        return result;
    }

    /**
     * Forwards to the listener; after release the listener is null and the call does nothing.
     */
    @Override
    public void addItem(ImageItem item) {
        if (callback != null) {
            callback.onItemAdded(item);
        }
    }

    /**
     * Map from content path to item, owned by whichever repository the constructor chose;
     * selection lookups here depend on its keys matching getContentPath.
     */
    public final Map<String, ImageItem> getImageMap() {
        if (useMediaRepositoryV2) {
            return repositoryV2.getImageMap();
        } else {
            return repository.getSelectedImages();
        }
    }

    /**
     * Items are unselected through the repository's map, not through the objects stored in
     * selectedItems, and selection time is reset to 0 before the local record is cleared.
     */
    public void clearSelection() {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (String path : selectedItems.keySet()) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                ImageItem item = getImageMap().get(path);
                if (item != null && item.isSelected()) {
                    item.setSelected(false, 0L);
                }
            }
            selectedItems.clear();
        }
    }

    /**
     * Stops the repository first, then cancels all started folder tasks. Nulling handler stops a
     * task still running from posting its result, and nulling callback stops an already posted
     * result from notifying.
     */
    public void release() {
        if (useMediaRepositoryV2) {
            repositoryV2.release();
        } else {
            repository.stopAll();
        }

        Iterator<CancelableTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
        // Both are only null-checked by their users, so the model must not be reused after this.
        handler = null;
        callback = null;
    }

    /**
     * Returns a copy of the map's values, so changing the list does not touch the repository.
     */
    public List<ImageItem> getAllImages() {
        return new ArrayList<>(getImageMap().values());
    }

    /**
     * Returns the live list: null before loadFolders, empty until the load posts its result.
     */
    public List<DataItem> getFolders() {
        return albumFolders;
    }

    /**
     * Null or empty paths return null without touching the repository.
     */
    public ImageItem getImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        return getImageMap().get(imagePath);
    }

    public List<ImageItem> getImagesInFolder(String folder) {
        if (useMediaRepositoryV2) {
            return repositoryV2.getFolderImages(folder);
        } else {
            return repository.getAlbumImages(folder);
        }
    }

    /**
     * Does the folder scan off the main thread. Each load step writes into the task's own fields
     * and its folders list, and the poster later reads them on the Handler's thread.
     */
    private static class FolderLoadTask implements Runnable {
        private final LocalAlbumModel model;
        private final List<DataItem> folders;

        private int imageCount;
        private String imageCoverPath;
        private long imageDateModified;

        private int gifCount;
        private String gifCoverPath;
        private long gifDateModified;

        private int videoCount;
        private String videoCoverPath;
        private long videoDateModified;

        /**
         * Number of attempts to find or produce a cover for the newest video when the
         * thumbnail-cache switch is off.
         */
        private static final int retryCount = 2;

        public FolderLoadTask(LocalAlbumModel model) {
            this.model = model;
            this.folders = new ArrayList<>();
        }
        /**
         * Hands the finished list to the Handler. shouldPushToExternal false skips the dynamic
         * sort rule.
         */
        private void postFolderResult(boolean shouldPushToExternal) {
            if (model.handler != null) {
                model.handler.post(new FolderResultPoster(this, shouldPushToExternal));
            }
        }



        /**
         * Matches files whose MIME type or media type equals the two bound arguments, skipping
         * zero-byte files.
         */
        private String getGifSelection() {
            String selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0";
            return selection;
        }

        /**
         * The bound arguments fill the two placeholders in order: MIME "image/gif" and MediaStore
         * media type 3, the video type.
         */
        private String[] getGifSelectionArgs() {
            ArrayList<String> selectionArgs = new ArrayList<>();
            selectionArgs.add("image/gif");
            selectionArgs.add("3");
            return selectionArgs.toArray(new String[selectionArgs.size()]);
        }

        /**
         * Adds the "all GIFs" folder, built from GIF images and videos.
         */
        private void loadGifFolder() {
            Cursor gifCursor = null;
            try {
                gifCursor = this.model.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATE_MODIFIED
                }, getGifSelection(),
                        getGifSelectionArgs(),
                        MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "gifCursor error:", Log.getStackTraceString(e)));
            }
            if (gifCursor != null) {
                try {
                    // The count is added, so the GIF entry's count covers every row the query
                    // returned.
                    gifCount += gifCursor.getCount();
                    if (gifCursor.moveToFirst()) {
                        Cursor thumbnailCursor = null;
                        // Rows are sorted newest first, so the first row gives the default cover
                        // and its date; a thumbnail file that exists for that row replaces the
                        // cover.
                        gifCoverPath = gifCursor.getString(0);
                        gifDateModified = gifCursor.getLong(2);
                        try {
                            thumbnailCursor = this.model.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                                    new String[]{String.valueOf(gifCursor.getLong(1))
                                    }, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadAllGifFolder thumbnailCursor error:", Log.getStackTraceString(e)));
                        }
                        if (thumbnailCursor != null) {
                            try {
                                if (thumbnailCursor.moveToFirst()) {
                                    String cover = thumbnailCursor.getString(0);
                                    if (!TextUtils.isEmpty(cover) && new File(cover).exists()) {
                                        gifCoverPath = cover;
                                    }
                                }
                            } finally {
                                thumbnailCursor.close();
                            }
                        }
                    }
                } finally {
                    gifCursor.close();
                }
            }
            // With nothing found, a toast is shown but the GIF entry is still added with count 0.
            if (gifCount == 0) {
                DtToastTool.showToast(this.model.context.getString(R.string.dt_no_gif_or_video_tips), Toast.LENGTH_SHORT);
            }
            // GIF entry id "ALL_GIF", appended after the bucket folders.
            folders.add(new DataItem(0, "ALL_GIF", this.model.context.getString(R.string.dt_chat_all_gifs), gifCoverPath, gifCount));
        }

        /**
         * Sets imageCount to the number of rows in the images table and imageCoverPath to the
         * newest image, preferring its thumbnail file when that file exists. On query failure both
         * keep their reset values of 0 and null.
         */
        private void loadImageFolder() {
            Cursor imageCursor = null;
            try {
                imageCursor = this.model.context.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATE_MODIFIED
                        }, null, null,
                                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "imageCursor error:", Log.getStackTraceString(e)));
            }
            if (imageCursor != null) {
                try {
                    imageCount += imageCursor.getCount();
                    if (imageCursor.moveToFirst()) {
                        Cursor thumbnailCursor = null;
                        // The date of the newest image is kept so run can compare it with the
                        // newest video.
                        imageCoverPath = imageCursor.getString(0);
                        imageDateModified = imageCursor.getLong(2);
                        try {
                            thumbnailCursor = this.model.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                                            MediaStore.Images.Media.DATA
                                    },
                                    MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                                    new String[]{String.valueOf(imageCursor.getLong(1))
                                    },
                                    null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadAllImageFolder thumbnailCursor error:", Log.getStackTraceString(e)));
                        }
                        if (thumbnailCursor != null) {
                            try {
                                if (thumbnailCursor.moveToFirst()) {
                                    String cover = thumbnailCursor.getString(0);
                                    if (!TextUtils.isEmpty(cover) && new File(cover).exists()) {
                                        imageCoverPath = cover;
                                    }
                                }
                            } finally {
                                thumbnailCursor.close();
                            }
                        }
                    }
                } finally {
                    imageCursor.close();
                }
            }
        }

        /**
         * Sets videoCount and, from the newest video, videoDateModified and videoCoverPath. With
         * the thumbnail-cache switch on, the cover comes from ThumbnailCache for the video's
         * content uri; otherwise the retry loop below looks for or produces a cover file.
         */
        private void loadVideoFolder() {
            Cursor videoCursor = null;
            try {
                videoCursor = this.model.context.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                                        MediaStore.Video.Media._ID,
                                        MediaStore.Video.Media.DATE_MODIFIED
                                },
                                null,
                                null,
                                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadAllImageFolder videoCursor error:", Log.getStackTraceString(e)));
            }
            if (videoCursor != null) {
                try {
                    // Assigned rather than added, so the value reflects only this query.
                    videoCount = videoCursor.getCount();
                    if (videoCursor.moveToFirst()) {
                        videoCoverPath = null;
                        long videoId = videoCursor.getLong(0);
                        videoDateModified = videoCursor.getLong(1);
                        if (DoraemonSwitch.isVideoThumbOpt()) {
                            // Resolve the cover through the thumbnail cache from the video's content uri
                            String cachedPath = ThumbnailCache.getInstance().getVideoThumbPath("content://media/external/video/media" + File.separator + videoId, null);
                            videoCoverPath = cachedPath;
                        } else {
                            // Each attempt first checks the thumbnail table. If that yields
                            // nothing, it builds a cache path like
                            // "<cache>/videoThumb/42_1234.jpg" for id 42 and date 1234; an
                            // existing file ends the loop, otherwise a mini thumbnail is generated
                            // and saved there. On the second attempt, the path set by the first
                            // counts as a cover and ends the loop.
                            for (int i = 0; i < retryCount; i++) {
                                Cursor thumbnailCursor = null;
                                try {
                                    thumbnailCursor = this.model.context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                                                    MediaStore.Images.Media.DATA
                                            },
                                            MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                            new String[]{String.valueOf(videoId)},
                                            null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadAllImageFolder videoThumbnailCursor error:", Log.getStackTraceString(e)));
                                }
                                if (thumbnailCursor != null) {
                                    try {
                                        if (thumbnailCursor.moveToFirst()) {
                                            String cover = thumbnailCursor.getString(0);
                                            if (!TextUtils.isEmpty(cover) && new File(cover).exists()) {
                                                videoCoverPath = cover;
                                            }
                                        }
                                    } finally {
                                        thumbnailCursor.close();
                                    }
                                }
                                // A non-empty cover from either the thumbnail table or an earlier
                                // attempt ends the retries.
                                if (!TextUtils.isEmpty(videoCoverPath)) {
                                    break;
                                }
                                if (Doraemon.getContext() != null) {
                                    videoCoverPath = StringUtils.concat(FileUtil.getCacheDirectory(Doraemon.getContext()).getAbsolutePath() + "/videoThumb", "/", StringUtils.concat(videoId + "_" + videoDateModified, ".jpg"));
                                    if (new File(videoCoverPath).exists()) {
                                        break;
                                    }
                                    Bitmap temp = MediaStore.Video.Thumbnails.getThumbnail(this.model.context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                                    // When the system cannot produce a thumbnail, the video entry
                                    // gets a null cover and no further attempt is made.
                                    if (temp == null) {
                                        videoCoverPath = null;
                                        break;
                                    }
                                    if (!TextUtils.isEmpty(videoCoverPath)) {
                                        ImageUtils.saveBitmapJpeg(videoCoverPath, temp);
                                    }
                                    // The bitmap is recycled after saving unless the Doraemon
                                    // switch forbids it.
                                    if (temp != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                                        temp.recycle();
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    videoCursor.close();
                }
            }
        }

        /**
         * Adds one DataItem per image bucket, with a cover path and count. Bucket rows are grouped
         * by bucket id in the query itself except on API 29, where all rows are read and grouped
         * here. A bucket is kept when its cover path is null, or when the cover file or its parent
         * directory exists.
         */
        private void loadBucketFolders() {
            String[] projection = new String[]{
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    "count(" + MediaStore.Images.Media._ID + ")"
            };
            String sortOrder = "";
            // on API 29, do not use "group by bucket_id"
            // 29的时候取消group by bucket_id功能，自行实现分组
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // Without grouping, an aggregate count column cannot be used, so the count is
                // fetched per bucket later.
                projection = new String[]{
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA
                };
                // Rows of a bucket share one display name, so within each bucket they come newest
                // first and the first row seen becomes its cover.
                sortOrder = "bucket_display_name,date_modified DESC  ";
            }
            Bundle queryArgs = new Bundle();
            // The selection closes the WHERE clause early so that a GROUP BY can be appended
            String selection = null;
            // Only the plain query below reads selection; the Bundle query at the compat branch
            // reads only the group-by query arg, which groups by bucket id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If the provider wraps the selection in parentheses, this becomes "( 0==0) GROUP
                // BY (bucket_id)", so each row is one bucket and column 3 holds its image count.
                selection = " 0==0) GROUP BY (bucket_id";
                queryArgs.putString("android:query-arg-sql-group-by", MediaStore.Images.Media.BUCKET_ID);
            } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                // Here the trailing "--(" turns whatever follows into an SQL comment.
                selection = " 0==0) group by bucket_id --(";
            }
            ContentResolver contentResolver = model.context.getContentResolver();
            Cursor folderCursor = null;
            try {
                // This branch passes only queryArgs, whose group-by argument is bucket_id; the
                // selection string and sort order are not used there.
                if (MediaStoreUtils.isNeedCompatTarget30() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    folderCursor = contentResolver
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    queryArgs, null);
                } else {
                    folderCursor = contentResolver
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    selection, null, sortOrder);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "Query image folders exp: ", Log.getStackTraceString(exp)));
            }
            if (folderCursor != null) {
                String bucketId;
                String bucketDisplayName;
                String cover;
                int count;
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        //  on API 29, do not use "group by bucket_id" to query data
                        // setup result data with local data
                        HashSet<String> processed = new HashSet<>();
                        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        while (folderCursor.moveToNext()) {
                            bucketId = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            bucketDisplayName = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            cover = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            // The set makes only the first row of each bucket create an entry, and
                            // costs one extra count query per bucket.
                            if (!processed.contains(bucketId)) {
                                count = queryBucketImageCount(model.context, mediaUri, bucketId);
                                processed.add(bucketId);
                                // if folder is exist, add to folder list, or skip it
                                if (cover != null) {
                                    File coverFile = new File(cover);
                                    File folderFile = coverFile.getParentFile();
                                    if (coverFile.exists() || (folderFile != null && folderFile.exists())) {
                                        folders.add(new DataItem(0, bucketId, bucketDisplayName, cover, count));
                                        PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "load exist", " folder:", bucketDisplayName, " path:", cover, " count:" + count));
                                    }
                                } else {
                                    folders.add(new DataItem(0, bucketId, bucketDisplayName, cover, count));
                                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadOtherImageFolders", " folder:", bucketDisplayName, " path:", cover, " count:" + count));
                                }
                            }
                        }
                    } else {
                        while (folderCursor.moveToNext()) {
                            bucketId = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            bucketDisplayName = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            cover = folderCursor.getString(folderCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            // Column 3 is the count(_id) aggregate from the projection, valid only
                            // in the grouped query.
                            count = folderCursor.getInt(3);
                            // if folder is exist, add to folder list, or skip it
                            if (cover != null) {
                                File coverFile = new File(cover);
                                File folderFile = coverFile.getParentFile();
                                if (coverFile.exists() || (folderFile != null && folderFile.exists())) {
                                    folders.add(new DataItem(0, bucketId, bucketDisplayName, cover, count));
                                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "load exist", " folder:", bucketDisplayName, " path:", cover, " count:" + count));
                                }
                            } else {
                                folders.add(new DataItem(0, bucketId, bucketDisplayName, cover, count));
                                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "loadOtherImageFolders", " folder:", bucketDisplayName, " path:", cover, " count:" + count));
                            }
                        }
                    }
                } finally {
                    // Closing in finally also runs when reading a column throws; the close check
                    // below covers the same cursor again.
                    if (!folderCursor.isClosed()) {
                        folderCursor.close();
                    }
                }
            }
            if (folderCursor != null && !folderCursor.isClosed()) {
                folderCursor.close();
            }
        }

        /**
         * Resets the image and video fields, then assembles the list. Mode 2 yields only the
         * all-videos entry and posts without dynamic sort. Otherwise the order is: "ALL", then
         * "ALL_VIDEO" if video mode has videos, then buckets, then "ALL_GIF" if enabled.
         */
        @Override
        public void run() {
            imageCount = 0;
            imageCoverPath = null;
            imageDateModified = 0;
            videoCount = 0;
            videoCoverPath = null;
            videoDateModified = 0;
            boolean showAllVideoOnly = model.isVideoOnlyMode();
            if (showAllVideoOnly) {
                loadVideoFolder();
                PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "initFolders: showAllVideoOnly: true, videoCount: ", String.valueOf(videoCount)));
                folders.add(new DataItem(1, "ALL_VIDEO", model.context.getString(R.string.chat_all_videos), videoCoverPath, videoCount));
                postFolderResult(false);
            } else {
                loadImageFolder();
                boolean showVideo = model.isShowVideoMode();
                if (showVideo) {
                    loadVideoFolder();
                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "initFolders: showVideo: true, showAllVideoOnly: false, videoCount: ", String.valueOf(videoCount)));
                    if (videoCount > 0) {
                        folders.add(new DataItem(1, "ALL_VIDEO", model.context.getString(R.string.chat_all_videos), videoCoverPath, videoCount));
                    }
                    // In video mode the all entry counts both kinds: 120 images and 30 videos give
                    // 150 on "ALL" and 30 on "ALL_VIDEO".
                    imageCount += videoCount;

                    // The all entry takes the video cover only when the newest video is newer than
                    // the newest image and has a cover path.
                    if (videoDateModified > imageDateModified && !TextUtils.isEmpty(videoCoverPath)) {
                        imageCoverPath = videoCoverPath;
                    }
                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "initFolders: showVideo: true, showAllVideoOnly: false, imageCount: ", String.valueOf(imageCount)));
                    // Inserted at index 0 so it sits ahead of "ALL_VIDEO", keeping both among the
                    // first three entries that mapAndSortFolders treats as special.
                    folders.add(0, new DataItem(0, "ALL", model.context.getString(R.string.chat_all_pics_and_videos), imageCoverPath, imageCount));
                } else {
                    PKLog.traceInfo(TAG, StringUtils.concat(PREFIX, "initFolders: showVideo: false, showAllVideoOnly: false, imageCount: ", String.valueOf(imageCount)));
                    folders.add(new DataItem(0, "ALL", model.context.getString(R.string.chat_all_pics), imageCoverPath, imageCount));
                }
                // Bucket folders are appended after the aggregate entries.
                loadBucketFolders();
                if (ContactInterface.getInterfaceImpl().enableGifAvatarSetting() && model.loadGifFolders) {
                    loadGifFolder();
                }
                // The full list is eligible for the dynamic sort rule.
                postFolderResult(true);
            }
        }

    }

    /**
     * Runs on the Handler's thread and publishes a task's folders into the model, so albumFolders
     * is only appended to there.
     */
    private static class FolderResultPoster implements Runnable {
        private final FolderLoadTask task;
        private final boolean shouldPushToExternal;

        FolderResultPoster(FolderLoadTask task, boolean shouldPushToExternal) {
            this.task = task;
            this.shouldPushToExternal = shouldPushToExternal;
        }

        @Override
        public void run() {
// Check if dynamic sorting from external is required
            if (shouldPushToExternal && GaeaSwitchUtils.isAlbumDynamicSortEnabled() && !GaeaSwitchUtils.getAlbumDynamicSortRule().isEmpty()) {
                // The rule is a JSON object of label to "displayName@pathSuffix";
                // mapAndSortFolders returns the task's list unchanged if it is empty or cannot be
                // processed.
                String mappingJson = GaeaSwitchUtils.getAlbumDynamicSortRule();
                List<DataItem> localized = task.model.mapAndSortFolders(task.folders, mappingJson);



                // Appended, not replaced, so the model's list grows by the task's folders;
                // loadFolders starts one task per model, so this runs once.
                task.model.albumFolders.addAll(localized);
            } else {
                task.model.albumFolders.addAll(task.folders);
            }

            // The listener is told after the list is filled, so getFolders already returns the new
            // folders inside onItemsChanged.
            if (task.model.callback != null) {
                task.model.callback.onItemsChanged();
            }
        }
    }

}
