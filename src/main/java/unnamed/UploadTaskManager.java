/*
 * Keeps a process-wide list of video upload tasks, persists each one as a serialized file in a
 * cache directory, and tells registered listeners about progress, errors and task counts. init
 * must run first; getInstance returns null until it has. The constructor reloads every readable
 * cache file as a task marked status 4 and raises the id counter to their highest id. The add
 * methods go through createTask, which saves the file and puts the task at the head of the list.
 * They then start either the Qianniu upload or an UploadObservables upload, whose callback objects
 * mark failure with status 3 or, on success, report 100 and call finishTask to drop the task and
 * its file.
 */
package unnamed;

import android.annotation.NonNull;
import io.reactivex.disposables.Disposable;

import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.module.upload.QNUploadManager;
import com.taobao.taopai.business.module.upload.TaskThrowable;
import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.qianniu.bind.QNBindVideoListener;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.Encrypt;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.logging.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadTaskManager {
    public static final String TAG = "TaoPai_TaskManager";
    /**
     * Values written to TaskModel.status by this class are 4 on restore, 1 when an upload starts
     * and 3 on failure; 0 and 2 are not written here.
     */
    public static final int STATUS_CACHED = 4;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_WAITING = 0;
    /**
     * Singleton set once by init and never cleared.
     */
    public static UploadTaskManager instance;
    public File cacheDir;
    /**
     * Newest tasks sit at index 0; restored tasks are appended in directory listing order.
     */
    public final List<TaskModel> tasks = ListFactory.newList();
    public final List<TaskEventListener> listeners = ListFactory.newList();
    /**
     * Holds the highest id handed out or restored; each new id is one above it.
     */
    public final AtomicInteger taskIdCounter = new AtomicInteger();

    /**
     * Creating the directory ignores the mkdirs result, and loading happens on the calling thread,
     * so construction reads and deserializes every cache file before returning.
     */
    public UploadTaskManager(File file) {
        this.cacheDir = file;
        if (!file.exists()) {
            this.cacheDir.mkdirs();
        }
        loadTasksFromCache();
    }

    /**
     * Static forwarders that call the instance dispatchers directly, so the progress one skips the
     * null check that notifyProgress does.
     */
    public static void dispatchProgress(UploadTaskManager uploadTaskManager, ShareVideoInfo shareVideoInfo, int i) {
        uploadTaskManager.dispatchProgressToListeners(shareVideoInfo, i);
    }

    public static void dispatchError(UploadTaskManager uploadTaskManager, ShareVideoInfo shareVideoInfo, Throwable th) {
        uploadTaskManager.dispatchErrorToListeners(shareVideoInfo, th);
    }

    /**
     * The cache file name is Encrypt.encrypt of the video's local path, so two tasks for the same
     * local file map to the same file and the later save overwrites the earlier. A null task or
     * video gives an empty name.
     */
    public static String cacheFileName(TaskModel taskModel) {
        if (taskModel == null) {
            return "";
        }
        ShareVideoInfo shareVideoInfo = taskModel.video;
        return shareVideoInfo != null ? Encrypt.encrypt(shareVideoInfo.mLocalVideoPath) : "";
    }

    public static UploadTaskManager getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect; later calls with another directory are ignored.
     */
    public static synchronized void init(File file) {
        synchronized (UploadTaskManager.class) {
            if (instance == null) {
                instance = new UploadTaskManager(file);
            }
        }
    }

    /**
     * A file that deserializes to some other type is deleted, but one that fails with IOException
     * or ClassNotFoundException is left in place and read again on the next load. Both streams are
     * closed in the finally block whatever the outcome.
     */
    public static TaskModel readTaskFromFile(File file) {
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object readObject = objectInputStream.readObject();
            if (!(readObject instanceof TaskModel)) {
                file.delete();
                return null;
            }
            return (TaskModel) readObject;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites any existing file; write and close failures are logged and swallowed, so callers
     * cannot tell whether the task was saved.
     */
    public static void writeTaskToFile(File file, TaskModel taskModel) {
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(taskModel);
        } catch (IOException e) {
            Log.e(TAG, "failed to save file", e);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "failed to close file", e);
                }
            }
        }
    }

    /**
     * Returns after subscribing; each task is then written by saveTask on an io() thread while the
     * live tasks list is walked, and errors are only logged.
     */
    public synchronized void syncTasksToCache() {
        Observable.fromIterable(this.tasks).subscribeOn(Schedulers.io()).subscribe(new Observer<TaskModel>() {
            @Override
            public void onComplete() {
                Log.d(UploadTaskManager.TAG, "syncTasksToCache onCompleted: ");
            }

            @Override
            public void onError(Throwable th) {
                Log.d(UploadTaskManager.TAG, " syncTasksToCache onError() called with: e = [" + th + "]");
            }

            @Override
            public void onNext(TaskModel taskModel) {
                UploadTaskManager.this.saveTask(taskModel);
            }

            @Override
            public void onSubscribe(Disposable disposable3) {
            }
        });
    }

    /**
     * Order: drop from memory, delete the file, then report the reduced count to listeners.
     */
    public void finishTask(TaskModel taskModel) {
        this.tasks.remove(taskModel);
        deleteTaskFile(taskModel);
        dispatchCountIfVideo(taskModel);
    }

    public final void notifyError(ShareVideoInfo shareVideoInfo, Throwable th) {
        dispatchErrorToListeners(shareVideoInfo, th);
    }

    /**
     * Null videos are dropped here, unlike the static dispatchProgress.
     */
    public synchronized void notifyProgress(ShareVideoInfo shareVideoInfo, int i) {
        if (shareVideoInfo == null) {
            return;
        }
        dispatchProgressToListeners(shareVideoInfo, i);
    }

    /**
     * Qianniu tasks are created with the from-Qianniu flag set, so restartTask later routes them
     * back through startQianniuUpload. The count is sent after the upload starts, using a list
     * size that already includes the new task.
     */
    public void addQianniuTask(ShareVideoInfo shareVideoInfo, GoodsListItemModel goodsListItemModel, List<VideoTagInfo> list) {
        TaskModel createTask = createTask(shareVideoInfo, goodsListItemModel, true, list);
        if (createTask == null) {
            return;
        }
        startQianniuUpload(createTask, shareVideoInfo, goodsListItemModel, createTask.tagInfos);
        dispatchTaskCount(this.tasks.size());
    }

    /**
     * Same as addTaskAndUpload except the upload goes through UploadObservables.publishMaterial
     * instead of publishWeitao. A null video or a duplicate task changes nothing and starts no
     * upload.
     */
    public void addUploadTask(ShareVideoInfo shareVideoInfo, GoodsListItemModel goodsListItemModel, UploadCallback3 callbacktype) {
        TaskModel createTask = createTask(shareVideoInfo, goodsListItemModel, false, null);
        if (createTask == null) {
            return;
        }
        createTask.status = 1;
        UploadObservables.publishMaterial(this, createTask.video, callbacktype).subscribe(new UploadCallback(createTask));
        dispatchTaskCount(this.tasks.size());
    }

    public void addTaskAndUpload(ShareVideoInfo shareVideoInfo, GoodsListItemModel goodsListItemModel, UploadCallback3 callbacktype) {
        TaskModel createTask = createTask(shareVideoInfo, goodsListItemModel, false, null);
        if (createTask == null) {
            return;
        }
        startUpload(createTask, callbacktype);
        dispatchTaskCount(this.tasks.size());
    }

    /**
     * Returns null for a null video or when an equal task is already listed; otherwise the cache
     * file is written before the task is put at the head of the list.
     */
    public final TaskModel createTask(ShareVideoInfo shareVideoInfo, GoodsListItemModel goodsListItemModel, boolean z, List<VideoTagInfo> list) {
        if (shareVideoInfo == null) {
            return null;
        }
        // Ids come from a counter that starts above the highest restored id, so new ids do not
        // clash with restored tasks. The id is used up even when the task is rejected below.
        TaskModel create = TaskModel.create(this.taskIdCounter.incrementAndGet(), shareVideoInfo, goodsListItemModel, z, list);
        if (this.tasks.contains(create)) {
            return null;
        }
        saveTask(create);
        this.tasks.add(0, create);
        return create;
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is called at most once
     * per event.
     */
    public void addListener(TaskEventListener taskEventListener) {
        if (taskEventListener == null || this.listeners.contains(taskEventListener)) {
            return;
        }
        this.listeners.add(taskEventListener);
    }

    /**
     * Tasks without a video are skipped, which also keeps cacheFileName from returning its empty
     * fallback here.
     */
    public void saveTask(TaskModel taskModel) {
        if (taskModel == null || taskModel.video == null) {
            return;
        }
        writeTaskToFile(new File(this.cacheDir, cacheFileName(taskModel)), taskModel);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Listeners are called in registration order; the size is read once before the loop and null
     * entries are skipped. Errors for a null video are dropped.
     */
    public final void dispatchErrorToListeners(ShareVideoInfo shareVideoInfo, Throwable th) {
        if (shareVideoInfo == null) {
            return;
        }
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            TaskEventListener taskEventListener = this.listeners.get(i);
            if (taskEventListener != null) {
                taskEventListener.onError(shareVideoInfo, th);
            }
        }
    }

    /**
     * The completion callbacks call this with 100 before the task is finished.
     */
    public final void dispatchProgressToListeners(@NonNull ShareVideoInfo shareVideoInfo, int i) {
        int size = this.listeners.size();
        for (int i2 = 0; i2 < size; i2++) {
            TaskEventListener taskEventListener = this.listeners.get(i2);
            if (taskEventListener != null) {
                taskEventListener.onProgressChanged(shareVideoInfo, i);
            }
        }
    }

    /**
     * Reports the current task count only when the task has a video; a null task or video sends
     * nothing.
     */
    public final void dispatchCountIfVideo(TaskModel taskModel) {
        if (taskModel == null || taskModel.video == null) {
            return;
        }
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            TaskEventListener taskEventListener = this.listeners.get(i);
        }
        dispatchTaskCount(this.tasks.size());
    }

    /**
     * The count is delivered through onProgress; for example, three remaining tasks call
     * onProgress(3) on each non-null listener.
     */
    public final void dispatchTaskCount(int i) {
        Log.d(TAG, StringConcat.concat("dispatchOnTaskCountChanged() called with: count = [", i, "]"));
        int size = this.listeners.size();
        for (int i2 = 0; i2 < size; i2++) {
            TaskEventListener taskEventListener = this.listeners.get(i2);
            if (taskEventListener != null) {
                taskEventListener.onProgress(i);
            }
        }
    }

    /**
     * Like dispatchCountIfVideo, but keyed on the video alone; removeTaskById uses it.
     */
    public final void dispatchCountForVideo(ShareVideoInfo shareVideoInfo) {
        if (shareVideoInfo == null) {
            return;
        }
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            TaskEventListener taskEventListener = this.listeners.get(i);
        }
        dispatchTaskCount(this.tasks.size());
    }

    public synchronized int getTaskCount() {
        return this.tasks.size();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the manager's tasks
     * directly.
     */
    public List<TaskModel> getTasks() {
        return this.tasks;
    }

    /**
     * listFiles returns null when the directory is missing or unreadable, in which case nothing is
     * loaded. For restored ids 3 and 7 the counter ends at 7, so the next new task gets 8.
     */
    public synchronized void loadTasksFromCache() {
        File[] listFiles = this.cacheDir.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file : listFiles) {
            TaskModel readTaskFromFile = readTaskFromFile(file);
            if (readTaskFromFile != null) {
                readTaskFromFile.status = 4;
                this.tasks.add(readTaskFromFile);
                this.taskIdCounter.set(Math.max(this.taskIdCounter.get(), readTaskFromFile.id));
            }
        }
    }

    /**
     * The delete result is ignored, so a missing file is not an error.
     */
    public final void deleteTaskFile(TaskModel taskModel) {
        new File(this.cacheDir, cacheFileName(taskModel)).delete();
    }

    /**
     * Removes only the first task with that id; an unknown id changes nothing. The count is sent
     * to listeners before the file is deleted.
     */
    public synchronized void removeTaskById(int i) {
        Iterator<TaskModel> it = this.tasks.iterator();
        TaskModel taskModel = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TaskModel next = it.next();
            if (next.id == i) {
                taskModel = next;
                break;
            }
        }
        if (taskModel != null) {
            this.tasks.remove(taskModel);
            dispatchCountForVideo(taskModel.video);
            deleteTaskFile(taskModel);
        }
    }

    public void removeListener(TaskEventListener taskEventListener) {
        this.listeners.remove(taskEventListener);
    }

    /**
     * Tasks with no video are ignored. Only the non-Qianniu path sets status back to 1, and it
     * passes a null callback to publishWeitao.
     */
    public void restartTask(TaskModel taskModel) {
        ShareVideoInfo shareVideoInfo;
        if (taskModel == null || (shareVideoInfo = taskModel.video) == null) {
            return;
        }
        if (taskModel.fromQianniu) {
            startQianniuUpload(taskModel, shareVideoInfo, taskModel.model, taskModel.tagInfos);
        } else {
            startUpload(taskModel, null);
        }
    }

    /**
     * A new QNUploadManager is made on each call, and its result comes back through a
     * QianniuBindListener bound to this task.
     */
    public final void startQianniuUpload(TaskModel taskModel, ShareVideoInfo shareVideoInfo, GoodsListItemModel goodsListItemModel, List<VideoTagInfo> list) {
        new QNUploadManager(this).upload(goodsListItemModel, shareVideoInfo, list, new QianniuBindListener(taskModel));
    }

    /**
     * Status is set to 1 before subscribing, so it already reads as uploading if the callback
     * fires at once.
     */
    public final void startUpload(@NonNull TaskModel taskModel, UploadCallback3 callbacktype) {
        taskModel.status = 1;
        UploadObservables.publishWeitao(this, taskModel.video, callbacktype).subscribe(new UploadCallback(taskModel));
    }

    /**
     * Receives the Qianniu upload result for one task; on error the task stays listed and cached,
     * so restartTask can run it again.
     */
    public class QianniuBindListener implements QNBindVideoListener {
        public TaskModel task;

        public QianniuBindListener(TaskModel taskModel) {
            this.task = taskModel;
        }

        @Override
        public void onError(ShareVideoInfo shareVideoInfo, String str, Throwable th) {
            Log.e(UploadTaskManager.TAG, "QianniuTaskImpl onError: ");
            TaskModel taskModel = this.task;
            taskModel.status = 3;
            UploadTaskManager.this.dispatchErrorToListeners(taskModel.video, th);
        }

        @Override
        public void onCompleted(ShareVideoInfo shareVideoInfo, String str) {
            Log.e(UploadTaskManager.TAG, "QianniuTaskImpl onCompleted: ");
            UploadTaskManager.this.dispatchProgressToListeners(shareVideoInfo, 100);
            UploadTaskManager.this.finishTask(this.task);
            // Tracking runs after finishTask and uses the video passed to the callback, not the
            // task's stored one.
            TPUTUtil.trackUploadSucceed(shareVideoInfo.videoId, str, shareVideoInfo.srcScene, shareVideoInfo.templateId, shareVideoInfo.itemIds, shareVideoInfo.bizScene);
        }
    }

    /**
     * Receives a publish result for one task. Failure leaves the task listed with status 3 and its
     * cache file kept; success reports 100 and removes both.
     */
    public class UploadCallback implements SingleObserver<ShareVideoInfo> {
        public TaskModel task;

        public UploadCallback(@NonNull TaskModel taskModel) {
            this.task = taskModel;
        }

        @Override
        public void onError(Throwable th) {
            Log.e(UploadTaskManager.TAG, "onError: ", th);
            this.task.status = 3;
            // A TaskThrowable gets an extra log line; listeners receive the same error either way.
            if (th instanceof TaskThrowable) {
                Log.e(UploadTaskManager.TAG, "本地文件不存在！上传失败");
            }
            UploadTaskManager.this.dispatchErrorToListeners(this.task.video, th);
        }

        @Override
        public void onSuccess(ShareVideoInfo shareVideoInfo) {
            Log.d(UploadTaskManager.TAG, "onNext: ");
            UploadTaskManager.this.dispatchProgressToListeners(shareVideoInfo, 100);
            Log.e(UploadTaskManager.TAG, "****onCompleted: ");
            UploadTaskManager.this.finishTask(this.task);
        }

        @Override
        public void onSubscribe(Disposable disposable3) {
        }
    }
}
