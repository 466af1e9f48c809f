/*
 * Wraps the shared UploadTaskManager instance behind per-operation methods. The constructor
 * initializes the manager's work directory before taking the instance, and the task methods
 * delegate to it. The three observe methods return Singles from UploadObservables, one per publish
 * scene, which MUPManager subscribes to. toUploadBeans turns task models into display beans with a
 * formatted duration and a scaled height.
 */
package com.taobao.taopai.business.module.upload;

import android.content.Context;

import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.request.upload.UploadTaskModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPFileUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskEventListener;
import unnamed.UploadCallback3;
import unnamed.UploadTaskManager;

public class UploadManagerClient {
    public static final String TAG = "UploadManager";

    //视频状态
    public static final int STATUS_PENDING = 0;
    /**
     * Video status codes, from 0 pending through 4 failed.
     */
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_PUBLISHING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;


    public final UploadTaskManager taskManager;

    /**
     * init runs before instance is read, and again on each construction, pointing the manager at
     * this context's work directory.
     */
    public UploadManagerClient(Context context) {
        initWorkDir(context);
        this.taskManager = UploadTaskManager.instance;
    }

    public static void initWorkDir(Context context) {
        UploadTaskManager.init(TPFileUtils.getTaskManagerWorkDir(context));
    }


    /**
     * Adds the video and optional goods as a task and starts it; MUPManager passes null goods.
     */
    public void uploadVideo(ShareVideoInfo model, GoodsListItemModel goods, UploadCallback3 callback) {
        taskManager.addTaskAndUpload(model, goods, callback);
    }

    public void uploadWithTags(ShareVideoInfo model, GoodsListItemModel goods, ArrayList<VideoTagInfo> model4CaptionTagInfos) {
        taskManager.addQianniuTask(model, goods, model4CaptionTagInfos);
    }

    /**
     * Adds an upload task without goods; MUPManager uses this for synchronous material publishing
     * after setting videoType to 1.
     */
    public void publishVideo(ShareVideoInfo model, UploadCallback3 callback) {
        taskManager.addUploadTask(model, null, callback);
    }

    public void addListener(TaskEventListener listener) {
        taskManager.addListener(listener);
    }


    public int getPendingCount() {
        return taskManager.getTaskCount();
    }

    public List<TaskModel> getTasks() {
        return taskManager.getTasks();
    }

    /**
     * observeUpload, observeCompositeUpload and observeRetryUpload map to publishGoHi,
     * publishMaterial and publishWeitao respectively.
     */
    public Single<ShareVideoInfo> observeUpload(ShareVideoInfo model) {
        return UploadObservables.publishGoHi(taskManager, model);
    }

    public Single<ShareVideoInfo> observeCompositeUpload(ShareVideoInfo model, UploadCallback3 callback) {
        return UploadObservables.publishMaterial(taskManager, model, callback);
    }

    public Single<ShareVideoInfo> observeRetryUpload(ShareVideoInfo model, UploadCallback3 callback) {
        return UploadObservables.publishWeitao(taskManager, model, callback);
    }

    public void cancelAll() {
        taskManager.syncTasksToCache();
    }

    public void cancelTask(int id) {
        taskManager.removeTaskById(id);
    }

    public void removeListener(TaskEventListener listener) {
        taskManager.removeListener(listener);
    }

    public void removeTask(TaskModel info) {
        taskManager.restartTask(info);
    }

    /**
     * Builds one bean per task in list order. Duration is formatted as 00:MM:SS from mDuration, so
     * 125 gives 00:02:05. Width is fixed at 504 and height keeps the video's aspect, so a
     * 1080x1920 video gets 1920 * 504 / 1080 = 896. A missing width or height falls back to a
     * square. Both status texts are fixed, and videoType 1 becomes material.
     */
    public List<UploadTaskModel.UploadTaskBean> toUploadBeans(List<TaskModel> tasks) {
        List<UploadTaskModel.UploadTaskBean> beans = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            TaskModel task = tasks.get(i);
            UploadTaskModel.UploadTaskBean bean = new UploadTaskModel.UploadTaskBean();
            bean.taskKey = bean.localVideoPath = task.video.mLocalVideoPath;
            bean.coverImg = "file://" + task.video.mLocalVideoCoverPath;
            bean.duration = "00:" + String.format("%02d", task.video.mDuration / 60) + ":" + String.format("%02d", task.video.mDuration % 60);
            bean.width = "504";
            bean.title = task.video.mTitle;
            bean.pushStatusDesc = "审核中";
            bean.statusDesc = "审核中";
            if (task.video.width <= 0 || task.video.height <= 0) {
                Log.e(TAG, "video size not set, assuming 1:1");
                bean.height = bean.width;
            } else {
                bean.height = "" + task.video.height * 504 / task.video.width;
            }
            if (task.video.videoType == 1) {
                bean.videoType = "material";
            }
            beans.add(bean);
        }
        return beans;
    }
}
