/*
 * Exports the session's current project to a video file while showing progress over a preview
 * sized to the project's aspect ratio, then hands the exported file onward. onCreate either
 * completes at once with the project's existing file (a trivial project below Android Q) or starts
 * an exporter whose finish, error and progress callbacks drive completeExport, showExportError and
 * onExportProgress. completeExport reports encode statistics on a pool thread and, unless the user
 * cancelled, routes the result through the workflow router, finishes with a result bundle or
 * publishes synchronously. Where a cover is needed, the two AsyncTasks first extract a key frame.
 * State shared across these paths includes cancelled, published, startTime and sourceVideoInfo.
 */
package com.taobao.taopai.business;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.Doraemon;
import com.google.android.material.snackbar.Snackbar;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.api.extension.ExtensionModule;
import com.taobao.taopai.api.viewmodel.RenderJobViewModel;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.draft.DraftService;
import com.taobao.taopai.business.module.upload.UploadManagerClient;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.MediaModuleTracker;
import com.taobao.taopai.business.util.MediaUtil;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.tracking.impl.PublishTrackerImpl;
import com.taobao.taopai.ui.FailureMapper;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.taopai.utils.TPViewUtil;
import com.taobao.tixel.api.media.CompositionExporter;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.VideoTrack;

import com.uploader.export.ITaskResult;

import java.io.File;

import javax.inject.Inject;

import unnamed.RectangleOutlineProgressDrawable;
import unnamed.TixelCompositionExporter;
import unnamed.UploadCallback3;
import androidx.annotation.RequiresApi;
import io.reactivex.disposables.Disposable;
import android.annotation.Nullable;

public class TPMergeVideoActivity extends BaseActivity implements ObjectLocator<Activity> {

    public static final String TAG = "VideoExportActivity";

    /**
     * Stores the share info under "tp_share_info", which onCreate reads back. The session client
     * then records its own state on the same intent before it is returned.
     */
    public static Intent createIntent(
        Context context,
        SessionClient sessionClient,
        ShareVideoInfo info
    ) {
        Intent intent = new Intent(context, TPMergeVideoActivity.class)
            .putExtra("tp_share_info", info);
        sessionClient.setIntent(intent);
        return intent;
    }

    /**
     * Set only by the back key while nothing is published yet and an exporter exists.
     * completeExport then finishes instead of publishing.
     */
    public boolean cancelled;

    /**
     * Static and overwritten on every onCreate, so all instances see the most recently created
     * activity's directory.
     */
    public static String defaultFileDir;

    /**
     * Written by a pool thread started in onCreate and read by another pool thread in
     * completeExport. If that probe has not finished yet, the encode report is skipped.
     */
    public volatile VideoInfo sourceVideoInfo;

    public RenderProgressModel viewModel;

    public ShareVideoInfo shareInfo;

    @Inject
    @Nullable
    public ExtensionModule extensionModule;

    @Inject
    public DataService dataService;

    public Disposable thumbnailDisposable;

    public UploadCallback3 publishTracker;

    /**
     * Becomes true once completeExport goes past the cancel check. After that, the back key only
     * cancels the exporter and never sets cancelled.
     */
    public boolean published = false;
    /**
     * Set only in the export branch, right after start. The trivial branch never probes the source
     * either, so its report always returns early.
     */
    public long startTime;

    /**
     * Stays null in the trivial branch, which is why every user of it null-checks first.
     */
    public CompositionExporter exporter;
    public RectangleOutlineProgressDrawable progressDrawable;

    public ImageView playView;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the component injects this activity, so locate already has a view model to
        // return for RenderJobViewModel.
        viewModel = new RenderProgressModel();

        final MergeVideoComponent.Builder builder = new MergeVideoComponent.Builder();
        builder.setActivity(this);
        final MergeVideoComponent component = (MergeVideoComponent) builder.get();
        component.injectMergeVideoActivity(this);

        // Registers the publish sub-mission and the export usage before the project is read or an
        // exporter is created from this session.
        sessionClient.addMission(SubMission.PUBLISH);

        sessionClient.setUsage(SessionUsage.VIDEO_EXPORT);

        Project project = sessionClient.getCurrentProject();
        publishTracker = new PublishTrackerImpl(sessionClient);
        TPUTUtil.VideoExport.trackExportSkip(this);
        defaultFileDir = TPFileUtils.getDefaultFileDir(this);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // May be null. publishSync then falls back to the base implementation, and publishVideo
        // skips the upload.
        shareInfo = (ShareVideoInfo) getIntent().getSerializableExtra("tp_share_info");

        setContentView(R.layout.tp_merge_video_layout);
        // The on-screen back button cancels any running export and finishes. Unlike the hardware
        // back key, it leaves cancelled untouched.
        findViewById(R.id.tp_merge_back).setOnClickListener(v -> {
            if (getExporter(TPMergeVideoActivity.this) != null) {
                getExporter(TPMergeVideoActivity.this).cancel();
            }
            finish();
        });

        playView = (ImageView) findViewById(R.id.tp_merge_video_play);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) playView.getLayoutParams();

        // Preview and progress overlay both take the project's width and height as their ratio, so
        // the outline drawable lines up with the preview.
        TPViewUtil.setDimensionRatio(lp, project.getWidth(), project.getHeight());
        playView.setLayoutParams(lp);

        progressDrawable = new RectangleOutlineProgressDrawable(this, R.style.Drawable_Taopai_RectangleOutlineProgress);
        ImageView progress = (ImageView) findViewById(R.id.tp_merge_progress);
        progress.setImageDrawable(progressDrawable);
        lp = (ConstraintLayout.LayoutParams)progress.getLayoutParams();
        TPViewUtil.setDimensionRatioWithOffset(lp, project.getWidth(), project.getHeight(), 0);
        progress.setLayoutParams(lp);

        // Without params nothing below can run, because loadCover and completeExport read params.
        // The activity shows a persistent error, records an invalid-data failure and finishes.
        if (!hasParams()) {
            Snackbar.make(findViewById(R.id.tp_merge_root), R.string.taopai_export_error, Snackbar.LENGTH_INDEFINITE).show();
            MediaModuleTracker.INSTANCE.commitInvalidDataFail();
            finish();
            return;
        }
        loadCover();
        // The size limit for a trivial project comes from remote config. Below Android Q a trivial
        // project is not re-encoded: completion runs synchronously inside onCreate with a null
        // exporter and the project's own path. On Q and above every project is exported.
        boolean isTrival = ProjectCompat.isTrivial(project, OrangeUtil.getTrivialExportMaxSize(OrangeConfig.getInstance()));
        if (isTrival && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            completeExport(null, ProjectCompat.getTrivialPath(project), true);
        } else {
            // Quality must be written into the project before the exporter is created from the
            // session.
            ProjectCompat.setVideoEncodeQuality(project, params.getPublishVideoQuality());
            exporter = session.createExporter(sessionClient);
            // every flag except 0x20000
            ((TixelCompositionExporter)exporter).flags = -131073;

            // Listeners are attached before start, so no finish, error or progress callback fires
            // unobserved.
            exporter.setOnFinishListener((target, path) -> completeExport(target, path, false));
            exporter.setOnErrorListener(this::showExportError);
            exporter.setOnProgressListener(this::onExportProgress);

            File file = ProjectCompat.createVideoOutputPath(this, project);
            com.taobao.taopai.logging.Log.fi(TAG, "VideoExport: path=%s", file);
            exporter.start(file);
            exporter.release();
            // The timing baseline is taken after start returns. Report durations are
            // exportCompleteTime minus this value.
            startTime = SystemClock.elapsedRealtime();
            // Probes the first video track's source file off the main thread. The result feeds
            // only the encode report in completeExport.
            if (ProjectCompat.getVideoTrackCount(project) > 0) {
                VideoTrack videoTrack = ProjectCompat.getVideoTrackByIndex(project, 0);
                if (videoTrack != null && !TextUtils.isEmpty(videoTrack.getPath())) {
                    final String source = videoTrack.getPath();
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        File file1 = new File(source);
                        if (file1.exists()) {
                            sourceVideoInfo = VideoFileUtil.getVideoInfo(file1.getPath());
                        }
                    });
                }
            }
        }
    }

    /**
     * A supplied cover path wins and is loaded by the image adapter. Otherwise the session renders
     * a cover bitmap, delivered to showThumbnail as (bitmap, error). The disposable is kept so
     * onDestroy and the back key can cancel it.
     */
    public final void loadCover() {
        if (!TextUtils.isEmpty(params.coverImagePath)) {
            TPAdapterInstance.imageAdapter.loadImage(params.coverImagePath, playView);
        } else {
            thumbnailDisposable = session.loadCoverBitmap(sessionClient)
                .subscribe(this::showThumbnail);
        }
    }

    /**
     * Reached from the exporter's finish listener, or directly from onCreate with a null exporter
     * and isTrival true. The exporter argument is not read here.
     */
    public final void completeExport(CompositionExporter exporter, String path, boolean isTrival) {
        Intent videoIntent = getIntent();
        if (videoIntent != null) {
            // The draft is deleted before the cancel check, so it goes away even when the export
            // was cancelled.
            String draftKey = videoIntent.getStringExtra("draftKey");
            if (!TextUtils.isEmpty(draftKey)) {
                DraftService.startDelete(TPMergeVideoActivity.this, draftKey);
            }
        }

        // Captured on the calling thread before the pool hop, so queueing delay is not counted in
        // the reported time.
        final long exportCompleteTime = SystemClock.elapsedRealtime();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            File outputFile = new File(path);
            // Without the output file or the source probe there is nothing to compare, so no
            // report is sent.
            if (!outputFile.exists()) {
                return;
            }

            if (sourceVideoInfo == null) {
                return;
            }

            // Any encode mode other than 2 counts as software encoding.
            boolean isSoftEncode = (params.getUseEncodeMode() != 2);
            String bizType = TextUtils.isEmpty(params.bizType) ?
                "taipai_record" : params.bizType;

            // The full report needs that context. Otherwise the same figures are only written to
            // the debug log.
            if (Doraemon.sContext != null) {
                VideoEncodeTrack.reportEncodeResultDowngrade(
                    path,
                    bizType,
                    outputFile.length(),
                    (exportCompleteTime - startTime),
                    sourceVideoInfo,
                    "taoPai",
                    isSoftEncode,
                    false);
            } else {
                StringBuilder msg = new StringBuilder();
                msg.append("bizType:").append(bizType)
                    .append(", duration:").append(sourceVideoInfo.duration)
                    .append(", size:").append(sourceVideoInfo.size)
                    .append(", outsize:").append(outputFile.length())
                    .append(", isHardEncode:").append(isSoftEncode)
                    .append(" take time:").append(exportCompleteTime - startTime);
                Log.d(TAG, msg.toString());
            }
        });

        // A cancelled export ends here: no media-store entry, no publishing, no routing.
        if (cancelled) {
            finish();
        } else {
            published = true;
            // The file is added to the media store only for a real export, a non-null project and
            // project save enabled for the share-save setting. A trivial path was never newly
            // written.
            boolean needCreateInDatabase = !isTrival;
            Project project = sessionClient.getCurrentProject();
            if (project == null || !ProjectCompat.isSaveEnabled(project,
                params.isShareSave())) {
                needCreateInDatabase = false;
            }

            if (path != null && needCreateInDatabase) {
                TPFileUtils.createVideoInMediaStore(this, new File(path));
            }

            findViewById(R.id.tp_merge_tips).setVisibility(View.GONE);

            // The path is stored on params first, because every result bundle and page opened
            // below is built from params.
            params.videoPath = path;
            // With a workflow and the router enabled, a sync upload publishes and anything else
            // prepares a cover and routes. Without the router, only a return page continues: async
            // prepares a cover and finishes, sync publishes. With no workflow and no return page,
            // the activity just stays open with the tips hidden.
            boolean hasWorkFlow = ControllerManager.getInstance(this).hasWorkflow();
            if (hasWorkFlow && !OrangeUtil.isBizRouterDisabled()) {
                if (params.syncUpload) {
                    publishSync();
                } else {
                    prepareCoverForRoute(path);
                }
            } else {
                if (isReturnPage() && !params.syncUpload) {
                    prepareCoverForResult(path);
                } else if (isReturnPage()){
                    publishSync();
                }
            }
        }
    }

    /**
     * Drops a cover load still in flight so showThumbnail does not touch views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != thumbnailDisposable) {
            thumbnailDisposable.dispose();
            thumbnailDisposable = null;
        }
    }

    /**
     * Extracts a cover when no cover path is set, the supplied poster may not be used, or the biz
     * type is uni-publish. In all three cases a frame is taken from the exported video before
     * finishing; otherwise the result is finished at once.
     */
    public final void prepareCoverForResult(String videoPath) {
        if (TextUtils.isEmpty(params.coverImagePath) || !params.useSuppliedPosterImage() || params.isUniPublishBizType()) {
            File cover = ProjectCompat.getVideoCoverPath(this, sessionClient.getCurrentProject(), false);
            new CoverResultTask(this, videoPath, cover).execute();
        } else {
            finishWithResult(videoPath);
        }
    }

    /**
     * Same cover decision as prepareCoverForResult, but the result goes to the workflow router
     * instead of the caller.
     */
    public final void prepareCoverForRoute(String videoPath) {
        if (TextUtils.isEmpty(params.coverImagePath) || !params.useSuppliedPosterImage() || params.isUniPublishBizType()) {
            File cover = ProjectCompat.getVideoCoverPath(this, sessionClient.getCurrentProject(), false);
            new CoverRouteTask(this, videoPath, cover).execute();
        } else {
            routeResult(videoPath);
        }
    }

    /**
     * The bundle carries params (including cover fields set by the cover task), the session client
     * and the video path.
     */
    public final void finishWithResult(String videoPath) {
        SessionResult.Builder builder = new SessionResult.Builder();
        builder.withParams(params);

        finishWithBundle(builder.withClient(sessionClient).withVideoPath(videoPath).getBundle());
    }

    /**
     * Only shows the mapped message, which includes an error code, and records the failure. The
     * activity stays open, and the user leaves with back.
     */
    public final void showExportError(CompositionExporter exporter, Throwable ratain) {
        String errorText = FailureMapper.describeFailure(TPMergeVideoActivity.this, ratain,
            R.string.taopai_export_error_with_code);
        TextView tpMergeTips = findViewById(R.id.tp_merge_tips);
        tpMergeTips.setText(errorText);
        MediaModuleTracker.INSTANCE.commitExportFail(ratain);
    }

    /**
     * Builds the same bundle as finishWithResult but advances the router's workflow instead of
     * finishing.
     */
    public final void routeResult(String videoPath) {
        SessionResult.Builder builder = new SessionResult.Builder();
        builder.withParams(params);

        Bundle bundle = builder.withClient(sessionClient).withVideoPath(videoPath).getBundle();
        ControllerManager.getInstance(this).runToNext(bundle);
    }

    /**
     * Callbacks after the field is cleared, or before it is set, are ignored. Track 0 drives the
     * outline drawable, track 1 updates the view model's render time, and any other track is
     * ignored.
     */
    public final void onExportProgress(CompositionExporter exporter, int track, float timestamp) {
        final CompositionExporter previous = this.exporter;
        if (null == previous) {
            return;
        }
        switch (track) {
            case 0: {
                RectangleOutlineProgressDrawable currentDrawable = progressDrawable;
                if (null != currentDrawable) {
                    currentDrawable.setProgress(timestamp / previous.getProgress());
                }
                break;
            }
            case 1:
                viewModel.setVideoRenderTime(timestamp);
                break;
        }
    }

    /**
     * The subscription has delivered, so the disposable is cleared first. On error the preview
     * keeps whatever it already showed.
     */
    public final void showThumbnail(Bitmap bitmap, Throwable throwable) {
        thumbnailDisposable = null;

        if (throwable != null) {
            com.taobao.taopai.logging.Log.e(TAG, "thumbnail not created", throwable);
        } else {
            playView.setImageBitmap(bitmap);
        }
    }

    /**
     * Before publishing, back cancels the export, marks it cancelled so a late finish callback
     * only finishes, and drops the cover load. After publishing it just cancels. Either way the
     * activity finishes and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(!published) {
                final CompositionExporter e = exporter;
                if (null != e) {
                    e.cancel();
                    cancelled = true;
                    if (null != thumbnailDisposable) {
                        thumbnailDisposable.dispose();
                        thumbnailDisposable = null;
                    }
                }
            } else {
                final CompositionExporter e = exporter;
                if (null != e) {
                    e.cancel();
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only Activity and RenderJobViewModel are resolved. Any other type yields null.
     */
    @Override
    public <Q> Q locate(Activity parent, Class<Q> objectType) {
        if (Activity.class == objectType) {
            return objectType.cast(this);
        }
        if (RenderJobViewModel.class == objectType) {
            return objectType.cast(this.viewModel);
        }
        return null;
    }

    public final boolean hasParams() {
        return params != null;
    }

    /**
     * One biz type only opens the goods list page, if that route is configured, and stops.
     * Otherwise the share info gets the path and a duration of getVideoDuration divided by 1000
     * and truncated: 15300 becomes 15. A project with an active tag is published as video type 1;
     * without one it is only uploaded. The activity then either finishes with an EDIT return page
     * or opens the upload manager.
     */
    public final void publishVideo(String path) {
        Project project = sessionClient.getCurrentProject();
        params.videoPath = path;
        if (params.isQianniuDetailBizType()) {
            if (BuildConfig.GOODS_LIST_ROUTE != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("taopai_enter_param", params);
                ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/goodslist.html", bundle);
            }
            return;
        }
        if (null != shareInfo) {
            shareInfo.mLocalVideoPath = path;
            int time = (int)(1.0D * MediaUtil.getVideoDuration(path) / 1000);
            shareInfo.mDuration = time;

            UploadManagerClient client = getUploadClient();
            if (ProjectCompat.getActiveTag(project) != null) {
                shareInfo.videoType = 1;
                client.publishVideo(shareInfo, publishTracker);
            } else {
                client.uploadVideo(shareInfo, null, publishTracker);
            }
        }
        if (BuildConfig.UPLOAD_MANAGER_ROUTE == null) {
            this.params.returnPage = ReturnType.EDIT;
            resultPending = true;
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("taopai_enter_param", params);
            ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/uploadmanager.html", bundle);
        }
        TPUTUtil.VideoExport.trackPublishClick();
    }

    /**
     * Publishes with the share info and the publish tracker when share info exists. Otherwise it
     * logs and defers to the base behaviour.
     */
    @Override
    public void publishSync() {
        if (null != this.shareInfo) {
            publishWithCallback(this.shareInfo, true, publishTracker);
        } else {
            com.taobao.taopai.logging.Log.w(TAG, "no share info");
            super.publishSync();
        }
    }

    /**
     * Static accessors used by the click lambda and the nested cover tasks to reach this
     * activity's members.
     */
    public static CompositionExporter getExporter(TPMergeVideoActivity acy) {
        return acy.exporter;
    }

    public static void sendRouteResult(TPMergeVideoActivity acy, String path) {
        acy.routeResult(path);
    }

    public static void sendFinishResult(TPMergeVideoActivity acy, String path) {
        acy.finishWithResult(path);
    }

    /**
     * Exposes render-time updates from export track 1. Each set notifies observers of that
     * property.
     */
    public static class RenderProgressModel extends RenderJobViewModel {
        public RenderProgressModel() {}

        public void setVideoRenderTime(float videoRenderTime) {
            this.videoRenderTime = videoRenderTime;
            notifyPropertyChanged(34);
        }
    }

    /**
     * Extracts a cover frame from the exported video, optionally uploads it,
     * then hands the result to the biz router.
     */
    public static class CoverRouteTask extends AsyncTask<Void, Void, Bitmap> {
        public final TPMergeVideoActivity activity;
        public final String videoPath;
        public final File coverFile;

        public CoverRouteTask(TPMergeVideoActivity activity, String videoPath, File coverFile) {
            this.activity = activity;
            this.videoPath = videoPath;
            this.coverFile = coverFile;
        }

        /**
         * Runs on a background thread. The frame is written to coverFile before it is returned.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap keyFrame = MediaUtil.getKeyFrame(videoPath, -1L, -1);
            MediaUtil.saveToFile(coverFile, keyFrame);
            return keyFrame;
        }

        /**
         * Points params at the cover file whatever bitmap came back. With syncUploadVideoCover
         * set, routing waits for the upload. A non-empty CDN URL is recorded, and both success and
         * failure still route, so the flow always continues.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            activity.params.coverImagePath = coverFile.getAbsolutePath();
            if (activity.params.syncUploadVideoCover) {
                activity.dataService.sendImage(coverFile.getAbsolutePath(), null)
                    .subscribe((ITaskResult result) -> {
                        String fileUrl = result.getFileUrl();
                        if (!TextUtils.isEmpty(fileUrl)) {
                            activity.params.coverImageCdnUrl = fileUrl;
                        }
                        sendRouteResult(activity, videoPath);
                    }, (Throwable e) -> {
                        com.taobao.taopai.logging.Log.e("TaoPai", "error upload cover:" + e.toString());
                        sendRouteResult(activity, videoPath);
                    });
                // Returning here keeps the result from being routed a second time once the upload
                // callback routes it.
                return;
            }
            sendRouteResult(activity, videoPath);
        }
    }

    /**
     * Extracts a cover frame from the exported video, optionally uploads it,
     * then finishes the activity with the session result.
     */
    public static class CoverResultTask extends AsyncTask<Void, Void, Bitmap> {
        public final TPMergeVideoActivity activity;
        public final String videoPath;
        public final File coverFile;

        public CoverResultTask(TPMergeVideoActivity activity, String videoPath, File coverFile) {
            this.activity = activity;
            this.videoPath = videoPath;
            this.coverFile = coverFile;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap keyFrame = MediaUtil.getKeyFrame(videoPath, -1L, -1);
            MediaUtil.saveToFile(coverFile, keyFrame);
            return keyFrame;
        }

        /**
         * Mirrors CoverRouteTask.onPostExecute, except that every path finishes the activity with
         * the result bundle instead of routing.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            activity.params.coverImagePath = coverFile.getAbsolutePath();
            if (activity.params.syncUploadVideoCover) {
                activity.dataService.sendImage(coverFile.getAbsolutePath(), null)
                    .subscribe((ITaskResult result) -> {
                        String fileUrl = result.getFileUrl();
                        if (!TextUtils.isEmpty(fileUrl)) {
                            activity.params.coverImageCdnUrl = fileUrl;
                        }
                        sendFinishResult(activity, videoPath);
                    }, (Throwable e) -> {
                        com.taobao.taopai.logging.Log.e("TaoPai", "error upload cover:" + e.toString());
                        sendFinishResult(activity, videoPath);
                    });
                // Without this return the result would be finished twice: once now and again from
                // the upload callback.
                return;
            }
            sendFinishResult(activity, videoPath);
        }
    }
}
