/*
 * Loads local images and videos from the MediaStore on worker threads and feeds them in batches to
 * a listener on the main thread. startFolderLoading runs FolderLoader once to build the folder
 * list. loadFolder then starts a cancellable query for one folder key ("ALL", "ALL_VIDEO" or a
 * bucket id) and posts each batch through mainHandler, where addItemsToFolder merges it into
 * folderItems and itemsByPath. In video modes, videos either follow the images on the same task
 * or, when useBufferedLoad is on, load in parallel into LoadBuffer, with timing kept in LoadStats.
 * release cancels the registered tasks and nulls the handler and listener.
 */
package com.alibaba.selrovel.photokit.picker.media;



import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.ThumbUrlCache;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;
import com.alibaba.selrovel.photokit.statistic.JitterStatisticsJudger;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DataItem;
import unnamed.InstanceGuard;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;
import unnamed.ThumbnailCache;

/**
 * 相册模型
 *
 * 功能：加载和管理本地相册图片/视频数据
 * 支持三种加载模式：图片+视频、仅视频、仅图片
 *
 */
public class AlbumModel extends BaseAlbumModel {

  // 日志标识
  public final String TAG = "AlbumModel";
  /**
   * Prefix placed before trace messages; FileExistenceChecker and FolderLoader read it, together
   * with TAG, to tag their own logs.
   */
  public final String logPrefix = "[AlbumModel]";

  // 初始批量加载数量
  public static final int INITIAL_BATCH_SIZE = 64;

  // 所有文件夹数据（图片/视频相册分类）
  public List<DataItem> folders;
  /**
   * Per-folder item lists keyed by "ALL", "ALL_VIDEO" or a bucket id. loadFolder creates the empty
   * list before starting its task and addItemsToFolder appends to it, so a key present here means
   * loading for that folder has already started.
   */
  public Map<String, List<ImageItem>> folderItems;    // 文件夹 -> 图片列表
  /**
   * One shared ImageItem per content path. When a path is already here, addItemsToFolder appends
   * this stored instance to the folder instead of the new one, so selection state set in one
   * folder shows in every other folder that holds the same file.
   */
  public Map<String, ImageItem> itemsByPath;           // 文件路径 -> 图片对象
  public Map<String, ImageItem> itemCache;             // 缓存

  public Context context;
  public BaseAlbumModel.AlbumListener listener;
  /**
   * Tasks added by startFolderLoading and by loadFolder's main load; release() cancels the ones
   * listed here.
   */
  public List<CancelableTask> tasks;
  /**
   * Created in the constructor, so it posts to the looper of the thread that built the model.
   * release() sets it to null, and worker code checks it before each post, so batches produced
   * after release are dropped.
   */
  public Handler mainHandler;
  /**
   * 1 loads images and videos, 2 loads only videos, and any other value loads only images; see
   * includesVideo and isVideoOnlyMode.
   */
  public int loadMode;

  // 加载性能统计
  public long loadStartTime;
  /**
   * Elapsed-realtime stamp of the latest addItemsToFolder call, used with loadStartTime to log how
   * long the "ALL" folder took to fill.
   */
  public long lastBatchTime;
  /**
   * Makes firstShowStatId commit only once per loadFolder call; loadFolder clears it and the first
   * non-empty addItemsToFolder sets it.
   */
  public boolean firstBatchReported;
  /**
   * Counts addItemsToFolder calls for "ALL" since the last loadFolder; the jitter measurement is
   * taken when the count reaches 2.
   */
  public int loadRound;
  public String firstShowStatId;
  /**
   * Created once per model in the constructor, begun again on every loadFolder call, and committed
   * from addItemsToFolder on the second round.
   */
  public String jitterStatId;
  public boolean jitterEnabled;
  @Nullable
  public JitterStatisticsJudger.JitterParams jitterJudger;

  /**
   * Fetched in the constructor and used by reportLoadStats to commit the pkLoadPv2 metrics.
   */
  public Statistics statistics;

  // 已处理过的父目录（避免重复扫描）
  public final Object lock = new Object();
  /**
   * Parent directories already handed to FileUtil.scanDirectory. The set is created lazily and
   * accessed only while holding lock, because FileExistenceChecker calls in from worker threads.
   */
  public HashSet<Object> createdDirs;

  // 模块开关
  public boolean useAsyncLoadThumb;
  /**
   * When true, each published batch doubles the size needed for the next one; see
   * effectiveBatchSize.
   */
  public boolean growBatch;
  /**
   * When true, rows whose file is not on disk are logged and skipped before any item is built.
   */
  public boolean skipMissingFiles;
  /**
   * Selects the LoadBuffer path. Images and videos then load on separate tasks and are shown
   * together once both finish, instead of videos being appended after images.
   */
  public final boolean useBufferedLoad;

  // 视频加载缓冲区（图片+视频模式用）
  public LoadBuffer buffer;

  // 每批加载数量
  public int batchSize;

  // 选择数量限制
  public int selectLimit = -1;

  // 是否注册过统计指标
  public static boolean statsRegistered;

  // 批量加载扩展次数
  public AtomicInteger expansionCount = new AtomicInteger(0);

  /**
   * 构造函数
   * @param context 上下文
   * @param loadMode 加载模式：1=图片+视频, 2=仅视频, 其他=仅图片
   */
  public AlbumModel(Context context, int loadMode) {
    this.context = context;
    this.loadMode = loadMode;

    this.folderItems = new HashMap<>();
    this.itemsByPath = new HashMap<>();
    this.itemCache = new HashMap<>();
    this.tasks = new ArrayList<>();
    this.mainHandler = new Handler();

    // The jitter statistic id lives for the whole model, unlike firstShowStatId, which loadFolder
    // regenerates.
    this.jitterStatId = FullFlowStatisticsTracker.getInstance().genStatisticId("media_notify_jitter");
    this.loadRound = 0;
    this.firstBatchReported = false;
    this.jitterEnabled = GaeaSwitchUtils.isGeneralSwitchEnabledDefaultOn("enable_jitter_statistics_android");

    this.statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

    // statsRegistered is static, so the pkLoadPv2 metric set is registered once per process, by
    // the first model constructed.
    if (!statsRegistered) {
      registerStatistics();
    }

    InstanceGuard.ensureInitialized();
    // All feature switches are fixed here; useBufferedLoad is final, so it cannot change after
    // construction.
    this.growBatch = false;
    InstanceGuard.ensureInitialized();
    this.skipMissingFiles = false;
    InstanceGuard.ensureInitialized();
    this.useBufferedLoad = false;
    InstanceGuard.ensureInitialized();
    this.useAsyncLoadThumb = false;
    PKLog.traceFormat(TAG, StringUtils.concat(logPrefix, "loadVideoUse:", "V1"),
      " useAsyncLoadThumb:" + this.useAsyncLoadThumb);

    // The buffer exists in every mode but is filled only when useBufferedLoad is true.
    this.buffer = new LoadBuffer();
    this.batchSize = 64;
    // With async thumbnails and no batch growth, a single batch holds everything. A list cannot
    // reach Integer.MAX_VALUE items, so each query posts only its trailing batch.
    if (this.useAsyncLoadThumb && !this.growBatch) {
      this.batchSize = Integer.MAX_VALUE;
    }
  }

  /**
   * 查找指定key的文件夹
   */
  public final DataItem findFolder(String key) {
    // Linear scan for the first folder whose key equals key. Returns null for an empty key, before
    // FolderLoader's results have been published, or when nothing matches.
    if (!TextUtils.isEmpty(key) && this.folders != null && !this.folders.isEmpty()) {
      Iterator<DataItem> iterator = this.folders.iterator();
      while (iterator.hasNext()) {
        DataItem folder = iterator.next();
        if (folder != null
          && !TextUtils.isEmpty(folder.getKey())
          && folder.getKey().equals(key)) {
          return folder;
        }
      }
    }
    return null;
  }

  /**
   * 获取所有文件夹列表
   */
  public List<DataItem> getFolders() {
    return folders;
  }

  /**
   * 加载统计数据类
   */
  public static class LoadStats {
    /**
     * Wall-clock millisecond stamps filled in by loadAllImages and loadAllVideos. A field left at
     * 0 means that stage was not reached, and the derived costs then use 0 for it.
     */
    public long startTime;
    public long folderStartTime;
    public long folderEndTime;
    public long thumbStartTime;
    public long thumbEndTime;
    public long firstBatchTime;
    public long loadEndTime;
    public int imageCount;

    public long videoStartTime;
    public long videoEndTime;
    public long videoFirstBatchTime;
    public long videoThumbEndTime;
    public long videoFirstShowTime;
    public int videoCount;

    public long getTotalCost() {
      return this.loadEndTime - this.startTime;
    }

    public long getFolderCost() {
      return this.folderEndTime - this.folderStartTime;
    }

    public long getThumbCost() {
      return this.thumbEndTime - this.thumbStartTime;
    }

    /**
     * Measured from the start of the image query rather than from startTime, although
     * loadAllImages sets both to the same instant.
     */
    public long getFirstShowCost() {
      return this.firstBatchTime - this.folderStartTime;
    }

    /**
     * videoEndTime is stamped right after the video query returns, so this cost covers only the
     * query, not the per-row thumbnail work.
     */
    public long getVideoLoadCost() {
      return this.videoEndTime - this.videoStartTime;
    }

    /**
     * videoFirstBatchTime is stamped just before the rows are walked, so this cost covers the
     * whole row loop, including thumbnail lookup and generation.
     */
    public long getVideoThumbCost() {
      return this.videoThumbEndTime - this.videoFirstBatchTime;
    }

    public long getVideoFirstShowCost() {
      return this.videoFirstShowTime - this.videoStartTime;
    }

    /** 加载速度等级：按总耗时分级 */
    public String speedLevel() {
      // Buckets the total load time in milliseconds, with inclusive bounds: 750 ms gives "2", 5000
      // ms gives "4", and a zero or negative span gives "0".
      long total = this.loadEndTime - this.startTime;
      if (total <= 0) return "0";
      if (total <= 500) return "1";
      if (total <= 1000) return "2";
      if (total <= 2000) return "3";
      if (total <= 5000) return "4";
      if (total <= 10000) return "5";
      return "6";
    }

    /** 图片数量等级 */
    public String imageCountLevel() {
      // Buckets imageCount, which loadAllImages sets to the image cursor's row count: 150 gives
      // "2" and 2001 gives "7".
      if (this.imageCount <= 0) return "0";
      if (this.imageCount <= 100) return "1";
      if (this.imageCount <= 200) return "2";
      if (this.imageCount <= 300) return "3";
      if (this.imageCount <= 500) return "4";
      if (this.imageCount <= 1000) return "5";
      if (this.imageCount <= 2000) return "6";
      return "7";
    }

    /** 视频数量等级 */
    public String videoCountLevel() {
      // Buckets videoCount in steps of 20: 45 gives "3", and anything over 100 gives "6".
      if (this.videoCount <= 0) return "0";
      if (this.videoCount <= 20) return "1";
      if (this.videoCount <= 40) return "2";
      if (this.videoCount <= 60) return "3";
      if (this.videoCount <= 80) return "4";
      if (this.videoCount <= 100) return "5";
      return "6";
    }

    public void setStartTime(long time) { this.startTime = time; }
    public void setFolderStartTime(long time) { this.folderStartTime = time; }
    public void setFolderEndTime(long time) { this.folderEndTime = time; }
    public void setThumbStartTime(long time) { this.thumbStartTime = time; }
    public void setThumbEndTime(long time) { this.thumbEndTime = time; }
    public void setFirstBatchTime(long time) { this.firstBatchTime = time; }
    public void setLoadEndTime(long time) { this.loadEndTime = time; }
    public void setImageCount(int count) { this.imageCount = count; }

    public void setVideoStartTime(long time) { this.videoStartTime = time; }
    public void setVideoEndTime(long time) { this.videoEndTime = time; }
    public void setVideoFirstBatchTime(long time) { this.videoFirstBatchTime = time; }
    public void setVideoThumbEndTime(long time) { this.videoThumbEndTime = time; }
    public void setVideoFirstShowTime(long time) { this.videoFirstShowTime = time; }
    public void setVideoCount(int count) { this.videoCount = count; }

    public long getFirstBatchTime() { return this.firstBatchTime; }
    public long getVideoFirstShowTime() { return this.videoFirstShowTime; }
  }

  /**
   * 视频缓冲区
   *
   * 作用：在图片+视频模式下，缓冲区先收集图片/视频
   * 当图片和视频都加载完成时，统一释放到UI
   *
   * 流程：
   * 1. 图片加载完成 → bufferImages()
   * 2. 视频加载完成 → bufferVideos()
   * 3. 两者都完成后 → 统一显示
   */
  public class LoadBuffer {
    /**
     * Items collected from posted image and video batches, kept apart so drainBuffer can place all
     * images before all videos.
     */
    public List<ImageItem> imageItems;
    public List<ImageItem> videoItems;
    /**
     * imageCount and videoCount count buffered batches, not items; each bufferImages or
     * bufferVideos call adds one.
     */
    public int imageCount;
    public int videoCount;
    /**
     * Read by isAllLoaded. Each flag is set by its own buffer call, or forced by the other side
     * after threshold batches.
     */
    public boolean imageDone;
    public boolean videoDone;
    /**
     * Number of batches from one side after which the other side is treated as done.
     */
    public final int threshold;
    /** 图片阶段是否完成 */
    public boolean imageStageDone;
    /** 视频阶段是否完成 */
    public boolean videoStageDone;
    /**
     * Set by flushBufferIfReady when the merged list is handed to addItemsToFolder.
     */
    public boolean flushed;

    public LoadBuffer() {
      this.threshold = 3;
      this.imageItems = new ArrayList<>();
      this.videoItems = new ArrayList<>();
      this.flushed = false;
    }

    /**
     * 缓冲图片数据
     *
     * @param items 图片列表
     */
    public void bufferImages(List<ImageItem> items) {
      // A null or empty batch still marks images as done and still counts as a batch.
      if (items != null && !items.isEmpty()) {
        this.imageItems.addAll(items);
      }
      this.imageDone = true;
      ++this.imageCount;
      // After the third image batch (threshold 3), videoDone is forced true even if no video batch
      // arrived, so isAllLoaded can report true with images only.
      if (this.imageCount >= this.threshold && !this.videoDone) {
        this.videoDone = true;
      }
    }

    /**
     * 缓冲视频数据
     *
     * @param items 视频列表
     */
    public void bufferVideos(List<ImageItem> items) {
      if (items != null && !items.isEmpty()) {
        this.videoItems.addAll(items);
      }
      this.videoDone = true;
      ++this.videoCount;
      // Mirror of bufferImages: the third video batch forces imageDone.
      if (this.videoCount >= this.threshold && !this.imageDone) {
        this.imageDone = true;
      }
    }

    /**
     * 释放缓冲区数据
     * 图片在前，视频在后
     */
    public List<ImageItem> drainBuffer() {
      // Returns a new list sized for both parts; the buffered lists themselves are left as they
      // are.
      int total = this.imageItems.size() + this.videoItems.size();
      List<ImageItem> result = new ArrayList<>(total);
      result.addAll(this.imageItems);
      result.addAll(this.videoItems);
      return result;
    }

    /** 是否图片+视频都加载完成 */
    public boolean isAllLoaded() {
      // Based on the batch flags above; flushBufferIfReady uses isStagesDone instead.
      return this.imageDone && this.videoDone;
    }

    /** 是否两个加载阶段都完成 */
    public boolean isStagesDone() {
      // Both stage flags are set by runnables that loadAllImages and loadAllVideos post when their
      // loops finish, so this becomes true only after both queries have been walked.
      return this.imageStageDone && this.videoStageDone;
    }

    /** 是否已显示 */
    public boolean isFlushed() {
      return this.flushed;
    }

    public void setFlushed(boolean f) { this.flushed = f; }
    public void setImageStageDone(boolean d) { this.imageStageDone = d; }
    public void setVideoStageDone(boolean d) { this.videoStageDone = d; }
  }

  /**
   * 是否包含视频
   *
   * 模式 1 / 2：包含视频
   */
  public final boolean includesVideo() {
    // Modes 1 and 2. Decides whether loaders build LoadStats, chain or buffer video loading, and
    // route image batches through routeImageBatch.
    return this.loadMode == 1 || this.loadMode == 2;
  }

  /**
   * 是否仅视频模式
   *
   * 模式 2：仅显示视频，不显示图片
   */
  public final boolean isVideoOnlyMode() {
    // Mode 2; FolderLoader then lists only the "ALL_VIDEO" folder.
    return this.loadMode == 2;
  }

  /**
   * 设置卡顿判定参数
   *
   * 视频+图片加载时检测相册是否卡顿
   */
  public void setJitterJudger(@Nullable JitterStatisticsJudger.JitterParams judger) {
    this.jitterJudger = judger;
  }

  /**
   * 设置监听器
   */
  public void setListener(BaseAlbumModel.AlbumListener listener) {
    this.listener = listener;
  }

  /**
   * 选择数量限制
   */
  public void setSelectLimit(int limit) {
    // A value of 0 or less (the default is -1) means getImageItems applies no cap.
    this.selectLimit = limit;
  }

  /**
   * item状态变化回调
   */
  @Override
  public void onItemStateChanged(ImageItem item, boolean isSelected) {
    if (item != null && !TextUtils.isEmpty(item.getContentPath())) {
      InstanceGuard.ensureInitialized();
    }
  }

  /**
   * 获取所有选中的图片
   */
  @Override
  public List<ImageItem> getImageItems() {
    // Collects selected items from itemsByPath, so each path appears once however many folders
    // hold it, then orders them by selection time, earliest first.
    ArrayList<ImageItem> items = new ArrayList<>();
    InstanceGuard.ensureInitialized();
    for (ImageItem item : this.itemsByPath.values()) {
      if (item.isSelected()) {
        // A video with no thumbnail path takes the one ThumbnailCache holds for its async key, if
        // any.
        if (item.getType() == 1 && TextUtils.isEmpty(item.getThumbnailPath())) {
          String latest = ThumbnailCache.getInstance().getCachedThumb(item.getAsyncThumbnailPath());
          if (!TextUtils.isEmpty(latest)) {
            item.setThumbnailPath(latest);
          }
        }
        // Guards against the same instance being added twice.
        if (!items.contains(item)) {
          items.add(item);
        }
        // The cap is applied while iterating the HashMap, before sorting. When more than
        // selectLimit items are selected, which ones are kept follows map order rather than
        // selection time.
        if (this.selectLimit > 0 && items.size() >= this.selectLimit) {
          break;
        }
      }
    }
    Collections.sort(items, new Comparator<ImageItem>() {
      public int compare(ImageItem a, ImageItem b) {
        // Comparing the sign of the long difference, instead of casting it to int, keeps large
        // time gaps from overflowing.
        long diff = a.getSelectedTime() - b.getSelectedTime();
        return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
      }
    });
    return items;
  }

  /**
   * 添加item回调
   */
  @Override
  public void addItem(ImageItem item) {
    // Forwards to the listener when one is set; after release() the call does nothing.
    if (this.listener != null) {
      this.listener.onItemAdded(item);
    }
  }

  /**
   * 开始加载文件夹列表
   */
  public void startFolderLoading() {
    // The null check makes this one-shot. The first call installs an empty list, which
    // PublishFoldersTask fills later on the main thread, so getFolders returns an empty list until
    // then.
    if (this.folders == null) {
      this.folders = new ArrayList<>();
      // FolderLoader builds its own list, and PublishFoldersTask copies it into folders.
      CancelableTask task = new CancelableTask(new FolderLoader(this));
      this.tasks.add(task);
      Thread thread = (Thread) Doraemon.getArtifact("THREAD");
      thread.setPriority(Priority.IMMEDIATE);
      thread.start(task);
    }
  }

  /**
   * 加载指定文件夹的图片
   *
   * 根据folder值决定加载模式：
   * - "ALL"：加载所有图片
   * - "ALL_VIDEO"：仅加载视频
   * - 其他：加载指定文件夹的图片
   *
   * @param folder 文件夹ID或标识
   */
  public void loadFolder(final String folder) {
    // Timing and statistic ids are reset on every call, even when the folder's items are already
    // loaded and no task starts.
    this.loadStartTime = SystemClock.elapsedRealtime();
    List<ImageItem> items = this.folderItems.get(folder);
    this.firstBatchReported = false;
    this.loadRound = 0;
    this.firstShowStatId = FullFlowStatisticsTracker.getInstance().genStatisticId("media_notify_to_ui");
    FullFlowStatisticsTracker.getInstance().begin(this.firstShowStatId);
    FullFlowStatisticsTracker.getInstance().begin(this.jitterStatId);

    // Only the first request for a folder key starts a query; later calls reuse the list already
    // in folderItems.
    if (items == null) {
      items = new ArrayList<>();
      // The list must be registered before the task starts, because addItemsToFolder appends to
      // folderItems.get(folder) and expects it to be non-null.
      this.folderItems.put(folder, items);
      // Batch growth starts again from the base size for each newly loaded folder.
      if (this.growBatch) {
        this.expansionCount.set(0);
      }

      // Dispatch by key: "ALL" loads every image (and, in video modes, videos too), "ALL_VIDEO"
      // loads videos straight into that folder, and any other key is treated as a bucket id.
      CancelableTask loadTask = new CancelableTask(new Runnable() {
        public void run() {
          if ("ALL".equals(folder)) {
            loadAllImages();
          } else if ("ALL_VIDEO".equals(folder)) {
            loadAllVideos(false, null);
          } else {
            loadFolderImages(folder);
          }
        }
      });
      this.tasks.add(loadTask);
      Thread threadArtifact = (Thread) Doraemon.getArtifact("THREAD");
      threadArtifact.setPriority(Priority.IMMEDIATE);
      threadArtifact.start(loadTask);

      // 图片+视频模式：额外启动视频加载线程
      if ("ALL".equals(folder)
        && this.includesVideo()
        && this.useBufferedLoad) {
        // With buffering on, videos load in parallel on a separate task and are routed into
        // LoadBuffer.
        CancelableTask videoTask = new CancelableTask(new Runnable() {
          public void run() {
            loadAllVideos(true, null);
          }
        });
        Thread videoThreadArtifact = (Thread) Doraemon.getArtifact("THREAD");
        videoThreadArtifact.setPriority(Priority.IMMEDIATE);
        videoThreadArtifact.start(videoTask);
      }
    }
  }

  /**
   * 注册性能统计指标
   */
  public final void registerStatistics() {
    // Declares the three level dimensions and seven timing measures that reportLoadStats fills
    // under photokit/pkLoadPv2; the names must match exactly.
    statsRegistered = true;
    Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");

    DimensionSet dimensions = DimensionSet.create();
    dimensions.addDimension("speedLevel");
    dimensions.addDimension("imgCountLevel");
    dimensions.addDimension("videoCountLevel");

    MeasureSet measures = MeasureSet.create();
    measures.addMeasure("pvTotalTime");
    measures.addMeasure("pvFolderImageTime");
    measures.addMeasure("pvImageThumbTime");
    measures.addMeasure("pvImageFirstShowTime");
    measures.addMeasure("pvVideoTime");
    measures.addMeasure("pvVideoThumbTime");
    measures.addMeasure("pvVideoFirstShowTime");

    stats.register("photokit", "pkLoadPv2", dimensions, measures);
  }

  /**
   * 判断是否需要发送数据到UI
   */
  public final boolean shouldPublish(int count) {
    // A batch is published once it holds effectiveBatchSize items. With growBatch on, each publish
    // bumps expansionCount, which raises the threshold for the next batch.
    boolean result = count >= this.effectiveBatchSize();
    if (this.growBatch && result) {
      this.expansionCount.incrementAndGet();
    }
    return result;
  }

  /**
   * 计算有效批量大小
   * 按扩展次数左移批量大小，批量大小为 Integer.MAX_VALUE 时不扩展
   */
  public final int effectiveBatchSize() {
    // Example with batchSize 64: expansionCount 0 needs 64 items, 1 needs 128, and 2 needs 256.
    // Integer.MAX_VALUE is excluded because shifting it left wraps to a negative threshold.
    if (this.growBatch && this.batchSize != Integer.MAX_VALUE) {
      int shift = this.expansionCount.get();
      return this.batchSize << shift;
    }
    return this.batchSize;
  }

  /**
   * 加载所有图片
   *
   * 核心加载逻辑：
   * 1. 查询图片Cursor
   * 2. 遍历结果，获取文件路径和缩略图
   * 3. 收集到批量列表，每batch数量发送一次
   * 4. 图片+视频模式下，图片完成后继续加载视频
   */
  public final void loadAllImages() {
    // LoadStats exists only in modes that include video; in image-only mode every stats call below
    // is skipped.
    LoadStats stats = null;
    if (this.includesVideo()) {
      long now = System.currentTimeMillis();
      stats = new LoadStats();
      stats.setStartTime(now);
      stats.setFolderStartTime(now);
      PKLog.traceInfo(this.TAG, StringUtils.concat(logPrefix, "startLoadAllImages"));
    }
    // The column order is relied on below: 0 is the file path, 1 the image id and 2 the modified
    // date. Rows arrive newest first.
    String[] projection = new String[] {"_data", "_id", "date_modified"};
    ContentResolver resolver = null;
    Cursor cursor = null;
    long queryStart = SystemClock.elapsedRealtime();
    String imageQueryStatId = FullFlowStatisticsTracker.getInstance().genStatisticId("load_image");
    FullFlowStatisticsTracker.getInstance().begin(imageQueryStatId);
    // A failing query is only printed. cursor stays null, and the method still marks the image
    // stage done and commits the statistic with nothing loaded.
    try {
      resolver = this.context.getContentResolver();
      cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection, (String) null, (String[]) null, "date_modified DESC");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      PKLog.traceInfo(this.TAG, StringUtils.concat("Query all images cost: ",
        String.valueOf(SystemClock.elapsedRealtime() - queryStart)));
    }
    if (stats != null) {
      stats.setFolderEndTime(System.currentTimeMillis());
      stats.setThumbStartTime(System.currentTimeMillis());
    }
    String[] thumbProjection = new String[] {"_data"};
    List<ImageItem> batch = new ArrayList<>();

    if (cursor != null) {
      try {
        int total = cursor.getCount();
        if (stats != null) {
          stats.setImageCount(total);
        }
        // Records the total row count as measure 1 of the load_image statistic.
        FullFlowStatisticsTracker.getInstance().setMeasure(imageQueryStatId, 1, total);
        while (cursor.moveToNext()) {
          String filePath = cursor.getString(0);
          long imageId = cursor.getLong(1);
          if (!TextUtils.isEmpty(filePath)) {
            // With skipMissingFiles off, the async branch still adds rows whose file is gone,
            // while the synchronous branch below drops them through its own exists check.
            if (this.skipMissingFiles && !new File(filePath).exists()) {
              PKLog.traceInfo(this.TAG, StringUtils.concat("File not exist ", filePath));
            } else {
              // Async mode builds items without touching the thumbnail table. The "thumb:" path
              // plus the image id serves as a key, and size is left at 0. These items are not
              // checked against shouldPublish, so they all go out in the trailing batch.
              if (this.useAsyncLoadThumb) {
                // 异步加载缩略图：使用标记路径，UI层异步获取
                String asyncThumbPath = StringUtils.concat("thumb:", filePath,
                  ":" + imageId);
                long date = cursor.getLong(2);
                ImageItem item = new ImageItem(0, filePath, asyncThumbPath, 0L, date);
                item.setOnItemStateChangedListener(this);
                batch.add(item);
              } else {
                // 同步加载缩略图：查询MediaStore缩略图库
                File file = new File(filePath);
                if (file.exists()) {
                  Cursor finalCursor = null;
                  try {
                    // Looks up the MediaStore thumbnail row for this image id; a failed lookup is
                    // logged and the original file path is used instead.
                    finalCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                      thumbProjection, "image_id=?",
                      new String[]{String.valueOf(imageId)}, null);
                  } catch (Exception e) {
                    e.printStackTrace();
                    PKLog.traceInfo(this.TAG,
                      StringUtils.concat(logPrefix, "loadAllImages thumbnailCursor error:",
                        Log.getStackTraceString(e)));
                  }

                  // Starts as the full image path, so the cache always gets a path. It is replaced
                  // only by a thumbnail file that exists on disk.
                  String thumbPath = filePath;
                  if (finalCursor != null) {
                    try {
                      if (finalCursor.moveToFirst()) {
                        String path = finalCursor.getString(0);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                          thumbPath = path;
                        }
                      }
                    } finally {
                      finalCursor.close();
                    }
                  }

                  String asyncThumbPath = StringUtils.concat("thumb:", filePath,
                    ":" + imageId);
                  // The item keeps the "thumb:" key rather than the resolved path; the resolved
                  // path goes into ThumbUrlCache under the image id.
                  ThumbUrlCache.getInstance().put(imageId,
                    TextUtils.isEmpty(thumbPath) ? "" : thumbPath);
                  long date = cursor.getLong(2);
                  ImageItem item = new ImageItem(0, filePath, asyncThumbPath, file.length(), date);
                  item.setOnItemStateChangedListener(this);
                  batch.add(item);

                  // On reaching the batch size, the current list is posted and a fresh one is
                  // started, so this thread never touches the posted list again.
                  if (shouldPublish(batch.size())) {
                    // The first published batch sets firstBatchTime; later batches leave it alone
                    // because it is no longer 0.
                    if (stats != null && stats.getFirstBatchTime() == 0L) {
                      stats.setFirstBatchTime(System.currentTimeMillis());
                      PKLog.traceInfo(TAG, StringUtils.concat(logPrefix,
                        "endFirstLoadAllImages"));
                    }
                    if (this.mainHandler != null) {
                      final List<ImageItem> finalBatch = batch;
                      this.mainHandler.post(new Runnable() {
                        public void run() {
                          // In video modes, image batches go through routeImageBatch, which
                          // buffers them when useBufferedLoad is on and otherwise adds them to
                          // "ALL" unsorted.
                          boolean hasVideos = includesVideo();
                          if (hasVideos) {
                            routeImageBatch(finalBatch);
                          } else {
                            addItemsToFolder(finalBatch, "ALL", false);
                          }
                        }
                      });
                    }
                    batch = new ArrayList<>();
                  }
                }
              }
            }
          }
        }
        // Remaining rows below the batch size are posted the same way.
        if (!batch.isEmpty()) {
          if (stats != null && stats.getFirstBatchTime() == 0L) {
            stats.setFirstBatchTime(System.currentTimeMillis());
            PKLog.traceInfo(TAG, StringUtils.concat(logPrefix,
              "endFirstLoadAllImages"));
          }
          if (this.mainHandler != null) {
            final List<ImageItem> finalBatch = batch;
            this.mainHandler.post(new Runnable() {
              public void run() {
                boolean hasVideos = includesVideo();
                if (hasVideos) {
                  routeImageBatch(finalBatch);
                } else {
                  addItemsToFolder(finalBatch, "ALL", false);
                }
              }
            });
          }
        }
      } finally {
        cursor.close();
      }
    }
    if (stats != null) {
      stats.setThumbEndTime(System.currentTimeMillis());
    }
    // Posted after every image batch, so on the main thread the image-stage flag is set only once
    // all image batches have been handled.
    if (this.mainHandler != null && this.includesVideo()) {
      this.mainHandler.post(new Runnable() {
        public void run() {
          buffer.setImageStageDone(true);
          flushBufferIfReady();
        }
      });
    }
    if (this.includesVideo()) {
      PKLog.traceInfo(this.TAG, StringUtils.concat(logPrefix, "endLoadAllImages"));
    }
    // Without buffering, videos load inline on this same thread after images, with routedToBuffer
    // true. Their batches go through routeVideoBatch and are merged into "ALL" sorted by date, and
    // the stats are then finished and reported.
    if (this.includesVideo() && !this.useBufferedLoad) {
      PKLog.traceInfo(this.TAG, StringUtils.concat(logPrefix, "startLoadVideoUseV1"));
      this.loadAllVideos(true, stats);
      if (stats != null) {
        stats.setLoadEndTime(System.currentTimeMillis());
        this.reportLoadStats(stats);
      }
    }
    // Committed after any inline video load, so in video modes the load_image span includes that
    // load.
    FullFlowStatisticsTracker.getInstance().commitSuccess(imageQueryStatId);
  }

  /**
   * 刷新缓冲区并显示
   *
   * 当图片+视频都加载完成时，统一将缓冲区数据释放到UI
   */
  public final void flushBufferIfReady() {
    // Waits for both stage flags. Both are set on the main thread, so whichever stage ends second
    // performs the flush.
    if (this.useBufferedLoad && this.buffer.isStagesDone()) {
      this.buffer.setFlushed(true);
      // Images come first in the merged list, and addItemsToFolder with isMerge re-sorts it by
      // date, newest first.
      List<ImageItem> mergedItems = this.buffer.drainBuffer();
      this.addItemsToFolder(mergedItems, "ALL", true);
    }
  }

  /**
   * 加载所有视频
   *
   * 遍历所有视频，获取视频缩略图
   * 缩略图缺失时通过 MediaStore 生成并保存
   *
   * @param routedToBuffer 是否路由到缓冲区（图片+视频模式）
   * @param stats 加载统计
   */
  public final void loadAllVideos(boolean routedToBuffer, LoadStats stats) {
    // stats is non-null only when called inline from loadAllImages; the calls from loadFolder pass
    // null and skip every timing step.
    if (stats != null) {
      stats.setVideoStartTime(System.currentTimeMillis());
    }
    if (routedToBuffer) {
      PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "startLoadAllVideo"));
    }
    // Columns 0 to 3 are path, video id, modified date and duration, with rows newest first.
    String[] projection = new String[] {"_data", "_id", "date_modified", "duration"};
    String queryStatId = null;
    ContentResolver resolver = null;
    Cursor cursor = null;
    long queryStart = SystemClock.elapsedRealtime();
    queryStatId = FullFlowStatisticsTracker.getInstance().genStatisticId("load_video");
    FullFlowStatisticsTracker.getInstance().begin(queryStatId);
    try {
      resolver = this.context.getContentResolver();
      cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        projection, (String) null, (String[]) null, "date_modified DESC");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      PKLog.traceInfo(this.TAG, StringUtils.concat("Query all video cost : ",
        String.valueOf(SystemClock.elapsedRealtime() - queryStart)));
    }
    if (stats != null) {
      stats.setVideoEndTime(System.currentTimeMillis());
    }
    String[] thumbProjection = new String[] {"_data"};
    List<ImageItem> batch = new ArrayList<>();
    if (stats != null) {
      stats.setVideoFirstBatchTime(System.currentTimeMillis());
    }

    // generateTimes counts thumbnail generations across all rows and is only logged. retry is the
    // attempt counter of the per-row loop below and is reset after each row.
    int generateTimes = 0;
    int retry = 0;
    boolean firstBatch = true;
    if (cursor != null) {
      try {
        int total = cursor.getCount();
        if (stats != null) {
          stats.setVideoCount(total);
        }
        FullFlowStatisticsTracker.getInstance().setMeasure(queryStatId, 1, total);
        while (cursor.moveToNext()) {
          String filePath = cursor.getString(0);
          long videoId = cursor.getLong(1);
          if (TextUtils.isEmpty(filePath)) {
            continue;
          }
          // Async mode marks videos with a "video:" key in asyncThumbnailPath and no thumbnail
          // path; getImageItems later fills the path from ThumbnailCache for selected videos.
          // These items also skip shouldPublish and go out in the trailing batch.
          if (this.useAsyncLoadThumb) {
            if (this.skipMissingFiles && !new File(filePath).exists()) {
              PKLog.traceInfo(this.TAG, StringUtils.concat("File not exist ", filePath));
            } else {
              String asyncThumbPath = StringUtils.concat("video:", filePath,
                ":" + videoId);
              long date = cursor.getLong(2);
              long duration = cursor.getLong(3);
              // Type 1 marks a video; size is left at 0 in this branch.
              ImageItem item = new ImageItem(1, filePath, null, 0L, date, duration);
              item.setAsyncThumbnailPath(asyncThumbPath);
              item.setOnItemStateChangedListener(this);
              batch.add(item);
            }
          } else {
            File file = new File(filePath);
            // Files missing on disk are dropped here whatever skipMissingFiles says.
            if (file.exists()) {
              String videoThumbPath = null;
              // 最多尝试两次：查询缩略图库，失败则生成缩略图
              for (; retry < 2; retry++) {
                // Each pass queries the thumbnail table first. If the table names a missing file,
                // the generated bitmap is written to that same path, so the second pass finds it.
                // If the table names nothing, a new file named after the video plus a random UUID
                // is created in the storage dir and used directly.
                Cursor finalCursor = null;
                try {
                  finalCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection,
                    "video_id=?", new String[] {String.valueOf(videoId)}, null);
                } catch (Exception e) {
                  e.printStackTrace();
                  PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "loadAllVideos thumbnailCursor error:",
                    Log.getStackTraceString(e)));
                }

                String thumbPath = null;
                if (finalCursor != null) {
                  try {
                    if (finalCursor.moveToFirst()) {
                      thumbPath = finalCursor.getString(0);
                      if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
                        videoThumbPath = thumbPath;
                      }
                    }
                  } finally {
                    finalCursor.close();
                  }
                }
                // Stops as soon as a usable thumbnail path exists, whether found in the table or
                // generated in the previous pass.
                if (!TextUtils.isEmpty(videoThumbPath)) {
                  break;
                }
                ++generateTimes;
                Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId,
                  MediaStore.Video.Thumbnails.MINI_KIND, null);
                // A new file name is chosen only when the table gave no path at all.
                if (thumbnail != null && Doraemon.getContext() != null && TextUtils.isEmpty(thumbPath)) {
                  String fileName = StringUtils.concat(new String[]{FileUtil.getFileName(filePath), "_",
                    UUID.randomUUID().toString(), ".jpg"});
                  thumbPath = StringUtils.concat(new String[]{
                    FileUtil.getStorageDir(Doraemon.getContext()).getAbsolutePath(), "/", fileName});
                  videoThumbPath = thumbPath;
                }
                // Saves only when a target path is known; the bitmap is then recycled unless the
                // switch forbids it.
                if (!TextUtils.isEmpty(thumbPath)) {
                  ImageUtils.saveBitmapJpeg(thumbPath, thumbnail);
                }
                if (thumbnail != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                  thumbnail.recycle();
                }
              }

              long date = cursor.getLong(2);
              long duration = cursor.getLong(3);
              // videoThumbPath may still be null after two failed passes; the item is added
              // anyway.
              ImageItem item = new ImageItem(1, filePath, videoThumbPath, file.length(), date, duration);
              item.setOnItemStateChangedListener(this);
              batch.add(item);

              // Same batching rule as for images, with videoFirstShowTime set by the first
              // published batch.
              if (shouldPublish(batch.size())) {
                if (stats != null && stats.getVideoFirstShowTime() == 0L) {
                  stats.setVideoFirstShowTime(System.currentTimeMillis());
                }
                if (firstBatch) {
                  PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "endFirstLoadVideo,avatarGeneratorTimes:", String.valueOf(generateTimes)));
                  firstBatch = false;
                }
                if (this.mainHandler != null) {
                  final List<ImageItem> finalBatch = batch;
                  // routedToBuffer decides the target: routeVideoBatch for the combined "ALL"
                  // folder, otherwise the "ALL_VIDEO" folder directly.
                  if (routedToBuffer) {
                    this.mainHandler.post(new Runnable() {
                      public void run() {
                        routeVideoBatch(finalBatch);
                      }
                    });
                  } else {
                    this.mainHandler.post(new Runnable() {
                      public void run() {
                        addItemsToFolder(finalBatch, "ALL_VIDEO", false);
                      }
                    });
                  }
                }
                batch = new ArrayList<>();
              }
            }
          }
          // Resets the attempt counter for the next row; without this reset the loop would run
          // zero passes for every later row.
          retry = 0;
        }
        if (!batch.isEmpty()) {
          if (stats != null && stats.getVideoFirstShowTime() == 0L) {
            stats.setVideoFirstShowTime(System.currentTimeMillis());
          }
          if (firstBatch) {
            PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "endFirstLoadVideo,avatarGeneratorTimes:", String.valueOf(generateTimes)));
            firstBatch = false;
          }
          if (this.mainHandler != null) {
            final List<ImageItem> finalBatch = batch;
            if (routedToBuffer) {
              this.mainHandler.post(new Runnable() {
                public void run() {
                  routeVideoBatch(finalBatch);
                }
              });
            } else {
              this.mainHandler.post(new Runnable() {
                public void run() {
                  addItemsToFolder(finalBatch, "ALL_VIDEO", false);
                }
              });
            }
          }
        }
      } finally {
        cursor.close();
      }
    }
    // Only the routed path reports the video stage to the buffer, posted after all batches so that
    // the flag follows them.
    if (routedToBuffer) {
      if (firstBatch) {
        PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "endFirstLoadVideo,avatarGeneratorTimes:", String.valueOf(generateTimes)));
      }
      if (this.mainHandler != null) {
        this.mainHandler.post(new Runnable() {
          public void run() {
            buffer.setVideoStageDone(true);
            flushBufferIfReady();
          }
        });
      }
    }
    if (stats != null) {
      stats.setVideoThumbEndTime(System.currentTimeMillis());
    }
    if (routedToBuffer) {
      PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix, "endLoadAllVideo"));
    }
    FullFlowStatisticsTracker.getInstance().commitSuccess(queryStatId);
  }

  /**
   * 加载指定文件夹的图片
   *
   * 根据folder的bucket_id加载对应文件夹的图片
   *
   * @param bucketId 文件夹ID
   */
  public final void loadFolderImages(final String bucketId) {
    // Uses the same two thumbnail modes as loadAllImages, restricted to one bucket. Results go
    // into that bucket's folder, with no stats and no video handling.
    String[] projection = new String[] {"_data", "_id", "date_modified"};
    ContentResolver resolver = null;
    Cursor cursor = null;
    String folderQueryStatId = FullFlowStatisticsTracker.getInstance().genStatisticId("load_folder_image");
    FullFlowStatisticsTracker.getInstance().begin(folderQueryStatId);
    try {
      resolver = this.context.getContentResolver();
      cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection, "bucket_id=?", new String[] {bucketId}, "date_modified DESC");
    } catch (Exception e) {
      e.printStackTrace();
    }
    String[] thumbProjection = new String[] {"_data"};
    List<ImageItem> batch = new ArrayList<>();
    if (cursor != null) {
      try {
        int total = cursor.getCount();
        // count holds the rows that passed the skipMissingFiles check; it is compared with the
        // cursor total only to log the difference.
        int count = 0;
        while (cursor.moveToNext()) {
          String filePath = cursor.getString(0);
          long imageId = cursor.getLong(1);
          if (!TextUtils.isEmpty(filePath)) {
            if (this.skipMissingFiles && !new File(filePath).exists()) {
              PKLog.traceInfo(this.TAG, StringUtils.concat("File not exist ", filePath));
            } else {
              ++count;
              if (this.useAsyncLoadThumb) {
                // 异步加载缩略图
                String asyncThumbPath = StringUtils.concat("thumb:", filePath,
                  ":" + imageId);
                long date = cursor.getLong(2);
                ImageItem item = new ImageItem(0, filePath, asyncThumbPath, 0L, date);
                item.setOnItemStateChangedListener(this);
                batch.add(item);
                // Unlike in loadAllImages, the async branch here checks shouldPublish, so with a
                // finite batchSize its items go out in batches.
                if (this.shouldPublish(batch.size())) {
                  if (this.mainHandler != null) {
                    final List<ImageItem> finalBatch = batch;
                    this.mainHandler.post(new Runnable() {
                      public void run() {
                        addItemsToFolder(finalBatch, bucketId, false);
                      }
                    });
                  }
                  batch = new ArrayList<>();
                }
              } else {
                // 同步加载缩略图
                File file = new File(filePath);
                if (file.exists()) {
                  Cursor finalCursor = null;
                  try {
                    finalCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                      thumbProjection, "image_id=?",
                      new String[] {String.valueOf(imageId)}, null);
                  } catch (Exception e) {
                    e.printStackTrace();
                    PKLog.traceInfo(this.TAG,
                      StringUtils.concat(logPrefix, "loadFolderImages thumbnailCursor error:",
                        (Log.getStackTraceString(e))));
                  }

                  String thumbPath = filePath;
                  if (finalCursor != null) {
                    try {
                      if (finalCursor.moveToFirst()) {
                        String path = finalCursor.getString(0);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                          thumbPath = path;
                        }
                      }
                    } finally {
                      finalCursor.close();
                    }
                  }

                  String asyncThumbPath = StringUtils.concat("thumb:", filePath,
                    ":" + imageId);
                  ThumbUrlCache.getInstance().put(imageId,
                    TextUtils.isEmpty(thumbPath) ? "" : thumbPath);
                  long date = cursor.getLong(2);
                  ImageItem item = new ImageItem(0, filePath, asyncThumbPath, file.length(), date);
                  item.setOnItemStateChangedListener(this);
                  batch.add(item);

                  if (this.shouldPublish(batch.size())) {
                    if (this.mainHandler != null) {
                      final List<ImageItem> finalBatch = batch;
                      this.mainHandler.post(new Runnable() {
                        public void run() {
                          addItemsToFolder(finalBatch, bucketId, false);
                        }
                      });
                    }
                    batch = new ArrayList<>();
                  }
                }
              }
            }
          }
        }
        if (!batch.isEmpty() && this.mainHandler != null) {
          final List<ImageItem> finalBatch = batch;
          this.mainHandler.post(new Runnable() {
            public void run() {
              addItemsToFolder(finalBatch, bucketId, false);
            }
          });
        }
        if (total != count) {
          PKLog.traceInfo(this.TAG, StringUtils.concat("Current folder ",
            String.valueOf(bucketId),
            ", count ", String.valueOf(count)));
        }
        PhotoFeatureHolder.getInstance().getPhotoFeature();
      } finally {
        cursor.close();
      }
    }
    FullFlowStatisticsTracker.getInstance().commitSuccess(folderQueryStatId);
  }

  /**
   * 确保父目录已扫描
   * 避免重复扫描目录
   */
  public final void ensureParentScanned(File file) {
    // Called from FileExistenceChecker threads for each missing file. A media scan is requested
    // once per parent directory per model, and the directory is recorded only after a scan was
    // started, so a missing context leads to another try next time.
    if (file != null) {
      File parent = file.getParentFile();
      if (parent != null) {
        synchronized (this.lock) {
          if (this.createdDirs == null) {
            this.createdDirs = new HashSet<>();
          }
          if (!this.createdDirs.contains(parent)) {
            Context context = Doraemon.getContext();
            if (context != null) {
              FileUtil.scanDirectory(context, parent);
              this.createdDirs.add(parent);
            }
          }
        }
      }
    }
  }

  /**
   * 将图片批量添加到文件夹（合并时按日期排序）
   */
  public final void addItemsToFolder(List<ImageItem> items, String folderName, boolean isMerge) {
    // Appends a batch to the folder's list on the main thread, reusing existing instances for
    // known paths and optionally re-sorting, then notifies the listener. The folder's list must
    // already exist in folderItems; a null or empty batch does nothing.
    if (items != null && !items.isEmpty()) {
      ArrayList<ImageItem> oldItems = null;
      // A copy of the list as it was before this batch is kept only when jitter tracking applies,
      // so the second round can compare the old and new orderings.
      boolean trackJitter = this.jitterEnabled && this.includesVideo() && this.folderItems.get(folderName) != null;

      if (trackJitter) {
        oldItems = new ArrayList<>(this.folderItems.get(folderName));
      }

      List<ImageItem> allItems = this.folderItems.get(folderName);

      for (ImageItem item : items) {
        // Lookups are by content path, so a file seen before is shared rather than duplicated in
        // itemsByPath, but it is still appended to this folder's list.
        if (this.itemsByPath.containsKey(item.getContentPath())) {
          allItems.add(this.itemsByPath.get(item.getContentPath()));
        } else {
          this.itemsByPath.put(item.getContentPath(), item);
          allItems.add(item);
        }
      }

      // Merge batches re-sort the whole folder list by date, newest first; the sign-based
      // comparator avoids overflow from the long difference.
      if (isMerge) {
        Collections.sort(allItems, new Comparator<ImageItem>() {
          public int compare(ImageItem a, ImageItem b) {
            long diff = b.getDate() - a.getDate();
            return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
          }
        });
      }

      // With buffering on, each batch triggers a background existence check over the whole folder
      // list, which may later remove items from it through MissingItemRemover.
      if (this.useBufferedLoad) {
        this.checkFilesExist(allItems, folderName);
      }

      this.lastBatchTime = SystemClock.elapsedRealtime();
      // For the "ALL" folder, logs the time since loadFolder and the number of distinct items
      // loaded so far.
      if ("ALL".endsWith(folderName)) {
        String route = " take :" + (this.lastBatchTime - this.loadStartTime);
        StringBuilder sb = new StringBuilder();
        sb.append("mAllImageItems size:");
        sb.append(this.itemsByPath == null ? 0 : this.itemsByPath.size());
        PKLog.traceInfo(this.TAG, StringUtils.concat(this.logPrefix,
          "load fold ", "ALL", route, sb.toString()));

        // Rounds are counted only in video modes with jitter enabled. The statistic is committed
        // on the second "ALL" batch after loadFolder by comparing the list before and after that
        // batch; later rounds do not commit it again until the next loadFolder.
        if (this.includesVideo() && this.jitterEnabled && ++this.loadRound == 2) {
          boolean hasJitter = JitterStatisticsJudger.hasJitter(oldItems, allItems, this.jitterJudger);
          FullFlowStatisticsTracker.getInstance().setMeasure(
            this.jitterStatId, 1, hasJitter ? 1.0 : 0.0);
          FullFlowStatisticsTracker.getInstance().commitSuccess(this.jitterStatId);
        }
      }

      // Read into a local so that a release() between the check and the call cannot null it.
      BaseAlbumModel.AlbumListener listener = this.listener;
      if (listener != null) {
        listener.onAlbumSelected(folderName);
      }

      // The first non-empty batch after loadFolder commits the first-show statistic with the
      // folder's size at that point.
      if (!this.firstBatchReported) {
        this.firstBatchReported = true;
        FullFlowStatisticsTracker.getInstance().setMeasure(this.firstShowStatId, 1,
          allItems != null ? allItems.size() : 0);
        FullFlowStatisticsTracker.getInstance().commitSuccess(this.firstShowStatId);
      }
    }
  }

  /**
   * 路由图片批次到缓冲区或UI
   */
  public final void routeImageBatch(List<ImageItem> items) {
    // Buffered mode holds image batches until both stages finish; otherwise they are added to
    // "ALL" in arrival order without sorting.
    if (this.useBufferedLoad) {
      this.buffer.bufferImages(items);
    } else {
      this.addItemsToFolder(items, "ALL", false);
    }
  }

  /**
   * 路由视频批次到缓冲区或UI
   */
  public final void routeVideoBatch(List<ImageItem> items) {
    // Unbuffered video batches are merged into "ALL" with a date sort, so videos interleave with
    // the images already shown.
    if (this.useBufferedLoad) {
      this.buffer.bufferVideos(items);
    } else {
      this.addItemsToFolder(items, "ALL", true);
    }
  }

  /**
   * 检查文件是否存在
   */
  public final void checkFilesExist(List<ImageItem> items, String folderName) {
    // Runs FileExistenceChecker on a named worker thread with the live folder list, not a copy.
    if (items != null && !items.isEmpty()) {
      Thread thread = (Thread) Doraemon.getArtifact("THREAD");
      thread.setPriority(Priority.IMMEDIATE);
      thread.start("checkImageFiles", new FileExistenceChecker(this, items, folderName));
    }
  }

  /**
   * 清除所有选中状态
   */
  public void clearSelection() {
    // Clears the flag on each shared instance in itemsByPath. Every folder holds these same
    // instances, so this covers all folders.
    InstanceGuard.ensureInitialized();
    for (ImageItem item : this.itemsByPath.values()) {
      if (item.isSelected()) {
        item.setSelected(false, 0L);
      }
    }
  }

  /**
   * 上报加载性能统计
   */
  public final void reportLoadStats(LoadStats stats) {
    // Fills the dimensions and measures declared by registerStatistics; with null stats nothing is
    // committed.
    if (stats != null) {
      DimensionValueSet dimensions = DimensionValueSet.create();
      dimensions.setValue("speedLevel", stats.speedLevel());
      dimensions.setValue("imgCountLevel", stats.imageCountLevel());
      dimensions.setValue("videoCountLevel", stats.videoCountLevel());

      MeasureValueSet measures = MeasureValueSet.create();
      measures.setValue("pvTotalTime", MeasureValue.create(stats.getTotalCost()));
      measures.setValue("pvFolderImageTime", MeasureValue.create(stats.getFolderCost()));
      measures.setValue("pvImageThumbTime", MeasureValue.create(stats.getThumbCost()));
      measures.setValue("pvImageFirstShowTime", MeasureValue.create(stats.getFirstShowCost()));
      measures.setValue("pvVideoTime", MeasureValue.create(stats.getVideoLoadCost()));
      measures.setValue("pvVideoThumbTime", MeasureValue.create(stats.getVideoThumbCost()));
      measures.setValue("pvVideoFirstShowTime", MeasureValue.create(stats.getVideoFirstShowCost()));

      this.statistics.commit("photokit", "pkLoadPv2", dimensions, measures);
    }
  }

  /**
   * 释放资源
   */
  public void release() {
    // Cancelling stops only tasks that have not begun running. A task already inside its loop
    // continues, but it stops posting once mainHandler is null.
    Iterator<CancelableTask> iterator = this.tasks.iterator();
    while (iterator.hasNext()) {
      iterator.next().cancel();
    }
    this.mainHandler = null;
    this.listener = null;
  }

  /**
   * 获取所有文件夹的图片
   */
  public List<ImageItem> getAllItems() {
    // Snapshot of every distinct item loaded so far, in HashMap order.
    return new ArrayList<>(this.itemsByPath.values());
  }

  /**
   * 根据路径获取图片item
   */
  public ImageItem getItemByPath(String path) {
    // A null or empty path returns null without touching the map.
    return TextUtils.isEmpty(path) ? null : this.itemsByPath.get(path);
  }

  /**
   * 获取指定文件夹的图片列表
   */
  public List<ImageItem> getFolderItems(String folder) {
    // Returns the live list, or null for a folder that loadFolder has not been asked for.
    return this.folderItems.get(folder);
  }

  /**
   * 可取消的任务：取消后不再执行内部任务
   */
  public static class CancelableTask implements Runnable {
    /**
     * Cleared by cancel(); run() reads it once into a local, so a concurrent cancel cannot null it
     * between the check and the call.
     */
    public Runnable runnable;

    public CancelableTask(Runnable runnable) {
      this.runnable = runnable;
    }

    /**
     * Has effect only before run() starts the wrapped task.
     */
    public void cancel() {
      this.runnable = null;
    }

    @Override
    public void run() {
      Runnable current = this.runnable;
      if (current != null) {
        current.run();
      }
    }
  }
}
