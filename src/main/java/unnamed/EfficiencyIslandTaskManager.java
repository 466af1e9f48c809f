/*
 * Keeps one shared store of efficiency island tasks keyed by bizId, held both in a flat list and
 * in a per-category map, and turns them into aggregated records and a single foreground card that
 * listeners receive. postTask and the removal methods change both stores under the lock on tasks.
 * They then either rebuild the records and pick a card at once, or, when the smart switch gray
 * flag is on and the current card has been shown for under five seconds, queue the bizId and
 * replay it when that time runs out. Timed tasks arm a ten-second expire check on the main looper
 * that removes expired tasks and re-arms itself; entering the background cancels it and pauses the
 * switcher, and returning to the foreground restarts both.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyRecordGenerator;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 效率岛任务管理器
 * <p>
 * 职责说明：
 * 1. 管理效率岛卡片的任务队列，支持任务的添加、移除、批量处理
 * 2. 定时检查任务过期并自动清理
 * 3. 使用智能切换机制展示多个任务卡片
 * 4. 提供统一的状态管理和通知机制
 * 5. 支持按分类管理任务
 */
public class EfficiencyIslandTaskManager implements SmartSwitchController.SmartSwitchListener {
    /** 调试日志标签 */
    public static final String TAG = "EfficiencyIslandTaskManager";

    // ==================== 基础数据结构相关 ====================

    /** 单例实例 - 使用双重检查锁定模式确保线程安全 */
    private static volatile EfficiencyIslandTaskManager INSTANCE;

    /**
     * 获取单例实例
     * @return EfficiencyIslandTaskManager的唯一实例
     */
    public static EfficiencyIslandTaskManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads that both saw
        // null from each creating one.
        if (INSTANCE == null) {
            synchronized (EfficiencyIslandTaskManager.class) {
                if (INSTANCE == null) {
                    // The constructor only builds the switcher and the runnables; the app state
                    // listener is registered with the lifecycle monitor later, in
                    // startExpireTaskChecker.
                    INSTANCE = new EfficiencyIslandTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    // ==================== 核心数据存储 ====================

    /**
     * 原始任务列表 - 存储所有添加的任务，用于过期检查
     * 使用CopyOnWriteArrayList确保线程安全
     */
    private final List<EfficiencyIslandTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * 按分类组织的任务映射
     * Key: 任务分类，Value: 该分类下的任务列表
     * 使用ConcurrentHashMap确保线程安全
     */
    private final Map<EfficiencyIslandCategory, List<EfficiencyIslandTask>> tasksByCategory = new ConcurrentHashMap<>();

    // ==================== 展示相关数据 ====================

    /**
     * 聚合记录列表 - 将任务聚合成记录用于智能切换显示
     */
    private final List<EfficiencyIslandRecord> records = new CopyOnWriteArrayList<>();

    /**
     * 当前前台显示的任务 - UI层直接使用的任务对象
     * 由records中选择并转换生成
     */
    private EfficiencyIslandForegroundTask foregroundTask;

    // ==================== 监听器管理 ====================

    /**
     * UI更新监听器列表 - 通知UI层数据变化
     * 使用CopyOnWriteArrayList确保在遍历时可以安全地添加/移除监听器
     */
    private final List<EfficiencyIslandListener> listeners = new CopyOnWriteArrayList<>();
    
    /** 主线程Handler - 确保UI回调在主线程执行 */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /** UI更新节流延迟时间（毫秒） */
    private final long UPDATE_DELAY_MS = 500;
    
    /** 待处理的UI更新任务 - 实现更新节流机制 */
    private Runnable pendingUpdate;
    
    // ==================== 过期检查相关 ====================

    /** 过期检查Handler */
    private final Handler expireHandler = new Handler(Looper.getMainLooper());

    /** 过期检查定时任务 */
    private Runnable expireChecker;

    /** 是否已有待执行的过期检查 */
    private volatile boolean expireCheckPending;

    /** 生命周期监听器 - 用于监听应用前后台切换 */
    private APPStateListener appStateListener;

    /** 过期检查间隔时间（毫秒） - 每10秒检查一次过期任务 */
    private final long EXPIRE_CHECK_INTERVAL_MS = 10 * 1000;

    /** 上次生成任务的时间戳 - 用于智能切换的时间控制 */
    private long lastGenerateTime = 0L;
    
    /** 每个任务前台显示时长（毫秒） */
    private final long DISPLAY_DURATION_MS = 5000;

    /**
     * 任务处理Handler - 用于延迟调度后续任务处理
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper());

    /** 待显示任务 bizId 队列 */
    private final List<String> pendingBizIds = new CopyOnWriteArrayList<>();

    /** 延迟调度 runnable，复用以便取消 */
    private Runnable pendingTaskRunnable;

    /** 智能切换控制器 */
    private SmartSwitchController switcher;


    // ==================== 构造函数和初始化 ====================
    public EfficiencyIslandTaskManager() {
        // The switcher gets this manager as its listener, so it calls back into getRecords,
        // refreshSmartSwitchRecords, refreshForegroundTask and notifyTaskListUpdated. The listener
        // and the expire runnable must exist before any task arrives, because addToCategoryMap and
        // startExpireTaskChecker use them.
        switcher = new SmartSwitchController(this);
        initAppStateListener();
        initExpireChecker();
    }
    
    // ==================== 公共接口方法 ====================

    /**
     * 添加或更新任务到效率岛管理器
     * <p>
     * 负责任务的完整生命周期管理：
     * 1. 任务有效性验证
     * 2. 重复任务检测和更新逻辑
     * 3. 根据灰度开关选择处理策略
     * 4. 触发记录重新生成
     * 
     * 处理逻辑：
     * - 传统模式：直接生成记录
     * - 智能切换模式：支持任务队列和智能切换机制
     * 
     * @param task 要添加或更新的任务
     */
    public void postTask(EfficiencyIslandTask task) {
        // bizId is the identity used for replacement, queueing and removal, so a task without one
        // is dropped and only traced.
        if (task == null || TextUtils.isEmpty(task.getBizId())) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "postTask: invalid task or bizId is empty");
            return;
        }

        try {
            // This lock is shared with processNextPendingTask, the removal methods, clearAllTasks
            // and the expire check, so the list, the category map and the pending queue change
            // together.
            synchronized (tasks) {
                // 步骤1：检测是否为更新现有任务
                String bizId = task.getBizId();
                // Every post first removes any earlier task with the same bizId, so the list holds
                // at most one task per bizId and the first match is the only one.
                EfficiencyIslandTask oldTask = findTask(bizId);
                boolean isUpdate = oldTask != null;
                
                if (isUpdate) {
                    // 步骤2：针对特定分类检查内容是否真的变化了
                    // 某些分类（如打卡、日程、待办）需要避免无意义的更新
                    if (isContentUnchanged(oldTask, task)) {
                        // Returning here leaves the old task, the records and the foreground card
                        // untouched and sends no notification.
                        return;
                    }
                    
                    // 移除旧任务
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "postTask: removing old task for bizId: " + bizId);
                    // The old instance leaves both stores before the new one is added. Otherwise
                    // the category map, which record generation reads, would still hold the stale
                    // entry.
                    tasks.remove(oldTask);
                    removeFromCategoryMap(oldTask);
                    
                    // 如果是智能切换模式，从待处理队列中移除同bizId的任务
                    // 因为新数据会替换旧数据，不需要再处理旧数据
                    if (BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled()) {
                        // shouldQueuePendingTask never queues an update, so an older queue entry
                        // for this bizId is dropped and the update is applied straight away below.
                        pendingBizIds.remove(bizId);
                    }
                }
                
                // 添加新任务
                tasks.add(task);
                // addToCategoryMap also arms the expire check when the new task has a positive
                // expire time.
                addToCategoryMap(task);

                // 判断模式，选择队列处理或直接处理
                if (shouldQueuePendingTask(isUpdate)) {
                    // 智能切换模式：加入待显示队列
                    if (!pendingBizIds.contains(bizId)) {
                        // A task reaches this point only with smart switch on, a bizId that was
                        // not stored before, and a current card under five seconds old. The
                        // contains check keeps the same bizId from entering the queue twice.
                        pendingBizIds.add(bizId);
                        DingtalkBaseTraceUtils.traceWithTag(TAG, "postTask: added task to pending queue, bizId: " 
                            + bizId + ", queue size: " + pendingBizIds.size());
                    }

                    // 如果没有正在执行的调度任务，则启动调度
                    if (pendingTaskRunnable == null) {
                        // A non-null pendingTaskRunnable means a delayed processing run is already
                        // posted and will pick this bizId up, so scheduling starts only when none
                        // is pending.
                        scheduleNextTaskProcessing();
                    }
                } else {
                    // 传统模式或传统通道：直接生成记录
                    refreshRecordsFor(bizId, isUpdate);
                    // The throttled notify fires 500 ms after the last call, so bursts merge. For
                    // example, three posts 100 ms apart give one listener callback about 500 ms
                    // after the third.
                    scheduleThrottledUpdate(true);
                }

                DingtalkBaseTraceUtils.traceWithTag(TAG, "postTask: successfully added task, bizId: " 
                    + bizId + ", category: " + task.getCategory() + ", isUpdate: " + isUpdate);
            }
        } catch (Exception e) {
            // Exceptions are only traced; the new task may already be stored when a later step
            // throws.
            DingtalkBaseTraceUtils.traceLines(TAG, "postTask error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    private int categoryOrdinal(EfficiencyIslandCategory category) {
        // A null category sorts as OTHER, the same bucket the category map helpers use for it.
        return category == null ? EfficiencyIslandCategory.OTHER.ordinal() : category.ordinal();
    }

    public EfficiencyIslandForegroundTask getForegroundTask() {
        // Read without locking. Each record rebuild sets the field to null first, so a concurrent
        // caller can see null for a short time.
        return foregroundTask;
    }

    /**
     * 检查聚合记录中是否包含指定的bizId
     * <p>
     * 用于判断任务是否已经被聚合到某个记录中
     */
    public boolean hasRecordContaining(String bizId) {
        // Matches any bizId aggregated into a record, while findRecord compares only each record's
        // own bizId.
        for (EfficiencyIslandRecord record : records) {
            if (record.getBizIds().contains(bizId)) {
                return true;
            }
        }
        return false;
    }

    public EfficiencyIslandRecord findRecord(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        for (EfficiencyIslandRecord record : records) {
            // Only the record's primary bizId is compared, so a bizId merged into a record with a
            // different primary id is not found here.
            if (bizId.equals(record.getBizId())) {
                return record;
            }
        }
        return null;
    }

    public EfficiencyIslandTask findTask(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        // Iteration over the copy-on-write list works on a snapshot, so writes from other threads
        // during the scan do not throw.
        for (EfficiencyIslandTask task : tasks) {
            if (bizId.equals(task.getBizId())) {
                return task;
            }
        }
        return null;
    }

    /**
     * 判断新任务是否需要加入待显示队列
     * <p>
     * 智能切换模式下，若当前前台任务的显示时长尚未结束，
     * 新任务会加入待显示队列，在当前任务显示时间结束后再处理
     */
    private boolean shouldQueuePendingTask(boolean isUpdate) {
        // Queueing happens only when all of these hold: smart switch on, a new bizId rather than
        // an update, a foreground card with a recorded generation time, and fewer than
        // DISPLAY_DURATION_MS passed since that time.
        if (!BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled()) {
            return false;
        }
        if (isUpdate) {
            return false;
        }
        if (foregroundTask == null || lastGenerateTime == 0L) {
            return false;
        }
        long elapsed = AndTools.getCurrentTimeMillis() - lastGenerateTime;
        // Example: with lastGenerateTime 10,000 and now 13,000, elapsed is 3,000 < 5,000, so the
        // task waits. At 15,000 elapsed is 5,000 and the task is shown at once.
        return elapsed < DISPLAY_DURATION_MS;
    }

    private void scheduleNextTaskProcessing() {
        // Clearing pendingTaskRunnable when the queue is empty lets the next queued post start a
        // fresh schedule.
        if (pendingBizIds.isEmpty()) {
            pendingTaskRunnable = null;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "scheduleNextTaskProcessing: no pending tasks");
            return;
        }

        // 计算从当前任务显示开始到现在的时间
        long now = AndTools.getCurrentTimeMillis();
        long elapsed = now - lastGenerateTime;
        // The delay is the time left on the current card, clamped at zero. Shown at 10,000 and now
        // 12,000 gives 3,000 ms. With lastGenerateTime 0, elapsed is the full clock value and the
        // delay becomes 0.
        long remaining = Math.max(0, DISPLAY_DURATION_MS - elapsed);

        DingtalkBaseTraceUtils.traceWithTag(TAG, "scheduleNextTaskProcessing: scheduling next task, "
                + "current display duration: " + elapsed + "ms, "
                + "remaining time: " + remaining + "ms, "
                + "pending queue size: " + pendingBizIds.size());

        // 取消之前的调度（如果有）
        if (pendingTaskRunnable != null) {
            // Only one processing run is posted at a time; the previous one is cancelled before it
            // is replaced.
            taskHandler.removeCallbacks(pendingTaskRunnable);
        }

        // 创建新的调度任务
        pendingTaskRunnable = () -> {
            try {
                // Runs later on the main looper; exceptions are traced and not rethrown there.
                processNextPendingTask();
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceLines(TAG, "scheduleNextTaskProcessing error:",
                    BaseCoreStringUtils.getStackTraceString(e));
            }
        };

        // 调度下一个任务的处理
        taskHandler.postDelayed(pendingTaskRunnable, remaining);
    }

    /**
     * 处理下一个待显示任务
     * <p>
     * 从待显示队列中取出一个任务并进行聚合处理：
     * 1. 取出队列头部的任务
     * 2. 重新生成聚合记录
     * 3. 生成前台显示任务
     * 4. 更新UI状态
     * 5. 如果队列中还有任务，继续调度下一个
     *
     */
    private void processNextPendingTask() {
        // The same lock as postTask, so a post cannot interleave between taking the queue head and
        // refreshing the records.
        synchronized (tasks) {
            if (pendingBizIds.isEmpty()) {
                pendingTaskRunnable = null;
                DingtalkBaseTraceUtils.traceWithTag(TAG, "processNextPendingTask: no pending tasks to process");
                return;
            }

            // First in, first out: the oldest queued bizId is shown first.
            String nextBizId = pendingBizIds.remove(0);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "processNextPendingTask: processing task, bizId: " 
                + nextBizId + ", remaining queue size: " + pendingBizIds.size());

            // The task may have been removed since it was queued, by removeTask, a batch removal,
            // a category removal or expiry. It is then skipped without changing the display.
            if (findTask(nextBizId) != null) {
                // Passed as a fresh post (isUpdate false), the same as a new task arriving when
                // nothing is on screen.
                refreshRecordsFor(nextBizId, false);
                scheduleThrottledUpdate(true);
            } else {
                DingtalkBaseTraceUtils.traceWithTag(TAG, "processNextPendingTask: task no longer exists, bizId: " + nextBizId);
            }

            if (!pendingBizIds.isEmpty()) {
                // The next delay is measured from lastGenerateTime as it stands after this
                // refresh, so a newly shown card gets close to a full DISPLAY_DURATION_MS.
                scheduleNextTaskProcessing();
            } else {
                pendingTaskRunnable = null;
            }
        }
    }

    /**
     * 刷新记录：传统模式重新聚合，智能开关走当前索引切换。
     */
    private void refreshRecordsFor(String bizId, boolean isUpdate) {
        // With smart switch on, records are rebuilt without choosing a card and the switcher
        // decides what to show for this bizId. Otherwise the traditional rebuild also picks the
        // foreground card.
        boolean smartSwitchEnabled = BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled();
        if (smartSwitchEnabled) {
            generateRecordsForSmartSwitch();
            switcher.onTaskPosted(bizId, isUpdate);
        } else {
            generateEfficiencyIslandRecords();

        }
    }

    /**
     * 从分类映射中移除指定的任务
     * <p>
     * 在任务删除或更新时，需要同时维护两个数据结构的一致性：
     * 1. 原始任务列表（tasks）
     * 2. 按分类组织的映射（tasksByCategory）
     * 
     * @param task 要移除的任务
     */
    private void removeFromCategoryMap(EfficiencyIslandTask task) {
        // A null category falls back to OTHER, the same as in addToCategoryMap, so a task is
        // looked up in the bucket it was added to.
        if (task == null) return;
        
        EfficiencyIslandCategory category = task.getCategory();
        if (category == null) {
            category = EfficiencyIslandCategory.OTHER;
        }
        List<EfficiencyIslandTask> categoryTasks = tasksByCategory.get(category);
        if (categoryTasks != null) {
            // List.remove(Object) removes the first element equal to the task; success is false
            // when the task is no longer in its bucket.
            boolean success = categoryTasks.remove(task);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "removeFromCategoryMap: removed task " + task.getBizId() 
                + " from category " + category + ", success=" + success);
            
            // 如果该分类下没有任务了，清理空的分类映射
            if (categoryTasks.isEmpty()) {
                // Dropping empty buckets keeps keys only for categories that still have tasks.
                tasksByCategory.remove(category);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "removeFromCategoryMap: removed empty category " + category);
            }
        }
    }
    
    /**
     * 添加任务到分类映射
     * <p>
     * 将任务添加到对应分类的任务列表中，如果分类不存在则创建
     * 
     * @param task 要添加的任务
     */
    private void addToCategoryMap(EfficiencyIslandTask task) {
        if (task == null) return;
        
        EfficiencyIslandCategory category = task.getCategory();
        if (category == null) {
            category = EfficiencyIslandCategory.OTHER;
        }
        List<EfficiencyIslandTask> categoryTasks = tasksByCategory.get(category);
        // Creating a bucket is a get followed by a put. Its only caller, postTask, holds the lock
        // on tasks, so two posts cannot both create the same bucket.
        if (categoryTasks == null) {
            categoryTasks = new CopyOnWriteArrayList<>();
            tasksByCategory.put(category, categoryTasks);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "addToCategoryMap: created new category list for " + category);
        }
        categoryTasks.add(task);
        DingtalkBaseTraceUtils.traceWithTag(TAG, "addToCategoryMap: added task " + task.getBizId() 
            + " to category " + category + ", total tasks: " + categoryTasks.size());

        Long expireTime = task.getExpireTime();
        // Every timed task makes sure a check is scheduled. A check that is already pending is
        // kept, so frequent timed tasks do not push the next check back.
        if (expireTime != null && expireTime > 0) {
            // Each such call also registers appStateListener with the lifecycle monitor, so the
            // first timed task is what starts background and foreground handling.
            startExpireTaskChecker(true);
        }
    }

    private void initAppStateListener() {
        appStateListener = new APPStateListener() {
            @Override
            public void onEnterForeground() {
                // The check restarts only if timed tasks remain. With smart switch off it waits a
                // full interval; with it on it runs at once with a zero delay.
                if (hasTimedTasks()) {
                    startExpireTaskChecker(!BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled());
                }
                // The switcher is resumed whether or not any timed tasks exist.
                switcher.resume();
            }

            @Override
            public void onEnterBackground() {
                if (expireHandler != null) {
                    // Cancelling stops expiry while in the background, and clearing the flag lets
                    // the next start call post a new check instead of assuming one is pending.
                    expireHandler.removeCallbacks(expireChecker);
                    expireCheckPending = false;
                }
                switcher.pause();
            }
        };
    }

    private void initExpireChecker() {
        // The flag is cleared before checking, so the check itself or a later start call can post
        // the next run.
        expireChecker = new Runnable() {
            @Override
            public void run() {
                DingtalkBaseTraceUtils.traceWithTag(TAG, "startExpireTaskChecker: starting expire check");
                expireCheckPending = false;
                checkAndRemoveExpiredTasks();
            }
        };
    }


    /**
     * 生成用于传统切换方式的聚合记录
     */
    public synchronized void generateEfficiencyIslandRecords() {
        try {
            // Clearing first means a generator exception leaves records and the card empty rather
            // than stale. The method locks this object, not the tasks list.
            records.clear();
            foregroundTask = null;

            // Records are built from the category map, not the flat list, which is why every
            // change must update both stores.
            List<EfficiencyIslandRecord> generated = EfficiencyRecordGenerator.generateRecords(tasksByCategory);
            records.addAll(generated);

            // 生成前台任务，多条时走轮播信息
            generateForegroundTaskFromRecords();
            DingtalkBaseTraceUtils.traceWithTag(TAG, "generateEfficiencyIslandRecords: completed, final record size=" + records.size());
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "generateEfficiencyIslandRecords error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * 生成用于智能切换的聚合记录
     * <p>
     * 不立即生成前台任务，交由调用方根据当前索引处理
     */
    private void generateRecordsForSmartSwitch() {
        try {
            // The same rebuild as the traditional path, but foregroundTask stays null and
            // lastGenerateTime is not touched until refreshForegroundTask or
            // generateForegroundTaskFromRecords picks a card.
            records.clear();
            foregroundTask = null;

            List<EfficiencyIslandRecord> generated = EfficiencyRecordGenerator.generateRecords(tasksByCategory);
            records.addAll(generated);

            DingtalkBaseTraceUtils.traceWithTag(TAG, "generateEfficiencyIslandRecordsForSmartSwitch: completed, final record size=" + records.size());
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "generateEfficiencyIslandRecordsForSmartSwitch error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * 基于当前索引的前台任务生成
     * <p>
     * 智能切换模式下使用此方法生成前台任务：
     * 基于当前索引指向的记录生成前台任务，索引无效时清空前台任务
     */
    private void generateForegroundTaskForCurrentIndex() {

        // The index comes from the switcher. Out of range means no card: with 3 records and index
        // 3, the card is cleared and the timer reset to 0, so the next new post is not queued.
        int index = switcher.getCurrentIndex();
        if (index >= 0 && index < records.size()) {
            EfficiencyIslandRecord current = records.get(index);
            // 使用Builder方式构建EfficiencyIslandForegroundTask
            EfficiencyIslandForegroundTask.Builder builder = new EfficiencyIslandForegroundTask.Builder(current);
            SpannableString currentAggregationTitle = current.getAggregationTitle();
            if (currentAggregationTitle == null) {
                // Records without an aggregation title show their content as the title.
                currentAggregationTitle = current.getContent();
            }
            builder.aggregationTitle = currentAggregationTitle;
            // hasMore tells the UI that other records exist to switch to; it is false with one
            // record.
            builder.hasMore = records.size() > 1;
            foregroundTask = new EfficiencyIslandForegroundTask(builder);
            EfficiencyIslandUtils.trackExpose(foregroundTask.getCategory());
            // Restarts the display timer that shouldQueuePendingTask and
            // scheduleNextTaskProcessing measure against.
            lastGenerateTime = AndTools.getCurrentTimeMillis();
            DingtalkBaseTraceUtils.traceWithTag(TAG, "generateForegroundTaskForCurrentIndex: generated task for index " + index + 
                    ", task: " + current.getBizId() + ", total tasks: " + records.size());
        } else {
            foregroundTask = null;
            // A zero time turns off queueing and makes the next scheduled processing run without
            // delay.
            lastGenerateTime = 0;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "generateForegroundTaskForCurrentIndex: invalid index " + index + 
                    ", total tasks: " + records.size());
        }
    }

    /**
     * 根据聚合结果生成前台显示任务。
     */
    private synchronized void generateForegroundTaskFromRecords() {
        // An empty record list clears the card and the timer.
        if (CollectionUtils.isEmpty(records)) {
            foregroundTask = null;
            lastGenerateTime = 0;
            return;
        }

        try {
            // The removal and expiry paths reach this method even with smart switch on. With
            // several records the switcher's index picks the card; with one record both modes show
            // records.get(0).
            if (BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled() && records.size() > 1) {
                generateForegroundTaskForCurrentIndex();
                return;
            }

            EfficiencyIslandRecord firstRecord = records.get(0);
            EfficiencyIslandForegroundTask.Builder builder = new EfficiencyIslandForegroundTask.Builder(firstRecord);
            // Unlike the index path, this path sets no aggregationTitle on the builder.
            builder.hasMore = records.size() > 1;
            foregroundTask = new EfficiencyIslandForegroundTask(builder);
            EfficiencyIslandUtils.trackExpose(foregroundTask.getCategory());
            lastGenerateTime = AndTools.getCurrentTimeMillis();
            DingtalkBaseTraceUtils.traceWithTag(TAG, "generateForegroundTaskFromRecords: created foreground task");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "generateForegroundTaskFromRecords error:",
                BaseCoreStringUtils.getStackTraceString(e));
            // On failure nothing is shown and the timer resets, so new posts are not queued behind
            // a missing card.
            foregroundTask = null;
            lastGenerateTime = 0;
        }
    }

    public void registerTaskChangeListener(EfficiencyIslandListener listener) {
        // contains uses equals, so registering the same listener twice has no effect and each
        // notification reaches it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "registerTaskChangeListener success");
        }
    }
    
    /**
     * 取消注册任务变化监听器
     * <p>
     * 移除指定的监听器，停止接收任务变化通知
     * 
     * @param listener 要移除的监听器
     */
    public void unregisterTaskChangeListener(EfficiencyIslandListener listener) {
        if (listener != null) {
            // Removing a listener that was never registered changes nothing.
            listeners.remove(listener);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "unregisterTaskChangeListener success");
        }
    }
    
    /**
     * 具有节流功能的UI更新调度
     * <p>
     * 防止频繁的UI更新影响性能，实现更新节流机制：
     * 1. throttle=true：延迟更新，合并短时间内的多次变化
     * 2. throttle=false：立即更新
     * 3. 取消之前未执行的更新任务，避免堆积
     * 
     * @param throttle 是否延迟执行更新，false表示立即执行
     */
    private void scheduleThrottledUpdate(boolean throttle) {
        // Each call cancels the previous delayed update, so only the last of several throttled
        // calls fires. Posts at 0, 200 and 400 ms give a single notify at about 900 ms.
        if (pendingUpdate != null) {
            mainHandler.removeCallbacks(pendingUpdate);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "scheduleThrottledUpdate: cancelled previous update");
        }
        if (!throttle) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "scheduleThrottledUpdate: executing immediate update");
            // notifyTaskListUpdated posts to MainHandler's handler itself, so even an immediate
            // update reaches listeners asynchronously.
            notifyTaskListUpdated();
        } else {
            pendingUpdate = () -> {
                try {
                    notifyTaskListUpdated();
                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceLines(TAG, "scheduleThrottledUpdate error:", BaseCoreStringUtils.getStackTraceString(e));
                }
            };

            // pendingUpdate is replaced here, so a later call can cancel only this newest update.
            mainHandler.postDelayed(pendingUpdate, UPDATE_DELAY_MS);
        }
    }




    /**
     * 清空所有任务和缓存数据
     * <p>
     * 执行完整的数据清理和状态重置：
     * 1. 清空所有任务存储（tasks、tasksByCategory）
     * 2. 清空所有聚合结果（records、foregroundTask）
     * 3. 重置待显示队列和时间戳
     * 4. 触发立即UI更新
     * <p>
     * 注意：不移除现有监听器
     */
    public void clearAllTasks() {
        try {
            // Everything is cleared under the lock so no post or queued run sees a half-cleared
            // state. Cancelling the processing run stops a queued bizId from being replayed
            // afterwards.
            synchronized (tasks) {
                tasks.clear();
                tasksByCategory.clear();
                records.clear();
                foregroundTask = null;
                lastGenerateTime = 0L;
                pendingBizIds.clear();
                if (pendingTaskRunnable != null) {
                    taskHandler.removeCallbacks(pendingTaskRunnable);
                    pendingTaskRunnable = null;
                }
            }
            // Called outside the lock with no delay, so listeners soon get a null card. The expire
            // check is not cancelled; its next run finds no tasks, calls this method again and
            // stops.
            scheduleThrottledUpdate(false);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "clearAllTasks success");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "clearAllTasks error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }
    
    /**
     * 销毁任务管理器并清理所有资源
     * <p>
     * 执行完整的资源清理和状态重置：
     * 1. 清理所有Handler和异步任务
     * 2. 销毁智能切换控制器
     * 3. 清空所有任务数据和监听器
     */
    public void destroy() {
        try {
            // Unlike clearAllTasks, this also drops all listeners and sends no final notification.
            // The singleton field still refers to this object afterwards.
            if (mainHandler != null && pendingUpdate != null) {
                mainHandler.removeCallbacks(pendingUpdate);
            }
            if (expireHandler != null && expireChecker != null) {
                expireHandler.removeCallbacks(expireChecker);
                expireCheckPending = false;
            }
            if (taskHandler != null) {
                // A null token removes every callback and message on taskHandler, which here means
                // any pending processing run.
                taskHandler.removeCallbacksAndMessages(null);
            }
            pendingTaskRunnable = null;
            pendingBizIds.clear();
            switcher.destroy();
            tasks.clear();
            tasksByCategory.clear();
            records.clear();
            listeners.clear();
            foregroundTask = null;
            lastGenerateTime = 0L;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "destroy success");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "destroy error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    @Override
    public List<EfficiencyIslandRecord> getRecords() {
        // Returns the live copy-on-write list, not a copy, so callers see every later rebuild.
        return records;
    }

    /**
     * 为智能切换重新生成聚合记录。
     */
    @Override
    public void refreshSmartSwitchRecords() {
        // Called back by the switcher; rebuilds the records without choosing a card.
        generateRecordsForSmartSwitch();
    }

    /**
     * 通知监听器前台任务变化
     */
    @Override
    public void notifyTaskListUpdated() {
        // Listeners run later on MainHandler's handler, even when this is called from that thread.
        MainHandler.getHandler().post(() -> {
            for (EfficiencyIslandListener listener : listeners) {
                try {
                    // foregroundTask is read when the posted block runs, so each listener gets the
                    // value current at that moment, possibly null. One listener's exception does
                    // not stop the others.
                    listener.onForegroundTaskChanged(foregroundTask);
                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceLines(TAG, "notifyTaskListUpdated error:", BaseCoreStringUtils.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void refreshForegroundTask() {
        // Called back by the switcher to build the card for its current index.
        generateForegroundTaskForCurrentIndex();
    }

    // ==================== 任务移除相关方法 ====================

    /**
     * 从效率岛中移除指定的任务
     * <p>
     * 提供多种移除方式的统一入口：
     * 1. 检查任务是否被聚合到某个记录中
     * 2. 如果已聚合，移除记录中的所有任务
     * 3. 如果未聚合，直接移除单个任务
     * 4. 同步清理智能切换队列
     * 
     * @param bizId 要移除的任务的业务ID
     * @return 是否成功移除
     */
    public boolean removeTask(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "removeTask: invalid bizId");
            return false;
        }
        DingtalkBaseTraceUtils.traceLines(TAG, "removeTask， bizId：", bizId);

        try {
            // 检查任务是否在聚合记录中
            if (hasRecordContaining(bizId)) {
                // 从聚合记录中移除所有任务
                EfficiencyIslandRecord record = findRecord(bizId);
                if (record != null && !CollectionUtils.isEmpty(record.getBizIds())) {
                    // Returns true whatever batchRemoveTasks reports or removes.
                    batchRemoveTasks(record.getBizIds());
                    return true;
                }
            }
            
            // 直接从任务列表中移除
            synchronized (tasks) {
                // The lookup and removal run under the lock, so a concurrent post of the same
                // bizId cannot slip between them.
                EfficiencyIslandTask task = findTask(bizId);
                if (task == null) {
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "removeTask: task not found or remove failed, bizId: " + bizId);
                    return false;
                }
                tasks.remove(task);
                removeFromCategoryMap(task);
                // The queue entry is removed without the gray check used in batchRemoveTasks;
                // removing an absent id does nothing.
                pendingBizIds.remove(bizId);
                // The traditional rebuild shows the first record unless smart switch is on with
                // several records. No throttled update follows; listeners get onTasksUpdated with
                // the removed task instead.
                generateEfficiencyIslandRecords();
                notifyTasksDeleted(Arrays.asList(task));
                DingtalkBaseTraceUtils.traceLines(TAG, "removeTask success, bizId:", bizId);
            }
            // Reaching here means the task for this bizId existed and was removed.
            return true;
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "removeTask error:", BaseCoreStringUtils.getStackTraceString(e));
            return false;
        }
    }

    

    /**
     * 批量移除指定的任务
     * <p>
     * 一次性移除多个任务：
     * 1. 遍历所有任务，找出需要移除的任务
     * 2. 从各数据结构中批量移除
     * 3. 统一清理智能切换队列
     * 4. 触发一次UI更新
     * 
     * @param bizIds 要移除的任务业务ID列表
     * @return 是否成功移除
     */
    public boolean batchRemoveTasks(List<String> bizIds) {
        // A null or empty list returns false and changes nothing.
        if (CollectionUtils.isEmpty(bizIds)) {
            return false;
        }
        
        try {
            synchronized (tasks) {
                List<EfficiencyIslandTask> removedTasks = new ArrayList<>();
                // 收集要移除的任务
                for (EfficiencyIslandTask task : tasks) {
                    // Iteration runs over a snapshot, so removing from buckets during the loop is
                    // allowed; the flat list is trimmed after the loop with removeAll.
                    if (bizIds.contains(task.getBizId())) {
                        removeFromCategoryMap(task);
                        removedTasks.add(task);
                    }
                }
                
                // 批量移除任务
                tasks.removeAll(removedTasks);

                // Queue entries are removed only with smart switch on; a leftover entry is later
                // skipped by processNextPendingTask because its task is gone.
                boolean smartSwitchEnabled = BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled();
                if (smartSwitchEnabled) {
                    for (String bizId : bizIds) {
                        pendingBizIds.remove(bizId);
                    }
                }

                // 重新生成聚合记录
                generateEfficiencyIslandRecords();
                
                // 通知状态更新
                notifyTasksDeleted(removedTasks);

                // The count logged is the number of requested ids, not tasks removed; true is
                // returned even if none matched.
                DingtalkBaseTraceUtils.traceAppend(TAG, "batchRemoveTasks success, count:", bizIds.size());
            }
            return true;
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "batchRemoveTasks error:", BaseCoreStringUtils.getStackTraceString(e));
            return false;
        }
    }
    
    /**
     * 通知任务删除结果
     * <p>
     * 1. 确保在主线程异步通知
     * 2. 传递被删除的任务列表给监听器
     *
     * @param removedTasks 被删除的任务 List
     */
    private void notifyTasksDeleted(List<EfficiencyIslandTask> removedTasks) {
        // 如果没有需要通知的任务，直接返回
        if (CollectionUtils.isEmpty(removedTasks)) {
            // An empty removal list sends no callback.
            DingtalkBaseTraceUtils.traceWithTag(TAG, "notifyTaskDeleted: no tasks to notify");
            return;
        }

        // The removed list is captured and delivered later to every listener registered at that
        // time.
        MainHandler.getHandler().post(() -> {
            for (EfficiencyIslandListener listener : listeners) {
                try {
                    listener.onTasksUpdated(removedTasks);
                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceLines(TAG, "notifyTaskDeleted error:", BaseCoreStringUtils.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 获取聚合记录列表
     *
     * @return 聚合记录列表
     */
    public List<EfficiencyIslandRecord> getAllRecords() {
        // The same live list as getRecords.
        return records;
    }

    /**
     * 获取按分类排序的所有任务列表
     * 
     * @return 包含所有任务的列表副本，避免外部修改影响内部状态
     */
    public List<EfficiencyIslandTask> getSortedTasks() {
        // Sorts a snapshot copy by category ordinal. Collections.sort is stable, so tasks of the
        // same category keep their order of arrival.
        List<EfficiencyIslandTask> sorted = new ArrayList<>(tasks);
        Collections.sort(sorted, (a, b) -> Integer.compare(
            categoryOrdinal(a.getCategory()), categoryOrdinal(b.getCategory())));
        return sorted;
    }
    
    /**
     * 根据分类获取任务列表
     * 
     * @param category 任务分类
     * @return 该分类下的任务列表，如果没有则返回空列表
     */
    public List<EfficiencyIslandTask> getTasksByCategory(EfficiencyIslandCategory category) {
        if (category == null) {
            // Null maps to OTHER, the same as when tasks are stored.
            category = EfficiencyIslandCategory.OTHER;
        }
        List<EfficiencyIslandTask> categoryTasks = tasksByCategory.get(category);
        // A new list holding the same task objects; changing the list does not change the stores.
        return categoryTasks != null ? new ArrayList<>(categoryTasks) : new ArrayList<>();
    }
    
    /**
     * 根据分类获取任务映射
     * 
     * @return 任务分类映射的副本
     */
    public Map<EfficiencyIslandCategory, List<EfficiencyIslandTask>> getTasksByCategoryMap() {
        // A shallow copy: the map is new, but each value is the internal copy-on-write bucket, so
        // changing those lists changes the manager. Order follows the concurrent map's iteration,
        // not insertion.
        return new LinkedHashMap<>(tasksByCategory);
    }

    /**
     * 根据分类批量移除任务
     * <p>
     * 移除指定分类下的所有任务：
     * 1. 从分类映射中获取该分类的所有任务
     * 2. 从主任务列表中批量移除这些任务
     * 3. 清理分类映射
     * 4. 触发UI更新
     * 
     * @param category 要移除的任务分类
     */
    public void removeTasksByCategory(@NonNull EfficiencyIslandCategory category) {
        // Unlike the other removal paths, listeners get notifyTaskListUpdated rather than
        // onTasksUpdated. Queued bizIds are left for processNextPendingTask to skip.
        synchronized (tasks) {
            List<EfficiencyIslandTask> categoryTasks = tasksByCategory.get(category);
            if (categoryTasks != null && !categoryTasks.isEmpty()) {
                // Tasks leave the flat list by matching the bucket; the whole bucket is then
                // dropped instead of removing entries one by one.
                tasks.removeAll(categoryTasks);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "removeTasksByCategory: removed " + categoryTasks.size() 
                    + " tasks from category " + category);
            }
            
            // 清理分类映射
            tasksByCategory.remove(category);
            
            // 重新生成聚合记录
            generateEfficiencyIslandRecords();
            
            // 通知状态更新
            notifyTaskListUpdated();
        }
    }

    /**
     * 检查是否存在设置了过期时间的任务
     * <p>
     * 快速判断是否需要启动过期检查机制：
     * 1. 如果没有任务，返回false
     * 2. 遍历所有任务，检查是否有设置过期时间的
     * 3. 有一个有过期时间的任务就返回true
     * 
     * @return true表示存在有过期时间的任务，需要启动定期检查
     */
    private boolean hasTimedTasks() {
        // A positive expire time marks a task as timed; this decides whether the expire check is
        // restarted on foreground or after a removal.
        if (CollectionUtils.isEmpty(tasks)) {
            return false;
        }
        for (EfficiencyIslandTask task : tasks) {
            if (task.getExpireTime() != null && task.getExpireTime() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isContentUnchanged(EfficiencyIslandTask oldTask, EfficiencyIslandTask newTask) {
        EfficiencyIslandCategory cat = newTask.getCategory();
        // Only these three categories skip reposts with the same content; for any other category
        // the new task always replaces the old one.
        boolean needsContentCheck = cat == EfficiencyIslandCategory.CHECK_IN
                || cat == EfficiencyIslandCategory.CALENDAR
                || cat == EfficiencyIslandCategory.TODO;
        // A null old content counts as changed, so the new task is stored.
        if (!needsContentCheck || oldTask.getContent() == null
                || !TextUtils.equals(oldTask.getBizId(), newTask.getBizId())) {
            return false;
        }
        // Only content is compared with TextUtils.equals, so a repost with the same content is
        // dropped even if other fields, such as the expire time, differ.
        if (TextUtils.equals(oldTask.getContent(), newTask.getContent())) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "postTask: content not changed, skip update for bizId: "
                    + newTask.getBizId() + ", category: " + newTask.getCategory());
            return true;
        }
        return false;
    }

    private void startExpireTaskChecker(boolean delayed) {
        // Registration runs on every call. If the LIFECYCLE artifact is absent, background pause
        // and foreground resume never happen.
        if (appStateListener != null) {
            if (Doraemon.getArtifact("LIFECYCLE") != null) {
                ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                        .registerAppStateListener(appStateListener);
            }
        }
        // A delayed request keeps an already pending check instead of pushing it back.
        if (delayed && expireCheckPending) {
            return;
        }
        // A non-delayed request cancels any pending check and runs a new one at once; on
        // foreground with smart switch on the delay is 0.
        expireHandler.removeCallbacks(expireChecker);
        long delay = delayed ? EXPIRE_CHECK_INTERVAL_MS : 0;
        expireHandler.postDelayed(expireChecker, delay);
        // Set after posting, so later delayed requests keep this run instead of pushing it back.
        expireCheckPending = true;
        DingtalkBaseTraceUtils.traceWithTag(TAG, "startExpireTaskChecker: scheduled first check");
    }

    /**
     * 检查并移除已过期的任务
     * <p>
     * 定期检查所有任务的过期时间，自动清理过期任务：
     * 1. 获取当前时间作为判断基准
     * 2. 遍历所有任务，找出已过期的任务
     * 3. 批量移除过期任务及其在各数据结构中的引用
     * 4. 重新生成聚合记录
     * 5. 如果有移除任务，通知监听器
     * 6. 如果没有过期任务，调度下一次检查
     * <p>
     */
    private void checkAndRemoveExpiredTasks() {
        try {
            // 检查是否有任务需要处理
            if (tasks == null || CollectionUtils.isEmpty(tasks)) {
                clearAllTasks();
                return;
            }

            // 以当前时间作为过期判断基准
            long currentTime = AndTools.getCurrentTimeMillis();
            List<EfficiencyIslandTask> expiredTasks = new ArrayList<>();

            synchronized (tasks) {
                for (EfficiencyIslandTask task : tasks) {
                    Long expireTime = task.getExpireTime();
                    // The comparison is strict: with expireTime 20,000, a check at 20,000 keeps
                    // the task and one at 20,001 removes it. At a ten-second interval, a task can
                    // stay up to about ten seconds past expiry.
                    if (expireTime != null && expireTime > 0 && expireTime < currentTime) {
                        expiredTasks.add(task);
                    }

                }

                // After a removal the next check is posted while timed tasks remain.
                if (!expiredTasks.isEmpty()) {
                    
                    // 批量移除过期任务
                    tasks.removeAll(expiredTasks);
                    for (EfficiencyIslandTask expiredTask : expiredTasks) {
                        removeFromCategoryMap(expiredTask);
                    }
                    
                    // 重新生成聚合记录
                    generateEfficiencyIslandRecords();
                    
                    // 通知监听器任务已删除
                    notifyTasksDeleted(expiredTasks);
                    DingtalkBaseTraceUtils.traceAppend(TAG, "checkAndRemoveExpiredTasks: removed", expiredTasks.size(), "expired tasks");
                    // After a removal, the chain continues only while timed tasks remain; untimed
                    // tasks alone end it, with the pending flag left false.
                    if (hasTimedTasks()) {
                        expireHandler.postDelayed(expireChecker, EXPIRE_CHECK_INTERVAL_MS);
                        expireCheckPending = true;
                    }
                } else {
                    // 调度下次检查（每10秒检查一次）
                    expireHandler.postDelayed(expireChecker, EXPIRE_CHECK_INTERVAL_MS);
                    expireCheckPending = true;
                }
            }

        } catch (Exception e) {
            // The runnable already cleared the pending flag, so after an exception no check is
            // scheduled until another start call.
            DingtalkBaseTraceUtils.traceLines(TAG, "checkAndRemoveExpiredTasks error:", BaseCoreStringUtils.getStackTraceString(e));
        }

    }



}
