/*
 * Wraps the video and cover uploads as RxJava Singles that fill fields of one shared
 * ShareVideoInfo. It composes them into three publish flows: each zips both uploads and then
 * flatMaps into a save request whose response sets videoId. Upload events go to an UploadListener.
 * ProgressUploadListener merges the video and cover percentages into one weighted figure for the
 * reporter and relays events to an optional UploadCallback3. The listener's start callbacks fire
 * as soon as a Single is built, while the tracker's start events fire only when it is subscribed.
 */
package com.taobao.taopai.business.module.upload;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.share.GoHiPublishData;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.PublishModuleTracker;
import com.taobao.taopai.logging.Log;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import android.annotation.NonNull;
import unnamed.UploadCallback3;
import unnamed.UploadTaskManager;

public class UploadObservables {

    public static final String LOG_TAG = "TaoPai_mj";

    /**
     * With a null listener no progress subject is created and null is passed to sendVideo, so
     * progress is only observed when a listener exists.
     */
    public static Single<ShareVideoInfo> uploadVideo(
            ShareVideoInfo info,
            UploadListener listener
    ) {
        PublishSubject<Integer> uploadSubject = null;
        if (null != listener) {
            uploadSubject = PublishSubject.<Integer>create();
            // Progress integers go to onVideoProgress and a subject error to onVideoError2;
            // completion and subscription are ignored.
            uploadSubject.subscribe(
                    listener::onVideoProgress,
                    error -> listener.onVideoError2(error),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
            );
        }
        // Called while building the Single, before anyone subscribes.
        if (null != listener) {
            listener.onVideoStart();
        }
        return DataService.newInstance(null).sendVideo(info.mLocalVideoPath, info.mUploadVideoBizCode, uploadSubject)
                .map(result -> {
                    // The biz result is a JSON string parsed by fastjson; if it parses to null,
                    // fileId becomes null while fileUrl still comes from the task result.
                    UploadBizResult bizResult = JSON.parseObject(result.getBizResult(), UploadBizResult.class);
                    info.fileId = bizResult != null ? bizResult.mediaCloudFileId : null;
                    info.fileUrl = result.getFileUrl();
                    return info;
                })
                .doOnSubscribe(start -> {
                    PublishModuleTracker.TRACKER.onVideoUploadStart(info);
                })
                .doOnSuccess(info2 -> {
                    if (null != listener) {
                        listener.onVideoSuccess(info2.fileId, info2.fileUrl);
                    }
                    PublishModuleTracker.TRACKER.onVideoUploadSuccess(info);
                })
                .doOnError(e -> {
                    PublishModuleTracker.TRACKER.onVideoUploadError(info, e);
                    if (null != listener) {
                        listener.onVideoError2(e);
                    }
                });

    }


    public static Single<ShareVideoInfo> uploadCover(
            ShareVideoInfo info,
            UploadListener listener
    ) {

        // When no cover is wanted, coverUrl is set to an empty string and an already-complete
        // Single is returned without any listener calls. ProgressUploadListener's cover share then
        // stays 0, so a finished video alone reports int(0.69 * 100) = 69.
        if (false == info.uploadCover) {
            info.coverUrl = "";
            return Single.just(info);
        } else {
            PublishSubject<Integer> uploadSubject = null;
            if (null != listener) {
                uploadSubject = PublishSubject.<Integer>create();
                uploadSubject.subscribe(
                        listener::onCoverProgress,
                        error -> listener.onCoverError2(error),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );
            }
            // Captured so the tracker's error event can name the local file that failed.
            final String coverImage = info.mLocalVideoCoverPath;
            if (null != listener) {
                listener.onCoverStart();
            }
            return DataService.newInstance(null)
                    .sendImage(coverImage, uploadSubject)
                    .map(result -> {
                        info.coverUrl = result.getFileUrl();
                        return info;
                    })
                    .doOnSubscribe(start -> {
                        PublishModuleTracker.TRACKER.onPosterUploadStart(info);
                    })
                    .doOnError(e -> {
                        PublishModuleTracker.TRACKER.onPosterUploadError(info, e, coverImage);
                        if (null != listener) {
                            listener.onCoverError2(e);
                        }
                    })
                    .doOnSuccess(info2 -> {
                        PublishModuleTracker.TRACKER.onPosterUploadSuccess(info);
                        if (null != listener) {
                            listener.onCoverSuccess(info.coverUrl);
                        }
                    });
        }
    }

    /**
     * The listener has no callback, so here it only feeds progress to the reporter.
     */
    public static Single<ShareVideoInfo> publishGoHi(UploadTaskManager reporter, ShareVideoInfo info) {
        final UploadListener listener = new ProgressUploadListener(reporter, info, null);
        Single<ShareVideoInfo> uploadVideo = uploadVideo(info, listener);
        Single<ShareVideoInfo> uploadImage = uploadCover(info, listener);

        DataService dataService = DataService.newInstance(null);
        // zip waits for both uploads; its combiner returns the save request's Single rather than a
        // result, so flatMap subscribes to that Single to run the save.
        return Single.zip(
                uploadVideo,
                uploadImage,
                (o, o1) -> dataService.saveGoHiVideo(info)
        ).flatMap(single -> single)
                .map(response -> {
                    // The save response supplies both the video id and the share URL written onto
                    // info.
                    info.videoId = response.data.videoId;
                    info.shareUrl = response.data.shareUrl;
                    return info;
                });
    }


    /**
     * Saves material only after both uploads succeed; o is the same info object, because
     * uploadVideo's map returns it.
     */
    public static Single<ShareVideoInfo> publishMaterial(
            UploadTaskManager reporter,
            ShareVideoInfo info,
            UploadCallback3 callback
    ) {

        DataService dataService = DataService.newInstance(null);
        final UploadListener listener = new ProgressUploadListener(reporter, info, callback);
        Single<ShareVideoInfo> uploadVideo = uploadVideo(info, listener);
        Single<ShareVideoInfo> uploadImage = uploadCover(info, listener);


        return Single.zip(
                uploadVideo,
                uploadImage,
                (o, o1) ->
                        (dataService
                                .saveMaterialVideo(o)
                                .map(response -> {
                                    // The numeric result is stored as a string video id.
                                    info.videoId = String.valueOf(response.data.result);
                                    return info;
                                })
                                .doOnSubscribe(ignored -> {
                                    PublishModuleTracker.TRACKER.onPublishStart(info, "MaterialSave");
                                    if (null != callback) {
                                        callback.onPublishStart();
                                    }
                                })
                                .doOnError(e -> {
                                    PublishModuleTracker.TRACKER.onPublishError(info, "MaterialSave", e);
                                    if (null != callback) {
                                        callback.onPublishError(e);
                                    }
                                })
                                .doOnSuccess(info2 -> {
                                    PublishModuleTracker.TRACKER.onPublishSuccess(info, "MaterialSave");
                                    if (null != callback) {
                                        callback.onPublishSuccess(info.videoId);
                                    }
                                })
                        )

        ).flatMap(single -> single);

    }

    /**
     * Same shape as publishMaterial, but saves through saveVideo and takes the video id from its
     * result.
     */
    public static Single<ShareVideoInfo> publishWeitao(
            UploadTaskManager reporter,
            ShareVideoInfo info,
            UploadCallback3 callback
    ) {

        DataService dataService = DataService.newInstance(null);
        final UploadListener listener = new ProgressUploadListener(reporter, info, callback);
        Single<ShareVideoInfo> uploadVideo = uploadVideo(info, listener);
        Single<ShareVideoInfo> uploadImage = uploadCover(info, listener);

        return Single.zip(
                uploadVideo,
                uploadImage,
                (o, o1) ->
                        (dataService
                                .saveVideo(info)
                                .map(result -> {
                                    info.videoId = result.videoId;
                                    return info;
                                })
                                .doOnSubscribe(ignored -> {
                                    PublishModuleTracker.TRACKER.onPublishStart(info, "Weitao");
                                    if (null != callback) {
                                        callback.onPublishStart();
                                    }
                                })
                                .doOnError(e -> {
                                    PublishModuleTracker.TRACKER.onPublishError(info, "Weitao", e);
                                    if (null != callback) {
                                        callback.onPublishError(e);
                                    }
                                })
                                .doOnSuccess(info4 -> {
                                    // info4 is the same info object returned by the map above,
                                    // carrying the new videoId.
                                    PublishModuleTracker.TRACKER.onPublishSuccess(info4, "Weitao");
                                    if (null != callback) {
                                        callback.onPublishSuccess(info4.videoId);
                                    }
                                })
                        )

        ).flatMap(single -> single);
    }


    /**
     * 集中管理任务进度的监听器.
     */
    public static class ProgressUploadListener implements UploadListener {
        public final UploadTaskManager reporter;
        /**
         * Latest cover and video percentages; both start at 0 and are combined in updateProgress.
         */
        public int coverProgress;
        public int videoProgress;

        public ShareVideoInfo info;
        public UploadCallback3 callback;

        public ProgressUploadListener(@NonNull UploadTaskManager reporter, @NonNull ShareVideoInfo info, UploadCallback3 callback) {
            this.reporter = reporter;
            this.info = info;
            this.callback = callback;
        }

        @Override
        public void onCoverStart() {
            if (null != callback) {
                // Passes the local cover path, not an uploaded URL.
                callback.onCoverUploadStart(info.mLocalVideoCoverPath);
            }
        }

        @Override
        public void onVideoStart() {
            if (null != callback) {
                callback.onVideoUploadStart(info.mLocalVideoPath);
            }
        }

        @Override
        public void onVideoProgress(int progress) {
            Log.d(LOG_TAG, "视频上传进度 progress = [" + progress + "]");
            videoProgress = progress;
            updateProgress();
        }

        @Override
        public void onCoverProgress(int progress) {
            Log.d(LOG_TAG, "封面上传进度 progress = [" + progress + "]");
            coverProgress = progress;
            updateProgress();
        }

        @Override
        public void onVideoError2(Throwable e) {
            Log.e(LOG_TAG, "视频上传失败", e);
            if (null != callback) {
                callback.onVideoUploadError(e);
            }
        }

        @Override
        public void onCoverError2(Throwable e) {
            Log.e(LOG_TAG, "封面上传失败 onCoverError() called", e);
            if (null != callback) {
                callback.onCoverUploadError(e);
            }
        }

        /**
         * Forces the cover share to its full weight, so the total can reach 99 even if the last
         * progress event was below 100.
         */
        @Override
        public void onCoverSuccess(String coverImage) {
            Log.d(LOG_TAG, "封面上传成功 onCoverUploadCompleted: ");
            coverProgress = 100;
            updateProgress();
            if (null != callback) {
                callback.onCoverUploadSuccess(info.mLocalVideoCoverPath, coverImage);
            }
        }

        /**
         * Marks the video complete before relaying the local path, remote URL and file id to the
         * callback.
         */
        @Override
        public void onVideoSuccess(String fileId, String fileUrl) {
            Log.d(LOG_TAG, "视频上传完成 onVideoUploadCompleted: ");
            videoProgress = 100;
            updateProgress();

            if (null != callback) {
                callback.onVideoUploadSuccess(info.mLocalVideoPath, fileUrl, fileId);
            }

        }

        /**
         * Only logs; no callback or reporter call follows.
         */
        @Override
        public void onError() {
            Log.e(LOG_TAG, "上传失败 ok!");
        }

        @Override
        public void onProgress(int progress) {
            reporter.notifyProgress(info, progress);
        }

        @Override
        public void onSuccess() {
            Log.d(LOG_TAG, "上传全都 ok!");
        }

        /**
         * 更新进度.
         */
        private synchronized void updateProgress() {
            // -1 和 -2 为特殊状态值，直接透传
            if (videoProgress == -1 || videoProgress == -2) {
                onProgress(videoProgress);
                return;
            }

            // The weights sum to 0.99, so the total tops out at 99. For example, video 50 and
            // cover 100 give 34.5 + 30 = 64.5, which truncates to 64. Only the video value is
            // checked for the special states above.
            final int total = (int) (0.69 * videoProgress + 0.3 * coverProgress);
            Log.fd(LOG_TAG, "updateProgress: %d-%d-%d", videoProgress, coverProgress, total);
            onProgress(total);
        }
    }


    /**
     * Per-upload callbacks for the video and cover channels (start, progress, error, success),
     * plus whole-task error, progress and success events.
     */
    public interface UploadListener {
        void onCoverStart();

        void onVideoStart();

        void onVideoProgress(int progress);

        void onCoverProgress(int progress);

        void onVideoError2(Throwable e);

        void onCoverError2(Throwable e);

        void onCoverSuccess(String coverImage);

        void onVideoSuccess(String fileId, String fileUrl);

        void onError();

        void onProgress(int progress);

        void onSuccess();
    }

}
