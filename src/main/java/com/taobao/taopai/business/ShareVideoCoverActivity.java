/*
 * Lets the user choose a video cover, either from frames sampled along the current project or from
 * a local photo, then returns the chosen image's path. onCreate opens a session from the activity
 * state and builds the frame list and the local-photo picker. setupThumbnails then fills the
 * adapter from a snapshot thumbnailer whose frames arrive through onThumbnailGenerated. Tapping a
 * frame records selectedPosition, picking a photo through ImageSelector sets coverFile, and
 * updateSelectionState keeps the two choices exclusive. On confirm a photo is returned at once,
 * while a frame is rendered asynchronously by generateCover and delivered to onCoverResult; both
 * paths end in finishWithCover.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.share.imgpicker.ImageConfig;
import com.taobao.taopai.business.share.imgpicker.ImageLoader;
import com.taobao.taopai.business.share.imgpicker.ImageSelector;
import com.taobao.taopai.business.ut.VideoPosterPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.embed.ImageSupport;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.DefaultTimelineThumbnailer;
import com.taobao.taopai.utils.TPViewUtil;
import com.taobao.tixel.api.session.SessionUsage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import unnamed.ActivityComponent;
import unnamed.FrameSource2;
import android.annotation.Nullable;
import unnamed.PageTracker;
import unnamed.SessionFactory;
import unnamed.TixelSessionClient;
import unnamed.VideoCoverAdapter;

public class ShareVideoCoverActivity extends ShareBaseActivity implements Handler.Callback {
    public static final String LOG_TAG = "VideoCoverActivity";

    /**
     * Message id for the iHome preview loop; arg1 carries the value passed to VideoView.seekTo.
     */
    public static final int MSG_SEEK_LOOP = 1;
    public static final int LOOP_DELAY_MS = 3* 1000;
    /**
     * Target number of sampled frames; setupThumbnails falls back to thumbCount when 20 frames
     * would be spaced less than a second apart.
     */
    public final int frameCount = 20;

    /**
     * Image loader handed to the photo picker; it displays each path through ImageSupport with no
     * extra options.
     */
    public static ImageLoader IMAGE_LOADER = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageSupport.displayImage(imageView, path, null);
        }
    };


    public static final int REQUEST_PICK_COVER = 3;

    public ActivityComponent coverGenerator;
    public SessionClient sessionClient;
    public LoadingView loadingView2;
    public Disposable coverRequest;
    public ImageView coverPreview;
    public VideoCoverAdapter coverAdapter;
    public VideoView framePreview;
    public Handler handler;

    public File coverFile;
    public ImageView localPhotoButton;
    public RecyclerView coverList;
    public TextView selectTitle;
    public TextView scrollTip;
    public View selectMask;
    public String bizScene;
    public final int thumbCount = 6;
    /**
     * Stays -1 until the adapter reports a ready frame, and is sent unchanged to generateCover on
     * confirm.
     */
    public int selectedPosition = -1;
    public FrameSource2 thumbnailGenerator;

    @Override
    public boolean handleMessage(Message msg) {
        // Each MSG_SEEK_LOOP restarts playback at arg1 and reposts a copy of itself 3000 ms later,
        // so the preview replays from that point every three seconds until onDestroy clears the
        // handler. The first message from onCreate is empty, so its arg1 is 0 and the loop starts
        // at the beginning.
        switch (msg.what) {
            case MSG_SEEK_LOOP:
                if (framePreview != null) {
                    framePreview.pause();
                    framePreview.seekTo(msg.arg1);
                    framePreview.start();
                    // Pending copies are removed first because every handled message reposts
                    // itself, so only one loop stays alive when a new target arrives.
                    handler.removeMessages(MSG_SEEK_LOOP);
                    Message message = Message.obtain(msg);
                    handler.sendMessageDelayed(message, LOOP_DELAY_MS);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // auto restore project
        this.coverGenerator = Sessions.createSessionFromActivity(this, savedInstanceState);

        // The session component also acts as the factory for the client; the client is set to
        // preview usage and closed in onDestroy.
        this.sessionClient = ((SessionFactory) this.coverGenerator).createSessionClient();
        ((TixelSessionClient) this.sessionClient).setUsage(SessionUsage.VIDEO_PREVIEW);

        this.setContentView(R.layout.taopai_activity_share_video_cover);

        this.setupToolbar(R.id.toolbar_taopai_share, R.id.toolbar_taopai_share_title, "更换封面");
        Intent intent = getIntent();

        this.coverPreview = findViewById(R.id.img_taopai_share_current_cover);
        int width = TPViewUtil.getScreenWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        coverPreview.setLayoutParams(params);

        this.framePreview = findViewById(R.id.video_taopai_share_current_select_cover_frame);

        this.sessionClient.getCurrentProject();
        this.handler = new Handler(this);

        bizScene = intent.getStringExtra("biz_scene");
        // In the iHome scene the still cover preview is replaced by the video view, and the seek
        // loop starts at position 0.
        if (isFromIHome()){
            coverPreview.setVisibility(View.GONE);
            framePreview.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(MSG_SEEK_LOOP);
        }

        this.coverList = findViewById(R.id.rv_taopai_share_cover_covers);
        // The scroll hint is hidden once the user starts dragging the list; idle and settling
        // states change nothing.
        coverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrollTip.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // Created with no frames; setupThumbnails later supplies them through setFrames.
        this.coverAdapter = new VideoCoverAdapter(coverList,null);
        coverAdapter.itemClickListener = new VideoCoverAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                scrollTip.setVisibility(View.GONE);
                TPUTUtil.VideoShare.trackCoverItemClick();
            }
        };
        coverList.setAdapter(coverAdapter);

        this.localPhotoButton = (ImageView) findViewById(R.id.imgbtn_taopai_share_select_local_photo_file);

        findViewById(R.id.fl_taopai_share_select_local_cover_img).setOnClickListener(new CoverPickClickListener());
        this.selectTitle = (TextView) findViewById(R.id.tv_taopai_share_select_local_photo_file_title);
        this.selectMask = findViewById(R.id.fl_taopai_share_select_local_photo_file_mask);
        this.scrollTip = (TextView) findViewById(R.id.tv_taopai_share_scroll_to_select_cover_tip);

        findViewById(R.id.btn_taopai_share_confirm_cover).setOnClickListener(this::onConfirmClick);

        setupThumbnails();
    }

    public final void onConfirmClick(View view){
        // A picked local photo is returned as it is, with no generation step and no loading view.
        if (localPhotoButton.isSelected()) {
            TPUTUtil.VideoCover.trackConfirmLocalPhoto();
            finishWithCover(coverFile);
            return;
        } else {
            TPUTUtil.VideoCover.trackConfirmFrame(selectedPosition);
        }

        // This second LoadingView is separate from the base class loader and is reused across
        // confirms; onCoverResult dismisses it.
        LoadingView loadingView2 = this.loadingView2;
        if (null == loadingView2) {
            this.loadingView2 = loadingView2 = new LoadingView(this);
        }
        loadingView2.show();

        final Project project = this.sessionClient.getCurrentProject();
         boolean fromIHome = isFromIHome();
        File coverFile = ProjectCompat.getVideoCoverPath(ShareVideoCoverActivity.this, project, fromIHome);
        // The two-argument callback receives either the generated file or the error. The
        // Disposable is kept so onDestroy can cancel a render that is still pending.
        coverRequest = coverGenerator.generateCover(project, coverFile, selectedPosition, fromIHome).subscribe(this::onCoverResult);
    }

    /**
     * 扫描更新相册
     */
    public final void finishWithCover(File videoFile) {
        // After the media scan request, the file's path goes back to the caller under the
        // "coverPath" extra with RESULT_OK.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(videoFile));
        sendBroadcast(intent);

        Intent resultData = new Intent();
        resultData.putExtra("coverPath", videoFile.getPath());
        this.setResult(RESULT_OK, resultData);
        finish();
    }


    public final boolean isFromIHome() {
        // Compares with the constant first, so a missing "biz_scene" extra counts as not iHome.
        return "iHome".equals(bizScene);
    }

    public final void updateSelectionState(boolean selected){
        // Selecting the local photo clears the frame highlight through selectFrame(-1).
        // Deselecting restores the hint title but leaves the frame selection to the adapter.
        if (selected){
            localPhotoButton.setSelected(selected);
            selectMask.setSelected(selected);
            selectTitle.setVisibility(View.GONE);
            if (coverAdapter != null) {
                coverAdapter.selectFrame(-1);
            }
        } else {
            localPhotoButton.setSelected(selected);
            selectMask.setSelected(selected);
            selectTitle.setVisibility(View.VISIBLE);
        }
    }

    public class CoverPickClickListener implements View.OnClickListener {

        private CoverPickClickListener() {
        }

        @Override
        public void onClick(View v) {
            TPUTUtil.VideoCover.trackSelectLocalPhoto();
            scrollTip.setVisibility(View.GONE);
            // Requests single selection with request code REQUEST_PICK_COVER, so onActivityResult
            // can match the reply.
            ImageConfig.Builder builder = new ImageConfig.Builder(ShareVideoCoverActivity.IMAGE_LOADER).singleSelect().requestCode(REQUEST_PICK_COVER);
            Pair<Integer,Integer> dimensions = ProjectCompat.getVideoAspect(sessionClient.getCurrentProject());
            // When the project reports a video aspect, the picker crops to that width and height
            // pair; without one the photo is taken uncropped.
            if (null != dimensions) {
                builder.crop(dimensions.first, dimensions.second, -1, -1);
            }

            ImageSelector.start(ShareVideoCoverActivity.this, builder.build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_PICK_COVER == requestCode) {
            if (RESULT_OK == resultCode && null != data) {
                // Only the first path in "select_result" is used. A path that is not a readable
                // regular file is ignored, and the previous choice stays.
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                File file = new File(pathList.get(0));
                if(!file.isFile() || !file.canRead()){
                    return;
                }
                coverFile = file;
                ImageSupport.setImageFile(localPhotoButton, coverFile);
                ImageSupport.setImageFile(coverPreview, coverFile);
                // The photo is shown both on the picker tile and in the main preview, and the tile
                // title switches to the re-select text.
                selectTitle.setText(R.string.taopai_share_cover_re_select_video_cover);
                updateSelectionState(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) VideoPosterPageTracker.INSTANCE).onPageAppear(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PageTracker) VideoPosterPageTracker.INSTANCE).onPageDisappear(this);
    }

    @Override
    public void onDestroy() {
        // Pending seek messages are dropped first so no further seek runs after teardown. Then the
        // cover request is cancelled and the session client closed, all before the superclass
        // runs.
        handler.removeCallbacksAndMessages(null);
        if (coverRequest != null) {
            coverRequest.dispose();
        }
        this.sessionClient.close();
        super.onDestroy();
    }

    /**
     * The loading view is dismissed either way. On failure the error is only logged and the
     * activity stays open. On success it finishes only when the returned file is readable.
     */
    public final void onCoverResult(File file,Throwable throwable){
        // Both dismiss and hide are called on the same loader.
        if(this.loadingView2 != null){
            this.loadingView2.dismiss();
            this.loadingView2.hide();
        }
        if(throwable != null){
            Log.e(LOG_TAG,"failed to create video cover",throwable);
        }else{
            if(file != null && file.canRead()){
               finishWithCover(file);
            }
        }
    }

    public final void onThumbnailGenerated(FrameSource2 generator,int index,Bitmap bitmap){
        // Null bitmaps and indexes outside the adapter's current item range are dropped; a valid
        // bitmap replaces only its own item.
        if(bitmap != null && index >=0 && index < this.coverAdapter.getItemCount()){
            this.coverAdapter.setFrameBitmap(index,bitmap);
            this.coverAdapter.notifyItemChanged(index);
        }

    }

    public final void setupThumbnails(){
        // For example, a 30000 ms project gives ceil(30000 / 20) = 1500 ms, so frames sit at 0,
        // 1500 … 28500, twenty in all. A 10000 ms project gives 500 ms, which is below one second,
        // so the interval becomes floor(10000 / 6) = 1666 and frames land at 0, 1666 … 9996, seven
        // in all. A duration of zero or less leaves the frame list empty.
        int currentDuration = ProjectCompat.getDurationMillis(this.sessionClient.getCurrentProject());
        int interval = 1* 1000;
        if(currentDuration > 0){
            interval = (int) Math.ceil(1.0 * currentDuration / frameCount);
            if(interval < 1 * 1000){ //缩略图长度小于1秒就需要重新计算取图间隔
                interval = (int) Math.floor(1.0 * currentDuration/thumbCount);
            }
        }

        List<VideoCoverAdapter.CoverFrame> frames = new ArrayList<>();
        for (int time = 0; time < currentDuration; time = time + interval) {
            // Only the frame at time 0 is built with true as its second argument.
            if(time == 0){
                frames.add(new VideoCoverAdapter.CoverFrame(time, true));
            }else{
                frames.add(new VideoCoverAdapter.CoverFrame(time, false));
            }

        }

        this.thumbnailGenerator = this.coverGenerator.createSnapshotThumbnailer(this.sessionClient);
        this.thumbnailGenerator.setFrameListener(this::onThumbnailGenerated);
        // The thumbnailer covers the whole project, using the millisecond duration multiplied by
        // 1000, and produces one image per frame entry.
        this.thumbnailGenerator.configure(0, currentDuration * 1000 , frames.size());
        int size = getResources().getDimensionPixelSize(R.dimen.taopai_poster_image_size);
        this.thumbnailGenerator.seekTo(size);
        // When called from onCreate the adapter already exists, so the frames are swapped in with
        // setFrames.
        if(coverAdapter == null){
            coverAdapter = new VideoCoverAdapter(coverList,frames);
        }else{
            coverAdapter.setFrames(frames);
        }
        this.thumbnailGenerator.start();
        coverAdapter.setBitmapListener(new VideoCoverAdapter.BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap,int position) {
                // A ready frame becomes the selection. In the iHome scene the preview loop is
                // retargeted with this position; other scenes show the bitmap directly. In both
                // cases the local photo choice is cleared.
                selectedPosition = position;
                if(isFromIHome()){
                    Message message = Message.obtain();
                    message.what = MSG_SEEK_LOOP;
                    message.arg1 = selectedPosition;
                    handler.sendMessage(message);
                }else{
                    coverPreview.setImageBitmap(bitmap);
                }
                updateSelectionState(false);
            }
        });
        coverAdapter.notifyDataSetChanged();
    }
}
