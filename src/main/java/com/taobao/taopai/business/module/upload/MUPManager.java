/*
 * Drives a video through up to three stages, export (MEARGE), upload and publish, reporting each
 * to a StageListener. createFor picks which stages are enabled from the TaopaiParams and the
 * calling activity. setUploadParams and setExporterFactory must precede start when export runs,
 * because that path uses params, shareInfo and exporterFactory without null checks. start begins
 * the first enabled stage, and onExportFinished then chains to publish or upload. Export progress
 * fills 0 to 50 and upload 50 to 100; release cancels the exporter and disposes both
 * subscriptions.
 */
package com.taobao.taopai.business.module.upload;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.ShareMainNewActivity;
import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.draft.DraftService;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.NetworkUtils;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.tixel.api.media.CompositionExporter;

import java.io.File;

import unnamed.ActivityComponent;
import io.reactivex.disposables.Disposable;
import unnamed.TaskEventListener;
import unnamed.TixelCompositionExporter;
import unnamed.UploadCallback3;

public class MUPManager implements TaskEventListener {
    /**
     * onProgress values share one 0 to 100 scale across stages: export is reported as 0 to 50 and
     * upload as 50 to 100.
     */
    public interface StageListener {

        public void onStart(TYPE type);

        public void onError();

        public void onProgress(TYPE type, int progress);

        public void onResult(TYPE type, ShareVideoInfo shareInfo);

    }
    public final Context context;
    public boolean exportEnabled;
    public boolean uploadEnabled;
    public boolean publishEnabled;
    public boolean asyncUpload;
    public String draftId;
    public ScenePublish scene;
    public ShareVideoInfo shareInfo;
    public AssetManager assets;
    public UploadCallback3 callback;
    public Project project;
    public SessionClient session;
    public StageListener listener;
    public UploadManagerClient uploadClient;
    public TaopaiParams params;
    public CompositionExporter exporter;
    public Disposable publishSubscription;
    public Disposable uploadSubscription;
    public ActivityComponent exporterFactory;
    /**
     * Highest export percent reported so far; onExportProgress drops lower values so progress
     * never moves backward, and startExport resets it to 0.
     */
    public int lastProgress;

    public void setExporterFactory(ActivityComponent exporterFactory) {
        this.exporterFactory = exporterFactory;
    }

    /**
     * Registers this object with the upload task manager, so task events reach onError and
     * onProgressChanged from construction on.
     */
    public MUPManager(
            Context context,
            boolean exportEnabled,
            boolean uploadEnabled,
            boolean publishEnabled,
            boolean asyncUpload,
            ScenePublish scene,
            String draftId,
            UploadCallback3 callback) {
        this.context = context;
        this.exportEnabled = exportEnabled;
        this.uploadEnabled = uploadEnabled;
        this.publishEnabled = publishEnabled;
        this.asyncUpload = asyncUpload;
        this.scene = scene;
        this.draftId = draftId;
        this.callback = callback;

        this.assets = context.getAssets();
        this.uploadClient = new UploadManagerClient(context);
        this.uploadClient.addListener(this);
    }

    /**
     * Defaults to no stages enabled, asynchronous upload and the SENCE_WEITAO scene.
     */
    public static class Builder {
        public boolean exportEnabled = false;
        public boolean uploadEnabled = false;
        public boolean publishEnabled = false;
        public boolean asyncUpload = true;
        public ScenePublish scene = ScenePublish.SENCE_WEITAO;
        public String draftId = null;
        public UploadCallback3 callback;

        public MUPManager build(Context context) {
            return new MUPManager(context, exportEnabled, uploadEnabled, publishEnabled, asyncUpload, scene, draftId, callback);
        }

        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        public Builder enableExport() {
            this.exportEnabled = true;
            return this;
        }

        public Builder enablePublish() {
            this.publishEnabled = true;
            return this;
        }

        public Builder setScene(ScenePublish scene) {
            this.scene = scene;
            return this;
        }

        public Builder disableAsync() {
            this.asyncUpload = false;
            return this;
        }

        public Builder setCallback(UploadCallback3 callback) {
            this.callback = callback;
            return this;
        }

        public Builder enableUpload() {
            this.uploadEnabled = true;
            return this;
        }
    }

    public enum ScenePublish {
        SENCE_WEITAO,
        SENCE_GOHI,
        SENCE_MATERIAL,
    }

    public enum TYPE {
        MEARGE,
        UPLOAD,
        PUBLISH,
    }

    /**
     * Returns null when params is null or no rule matches. From TPMergeVideoActivity as its own
     * return page, syncPublish gives export plus async publish, else syncUpload gives export plus
     * upload. Otherwise isQianniuDetailBizType() gives export alone, and any other case gives
     * export plus synchronous publish. From ShareMainNewActivity, all three stages run only when
     * the return page is TPMergeVideoActivity and both sync flags are set. From another activity
     * that is its own return page, syncPublish gives publish alone, else syncUpload gives upload
     * alone.
     */
    public static MUPManager createFor(
            TaopaiParams params,
            Class<?> activityClass,
            Context context,
            UploadCallback3 callback) {
        MUPManager manager = null;
        if (params != null) {
            if (activityClass == TPMergeVideoActivity.class) {
                if (params.returnPage.activityClass == activityClass) {
                    // syncPublish is tested first, so with both sync flags set only publish is
                    // enabled here, not upload.
                    if (params.syncPublish) {
                        Builder builder = new Builder()
                                .enableExport()
                                .enablePublish()
                                .setCallback(callback);
                        manager = builder.build(context);
                    } else if (params.syncUpload) {
                        Builder builder = new Builder()
                                .enableExport()
                                .enableUpload()
                                .setCallback(callback);
                        manager = builder.build(context);
                    }
                } else if (params.isQianniuDetailBizType()) {
                    Builder builder = new Builder()
                            .enableExport()
                            .setCallback(callback);
                    manager = builder.build(context);
                } else {
                    Builder builder = new Builder()
                            .enableExport()
                            .enablePublish()
                            .disableAsync()
                            .setCallback(callback);
                    manager = builder.build(context);
                }
            } else if (activityClass == ShareMainNewActivity.class) {
                if (params.returnPage.activityClass == TPMergeVideoActivity.class) {
                    if (params.syncUpload && params.syncPublish) {
                        Builder builder = new Builder()
                                .enableExport()
                                .enableUpload()
                                .enablePublish()
                                .setCallback(callback);
                        manager = builder.build(context);
                    }
                }
            } else {
                if (params.returnPage.activityClass == activityClass) {
                    if (params.syncPublish) {
                        Builder builder = new Builder()
                                .enablePublish()
                                .setCallback(callback);
                        manager = builder.build(context);
                    } else if (params.syncUpload) {
                        Builder builder = new Builder()
                                .enableUpload()
                                .setCallback(callback);
                        manager = builder.build(context);
                    }
                }
            }
        }
        return manager;
    }

    @Override
    public void onStart(ShareVideoInfo model) {

    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Task-manager errors are forwarded as a stage error.
     */
    @Override
    public void onError(ShareVideoInfo model, Throwable error) {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onComplete(ShareVideoInfo model) {

    }

    /**
     * A progress of -1 signals failure. Other values are halved and shifted into the upper half of
     * the scale, so 40 becomes 70 and 100 stays 100.
     */
    @Override
    public void onProgressChanged(ShareVideoInfo model, int progress) {
        if (listener != null) {
            if (progress == -1) {
                listener.onError();
            } else {
                listener.onProgress(TYPE.UPLOAD, progress / 2 + 50);
            }
        }
    }

    public void setUploadParams(TaopaiParams newParams, ShareVideoInfo newInfo, Project project) {
        this.params = newParams;
        this.shareInfo = newInfo;
        this.project = project;
    }

    public void setSession(SessionClient session) {
        this.session = session;
    }

    public void setListener(StageListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first enabled stage starts here; later stages start from onExportFinished. Publish
     * takes precedence over upload, so with both enabled and no export, startUpload is not called.
     */
    public void start() {
        if (exportEnabled) {
            startExport();
        } else if (publishEnabled) {
            startUploadForScene();
        } else if (uploadEnabled) {
            startUpload();
        }
    }

    /**
     * Each resource is null-checked because a stage that never started leaves its field null.
     */
    public void release() {
        if (exporter != null) {
            exporter.cancel();
        }
        if (uploadSubscription != null) {
            uploadSubscription.dispose();
        }
        if (publishSubscription != null) {
            publishSubscription.dispose();
        }
    }

    public final void startExport() {
        if (listener != null) {
            listener.onStart(TYPE.MEARGE);
        }
        // 是否使用快速导出
        long maxSize = OrangeUtil.getTrivialExportMaxSize(OrangeConfig.getInstance());
        // The fast path needs a trivial project under the size limit from remote config and a
        // device below Android Q. It skips encoding and passes the trivial path to
        // onExportFinished with a null exporter.
        if (ProjectCompat.isTrivial(project, maxSize) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 当前项目可以使用快速导出
            onExportFinished(null, ProjectCompat.getTrivialPath(project));
        } else {
            // 当前项目使用底层导出
            ProjectCompat.setVideoEncodeQuality(project, params.getPublishVideoQuality());

            // Encode quality is set on the project before the exporter is created, and the three
            // listeners are attached before start.
            exporter = exporterFactory.createExporter(session);
            ((TixelCompositionExporter) exporter).orientation = 0xfffdffff;
            exporter.setOnErrorListener(this::onExportError);
            exporter.setOnFinishListener(this::onExportFinished);
            exporter.setOnProgressListener(this::onExportProgress);
            File outputFile = ProjectCompat.createVideoOutputPath(context, project);
            exporter.start(outputFile);
            exporter.release();
        }
        // Reset after export begins; on the fast path this runs after onExportFinished has already
        // chained to the next stage.
        lastProgress = 0;
    }

    /**
     * Uploads without the task manager; the result arrives through onUploadResult, and
     * onStart(UPLOAD) fires after subscribing.
     */
    public final void startUpload() {
        uploadSubscription = UploadObservables.uploadVideo(shareInfo, null)
                .subscribe(this::onUploadResult);
        if (listener != null) {
            listener.onStart(TYPE.UPLOAD);
        }
    }

    /**
     * In asynchronous mode this subscribes to the scene's Single and reports through
     * onPublishResult. In synchronous mode it hands the video to the task manager with the
     * callback, so progress and errors arrive through the listener methods registered in the
     * constructor. The synchronous material path sets videoType to 1, which toUploadBeans maps to
     * material.
     */
    public final void startUploadForScene() {
        switch (scene) {
            case SENCE_WEITAO:
                if (asyncUpload) {
                    publishSubscription = uploadClient
                            .observeRetryUpload(shareInfo, callback)
                            .subscribe(this::onPublishResult);
                } else {
                    uploadClient.uploadVideo(shareInfo, null, callback);
                }
                break;
            case SENCE_GOHI:
                if (asyncUpload) {
                    publishSubscription = uploadClient.observeUpload(shareInfo)
                            .subscribe(this::onPublishResult);
                } else {
                    uploadClient.uploadVideo(shareInfo, null, callback);
                }
                break;
            case SENCE_MATERIAL:
                if (asyncUpload) {
                    publishSubscription = uploadClient
                            .observeCompositeUpload(shareInfo, callback)
                            .subscribe(this::onPublishResult);
                } else {
                    shareInfo.videoType = 1;
                    uploadClient.publishVideo(shareInfo, callback);
                }
                break;
        }
        if (listener != null) {
            listener.onStart(TYPE.UPLOAD);
        }
    }

    /**
     * Called by the exporter or directly by the fast path. Deletes the draft when draftId is set.
     * Adds the file to the media store unless the project disables saving; saving is assumed when
     * project is null. Records the path in params and shareInfo. Then it reports an error if the
     * network is down, or else starts publish, upload or the final MEARGE result, in that order of
     * preference.
     */
    public final void onExportFinished(CompositionExporter exportTask, String path) {

        if (!TextUtils.isEmpty(draftId) && !draftId.equals("")) {
            DraftService.startDelete(context, draftId);
        }

        boolean shouldSave = true;
        if (project != null) {
            shouldSave = ProjectCompat.isSaveEnabled(project, true);
        }

        if (path != null && shouldSave) {
            TPFileUtils.createVideoInMediaStore(context, new File(path));
        }
        params.videoPath = path;
        shareInfo.mLocalVideoPath = path;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            if (publishEnabled) {
                startUploadForScene();
            } else if (uploadEnabled) {
                startUpload();
            } else if (listener != null) {
                listener.onResult(TYPE.MEARGE, shareInfo);
            }
        }
    }
    /**
     * Turns progress into a percent of this.exporter.getProgress(), ignores values under
     * lastProgress or over 100, and reports half, so a percent of 60 is reported as 30.
     */
    public final void onExportProgress(CompositionExporter exporter, int code, float progress) {
        if (this.exporter != null && listener != null) {
            int percent = (int) (progress / this.exporter.getProgress() * 100.0f);
            if (percent < lastProgress || percent > 100) {
                return;
            }
            lastProgress = percent;
            listener.onProgress(TYPE.MEARGE, percent / 2);
        }
    }

    public void onExportError(CompositionExporter exporter, Throwable error) {
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Subscriber for the direct upload: a null error means success and delivers the model as the
     * UPLOAD result; otherwise onError is reported.
     */
    public final void onUploadResult(ShareVideoInfo model, Throwable error) {
        if (error == null) {
            if (listener != null) {
                listener.onResult(TYPE.UPLOAD, model);
            }
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Same contract for the publish Singles, delivered as PUBLISH.
     */
    public final void onPublishResult(ShareVideoInfo model, Throwable error) {
        if (error == null) {
            if (listener != null) {
                listener.onResult(TYPE.PUBLISH, model);
            }
        } else if (listener != null) {
            listener.onError();
        }
    }

}
