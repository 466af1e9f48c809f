/*
 * One page of a photo viewer: a RelativeLayout that inflates a zoomable ImageViewTouch with a
 * progress bar, a video play button and a debug text view. setImagePath turns a path into a sized
 * image URL through TFSImageStrategy, with gifs passed through unchanged, and asks the
 * ImageMagician to load it. The progress bar shows while no drawable is set and hides once the
 * image view reports it is ready. canScroll and resetZoom let the pager hand horizontal drags to
 * the zoomed image.
 */
package com.alibaba.selrovel.photokit.picker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.graphics.imagezoom.ImageViewTouch;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.photokit.R;

public class AlbumPhotoView extends RelativeLayout {

    public ProgressBar progressBar;
    public ImageViewTouch photoView;
    public View videoPlayButton;
    public TextView debugInfoView;
    public ImageMagician imageMagician;
    public Handler handler = new Handler();

    public AlbumPhotoView(Context context, ImageMagician imageMagician) {
        super(context);
        this.imageMagician = imageMagician;
        initViews();
    }

    /**
     * Returns false when the photo view is absent or not VISIBLE, so the pager takes the drag.
     * Otherwise the zoomable view decides for the given direction, which the pager passes as dx.
     */
    public boolean canScroll(int direction) {

        if(photoView == null || photoView.getVisibility() != View.VISIBLE) {
            return false;
        }

        return photoView.canScroll(direction);
    }

    public void resetZoom() {
        // The null check keeps resetZoom harmless if album_photo was not found in the layout.
        if(photoView != null) {
            photoView.zoomTo(photoView.getMinZoom(), 50.0F);
        }
    }


    /**
     * Runs from the constructor. The layout must provide album_photo, video_play_btn, progress_bar
     * and tv_debug_info, and the casts fail if those ids belong to other view types.
     */
    public final void initViews() {
        View.inflate(getContext(), R.layout.album_photo_view, this);
        photoView = (ImageViewTouch) findViewById(R.id.album_photo);
        photoView.setImageEventListener(new ImageViewTouch.ImageEventListener2() {
            @Override
            public void onImageReady() {
                // The listener is attached before progressBar is looked up below, so the null
                // check covers a ready event that arrives before the field is set.
                if (progressBar!=null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // MATRIX makes the ImageView draw through its image matrix, which the zoomable view
        // controls.
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        videoPlayButton = findViewById(R.id.video_play_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        debugInfoView = (TextView) findViewById(R.id.tv_debug_info);
    }


    public void setAlbumPhotoOnLongClickListener(OnLongClickListener listener) {
        photoView.setOnLongClickListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // The same listener also goes on the photo view, so taps on the image reach it and not
        // just taps on the surrounding frame.
        photoView.setOnClickListener(listener);
    }

    public void setDebugInfo(String msg) {
        debugInfoView.setText(msg);
    }

    public void setDebugInfoVisible(boolean show) {
        debugInfoView.setVisibility(show ? VISIBLE : GONE);
    }

    public void hideProgress(){
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An empty path returns "". Otherwise the size comes from createSize(790, 4096), or, for a
     * path ImageUtils treats as super long, from calculateTargetHeightSize with 450 and 10000.
     * Gifs get isProgressive set to false before the URL is adapted.
     */
    public static String buildImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        ChatMsgImageCalculator.Size imageSize = TFSImageStrategy.getInstance().createSize(790, 4096);
        if (ImageUtils.isSuperLongImagePath(imagePath)) {
            imageSize = ImageUtils.calculateTargetHeightSize(imagePath, 450, 10000);
        }
        boolean isProgressive = true;
        //判断是否是gif
        if (".gif".equals(ImageFormatUtil.getExtension(imagePath))){
            isProgressive = false;
        }
        return TFSImageStrategy.getInstance().adaptUrl(imagePath, imageSize.getWidth(), imageSize.getHeight(),
                isProgressive);
    }

    /**
     * An empty URL or a missing ImageMagician returns without touching the view.
     */
    public void setImagePath(final String url) {

        if(TextUtils.isEmpty(url)) {
            return;
        }

        if(imageMagician == null) {
            return ;
        }

        String realUrl = url;
        // The spinner is shown only when no image is displayed yet. When a drawable is already
        // present, the old image stays up with no spinner while the new one loads.
        if (photoView.getDrawable() == null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The value passed to setImageDrawable is 25 by default and 2 for gifs. Gif paths are
        // loaded as they are, while every other path is first rewritten by buildImageUrl.
        int fallbackResDays = 25;

        if (".gif".equals(ImageFormatUtil.getExtension(realUrl))) {
            fallbackResDays = 2;
        } else {
            realUrl = buildImageUrl(realUrl);
        }

        imageMagician.setImageDrawable(photoView, realUrl, null, fallbackResDays,true ,false, null);
    }

    public View getVideoPlayButton() {
        return videoPlayButton;
    }

    /**
     * Static accessor for the progress bar field; a null view throws NullPointerException.
     */
    public static ProgressBar getProgressBar(AlbumPhotoView view){
        return view.progressBar;
    }


}
