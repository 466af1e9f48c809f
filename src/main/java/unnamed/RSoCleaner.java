/*
 * Deletes downloaded .so files whose md5 directory no longer appears in the available-library
 * index, and reports the outcome and the store's disk usage. cleanExpiredLibs lists the store
 * directory, asks findDeletingFiles for the stale files, filters them through an optional md5
 * whitelist read from key-value storage, deletes them and reports one event per file.
 * triggerCleaner2 schedules cleaning followed by the space report, with a delay argument of 30000.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.index.ConstantFileSource;
import com.taobao.android.remoteso.log.RSoLog;
import com.taobao.android.remoteso.util.StringUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RSoCleaner {

    /**
     * Storage keys: a master switch, a switch that limits deletion to whitelisted md5s, and the
     * whitelist itself. Both switches default to true when unset.
     */
    public static final String KEY_CLEANER_ENABLED = "key_cleaner_enabled";
    public static final String KEY_CLEANER_WHITE_LIST_DELETING = "key_cleaner_white_list_deleting";
    public static final String KEY_CLEANER_DELETING_MD5_WHITE_LIST = "key_cleaner_deleting_md5_white_list";

    public static final String RSO_STORE_SPACE = "rSoStore_Space";
    public static final String DATA_SPACE = "data_Space";
    public static final String EXT_SPACE = "ext_Space";

    /**
     * Keys of the per-file event map sent by cleanExpiredLibs.
     */
    public static final String ARGS_LOCAL_MATCH_RESULT = "args_local_match_result";
    public static final String ARGS_WHITE_LIST_MATCH_RESULT = "args_white_list_match_result";
    public static final String ARGS_DELETE_RESULT = "args_delete_result";
    public static final String SO_EXTENSION = ".so";

    // key value 存储服务
    @NonNull
    public final KeyValueStore storage;

    // 事件上报
    @NonNull
    public final EventReporter reporter;

    // 索引模块
    @NonNull
    public final ConstantFileSource soIndex;

    // 路径 provider
    @NonNull
    public final PathProvider pathProvider;

    // 任务的调度服务
    @NonNull
    public final TaskScheduler2 scheduler;

    public RSoCleaner(@NonNull KeyValueStore storage,
                      @NonNull EventReporter reporter,
                      @NonNull ConstantFileSource soIndex,
                      @NonNull PathProvider pathProvider,
                      @NonNull TaskScheduler2 scheduler) {
        this.storage = storage;
        this.reporter = reporter;
        this.soIndex = soIndex;
        this.pathProvider = pathProvider;
        this.scheduler = scheduler;
    }

    @WorkerThread
    public final void cleanExpiredLibs() {

        // 是否应该清理
        boolean cleanerEnabled = storage.getBoolean(KEY_CLEANER_ENABLED, true);
        // Disabled cleaning returns before the store directory is even listed.
        if (!cleanerEnabled) {
            RSoLog.d("RSoCleaner, cleanExpiredLib(), cleanerEnabled == false");
            return;
        }

        // 存储目录下所有的对象
        String rSoStorePath = pathProvider.getStorePath();
        Collection<File> rsoStorageFiles = FileUtils2.listFiles(new File(rSoStorePath), false);
        if (rsoStorageFiles.isEmpty()) {
            RSoLog.error("error_clean_expired_lib", "RSoCleaner, cleanExpiredLib(), rsoStorageFiles.isEmpty() !!,  wtf !!!");
            return;
        }

        // 可以的文件与 md5 的结果
        Collection<SoIndexData.SoFileInfo> availableFileInfoResults = soIndex.getAvailableFileInfos();
        // Stops when the index is empty; otherwise findDeletingFiles would find no available md5
        // and mark every stored .so for deletion.
        if (availableFileInfoResults.isEmpty()) {
            RSoLog.error("error_clean_expired_lib", "RSoCleaner, cleanExpiredLib(), availableFileInfoResults.isEmpty() !!,  wtf !!!");
            return;
        }
        // so 删除的文件夹集合
        Set<File> deletingFiles = findDeletingFiles(rsoStorageFiles, availableFileInfoResults);

        // 是否开启白名单
        boolean whiteListDeleting = storage.getBoolean(KEY_CLEANER_WHITE_LIST_DELETING, true);
        // The whitelist is only consulted when whiteListDeleting is true.
        List<String> md5WhiteList = storage.getStringList(KEY_CLEANER_DELETING_MD5_WHITE_LIST);
        Set<String> deletingMd5WhiteSet = new HashSet<>(md5WhiteList);

        HashMap<String, Object> eventMap;
        // 逐个删除
        for (File libFile : deletingFiles) {
            // A file with no parent has no md5 directory name to match, so it is skipped.
            if (libFile == null || libFile.getParentFile() == null) {
                RSoLog.error("error_clean_expired_lib", "RSoCleaner, cleanExpiredLib(), libFile == null || libFile.getParentFile() == null");
                continue;
            }

            // file 名字
            String name = libFile.getName();
            // Files are expected to be stored as <store>/<md5>/<name>.so, so the parent
            // directory's name is treated as the file's md5.
            String md5 = libFile.getParentFile().getName();
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(md5)) {
                RSoLog.error("error_clean_expired_lib", "RSoCleaner, cleanExpiredLib(), StringUtils.isEmpty(fileName) || StringUtils.isEmpty(fileMd5) , wtf !!");
                continue;
            }

            // 准备 上报的参数
            eventMap = new HashMap<>();
            // Name and md5 are concatenated without a separator, so "libfoo.so" in directory
            // "ab12" is reported as "libfoo.soab12".
            String localResult = name + md5;
            eventMap.put(ARGS_LOCAL_MATCH_RESULT, localResult);

            // 白名单匹配
            if (!whiteListDeleting || deletingMd5WhiteSet.contains(md5)) {
                // Reached when the whitelist is off (every stale file is deleted) or when this md5
                // is whitelisted. A non-whitelisted file is still reported, but without a delete
                // result.
                eventMap.put(ARGS_WHITE_LIST_MATCH_RESULT, localResult);

                // A failed delete is logged and the loop continues; the event is reported without
                // ARGS_DELETE_RESULT.
                try {
                    eventMap.put(ARGS_DELETE_RESULT, FileUtils2.delete(libFile));
                } catch (Throwable t) {
                    RSoLog.exception("delete file failure", t);
                }
            }
            // 上报 删除操作
            reporter.report("remoteso-cleaner-clean", eventMap);
        }
    }

    /**
     * 从当前目录中 找到可以删除的文件
     *
     * @param rsoStorageFiles        集合
     * @param availableFileInfoResults 可以获取资料的 md5 集合
     * @return list 可以删除集合
     */
    @NonNull
    public final Set<File> findDeletingFiles(Collection<File> rsoStorageFiles, Collection<SoIndexData.SoFileInfo> availableFileInfoResults) {
        // Returns a new set, empty when nothing matches.
        Set<File> deletingFileSet = new HashSet<>();

        // Despite its name, this set holds the md5s that are still available; files whose
        // directory name is absent from it are the ones selected for deletion.
        Set<String> deletingMd5Set = new HashSet<>();

        // 可用的 md5 集合
        for (SoIndexData.SoFileInfo libItem : availableFileInfoResults) {
            deletingMd5Set.add(libItem.md5);
        }
        // 对比每个存储目录
        for (File file : rsoStorageFiles) {
            // Null entries, directories and files whose parent is not a directory are skipped and
            // logged at info level.
            if (file == null) {
                RSoLog.info("RSoCleaner, matchDeletingDirs(), file == null");
                continue;
            }
            if (file.isDirectory()) {
                RSoLog.info("RSoCleaner, matchDeletingDirs(), file.isDirectory(), file=" + file.getPath());
                continue;
            }
            // md5 目录
            File currentMd5Dir = file.getParentFile();
            // Assumes a parent directory exists; the entries are already files inside the listed
            // store.
            if (!file.isFile() || !currentMd5Dir.isDirectory()) {
                RSoLog.info("RSoCleaner, matchDeletingDirs(), !file.isFile() || !parentFile.isDirectory(), file=" + file.getPath());
                continue;
            }
            // Only .so files are considered, so other files in an md5 directory are never deleted
            // here.
            if (file.getName().endsWith(SO_EXTENSION)) {
                String currentMd5 = currentMd5Dir.getName();
                // 如果不包含说明可以删除
                if (!deletingMd5Set.contains(currentMd5)) {
                    // For example, with available md5s {a1}, store/a1/x.so is kept and
                    // store/b2/y.so is selected.
                    deletingFileSet.add(file);
                }
            } else {
                RSoLog.info("RSoCleaner, matchDeletingDirs(), !file.getName().endsWith(EXT_SO), file=" + file.getPath());
            }
        }

        return deletingFileSet;
    }

    /**
     * 上传 当前下载 so 文件的情况
     */
    public final void reportSpaceUsage() {
        // Sums the lengths of every listed entry, including any that are not .so files.
        String rsoStorePath = pathProvider.getStorePath();
        Collection<File> rsoStorageFiles = FileUtils2.listFiles(new File(rsoStorePath), false);

        HashMap<String, Object> eventMap = new HashMap<>();
        // A long accumulator avoids overflow on large stores. The reported size is bytes divided
        // by 1000 twice, truncated, so 2,500,000 bytes is reported as 2.
        long totalBytes = 0;
        for (File libFile : rsoStorageFiles) {
            totalBytes = totalBytes + libFile.length();
        }
        // so 文件所有的大小
        eventMap.put(RSO_STORE_SPACE, totalBytes / 1000 / 1000);
        // 下载 so 文件的个数
        eventMap.put(EXT_SPACE, rsoStorageFiles.size());
        // Sends the storage size and the listed file count as a single event.
        reporter.report("remoteso-cleaner-space", eventMap);
    }

    /**
     * Returns right after scheduling; the cleaning itself runs later through the scheduler.
     */
    @WorkerThread
    public void triggerCleaner2() {
        RSoLog.d("RSoCleaner, triggerCleaner(), enter ");
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Cleaning runs first, so the space report that follows reflects the deletions.
                cleanExpiredLibs();
                // 计算 延迟上报当前的空间大小
                reportSpaceUsage();
            }
        }, 30000);
        RSoLog.d("RSoCleaner, triggerCleaner(),    exit ");
    }
}
