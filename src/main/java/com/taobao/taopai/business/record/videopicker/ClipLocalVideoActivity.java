package com.taobao.taopai.business.record.videopicker;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.material.snackbar.Snackbar;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ut.CutterPageTracker;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPViewProvider;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.taopai.media.SimpleMediaPlayer;
import com.taobao.taopai.ui.FailureMapper;
import com.taobao.taopai.util.MathUtil;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.tixel.api.media.task.MediaJoinCreateInfo;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.annotation.RequiresApi;
import unnamed.ImporterConfig;
import unnamed.FrameSource2;
import unnamed.PageTracker;
import unnamed.MediaItem;
import io.reactivex.disposables.Disposable;
import unnamed.ThrowingBiConsumer;

/**
 * 选择本地视频后，预览或裁剪的界面 Activity
 */
public class ClipLocalVideoActivity extends BaseActivity implements TextureView.SurfaceTextureListener, View.OnClickListener {
    /**
     * The vertical scroll view's size is the visible crop window, so its width and height are what
     * startClip measures the crop against.
     */
    public ScrollView scrollView;
    public HorizontalScrollView horizontalScrollView;
    public FrameLayout previewOuter;
    public TextureView previewTexture;
    public SimpleMediaPlayer mediaPlayer;
    public SeekLineLayout seekLineLayout;
    public ImageView playButton;
    public ImageView ratioButton;
    public ImageView okButton;
    public ImageView backButton;

    public LinearLayout mupLayout;
    public LinearLayout mupProgressLayout;
    public TextView mupProgressText;
    public TextView mupTipText;

    public static final String TAG = "ClipLocalVideoActivityV2";

    /**
     * Set only when info is loaded from params, so the back key can cancel the load.
     */
    public GetLocalVideoInfo localVideoTask;
    /**
     * Upper limit in seconds for the summed video durations, checked by the OK button.
     */
    public int maxDurationS;
    /**
     * initViews stops early when this is null or empty; most other code reads only element 0.
     */
    public List<VideoInfo> videoInfos;

    public VideoCutterModel cutterModel;

    public Disposable clipSubscription;

    /**
     * Reset in startClip and used only to log how long a clip took.
     */
    @RequiresApi(api = 18)
    public long startTimeMs = SystemClock.elapsedRealtime();

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by applyAspectRatio and cleared once the texture is refitted, either by the scroll view
     * layout listener or by updatePlayState once the player reports a video size.
     */
    public boolean needsResize = false;

    /**
     * 预览宽/高
     */
    public int maxWidth;
    public int maxHeight;


    /**
     * When true, the next texture layout recenters both scroll views over the texture.
     */
    public boolean scrollReset = true;

    /**
     * Bit values taken from the params bitmask; per the switch comments 1 is 9:16, 2 is 1:1, 4 is
     * 16:9 and 8 is 3:4, and aspectRatio holds the current one.
     */
    public List<Integer> aspectRatios;
    public int aspectRatio;
    /**
     * Each array is {width, height} for one ratio, filled once on the first layout of
     * previewOuter.
     */
    public int[] squareSize;
    public int[] portraitSize;
    public int[] landscapeSize;
    public int[] ratio34Size;

    public static final float MAX_SCALE = 2.0f;
    public static final int PERMISSION_REQUEST_CODE = 1;

    public SurfaceTexture surfaceTexture;
    public boolean pendingFlag = false;
    public boolean prepared;
    public long clipStartTime = -1;
    public long clipEndTime = -1;

    /**
     * Guards the one-time size computation in the previewOuter layout listener.
     */
    public boolean layoutReady;
    /**
     * Builds the progress overlay through TPViewProvider, attaches it to the clip_mup_framelayout
     * container and keeps the layout and text views that showProgress, hideProgress and
     * updateClipProgress use.
     */
    private void initShareViews() {
        TPViewProvider tpViewProvider = new TPViewProvider();
        View mupRender = (new TPViewProvider.ViewBuilder(tpViewProvider))
                .build(this);
        FrameLayout mupShareLayout = findViewById(R.id.clip_mup_framelayout);
        mupShareLayout.addView(mupRender);

        mupLayout = (LinearLayout) mupRender.findViewById(R.id.share_mup_layout);

        mupProgressLayout = (LinearLayout) mupRender.findViewById(R.id.share_mup_progress_layout);
        mupProgressText = (TextView) mupRender.findViewById(R.id.share_mup_progress_tv);
        mupTipText = (TextView) mupRender.findViewById(R.id.share_mup_tip_tv);

    }

    @Override
    public void onInitContent() {
        // TextureView renders only in a hardware-accelerated window, so the flag is set before the
        // content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Resets the current project and marks the session as an import before any clip is added
        // to it.
        ProjectCompat.reset(sessionClient.getCurrentProject());
        sessionClient.addMission(SubMission.IMPORT);
        sessionClient.setUsage(SessionUsage.VIDEO_IMPORT);
        cutterModel = new VideoCutterModel();
        setContentView(R.layout.taopai_activity_loacl_video_clip_v2);
        Intent fromRemote = getIntent();
        Serializable obj = fromRemote.getSerializableExtra("taopai_clip_local_video_info");
        // A serializable list extra takes precedence; only without it are the params used.
        if(null == obj) {
            loadFromParams();
        }else{
            loadFromIntent();
        }
        initShareViews();
    }

    /**
     * Casts the extra to a List unchecked and builds the views at once on the calling thread.
     */
    public final void loadFromIntent() {
        this.maxDurationS = params.getMaxDurationS();
        Intent fromRemote = getIntent();
        Serializable obj = fromRemote.getSerializableExtra("taopai_clip_local_video_info");
        videoInfos = (List) obj;
        initViews();
    }

    /**
     * Finds one path and loads its info in the background; onPostExecute runs on the main thread,
     * so initViews touches views there.
     */
    public final void loadFromParams() {
        TaopaiParams params = this.params;
        if (params != null) {
            String path = params.videoPath == null ? "" : params.videoPath;
            // An elements JSON with entries takes priority over videoPath, and only its first
            // element's file is used.
            List<Elements> elements = params.elements != null && !params.elements.equals("") ? JSON.parseArray(this.params.elements, Elements.class) : null;
            final String videoPath = elements != null && !elements.isEmpty() ? elements.get(0).getFileUrl() : path;
            // With an empty path no task starts and initViews never runs.
            if (!TextUtils.isEmpty(videoPath)) {
                this.maxDurationS = this.params.getMaxDurationS();
                GetLocalVideoInfo getLocalVideoInfo = new GetLocalVideoInfo() {
                    @Override
                    public void onPostExecute(VideoInfo videoInfo) {
                        super.onPostExecute(videoInfo);
                        // The list is always created, so a failed load reaches initViews as an
                        // empty list and shows the not-found toast.
                        ClipLocalVideoActivity.this.videoInfos = new ArrayList<>();
                        if (videoInfo != null) {
                            ClipLocalVideoActivity.this.videoInfos.add(videoInfo);
                        }

                        ClipLocalVideoActivity.this.initViews();
                    }
                };
                String path2 = videoPath;
                // Runs on the shared thread pool rather than AsyncTask's default serial executor.
                getLocalVideoInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{path2});
                this.localVideoTask = getLocalVideoInfo;
            }

        }

    }


    @Override
    public boolean checkIntent(final Intent fromRemote) {
        // Rejects the launch only when all three sources are null; empty strings still pass this
        // check.
        if (null == getIntent().getSerializableExtra("taopai_clip_local_video_info") && params.elements == null && params.videoPath == null) {
            return false;
        }
        return true;
    }

    /**
     * These adapters are bound as listeners in startPlayback and startClip and forward to the
     * handlers below.
     */
    public final void onPlayerReady(MediaPlayer2 player) {
        resetSeekLine(player);
    }

    public final void onPlayerProgress(MediaPlayer2 player, int currentPositionMs) {
        updateSeekPosition(player, currentPositionMs);
    }

    public final void onPlayerSizeChanged(MediaPlayer2 player, int width, int height) {
        updatePlayState(player, width, height);
    }

    public final void onPlayerError(MediaPlayer2 player, int what, int extra, Throwable error) {
        handlePlayerError(player, what, extra, error);
    }

    public final void onClipProgress(Object unused1, int unused2, float process) {
        updateClipProgress(unused1, unused2, process);
    }

    public final void onClipFinished(MediaJoinCreateInfo creationInfo, Throwable error) {
        handleClipResult(creationInfo, error);
    }


    public final void hideProgress() {
        mupLayout.setVisibility(View.GONE);
    }

    public final void initViews() {
        // Leaves the page without listeners or playback, since the surface listener is set further
        // down.
        if (videoInfos == null || videoInfos.size() <= 0) {
            ToastUtil.showToast(ClipLocalVideoActivity.this, "没找到对应的视频信息");
            TPAppMonitorUtil.commitVideoImprotFail("", "1", "fail to get local videoInfo");
            return;
        }
        ratioButton = (ImageView)findViewById(R.id.img_clip_scope);
        //话题模板进入视频拍摄的话，不可切换长宽比例
        boolean isQnTemplete = getIntent().getBooleanExtra("from_qn_templete_record_page", false);
        if (!isQnTemplete) {
            ratioButton.setOnClickListener(this);
        }

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okButton = (ImageView) findViewById(R.id.img_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sums the duration of every video divided by 1000 and allows half a second over
                // the limit; with maxDurationS 60 the total may reach 60500. The selected trim
                // range is not used here.
                long vedioTimeMs = 0;
                for (VideoInfo info : videoInfos) {
                    vedioTimeMs += (info.getDuration() / 1000);
                }

                if(vedioTimeMs > (maxDurationS + 0.5) * 1000){
                    Toast.makeText(getBaseContext(), "视频时长不能超过"+maxDurationS+"秒",Toast.LENGTH_SHORT).show();
                }else{
                    // startClip runs here only when requestMissingPermissions returns true; the
                    // answer to a request arrives in onRequestPermissionsResult.
                    if (PermissionUtil.requestMissingPermissions(ClipLocalVideoActivity.this, PERMISSION_REQUEST_CODE)) {
                        startClip();
                    }
                }

            }
        });

        playButton = (ImageView)findViewById(R.id.fl_clip_control_imageview);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.setPaused(true);
                }else{
                    mediaPlayer.setPaused(false);
                }
            }
        });

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv);
        previewOuter = (FrameLayout) findViewById(R.id.fl_clip_preview_outer);
        previewTexture = (TextureView) findViewById(R.id.texture_view);
        // Playback starts from onSurfaceTextureAvailable once the texture has a surface.
        previewTexture.setSurfaceTextureListener(this);

        // 支持的长宽比例
        int bitmask = params.aspectRatioBitmask;
        final int defaultRatio = params.defaultAspectRatio;
        aspectRatio = defaultRatio;
        // QnA topics force the bitmask and ratio to 1, the 9:16 case.
        if(params.isQnaTopic()){
            bitmask = 1;
            aspectRatio = 1;
        }
        aspectRatios = new ArrayList<>();
        // Collects each set bit from low to high; a bitmask of 11 gives [1, 2, 8]. The default
        // ratio need not be in the list, and onClick then restarts at index 0.
        for(int i = 0; i< 32; i++){
            int bit = 1 << i;
            if((bit & bitmask) > 0){
                aspectRatios.add(bit);
            }
        }

        // The ratio sizes depend on previewOuter's measured size, so they can only be computed
        // after layout; the listener stays registered but does nothing after the first pass.
        previewOuter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!layoutReady) {
                    squareSize = computeSizes(2);
                    portraitSize = computeSizes(1);
                    landscapeSize = computeSizes(4);
                    ratio34Size = computeSizes(8);
                    applyAspectRatio(aspectRatio);
                    layoutReady = true;
                }
            }
        });

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits until the video size is known; if it is still zero, updatePlayState refits
                // once the player reports a size. scrollReset is set so the texture listener
                // recenters afterwards.
                if (needsResize) {
                    int preWidth = videoInfos.get(0).getWidth();
                    int preHeight = videoInfos.get(0).getHeight();
                    if(0 == preWidth || 0 == preHeight) {
                        return;
                    }
                    applyPreviewSize();
                    needsResize = false;
                    scrollReset = true;
                }
            }
        });

        previewTexture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recenters only when the texture differs from the window: scroll to the origin,
                // then by half the overflow, so a 1200-wide texture in a 1080-wide window scrolls
                // by 60.
                if (  previewTexture.getLayoutParams().width != scrollView.getWidth()
                        || previewTexture.getLayoutParams().height != scrollView.getHeight()) {
                    if(scrollReset) {
                        horizontalScrollView.scrollTo(0, 0);
                        scrollView.scrollTo(0, 0);

                        int b =
                                previewTexture.getLayoutParams().width - scrollView.getWidth();
                        horizontalScrollView.scrollBy((int) ((float) b / 2f), 0);
                        int h =
                                previewTexture.getLayoutParams().height - scrollView.getHeight();
                        scrollView.scrollBy(0, (int) ((float) h / 2f));
                        scrollReset = false;

                    }
                }
            }
        });

        //双指放大
        scrollView.setOnTouchListener(new PinchZoomTouchListener(new PinchZoomTouchListener.PinchZoomListener() {
            @Override
            public void onScale(float factor) {
                scaleTexture(factor);
            }
        }));

        horizontalScrollView.setOnTouchListener(new PinchZoomTouchListener(new PinchZoomTouchListener.PinchZoomListener() {
            @Override
            public void onScale(float factor) {
                scaleTexture(factor);
            }
        }));

    }


    /**
     * Returns {width, height} from previewOuter's measured size; an unknown ratio gives {0, 0}.
     * For 9:16 with an outer height of 1740 the height is 1600 and the width 900; for 3:4 with an
     * outer width of 1080 the height is 1080 and the width 810.
     */
    public final int[] computeSizes(int aspectRatio) {
        int width = 0, height = 0;
        switch (aspectRatio) {
            // 1:1
            case 2:
                width = height = previewOuter.getWidth();
                break;

            // 16:9
            case 4:
                width = previewOuter.getWidth();
                height = (int) ((double) width * 9d / 16d);
                break;

            // 9:16
            case 1:
                height = previewOuter.getHeight() - 140;
                width = (int) ((double) height * 9d / 16d);
                break;

            // 3:4
            case 8:
                height = previewOuter.getWidth();
                width = (int) ((double) height * 3d / 4d);
                break;

            default:
                break;
        }
        int[] size = new int[2];
        size[0] = width;
        size[1] = height;
        return size;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The player exists only after the surface became available, so the lifecycle callbacks
        // check for null.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.setActive(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker)CutterPageTracker.INSTANCE).pageAppear(this,params);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.setPaused(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PageTracker)CutterPageTracker.INSTANCE).pageDisappear(this);
        if (mediaPlayer != null)
            mediaPlayer.setPaused(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null)
            mediaPlayer.setActive(false);
    }

    /**
     * Returns the source path only for a single video with no crop, an in point of 0 and an out
     * point that is Long.MAX_VALUE or equal to the duration; otherwise null. startClip sets these
     * crop and trim fields.
     */
    public final String getOutputPath() {
        if (1 != videoInfos.size()) {
            return null;
        }

        final VideoInfo info = videoInfos.get(0);
        if (null != info.cropRect) {
            return null;
        }

        if (0 != info.inPoint) {
            return null;
        }

        if (Long.MAX_VALUE != info.outPoint) {
            if (info.getDuration() != info.outPoint) {
                return null;
            }
        }

        return info.getPath();
    }

    /**
     * Reuses an existing player but wraps each new texture in a new Surface; listeners and the
     * seek line are set up before unpausing.
     */
    public void startPlayback(final SurfaceTexture texture){
        if (mediaPlayer == null) {
            mediaPlayer = new SimpleMediaPlayer();
        }
        mediaPlayer.updateSurface(new Surface(texture));
        mediaPlayer.setSourceUri(this, videoInfos.get(0).getUri());
        mediaPlayer.preparedListener = this::onPlayerReady;
        mediaPlayer.progressListener = (p, positionMs, durationMs) -> onPlayerProgress(p, positionMs);
        mediaPlayer.stateListener = this::onPlayerSizeChanged;
        mediaPlayer.setActive(true);
        mediaPlayer.errorListener = this::onPlayerError;

        setupSeekLine();

        mediaPlayer.setPaused(false);

    }

    public final void setupSeekLine() {
        final VideoInfo info = videoInfos.get(0);

        final Uri uri = info.getUri();
        long duration = info.getDuration();

        // Thumbnails for the seek line come from the session thumbnailer, and the selectable range
        // is capped at maxDurationS in milliseconds.
        FrameSource2 source = this.session.createUriThumbnailer(sessionClient,uri);

        seekLineLayout = (SeekLineLayout) findViewById(R.id.clip_seeklinelayout);
        seekLineLayout.setup(source, duration, params.getMaxDurationS() * 1000);
        seekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            @Override
            public void onSelectionChanged(long l) {
                ToastUtil.showShortToast(getBaseContext(), "3秒以下视频不支持裁剪");
            }

            @Override
            public void onTimelineScrolled(int i, boolean b) {
                // Dragging seeks and resumes playback with seek-line autoplay off, while seekTo
                // seeks and pauses with autoplay on.
                if (mediaPlayer != null) {
                    mediaPlayer.seek(i);
                    mediaPlayer.setPaused(false);
                    seekLineLayout.setAutoPlay(false);
                }
            }

            @Override
            public void seekTo(int i) {
                if (mediaPlayer != null) {
                    mediaPlayer.seek(i);
                    mediaPlayer.setPaused(true);
                    seekLineLayout.setAutoPlay(true);
                }
            }
        });
    }

    /**
     * Called when the player is prepared, to refresh the seek line selection.
     */
    public final void resetSeekLine(MediaPlayer2 player) {
        seekLineLayout.updateChoose();
    }

    public final void handlePlayerError(MediaPlayer2 player, int what, int extra,Throwable exception) {
        // Only IOException failures are shown to the user; other player errors pass silently.
        if (exception instanceof IOException) {
            String str = FailureMapper.describeFailure(this, exception, R.string.taopai_clip_failure_with_code);
            Snackbar.make(findViewById(R.id.video_clip_page_root), str, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNotReturnPage() {
        // The user media path is null unless getOutputPath finds the source unchanged; the session
        // state is saved into the bundle passed to the post-recording page.
        ProjectCompat.setUserMedia(sessionClient.getCurrentProject(),getOutputPath());
        updateVideoTrack();
        Bundle bundle=new Bundle();
        sessionClient.restoreState(bundle);
        bundle.putSerializable("taopai_enter_param",params);
        TPAdapterInstance.navAdapter.withContext(ClipLocalVideoActivity.this).withFlags(110).withArguments(bundle).withAction(params.getPostRecordingPageUrl());
    }

    public final void updateSeekPosition(MediaPlayer2 player, int currentPositionMs) {
        seekLineLayout.onPlaybackPosition(currentPositionMs);
    }

    /**
     * Reads the size from the player rather than the passed width and height, and overwrites the
     * size loaded for the first video with it.
     */
    public final void updatePlayState(MediaPlayer2 player, int width, int height) {
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.taopai_editor_playback_btn_pause);
            seekLineLayout.setTargetPlaying(true);
        } else {
            playButton.setImageResource(R.drawable.taopai_editor_playback_btn_play);
            seekLineLayout.setTargetPlaying(false);
        }

        if (player.getVideoWidth() != 0 && player.getVideoHeight() != 0 ) {
            videoInfos.get(0).setWidth(player.getVideoWidth());
            videoInfos.get(0).setHeight(player.getVideoHeight());
            if (needsResize) {
                applyPreviewSize();
                needsResize = false;
            }
        }
    }

    public final void updateClipProgress(Object unused1, int unused2, float process) {
        // process is multiplied by 100 and rounded, so 0.456 shows as 46.
        mupProgressText.setText("" + Math.round(process * 100));
    }

    public final void handleClipResult(MediaJoinCreateInfo creationInfo, Throwable error) {
        hideProgress();
        mupProgressText.setText("0");
        Log.w(TAG, "onClipSuccess");
        Log.e(TAG, "Clip video elapsed: " + (SystemClock.elapsedRealtime() - startTimeMs));
        final Project project = sessionClient.getCurrentProject();
        // On error the project is left as is and a snackbar shows the mapped failure text.
        if (error != null) {
            mediaPlayer.setLooping(false);
            String str = FailureMapper.describeFailure(ClipLocalVideoActivity.this, error, R.string.taopai_clip_failure_with_code);
            Snackbar.make(findViewById(R.id.video_clip_page_root), str, Snackbar.LENGTH_LONG).show();
        }
        else {
            // Clips are added only when the workspace is set up; otherwise nothing is published.
            if (ProjectCompat.setUpWorkspace(project)) {
                for (MediaItem mediaItem : creationInfo.mediaItems) {
                    // In and out points are treated as milliseconds; 1000 to 6000 gives 5000 ms,
                    // which is 5,000,000 µs.
                    long durationUs = TimeUnit.MILLISECONDS.toMicros(mediaItem.outPoint - mediaItem.inPoint);
                    ProjectCompat.addClip(project, mediaItem.index,mediaItem.outputFile.getAbsolutePath(), durationUs);
                }


                // The project video size comes from the first output item only.
                if (creationInfo.mediaItems.length > 0) {
                    MediaItem item = creationInfo.mediaItems[0];
                    ProjectCompat.setVideoSize(project, item.videoWidth, item.videoHeight);
                }

                onPublishRequested();
            }
        }
    }

    /**
     * Scales both sides, then clamps by height to between maxHeight and twice it, resetting the
     * width to the matching base so the ratio holds. With maxHeight 1600, 3000 times 1.2 gives
     * 3600, clamped to 3200. The compound assignment truncates each product back to int.
     */
    public final void scaleTexture(float scaleFactor) {
        final ViewGroup.LayoutParams layoutParams = previewTexture.getLayoutParams();
        layoutParams.height *= scaleFactor;
        layoutParams.width *=scaleFactor;

        if(layoutParams.height >= maxHeight * MAX_SCALE) {
            layoutParams.height = (int)(maxHeight * MAX_SCALE);
            layoutParams.width = (int)(maxWidth * MAX_SCALE);
        }

        //添加放大缩小范围限制，不小于预览区的窗口
        if(layoutParams.height <= maxHeight){
            layoutParams.height = maxHeight;
            layoutParams.width = maxWidth;
        }

        previewTexture.setLayoutParams(layoutParams);
    }

    /**
     * Sets the first video track's original path to the unchanged source path or null.
     */
    public final void updateVideoTrack() {
        VideoTrack videoTrack = ProjectCompat.getVideoTrackByIndex(sessionClient.getCurrentProject(),0);
        if(null != videoTrack) {
            videoTrack.setOriginalPath(getOutputPath());
        }
    }

    public final void showProgress() {
        mupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_clip_scope) {
            // Steps to the next allowed ratio and wraps at the end; with [1, 2, 8] and current 8
            // the index resets to 0, giving 1.
            int index = aspectRatios.indexOf(aspectRatio);
            if(index < 0 || index >= aspectRatios.size() - 1){
                index = 0;
            }else{
                index++;
            }

            aspectRatio = aspectRatios.get(index);
            CutterPageTracker.INSTANCE.trackFrameSwitch(params,aspectRatio);
            applyAspectRatio(aspectRatio);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        startPlayback(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the clip callbacks from reaching a destroyed activity; the player and
        // the seek line's extractor are released too.
        if (null != clipSubscription) {
            clipSubscription.dispose();
        }
        if (null != mediaPlayer) {
            mediaPlayer.close();
        }

        if(null!=seekLineLayout) {
            seekLineLayout.releaseExtractor();
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Cancels a pending info load with interruption before the normal back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != localVideoTask) {
                localVideoTask.cancel(true);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses playback, shows progress, then builds one MediaItem per video; any failure while
     * creating temp files or starting the task hides progress and returns without clipping.
     */
    public final void startClip() {
        Log.w(TAG, "startClip");
        showProgress();
        mediaPlayer.setPaused(true);
        CutterPageTracker.INSTANCE.trackSureClick(params);
        final File cacheDir = TPFileUtils.getModuleCacheDir(this);
        // mkdirs ensures the cache directory exists before temp files are created in it.
        cacheDir.mkdirs();

        ImporterConfig importerConfig=(ImporterConfig)this.session.createImporterTask(sessionClient);
        importerConfig.context=this;
        try {
            // The merged output goes to a new temp file in the module cache directory.
            importerConfig.setOutputFile(File.createTempFile("temp_merge_", TPFileUtils.getPathSuffix(".mp4"), cacheDir));
        }
        catch (IOException e) {
            Log.e(TAG,"",e);
            hideProgress();
            return;
        }
        startTimeMs = SystemClock.elapsedRealtime();
        // Existing video tracks are cleared here, and handleClipResult adds the new clips.
        ProjectCompat.clearVideoTrackList(sessionClient.getCurrentProject());
        for (int i = 0; i < videoInfos.size(); ++i) {
            final VideoInfo info = videoInfos.get(i);
            // The crop width is the video width times the window-to-texture width ratio, rounded
            // to two decimals; a 1080-wide video in a 1080 window over a 1350 texture gives 0.8
            // and 864.
            BigDecimal scale = new BigDecimal((double) scrollView.getWidth() * 1.0d / previewTexture.getWidth());
            double finalScale = scale.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            int width = (int) (info.getWidth() * finalScale);

            int height = 0;

            // The height comes from the width and the chosen ratio and stays 0 for an unknown
            // ratio.
            switch (aspectRatio) {
                // 1:1
                case 2:
                    height = width;
                    break;

                // 16:9
                case 4:
                    height = (int) ((double) width * 9d / 16d);
                    break;

                // 9:16
                case 1:
                    height = (int) ((double) width * 16d / 9d);
                    break;

                // 3:4
                case 8:
                    height = (int) ((double) width * 4d / 3d);
                    break;
                default:
                    break;
            }
            int[] pos1 = new int[2];
            previewTexture.getLocationInWindow(pos1);
            int[] pos2 = new int[2];
            scrollView.getLocationInWindow(pos2);

            float widthScale = info.getWidth() * 1.0f / previewTexture.getWidth();
            float heightScale = info.getHeight() * 1.0f / previewTexture.getHeight();

            // The crop origin is how far the scroll view sits inside the texture on screen, scaled
            // to video pixels; a texture scrolled 135 px left with a scale of 0.8 gives x 108.
            int x = (int) ((pos2[0] - pos1[0])* widthScale);
            int y = (int) ((pos2[1] - pos1[1]) * heightScale);

            width = MathUtil.align2(width, 4);
            height = MathUtil.align2(height, 2);

            // The trim range comes from the seek line's left and right progress.
            MediaItem item = new MediaItem(info.getUri(), seekLineLayout.getLeftProgress(), seekLineLayout.getRightProgress());
            item.index = i;
            item.displayWidth = info.getDisplayWidth();
            item.displayHeight = info.getDisplayHeight();
            item.rotation = info.getRotation();

            item.cropWidth = width;
            item.cropHeight = height;
            item.cropX = x;
            item.cropY = y;

            // A crop covering the whole frame from the origin is stored as no crop, which lets
            // getOutputPath return the source path.
            if (item.cropX == 0 && item.cropY == 0 && item.displayWidth == item.cropWidth && item.displayHeight == item.cropHeight) {
                //完整视频不进行裁剪
                info.cropRect = null;
            } else {
                info.cropRect = new int[]{x, y, width, height};
            }

            // Stored on the info so getOutputPath can tell whether the video was trimmed.
            info.inPoint = item.inPoint;
            info.outPoint = item.outPoint;
            importerConfig.applyDesiredWidth(item, params.desiredVideoWidth);
            try {
                item.outputFile = File.createTempFile("temp_clip_", TPFileUtils.getPathSuffix(".mp4"), cacheDir);
                importerConfig.addItem(item);
            } catch (IOException e) {
                Log.e(TAG, "", e);
                hideProgress();
                return;
            }
        }

         Single single;
         try {
            // Progress reaches onClipProgress; a throw from start aborts like the file errors
            // above.
            single=importerConfig.start(this::onClipProgress);
         }
         catch (Throwable e) {
           Log.e(TAG,"",e);
           hideProgress();
           return;
         }

        // The player loops while the clip runs, and the subscription is kept so onDestroy can
        // dispose it.
        mediaPlayer.setLooping(true);
        clipSubscription = single.subscribe((ThrowingBiConsumer<MediaJoinCreateInfo, Throwable>) this::onClipFinished);
    }

    /**
     * Applies the precomputed window size and icon for a ratio and records it in the project; it
     * needs the size arrays from the first layout. An unknown ratio leaves the size and project
     * unchanged but still sets needsResize.
     */
    public final void applyAspectRatio(int aspectRatio) {
        int ratio = 0;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        switch (aspectRatio) {
            // 1:1
            case 2:
                ratio = 2;
                ratioButton.setImageDrawable(getDrawable(R.drawable.tp_recorder_ratio_square));
                layoutParams.width = squareSize[0];
                layoutParams.height = squareSize[1];
                break;

            // 16:9
            case 4:
                ratio = 4;
                ratioButton.setImageDrawable(getDrawable(R.drawable.tp_recorder_ratio_landscape));
                layoutParams.width = landscapeSize[0];
                layoutParams.height = landscapeSize[1];
                break;

            // 9:16
            case 1:
                ratio = 1;
                ratioButton.setImageDrawable(getDrawable(R.drawable.tp_recorder_ratio_portrait));
                layoutParams.width = portraitSize[0];
                layoutParams.height = portraitSize[1];
                break;

            // 3:4
            case 8:
                ratio = 8;
                ratioButton.setImageDrawable(getDrawable(R.drawable.tp_recorder_ratio_34));
                layoutParams.width = ratio34Size[0];
                layoutParams.height = ratio34Size[1];
                break;

            default:
                break;
        }

        if(ratio != 0) {
            ProjectCompat.setRatio(sessionClient.getCurrentProject(), ratio);
        }

        scrollView.setLayoutParams(layoutParams);

        needsResize = true;

    }


    /**
     * Fits the texture to cover the window for the current ratio, falling back to the portrait
     * size for an unknown ratio.
     */
    public final void applyPreviewSize() {
        int preWidth = videoInfos.get(0).getWidth();
        int preHeight = videoInfos.get(0).getHeight();
        float ratio = (float) ((double) preWidth * 1.0d / preHeight);

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewTexture.getLayoutParams();

        int[] sizes = portraitSize;
        switch(aspectRatio){
            // 1:1
            case 2:
                sizes = squareSize;
                break;

            // 16:9
            case 4:
                sizes = landscapeSize;
                break;

            // 9:16
            case 1:
                sizes = portraitSize;
                break;

            // 3:4
            case 8:
                sizes = ratio34Size;
                break;

            default:
                Log.fe(TAG,"unsupported aspect ratio: %d",aspectRatio);
                break;
        }

        //调整image的宽高不能比容器小
        if(preWidth * sizes[1] >= preHeight * sizes[0]){
            params.height = sizes[1];
            params.width = (int)(params.height * ratio);
        }else{
            params.width = sizes[0];
            params.height = (int)(params.width / ratio);
        }

        // This fitted size is the base that scaleTexture clamps zoom against.
        maxHeight = params.height;
        maxWidth = params.width;

        previewTexture.setLayoutParams(params);
    }


}
