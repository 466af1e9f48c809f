/*
 * Keeps the app-wide list of minimized tasks in mProtocols. When the rolling flag is on, it also
 * keeps a list of reopened tasks in mRecentProtocols, with weak references to their live
 * activities in mRecentActivities. Adding a task captures a snapshot, moves the protocol to the
 * head of mProtocols, persists the list as JSON in preferences and finishes the source activity.
 * Opening a task moves it from mProtocols to the head of the recents, then navigates to a chat or
 * a document page. A lifecycle callback binds newly created activities to the head recent protocol
 * and finishes a pending old activity once its replacement appears. IM conversation and profile
 * listeners refresh IM task titles, icons and unread counts on the main thread, and list changes
 * are followed by notifications to the registered TaskListener set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.dingtalk.personalbase.PersonalInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.multitask.recentpanel.MultiTaskRecentActivity;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationApi;
import com.alibaba.wukong.im.IMEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiTaskManager {
    public static final String TAG = "MultiTaskManager";
    /**
     * Subdirectory of the app's internal files dir that holds snapshot JPEGs, each named by the
     * current time in milliseconds.
     */
    public static final String SNAPSHOT_DIR = "multi_task_snapshot";

    /**
     * Receives the absolute path of a saved snapshot, or null when no bitmap could be captured, no
     * file could be created or the write failed. saveSnapshotAsync calls it synchronously on those
     * early failures, and otherwise calls it through a post to MainHandler after the background
     * write.
     */
    public interface SnapshotCallback {
        void onSnapshot(String snapshotPath);
    }

    /**
     * Created lazily by getInstance. Constructing an instance registers the lifecycle, IM and
     * profile listeners, so a second instance would register them a second time.
     */
    public static MultiTaskManager sInstance;

    // Protocol data
    public final List<MultiTaskDataProtocol> mProtocols = new ArrayList<>();

    // Recently opened tasks and their activities
    public final List<MultiTaskDataProtocol> mRecentProtocols = new ArrayList<>();
    /**
     * Each entry pairs a recent protocol with a weak reference to the activity showing it. Entries
     * are found by protocol equality through indexOfActivityPair, not by their index in
     * mRecentProtocols, and get() may return null once the activity has been collected.
     */
    public final List<Pair<MultiTaskDataProtocol, WeakReference<Activity>>> mRecentActivities = new ArrayList<>();

    // Listeners
    public final Set<TaskListener> mListeners = new HashSet<>();

    public final HashMap<MultiTaskDataProtocol, Integer> mProtocolMap = new HashMap<>();

    // State tracking
    public Pair<MultiTaskDataProtocol, WeakReference<Activity>> mNeedFinishAct = null;

    /**
     * Static task id of the home activity. Only updateMainTaskId sets it, so it stays 0 until a
     * home activity has been seen.
     */
    public static int mainTaskId;

    /**
     * Conversation ids of IM tasks, used by the IM and profile listeners to filter events before
     * posting work. addToMultiTask and loadSavedTasks add to it, and only removeTask removes
     * entries.
     */
    public final Set<String> mImActivityIds = SynchronizedSetFactory.create();

    public AtomicBoolean mLoaded = new AtomicBoolean(false);

    /**
     * True while the recent-tasks page exists. It is set and cleared only while the foldable
     * recent-page flag is on, so with the flag off it stays false.
     */
    public boolean mIsRecentShown = false;

    /**
     * Handles user profile events and passes them to modifyImTaskInfo only when the conversation
     * id is present in mImActivityIds.
     */
    public EventCenterAPI.EventListener mUserProfileListener = new EventCenterAPI.EventListener() {
        @Override
        public void onEvent(EventCenterAPI.MessageEvent messageEvent) {
            if (messageEvent == null || !(messageEvent.data instanceof UserProfileObject)) {
                return;
            }

            UserProfileObject userProfileObject = (UserProfileObject) messageEvent.data;
            TraceUtils.trace("MultiTask", TAG, "mUserProfileListener : onEvent " + userProfileObject);

            IMInterface.getInterfaceImpl();
            UserEngineInterface.getInterfaceImpl().getCurrentUid();
            String conversationId = "";

            if (!mImActivityIds.contains(conversationId)) {
                return;
            }

            modifyImTaskInfo(userProfileObject, conversationId);
        }
    };

    /**
     * Registers the lifecycle callback, the IM conversation listener and the profile listener once
     * per instance; nothing in this class unregisters them.
     */
    public MultiTaskManager() {
        registerActivityCreatedListener();
        registerImListener();
        ContactInterface.getInterfaceImpl().registerUserProfileListener(mUserProfileListener);
        PersonalInterface.getInstance();
    }

    /**
     * Posted by scheduleLoad. It replaces mProtocols with the persisted list, logs a load event
     * and notifies listeners. mRecentProtocols is not touched, so recents survive a reload while
     * minimized tasks are reset to the last saved state.
     */
    public Runnable mLoadHistoryRunnable = new Runnable() {
        @Override
        public void run() {
            loadSavedTasks();
            DoraemonTools.getStatistics().customEvent("Phone_MultiTask_Load_History", MultiTaskUtils.buildTaskParams(null));
            notifyListenersChanged();
        }
    };

    public RefreshListener mRefreshListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            notifyListenersChanged();
        }

        public void onReload() {
            notifyListenersChanged();
        }
    };

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized MultiTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new MultiTaskManager();
        }
        return sInstance;
    }

    public int getMainTaskId() {
        return mainTaskId;
    }

    /**
     * Compares classes exactly, so an instance of a subclass of the home activity does not update
     * the id.
     */
    public static void updateMainTaskId(Activity activity) {
        if (activity != null && activity.getClass() == MainModuleInterface.getInterfaceImpl().getHomeActivity()) {
            mainTaskId = activity.getTaskId();
            HLog.e("MultiTask", TAG, "updateMainTaskId:  " + mainTaskId);
        }
    }

    /**
     * Counts only minimized tasks. getAllTaskCount also counts recents that are not already in
     * mProtocols.
     */
    public int getTaskCount() {
        PersonalInterface.getInstance();
        return mProtocols.size();
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes the manager's state
     * without persistence or notification.
     */
    public List<MultiTaskDataProtocol> getTasks() {
        PersonalInterface.getInstance();
        return mProtocols;
    }

    public List<MultiTaskDataProtocol> getRecentTasks() {
        return mRecentProtocols;
    }

    public int getAllTaskCount() {
        return getAllTasks().size();
    }

    /**
     * Builds a new list with the minimized tasks first, in their stored order, followed by recent
     * tasks that are not in mProtocols by equals. For example, mProtocols [A, B] and
     * mRecentProtocols [B, C] give [A, B, C]. The elements are the stored objects themselves, so
     * changing one also changes the stored task.
     */
    public List<MultiTaskDataProtocol> getAllTasks() {
        List<MultiTaskDataProtocol> allTasks = new ArrayList<>();
        allTasks.addAll(getTasks());

        for (MultiTaskDataProtocol recentProtocol : mRecentProtocols) {
            if (!mProtocols.contains(recentProtocol)) {
                allTasks.add(recentProtocol);
            }
        }
        return allTasks;
    }

    /**
     * Returns null when there are no minimized tasks; recents are not considered.
     */
    public MultiTaskDataProtocol getFirstTask() {
        List<MultiTaskDataProtocol> tasks = getTasks();
        return ListUtils3.isEmpty(tasks) ? null : tasks.get(0);
    }

    @MultiTaskApi
    public boolean addTask(Activity activity, MultiTaskDataProtocol protocol) {
        return addTaskWithSnapshot(activity, protocol, null);
    }

    /**
     * Logs whether the source activity already carried a protocol (reactivation) or not
     * (minimize), then delegates with needAddToFront true so that a snapshot is taken. Returns
     * false only for a null protocol.
     */
    @MultiTaskApi
    public boolean addTaskWithSnapshot(Activity activity, MultiTaskDataProtocol protocol, Bitmap snapshot) {
        if (protocol == null) {
            return false;
        }

        if (activity instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity base = (DingtalkBaseActivity) activity;
            MultiTaskDataProtocol baseProtocol = base.getMultiTaskProtocol();
            if (baseProtocol != null) {
                DoraemonTools.getStatistics().customEvent("Phone_MultiTask_ReactivateExisting", MultiTaskUtils.buildTaskParams(protocol));
            } else {
                DoraemonTools.getStatistics().customEvent("Phone_MultiTask_Minimize", MultiTaskUtils.buildTaskParams(protocol));
            }
        }

        // Checked before the add, so a count of 0 means this task will be the first.
        if (getAllTaskCount() == 0) {
            DoraemonTools.getStatistics().customEvent("Phone_MultiTask_FirstAdd", MultiTaskUtils.buildTaskParams(protocol));
        }

        return addToMultiTask(activity, protocol, snapshot, true);
    }

    /**
     * Opens the head of mProtocols without finishing the caller (isAddToFront is false) and logs a
     * click. Does nothing when there are no minimized tasks.
     */
    @MultiTaskApi
    public void openFirstTask(Activity activity) {
        if (ListUtils3.isEmpty(mProtocols)) {
            return;
        }
        MultiTaskDataProtocol targetProtocol = mProtocols.get(0);
        if (targetProtocol != null) {
            openTask(activity, targetProtocol, false);
            DoraemonTools.getStatistics().customEvent("Phone_MultiTask_Click", MultiTaskUtils.buildTaskParams(targetProtocol));
        }
    }

    /**
     * Reopens a task. If the task is minimized, it leaves mProtocols and becomes the head of
     * mRecentProtocols; under the rolling flag, its older live copy is also retired and the
     * previous recent head is appended to mProtocols. Navigation then tries chat first and
     * document second, so a protocol that fits neither changes the lists but opens nothing. A
     * protocol that is not in mProtocols skips the list changes and only navigates. openTask does
     * not call persistTaskList.
     */
    @MultiTaskApi
    public void openTask(Activity activity, MultiTaskDataProtocol protocol, boolean isAddToFront) {
        if (protocol == null) {
            TraceUtils.trace("MultiTask", TAG, "openMultiTaskActivity : protocol is NULL");
            return;
        }

        int protocolIndex = mProtocols.indexOf(protocol);
        if (protocolIndex >= 0 && protocolIndex < mProtocols.size()) {
            // From here on the stored instance replaces the argument, so later steps see the
            // fields the stored task carries.
            protocol = mProtocols.remove(protocolIndex);
            if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
                // A task can sit in both lists at once. Its old recent entry and activity pair are
                // dropped so the task is not listed twice after it is re-added at the head.
                if (mRecentProtocols.contains(protocol)) {
                    mRecentProtocols.remove(protocol);
                    int index = indexOfActivityPair(protocol);
                    if (index >= 0 && index < mRecentActivities.size()) {
                        Pair<MultiTaskDataProtocol, WeakReference<Activity>> pair = mRecentActivities.remove(index);
                        if (pair != null) {
                            MultiTaskDataProtocol originProtocol = pair.first;
                            // The activity may already have been collected, in which case nothing
                            // is finished or deferred.
                            Activity originActivity = pair.second.get();
                            if (originActivity != null) {
                                // Resets the DTMultiTask extra that MultiTaskIntentRewriter set to
                                // true on the old activity's intent.
                                originActivity.getIntent().putExtra("DTMultiTask", false);
                                TraceUtils.trace("MultiTask", TAG, "openMultiTaskActivity : activity finish " + FastJsonProxy.toJsonString(protocol));
                                // Document pages are finished at once. Other activities are kept
                                // until the replacement activity is created, when the lifecycle
                                // callback finishes them. Only one activity can be pending, and a
                                // later assignment replaces an earlier one.
                                if ("doc".equals(originProtocol.categoryId)) {
                                    notifyFinished(originActivity, protocol);
                                    originActivity.finish();
                                } else {
                                    // finish it when new activity create
                                    mNeedFinishAct = new Pair<>(pair.first, new WeakReference<>(originActivity));
                                }
                            }
                        }
                    }
                }

                // Rotation step: after the removal above, the current recent head is appended to
                // the end of mProtocols, and then this protocol takes the head of the recents. For
                // example, with mProtocols [A, B] and recents [C], opening A gives mProtocols [B,
                // C] and recents [A, C]. C is now in both lists, which restoreTask later undoes.
                MultiTaskDataProtocol recentFirstProtocol = mRecentProtocols.isEmpty() ? null : mRecentProtocols.get(0);
                if (recentFirstProtocol != null) {
                    mProtocols.add(recentFirstProtocol);
                }
            }
            // The lifecycle callback checks this head to bind the next created activity to the
            // reopened task.
            mRecentProtocols.add(0, protocol);
            // Listeners are notified 300 ms later rather than immediately.
            MainHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyListenersChanged();
                }
            }, 300);
        }

        // For chats with isAddToFront, the caller is finished only when the chat activity carrying
        // this protocol is created, through mNeedFinishAct. For documents, the caller is finished
        // immediately.
        if (navigateToChat(activity, protocol)) {
            TraceUtils.trace("MultiTask", TAG, "openMultiTaskActivity : nav2ChatMsg success " + FastJsonProxy.toJsonString(protocol));
            if (isAddToFront) {
                mNeedFinishAct = new Pair<>(protocol, new WeakReference<>(activity));
            }
            notifyProtocolReopened(protocol);
        } else if (navigateToDoc(activity, protocol)) {
            TraceUtils.trace("MultiTask", TAG, "openMultiTaskActivity : nav2DocPage success " + FastJsonProxy.toJsonString(protocol));
            if (isAddToFront) {
                activity.finish();
            }
            notifyProtocolReopened(protocol);
        }
    }

    /**
     * Builds a protocol from the ids alone and removes by equality, so it matches a stored task
     * only as far as MultiTaskDataProtocol.equals compares these fields. An empty category or
     * activity id returns false without any lookup.
     */
    @MultiTaskApi
    public boolean removeTaskById(Activity activity, String categoryId, String activityId, String uuid) {
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(activityId)) {
            return false;
        }

        MultiTaskDataProtocol protocol = new MultiTaskDataProtocol();
        protocol.uuid = uuid;
        protocol.categoryId = categoryId;
        protocol.activityId = activityId;

        TraceUtils.trace("MultiTask", TAG, "removeFromMultiTask : "
                + "categoryId = " + categoryId
                + ", activityId = " + activityId
                + ", uuid = " + uuid);

        return removeTask(activity, protocol);
    }

    /**
     * Under the rolling flag, resets DTMultiTask on each recent activity that is still alive. It
     * then empties the three lists, persists, and notifies both change and clear. It returns true
     * in all cases and leaves mImActivityIds as it is.
     */
    @MultiTaskApi
    public boolean removeAllTasks(@Nullable Activity activity) {
        mProtocols.clear();

        if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
            for (int i = mRecentActivities.size() - 1; i >= 0; i--) {
                if (mRecentActivities.get(i) != null && mRecentActivities.get(i).second != null) {
                    WeakReference<Activity> weakActivity = mRecentActivities.get(i).second;
                    Activity recentActivity = weakActivity.get();
                    if (recentActivity != null) {
                        recentActivity.getIntent().putExtra("DTMultiTask", false);
                    }
                }
            }
        }
        mRecentProtocols.clear();
        mRecentActivities.clear();

        persistTaskList();

        TraceUtils.trace("MultiTask", TAG, "removeAllTasks : protocol remove success");

        notifyListenersChanged();
        notifyListenersCleared();
        DoraemonTools.getStatistics().customEvent("Phone_MultiTask_LastRemove", null);
        return true;
    }

    /**
     * Two paths, chosen by the foldable recent-page flag. With the flag on, the protocol is
     * removed from both lists and the result is true if either list held it. With the flag off,
     * the result reflects only mProtocols: a task that is only in recents is still removed,
     * persisted and notified, yet the call returns false.
     */
    @MultiTaskApi
    public boolean removeTask(@Nullable Activity activity, MultiTaskDataProtocol protocol) {
        if (protocol == null) {
            TraceUtils.trace("MultiTask", TAG, "removeFromMultiTask : protocol is NULL");
            return false;
        }

        if (BaseGrayUtil.isFoldableRecentPageOptEnabled()) {
            boolean removed = mProtocols.remove(protocol);
            boolean removedRecent = mRecentProtocols.remove(protocol);

            if (removed || removedRecent) {
                // Only the first matching pair is removed, and its activity's DTMultiTask extra is
                // reset to false.
                if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
                    int index = indexOfActivityPair(protocol);
                    if (index >= 0 && index < mRecentActivities.size()) {
                        Pair<MultiTaskDataProtocol, WeakReference<Activity>> pair = mRecentActivities.remove(index);
                        if (pair != null) {
                            Activity originActivity = pair.second.get();
                            if (originActivity != null) {
                                originActivity.getIntent().putExtra("DTMultiTask", false);
                            }
                        }
                    }
                }
                // The conversation id is dropped so that later IM events for this conversation are
                // ignored.
                if (TextUtils.equals(protocol.categoryId, "im")) {
                    mImActivityIds.remove(protocol.activityId);
                }

                persistTaskList();

                TraceUtils.trace("MultiTask", TAG, "removeFromMultiTask : protocol remove success");

                notifyProtocolRemoved(protocol);
                notifyListenersChanged();
                // Checked after the removal, so this logs only when the last task is gone.
                if (getAllTaskCount() == 0) {
                    DoraemonTools.getStatistics().customEvent("Phone_MultiTask_LastRemove", null);
                }
            }

            return removed || removedRecent;
        }

        boolean removed = mProtocols.remove(protocol);
        // Uses contains rather than remove here; the actual removal from recents happens below,
        // depending on the rolling flag.
        boolean removedRecent = mRecentProtocols.contains(protocol);

        if (removed || removedRecent) {
            if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
                int index = mRecentProtocols.indexOf(protocol);
                if (index >= 0 && index < mRecentProtocols.size()) {
                    mRecentProtocols.remove(index);
                    int infoIndex = indexOfActivityPair(protocol);
                    if (infoIndex >= 0 && infoIndex < mRecentActivities.size()) {
                        Pair<MultiTaskDataProtocol, WeakReference<Activity>> pair = mRecentActivities.remove(infoIndex);
                        if (pair != null) {
                            Activity originActivity = pair.second.get();
                            if (originActivity != null) {
                                originActivity.getIntent().putExtra("DTMultiTask", false);
                            }
                        }
                    }
                }
            } else {
                mRecentProtocols.remove(protocol);
            }

            if (TextUtils.equals(protocol.categoryId, "im")) {
                mImActivityIds.remove(protocol.activityId);
            }

            persistTaskList();

            TraceUtils.trace("MultiTask", TAG, "removeFromMultiTask : protocol remove success");

            notifyProtocolRemoved(protocol);
            notifyListenersChanged();
            if (getAllTaskCount() == 0) {
                DoraemonTools.getStatistics().customEvent("Phone_MultiTask_LastRemove", null);
            }
        }

        return removed;
    }

    public void showRecentTasks(Activity activity) {
        MultiTaskRecentActivity.open(activity);
    }

    public boolean isRecentVisible() {
        return mIsRecentShown;
    }

    /**
     * Unlike removeAllTasks, it clears only minimized tasks, keeps the recents and their
     * activities, and notifies no listener. Under the save-fix flag, persistTaskList still writes
     * the remaining recents.
     */
    public void clearAllTasks() {
        mProtocols.clear();
        persistTaskList();
    }

    /**
     * Calls onListenersChanged immediately so a new listener starts from the current state.
     * Re-adding an equal listener leaves the set unchanged.
     */
    public void addListener(TaskListener l) {
        if (l == null) {
            return;
        }
        mListeners.add(l);
        l.onListenersChanged();
    }

    public void removeListener(TaskListener l) {
        if (l == null) {
            return;
        }
        mListeners.remove(l);
    }

    /**
     * Moves a task from the recents back to the head of mProtocols and finishes the given activity
     * through addToMultiTask. Under the rolling flag it also drops the task's activity pair and
     * undoes openTask's rotation. For example, with mProtocols [B, C] and recents [A, C],
     * restoring A leaves recents [C], removes the tail C from mProtocols, and addToMultiTask then
     * makes mProtocols [A, B].
     */
    public void restoreTask(Activity activity, MultiTaskDataProtocol protocol) {
        if (protocol == null) {
            TraceUtils.trace("MultiTask", TAG, "restoreMultiTask : protocol is NULL");
            return;
        }

        MultiTaskDataProtocol needRemove = null;
        int index = mRecentProtocols.indexOf(protocol);
        if (index >= 0 && index < mRecentProtocols.size()) {
            needRemove = mRecentProtocols.remove(index);
            if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
                int infoIndex = indexOfActivityPair(protocol);
                if (infoIndex >= 0 && infoIndex < mRecentActivities.size()) {
                    mRecentActivities.remove(infoIndex);
                }
            }
        }

        // Removes the tail of mProtocols only when it equals the new recent head, which is the
        // element openTask appended.
        if (BaseGrayUtil.isMultiTaskRollingEnabled() && !mProtocols.isEmpty()) {
            MultiTaskDataProtocol mTemp = ListUtils2.get(mProtocols, mProtocols.size() - 1);
            if (!mRecentProtocols.isEmpty() && mRecentProtocols.get(0).equals(mTemp)) {
                mProtocols.remove(mTemp);
            }
        }

        // Only a protocol found in the recents is re-added. A snapshot is captured again only for
        // IM tasks; other tasks keep their stored snapshot path and are persisted at once.
        if (needRemove != null) {
            addToMultiTask(activity, needRemove, null, "im".equals(needRemove.categoryId));
        }
    }

    /**
     * Removes any pending load before posting a new one 1000 ms later.
     */
    public void scheduleLoad() {
        MainHandler.get().removeCallbacks(mLoadHistoryRunnable);
        MainHandler.Holder.INSTANCE.postDelayed(mLoadHistoryRunnable, 1000);
    }

    /**
     * Writes the tasks as JSON under the preference key that loadSavedTasks reads, or an empty
     * value when there are none, which loadSavedTasks treats as no data. Under the save-fix flag
     * the stored list is getAllTasks (minimized plus recents); otherwise it is mProtocols alone.
     */
    public final void persistTaskList() {
        if (BaseGrayUtil.isMultiTaskDataSaveFixEnabled()) {
            List<MultiTaskDataProtocol> tasks = getAllTasks();
            if (ListUtils3.isEmpty(tasks)) {
                PreferenceUtilsV2.putString(null, "sp_key_dt_multi_task_info", "");
            } else {
                PreferenceUtilsV2.putString(null, "sp_key_dt_multi_task_info", FastJsonProxy.toJsonString(tasks));
            }
        } else {
            if (ListUtils3.isEmpty(mProtocols)) {
                PreferenceUtilsV2.putString(null, "sp_key_dt_multi_task_info", "");
            } else {
                PreferenceUtilsV2.putString(null, "sp_key_dt_multi_task_info", FastJsonProxy.toJsonString(mProtocols));
            }
        }
    }

    /**
     * Replaces mProtocols with the stored list and adds the conversation ids of stored IM tasks to
     * mImActivityIds. Recents that were saved under the save-fix flag come back as minimized
     * tasks, because only mProtocols is filled.
     */
    public final void loadSavedTasks() {
        mProtocols.clear();

        String multiTaskInfo = PreferenceUtilsV2.getString(null, "sp_key_dt_multi_task_info", "");
        if (!TextUtils.isEmpty(multiTaskInfo)) {
            List<MultiTaskDataProtocol> protocols = FastJsonProxy.parseArrayOfType(multiTaskInfo, MultiTaskDataProtocol.class);
            if (!ListUtils3.isEmpty(protocols)) {
                mProtocols.addAll(protocols);
                for (MultiTaskDataProtocol protocol : mProtocols) {
                    if (protocol != null && TextUtils.equals(protocol.categoryId, "im") && !TextUtils.isEmpty(protocol.activityId)) {
                        mImActivityIds.add(protocol.activityId);
                    }
                }
            }
        }
    }

    /**
     * Central add path used by addTaskWithSnapshot and restoreTask. It assigns a uuid, removes any
     * earlier copy from both lists, puts the protocol at the head of mProtocols, then persists and
     * notifies. When needAddToFront is true, those last steps wait for the snapshot. The bitmap is
     * captured synchronously inside saveSnapshotAsync before finishActivity runs; only the file
     * write is deferred. Returns false only for a null protocol.
     */
    @MultiTaskApi
    public final boolean addToMultiTask(Activity activity, MultiTaskDataProtocol protocol, Bitmap snapshot, boolean needAddToFront) {
        if (protocol == null) {
            TraceUtils.trace("MultiTask", TAG, "addToMultiTask : protocol is NULL");
            return false;
        }

        ensureUuid(activity, protocol);

        // When the category is IM, remove old IM conversation task from mProtocols and then add new
        // task to mProtocols at first. This makes sure one conversation only takes one place in Multi-Task.
        if ("im".equals(protocol.categoryId)) {
            if (!TextUtils.isEmpty(protocol.activityId)) {
                mImActivityIds.add(protocol.activityId);
            }

            MultiTaskDataProtocol oldTaskOfSameConversation = null;
            for (MultiTaskDataProtocol p : mProtocols) {
                if ("im".equals(p.categoryId) && TextUtils.equals(p.activityId, protocol.activityId)) {
                    oldTaskOfSameConversation = p;
                    break;
                }
            }
            if (oldTaskOfSameConversation != null) {
                mProtocols.remove(oldTaskOfSameConversation);
                // The new IM task inherits the old snapshot path. When needAddToFront is true, the
                // snapshot callback then overwrites it with the new path, or with null if saving
                // failed.
                protocol.snapshot = oldTaskOfSameConversation.snapshot;
            }
        } else {
            mProtocols.remove(protocol);
        }

        // Under the rolling flag the recent entry and its activity pair are dropped together, and
        // unlike openTask and removeTask, the activity's intent extra is left unchanged.
        if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
            int index = mRecentProtocols.indexOf(protocol);
            if (index >= 0 && index < mRecentProtocols.size()) {
                mRecentProtocols.remove(index);
                int infoIndex = indexOfActivityPair(protocol);
                if (infoIndex >= 0 && infoIndex < mRecentActivities.size()) {
                    mRecentActivities.remove(infoIndex);
                }
            }
        } else {
            mRecentProtocols.remove(protocol);
        }

        // mProtocols is ordered newest first; getFirstTask and openFirstTask read index 0.
        mProtocols.add(0, protocol);

        if (needAddToFront) {
            // Persistence and notification wait for the callback, so listeners hear of the task
            // only once its snapshot path is set or known to be null, although the task is already
            // in mProtocols.
            saveSnapshotAsync(activity, snapshot, new SnapshotCallback() {
                @Override
                public void onSnapshot(String snapshotPath) {
                    protocol.snapshot = snapshotPath;
                    persistTaskList();
                    notifyListenersChanged();
                    notifyProtocolAdded(protocol);
                }
            });
        } else {
            persistTaskList();
            notifyListenersChanged();
            notifyProtocolAdded(protocol);
        }

        finishActivity(activity);

        TraceUtils.trace("MultiTask", TAG, "addToMultiTask : protocol add success");

        return true;
    }

    public final boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Returns a caller-supplied bitmap if it is still usable. Otherwise it renders the activity's
     * root content view, or the whole decor view when that view is absent, through the drawing
     * cache, and copies it as RGB_565, which uses 2 bytes per pixel and has no alpha. Any
     * exception, including a null drawing cache, yields null.
     */
    public final Bitmap getActivitySnapshot(Activity activity, Bitmap snapshot) {
        if (isBitmapValid(snapshot)) {
            return snapshot;
        }
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View source = null;
        try {
            source = activity.getWindow().getDecorView();
            View targetView = source.findViewById(R.id.ui_common_base_ui_activity_root);
            if (targetView != null) {
                source = targetView;
            }
            source.setDrawingCacheEnabled(true);
            Bitmap copy = source.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
            // Disabling the cache after copying releases the view's cached bitmap; the copy is
            // independent of it.
            source.setDrawingCacheEnabled(false);
            if (isBitmapValid(copy)) {
                return copy;
            }
        } catch (Exception e) {
            TraceUtils.trace("MultiTask", TAG, "addToMultiTask : getDrawingCache error " + e);
        }
        return null;
    }

    /**
     * Capture runs on the calling thread. Only the JPEG write runs on a new thread, through
     * SnapshotSaveTask, and its result comes back through SnapshotCallbackTask. With no bitmap or
     * no file, the callback runs synchronously with null.
     */
    public final void saveSnapshotAsync(Activity activity, Bitmap snapshot, SnapshotCallback callback) {
        snapshot = getActivitySnapshot(activity, snapshot);
        if (!isBitmapValid(snapshot)) {
            callback.onSnapshot(null);
            return;
        }

        File file = createSnapshotFile();
        if (file == null) {
            callback.onSnapshot(null);
            return;
        }

        AndTools.newThread(TAG).start(new SnapshotSaveTask(this, file, snapshot, callback));
    }

    /**
     * Finishes the activity with a slide-out exit animation; a null activity is ignored.
     */
    public final void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out);
    }

    /**
     * Each callback handles only conversations whose ids are in mImActivityIds. Kicked-out,
     * searchable and member changes refresh the task title through modifyImTask. Ban-word changes
     * refresh the unread count through modifyImUnreadCount.
     */
    public final void registerImListener() {
        IMEngine.getService(ConversationApi.class).addConversationListener(new ConversationChangeListener() {
            @Override
            public void onConversationsKickedOut(List<Conversation> list) {
                for (Conversation conversation : list) {
                    if (conversation == null || !mImActivityIds.contains(conversation.conversationId())) {
                        continue;
                    }
                    modifyImTask(conversation);
                }
            }

            @Override
            public void onConversationsSearchableChanged(List<Conversation> list) {
                for (Conversation conversation : list) {
                    if (conversation == null || !mImActivityIds.contains(conversation.conversationId())) {
                        continue;
                    }
                    modifyImTask(conversation);
                }
            }

            @Override
            public void onConversationsMembersChanged(List<Conversation> list) {
                for (Conversation conversation : list) {
                    if (conversation == null || !mImActivityIds.contains(conversation.conversationId())) {
                        continue;
                    }
                    modifyImTask(conversation);
                }
            }

            @Override
            public void onConversationsBanWordsChanged(List<Conversation> list) {
                TraceUtils.trace("MultiTask", TAG, "onUnreadCountChanged : ");
                for (Conversation conversation : list) {
                    if (conversation == null || !mImActivityIds.contains(conversation.conversationId())) {
                        continue;
                    }
                    modifyImUnreadCount(conversation);
                }
            }
        });
    }

    /**
     * When a base activity is created, binds it to the head recent protocol if the two are equal;
     * this is how a task reopened by openTask gets its live activity. If the new activity's
     * protocol matches mNeedFinishAct, the pending old activity is finished in a posted runnable.
     * The callback also tracks the recent page's lifetime for mIsRecentShown, and tells
     * GlobalBottomBarManager when that page is destroyed.
     */
    public final void registerActivityCreatedListener() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                super.onActivityCreated(activity, bundle);
                boolean isBase = activity instanceof DingtalkBaseActivity;

                if (isBase) {
                    DingtalkBaseActivity base = (DingtalkBaseActivity) activity;
                    MultiTaskDataProtocol protocol = base.getMultiTaskProtocol();

                    // Only the head is compared, so an activity created for an older recent task
                    // is not bound.
                    if (!mRecentProtocols.isEmpty() && mRecentProtocols.get(0).equals(protocol)) {
                        mRecentActivities.add(0, new Pair<>(protocol, new WeakReference<>(activity)));
                    }
                }

                if (BaseGrayUtil.isFoldableRecentPageOptEnabled() && activity instanceof MultiTaskRecentActivity) {
                    mIsRecentShown = true;
                }

                if (mNeedFinishAct != null && isBase) {
                    DingtalkBaseActivity base = (DingtalkBaseActivity) activity;
                    MultiTaskDataProtocol protocol = base.getMultiTaskProtocol();
                    if (protocol != null && protocol.equals(mNeedFinishAct.first)) {
                        // Posting defers the finish until the new activity's creation callback has
                        // returned. The runnable reads mNeedFinishAct when it runs and clears it
                        // afterwards.
                        MainHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                WeakReference<Activity> realactWR = mNeedFinishAct.second;
                                // Skips the finish when the old activity has been collected or is
                                // no longer alive.
                                if (realactWR != null && AndTools.isActivityAlive(realactWR.get())) {
                                    realactWR.get().finish();
                                }
                                mNeedFinishAct = null;
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (BaseGrayUtil.isFoldableRecentPageOptEnabled() && activity instanceof MultiTaskRecentActivity) {
                    mIsRecentShown = false;
                    GlobalBottomBarManager.SingletonHolder.INSTANCE.onTaskChange();
                }
            }
        });
    }

    /**
     * Names the file by the current milliseconds, so two snapshots taken in the same millisecond
     * map to the same file. Returns null when there is no snapshot directory.
     */
    public final File createSnapshotFile() {
        String snapshotDir = getSnapshotDir();
        if (snapshotDir == null) {
            return null;
        }
        return new File(snapshotDir, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Creates the directory on demand under the app's internal files dir. Returns null when the
     * app context or the files dir is unavailable.
     */
    public String getSnapshotDir() {
        Context context = ContextUtils.appContext;
        if (context == null) {
            return null;
        }

        File to = context.getFilesDir();
        if (to == null) {
            TraceUtils.trace("skin", "", "getMultiTaskSnapshotDir failed, FileUtil.getFilesDir return null");
            return null;
        }

        File snapshotDir = new File(to, SNAPSHOT_DIR);
        if (!snapshotDir.exists()) {
            snapshotDir.mkdirs();
        }
        return snapshotDir.getAbsolutePath();
    }

    /**
     * Linear search by protocol equality that returns the first match, or -1; callers guard the
     * result with their range checks.
     */
    public final int indexOfActivityPair(MultiTaskDataProtocol protocol) {
        for (int i = 0; i < mRecentActivities.size(); i++) {
            if (mRecentActivities.get(i) != null && mRecentActivities.get(i).first.equals(protocol)) {
                return i;
            }
        }
        return -1;
    }

    public void onTaskEvent(Activity activity, String eventType, String categoryId, String activityId, int taskCount) {
    }

    /**
     * An existing uuid is left unchanged. A generated uuid joins the object's hash code and the
     * current millis, so hash 12345 at time t gives "12345_t".
     */
    public final void ensureUuid(Activity activity, @NonNull MultiTaskDataProtocol protocol) {
        if (TextUtils.isEmpty(protocol.uuid)) {
            // Reuse the uuid of the hosting activity's task of the same category, else create a new one.
            if (activity instanceof DingtalkBaseActivity) {
                DingtalkBaseActivity base = (DingtalkBaseActivity) activity;
                MultiTaskDataProtocol protocol1 = base.getMultiTaskProtocol();
                if (protocol1 != null) {
                    if (TextUtils.equals(protocol.categoryId, protocol1.categoryId) && !TextUtils.isEmpty(protocol1.uuid)) {
                        protocol.uuid = protocol1.uuid;
                        return;
                    }
                }
            }
            protocol.uuid = protocol.hashCode() + "_" + System.currentTimeMillis();
        }
    }

    /**
     * Iterates over a copy of the set, so a listener may add or remove listeners during its
     * callback without a ConcurrentModificationException; the other notify methods follow the same
     * pattern.
     */
    public final void notifyListenersChanged() {
        for (TaskListener listener : new HashSet<>(mListeners)) {
            if (listener != null) {
                listener.onListenersChanged();
            }
        }
    }

    public final void notifyListenersCleared() {
        for (TaskListener listener : new HashSet<>(mListeners)) {
            if (listener != null) {
                listener.onListenersCleared();
            }
        }
    }

    public final void notifyProtocolAdded(MultiTaskDataProtocol protocol) {
        for (TaskListener listener : new HashSet<>(mListeners)) {
            if (listener != null) {
                listener.onProtocolAdded(protocol);
            }
        }
    }

    public final void notifyProtocolRemoved(MultiTaskDataProtocol protocol) {
        for (TaskListener listener : new HashSet<>(mListeners)) {
            if (listener != null) {
                listener.onProtocolRemoved(protocol);
            }
        }
    }

    public final void notifyFinished(Activity activity, MultiTaskDataProtocol protocol) {
        for (TaskListener listener : new HashSet<>(mListeners)) {
        }
    }

    /**
     * Reopen events are sent only under the foldable recent-page flag and only for non-null
     * protocols.
     */
    public final void notifyProtocolReopened(MultiTaskDataProtocol protocol) {
        if (!BaseGrayUtil.isFoldableRecentPageOptEnabled() || protocol == null) {
            return;
        }
        for (TaskListener listener : new HashSet<>(mListeners)) {
            if (listener != null) {
                listener.onProtocolReopened(protocol);
            }
        }
    }

    /**
     * When called off the main thread, the update is posted, so it happens after this call returns
     * rather than before.
     */
    public void updateTask(MultiTaskDataProtocol protocol) {
        if (protocol == null) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            updateTaskProtocol(protocol);
        } else {
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    updateTaskProtocol(protocol);
                }
            });
        }
    }

    /**
     * Merges the new values into the stored instance found by equality. Icon resource, media id,
     * title, icon font, URL and snapshot are copied only when set (non-zero or non-empty), while
     * metaData is overwritten in all cases, even with null. Only minimized tasks are searched, so
     * a task that exists only in the recents is not updated.
     */
    @MultiTaskApi
    public final void updateTaskProtocol(@NonNull MultiTaskDataProtocol newProtocol) {
        TraceUtils.trace("MultiTask", TAG, "updateMultiTaskProtocol : " + newProtocol);
        int index = mProtocols.indexOf(newProtocol);
        if (index >= 0 && index < mProtocols.size()) {
            TraceUtils.trace("MultiTask", TAG, "updateMultiTaskProtocol : updateMultiTaskProtocol find target protocol");
            MultiTaskDataProtocol oldProtocol = mProtocols.get(index);
            if (oldProtocol == null) {
                return;
            }
            if (newProtocol.iconResId != 0) {
                oldProtocol.iconResId = newProtocol.iconResId;
            }
            if (!TextUtils.isEmpty(newProtocol.mediaId)) {
                oldProtocol.mediaId = newProtocol.mediaId;
            }
            if (!TextUtils.isEmpty(newProtocol.title)) {
                oldProtocol.title = newProtocol.title;
            }
            if (!TextUtils.isEmpty(newProtocol.iconFont)) {
                oldProtocol.iconFont = newProtocol.iconFont;
            }
            if (!TextUtils.isEmpty(newProtocol.url)) {
                oldProtocol.url = newProtocol.url;
            }
            oldProtocol.metaData = newProtocol.metaData;
            if (!TextUtils.isEmpty(newProtocol.snapshot)) {
                oldProtocol.snapshot = newProtocol.snapshot;
            }

            persistTaskList();
            notifyListenersChanged();
        } else {
            TraceUtils.trace("MultiTask", TAG, "updateMultiTaskProtocol : updateMultiTaskProtocol not find target protocol");
        }
    }

    /**
     * Brings forward the first app task whose id matches; returns false when none matches.
     */
    public final boolean moveTaskToFront(final int taskId) {
        ActivityManager am = (ActivityManager) ContextUtils.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask appTask : am.getAppTasks()) {
            if (appTask != null && appTask.getTaskInfo() != null && appTask.getTaskInfo().id == taskId) {
                appTask.moveToFront();
                TraceUtils.trace("MultiTask", TAG, "moveTaskToFront : moveTaskToFront success " + taskId);
                return true;
            }
        }
        return false;
    }

    /**
     * Requires only a non-empty URL. It passes the same multi-task extras as
     * MultiTaskIntentRewriter in a bundle and returns true once the open call returns.
     */
    public final boolean navigateToDoc(Activity activity, @NonNull MultiTaskDataProtocol protocol) {
        if (TextUtils.isEmpty(protocol.url)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", protocol.url);
        bundle.putBoolean("DTMultiTask", true);
        if (!TextUtils.isEmpty(protocol.uuid)) {
            bundle.putString("multi_task_uuid", protocol.uuid);
        }
        if (!TextUtils.isEmpty(protocol.activityId)) {
            bundle.putString("multi_task_activity_id", protocol.activityId);
        }
        if (!TextUtils.isEmpty(protocol.categoryId)) {
            bundle.putString("multi_task_category_id", protocol.categoryId);
        }

        LightAppRuntimeReverseInterface.getInstance().openAppWithDefaults(activity, bundle);
        return true;
    }

    /**
     * Succeeds for IM tasks that have a conversation id. openTask tries this before navigateToDoc,
     * so an IM task that also has a URL does not take the document route.
     */
    public final boolean navigateToChat(Activity activity, @NonNull MultiTaskDataProtocol protocol) {
        if (!(TextUtils.equals(protocol.categoryId, "im") && !TextUtils.isEmpty(protocol.activityId))) {
            return false;
        }

        IMInterface.getInterfaceImpl();
        return true;
    }

    /**
     * On the main thread, updates the first IM task for the conversation (minimized tasks first,
     * then recents) with the profile's avatar media id and alias. Changes go to the stored objects
     * and are not persisted.
     */
    public final void modifyImTaskInfo(@NonNull final UserProfileObject userProfileObject, @NonNull final String conversationId) {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("MultiTask", TAG, "modifyImMultiTaskInfo : " + userProfileObject.uid + " " + userProfileObject.avatarMediaId);
                List<MultiTaskDataProtocol> tasks = getAllTasks();
                for (MultiTaskDataProtocol protocol : tasks) {
                    if ("im".equals(protocol.categoryId) && TextUtils.equals(conversationId, protocol.activityId)) {
                        protocol.mediaId = userProfileObject.avatarMediaId;
                        protocol.title = ContactInterface.getInterfaceImpl().getAlias(userProfileObject);

                        notifyListenersChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Clears the media id and sets the title from the conversation alias, or from its title when
     * the alias is empty. Only the first match is changed, and nothing is persisted.
     */
    public final void modifyImTask(@NonNull final Conversation conversation) {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("MultiTask", TAG, "modifyImMultiTaskInfo : " + conversation.conversationId() + " " + conversation.title() + " " + conversation.icon());
                List<MultiTaskDataProtocol> tasks = getAllTasks();
                for (MultiTaskDataProtocol protocol : tasks) {
                    if ("im".equals(protocol.categoryId) && TextUtils.equals(conversation.conversationId(), protocol.activityId)) {
                        IMInterface.getInterfaceImpl();
                        protocol.mediaId = null;
                        if (!TextUtils.isEmpty(conversation.alias())) {
                            protocol.title = conversation.alias();
                        } else {
                            protocol.title = conversation.title();
                        }
                        notifyListenersChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Unlike the other IM updaters, updates all matching IM tasks in both lists, and notifies once
     * at the end, only if something changed.
     */
    public final void modifyImUnreadCount(@NonNull final Conversation conversation) {
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("MultiTask", TAG, "modifyImMultiTaskUnreadCount : " + conversation.conversationId() + " unread count: " + conversation.unreadMessageCount());
                boolean isModified = false;
                for (MultiTaskDataProtocol protocol : mProtocols) {
                    if ("im".equals(protocol.categoryId) && TextUtils.equals(conversation.conversationId(), protocol.activityId)) {
                        protocol.unreadMessageCount = conversation.unreadMessageCount();
                        isModified = true;
                    }
                }

                for (MultiTaskDataProtocol protocol : mRecentProtocols) {
                    if ("im".equals(protocol.categoryId) && TextUtils.equals(conversation.conversationId(), protocol.activityId)) {
                        protocol.unreadMessageCount = conversation.unreadMessageCount();
                        isModified = true;
                    }
                }
                if (isModified) {
                    notifyListenersChanged();
                }
            }
        });
    }
}
