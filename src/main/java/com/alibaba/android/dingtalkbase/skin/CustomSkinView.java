/*
 * Renders a skin through four child views found in an inflated layout: a color or gradient layer,
 * a background image, a Lottie animation and a container for a caller-supplied view.
 * setCustomSkinObject is the entry point. For normal skins it runs applyColor, applyImage and
 * applyLottie, and for view skins it resets those layers and hosts the custom view instead. A
 * header image from a local path is decoded on a background thread and handed back on the main
 * thread, where loadedPath decides whether the result is still wanted. setChangeableHeight later
 * clips the color layer and shifts the overlay views to match.
 */
package com.alibaba.android.dingtalkbase.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.window.layout.WindowMetricsCalculator;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.skin.nvwa.SkinStatisticsUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.io.IOException;

import androidx.annotation.FloatRange;
import unnamed.MainHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 皮肤View<br>
 * <p>
 * 一般的场景如果没有特殊的需求，直接设置{@link CustomSkinObject}为数据源即可<br>
 * <p>
 * 一般流程：
 * 1、背景色变化，调用{@link #setCustomSkinObject(CustomSkinObject)}，设置皮肤。
 * 2、头图变化，头图按view宽度（不超过最大宽度）和headerHeight以png格式解码。开关打开且image path存在时，使用image path的图片，否则使用image media id。
 * 3、设置动态高度，调用{@link #setChangeableHeight(int)}，会裁剪color rect的高度。
 */
public class CustomSkinView extends FrameLayout {

    public GradientColorFrameLayout gradientLayout;
    public ImageView         bgImageView;
    public FrameLayout       customContainer;
    public LottieAnimationView lottieView;
    public ImageMagician     imageMagician;
    /**
     * Path of the header image most recently requested, or null. A finished decode is kept only if
     * this still equals its path, so clearing it makes any pending result be dropped.
     */
    public String loadedPath = null;
    public SkinItem skinItem;
    /**
     * Decoded header image currently shown. This view recycles it when a different bitmap replaces
     * it, so callers should not keep their own reference to draw.
     */
    public Bitmap headerBitmap = null;
    /**
     * Upper bound on the header decode width in pixels, set once in the constructor.
     */
    public int maxWidth;
    /**
     * Decode height for the header image, set by updateHeights; it stays 0 until that is called.
     */
    public int headerHeight = 0;

    public CustomSkinView(@NonNull Context context) {
        this(context, null);
    }

    public CustomSkinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSkinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxWidth = AndTools.dp2px(context, 375.0F);
        initView(context);
    }

    /**
     * Decodes the file at path as PNG at the target size, returning null when decoding throws
     * IOException. Width is the image view's width, or the current window width when the view has
     * not been laid out yet, capped at maxWidth. With maxWidth 1125 px, a 1080 px window gives
     * 1080 and a 1200 px view gives 1125. It runs on the skin thread and reads the width and
     * headerHeight as they are when the task runs.
     */
    public final Bitmap createHeaderImageBitmap(String path) {
        BitmapsFactory.Options options = new BitmapsFactory.Options();
        options.format = ImageFormat.PNG;
        if (bgImageView.getWidth() <= 0) {
            options.outWidth = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(
                    AndTools.getActivity(bgImageView.getContext())).getBounds().width();
        } else {
            options.outWidth = bgImageView.getWidth();
        }
        if (options.outWidth > maxWidth) {
            options.outWidth = maxWidth;
        }
        options.outHeight = headerHeight;
        TraceUtils.trace("skin", "SkinView", "createHeaderImageBitmap " + options.outWidth + ", " + options.outHeight);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapsFactory.decodeFile(new File(path), options);
        } catch (IOException e) {
            TraceUtils.trace("skin", "SkinView", "createHeaderImageBitmap failed " + e);
        }
        return bitmap;
    }

    /**
     * 获取背景图imageView
     */
    @NonNull
    public ImageView getBgImageView() {
        return bgImageView;
    }

    /**
     * 获取自定义UI容器
     */
    @NonNull
    public FrameLayout getCustomContainer() {
        return customContainer;
    }

    /**
     * 获取lottie View
     */
    @NonNull
    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    /**
     * 清理自定义view
     */
    public final void clearCustomContainer() {
        // Used before applying normal skins and on null input, so a previous view skin does not
        // stay visible.
        customContainer.removeAllViews();
        customContainer.setVisibility(GONE);
    }

    /**
     * 重置皮肤所有样式
     */
    public final void resetBackground() {
        // Clears the image, Lottie and color layers. Nulling loadedPath also makes any header
        // decode still in flight be recycled on arrival instead of shown. It also forces the next
        // loadHeaderImage to decode again, even for the same path.
        loadedPath = null;
        bgImageView.setBackground(null);
        bgImageView.setVisibility(GONE);
        lottieView.clearAnimation();
        lottieView.setVisibility(GONE);
        gradientLayout.setColor(Color.TRANSPARENT);
    }

    /**
     * 初始化
     */
    public final void initView(@NonNull Context context) {
        // Every other method assumes these four view fields are set, so this must run before any
        // of them. imageMagician may be null, which applyImage checks before use.
        inflate(context, R.layout.view_customized_skin, this);
        gradientLayout = findViewById(R.id.skin_parent);
        bgImageView = findViewById(R.id.skin_img);
        customContainer = findViewById(R.id.skin_custom_container);
        lottieView = findViewById(R.id.skin_lottie);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /**
     * loadHeaderImage relies on this check before reusing headerBitmap, since drawing a recycled
     * bitmap is not allowed.
     */
    public final boolean isBitmapValid(Bitmap headerBitmap)  {
        if (headerBitmap == null) {
            return false;
        }

        return !headerBitmap.isRecycled();
    }

    /**
     * Layout params are written only when the value changes, so repeated calls with the same
     * heights cause no relayout. The new headerHeight applies only to later decodes; a header
     * bitmap already shown is not decoded again.
     */
    public void updateHeights(int viewHeight, int headImgHeight) {
        headerHeight = headImgHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height != viewHeight) {
                layoutParams.height = viewHeight;
                setLayoutParams(layoutParams);
            }
        }
        ViewGroup.LayoutParams params = bgImageView.getLayoutParams();
        if (params != null && params.height != headImgHeight) {
            params.height = headImgHeight;
            bgImageView.setLayoutParams(params);
        }
    }

    /**
     * Any colorType other than TYPE_GRADIENT is drawn as pureColor. A default-constructed object
     * with no color set therefore paints 0, which is transparent.
     */
    public final void applyColor(@NonNull CustomSkinObject skinObject) {
        if (skinObject.colorType == SkinConst.TYPE_GRADIENT) {
            gradientLayout.setGradient(skinObject.gradientColors, skinObject.colorPositions, skinObject.gradientOrientation);
        } else {
            gradientLayout.setColor(skinObject.pureColor);
        }
    }

    public final void applyImage(@NonNull CustomSkinObject skinObject) {
        // The local header path is used only when the gray flag is on and the path is non-empty.
        // Otherwise loadedPath is cleared so a pending local decode is discarded, and the media id
        // is tried. An encoded id that fails to decode becomes null and falls through to imgResId,
        // where 0 hides the image view and removes its background.
        if (BaseGrayUtil.isNvwaSkinV2Enabled() && !TextUtils.isEmpty(skinObject.headImgPath)) {
            loadHeaderImage(skinObject.headImgPath);
        } else {
            loadedPath = null;
            String imgMediaId = skinObject.imgMediaId;
            if (MediaIdManager.isEncodedId(imgMediaId)) {
                try {
                    imgMediaId = MediaIdManager.decodeWithOptions(imgMediaId, null, false);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                    imgMediaId = null;
                }
            }
            if (!TextUtils.isEmpty(imgMediaId) && imageMagician != null) {
                imageMagician.setImageBackground(bgImageView, imgMediaId, null, 8, true, false, false, null, null);
                bgImageView.setVisibility(View.VISIBLE);
            } else {
                bgImageView.setVisibility(skinObject.imgResId == 0 ? View.GONE : View.VISIBLE);
                try {
                    bgImageView.setBackgroundResource(skinObject.imgResId);
                } catch (Exception e) {
                    TraceUtils.trace("skin", "SkinView", "setBackgroundResource failed " + e);
                }
            }
        }

    }

    /**
     * Removes any previous custom view before adding the new one at full size. The given view must
     * have no other parent, since addView throws in that case.
     */
    public final void applyCustomView(CustomSkinObject skinObject) {
        customContainer.removeAllViews();

        if (skinObject.customSkin == null) {
            customContainer.setVisibility(GONE);
        } else {
            customContainer.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customContainer.addView(skinObject.customSkin, params);
        }
    }

    /**
     * An empty or null lottieName hides the animation view. Otherwise the name is handed to
     * setAnimation, which loads the animation by asset file name.
     */
    public final void applyLottie(@NonNull CustomSkinObject skinObject) {
        if (TextUtils.isEmpty(skinObject.lottieName)) {
            lottieView.setVisibility(GONE);
        } else {
            lottieView.setVisibility(VISIBLE);
            lottieView.setAnimation(skinObject.lottieName);
        }
    }

    /**
     * If the same path is already decoded and its bitmap is intact, the bitmap is reused at once.
     * Otherwise loadedPath is set first, and the file is decoded and reported on the skin thread.
     * The result is then posted to the main thread, where all view and field updates happen.
     * Requesting path A and then path B before A finishes leaves loadedPath at B, so A's bitmap is
     * recycled on arrival and only B's is shown.
     */
    public final void loadHeaderImage(final String path) {
        if (TextUtils.equals(loadedPath, path) && isBitmapValid(headerBitmap)) {
            bgImageView.setBackground(new BitmapDrawable(getResources(), headerBitmap));
            bgImageView.setVisibility(View.VISIBLE);
        } else {
            loadedPath = path;
            AndTools.getThread("skin").start(new Runnable() {
                @Override
                public void run() {
                    SkinStatisticsUtils.reportStart("skin_header_img", skinItem);
                    final Bitmap bitmap = createHeaderImageBitmap(path);
                    if (bitmap == null) {
                        TraceUtils.trace("skin", "SkinView", "createHeaderImageBitmap failed ");
                        SkinStatisticsUtils.reportFail("skin_header_img", "bitmap create error", skinItem);
                    } else {
                        TraceUtils.trace("skin", "SkinView", "Bmp width " + bitmap.getWidth() + ", height " + bitmap.getHeight());
                        SkinStatisticsUtils.reportSuccess("skin_header_img", skinItem);
                    }
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the newest requested path may update the view; older results
                            // take the branch below.
                            if (TextUtils.equals(loadedPath, path)) {
                                // The previous bitmap is recycled only when it differs from the
                                // new one. A null result also clears the background, so a drawable
                                // holding the recycled bitmap is not left attached.
                                if (headerBitmap != null && headerBitmap != bitmap) {
                                    headerBitmap.recycle();
                                }
                                headerBitmap = bitmap;
                                if (headerBitmap != null) {
                                    bgImageView.setBackground(new BitmapDrawable(getResources(), headerBitmap));
                                    bgImageView.setVisibility(View.VISIBLE);
                                } else {
                                    bgImageView.setBackground(null);
                                }
                            } else if (bitmap != null && headerBitmap != bitmap) {
                                // 路径已变化，丢弃本次解码结果
                                bitmap.recycle();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 根据高度，裁剪皮肤view
     *
     * @param changeableMeasureHeight 需要显示的面积高度
     */
    public void setChangeableHeight(int changeableMeasureHeight) {
        gradientLayout.setRectHeight(changeableMeasureHeight);
        // The offset is zero when the requested height reaches the measured height, and negative
        // otherwise. With a measured height of 600 and a request of 200 the offset is -400, which
        // moves the container and Lottie view up so their bottom 200 px lie in the clipped area.
        // The background image view is not moved.
        int yMove = Math.min(changeableMeasureHeight, getMeasuredHeight()) - getMeasuredHeight();
        customContainer.setY(yMove);
        lottieView.setY(yMove);
    }

    /**
     * 设置皮肤数据<br>
     * 当高度变化时，可以通过{@link #setChangeableHeight(int)}进行裁剪
     *
     * @param obj 皮肤数据
     */
    public void setCustomSkinObject(CustomSkinObject obj) {
        // Null hides the whole view after clearing every layer.
        if (obj == null) {
            resetBackground();
            clearCustomContainer();
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Normal skins clear any custom view first. View skins reset the color, image and Lottie
        // layers, so only the custom view shows.
        if (obj.skinType == SkinConst.SKIN_TYPE_NORMAL) {
            clearCustomContainer();
            applyColor(obj);
            applyImage(obj);
            applyLottie(obj);

        } else {
            resetBackground();
            applyCustomView(obj);
        }
    }

    public void setSkinAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        setAlpha(alpha);
    }

    /**
     * The decode task reads this field when it runs, so statistics carry whichever item is set at
     * that time.
     */
    public void setSkinItem(SkinItem skinItem) {
        this.skinItem = skinItem;
    }
}
