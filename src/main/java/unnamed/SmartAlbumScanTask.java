package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.face.FaceBox;
import com.alibaba.android.dingtalk.common.base.face.FaceRegion;
import com.alibaba.android.dingtalk.common.base.face.FaceSDK;
import com.alibaba.android.dingtalk.common.base.geo.CityGeoSDK;
import com.alibaba.android.dingtalk.common.base.imageClassification.Category;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationResult;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationSDK;
import com.alibaba.android.dingtalk.common.base.ocr.OcrSDK;
import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.LabelGroupConfigManager;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.laiwang.photokit.ai.config.GroupLabelVisibleConfig;
import com.alibaba.laiwang.photokit.ai.db.DbUtils;
import com.alibaba.laiwang.photokit.ai.db.FaceDataSource;
import com.alibaba.laiwang.photokit.ai.db.FaceGroupDataSource;
import com.alibaba.laiwang.photokit.ai.db.FaceMergeDataSource;
import com.alibaba.laiwang.photokit.ai.db.LabelDataSource;
import com.alibaba.laiwang.photokit.ai.db.OcrDataSource;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceMergeEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicLabelEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicMetaEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicOcrEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicOcrModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.ocr.OcrLabelConfigManager;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumItem;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumScanEnv;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil;
import com.alibaba.selrovel.photokit.ai.util.ExifUtil;
import com.alibaba.selrovel.photokit.ai.util.GeoLocationUtil;
import com.alibaba.selrovel.photokit.ai.util.MathUtil;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.PreferenceUtils;
import com.alibaba.selrovel.photokit.utils.TimeUtil;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily created singleton that is also the album page loader's callback. It owns the data sources
 * for pictures, labels, OCR text, faces, face groups and face merges, the four model SDKs obtained
 * from CommonAIInterface, and the counters and flags that every step below reads and updates.
 */
public class SmartAlbumScanTask implements AlbumPageLoader.PageLoaderCallback {

    /**
     * Compared with the number of face regions processFaceBatch returns, not with the number of
     * pictures. When one face step detects more than 20 regions, completeFaceInfoStep starts a
     * non-final grouping pass.
     */
    public static final int FACE_COUNT_TO_GROUP = 20;
    public static final String TAG = "SmartAlbumScanTask";
    public static final String WAKE_LOCK_TAG = "rimet:smart_album_task";
    /**
     * Page size handed to AlbumPageLoader. With MAX_PAGE_COUNT it bounds the page chain:
     * scheduleLoadNext lets loadNext run while the pre-increment page count is 0 through 40, which
     * is 41 calls. The next call goes straight to loadFirstPage.
     */
    public static final int PAGE_SIZE = 500;
    public static final int MAX_PAGE_COUNT = 40;
    public static final String FACE_DIR_NAME = "faces";
    /**
     * Batch size of the first-page label pass. Labels and label versions are written after every
     * 20 handled pictures, so results appear before the whole quota is done.
     */
    public static final int FIRST_PAGE_BATCH_SIZE = 20;
    /**
     * Query limits and flush sizes for the later rounds chosen in completeNonFirstPageImages.
     * Labels query 200 pictures and flush every 100. Locations query 500 and flush every 200.
     * Faces and OCR query 200 and flush every 10.
     */
    public static final int LABEL_BATCH = 100;
    public static final int BATCH_SIZE_MEDIUM = 200;
    public static final int BATCH_SIZE_LARGE = 500;
    /**
     * Used with two meanings. It is the picture limit of the first label round after the first
     * page, and it is the smallest summed member count for which handleGroupCenters picks a cover.
     */
    public static final int FACE_MIN_COUNT = 5;
    public static final int BATCH_SIZE_SMALL = 10;
    public static final int PROGRESS_MAX = 100;
    public static final int LOCATION_BATCH = 200;
    public static final int FIRST_ROUND_LIMIT = 10;
    /**
     * Wait sets are processed only once they hold at least 20 pictures, and they are then flushed
     * every 10 pictures.
     */
    public static final int WAIT_BATCH_SIZE = 10;
    public static final int WAIT_MIN_COUNT = 20;
    public static final int FACE_MERGE_INSERT_BATCH = 20;
    /**
     * Preference keys. The first-page flag and start time let a restart skip the first-page pass
     * and measure total duration. The four done flags make each completion statistic report only
     * once. The version, epoch and clear keys carry face detection and grouping state across
     * process restarts.
     */
    public static final String KEY_LAST_PRE_DOWNLOAD_TIME = "smart_album_last_time_pre_download";
    public static final long ONE_DAY_MS = 86400000L;
    public static final String KEY_FIRST_PAGE_LOADED = "smart_album_has_first_page_loaded";
    public static final String KEY_FIRST_PAGE_START_TIME = "smart_album_first_page_task_start_time";
    public static final String KEY_LOCATION_DONE = "smart_album_has_statistic_location_done";
    public static final String KEY_CLASSIFICATION_DONE = "smart_album_has_statistic_classification_done";
    public static final String KEY_OCR_DONE = "smart_album_has_statistic_ocr_done";
    public static final String KEY_FACE_DONE = "smart_album_has_statistic_face_done";
    public static final String KEY_FACE_GROUP_VERSION = "smart_album_face_group_version";
    public static final String KEY_FACE_DETECT_VERSION = "smart_album_face_detect_version";
    public static final String KEY_FACE_FIRST_GROUP = "smart_album_face_first_group";
    public static final String KEY_GROUP_RUN_EPOCH = "smart_album_face_group_run_epoch";
    public static final String KEY_GROUP_SELECT_EPOCH = "smart_album_face_group_select_epoch";
    public static final String KEY_CLEAR_EPOCH_VERSION = "smart_album_face_clear_epoch_version";
    public static final String KEY_CLEAR_FACE_SDK_EPOCH_VERSION = "smart_album_face_clear_face_sdk_epoch_version";
    public static final String KEY_FIRST_EPOCH_FINISHED = "smart_album_face_group_first_epoch_finished";
    /**
     * Every delayed retry or follow-up grouping and center pass is posted to the main thread with
     * this 30 second delay and then started on the face-group thread.
     */
    public static final long DELAY_MS = 30000L;
    /**
     * Unmerged-face counts a non-final grouping pass needs. The count is 20 before the first
     * grouping has been saved and 100 afterwards; SCHEDULE_BATCH replaces both while the two
     * epochs differ or once the first run epoch has finished.
     */
    public static final int FACE_WAIT_THRESHOLD = 20;
    public static final int GROUP_THRESHOLD_DEFAULT = 100;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed task to
     * other threads.
     */
    public static volatile SmartAlbumScanTask instance;
    /**
     * A stored group version below 16 makes recreateFaceTablesIfNeeded rebuild the picture-face,
     * face-group and face-merge tables instead of only starting a new epoch.
     */
    public static final int MIN_GROUP_VERSION = 16;
    /**
     * Also the maximum number of unmerged faces loaded per grouping pass. A result of exactly this
     * size is taken to mean more faces remain, and another pass is scheduled.
     */
    public static final int SCHEDULE_BATCH = 2000;

    /**
     * Receives the 1-based count of pictures handled so far in the current batch, including
     * skipped null and video entries where the step counts them.
     */
    public interface ProgressCallback {
        void onProgress(int idx);
    }

    /**
     * The constructor calls attach(this), which registers this task as the loader's callback.
     */
    public final AlbumPageLoader pageLoader = new AlbumPageLoader(PAGE_SIZE);
    public final PictureDataSource pictureSource;
    public final LabelDataSource labelSource;
    public final OcrDataSource ocrSource;
    public final FaceDataSource faceSource;
    public final FaceGroupDataSource faceGroupSource;
    public final FaceMergeDataSource faceMergeSource;
    /**
     * In-memory guard, so at most one successful pre-download happens per process. The persisted
     * timestamp limits attempts across restarts.
     */
    public final AtomicBoolean hasPreDownload = new AtomicBoolean(false);
    /**
     * Master switch. startTask sets it and stopTask clears it. Every loop below checks it per
     * picture and stops early, leaving unprocessed pictures at their old version for a later
     * round.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Counts scheduleLoadNext calls for the lifetime of this singleton; the shown code never
     * resets it.
     */
    public final AtomicInteger pageCount = new AtomicInteger(0);
    /**
     * Read from a gray config with 100 as the fallback. It is the first-page label quota, the
     * denominator of first-page progress, and the offset subtracted from outstanding locations
     * when rounds are prioritised.
     */
    public final int threshold;

    public final ImageClassificationSDK classificationSdk;
    public final CityGeoSDK citySdk;
    public final FaceSDK faceSdk;
    public final OcrSDK ocrSdk;
    public final LabelGroupConfigManager labelGroupConfig = new LabelGroupConfigManager();
    public final OcrLabelConfigManager ocrLabelConfig;
    public final GroupLabelVisibleConfig groupLabelConfig;
    public final File faceDir;

    /**
     * Copy-on-write, so the notify runnables can iterate on the main thread while listeners are
     * added or removed on other threads.
     */
    public final CopyOnWriteArrayList<ScanListener> listeners;

    /**
     * Pictures whose label visibility depends on face data that is not yet at the current face SDK
     * version, keyed by picture id so repeated checks keep one entry. tryCompleteFaceInfoForWait
     * consumes them.
     */
    public final Map<Long, SmartAlbumPictureModel> faceWaitPictures = new HashMap<>();
    /**
     * Same as the face wait set, for labels whose visibility depends on OCR content or length at
     * the current OCR SDK version.
     */
    public final Map<Long, SmartAlbumPictureModel> ocrWaitPictures = new HashMap<>();

    public final SmartAlbumScanEnv scanEnv;
    /**
     * True until the first grouping result is saved. It selects the lower first grouping threshold
     * and is persisted under KEY_FACE_FIRST_GROUP.
     */
    public final AtomicBoolean mIsFirstGroup = new AtomicBoolean(false);
    /**
     * Pictures labelled since the last successful label step. It drives first-page progress and is
     * reset to 0 only at the end of a label step that finished while still running.
     */
    public final AtomicInteger labelDoneCount = new AtomicInteger(0);
    public final AtomicInteger mTotalCount = new AtomicInteger(0);
    /**
     * Outstanding-work counters start at Integer.MAX_VALUE, so isAllCompleted reports false until
     * initTaskInfoLog or completeNonFirstPageImages stores real counts.
     */
    public final AtomicInteger locationPending = new AtomicInteger(Integer.MAX_VALUE);
    public final AtomicInteger labelPending = new AtomicInteger(Integer.MAX_VALUE);
    public final AtomicInteger facePending = new AtomicInteger(Integer.MAX_VALUE);
    public final AtomicInteger ocrPending = new AtomicInteger(Integer.MAX_VALUE);
    public final AtomicInteger progressPercent = new AtomicInteger(0);
    /**
     * Only one grouping or center pass may run at a time. The flag is claimed by compareAndSet
     * inside mLock and cleared inside mLock when the asynchronous pass finishes; passes that find
     * it set re-post themselves.
     */
    public final AtomicBoolean mInGrouping = new AtomicBoolean(false);
    public final Object mLock = new Object();
    /**
     * Selected epoch, persisted under KEY_GROUP_SELECT_EPOCH. It moves to the run epoch once
     * detection has finished and a center pass completes for that run epoch.
     */
    public int mFaceGroupSelectedEpoch;
    /**
     * Run epoch, persisted under KEY_GROUP_RUN_EPOCH. New face groups and merges are written with
     * this epoch, and unmerged faces are loaded for it.
     */
    public int mFaceGroupRunEpoch;

    /**
     * Run epochs for which updateGroupEpochAfterCenter has already promoted epochs in this
     * process, so repeated center passes for one epoch do it only once.
     */
    public final CopyOnWriteArraySet<Integer> mGreatedRunEpochs = new CopyOnWriteArraySet<>();

    public final PowerManager.WakeLock mCpuWakeLock;

    /**
     * Budget of successful completion rounds. Each round that returns true decrements it, and
     * continueCompletion stops the task at 0. The shown code never resets it, so it covers the
     * lifetime of this singleton.
     */
    public final AtomicInteger mNoLabelCount = new AtomicInteger(1000);

    /**
     * Persisted under KEY_FIRST_EPOCH_FINISHED. Once true, grouping uses the SCHEDULE_BATCH
     * threshold, and updateGroupEpochAfterCenter no longer opens a new run epoch.
     */
    public boolean mHasFinishedFirstRunEpoch;

    /**
     * Double-checked locking: the unsynchronised null test avoids locking once the instance
     * exists, and the second test inside the class lock stops two threads from both constructing
     * one.
     */
    public static SmartAlbumScanTask getInstance() {
        if (instance == null) {
            synchronized (SmartAlbumScanTask.class) {
                if (instance == null) {
                    instance = new SmartAlbumScanTask();
                }
            }
        }
        return instance;
    }

    /**
     * Construction reads persisted epochs and flags, fetches the SDKs, prepares the face debug
     * folder and the wake lock, and then starts initTaskInfoLog on a worker so database counting
     * does not run on the caller's thread.
     */
    public SmartAlbumScanTask() {
        pageLoader.attach(this);
        pictureSource = new PictureDataSource();
        labelSource = new LabelDataSource();
        ocrSource = new OcrDataSource();
        faceSource = new FaceDataSource();
        faceGroupSource = new FaceGroupDataSource();
        faceMergeSource = new FaceMergeDataSource();
        // ConvertVoUtil.toInt falls back to 100 when the gray value cannot be used, so threshold
        // is not left unset when the config is missing.
        threshold = ConvertVoUtil.toInt(PhotoGrayUtils.getSmartAlbumFirstPageTaskPageSize(), 100);
        // Both epochs are read straight from the shared preferences file named PreferenceUtils,
        // with 0 meaning never set. checkFaceVersion later lifts a 0 to 1.
        mFaceGroupSelectedEpoch = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_GROUP_SELECT_EPOCH, 0);
        mFaceGroupRunEpoch = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_GROUP_RUN_EPOCH, 0);
        mHasFinishedFirstRunEpoch = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_FIRST_EPOCH_FINISHED, false);
        classificationSdk = CommonAIInterface.getInterfaceImpl().getImageClassificationSDK();
        citySdk = CommonAIInterface.getInterfaceImpl().getCityGeoSDK();
        faceSdk = CommonAIInterface.getInterfaceImpl().getFaceSDK();
        ocrSdk = CommonAIInterface.getInterfaceImpl().getOcrSDK();
        ocrLabelConfig = new OcrLabelConfigManager();
        groupLabelConfig = new GroupLabelVisibleConfig();
        // Face crops are written here only when the face debug gray switch is on; see
        // processFaceBatch.
        faceDir = new File(Doraemon.getContext().getFilesDir(), FACE_DIR_NAME);
        if (!faceDir.exists()) {
            faceDir.mkdirs();
        }
        listeners = new CopyOnWriteArrayList<>();
        scanEnv = new SmartAlbumScanEnv();
        PowerManager powerManager = (PowerManager) ContextUtils.appContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        mCpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
        // Not reference counted, so the single release in stopTask drops the lock whatever number
        // of acquire calls came before.
        mCpuWakeLock.setReferenceCounted(false);
        // Hands this instance to FaceGroupConfig as a static field, so that class can reach the
        // task without calling getInstance.
        FaceGroupConfig.scanTask = this;
        // Initial counts are logged and stored off the calling thread. initTaskInfoLog then
        // schedules cleanup of face data from older epochs.
        getWorkerThread().start(this::initTaskInfoLog);
    }

    /**
     * Records the face SDK version that the stored picture faces were detected with;
     * checkFaceVersion compares it with the live SDK version.
     */
    public final void saveFaceDetectVersion(int version) {
        PreferenceUtils.putInt(ContextUtils.appContext,
                KEY_FACE_DETECT_VERSION, version);
    }

    public boolean hasClassificationDownload() {
        return classificationSdk.hasDownload();
    }

    public SmartAlbumScanEnv getScanEnv() {
        return scanEnv;
    }

    /**
     * Forwards to the scan environment: A sets enabled, B sets entry visibility, and C calls
     * refreshEnabled. The matching getters below read different properties.
     */
    public void setEnvConditionA(boolean availableA) {
        scanEnv.setEnabled(availableA);
    }

    public void setEnvConditionB(boolean availableB) {
        scanEnv.setEntryVisible(availableB);
    }

    public void setEnvConditionC(boolean availableC) {
        scanEnv.refreshEnabled(availableC);
    }

    /**
     * A reports hasEverEnabled, B reports isEnabled and C reports isEntryVisible, so each getter
     * does not return what the setter of the same letter wrote.
     */
    public boolean isEnvConditionA() {
        return scanEnv.hasEverEnabled();
    }

    public boolean isEnvConditionB() {
        return scanEnv.isEnabled();
    }

    public boolean isEnvConditionC() {
        return scanEnv.isEntryVisible();
    }

    /**
     * Downloads the classification, city and face models and initialises the label group config
     * ahead of a scan. It is gated by a gray switch, the in-memory flag and a persisted 24 hour
     * interval.
     */
    public void preDownload() {
        if (!PhotoGrayUtils.isSmartAlbumPredownloadModelEnabled()) {
            return;
        }

        if (hasPreDownload.get()) {
            AlbumTraceUtils.traceLog(TAG, true, "preDownload frequency limit, mHasPreDownload is true");
            return;
        }

        long lastTimePreDownload = PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_LAST_PRE_DOWNLOAD_TIME, 0L);
        long currentTime = AndTools.currentTimeMillis();
        // Example: if the last recorded pre-download was 20 hours ago, 72,000,000 ms is under
        // 86,400,000 ms and the call returns; after 25 hours it proceeds.
        if (currentTime - lastTimePreDownload < ONE_DAY_MS) {
            AlbumTraceUtils.traceLog(TAG, true, "preDownload frequency limit, lastTimePreDownload", lastTimePreDownload);
            return;
        }

        try {
            classificationSdk.preDownload();
            labelGroupConfig.initSync(true);
            citySdk.preDownload();
            faceSdk.preDownload();
            // The flag and the timestamp are set only after all four calls return normally. An
            // exception from any of them leaves both untouched, so a later call tries again.
            hasPreDownload.set(true);

            //need save currentTime
            PreferenceUtils.putLong(ContextUtils.appContext, KEY_LAST_PRE_DOWNLOAD_TIME, AndTools.currentTimeMillis());
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "preDownload exception", CommonUtils.getStackMsg(e));
        }
    }

    /**
     * Returns at once if a scan is already running or the environment refuses the current picture
     * count. Otherwise it marks the task running, takes the CPU wake lock, prepares the bitmap
     * pool and posts the two page loads.
     */
    public void startTask() {
        if (running.get()) {
            return;
        }

        // 在启动任务前检查环境状态
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            return;
        }

        // The snapshot taken here supplies the foreground, screen-on and charging values that
        // every later onTaskStatus report sends.
        scanEnv.snapshotState();

        AlbumTraceUtils.traceLog(TAG, true, "start");
        running.set(true);

        // 启动时获取 CPU WakeLock
        acquireCpuWakeLock();

        // 25 * 1024 * 1024 = 26,214,400 is passed to BitmapPool.init. recycleFaceBitmaps returns
        // face crops to this pool, and stopTask clears it.
        BitmapPool.init(25 * 1024 * 1024);
        // Both loads are posted to the scheduler thread and each rechecks running there, so a
        // stopTask issued before they run turns them into no-ops.
        scheduleLoadNewest();
        scheduleLoadNext();
    }

    /**
     * Idempotent: only the call that finds running set releases the wake lock, records the last
     * run time and clears the bitmap pool.
     */
    public final void stopTask() {
        if (running.get()) {
            AlbumTraceUtils.traceLog(TAG, true, "stop");
            // 停止任务时释放 CPU WakeLock
            releaseCpuWakeLock();
            running.set(false);
            // The stop time is recorded in the scan environment, which canRunScan can take into
            // account on later starts.
            scanEnv.setLastRunTime(System.currentTimeMillis());
            BitmapPool.clearMemory();
        }
    }

    public final void scheduleLoadNewest() {
        getSchedulerThread().start(() -> {
            if (!running.get()) {
                return;
            }
            AlbumTraceUtils.traceLog(TAG, true, "start load newest albumPage");
            // The newest page is requested with a new AlbumScanListener built around this task.
            pageLoader.loadNewest(new AlbumScanListener(this));
        });
    }

    public final void scheduleLoadNext() {
        getSchedulerThread().start(() -> {
            if (!running.get()) {
                return;
            }
            // getAndAdd returns the old value, so page loads continue for old values 0 to 40. From
            // then on, every call diverts into loadFirstPage instead of loading another page.
            if (pageCount.getAndAdd(1) > MAX_PAGE_COUNT) {
                AlbumTraceUtils.traceLog(TAG, true, "load album, exceed max pages num");
                loadFirstPage();
                return;
            }
            AlbumTraceUtils.traceLog(TAG, true, "start load next albumPage");
            pageLoader.loadNext();
        });
    }

    /**
     * Stores one album page, then continues the chain: another page if the loader reports more,
     * otherwise the first-page labelling. Pages that arrive after stopTask are logged and dropped.
     */
    @Override
    public void onAlbumPageLoaded(List<SmartAlbumItem> items, boolean hasMore) {
        AlbumTraceUtils.traceLog(TAG, true, "albumPage loaded size=", items == null ? "0" : String.valueOf(items.size()), ", hasMore=", String.valueOf(hasMore));
        if (!running.get()) {
            return;
        }

        // Items are converted to picture models and inserted with the false flag. Rows the insert
        // returns as failed get only their metadata columns updated.
        List<SmartAlbumPictureModel> smartAlbumPictureModels = ConvertUtil.toPictureModels(items);
        List<SmartAlbumPictureModel> failList = pictureSource.insertPictures(smartAlbumPictureModels, false);
        AlbumTraceUtils.traceLog(TAG, true, "albumPage loaded insert total size=", smartAlbumPictureModels.size(), " fail size=",
                ListUtils3.sizeOf(failList));
        if (!ListUtils3.isEmpty(failList)) {
            // 对插入失败的记录做元数据更新
            AlbumTraceUtils.traceLog(TAG, true, "albumPage loaded insert fail and update=", pictureSource.updateMetaFields(failList));
        }
        // This is the only place here where the page chain ends normally: hasMore false hands over
        // to loadFirstPage.
        if (hasMore) {
            scheduleLoadNext();
        } else {
            loadFirstPage();
        }
    }

    /**
     * Decides between the one-time first-page pass and the regular completion rounds, based on a
     * persisted flag, so the first-page pass runs at most once across restarts once it has
     * completed.
     */
    public final void loadFirstPage() {
        boolean hasFirstPageLoaded = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_LOADED, false);
        if (hasFirstPageLoaded) {
            AlbumTraceUtils.traceLog(TAG, true, "first page already loaded");
            continueCompletion(true);
            return;
        }

        // The start time is stored only once, at the first attempt. Each later onTaskComplete
        // report measures its duration from this value.
        long firstPageTaskStartTime = PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, 0L);
        if (firstPageTaskStartTime <= 0) {
            PreferenceUtils.putLong(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, TimeUtil.getServerTimeMillis());
        }

        // The first-page pass queries the database and runs classification, so it is moved onto
        // the worker thread.
        getWorkerThread().start(this::completeFirstPageImagesInfo);
    }

    /**
     * Ensures the six album tables exist, refreshes the total count, and labels up to threshold
     * pictures in batches of 20 while reporting progress. It then persists the first-page flag,
     * reports completion and starts the regular rounds.
     */
    public final void completeFirstPageImagesInfo() {
        long start = System.currentTimeMillis();
        // All six tables are created before any count or query, because this can be the first
        // database access after a fresh install.
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumPicMetaEntry.class, "tb_smart_album_pic_meta");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class, "tb_smart_album_pic_ocr");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumFaceMergeEntry.class, "tb_smart_album_group_face_merge");
        int totalCount = pictureSource.countAll();
        int remainLocation = pictureSource.countOutdatedLocation(citySdk.getVersion());
        int remainLabel = pictureSource.countOutdatedLabel(classificationSdk.getVersion());
        AlbumTraceUtils.traceLog(TAG, true, "completeFirstPageImagesInfo allPicCount:", totalCount, ", locationUnCompleteCount:", remainLocation, ", labelUnCompletedCount:", remainLabel);

        // mTotalCount is refreshed here because canRunScan in the label step receives it.
        mTotalCount.set(totalCount);
        // Example: with the default threshold of 100 and 37 pictures labelled so far, progress is
        // 37 * 100 / 100 = 37. Integer division truncates, so with threshold 300 and 50 done it is
        // 16.
        final int total = threshold;
        progressPercent.set((labelDoneCount.get() * 100 / total));
        notifyProgress(progressPercent.get());

        long labelStart = System.currentTimeMillis();

        // The limit is what remains of the first-page quota. With threshold 100 and 30 pictures
        // still counted from an earlier interrupted attempt in this process, only 70 pictures are
        // queried.
        completeLabelInfo(false, remainLabel, threshold - labelDoneCount.get(), FIRST_PAGE_BATCH_SIZE, false, progress -> {
            progressPercent.set((labelDoneCount.get() * 100 / total));
            notifyProgress(progressPercent.get());
        });
        AlbumTraceUtils.traceLog(TAG, true, "completeFirstPageImagesInfo label done, duration:", String.valueOf(System.currentTimeMillis() - labelStart));

        // If the task was stopped during labelling, the first-page flag stays unset, so the next
        // start repeats this pass for the still-unlabelled pictures.
        if (!running.get()) {
            return;
        }

        AlbumTraceUtils.traceLog(TAG, true, "completeFirstPageImagesInfo done, duration:", String.valueOf(System.currentTimeMillis() - start));
        PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FIRST_PAGE_LOADED, true);
        progressPercent.set(PROGRESS_MAX);
        notifyComplete();
        continueCompletion(true);
    }

    /**
     * Classifies up to limit pictures whose label version differs from the classification SDK's,
     * writing labels in batches of batchSize. It returns true when the batch ran to its end while
     * running; isBg additionally drains the face and OCR wait sets afterwards.
     */
    public final boolean completeLabelInfo(boolean isBg, int unCompletedCount, int limit, int batchSize, boolean needFlush,
                                           ProgressCallback callback) {
        // Returning true when classification is switched off lets the caller's result chain
        // continue rather than stop the task.
        if (!PhotoGrayUtils.isSmartAlbumImageClassificationEnabled()) {
            return true;
        }
        if (!running.get()) {
            return false;
        }

        // 打点：检查扫描状态
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        // needFlush is passed through to the picture query unchanged.
        List<SmartAlbumPictureModel> models = pictureSource.queryByLabelVersionAndSource(String.valueOf(classificationSdk.getVersion()), limit, needFlush);
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesLabelInfo models size:", models != null ? models.size() : 0, ", unCompletedCount:", unCompletedCount);
        // Computed before the batch runs: when the query returns as many rows as are outstanding,
        // this batch is the last, and the one-time completion statistic is sent below. Example:
        // 150 outstanding with a limit of 200 gives 150 == 150.
        boolean hasLoadAll = CollectionUtils.sizeOf(models) == unCompletedCount;

        // An empty query returns false, which makes completeNonFirstPageImages stop the task.
        if (models == null || models.isEmpty()) {
            return false;
        }

        int totalSize = models.size();
        SmartAlbumStatisticsUtil.onBatchStart("label", totalSize);

        long start = System.currentTimeMillis();
        int handledCount = 0;

        try {
            // The SDK is initialised per batch and destroyed after it. An init failure marks the
            // model not ready in the scan environment and returns false before any picture is
            // touched.
            classificationSdk.init(ContextUtils.appContext);
            labelGroupConfig.initSync(true);
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "ImageClassificationSDK init exception:", CommonUtils.getStackMsg(e));
            notifyError("-1", "ImageClassificationSDK init failed");
            scanEnv.markModelNotReady();
            SmartAlbumStatisticsUtil.onBatchFail("label", totalSize, "ImageClassificationSDK init failed");
            return false;
        }

        List<Long> picIds = new ArrayList<>();
        List<SmartAlbumPicLabelModel> labelModels = new ArrayList<>();
        List<SmartAlbumPictureModel> updateVersionModels = new ArrayList<>();

        for (SmartAlbumPictureModel model : models) {
            if (!running.get()) {
                break;
            }
            if (!scanEnv.canRunScan(mTotalCount.get())) {
                break;
            }

            handledCount++;

            // Null and video entries still count towards handledCount and the batch boundaries,
            // but they are neither classified nor given a new label version.
            if (model == null || model.isVideo()) {
                continue;
            }

            // Screenshots skip classification but are still given the current label version. With
            // no new labels, replaceLabels removes their old labels of sources 1, 2 and 5.
            if (!model.isScreenshot()) {
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(handledCount), "/", String.valueOf(totalSize), ") classify start,name:",
                        FileHelper.getFileNameFromPath(model.getPath()), ",pid:", model.getPid());
                long start1 = System.currentTimeMillis();
                Uri uri = model.getUri();
                ImageClassificationResult classificationResult =
                        classificationSdk.classifyImage(ContextUtils.appContext, uri);

                List<Category> originCategories = new ArrayList<>();
                if (classificationResult != null && classificationResult.getCategories() != null) {
                    originCategories.addAll(classificationResult.getCategories());
                }
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(handledCount), "/", String.valueOf(totalSize),
                        ") classify end,", ",duration:", String.valueOf(System.currentTimeMillis() - start1),
                        ",label=", formatCategories(originCategories));

                // Only a non-empty category list produces label rows. A picture without categories
                // is still marked done, so it is not classified again at this SDK version.
                if (classificationResult != null && classificationResult.getCategories() != null && !classificationResult.getCategories().isEmpty()) {
                    List<SmartAlbumPicLabelModel> categories = ConvertUtil.buildLabelModels(model.getPid(), classificationResult.getCategories(), labelGroupConfig);
                    labelModels.addAll(categories);
                }

                long usedTime = System.currentTimeMillis() - start1;

                // 打点：记录推理耗时
                SmartAlbumStatisticsUtil.reportInferenceTooLongDetail("label", model.getPath(), usedTime, scanEnv, null);
            }

            // Each non-null, non-video picture is queued for the version update and counted as
            // labelled, whether or not it produced labels.
            updateVersionModels.add(model);
            picIds.add(model.getPid());
            labelDoneCount.addAndGet(1);

            // Example with batchSize 20 and 45 pictures: writes happen after pictures 20 and 40,
            // and the trailing block after the loop writes the last 5.
            if (handledCount != 0 && (handledCount % batchSize == 0)) {
                updateLabelVersion(updateVersionModels, picIds, labelModels, classificationSdk.getVersion());
                picIds.clear();
                labelModels.clear();
                updateVersionModels.clear();
                notifyReady();
            }
            if (callback != null) {
                callback.onProgress(handledCount);
            }
        }
        // Writes whatever the loop left queued, including after an early break caused by stop or
        // environment checks.
        if (handledCount % batchSize != 0 || !updateVersionModels.isEmpty()) {
            updateLabelVersion(updateVersionModels, picIds, labelModels, classificationSdk.getVersion());
            notifyReady();
        }

        // The model is released after each batch, and the next batch initialises it again.
        classificationSdk.destroy();
        long duration = System.currentTimeMillis() - start;
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesLabelInfo batch done, count:", String.valueOf(limit), ", duration:", String.valueOf(duration));

        // 打点：批处理完成
        int remainingCount = mTotalCount.get() - unCompletedCount + totalSize;
        int labeledCount = labelSource.countDistinctPics(0.3F, null);
        // remainingCount is total minus outstanding plus this batch. With 1000 pictures, 300
        // outstanding and a 200-picture batch, 900 is reported.
        SmartAlbumStatisticsUtil.onTaskStatus("label",
                totalSize, handledCount, duration, mTotalCount.get(), remainingCount, labeledCount, scanEnv.isForegroundSnapshot(),
                scanEnv.isScreenOnSnapshot(), scanEnv.isPowerChargingSnapshot(), scanEnv.getForegroundActivityName());

        // The environment is checked again after the batch because the loop may have ended early
        // on a failed check; in that case the task is stopped here.
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        if (!running.get()) {
            return false;
        }

        // Reset only on this success path, so an interrupted first-page attempt keeps its count
        // and shortens the quota of a retry.
        labelDoneCount.set(0);
        // Background label rounds also drain pictures that checkSetLabelVisibility queued while
        // their face or OCR data was stale, once 20 or more are waiting.
        if (isBg) {
            tryCompleteFaceInfoForWait();
            tryCompleteOcrInfoForWait();
        }

        // The completion statistic is reported at most once ever, guarded by the persisted done
        // flag.
        if (hasLoadAll) {
            boolean hasReport = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_CLASSIFICATION_DONE, false);
            if (!hasReport) {
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_CLASSIFICATION_DONE, true);
                long duration1 = TimeUtil.getServerTimeMillis()
                        - PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, 0L);
                SmartAlbumStatisticsUtil.onTaskComplete("label", labeledCount, mTotalCount.get(), duration1);
            }
        }
        return true;
    }

    /**
     * Replaces a batch's labels of sources 1, 2 and 5. Only when replaceLabels returns a
     * non-negative insert result are the pictures' label_version written and visibility rechecked;
     * otherwise they stay outdated and are queried again.
     */
    public final void updateLabelVersion(List<SmartAlbumPictureModel> updateVersionModels, List<Long> picIds, List<SmartAlbumPicLabelModel> labelModels, int version) {
        if (replaceLabels(picIds, labelModels, new Integer[]{1, 2, 5}) >= 0) {
            AlbumTraceUtils.traceLog(TAG, true, "updateVersion ret:", pictureSource.updateColumnForPictures(updateVersionModels, "label_version", version));
            checkSetLabelVisibility(updateVersionModels);
        }
    }

    /*
     * 有关联信息才检查是否需要改变标签可见性
     * */
    public final void checkSetLabelVisibility(List<SmartAlbumPictureModel> updateVersionModels) {
        // Recomputes label visibility for these pictures from their joined label, face and OCR
        // rows. Labels whose face or OCR data is stale are hidden and their pictures queued in the
        // wait sets; only labels whose visibility changed are written back.
        if (CollectionUtils.isEmpty(updateVersionModels)) {
            return;
        }

        // The first and, if present, second picture ids are taken for the trace line only.
        SmartAlbumPictureModel from = updateVersionModels.get(0);
        SmartAlbumPictureModel to = ListUtils2.getOrNull(updateVersionModels, 1);
        AlbumTraceUtils.traceLog(TAG, true, "checkSetLabelVisibility:", "from=", from == null ? null : from.getPid(),
                ",to=", to == null ? null : to.getPid());

        List<Long> picIds = new ArrayList<>();
        for (SmartAlbumPictureModel updateVersionModel : updateVersionModels) {
            if (updateVersionModel == null) {
                continue;
            }

            picIds.add(updateVersionModel.getPid());
        }

        // One joined query supplies each picture's related label, face and OCR models together
        // with the picture's face and OCR versions.
        List<SmartAlbumPictureModel> pictures = pictureSource.queryJoinedByPids(picIds);
        if (CollectionUtils.isEmpty(pictures)) {
            return;
        }

        List<SmartAlbumPicLabelModel> labels = new ArrayList<>();
        for (SmartAlbumPictureModel picture : pictures) {
            if (picture == null || picture.getRelatedLabelModel() == null) {
                continue;
            }

            // 校验逻辑
            SmartAlbumPicLabelModel labelModel = picture.getRelatedLabelModel();
            SmartAlbumPicFaceModel faceModel = picture.getRelatedFaceModel();
            SmartAlbumPicOcrModel ocrModel = picture.getRelatedOcrModel();
            String label = labelModel.getLabel();
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            // Only labels of sources 1, 2, 5 and 4 are subject to these rules; other sources,
            // including 3 set by OCR matching, are skipped.
            if (!(labelModel.getLabelSource() == 1
                    || labelModel.getLabelSource() == 2
                    || labelModel.getLabelSource() == 5
                    || labelModel.getLabelSource() == 4)) {
                continue;
            }

            // A label with no configured groups is left as it is.
            List<LabelGroupConfigManager.LabelGroup2> groups = labelGroupConfig.getGroupsByLabel(label);
            if (CollectionUtils.isEmpty(groups)) {
                continue;
            }

            boolean shouldShow = true;
            String invisibleReason = "";
            for (LabelGroupConfigManager.LabelGroup2 group2 : groups) {
                if (group2 == null) {
                    continue;
                }
                String group = group2.getName();
                if (TextUtils.isEmpty(group)) {
                    continue;
                }

                // A no-face group shows the label only when face data is at the current version
                // and found zero faces. Stale face data hides it and queues the picture for face
                // detection.
                if (groupLabelConfig.getNoFaceGroups().contains(group)) {
                    shouldShow = faceModel != null && picture.getFaceVersion() == faceSdk.getVersion() && faceModel.getFaceCount() == 0;
                    // The reason is logged only when face data was current, so stale pictures are
                    // not reported as rejected.
                    if (picture.getFaceVersion() != faceSdk.getVersion()) {
                        faceWaitPictures.put(picture.getPid(), picture);
                    }
                    if (faceModel != null && picture.getFaceVersion() == faceSdk.getVersion() && !shouldShow) {
                        invisibleReason = "no face limit";
                    }
                    if (!shouldShow) {
                        break;
                    }
                }

                // An at-least-two-faces group needs current face data with a face count of 2 or
                // more. One face at the current version hides the label with a reason; stale data
                // hides it and queues the picture.
                if (groupLabelConfig.getAtLeastTwoFaceGroups().contains(group)) {
                    shouldShow = faceModel != null && picture.getFaceVersion() == faceSdk.getVersion() && faceModel.getFaceCount() >= 2;
                    if (picture.getFaceVersion() != faceSdk.getVersion()) {
                        faceWaitPictures.put(picture.getPid(), picture);
                    }
                    if (faceModel != null && picture.getFaceVersion() == faceSdk.getVersion() && !shouldShow) {
                        invisibleReason = "face count 2 limit";
                    }
                    if (!shouldShow) {
                        break;
                    }
                }
            }

            // OCR content rule, applied only if the face rules kept the label. Current, non-empty
            // OCR text must contain one of the configured keywords; stale OCR hides the label and
            // queues the picture.
            if (shouldShow) {
                if (groupLabelConfig.getOcrContentLimitLabels().containsKey(label)) {
                    List<String> keywords = groupLabelConfig.getOcrContentLimitLabels().get(label);
                    shouldShow = ocrModel != null && picture.getOcrVersion() == ocrSdk.getVersion() &&
                            !TextUtils.isEmpty(ocrModel.getContent()) && containsAnyKeyword(ocrModel.getContent(), keywords);
                    if (picture.getOcrVersion() != ocrSdk.getVersion()) {
                        ocrWaitPictures.put(picture.getPid(), picture);
                    }
                    if (ocrModel != null && picture.getOcrVersion() == ocrSdk.getVersion() && !TextUtils.isEmpty(ocrModel.getContent()) && !shouldShow) {
                        invisibleReason = "ocr content limit";
                    }
                }
            }

            // Length rule: a null configured length always allows the label. Otherwise current,
            // non-empty OCR text must be at most that long. Example: with a limit of 10, text of
            // 12 characters hides the label.
            if (shouldShow) {
                if (groupLabelConfig.getOcrTextMaxLengthLimitLabels().containsKey(label)) {
                    Integer length = groupLabelConfig.getOcrTextMaxLengthLimitLabels().get(label);
                    shouldShow = length == null || (ocrModel != null && picture.getOcrVersion() == ocrSdk.getVersion() && !TextUtils.isEmpty(ocrModel.getContent()) && ocrModel.getContent().length() <= length);
                    if (picture.getOcrVersion() != ocrSdk.getVersion()) {
                        ocrWaitPictures.put(picture.getPid(), picture);
                    }
                    if (ocrModel != null && picture.getOcrVersion() == ocrSdk.getVersion() && !TextUtils.isEmpty(ocrModel.getContent()) && !shouldShow) {
                        invisibleReason = "ocr text max length limit";
                    }
                }
            }

            if (!TextUtils.isEmpty(invisibleReason)) {
                AlbumTraceUtils.traceLog(TAG, true, "label invisible,pid:", labelModel.getPicId(), ",invisibleReason:", invisibleReason);
            }
            AlbumTraceUtils.traceLog(TAG, true, "checkSetLabelVisibility", ",pid:", labelModel.getPicId(), ",label:", labelModel.getLabel(), ",source:", labelModel.getLabelSource(), ",origin:", labelModel.isVisible() ? "1" : "0", ",target:", shouldShow ? "1" : "0");
            // Only labels whose visibility actually changed are collected, so an unchanged batch
            // issues no database update.
            if (labelModel.isVisible() != shouldShow) {
                labelModel.setVisible(shouldShow);
                labels.add(labelModel);
            }
        }

        if (!labels.isEmpty()) {
            int ret = labelSource.updateLabelVisibility(labels);
            AlbumTraceUtils.traceLog(TAG, true, "checkSetLabelVisibility.updateVisible:inputSize=", labels.size(), ",ret=", ret);
        }
    }

    /**
     * Case-sensitive substring test. Example: content "Total due" with keywords ["due"] returns
     * true; empty content or an empty keyword list return false.
     */
    public final boolean containsAnyKeyword(String content, List<String> keywords) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (CollectionUtils.isEmpty(keywords)) {
            return false;
        }

        for (String keyword : keywords) {
            if (content.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills in city and shooting time for up to queryLimit pictures whose location version differs
     * from the city SDK's, writing every batchSize pictures. The return value follows the same
     * rules as completeLabelInfo.
     */
    public final boolean completeLocationInfo(int unCompletedCount, int queryLimit, int batchSize,
                                              ProgressCallback progressCallback) {
        if (!running.get()) {
            return false;
        }

        // 打点：检查扫描状态
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        // Unlike the other steps, there is no gray switch here: the location round always runs
        // when chosen.
        List<SmartAlbumPictureModel> models = pictureSource.queryByLocationVersion(String.valueOf(citySdk.getVersion()), queryLimit);
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesLocationAndTimeInfo models size:", models.size(), ", unCompletedCount:", unCompletedCount);
        if (CollectionUtils.isEmpty(models)) {
            return false;
        }
        int totalSize = models.size();
        // Compared before any work, so a query returning exactly the outstanding count marks this
        // batch as the last one for the one-time completion statistic.
        boolean hasLoadAll = models.size() == unCompletedCount;

        // 打点：批处理开始
        SmartAlbumStatisticsUtil.onBatchStart("location", totalSize);

        long start = System.currentTimeMillis();
        int finishedCount = 0;

        try {
            citySdk.init(ContextUtils.appContext);
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "CityGeoSDK init exception:", CommonUtils.getStackMsg(e));
            notifyError("-1", "CityGeoSDK init failed");
            scanEnv.markModelNotReady();
            SmartAlbumStatisticsUtil.onBatchFail("location", totalSize, "CityGeoSDK init failed");
            return false;
        }

        // Pattern for the EXIF DateTime layout, parsed in the default locale and time zone.
        DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
        int size = models.size();
        List<SmartAlbumPictureModel> updateModels = new ArrayList<>();
        for (SmartAlbumPictureModel model : models) {
            if (!running.get()) {
                break;
            }
            if (!scanEnv.canRunScan(mTotalCount.get())) {
                break;
            }

            finishedCount++;
            if (model != null) {
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(size),
                        ") get location start,name:", FileHelper.getFileNameFromPath(model.getPath()), ",pid:", model.getPid());
                long start1 = System.currentTimeMillis();
                String city = null;
                String shootingTime = null;
                ExifInterface exifInterface = null;
                try {
                    // If EXIF cannot be opened, city stays null and the time is left unchanged.
                    // The picture is still given the current location version, so it is not
                    // retried at this SDK version.
                    exifInterface = ExifUtil.openExifInterface(ContextUtils.appContext, model.getPath(), model.getMediaType(), model.getPid());
                } catch (Exception e) {
                    AlbumTraceUtils.traceLog(TAG, true, "completeImagesLocationAndTimeInfo exception:", CommonUtils.getStackMsg(e));
                }
                if (exifInterface != null) {

                    // Videos are geocoded through the video helper and still images from their
                    // EXIF tags; both receive the city SDK.
                    if (model.isVideo()) {
                        city = GeoLocationUtil.getCityFromVideo(ContextUtils.appContext, model.getPath(), model.getPid(), citySdk);
                    } else {
                        city = GeoLocationUtil.getCityFromExif(exifInterface, citySdk);
                    }

                    // An empty string, rather than null, marks pictures that were looked up
                    // without finding a city.
                    if (TextUtils.isEmpty(city)) {
                        city = "";
                    }

                    shootingTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    if (shootingTime != null) {
                        try {
                            Date date = format.parse(shootingTime);
                            if (date != null) {
                                long tmp = date.getTime();
                                // 如果小于0，可能是个无效值，不设置
                                if (tmp < 0) {
                                    // Dates that parse to a negative epoch time are treated as
                                    // invalid and leave the picture's existing time untouched.
                                    AlbumTraceUtils.traceLog(TAG, true, "completeImagesLocationAndTimeInfo time invalid:", shootingTime);
                                } else {
                                    model.setTime(tmp);
                                }
                            }
                        } catch (ParseException e) {
                            AlbumTraceUtils.traceLog(TAG, true, "completeImagesLocationAndTimeInfo exception:", CommonUtils.getStackMsg(e));
                        }
                    }
                }
                long usedTime = System.currentTimeMillis() - start1;
                // 打点：记录推理耗时
                SmartAlbumStatisticsUtil.reportInferenceTooLongDetail("location", model.getPath(), usedTime, scanEnv, null);
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(size),
                        ") get location end,city=", TextUtils.isEmpty(city) ? "null" : city, ",shootingTime:", shootingTime, ",duration:", String.valueOf(System.currentTimeMillis() - start1));
                model.setLocation(city);
                model.setLocationVersion(citySdk.getVersion());
                updateModels.add(model);

                // The queue is cleared only when the update reports rows written. A failed write
                // keeps the models queued, so they are retried with the next batch.
                if (finishedCount != 0 && (finishedCount % batchSize == 0)) {
                    int updateRet = pictureSource.updateLocations(updateModels);
                    AlbumTraceUtils.traceLog(TAG, true, "updateLocationAndTime ret:", updateRet);
                    if (updateRet > 0) {
                        updateModels.clear();
                        notifyReady();
                    }
                }

                if (progressCallback != null) {
                    progressCallback.onProgress(finishedCount);
                }
            }
        }

        // Trailing write for a partial last batch. The tail after an early break is written only
        // when finishedCount is not a multiple of batchSize.
        if (finishedCount % batchSize != 0) {
            int updateRet = pictureSource.updateLocations(updateModels);
            AlbumTraceUtils.traceLog(TAG, true, "updateLocationAndTime ret:", updateRet);
            notifyReady();
        }

        citySdk.destroy();
        long duration = System.currentTimeMillis() - start;
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesLocationAndTimeInfo batch done, count:", String.valueOf(queryLimit), ", duration:", String.valueOf(duration));

        // 打点：批处理完成
        int remainingCount = mTotalCount.get() - unCompletedCount + totalSize;
        int locatedCount = pictureSource.countLocated();
        SmartAlbumStatisticsUtil.onTaskStatus("location",
                totalSize, finishedCount, duration, mTotalCount.get(), remainingCount, locatedCount, scanEnv.isForegroundSnapshot(),
                scanEnv.isScreenOnSnapshot(), scanEnv.isPowerChargingSnapshot(), scanEnv.getForegroundActivityName());

        // Rechecked after the batch; a refusal stops the task and returns false.
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        if (!running.get()) {
            return false;
        }

        if (hasLoadAll) {
            boolean hasReport = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_LOCATION_DONE, false);
            if (!hasReport) {
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_LOCATION_DONE, true);
                long duration1 = TimeUtil.getServerTimeMillis()
                        - PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, 0L);
                SmartAlbumStatisticsUtil.onTaskComplete("location", locatedCount, mTotalCount.get(), duration1);
            }
        }
        return true;
    }

    /**
     * Detects faces on up to queryLimit pictures with an outdated face version and triggers
     * grouping. With nothing outstanding, it requests a final grouping pass and returns false.
     */
    public final boolean completeFaceInfoStep(int unCompletedCount, int queryLimit, int batchSize,
                                              ProgressCallback progressCallback) {
        // Disabled face analysis returns true so the caller's round counts as successful.
        if (!PhotoGrayUtils.isSmartAlbumFaceEnabled()) {
            return true;
        }
        if (!running.get()) {
            return false;
        }

        // 打点：检查扫描状态
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        // Version bookkeeping runs first, because a face SDK or grouping version change can
        // rebuild tables and move epochs before outdated pictures are queried.
        checkFaceVersion();
        List<SmartAlbumPictureModel> smartAlbumPictureModels = pictureSource.queryByFaceVersion(String.valueOf(faceSdk.getVersion()), queryLimit);
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace completeImagesFaceInfo models size:", smartAlbumPictureModels.size(), ", unCompletedCount:", unCompletedCount);
        boolean hasLoadAll = smartAlbumPictureModels.size() == unCompletedCount;
        // No outstanding pictures means detection is finished for now, so a final grouping pass is
        // requested before returning false.
        if (smartAlbumPictureModels.isEmpty()) {
            // 没有待检测数据时触发一次聚类
            startFaceGrouping(true);
            return false;
        }

        int handledCount = processFaceBatch(smartAlbumPictureModels, unCompletedCount, batchSize, true, progressCallback);
        if (!running.get()) {
            return false;
        }

        // An incremental grouping pass after this batch, when more than 20 faces were found.
        if (handledCount > FACE_COUNT_TO_GROUP) {
            startFaceGrouping(false);
        }

        // On the last batch the final grouping is requested, the one-time statistic is sent, and
        // the face wait set is emptied because every picture now has current face data.
        if (hasLoadAll) {
            startFaceGrouping(true);
            boolean hasReport = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_FACE_DONE, false);
            if (!hasReport) {
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FACE_DONE, true);
                int validPicFaceCount = faceSource.countDistinctPicPids();
                long duration1 = TimeUtil.getServerTimeMillis()
                        - PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, 0L);
                SmartAlbumStatisticsUtil.onTaskComplete("face", validPicFaceCount, mTotalCount.get(), duration1);
            }
            faceWaitPictures.clear();
        }
        return true;
    }

    /**
     * Runs face detection over the given pictures and stores one picture-face row per detected
     * face. Every batchSize pictures it writes face versions, group photo labels and label
     * visibility. It returns the number of face regions detected, or 0 when the SDK fails to
     * initialise.
     */
    public final int processFaceBatch(@NonNull Collection<SmartAlbumPictureModel> models, int unCompletedCount, int batchSize, boolean needUpdate,
                                      ProgressCallback callback) {
        int totalSize = models.size();
        long start = System.currentTimeMillis();

        // 打点：批处理开始
        SmartAlbumStatisticsUtil.onBatchStart("face", totalSize);

        try {
            faceSdk.init(ContextUtils.appContext);
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "FaceSDK init exception:", CommonUtils.getStackMsg(e));
            notifyError("-1", "FaceSDK init failed");
            scanEnv.markModelNotReady();
            SmartAlbumStatisticsUtil.onBatchFail("face", totalSize, "FaceSDK init failed");
            return 0;
        }
        // Elapsed-realtime clock used only for the per-50-picture average in the trace.
        long start5 = SystemClock.elapsedRealtime();
        List<SmartAlbumPicFaceModel> updatePicFaceModels = new ArrayList<>();
        List<SmartAlbumPictureModel> updateVersionModels = new ArrayList<>();
        List<Long> picIds = new ArrayList<>();
        int finishedCount = 0;
        int handledFaceCount = 0;
        for (SmartAlbumPictureModel model : models) {
            if (!running.get()) {
                break;
            }
            if (!scanEnv.canRunScan(mTotalCount.get())) {
                break;
            }

            // At 50, 100, 150 and so on finished pictures, the average time over the last 50 is
            // logged and a non-final grouping pass is requested, so clusters grow while detection
            // continues.
            if ((finishedCount > 0) && (finishedCount % 50) == 0) {
                long now = SystemClock.elapsedRealtime();
                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace faceRegions img index from [", finishedCount - 50, ",", finishedCount, "], avg times:",
                        ((now - start5) / 50), "ms");
                startFaceGrouping(false);
                start5 = now;
            }

            // Counted before the null and video checks, so those entries advance the batch
            // boundaries too.
            finishedCount++;

            if (model == null || model.isVideo()) {
                continue;
            }

            // Screenshots are never sent to the face model but still get the current face version,
            // so they count as processed with no faces.
            boolean detect = !model.isScreenshot();
            Uri uri = model.getUri();
            BitmapFactory.Options options = getImageOptions(uri);
            // A bounds-only decode that fails leaves non-positive dimensions, and detection is
            // skipped for that picture while it is still marked done.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(totalSize), ") get face, size is invalid, name:",
                        FileHelper.getFileNameFromPath(model.getPath()), ",pid:", model.getPid());
                detect = false;
            }
            if (detect) {
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(totalSize),
                        ") get face start, name:", FileHelper.getFileNameFromPath(model.getPath()), ",pid:", model.getPid());

                long start4 = System.currentTimeMillis();
                List<FaceRegion> faceRegions = faceSdk.detectFaces(ContextUtils.appContext, uri);
                if (faceRegions != null && faceRegions.size() > 0) {
                    int faceCount = faceRegions.size();
                    handledFaceCount += faceCount;
                    for (FaceRegion faceRegion : faceRegions) {
                        int faceState = 0;
                        // A face gets state -1 when its definition is under 0.9, its score under
                        // 0.99, or its fasLabel is not 1 while fasScore exceeds 0.4. Example:
                        // score 0.995, definition 1.2 and fasLabel 1 keep state 0. Faces of both
                        // states are inserted.
                        if (faceRegion.faceBox.definition < 0.9 || faceRegion.faceBox.score < 0.99
                                || (faceRegion.faceBox.fasLabel != 1 && faceRegion.faceBox.fasScore > 0.4)
                        ) {
                            if (faceRegion.faceBox.fasLabel != 1) {
                                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace set FACE_STATE_NOT_AVAILABLE fasLabel:", String.valueOf(faceRegion.faceBox.fasLabel), "  fasScore:", String.valueOf(faceRegion.faceBox.fasScore), ", path: ", model.getPath());
                            }
                            faceState = -1;
                        }
                        SmartAlbumPicFaceModel picFaceModel = new SmartAlbumPicFaceModel();
                        picFaceModel.setFaceState(faceState);
                        picFaceModel.setEmbedding(faceRegion.embedding);
                        picFaceModel.setPictureId(model.getPid());
                        picFaceModel.setFaceBox(faceRegion.faceBox);
                        // Every face row of the picture carries the picture's total face count,
                        // which the no-face and two-face visibility rules read.
                        picFaceModel.setFaceCount(faceCount);
                        picFaceModel.setSampleSize(1);
                        picFaceModel.setFaceVersion(faceSdk.getVersion());
                        // A new model has no id, so each face receives a generated id that the
                        // debug crop file name also uses.
                        if (picFaceModel.getFaceId() <= 0) {
                            picFaceModel.setFaceId(IdGenerator2.getInstance().nextId());
                        }
                        // Crops are saved as <faceId>.jpg under the faces folder only when the
                        // debug gray switch is on.
                        if (faceRegion.faceBitmap != null && PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                            ImageUtils.saveBitmap(faceRegion.faceBitmap, faceDir.getPath() + "/", picFaceModel.getFaceId() + ".jpg", Bitmap.CompressFormat.JPEG);
                        }
                        // The picture width is kept so addGroupPhotoLabels can relate face widths
                        // to the image width.
                        picFaceModel.setPicWidth(options.outWidth);
                        updatePicFaceModels.add(picFaceModel);
                    }
                    // Crops are handed back to the bitmap pool once their data has been copied
                    // into the models.
                    recycleFaceBitmaps(faceRegions);
                    long usedTime = System.currentTimeMillis() - start4;
                    // 打点：记录推理耗时
                    SmartAlbumStatisticsUtil.reportInferenceTooLongDetail("face", model.getPath(), usedTime, scanEnv, null);
                    AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(totalSize), ") faceRegions:", String.valueOf(faceRegions.size()), ", duration:", String.valueOf(System.currentTimeMillis() - start4));
                }
            }

            // Queued for the face_version update even when no face was found, so faceless pictures
            // are not scanned again.
            updateVersionModels.add(model);
            picIds.add(model.getPid());

            // Versions are written only if there were no faces or the face insert reported rows.
            // Otherwise face_version stays old and later queries return these pictures again.
            // face_version is written before checkSetLabelVisibility so the joined query sees
            // current face data.
            if (finishedCount != 0 && (finishedCount % batchSize == 0)) {
                if (CollectionUtils.isEmpty(updatePicFaceModels) || faceSource.insertPicFaces(updatePicFaceModels) > 0) {
                    pictureSource.updateColumnForPictures(updateVersionModels, "face_version", faceSdk.getVersion());
                    addGroupPhotoLabels(picIds, updatePicFaceModels);
                    checkSetLabelVisibility(updateVersionModels);
                }
                picIds.clear();
                updatePicFaceModels.clear();
                updateVersionModels.clear();
            }

            if (callback != null) {
                callback.onProgress(finishedCount);
            }
        }

        // Writes the tail of the loop, including after a break caused by stop or environment
        // checks.
        if (finishedCount % batchSize != 0 || !updateVersionModels.isEmpty()) {
            if (CollectionUtils.isEmpty(updatePicFaceModels) || faceSource.insertPicFaces(updatePicFaceModels) > 0) {
                pictureSource.updateColumnForPictures(updateVersionModels, "face_version", faceSdk.getVersion());
                checkSetLabelVisibility(updateVersionModels);
                addGroupPhotoLabels(picIds, updatePicFaceModels);
            }
            picIds.clear();
            updatePicFaceModels.clear();
            updateVersionModels.clear();
        }

        // The face model is released after every batch, including wait-set batches.
        faceSdk.destroy();
        long duration = System.currentTimeMillis() - start;
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesFaceInfo batch done, count:",
                String.valueOf(totalSize), ", duration:", String.valueOf(duration));

        // 打点：批处理完成
        int remainingCount = mTotalCount.get() - unCompletedCount + totalSize;
        int validPicFaceCount = faceSource.countDistinctPicPids();
        SmartAlbumStatisticsUtil.onTaskStatus("face",
                totalSize, finishedCount, duration, mTotalCount.get(), remainingCount, validPicFaceCount, scanEnv.isForegroundSnapshot(),
                scanEnv.isScreenOnSnapshot(), scanEnv.isPowerChargingSnapshot(), scanEnv.getForegroundActivityName());

        // A refused environment stops the whole task, but the face count is still returned to the
        // caller.
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
        }

        // Counts face regions, not pictures. completeFaceInfoStep compares this with
        // FACE_COUNT_TO_GROUP.
        return handledFaceCount;
    }

    /**
     * Runs face detection for pictures whose labels were hidden pending face data, once at least
     * 20 are queued. Example: 19 waiting pictures only log and return; at 20 they go through
     * processFaceBatch in batches of 10.
     */
    public final void tryCompleteFaceInfoForWait() {
        if (faceWaitPictures.size() < WAIT_MIN_COUNT) {
            AlbumTraceUtils.traceLog(TAG, true, "tryCompleteImagesFaceInfoForWaitLabels size not enough:", faceWaitPictures.size());
            return;
        }
        AlbumTraceUtils.traceLog(TAG, true, "tryCompleteImagesFaceInfoForWaitLabels start");
        int remainFace = pictureSource.countOutdatedFace(faceSdk.getVersion());
        // The outdated face count is passed only so the batch statistics have an outstanding
        // figure.
        processFaceBatch(faceWaitPictures.values(), remainFace, WAIT_BATCH_SIZE, false, null);
        // Cleared unconditionally, even if the batch ended early; those pictures are found again
        // through their outdated face version.
        faceWaitPictures.clear();
    }

    /**
     * OCR counterpart of the face wait drain, with the same 20-picture minimum and 10-picture
     * batches.
     */
    public final void tryCompleteOcrInfoForWait() {
        if (ocrWaitPictures.size() < WAIT_MIN_COUNT) {
            AlbumTraceUtils.traceLog(TAG, true, "tryCompleteImagesOcrInfoForWaitLabels size not enough:", ocrWaitPictures.size());
            return;
        }
        AlbumTraceUtils.traceLog(TAG, true, "tryCompleteImagesOcrInfoForWaitLabels start");
        int remainOcr = pictureSource.countOutdatedOcr(ocrSdk.getVersion());
        processOcrBatch(ocrWaitPictures.values(), remainOcr, WAIT_BATCH_SIZE, false);
        ocrWaitPictures.clear();
    }

    /**
     * Called when the face SDK or the grouping version changed. If the tables were not rebuilt, it
     * opens a new run epoch, and when the selected epoch has no picture faces it selects the new
     * epoch at once. It returns the count taken before any change.
     */
    public final int rebuildFaceGroupEpoch(int preFaceDetectVersion, int currentGroupVersion) {
        int notGroupCount = faceSource.countPicFaces(mFaceGroupSelectedEpoch);
        if (!recreateFaceTablesIfNeeded(preFaceDetectVersion, currentGroupVersion)) {
            // Example: selected 3 and run 3 give run epoch 4. If no picture faces were counted for
            // epoch 3, the selected epoch also moves to 4 and the first-epoch flag is cleared.
            int newEpoch = Math.max(mFaceGroupSelectedEpoch, mFaceGroupRunEpoch) + 1;
            updateFaceGroupRunEpoch(newEpoch);
            if (notGroupCount == 0) {
                updateFaceGroupSelectEpoch(mFaceGroupRunEpoch);
                mHasFinishedFirstRunEpoch = false;
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FIRST_EPOCH_FINISHED, false);
            }
        }
        return notGroupCount;
    }

    public final boolean recreateFaceTablesIfNeeded(int preFaceDetectVersion, int currentGroupVersion) {
        // Tables are kept when the stored group version is 16 or more. A stored 0 counts as below,
        // so a face SDK upgrade with no stored group version rebuilds.
        if (currentGroupVersion >= MIN_GROUP_VERSION) {
            return false;
        }
        // All face tables are emptied, so every picture must be detected and grouped again; the
        // first-grouping and first-epoch flags are reset to match.
        faceSource.rebuildPicFaceTable();
        faceGroupSource.resetFaceTable();
        faceMergeSource.resetFaceMergeTable();
        mHasFinishedFirstRunEpoch = false;
        mIsFirstGroup.set(true);
        PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FACE_FIRST_GROUP, true);
        PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FIRST_EPOCH_FINISHED, false);
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace reCreatePicFaceTable, currentGroupVersion", currentGroupVersion,
                " Group Version:", FaceGroupConfig.groupVersion);
        // Both epochs move to one past the larger of them. Example: selected 2 and run 5 both
        // become 6, so the empty tables start under a fresh epoch.
        int newEpoch = Math.max(mFaceGroupSelectedEpoch, mFaceGroupRunEpoch) + 1;
        updateFaceGroupRunEpoch(newEpoch);
        updateFaceGroupSelectEpoch(newEpoch);
        return true;
    }

    /**
     * Compares the persisted face detect version and group version with the live values, and
     * rebuilds or re-epochs on a change. On the very first run it only stores the current versions
     * and lifts both epochs from 0 to 1.
     */
    public final void checkFaceVersion() {
        int preFaceDetectVersion = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_FACE_DETECT_VERSION, 0);
        int currentGroupVersion = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_FACE_GROUP_VERSION, 0);
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace checkFaceVersion  , currentDetectVersion:",
                preFaceDetectVersion, " currentGroupVersion:", currentGroupVersion
                , ", current FaceGroupSelectedEpoch:", mFaceGroupSelectedEpoch, ", current FaceGroupRunEpoch:", mFaceGroupRunEpoch
        );
        // Reloads the first-group flag; it defaults to true when never stored.
        mIsFirstGroup.set(PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_FACE_FIRST_GROUP, true));

        // A stored detect version of 0 means never recorded and is not treated as an upgrade. Only
        // a positive value below the SDK version triggers the rebuild path.
        if (preFaceDetectVersion > 0 && preFaceDetectVersion < faceSdk.getVersion()) {
            int faceCount = rebuildFaceGroupEpoch(preFaceDetectVersion, currentGroupVersion);
            // 更新人脸检测版本到当前
            saveFaceDetectVersion(faceSdk.getVersion());
            // The group version is stored as well, so the group-version branch is not taken again
            // on the next check.
            saveFaceGroupVersion(FaceGroupConfig.groupVersion);
            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace checkFaceVersion  do deal with FaceSDK, currentDetectVersion:", preFaceDetectVersion,
                    " FaceSDK Version:", faceSdk.getVersion(), " faceCount:", faceCount);
            return;
        } else if (currentGroupVersion > 0 && currentGroupVersion < FaceGroupConfig.groupVersion) {
            // Reached only when the detect version is unchanged and the stored group version is
            // positive but older than FaceGroupConfig.groupVersion.
            int faceCount = rebuildFaceGroupEpoch(preFaceDetectVersion, currentGroupVersion);
            // 更新 faceGroup
            saveFaceGroupVersion(FaceGroupConfig.groupVersion);
            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace checkFaceVersion  do deal with GroupVersion, current Group Version:", currentGroupVersion,
                    " Group Version:", FaceGroupConfig.groupVersion
                    , " faceCount:", faceCount);
            return;
        }

        // First-run defaults: missing versions are stored as current, and epoch 0 becomes 1, so
        // later arithmetic like max + 1 starts from 1.
        if (preFaceDetectVersion == 0) {
            saveFaceDetectVersion(faceSdk.getVersion());
        }
        if (currentGroupVersion == 0) {
            saveFaceGroupVersion(FaceGroupConfig.groupVersion);
        }
        if (mFaceGroupSelectedEpoch == 0) {
            // 如果是初次
            updateFaceGroupSelectEpoch(1);
        }
        if (mFaceGroupRunEpoch == 0) {
            updateFaceGroupRunEpoch(1);
        }
    }

    /**
     * Updates the field and its persisted copy together, so a restart reads the same selected
     * epoch in the constructor.
     */
    public final void updateFaceGroupSelectEpoch(int faceGroupSelectedEpoch) {
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace updateFaceGroupSelectEpochPreference  current faceGroupSelectEpoch ", this.mFaceGroupSelectedEpoch, " update to ", faceGroupSelectedEpoch);
        mFaceGroupSelectedEpoch = faceGroupSelectedEpoch;
        PreferenceUtils.putInt(ContextUtils.appContext, KEY_GROUP_SELECT_EPOCH, faceGroupSelectedEpoch);
    }

    /**
     * Same as for the selected epoch, for the run epoch.
     */
    public final void updateFaceGroupRunEpoch(int faceGroupRunEpoch) {
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace updateFaceGroupRunEpochPreference  current FaceGroupRunEpoch ", this.mFaceGroupRunEpoch, " update to ", faceGroupRunEpoch);
        mFaceGroupRunEpoch = faceGroupRunEpoch;
        PreferenceUtils.putInt(ContextUtils.appContext, KEY_GROUP_RUN_EPOCH, faceGroupRunEpoch);
    }

    public final void saveFaceGroupVersion(int groupVersion) {
        PreferenceUtils.putInt(ContextUtils.appContext, KEY_FACE_GROUP_VERSION, groupVersion);
    }

    /**
     * Groups unmerged faces of the run epoch, either in bulk when detection has finished or once
     * enough faces have waited. It falls through to the center pass when there is too little to
     * group, and re-posts itself after 30 seconds when busy or when a full page was loaded.
     */
    public final void startFaceGrouping(boolean detectFaceFinished) {
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace startToFaceGroup mInGrouping:", String.valueOf(mInGrouping.get()),
                ",detectFaceFinished:", String.valueOf(detectFaceFinished), ", isFirst:", String.valueOf(mIsFirstGroup.get()));
        // A non-final request made while a pass runs is dropped; faces it would have grouped are
        // picked up by a later pass.
        if (mInGrouping.get() && !detectFaceFinished) {
            return;
        }
        // A final request is never dropped: it is retried after 30 seconds on the face-group
        // thread.
        if (mInGrouping.get() && detectFaceFinished) {
            MainThreadHandler.getInstance().postDelayed(() ->
                    getFaceGroupThread().start(() -> startFaceGrouping(true)), DELAY_MS);
            return;
        }
        int groupThereHold;
        // Example: before the first grouping is saved, 20 waiting faces are enough; afterwards
        // 100; while the epochs differ or after the first epoch finished, 2000 are needed unless
        // detection has finished.
        if (mIsFirstGroup.get()) { // 首次
            groupThereHold = FACE_WAIT_THRESHOLD;
        } else { // 常规
            groupThereHold = GROUP_THRESHOLD_DEFAULT;
        }
        if (mFaceGroupSelectedEpoch != mFaceGroupRunEpoch) {
            groupThereHold = SCHEDULE_BATCH;
        }

        if (isFirstEpochFinished()) {
            groupThereHold = SCHEDULE_BATCH;
        }

        // The range string caps the query at SCHEDULE_BATCH rows, which is why a result of exactly
        // that size is treated as more remaining.
        String range = "0," + SCHEDULE_BATCH;
        List<SmartAlbumFaceMergeModel> notGroupedList = faceMergeSource.loadUnmergedPicFaces(mFaceGroupRunEpoch, faceSdk.getVersion(), range);
        boolean hasMore;
        if (notGroupedList.size() == SCHEDULE_BATCH) { // 拉满 SCHEDULE_BATCH 时稍后再次进入
            MainThreadHandler.getInstance().postDelayed(() ->
                    getFaceGroupThread().start(() -> startFaceGrouping(true)), DELAY_MS);
            hasMore = true;
        } else {
            hasMore = false;
        }
        // && binds tighter than ||: grouping runs when detection is finished and any face waits,
        // or when the waiting count reaches the threshold. Example with threshold 100: 60 faces
        // with detectFaceFinished false skip to the center pass; the same 60 with true are
        // grouped.
        if (detectFaceFinished && notGroupedList.size() > 0 || notGroupedList.size() >= groupThereHold) {
            synchronized (mLock) {
                // Claiming the flag inside mLock keeps only one pass in progress. A final request
                // that loses the race re-posts itself unless a full page already scheduled a
                // retry.
                if (!mInGrouping.compareAndSet(false, true)) {
                    // A full page has already queued its retry above.
                    if (detectFaceFinished && !hasMore) {
                        MainThreadHandler.getInstance().postDelayed(() ->
                                getFaceGroupThread().start(() -> startFaceGrouping(true)), DELAY_MS);
                    }
                    return;
                }
            }
            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  startToFaceGroup notGroupedList size ",
                    String.valueOf(notGroupedList.size()), " detectFaceFinished:", String.valueOf(detectFaceFinished),
                    ",has more:", String.valueOf(hasMore), ", groupThereHold:", groupThereHold
                    , ", FaceGroupRunEpoch", mFaceGroupRunEpoch, ", FaceGroupSelectedEpoch:", mFaceGroupSelectedEpoch);
            // Singleton noise handling in saveFaceGroups applies only when detection has finished
            // and this load was not a full page; otherwise more faces may still join those
            // singletons.
            final boolean finalDetectFaceFinished = detectFaceFinished && !hasMore;
            final boolean finalHasMore = hasMore;
            // The callback saves groups, frees the flag inside mLock and, when this was the last
            // page, schedules a center pass that receives the original detectFaceFinished.
            FaceGrouping.groupFacesAsync(notGroupedList, faceGroupResult -> {
                saveFaceGroups(faceGroupResult, finalDetectFaceFinished);
                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace startToFaceGroup end with saveDetectFace detectFaceFinished ", String.valueOf(finalDetectFaceFinished),
                        ",has more:", String.valueOf(finalHasMore));
                synchronized (mLock) {
                    mInGrouping.set(false);
                }
                notifyReady();
                if (!finalHasMore) {
                    MainThreadHandler.getInstance().postDelayed(() ->
                            getFaceGroupThread().start(() -> startFaceGroupCenter(detectFaceFinished, false)), DELAY_MS);
                }
            });
            return;
        }
        // Too few faces to group: go straight to merging existing groups, which returns early if
        // the run epoch has none.
        startFaceGroupCenter(detectFaceFinished, false);
    }

    /**
     * Applies a center-merge result: merges groups and picks covers, advances epochs, frees the
     * grouping flag, and records the selected epoch and face SDK version as the limits for
     * clearOldFaceData on a later start.
     */
    public final void onFaceGroupCenterDone(boolean detectFaceFinished, List<List<SmartAlbumFaceMergeModel>> groupedCenterList) {
        handleGroupCenters(groupedCenterList);
        updateGroupEpochAfterCenter(detectFaceFinished);
        synchronized (mLock) {
            mInGrouping.set(false);
        }

        // These two values are read and then removed by clearOldFaceData, which deletes data from
        // epochs and face versions below them.
        PreferenceUtils.putInt(ContextUtils.appContext,
                KEY_CLEAR_EPOCH_VERSION, mFaceGroupSelectedEpoch);
        PreferenceUtils.putInt(ContextUtils.appContext,
                KEY_CLEAR_FACE_SDK_EPOCH_VERSION, faceSdk.getVersion());

        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  startToFaceGroupCenter finished detectFaceFinished ", String.valueOf(detectFaceFinished),
                ", SelectedEpoch: ", mFaceGroupSelectedEpoch, ", faceSDK:", faceSdk.getVersion());
    }

    /**
     * Re-clusters one representative face per existing group of the run epoch, so similar groups
     * can be merged. reCenter forces a pass even when the count query finds no groups.
     */
    public final void startFaceGroupCenter(boolean detectFaceFinished, boolean reCenter) {
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  startToFaceGroupCenter mInGrouping:", String.valueOf(mInGrouping.get()), " force:", String.valueOf(reCenter));
        // Checked without the lock first to avoid a query while busy; the compareAndSet below is
        // the real claim.
        if (mInGrouping.get()) {
            MainThreadHandler.getInstance().postDelayed(() ->
                    getFaceGroupThread().start(() -> startFaceGroupCenter(detectFaceFinished, reCenter)), DELAY_MS);
            return;
        }

        int updatedFaceGroupCount = faceGroupSource.countFaceGroups(mFaceGroupRunEpoch, FaceGroupConfig.groupVersion);
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace startToFaceGroupCenter UpdatedFaceGroupCount:", String.valueOf(updatedFaceGroupCount));

        // With no groups and no forced pass, only the epoch bookkeeping runs, so a finished
        // detection can still promote epochs.
        if (updatedFaceGroupCount <= 0 && !reCenter) {
            updateGroupEpochAfterCenter(detectFaceFinished);
            return;
        }
        synchronized (mLock) {
            if (!mInGrouping.compareAndSet(false, true)) {
                MainThreadHandler.getInstance().postDelayed(() ->
                        getFaceGroupThread().start(() -> startFaceGroupCenter(detectFaceFinished, reCenter)), DELAY_MS);
                return;
            }
        }

        // After claiming the flag, the groups of the run epoch and current group version are
        // loaded; each contributes the rows returned for limit "1".
        List<SmartAlbumFaceModel> smartAlbumFaceModels = faceGroupSource.getFacesByEpochAndVersion(mFaceGroupRunEpoch, FaceGroupConfig.groupVersion);
        List<SmartAlbumFaceMergeModel> unmergedList = new ArrayList<>();

        for (SmartAlbumFaceModel smartAlbumFaceModel : smartAlbumFaceModels) {
            // 每个分组取一个中心
            List<SmartAlbumFaceMergeModel> groupList = faceMergeSource.loadGroupFaceMergeList(smartAlbumFaceModel.getFaceGroupId(), "1");
            if (groupList != null && groupList.size() > 0) {
                unmergedList.addAll(groupList);
                if (PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace startToFaceGroup groupList faceGroupFaceId", String.valueOf(smartAlbumFaceModel.getFaceGroupId()),
                            ", groupList:", groupList.size()
                            , ", center pid:", groupList.get(0).getSmartAlbumPicFaceModel().getPictureId());
                }
            } else {
                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace startToFaceGroup groupList faceGroupFaceId",
                        String.valueOf(smartAlbumFaceModel.getFaceGroupId()), " emptyList");
            }
        }

        // The asynchronous grouping result goes to onFaceGroupCenterDone, which frees the flag
        // claimed above.
        FaceGrouping.groupFacesAsync(unmergedList, faceGroupResult -> onFaceGroupCenterDone(detectFaceFinished, faceGroupResult));
    }

    // 保存聚类结果
    public final void saveFaceGroups(List<List<SmartAlbumFaceMergeModel>> faceDetectResultData, boolean detectFaceFinished) {
        // Persists one grouping result: each inner list becomes a new face group under the run
        // epoch, with its members written as face-merge rows. A null result changes nothing, and
        // the first-group flag is cleared once any result arrives.
        if (faceDetectResultData == null) {
            return;
        }

        if (mIsFirstGroup.get()) {
            mIsFirstGroup.set(false);
            PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FACE_FIRST_GROUP, false);
        }

        int total = faceDetectResultData.size();
        int currentIndex = 0;
        for (List<SmartAlbumFaceMergeModel> group : faceDetectResultData) {
            currentIndex++;
            // 非最后一批的单人低质量数据作为噪音保存，不建组
            if (group.size() == 1 && !detectFaceFinished) {
                // Such a singleton is stored with face group id -1 under the run epoch and creates
                // no group row. It is not picked up again as unmerged, assuming the merge query
                // excludes stored merges.
                SmartAlbumFaceMergeModel model = group.get(0);
                if (model == null) {
                    continue;
                }
                if (FaceGrouping.isLowQualityFace(model.getSmartAlbumPicFaceModel())) {
                    SmartAlbumPicFaceModel faceModel = model.getSmartAlbumPicFaceModel();
                    if (faceModel == null) {
                        continue;
                    }
                    model.setFaceMergeId(IdGenerator2.getInstance().nextId());
                    model.setGroupVersion(FaceGroupConfig.groupVersion);
                    model.setFaceGroupId(-1L);
                    model.setGroupEpoch(mFaceGroupRunEpoch);
                    model.setFaceId(faceModel.getFaceId());
                    model.setFaceVersion(faceSdk.getVersion());
                    List<SmartAlbumFaceMergeModel> models = new ArrayList<>();
                    models.add(model);
                    faceMergeSource.saveFaceMerges(models);
                    if (PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  (", String.valueOf(currentIndex), "/", String.valueOf(total),
                                ") completeGroupFace insert NoiseFace faceId:", String.valueOf(model.getFaceId()), ", FaceMergeId:", String.valueOf(model.getFaceMergeId()));
                    }
                    continue;
                }
            }

            // A fresh generated id per group. If insertFace reports no new row, the id becomes 0
            // and the group's members are skipped.
            long faceGroupId = IdGenerator2.getInstance().nextId();
            SmartAlbumFaceModel faceModel = new SmartAlbumFaceModel();
            faceModel.setFaceGroupVersion(FaceGroupConfig.groupVersion);
            faceModel.setFaceGroupId(faceGroupId);
            faceModel.setGroupEpoch(mFaceGroupRunEpoch);

            boolean isNewFace = faceSource.insertFace(faceModel);
            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  (", String.valueOf(currentIndex), "/", String.valueOf(total),
                    ") completeGroupFace success=", String.valueOf(isNewFace), ", ", String.valueOf(faceModel));
            faceGroupId = isNewFace ? faceGroupId : 0;

            if (faceGroupId > 0) {
                List<SmartAlbumFaceMergeModel> updateList = new ArrayList<>();
                for (SmartAlbumFaceMergeModel model : group) {
                    SmartAlbumPicFaceModel picFaceModel = model.getSmartAlbumPicFaceModel();
                    if (picFaceModel == null) {
                        continue;
                    }
                    model.setFaceMergeId(IdGenerator2.getInstance().nextId());
                    model.setGroupVersion(FaceGroupConfig.groupVersion);
                    model.setFaceGroupId(faceGroupId);
                    model.setGroupEpoch(mFaceGroupRunEpoch);
                    model.setFaceId(picFaceModel.getFaceId());
                    model.setFaceVersion(faceSdk.getVersion());
                    updateList.add(model);
                    // 批量插入
                    if (updateList.size() >= FACE_MERGE_INSERT_BATCH) {
                        // Members are written in chunks of 20 to bound each insert; the remainder
                        // is written after the loop.
                        faceMergeSource.saveFaceMerges(updateList);
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace completeGroupFace insert FaceMerge", ", faceGroupId:", String.valueOf(faceGroupId)
                                , " , updateCount:", String.valueOf(updateList.size()));
                        updateList.clear();
                    }
                }

                if (updateList.size() > 0) {
                    faceMergeSource.saveFaceMerges(updateList);
                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace completeGroupFace insert FaceMerge", ", faceGroupId:", String.valueOf(faceGroupId)
                            , " , updateCount:", String.valueOf(updateList.size()));
                    updateList.clear();
                }
            }
        }
    }

    /**
     * Each inner list holds representative faces of groups that clustered together. The group with
     * the largest album count absorbs the others; its center and degrees are refreshed, and a
     * cover is picked when the merged group has at least 5 members and no cover file.
     */
    public final void handleGroupCenters(List<List<SmartAlbumFaceMergeModel>> groupedCenterList) {
        if (groupedCenterList == null) {
            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter groupedCenterList is null ");
            return;
        }
        // 遍历每个分组的 FaceCenter
        for (List<SmartAlbumFaceMergeModel> smartAlbumFaceMergeModels : groupedCenterList) {
            if (smartAlbumFaceMergeModels == null) {
                continue;
            }
            // Maps each group id in the cluster to its current cover path, so covers of
            // merged-away groups can be deleted when no survivor is found.
            Map<Long, String> coverMap = new HashMap<>();
            int count = 0;
            SmartAlbumFaceGroupModel currentFaceGroupModel = null;
            int groupCount = 0;
            for (SmartAlbumFaceMergeModel smartAlbumFaceMergeModel : smartAlbumFaceMergeModels) {
                if (smartAlbumFaceMergeModel != null) {

                    SmartAlbumFaceGroupModel faceGroupModel = faceGroupSource.getFaceGroup(smartAlbumFaceMergeModel.getFaceGroupId());
                    // Summed over all groups of the cluster. Example: groups of 3 and 4 give 7,
                    // which clears the minimum of 5 that either alone would miss.
                    count += faceGroupModel.getAlbumGroupCount();
                    if (faceGroupModel.getAlbumGroupCount() > groupCount) {
                        groupCount = faceGroupModel.getAlbumGroupCount();
                        currentFaceGroupModel = faceGroupModel;
                    }
                    coverMap.put(smartAlbumFaceMergeModel.getFaceGroupId(), faceGroupModel.getCoverThumbnail());
                }
            }
            // Without a surviving group model, the cover files of every group in the cluster are
            // deleted and the cluster is skipped.
            if (currentFaceGroupModel == null || currentFaceGroupModel.getSmartAlbumFaceModel() == null) {
                for (String coverPath : coverMap.values()) {
                    if (TextUtils.isEmpty(coverPath)) {
                        continue;
                    }
                    File coverFile = new File(coverPath);
                    if (coverFile.exists()) {
                        coverFile.delete();
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter delete coverMap  FaceCoverPath=", coverFile.getPath());
                    }
                }

                continue;
            }

            SmartAlbumFaceModel smartAlbumFaceModel = currentFaceGroupModel.getSmartAlbumFaceModel();
            // State 1 is set on the surviving group the first time it survives a center pass.
            if (smartAlbumFaceModel.getState() != 1) {
                // 标记分组完成
                faceGroupSource.updateGroupState(smartAlbumFaceModel.getFaceGroupId(), 1);
            }

            // 更新所有合并结果Model的GroupID
            updateFaceMergeGroupId(smartAlbumFaceMergeModels, currentFaceGroupModel, coverMap);

            // Only a cluster that merged two or more groups reloads members to recompute the
            // weighted center and write each member's degree and closeness.
            List<SmartAlbumFaceMergeModel> groupList = null;
            if (smartAlbumFaceMergeModels.size() > 1) {
                String limit = "300";
                groupList = faceMergeSource.loadGroupFaceMergeList(smartAlbumFaceModel.getFaceGroupId(), limit);
                if (groupList != null) {
                    // 更新质心 - 只在 >1 人时
                    FaceGrouping.updateFaceCwCenter(groupList, null);
                    // 更新 degree
                    for (SmartAlbumFaceMergeModel model : groupList) {
                        faceMergeSource.updateFaceMergeDegree(model.getFaceMergeId(), model.getDegree(), model.getCloseness());
                    }
                    // If exactly 300 members came back, the list may be cut short, so it is
                    // discarded and cover selection reloads the group with a null limit.
                    if (groupList.size() == Integer.parseInt(limit)) {
                        groupList = null;
                    }
                }
            }

            if (count < FACE_MIN_COUNT) {
                continue;
            }

            // An existing cover file is kept: selection below runs only when the file is missing.
            File faceCoverFile = new File(currentFaceGroupModel.getCoverThumbnail());
            boolean hasCover = false;
            if (!faceCoverFile.exists()) {
                // 选择一个封面
                if (groupList == null) {
                    groupList = faceMergeSource.loadGroupFaceMerges(smartAlbumFaceModel.getFaceGroupId(), null);
                }
                // Candidates are the members that pass the quality filter.
                List<SmartAlbumFaceMergeModel> candidates = FaceGrouping.filterQualifiedFaces(groupList);
                if (candidates.size() == 0) {
                    if (PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter ignore face groups=", String.valueOf(groupList.size()));
                    }
                    // Example: with no qualified faces, a group of 8 gets no cover this pass,
                    // while a group of 12 falls back to all members sorted by definition.
                    if (groupList.size() < 10) {
                        continue;
                    } else {
                        candidates = new ArrayList<>(groupList);
                        FaceGrouping.sortByDefinition(candidates);
                    }
                }
                SmartAlbumFaceMergeModel firstBestCover = null;
                List<String> deleteCoverList = new ArrayList<>();
                // Tries candidates in turn. A failed save (first false) deletes that picture's
                // faces and drops the candidate; a saved but unaccepted cover (second false) is
                // remembered as a fallback, and its file is queued for deletion.
                while (!hasCover && candidates.size() > 0) {
                    SmartAlbumFaceMergeModel bestCover = FaceGrouping.selectRepresentativeModel(candidates);
                    if (bestCover == null) {
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter getBestCover is null");
                        break;
                    }
                    // The cover path is set to the face id and the cover pid to the face's picture
                    // before saveCoverPath runs.
                    smartAlbumFaceModel.setFaceCoverPath(String.valueOf(bestCover.getFaceId()));
                    smartAlbumFaceModel.setFaceCoverPid(String.valueOf(bestCover.getSmartAlbumPicFaceModel().getPictureId()));
                    Pair<Boolean, Boolean> pair = FaceGroupConfig.INSTANCE.saveCoverPath(smartAlbumFaceModel);
                    if (!pair.first) { // 封面保存失败，删除对应的 pic_face
                        List<Long> pids = new ArrayList<>();
                        pids.add(bestCover.getSmartAlbumPicFaceModel().getPictureId());
                        int deletePid = faceSource.deletePicFacesByPids(pids);
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter deletePicFace saveCoverPath fail picture num =", String.valueOf(deletePid), ", ", String.valueOf(smartAlbumFaceModel));
                        candidates.remove(bestCover);
                        deleteCoverList.add(FaceGroupConfig.INSTANCE.getCoverPath(smartAlbumFaceModel));
                        continue;
                    } else {
                        hasCover = pair.second;
                    }

                    if (hasCover) {
                        break;
                    } else {
                        if (firstBestCover == null) {
                            firstBestCover = bestCover;
                        }
                        deleteCoverList.add(FaceGroupConfig.INSTANCE.getCoverPath(smartAlbumFaceModel));
                        candidates.remove(bestCover);
                    }
                }
                // 如果 hasCover false ,从deleteList 把首次的去掉设置到coverPath
                if (!hasCover && firstBestCover != null) {
                    // Fallback: the first saved cover is used even though none was accepted, and
                    // the first entry of the deletion list is removed so that file survives the
                    // cleanup below.
                    currentFaceGroupModel.getSmartAlbumFaceModel().setFaceCoverPath(String.valueOf(firstBestCover.getFaceId()));
                    currentFaceGroupModel.getSmartAlbumFaceModel().setFaceCoverPid(String.valueOf(firstBestCover.getSmartAlbumPicFaceModel().getPictureId()));
                    if (deleteCoverList.size() > 0) {
                        deleteCoverList.remove(0);
                    }
                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter setFaceCoverPath getFaceGroupId=", String.valueOf(smartAlbumFaceModel.getFaceGroupId())
                            , ", firstBestCover faceId:", firstBestCover.getFaceId(), ",CoverPath=", String.valueOf(groupList.size()));
                    hasCover = true;
                }

                if (hasCover) {
                    faceGroupSource.updateGroupCover(smartAlbumFaceModel.getFaceGroupId(), smartAlbumFaceModel.getFaceCoverPath(), smartAlbumFaceModel.getFaceCoverPid());
                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter updateGroupCover getFaceGroupId="
                            , String.valueOf(smartAlbumFaceModel.getFaceGroupId())
                            , ",size=", String.valueOf(groupList.size()));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter updateGroupCover failed getFaceGroupId="
                            , String.valueOf(smartAlbumFaceModel.getFaceGroupId())
                            , ",size=", String.valueOf(groupList.size()));
                }
                // 清理未采用的封面文件
                for (String deletePath : deleteCoverList) {
                    // Files of rejected covers are deleted only after the chosen cover is stored,
                    // so a cover in use is not removed.
                    if (TextUtils.isEmpty(deletePath)) {
                        continue;
                    }
                    File deleteFile = new File(deletePath);
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter delete  FaceCoverPath=", deleteFile.getPath());
                    }
                }
            }

        }
        AlbumTraceUtils.traceLog(TAG, true, "AlbumFace onCompleteFaceGroupCenter end groupedCenterList size:", String.valueOf(groupedCenterList.size()));
    }

    /**
     * Moves face-merge rows of every absorbed group to the surviving group and deletes the
     * absorbed group rows. Rows already in the surviving group are left alone; coverPathMap is not
     * used here.
     */
    public final void updateFaceMergeGroupId(@NonNull List<SmartAlbumFaceMergeModel> smartAlbumFaceMergeModels, @NonNull SmartAlbumFaceGroupModel groupModel, @NonNull Map<Long, String> coverPathMap) {

        SmartAlbumFaceModel faceModel = groupModel.getSmartAlbumFaceModel();

        for (SmartAlbumFaceMergeModel smartAlbumFaceMergeModel : smartAlbumFaceMergeModels) {
            if (smartAlbumFaceMergeModel != null) {
                if (smartAlbumFaceMergeModel.getFaceGroupId() != faceModel.getFaceGroupId()) {
                    int count = faceMergeSource.updateFaceMergeGroup(smartAlbumFaceMergeModel.getFaceGroupId(), faceModel.getFaceGroupId());
                    // The group row is deleted after its members were moved, so no merge row
                    // points at a group that is gone.
                    int deleteCount = faceGroupSource.deleteByGroupId(smartAlbumFaceMergeModel.getFaceGroupId());

                    AlbumTraceUtils.traceLog(TAG, true, "AlbumFace updateFaceMergeGroupId  mFaceGroupId=", String.valueOf(smartAlbumFaceMergeModel.getFaceGroupId())
                            , " updateFaceGroupId to:", String.valueOf(faceModel.getFaceGroupId()), ", cnt=", String.valueOf(count)
                            , ", delete Group Count:", String.valueOf(deleteCount));
                }
            }
        }

    }

    /**
     * Runs once per run epoch per process, and only when detection has finished. It promotes the
     * run epoch to selected and schedules a forced center pass. On the first epoch it also opens a
     * new run epoch and schedules regrouping, so faces are clustered again at the larger
     * threshold.
     */
    public final void updateGroupEpochAfterCenter(boolean detectFaceFinished) {
        if (detectFaceFinished && !mGreatedRunEpochs.contains(mFaceGroupRunEpoch)) {
            mGreatedRunEpochs.add(mFaceGroupRunEpoch);
            int preFaceGroupSelectedEpoch = mFaceGroupSelectedEpoch;
            int runEpoch = mFaceGroupRunEpoch;
            // Promotion happens only if the epochs differ; the forced center pass 30 seconds later
            // re-merges groups under the newly selected epoch.
            if (preFaceGroupSelectedEpoch != runEpoch) {
                updateFaceGroupSelectEpoch(runEpoch);

                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  updateGroupEpochRunAfterFaceGroupCenter update groupSelectEpoch preFaceGroupSelectedEpoch:", String.valueOf(preFaceGroupSelectedEpoch), " ,faceGroupSelectedEpoch ", String.valueOf(mFaceGroupSelectedEpoch));
                MainThreadHandler.getInstance().postDelayed(() ->
                        getFaceGroupThread().start(() -> startFaceGroupCenter(true, true)), DELAY_MS);
            }
            // Example: selected 1, run 1 and first epoch unfinished: the run epoch becomes 2 and
            // grouping is scheduled. Because the epochs now differ, later non-final passes wait
            // for 2000 faces, and the center pass for epoch 2 selects it.
            if (!mHasFinishedFirstRunEpoch) {
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_FIRST_EPOCH_FINISHED, true);
                mHasFinishedFirstRunEpoch = true;
                int preFaceGroupRunEpoch = mFaceGroupRunEpoch;
                updateFaceGroupRunEpoch(Math.max(preFaceGroupRunEpoch, mFaceGroupSelectedEpoch) + 1);
                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  updateGroupEpochRunAfterFaceGroupCenter update groupRunEpoch faceGroupRunEpoch:", String.valueOf(mFaceGroupRunEpoch),
                        " ,preFaceGroupRunEpoch", String.valueOf(preFaceGroupRunEpoch), " ,faceGroupSelectedEpoch ", String.valueOf(mFaceGroupSelectedEpoch));
                MainThreadHandler.getInstance().postDelayed(() ->
                        getFaceGroupThread().start(() -> startFaceGrouping(true)), DELAY_MS);
            }
        }
    }

    /**
     * OCR counterpart of the face step: it processes up to queryLimit pictures with an outdated
     * OCR version and reports completion once. An empty query returns false without any grouping.
     */
    public final boolean completeOcrInfo(int unCompletedCount, int queryLimit, int batchSize) {
        if (!PhotoGrayUtils.isSmartAlbumOcrEnabled()) {
            return true;
        }
        if (!running.get()) {
            return false;
        }

        // 打点：检查扫描状态
        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return false;
        }

        List<SmartAlbumPictureModel> models = pictureSource.queryByOcrVersion(String.valueOf(ocrSdk.getVersion()), queryLimit);
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesOcrInfo models size:", models.size(), ", unCompletedCount:", unCompletedCount);
        // Compared before processing, as in the other steps, to detect the final batch.
        boolean hasLoadAll = models.size() == unCompletedCount;
        if (models.isEmpty()) {
            return false;
        }
        processOcrBatch(models, unCompletedCount, batchSize, true);
        if (!running.get()) {
            return false;
        }

        if (hasLoadAll) {
            boolean hasReport = PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_OCR_DONE, false);
            if (!hasReport) {
                PreferenceUtils.putBoolean(ContextUtils.appContext, KEY_OCR_DONE, true);
                int validPicOcrCount = ocrSource.countDistinctPids();
                long duration1 = TimeUtil.getServerTimeMillis()
                        - PreferenceUtils.getLongOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_START_TIME, 0L);
                SmartAlbumStatisticsUtil.onTaskComplete("ocr", validPicOcrCount, mTotalCount.get(), duration1);
            }
            // All outstanding OCR has been processed, so queued OCR waits are dropped.
            ocrWaitPictures.clear();
        }
        return true;
    }

    /**
     * Runs text detection per non-video picture, stores non-empty text, and derives label source 3
     * from configured text matches. Every batchSize pictures it replaces old OCR rows and source 3
     * labels, writes ocr_version and rechecks visibility.
     */
    public final void processOcrBatch(@NonNull Collection<SmartAlbumPictureModel> models, int unCompletedCount, int batchSize, boolean needUpdate) {
        long start = System.currentTimeMillis();
        int totalSize = models.size();

        // 打点：批处理开始
        SmartAlbumStatisticsUtil.onBatchStart("ocr", totalSize);

        int finishedCount = 0;
        try {
            ocrSdk.init(ContextUtils.appContext);
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "OcrSDK init exception:", CommonUtils.getStackMsg(e));
            notifyError("-1", "OcrSDK init failed");
            scanEnv.markModelNotReady();
            SmartAlbumStatisticsUtil.onBatchFail("ocr", totalSize, "OcrSDK init failed");
            return;
        }

        List<SmartAlbumPicOcrModel> ocrModels = new ArrayList<>();
        List<SmartAlbumPictureModel> updateList = new ArrayList<>();
        List<SmartAlbumPicLabelModel> labelModels = new ArrayList<>();
        List<Long> pictureIds = new ArrayList<>();

        for (SmartAlbumPictureModel model : models) {
            if (!running.get()) {
                break;
            }
            if (!scanEnv.canRunScan(mTotalCount.get())) {
                break;
            }

            finishedCount++;
            // Null and video entries count towards finishedCount but are neither processed nor
            // added to the batch.
            if (model != null && !model.isVideo()) {
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(totalSize), ") ocr start,name:", FileHelper.getFileNameFromPath(model.getPath()), ",pid:", model.getPid());
                long start1 = System.currentTimeMillis();
                Uri uri = model.getUri();
                Text text = ocrSdk.detectTextInImage(ContextUtils.appContext, uri);
                AlbumTraceUtils.traceLog(TAG, true, "(", String.valueOf(finishedCount), "/", String.valueOf(totalSize), ") ocr end:", text == null ? null : text.getOcrDebugInfo());

                // Only non-empty recognised text becomes an OCR row. A picture without text is
                // still marked done at the current OCR version.
                if (text != null && !TextUtils.isEmpty(text.getText())) {
                    SmartAlbumPicOcrModel ocrModel = ConvertUtil.buildOcrModelFromText(model.getPid(), text);
                    if (!TextUtils.isEmpty(ocrModel.getContent())) {
                        // The text and its image width and height go to the OCR label config; any
                        // non-empty match adds a label row with source 3 and a fixed score.
                        String labelStr = ocrLabelConfig.matchLabel(text, text.getWidth(), text.getHeight());
                        if (!TextUtils.isEmpty(labelStr)) {
                            AlbumTraceUtils.traceLog(TAG, true, "ocr match label:pid=", ocrModel.getPicId(), ",label=", labelStr);
                            SmartAlbumPicLabelModel labelModel = new SmartAlbumPicLabelModel();
                            labelModel.setPicId(ocrModel.getPicId());
                            labelModel.setScore(0.7654321f);
                            labelModel.setLabel(labelStr);
                            labelModel.setLabelSource(3);
                            labelModels.add(labelModel);
                        }
                        ocrModels.add(ocrModel);
                    }
                }

                long usedTime = System.currentTimeMillis() - start1;
                SmartAlbumStatisticsUtil.reportInferenceTooLongDetail("ocr", model.getPath(), usedTime, scanEnv, text == null ? null : text.getOcrDebugInfo());

                updateList.add(model);
                pictureIds.add(model.getPid());

                // Old OCR rows of these pictures are deleted first, so rerunning a picture
                // replaces its text rather than duplicating it.
                if (finishedCount != 0 && (finishedCount % batchSize == 0)) {
                    ocrSource.deleteByPids(pictureIds);

                    // ocr_version is written only if there was nothing to insert or the insert
                    // reported rows; otherwise these pictures stay outdated and return in a later
                    // query.
                    if (CollectionUtils.isEmpty(ocrModels) || ocrSource.insertModels(ocrModels) > 0) {
                        int updateRet = pictureSource.updateColumnForPictures(updateList, "ocr_version", ocrSdk.getVersion());
                        AlbumTraceUtils.traceLog(TAG, true, "ocr updateVersion ret:", updateRet);
                        checkSetLabelVisibility(updateList);
                    }

                    if (!CollectionUtils.isEmpty(labelModels)) {
                        // Only source 3 labels of these pictures are replaced, and only when at
                        // least one match was found in the batch.
                        int updateRet = replaceLabels(pictureIds, labelModels, new Integer[]{3});
                        AlbumTraceUtils.traceLog(TAG, true, "ocr match insert:ret=", updateRet);
                    }

                    pictureIds.clear();
                    ocrModels.clear();
                    updateList.clear();
                    labelModels.clear();
                    notifyReady();
                }
            }
        }

        // Tail write after the loop, with the same steps as the in-loop flush.
        if (finishedCount % batchSize != 0 || !updateList.isEmpty()) {
            ocrSource.deleteByPids(pictureIds);

            if (CollectionUtils.isEmpty(ocrModels) || ocrSource.insertModels(ocrModels) > 0) {
                int updateRet = pictureSource.updateColumnForPictures(updateList, "ocr_version", ocrSdk.getVersion());
                AlbumTraceUtils.traceLog(TAG, true, "ocr updateVersion ret:", updateRet);
                checkSetLabelVisibility(updateList);
            }

            if (!CollectionUtils.isEmpty(labelModels)) {
                int updateRet = replaceLabels(pictureIds, labelModels, new Integer[]{3});
                AlbumTraceUtils.traceLog(TAG, true, "ocr match insert:ret=", updateRet);
            }

            notifyReady();
        }

        ocrSdk.destroy();
        long duration = System.currentTimeMillis() - start;
        AlbumTraceUtils.traceLog(TAG, true, "completeImagesOcrInfo batch done, count:", String.valueOf(totalSize), ", duration:", String.valueOf(duration));

        // 打点：批处理完成
        int remainingCount = mTotalCount.get() - unCompletedCount + totalSize;
        int validPicOcrCount = ocrSource.countDistinctPids();
        SmartAlbumStatisticsUtil.onTaskStatus("ocr",
                totalSize, finishedCount, duration, mTotalCount.get(), remainingCount, validPicOcrCount, scanEnv.isForegroundSnapshot(),
                scanEnv.isScreenOnSnapshot(), scanEnv.isPowerChargingSnapshot(), scanEnv.getForegroundActivityName());

        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
        }
    }

    /**
     * Schedules the next completion round on a worker, unless the round budget is exhausted or the
     * environment refuses, in which case the task is stopped.
     */
    public final void continueCompletion(boolean isFirst) {
        if (mNoLabelCount.get() <= 0) {
            stopTask();
            return;
        }

        if (!scanEnv.canRunScan(mTotalCount.get())) {
            stopTask();
            return;
        }

        getWorkerThread().start(() -> completeNonFirstPageImages(isFirst));
    }

    public final void completeNonFirstPageImages(boolean isFirst) {
        // Fresh counts each round keep the pending counters and the isAllCompleted view current
        // for callers.
        int allCount = pictureSource.countAll();
        int remainLocation = pictureSource.countOutdatedLocation(citySdk.getVersion());
        int remainLabel = pictureSource.countOutdatedLabel(classificationSdk.getVersion());
        int remainFace = pictureSource.countOutdatedFace(faceSdk.getVersion());
        int remainOcr = pictureSource.countOutdatedOcr(ocrSdk.getVersion());
        AlbumTraceUtils.traceLog(TAG, true, "completeNonFirstPageImagesInfo allPicCount:", allCount,
                ", locationUnCompleteCount:", remainLocation,
                ", labelUnCompletedCount:", remainLabel,
                ", faceUnCompletedCount:", remainFace,
                ", ocrUnCompletedCount:", remainOcr);
        mTotalCount.set(allCount);
        locationPending.set(remainLocation);
        labelPending.set(remainLabel);
        facePending.set(remainFace);
        ocrPending.set(remainOcr);

        // Nothing outstanding: if the face SDK or grouping version changed, one face step runs so
        // its version check can rebuild and regroup. Then the task stops and listeners are told.
        if (remainLocation <= 0 && remainLabel <= 0 && remainFace <= 0 && remainOcr <= 0) {
            if (needUpdateFace()) {
                AlbumTraceUtils.traceLog(TAG, true, "AlbumFace  needUpdateFace");
                completeFaceInfoStep(remainFace, BATCH_SIZE_MEDIUM, BATCH_SIZE_SMALL, null);
            }
            stopTask();
            notifyStop();
            return;
        }
        // Listeners hear about refreshed counts before this round's work starts.
        notifyUpdate();

        boolean result = true;
        // preLocationCount discounts the threshold from a large location backlog so labels win
        // ties. Example: threshold 100 and 350 outstanding locations give 250, so 300 outstanding
        // labels are handled first; 80 outstanding locations stay 80.
        int preCompletedCount = threshold;
        int preLocationCount = remainLocation > preCompletedCount ? remainLocation - preCompletedCount : remainLocation;

        // Round right after the first page: label only 5 pictures with flushes every 10, then
        // locate 10, so both kinds of results appear quickly.
        if (isFirst && PhotoGrayUtils.isSmartAlbumImageClassificationEnabled() && remainLabel > 0) {
            // 第一页场景，扫描前期
            result &= completeLabelInfo(false, remainLabel, FACE_MIN_COUNT, BATCH_SIZE_SMALL, true, null);
            result &= completeLocationInfo(remainLocation, FIRST_ROUND_LIMIT, BATCH_SIZE_SMALL, null);
        } else if (PhotoGrayUtils.isSmartAlbumImageClassificationEnabled() && (remainLabel > 0 && remainLabel >= preLocationCount)) {
            // Label rounds of 200 with writes every 100, run in background mode so the face and
            // OCR wait sets are drained afterwards.
            result &= completeLabelInfo(true, remainLabel, BATCH_SIZE_MEDIUM, LABEL_BATCH, true, null);
        } else if (preLocationCount > 0) {
            // Location rounds of 500 with writes every 200 are chosen while the discounted
            // location backlog is positive.
            result &= completeLocationInfo(remainLocation, BATCH_SIZE_LARGE, LOCATION_BATCH, null);
        } else if (PhotoGrayUtils.isSmartAlbumFaceEnabled() && (remainFace > 0)) {
            // Faces come only after labels and locations are exhausted or disabled.
            result &= completeFaceInfoStep(remainFace, BATCH_SIZE_MEDIUM, BATCH_SIZE_SMALL, null);
        } else if (PhotoGrayUtils.isSmartAlbumOcrEnabled()) {
            // OCR is the last fallback. Its step returns false on an empty query, so the chain
            // stops when nothing is left.
            result &= completeOcrInfo(remainOcr, BATCH_SIZE_MEDIUM, BATCH_SIZE_SMALL);
        } else {
            // No enabled step applies, so the task stops.
            result = false;
        }

        // Any step returning false ends the chain; an early result of false after the first-page
        // label call still stops the task even if the location call succeeds.
        if (!result) {
            stopTask();
            return;
        }

        scanEnv.setLastRunTime(System.currentTimeMillis());
        // Each successful round uses one unit of the budget before the next round is scheduled.
        this.mNoLabelCount.decrementAndGet();
        continueCompletion(false);
    }

    /**
     * The cleanup deletes face data, so it runs on the face-group thread rather than the worker
     * that runs scan rounds.
     */
    public final void scheduleClearOldData() {
        getFaceGroupThread().start(this::clearOldFaceData);
    }

    public final void clearOldFaceData() {
        // A positive stored epoch means a center pass has completed since the last cleanup. Its
        // value is the selected epoch at that time, and data below it is deleted.
        int hasClear = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_CLEAR_EPOCH_VERSION, 0);

        if (hasClear > 0) {
            int maxFaceVersion = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_CLEAR_FACE_SDK_EPOCH_VERSION, 0);

            int hasClearFaceVersionCount = 0;
            // Picture faces below the face SDK version recorded with that center pass are deleted
            // only when a version was stored.
            if (maxFaceVersion > 0) {
                hasClearFaceVersionCount = faceSource.deletePicFacesBelowVersion(maxFaceVersion);
            }

            // 清理群组数据
            int delGroupCount = faceGroupSource.deleteFacesBeforeEpoch(hasClear);
            int delMergeCount = faceMergeSource.deleteMergesBeforeEpoch(hasClear);

            AlbumTraceUtils.traceLog(TAG, true, "AlbumFace clearOldData, deleteGroupEpochBellowCnt:", delGroupCount,
                    " deleteMergeGroupEpochBellowCnt:", delMergeCount,
                    " deleteFaceVersionBellowCnt:", hasClearFaceVersionCount,
                    ", mFaceGroupSelectedEpoch:", hasClear, ", mFaceSDK.getVersion:", faceSdk.getVersion(), ", maxFaceVersion:", maxFaceVersion);
            // Both markers are removed, so cleanup runs again only after another center pass
            // completes.
            PreferenceUtils.removeKey(ContextUtils.appContext, KEY_CLEAR_EPOCH_VERSION);
            PreferenceUtils.removeKey(ContextUtils.appContext, KEY_CLEAR_FACE_SDK_EPOCH_VERSION);
        }
    }

    /**
     * Uses the same two conditions as the rebuilding branches of checkFaceVersion, without
     * changing any state.
     */
    public final boolean needUpdateFace() {
        int preFaceDetectVersion = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_FACE_DETECT_VERSION, 0);
        int currentGroupVersion = ContextUtils.appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getInt(KEY_FACE_GROUP_VERSION, 0);

        if (preFaceDetectVersion > 0 && preFaceDetectVersion < faceSdk.getVersion()) {
            return true;
        } else if (currentGroupVersion > 0 && currentGroupVersion < FaceGroupConfig.groupVersion) {
            return true;
        }
        return false;
    }

    /**
     * Logs and stores the starting counts, initialises translations when the config-and-model
     * download optimisation is off, and schedules cleanup of stale face data.
     */
    public final void initTaskInfoLog() {

        int allCount = pictureSource.countAll();
        int remainLocation = pictureSource.countOutdatedLocation(citySdk.getVersion());
        int remainLabel = pictureSource.countOutdatedLabel(classificationSdk.getVersion());
        int remainFace = pictureSource.countOutdatedFace(faceSdk.getVersion());
        int remainOcr = pictureSource.countOutdatedOcr(ocrSdk.getVersion());
        AlbumTraceUtils.traceLog(TAG, true, "SmartAlbumScanTask new, allPicCount:", allCount, ", locationUnCompleteCount:", remainLocation, ", labelUnCompletedCount:", remainLabel, ", faceUnCompletedCount:", remainFace, ", ocrUnCompletedCount:", remainOcr, ", location:", citySdk.getVersion(),
                ", labelVersion:", classificationSdk.getVersion(), ", faceVersion:", faceSdk.getVersion(), ", ocrVersion:", ocrSdk.getVersion());

        mTotalCount.set(allCount);
        locationPending.set(remainLocation);
        labelPending.set(remainLabel);
        facePending.set(remainFace);
        ocrPending.set(remainOcr);
        if (!PhotoGrayUtils.isSmartAlbumConfigAndModelDownloadOptEnabled()) {
            SmartAlbumMultiLanguageUtil.initTranslations();
        }
        scheduleClearOldData();
    }

    public void addListener(ScanListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(ScanListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Completed counts are total minus outstanding, so they stay meaningful only once the pending
     * counters hold real counts.
     */
    public int getCompletedLocationCount() {
        return getTotalCount() - locationPending.get();
    }

    public int getCompletedLabelCount() {
        return getTotalCount() - labelPending.get();
    }

    public int getCompletedFaceCount() {
        return getTotalCount() - facePending.get();
    }

    public int getCompletedOcrCount() {
        return getTotalCount() - ocrPending.get();
    }

    public int getProgressPercent() {
        return progressPercent.get();
    }

    public boolean isFirstPageLoaded() {
        return PreferenceUtils.getBooleanOrDefault(ContextUtils.appContext, KEY_FIRST_PAGE_LOADED, false);
    }

    /**
     * True only when all four outstanding counts are exactly 0, which the sentinel starting values
     * rule out before the first count.
     */
    public boolean isAllCompleted() {
        return locationPending.get() == 0 && labelPending.get() == 0 && facePending.get() == 0 && ocrPending.get() == 0;
    }

    /**
     * Each call asks the thread helper for a named thread at normal priority with argument 1;
     * scheduling, face grouping and scan work use three distinct names.
     */
    public final com.alibaba.doraemon.threadpool.Thread getSchedulerThread() {
        return com.alibaba.android.dingtalkbase.tools.AndTools.newThread("SmartAlbumScanTask-Scheduler", 1, Priority.NORMAL);
    }

    public final com.alibaba.doraemon.threadpool.Thread getFaceGroupThread() {
        return com.alibaba.android.dingtalkbase.tools.AndTools.newThread("SmartAlbumScanTask-FaceGroup", 1, Priority.NORMAL);
    }

    public final com.alibaba.doraemon.threadpool.Thread getWorkerThread() {
        return com.alibaba.android.dingtalkbase.tools.AndTools.newThread("SmartAlbumScanTask-Worker", 1, Priority.NORMAL);
    }

    public interface ScanListener {
        void onProgress2(int percent);

        void onComplete();

        void onStop();

        void onError(String errorCode, String errorMsg);

        void onReady();

        void onUpdate();
    }

    /**
     * Formats at most the first five categories as label-score pairs for the trace. Example: (cat,
     * 0.8), null, (dog, 0.1) become [cat-0.8,null,dog-0.1]; empty or null input gives [].
     */
    public final String formatCategories(List<Category> originCategories) {
        if (CollectionUtils.isEmpty(originCategories)) {
            return "[]";
        }

        int length = originCategories.size();

        StringBuilder str = new StringBuilder("[");
        for (int i = 0; i < Math.min(length, 5); i++) {
            if (i != 0) {
                str.append(",");
            }
            Category c = originCategories.get(i);
            if (c == null) {
                str.append("null");
            } else {
                str.append(c.getLabel());
                str.append("-");
                str.append(c.getScore());
            }
        }

        str.append("]");
        return str.toString();
    }

    /**
     * Reads only the image bounds through the content resolver. On any failure it logs and returns
     * the options with non-positive dimensions, which processFaceBatch treats as an invalid size.
     */
    public static BitmapFactory.Options getImageOptions(Uri uri) {
        ContentResolver resolver = ContextUtils.appContext.getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "getImageOptions exception:", CommonUtils.getStackMsg(e), ",uri:", String.valueOf(uri));
        }
        return options;
    }

    /**
     * Deletes the given pictures' labels of the listed sources, then inserts the new label rows.
     * With no picture ids, the delete is skipped and deleteRet stays -1; the insert result is
     * returned, and updateLabelVersion requires it to be non-negative.
     */
    public final int replaceLabels(List<Long> picIds, List<SmartAlbumPicLabelModel> labelModels, Integer[] labelSources) {
        int deleteRet = -1;
        if (!ListUtils3.isEmpty(picIds)) {
            deleteRet = labelSource.deleteByPicIdsAndSources(picIds, Arrays.asList(labelSources));
        }
        int addRet = labelSource.insertLabels(labelModels);
        AlbumTraceUtils.traceLog(TAG, true, "replaceLabels:",
                "source=", Arrays.toString(labelSources),
                ", deleteSize=", ListUtils3.sizeOf(picIds),
                ", addSize=", ListUtils3.sizeOf(labelModels),
                ", deleteRet=", deleteRet,
                ", addRet=", addRet
        );

        return addRet;
    }

    /**
     * Crops are handed to BitmapPool for reuse instead of being left for garbage collection.
     */
    public final void recycleFaceBitmaps(List<FaceRegion> faceRegions) {
        if (!CollectionUtils.isEmpty(faceRegions)) {
            for (FaceRegion faceRegion : faceRegions) {
                if (faceRegion.faceBitmap != null) {
                    BitmapPool.put(faceRegion.faceBitmap);
                }
            }
        }
    }

    /**
     * Listener calls are posted to the main thread; an empty listener list skips the post.
     */
    public final void notifyProgress(final int progress) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                    if (listener != null) {
                        listener.onProgress2(progress);
                    }
                }
            }
        });

    }

    /**
     * Posted once per successful first-page pass, after progress has been set to 100.
     */
    public final void notifyComplete() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        });

    }

    /**
     * Posted when completeNonFirstPageImages finds nothing outstanding, after stopTask.
     */
    public void notifyStop() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            }
        });

    }

    public final void notifyError(final String errorCode, final String errorMsg) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                }
            }
        });
    }

    /**
     * 获取 CPU WakeLock
     */
    public final void acquireCpuWakeLock() {
        try {
            if (mCpuWakeLock.isHeld()) {
                return;
            }

            AlbumTraceUtils.traceLog(TAG, true, "acquire cpu wakeLock");

            // The lock times out after 180,000 ms (3 minutes) even if stopTask is not called; the
            // isHeld check above makes repeated acquire calls no-ops while it is still held.
            mCpuWakeLock.acquire(180_000);

        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "cpu wakeLock acquire exception:", CommonUtils.getStackMsg(e));
            return;
        }
    }

    /**
     * 释放 CPU WakeLock
     * 在任务停止时释放
     */
    public final void releaseCpuWakeLock() {
        try {

            AlbumTraceUtils.traceLog(TAG, true, "release cpu wakeLock");
            // A release when the lock is no longer held can throw; the catch logs it and returns.
            mCpuWakeLock.release();

        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "cpu wakeLock release exception:", CommonUtils.getStackMsg(e));
            return;
        }
    }

    public boolean isFirstEpochFinished() {
        return mHasFinishedFirstRunEpoch;
    }

    public int getFaceGroupSelectEpoch() {
        return mFaceGroupSelectedEpoch;
    }

    /**
     * Posted at the start of each completion round that has outstanding work.
     */
    public void notifyUpdate() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                    if (listener != null) {
                        listener.onUpdate();
                    }
                }
            }
        });
    }

    public void notifyReady() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : listeners) {
                }
            }
        });
    }

    public int getTotalCount() {
        return mTotalCount.get();
    }

    /**
     * Adds a fixed label with source 4 to pictures whose valid faces look like a group photo,
     * judged by face quality, similar face widths, face width relative to image width, and how
     * tightly the faces cluster. New source 4 labels replace those of all batch pictures, but only
     * when at least one picture qualifies.
     */
    public final void addGroupPhotoLabels(List<Long> picIds, List<SmartAlbumPicFaceModel> models) {
        if (CollectionUtils.isEmpty(models)) {
            return;
        }
        HashMap<Long, List<FaceBox>> boxMap = new HashMap<>();
        HashMap<Long, Integer> picSizeMap = new HashMap<>();
        for (SmartAlbumPicFaceModel model : models) {
            if (model == null) {
                continue;
            }
            long pid = model.getPictureId();
            // Width is recorded for every face model, including ones without a box, so the width
            // ratio check can find it.
            picSizeMap.put(pid, model.getPicWidth());
            FaceBox faceBox = model.getFaceBox();
            if (faceBox == null) {
                continue;
            }

            List<FaceBox> faceBoxes = boxMap.get(pid);
            if (faceBoxes == null) {
                faceBoxes = new ArrayList<>();
                boxMap.put(pid, faceBoxes);
            }

            faceBoxes.add(faceBox);
        }

        List<SmartAlbumPicLabelModel> labelModels = new ArrayList<>();
        for (Map.Entry<Long, List<FaceBox>> entry : boxMap.entrySet()) {
            if (entry == null || entry.getValue() == null || CollectionUtils.isEmpty(entry.getValue())) {
                continue;
            }
            List<FaceBox> list = entry.getValue();

            List<Integer> validFaceWidthList = new ArrayList<>();
            List<FaceBox> validFaceBoxList = new ArrayList<>();
            int validFaceCount = 0;
            for (FaceBox faceBox : list) {
                // A face counts as valid only with score at least 0.99, definition at least 1.45,
                // cosTheta at least 0.93, and a four-value box.
                boolean ret = faceBox.score >= 0.99f && faceBox.definition >= 1.45f && faceBox.cosTheta >= 0.93f;
                if (!ret
                        || faceBox.box == null
                        || faceBox.box.length != 4
                ) {
                    AlbumTraceUtils.traceLog(TAG, true, "checkAddLabelOfGroupPhoto ignore facebox, pid:", entry.getKey()
                            , ", score:", faceBox.score
                            , ", definition:", faceBox.definition
                            , ", cosTheta:", faceBox.cosTheta
                    );
                    continue;
                }
                validFaceCount++;
                validFaceWidthList.add(faceBox.box[2] - faceBox.box[0]);
                validFaceBoxList.add(faceBox);
            }
            // Example: 3 valid faces out of 5 give 0.6 and are rejected; 4 of 5 give 0.8 and pass;
            // a single valid face is always rejected.
            if (validFaceCount < 2 || (float) validFaceCount / list.size() < 0.7f) { // 少于2人或者有效人脸不足70%
                AlbumTraceUtils.traceLog(TAG, true, "checkAddLabelOfGroupPhoto failed, pid:", entry.getKey()
                        , ", validFaceCount:", validFaceCount
                        , ", faceBoxCount:", list.size()
                );
                continue;
            }

            // 计算人脸框宽度的标准差
            double stdFaceWidth = MathUtil.stdDeviation(validFaceWidthList);
            // Valid face widths (box[2] minus box[0]) with a standard deviation above 50 are
            // rejected, so faces of very different sizes do not count as one group.
            if (stdFaceWidth > 50) {
                AlbumTraceUtils.traceLog(TAG, true, "checkAddLabelOfGroupPhoto failed, pid:", entry.getKey()
                        , ", widthStd:", stdFaceWidth
                );
                continue;
            }

            // 人脸宽度总和占图片的比例
            Integer bitmapWidth = picSizeMap.get(entry.getKey());
            // Example: valid widths summing to 300 on a 1000-wide image give 0.3 and pass; a sum
            // of 80 gives 0.08 and fails. Missing or non-positive widths fail.
            int sum = MathUtil.sum(validFaceWidthList);
            if (bitmapWidth == null || bitmapWidth <= 0 || ((float) sum / bitmapWidth) < 0.1f) {
                AlbumTraceUtils.traceLog(TAG, true, "checkAddLabelOfGroupPhoto failed, pid:", entry.getKey()
                        , ", totalWidth:", sum
                        , ", bitmapWidth:", bitmapWidth
                );
                continue;
            }

            // 计算 bounding box 面积比例
            int minTop = validFaceBoxList.get(0).top(), minLeft = validFaceBoxList.get(0).left(), maxRight = validFaceBoxList.get(0).right(), maxBottom = validFaceBoxList.get(0).bottom();
            // 人脸框面积之和
            int areaSum = FpsMath.accumulateArea(validFaceBoxList.get(0).right(), validFaceBoxList.get(0).left(),
                    validFaceBoxList.get(0).bottom() - validFaceBoxList.get(0).top(), 0);
            // The loop widens the enclosing box over all valid faces and adds each face's right,
            // left and height to the running areaSum through FpsMath, starting from the first
            // face.
            for (int i = 1; i < validFaceBoxList.size(); ++i) {
                FaceBox faceBox = validFaceBoxList.get(i);
                if (faceBox.top() < minTop) {
                    minTop = faceBox.top();
                }

                if (faceBox.left() < minLeft) {
                    minLeft = faceBox.left();
                }

                if (faceBox.right() > maxRight) {
                    maxRight = faceBox.right();
                }

                if (faceBox.bottom() > maxBottom) {
                    maxBottom = faceBox.bottom();
                }

                int boxHeight = faceBox.bottom() - faceBox.top();
                areaSum = FpsMath.accumulateArea(faceBox.right(), faceBox.left(), boxHeight, areaSum);
            }

            // 所有人脸框的外包围盒面积
            int totalArea = (maxRight - minLeft) * (maxBottom - minTop);

            // Example: an areaSum of 20,000 inside a 200 by 400 enclosing box (80,000) gives 0.25
            // and passes the 0.2 minimum; faces spread across a wide scene fall below it.
            float aggregationRatio = (float) areaSum / totalArea;
            if (aggregationRatio < 0.2f) {
                AlbumTraceUtils.traceLog(TAG, true, "checkAddLabelOfGroupPhoto failed, pid:", entry.getKey()
                        , ", totalArea:", totalArea
                        , ", aggregationRatio:", aggregationRatio
                );
                continue;
            }

            // The label row carries a fixed label string, a fixed score and source 4, which
            // checkSetLabelVisibility includes in its rules.
            SmartAlbumPicLabelModel labelModel = new SmartAlbumPicLabelModel();
            labelModel.setPicId(entry.getKey());
            labelModel.setLabel("合影");
            labelModel.setScore(0.451f);
            labelModel.setLabelSource(4);
            labelModels.add(labelModel);
        }
        if (CollectionUtils.isEmpty(labelModels)) {
            return;
        }
        // Deletes source 4 labels for every picture id of the batch before inserting, so batch
        // pictures that no longer qualify lose the label when another picture in the batch
        // qualifies.
        replaceLabels(picIds, labelModels, new Integer[]{4});
    }
}
