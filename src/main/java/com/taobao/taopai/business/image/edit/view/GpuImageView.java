/*
 * A FrameLayout holding one TextureView that a bound render pipeline draws into, and which feeds
 * that pipeline a still image cropped to an aspect ratio. bindSession must come first: it makes
 * the texture view the camera preview target and routes output bitmaps to bitmapListener;
 * setParams must come before updateRatioMode. updateRatioMode picks ratioMode from the image's
 * shape and the allowed ratios, onMeasure fits the view to viewAspectRatio and then to ratioMode,
 * and cropBitmap sends the matching centered crop to the vision stage once the texture view's
 * layout matches its measure. Attaching resumes the pipeline; detaching pauses and closes it and
 * recycles the image.
 */
package com.taobao.taopai.business.image.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.bean.record.VideoRatio;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;

import unnamed.CameraPreviewComponent;
import unnamed.Renderer;
import unnamed.TexturePreviewTarget;
import unnamed.BitmapOutputExtension;
import android.annotation.NonNull;
import unnamed.VisionWorkerStage;
import android.annotation.Nullable;

public class GpuImageView extends FrameLayout {
    public static final String TAG = "GpuImageView";
    public Renderer pipeline;
    public ScaledTextureView textureView;

    /**
     * While null the texture view measures from its parent's specs; when set it is forced to
     * exactly these pixels.
     */
    public TextureSize textureSize = null;
    public static final int NO_RATIO = -1;

    /**
     * Width over height of the current image, set by updateRatioMode; 0 until then.
     */
    public double imageAspectRatio;

    /**
     * 0 turns off aspect fitting in onMeasure.
     */
    public float viewAspectRatio = 0f;
    /**
     * By the branches below, 1 is a 9:16 crop, 2 square, 4 16:9 and 8 3:4; NO_RATIO means no crop.
     */
    public int ratioMode = NO_RATIO;

    public TaopaiParams params;

    public SessionClient session;

    public static class TextureSize {
        public int width;
        public int height;

        public TextureSize(int w, int h) {
            width = w;
            height = h;
        }
    }

    public class ScaledTextureView extends TextureView {
        public ScaledTextureView(Context context) {
            super(context);
        }

        public ScaledTextureView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (textureSize != null) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(textureSize.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(textureSize.height, MeasureSpec.EXACTLY)
                );
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public GpuImageView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GpuImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        textureView = new ScaledTextureView(context);
        addView(textureView);

        // A crop needs the final texture size, so each texture layout change retries it.
        textureView.addOnLayoutChangeListener(
            new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int left1, int top1, int right1, int bottom1) {
                    onTextureLayoutChange(view, left, top, right, bottom, left1, top1, right1, bottom1);
                }
            }
        );
    }

    public final void onTextureLayoutChange(View view,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int left1,
                                       int top1,
                                       int right1,
                                       int bottom1) {
        applyCropIfReady();
    }

    // Picks the supported aspect ratio that best fits the current image.
    public final void updateRatioMode() {
        // With pre-cut off, ratioMode and imageAspectRatio keep their earlier values. params and
        // image must both be set before this runs.
        if (!params.enablePreCut) {
            return;
        }
        imageAspectRatio = image.getWidth() * 1.0 / image.getHeight();
        // An image already within 0.023 of an allowed ratio needs no crop: 1080x1920 gives 0.5625,
        // exactly 9:16, so with ratio 1 allowed ratioMode becomes -1.
        if (Math.abs(imageAspectRatio - 1) < 0.023 && params.hasAspectRatio(2)) {
            ratioMode = -1;
            return;
        }
        if (Math.abs(imageAspectRatio - 9.0 / 16) < 0.023 && params.hasAspectRatio(1)) {
            ratioMode = -1;
            return;
        }
        if (Math.abs(imageAspectRatio - 16.0 / 9) < 0.023 && params.hasAspectRatio(4)) {
            ratioMode = -1;
            return;
        }
        if (Math.abs(imageAspectRatio - 3.0 / 4) < 0.023 && params.hasAspectRatio(8)) {
            ratioMode = -1;
            return;
        }
        // Buckets by shape: above 25/18 (about 1.389) is 16:9, above 7/8 square, above 25/32
        // (about 0.781) 3:4, else 9:16. A 4000x3000 image (1.333) lands in the square bucket.
        if (imageAspectRatio > 25d / 18) {
            ratioMode = 4;
        } else if (imageAspectRatio > 7d / 8) {
            ratioMode = 2;
        } else if (imageAspectRatio > 25d / 32) {
            ratioMode = 8;
        } else {
            ratioMode = 1;
        }
        // Among VideoRatio's ratios the allowed one scoring highest against the bucket wins; ties
        // keep the earlier one because of the strict comparison, and if none is allowed the bucket
        // itself stays.
        int realProposal = ratioMode;
        int proposalRt[] = VideoRatio.getVideoRatioArray();
        float realProposalScore = -1f;
        for (int proposal : proposalRt) {
            float currentProposalScore = ratioFitScore(ratioMode, proposal);
            if (currentProposalScore > realProposalScore && params.hasAspectRatio(proposal)) {
                realProposalScore = currentProposalScore;
                realProposal = proposal;
            }
        }
        ratioMode = realProposal;
    }

    /**
     * Fits the largest frame of the proposal's shape inside the old ratio's numbers and returns its
     * area, so the old ratio itself scores highest. For example, going from 3,4 to 9,16 (both
     * portrait) keeps the height 4, gives a width of 4*9/16 = 2.25 and a score of 9, below 12.
     */
    public final float ratioFitScore(int old, int proposal) {
        int frRatioNum[] = VideoRatio.getRatioNum(old);
        int toRatioNum[] = VideoRatio.getRatioNum(proposal);
        // An unknown code scores -1, which never beats the starting score of -1 in
        // updateRatioMode.
        if (frRatioNum == null || toRatioNum == null) {
            return NO_RATIO;
        }
        float frWidthScore = frRatioNum[0];
        float frHeightScore = frRatioNum[1];
        if (old == proposal) {
            return frWidthScore * frHeightScore;
        }
        // 0 = portrait, 1 = landscape or square
        int frRatioMode = frRatioNum[0] < frRatioNum[1] ? 0 : 1;
        int toRatioMode = toRatioNum[0] < toRatioNum[1] ? 0 : 1;
        if (frRatioMode == toRatioMode) {
            frWidthScore = Math.min(frWidthScore, frHeightScore * toRatioNum[0] / toRatioNum[1]);
            frHeightScore = frWidthScore * toRatioNum[1] / toRatioNum[0];
        } else if (frRatioMode == 0 && toRatioMode == 1) {
            frHeightScore = frWidthScore * toRatioNum[1] / toRatioNum[0];
        } else if (frRatioMode == 1 && toRatioMode == 0) {
            frWidthScore = frHeightScore * toRatioNum[0] / toRatioNum[1];
        }
        return frWidthScore * frHeightScore;
    }

    public void setRatio(float ratio) {
        viewAspectRatio = ratio;
        // The layout request goes up through this view as well, so onMeasure runs again with the
        // new ratio.
        textureView.requestLayout();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First fits the largest box of viewAspectRatio inside the spec sizes: specs 1080x1920
        // with ratio 0.75 give 1080/0.75 = 1440 < 1920, so the box is 1080x1440.
        if (viewAspectRatio != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / viewAspectRatio < height) {
                height = Math.round(width / viewAspectRatio);
            } else {
                width = Math.round(height * viewAspectRatio);
            }
            // Then reshapes the box to ratioMode with integer math, adjusting one side from the
            // other; this side may grow past the first box. NO_RATIO leaves the box as is.
            switch (ratioMode) {
                case 8:
                    if ((imageAspectRatio - 3.0 / 4) > 0) {
                        width = height * 3 / 4;
                    } else {
                        height = width * 4 / 3;
                    }
                    break;
                case 4:
                    if ((imageAspectRatio - 16.0 / 9) > 0) {
                        width = height * 16 / 9;
                    } else {
                        height = width * 9 / 16;
                    }
                    break;
                case 1:
                    if ((imageAspectRatio - 9.0 / 16) > 0) {
                        width = height * 9 / 16;
                    } else {
                        height = width * 16 / 9;
                    }
                    break;
                case 2:
                    width = Math.min(width, height);
                    height = width;
                    break;
            }
            // Exact specs make the children lay out in the computed box whatever the incoming
            // modes were.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Does nothing until bindSession has supplied a pipeline.
        resumePipeline();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The image is recycled here, so a new setImage is needed before another crop.
        pausePipeline();
        if (image != null) {
            image.recycle();
            image = null;
        }
    }

    public void pausePipeline() {
        if (pipeline != null) {
            pipeline.onPause();
            pipeline.close();
        }
    }

    public void resumePipeline() {
        if (pipeline != null) {
            pipeline.onResume();
        }
    }

    public Bitmap image;

    public static interface OnBitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    public OnBitmapReadyListener bitmapListener;

    /**
     * Needs bindSession first; the output size is read from the texture view's current size, 0x0
     * before its first layout. Passing null only drops the listener and leaves the extension's
     * settings.
     */
    public void setBitmapListener(OnBitmapReadyListener listener) {
        this.bitmapListener = listener;
        if (listener != null) {
            BitmapOutputExtension bitmapOutputExtension = pipeline.getComponent(BitmapOutputExtension.class);
            bitmapOutputExtension.setSize(textureView.getWidth(), textureView.getHeight());
            bitmapOutputExtension.viewWidth = textureView.getWidth();
            bitmapOutputExtension.viewHeight = textureView.getHeight();
            bitmapOutputExtension.setCacheKey(null);
        }
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
        // Crops now if layout is done; otherwise the texture layout listener does it later.
        applyCropIfReady();
    }

    public final void applyCropIfReady() {
        // Ready once a layout pass has given the texture view its measured size and an image
        // exists.
        if (textureView.getWidth() == textureView.getMeasuredWidth()
            && textureView.getHeight() == textureView.getMeasuredHeight()
            && image != null) {
            cropBitmap();
        }
    }

    /**
     * The rect is passed as given, in image pixels, without regard to ratioMode.
     */
    public void setCropRect(int left, int top, int right, int bottom) {
        VisionWorkerStage vision = pipeline.getComponent(VisionWorkerStage.class);
        vision.setInputImage(image, 1, new Rect(left, top, right, bottom));
    }

    public final void cropBitmap() {
        VisionWorkerStage vision = pipeline.getComponent(VisionWorkerStage.class);
        // A closed pipeline (pausePipeline, as the export does) holds no stages to feed.
        if (vision == null) {
            return;
        }
        try {
            if (image != null && !image.isRecycled()) {
                final int width = textureView.getWidth();
                final int height = textureView.getHeight();
                float scaleWidth = width / ((float)image.getWidth());
                float scaleHeight = height / (float)image.getHeight();
                final float scale = Math.max(scaleWidth, scaleHeight);
                int realWidth = image.getWidth();
                int realHeight = image.getHeight();

                // The Rect is built as (left, top, right, bottom), so realWidth and realHeight
                // become the right and bottom edges, hence x + w and y + h below.
                int x = 0;
                int y = 0;

                switch (ratioMode) {
                    case NO_RATIO:
                        x = 0;
                        y = 0;
                        break;
                    // Centered crop: a 3000x3000 image (aspect 1 > 0.75) gives w = 2250, x = 375
                    // and right = 2625.
                    case 8:
                        if ((imageAspectRatio - 3.0 / 4) > 0) {
                            int w = realHeight * 3 / 4;
                            x = (realWidth - w) / 2;
                            realWidth = x + w;
                        } else {
                            int h = realWidth * 4 / 3;
                            y = (realHeight - h) / 2;
                            realHeight = y + h;
                        }
                        break;
                    case 4:
                        if ((imageAspectRatio - 16.0 / 9) > 0) {
                            int w = realHeight * 16 / 9;
                            x = (realWidth - w) / 2;
                            realWidth = x + w;
                        } else {
                            int h = realWidth * 9 / 16;
                            y = (realHeight - h) / 2;
                            realHeight = y + h;
                        }
                        break;
                    case 1:
                        if ((imageAspectRatio - 9.0 / 16) > 0) {
                            int w = realHeight * 9 / 16;
                            x = (realWidth - w) / 2;
                            realWidth = x + w;
                        } else {
                            int h = realWidth * 16 / 9;
                            y = (realHeight - h) / 2;
                            realHeight = y + h;
                        }
                        break;
                    // Square crop centered on the longer side: 4000x3000 gives x = 500 and right =
                    // 3500.
                    case 2:
                        if (realWidth > realHeight) {
                            x = (realWidth - realHeight) / 2;
                            realWidth = x + realHeight;
                        } else {
                            y = (realHeight - realWidth) / 2;
                            realHeight = y + realWidth;
                        }
                        break;
                }
                vision.setInputImage(image, 1, new Rect(x, y, realWidth, realHeight));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setFilter(FilterRes1 res) {
        // Needs bindSession: the filter is written into the session's current project, and the
        // render target then reloads from that project.
        final Project project = session.getCurrentProject();
        ProjectCompat.setFilter(project, res);
        pipeline.getRenderTarget().updateFromProject(project, 1);
    }

    public void setParams(TaopaiParams params) {
        this.params = params;
    }

    /**
     * Must precede resumePipeline, cropping, setFilter and setBitmapListener. Output bitmaps go to
     * whatever bitmapListener is set when each bitmap arrives.
     */
    public void bindSession(SessionClient session, Renderer pipeline) {
        this.pipeline = pipeline;
        this.session = session;
        CameraPreviewComponent camera = pipeline.getComponent(CameraPreviewComponent.class);
        camera.setPreviewTarget(new TexturePreviewTarget(this.textureView));
        BitmapOutputExtension bitmapOutputExtension = pipeline.getComponent(BitmapOutputExtension.class);
        bitmapOutputExtension.setConsumer(new BitmapOutputExtension.BitmapConsumer() {
            @Override
            public void accept(Bitmap bitmap) {
                if (bitmapListener != null) {
                    bitmapListener.onBitmapReady(bitmap);
                }
            }
        });
    }
}
