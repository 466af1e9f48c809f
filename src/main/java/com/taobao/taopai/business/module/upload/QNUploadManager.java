/*
 * Builds upload parameters from a share record and an optional goods item, then hands them to an
 * UploadVideoExecutor with a nested listener that reacts to its callbacks. The listener stores the
 * latest video percentage and forwards it to the reporter, scaled down. When the video upload
 * returns a file id, the listener does one of two things. If there is no item id, it adds the
 * video as a standalone entry. Otherwise it binds the video to the item together with the tags.
 * The QNBindVideoListener given to upload receives completion or failure, and the tracker records
 * the start, success and error of each publish step.
 */
package com.taobao.taopai.business.module.upload;

import android.text.TextUtils;

import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.qianniu.bind.QNBindVideoListener;
import com.taobao.taopai.business.qianniu.request.AddVideoParams;
import com.taobao.taopai.business.qianniu.upload.UploadParams;
import com.taobao.taopai.business.qianniu.upload.UploadVideoExecutor;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.PublishModuleTracker;
import com.taobao.taopai.business.util.DateUtil;
import com.taobao.taopai.embed.UserSessionSupport;
import com.taobao.taopai.logging.Log;

import java.util.List;

import android.annotation.NonNull;
import unnamed.UploadTaskManager;

/**
 * 通过千牛的上传执行器上传视频，上传成功后添加视频或绑定商品
 */
public class QNUploadManager {
    /**
     * Replaced on every upload call; each upload's nested listener keeps its own reference, so an
     * earlier upload still reports to the listener it was started with.
     */
    public QNBindVideoListener listener;
    /**
     * Created on the first upload and reused by every later call on this manager.
     */
    public UploadVideoExecutor executor;
    public UploadParams params;
    public final UploadTaskManager reporter;

    public QNUploadManager(UploadTaskManager reporter) {
        this.reporter = reporter;
    }

    /**
     * goodsInfo may be null: item id, cover and title then stay unset, and bindRelation takes the
     * add-video path instead of binding goods.
     */
    public void upload(GoodsListItemModel goodsInfo, ShareVideoInfo videoInfo, List<VideoTagInfo> tags, QNBindVideoListener listener) {
        this.listener = listener;

        params = new UploadParams();
        params.mUploadVideoBizCode = videoInfo.mUploadVideoBizCode;
        params.mBizType = videoInfo.mBizType;
        params.mLocalVideoPath = videoInfo.mLocalVideoPath;
        if (null != goodsInfo) {
            params.mItemId = goodsInfo.itemId;
            params.mCoverUrl = goodsInfo.picUrl;
            params.mTitle = goodsInfo.title;
        }

        if (executor == null) {
            executor = new UploadVideoExecutor();
        }

        // A fresh listener per call captures this call's params and tags, so a later upload cannot
        // change what an earlier one binds.
        executor.startUpload(params, new QNUploadListener(reporter, videoInfo, params, tags, listener));
    }

    /**
     * 集中管理任务进度的监听器.
     */
    public static class QNUploadListener implements UploadObservables.UploadListener {
        public final static String LOG_TAG = "fxj";
        public final UploadTaskManager reporter;
        public ShareVideoInfo info;
        /**
         * Latest video percentage as received; cover callbacks never touch it.
         */
        public int progress;
        public QNBindVideoListener listener;
        public UploadParams params;
        public final List<VideoTagInfo> tags;

        public QNUploadListener(@NonNull UploadTaskManager reporter, @NonNull ShareVideoInfo info,
                         UploadParams params, List<VideoTagInfo> tags, QNBindVideoListener listener) {
            this.reporter = reporter;
            this.info = info;
            this.params = params;
            this.listener = listener;
            this.tags = tags;
        }

        /**
         * Cover callbacks are left empty: only the video upload drives progress and the later
         * binding.
         */
        @Override
        public void onCoverStart() {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoProgress(int progress) {
            this.progress = progress;
            reportScaledProgress();
        }

        @Override
        public void onCoverProgress(int progress) {

        }

        /**
         * The throwable is only logged; the bind listener receives null for both the file id and
         * the error.
         */
        @Override
        public void onVideoError2(Throwable e) {
            Log.d(LOG_TAG, "QNUploadManager onVideoError()", e);
            if (listener != null) {
                listener.onError(info, null, null);
            }
        }

        @Override
        public void onCoverError2(Throwable e) {

        }

        @Override
        public void onCoverSuccess(String coverImage) {

        }

        /**
         * The file id and URL are written onto the shared info before binding, so every later
         * bind-listener and tracker callback sees them.
         */
        @Override
        public void onVideoSuccess(String fileId, String fileUrl) {
            Log.d(LOG_TAG, "QNUploadManager onVideoUploadCompleted: ");
            this.progress = 100;
            reportScaledProgress();
            info.fileId = fileId;
            info.fileUrl = fileUrl;
            bindRelation(fileId, tags);
        }

        /**
         * 视频上传云平台成功后，开始绑定对应关系
         */
        public final void bindRelation(String fileId, List<VideoTagInfo> tags) {
            // Without params or a file id nothing can be bound, so the upload is reported as
            // failed with null file id and error.
            if (params == null || TextUtils.isEmpty(fileId)) {
                Log.w(LOG_TAG, "bindRelation: fileId null");
                onError();
                return;
            }

            DataService dataService = DataService.newInstance(null);
            // An empty item id means no goods were chosen: the video is added on its own, titled
            // with the current time from DateUtil, in group 0.
            if (TextUtils.isEmpty(params.mItemId)) {
                PublishModuleTracker.TRACKER.onPublishStart(info, "AddVideo");
                final AddVideoParams addVideoParams = new AddVideoParams();
                addVideoParams.fileId = fileId;
                addVideoParams.description = "千牛-淘拍";
                addVideoParams.groupId = 0;
                String title = DateUtil.formatNow();
                addVideoParams.title = title;
                dataService.addVideo(addVideoParams).subscribe((s -> {
                    if (null != listener) {
                        listener.onCompleted(info, fileId);
                    }
                    PublishModuleTracker.TRACKER.onPublishSuccess(info, "AddVideo");
                }), e -> {
                    if (null != listener) {
                        listener.onError(info, addVideoParams.fileId, e);
                    }
                    PublishModuleTracker.TRACKER.onPublishError(info, "AddVideo", e);

                });
                // Returning here keeps the add-video path from also running bindGoods.
                return;
            }

            bindGoods(fileId, tags);
        }


        /**
         * Sends the file id, the params (item id, cover URL, title), the tags and the current
         * session's user id in one bind request. On failure the listener gets the file id but a
         * null error, while the tracker gets the real one.
         */
        public final void bindGoods(String fileId, List<VideoTagInfo> tags) {
            PublishModuleTracker.TRACKER.onPublishStart(info, "BindGoods");
            Log.i(LOG_TAG, "bindGoods: begin");
            DataService dataService = DataService.newInstance(null);
            String userId = UserSessionSupport.getUserId();
            dataService.bindGoods(fileId, params, tags, userId).subscribe(s -> {
                        Log.i(LOG_TAG, "QNUploadManager onBindSuccess: ");
                        if (null != listener) {
                            listener.onCompleted(info, fileId);
                        }

                        PublishModuleTracker.TRACKER.onPublishSuccess(info, "BindGoods");
                    }, e -> {
                        Log.i(LOG_TAG, "QNUploadManager onBindError: ");
                        if (null != listener) {
                            listener.onError(info, fileId, null);
                        }
                        PublishModuleTracker.TRACKER.onPublishError(info, "BindGoods", e);

                    }
            );
        }


        /**
         * Scales by 0.99 and truncates: 50 becomes 49 (49.5), and 100 becomes 99, so the values
         * this listener reports itself never reach 100.
         */
        public final void reportScaledProgress() {
            onProgress((int) (progress * 0.99));
        }

        @Override
        public void onError() {
            Log.d(LOG_TAG, "QNUploadManager onError() called with: ");
            if (listener != null) {
                listener.onError(info, null, null);
            }
        }

        /**
         * Every progress value ends here and is handed to the reporter together with the share
         * record.
         */
        @Override
        public void onProgress(int progress) {
            Log.d(LOG_TAG, "QNUploadManager onProgress() called with: progress = [" + progress + "]");
            reporter.notifyProgress(info, progress);
        }

        @Override
        public void onSuccess() {
            Log.d(LOG_TAG, " QNUploadManager onSuccess() called with: ");
            // 最终的成功
        }


    }

}
