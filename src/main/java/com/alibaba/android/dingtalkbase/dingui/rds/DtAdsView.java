/*
 * Shows a small badge whose form is picked from a ViewObject's style type: a red dot, a count, a
 * label, text beside a small image, or text beside an avatar. When there is nothing to show, the
 * badge reports itself as GONE. The constructors inflate a fixed layout and build a 28dp image
 * view and avatar view that stay detached until updateView hands one of them to the bubble layout.
 * updateView first calls the overridden setVisibility, which resets the children to a lone red
 * dot, and then each style branch hides or fills children and records visibilityState.
 * getVisibility combines that flag with the real view visibility, so callers can see GONE while
 * the frame itself is still visible.
 */
package com.alibaba.android.dingtalkbase.dingui.rds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.ViewObject;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.MediaIdInfo;

/**
 * 根据不同condition 显示在对应原理，没有显示对应view
 * 如果判断 没有 可显示原理对应view， DtAdsView缩成0；
 */
public class DtAdsView extends FrameLayout {

    public static final String NEW_LABEL = "NEW";
    public static final int THUMBNAIL_THRESHOLD = 128;

    /**
     * The badge's own record of whether it has content; getVisibility returns VISIBLE only when
     * this field and the real visibility are both VISIBLE. It starts as GONE, so a view that was
     * never bound reads as hidden.
     */
    public int visibilityState = View.GONE;
    public TextView textView;
    public ImageView imageView;
    public AvatarImageView avatarView;

    public DtAdsViewLayout layout;
    public DtRedView redView;
    public ImageMagician imageMagician;


    /**
     * Every constructor ends in initViews, so the child fields are set before any bind or
     * visibility call made after construction.
     */
    public DtAdsView(Context context) {
        super(context);
        initViews(context);
    }

    public DtAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public DtAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        // inflat layout and find views
        LayoutInflater.from(context).inflate(R.layout.dt_ads_view_layout, this, true);
        textView = (TextView) findViewById(R.id.tv_content);
        layout = (DtAdsViewLayout) findViewById(R.id.rl_red_in_img);
        layout.setPosition(0);
        // These views are built in code at 28dp square and are not added here; updateView passes
        // one of them to layout.setContentView when a style needs a picture.
        imageView = new ImageView(context);
        avatarView = new AvatarImageView(context);

        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(AndUtils.dp2px(context, 28), AndUtils.dp2px(context, 28));
        imageView.setLayoutParams(imgParams);

        avatarView = new AvatarImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setTextSize(10);
        ViewGroup.LayoutParams avatarParams = new ViewGroup.LayoutParams(AndUtils.dp2px(context, 28), AndUtils.dp2px(context, 28));
        avatarView.setLayoutParams(avatarParams);

        redView = (DtRedView) findViewById(R.id.dt_red_view);
        redView.setTextType(0);


        // The loader comes from the Doraemon artifact registry and may be null, in which case
        // bindImage still sets visibility but loads nothing.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /**
     * @return false 代表没有数据
     */
    public final boolean bindImage(ViewObject viewObject, ImageView img) {
        // Null input returns false without touching views. An empty media id hides img and returns
        // false. Otherwise img is shown, and the result is false only when there is no resource
        // icon and the resolved url is empty.
        if (viewObject == null || img == null) {
            return false;
        }
        boolean hasImageData = true;
        if (TextUtils.isEmpty(viewObject.getImageMediaId())) {
            img.setVisibility(View.GONE);
            hasImageData = false;
        } else {
            img.setVisibility(View.VISIBLE);
            // A positive icon id is shown first as a placeholder while the remote image loads.
            if (viewObject.getIconResId() > 0) {
                int defaultImg = viewObject.getIconResId();
                img.setImageResource(defaultImg);
            }

            // url starts as the raw media id, so when parsing throws or yields null, the raw id is
            // what gets loaded.
            String url = viewObject.getImageMediaId();

            MediaIdInfo mediaIdInfo = null;
            try {
                mediaIdInfo = MediaIdManager.parseMediaId(viewObject.getImageMediaId());
                if (mediaIdInfo != null)
                    url = MediaIdManager.decodeWithOptions(viewObject.getImageMediaId(), null, false);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }

            // Either dimension above 128, the same value as THUMBNAIL_THRESHOLD, switches to a TFS
            // thumbnail. For example, a 300x100 media id is resized to
            // AvatarImageView.DEFAULT_TFS_SIZE, while a 100x100 one keeps the decoded url.
            if (mediaIdInfo != null && (mediaIdInfo.getWidth() > 128 || mediaIdInfo.getHeight() > 128)) {
                // 判断mediaId，若图片较大则走TFS缩略图
                url = TFSImageStrategy.getInstance().adaptToPhone(url, AvatarImageView.DEFAULT_TFS_SIZE,
                        AvatarImageView.DEFAULT_TFS_SIZE);

            }
            if (imageMagician != null)
                imageMagician.setImageDrawable(img, url, null, 0, false, false, null);

            if (viewObject.getIconResId() <= 0 && TextUtils.isEmpty(url)) {
                hasImageData = false;
            }
        }
        return hasImageData;
    }

    public final boolean bindIcon(ViewObject viewObject, ImageView img) {
        boolean hasIconData = true;
        // Null input returns false without touching any view. A positive icon id shows that
        // resource; anything else hides img and returns false.
        if (viewObject == null || img == null) {
            return false;
        }
        if (viewObject.getIconResId() <= 0) {
            img.setVisibility(View.GONE);
            hasIconData = false;
        } else {
            img.setVisibility(VISIBLE);
            img.setImageResource(viewObject.getIconResId());
        }
        return hasIconData;
    }

    public final boolean bindAvatar(ViewObject viewObject, AvatarImageView avatarView) {
        // There is no null check on either argument. The avatar is shown and loaded from the title
        // and media id, and the result is true when either is non-empty, so an empty title with a
        // media id still counts as content.
        avatarView.setVisibility(View.VISIBLE);

        avatarView.loadRoundAvatar(viewObject.getTitle(), viewObject.getImageMediaId());

        return !TextUtils.isEmpty(viewObject.getTitle()) || !TextUtils.isEmpty(viewObject.getImageMediaId());

    }

    /**
     * update the views inside DtAdsView
     */
    public void updateView(ViewObject viewObject) {
        // A null or disabled view object hides the whole badge and leaves the child views as they
        // were.
        if (viewObject == null || !viewObject.isEnabled()) {
            setVisibility(View.GONE);
            visibilityState = View.GONE;
        } else {
            // The overridden setVisibility resets text and layout to GONE and the red view to
            // VISIBLE, so each branch below only changes what differs from a lone red dot.
            setVisibility(View.VISIBLE);
            visibilityState = View.VISIBLE;

            // Style values are compared through AdsStyleType.getValue; a value that matches no
            // branch falls to the final branch, which shows a plain red dot.
            int styleType = viewObject.getStyleType();
            if (styleType == AdsStyleType.STYLE_REDDOT.getValue()) {
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                // When isVisible is false on an enabled object, the frame stays VISIBLE but
                // visibilityState becomes GONE, so getVisibility reports GONE.
                if (viewObject.isVisible()) {

                    redView.setTextType(0);
                    redView.setVisibility(View.VISIBLE);
                    visibilityState = View.VISIBLE;
                } else {
                    redView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }

            } else if (styleType == AdsStyleType.STYLE_NUM.getValue()) {
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    // The count is shown as its decimal text; a count of 0 still shows "0".
                    String cnt = String.valueOf(viewObject.getCount());
                    redView.setVisibility(VISIBLE);
                    redView.setTextType(1);
                    redView.setText(cnt);
                    visibilityState = View.VISIBLE;
                } else {
                    redView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            } else if (styleType == AdsStyleType.STYLE_NEW.getValue()) {
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    redView.setVisibility(View.VISIBLE);
                    redView.setTextType(3);
                    visibilityState = View.VISIBLE;
                } else {
                    redView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            }else if (styleType == AdsStyleType.STYLE_TEXT_IN_RED.getValue()) {
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    if (!TextUtils.isEmpty(viewObject.getTitle())) {
                        redView.setVisibility(View.VISIBLE);
                        redView.setTextType(2);
                        redView.setText(viewObject.getTitle());
                        visibilityState = View.VISIBLE;
                    }else {
                        redView.setVisibility(View.VISIBLE);
                    }
                } else {
                    redView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            }
            else if (styleType == AdsStyleType.STYLE_REDDOT_PIC_TEXT.getValue()) {
                redView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    // 小图  文字 的情况
                    if (TextUtils.isEmpty(viewObject.getTitle())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(viewObject.getTitle());
                    }
                    // If image data is found, the image goes into the layout and the red dot is
                    // hidden; otherwise a bare red dot shows in its place. visibilityState stays
                    // VISIBLE either way.
                    boolean hasImgData = bindImage(viewObject, imageView);

                    if (hasImgData) {
                        redView.setVisibility(View.GONE);
                        layout.setContentView(imageView);
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        redView.setTextType(0);
                        redView.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    }

                } else {
                    textView.setVisibility(View.GONE);
                    redView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            } else if (styleType == AdsStyleType.STYLE_AVATAR_REDDOT.getValue()) {
                redView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                // imageView is hidden because in this style the layout receives the avatar view
                // instead.
                imageView.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    boolean hasImgData = bindAvatar(viewObject, avatarView);
                    if (hasImgData) {
                        redView.setVisibility(View.GONE);
                        layout.setContentView(avatarView);
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        redView.setTextType(0);
                        redView.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    }

                } else {
                    redView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            } else if (styleType == AdsStyleType.STYLE_TEXT_AVATAR_REDDOT.getValue()) {
                redView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    // 小图
                    if (TextUtils.isEmpty(viewObject.getText())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setPadding(0, 0, AndTools.dp2px(getContext(), 8), 0);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(viewObject.getText());
                    }
                    // 右上角有图片
                    boolean hasImgData = bindAvatar(viewObject, avatarView);
                    if (hasImgData) {
                        redView.setVisibility(GONE);
                        layout.setContentView(avatarView);
                        layout.setVisibility(VISIBLE);
                    } else {
                        redView.setTextType(0);
                        redView.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    }

                } else {
                    textView.setVisibility(View.GONE);
                    redView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            } else if (styleType == AdsStyleType.STYLE_TEXT_NUM.getValue()) {
                layout.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    if (TextUtils.isEmpty(viewObject.getTitle())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(viewObject.getTitle());
                    }

                    // The count badge is shown even when the title is empty.
                    String cnt = String.valueOf(viewObject.getCount());
                    redView.setVisibility(VISIBLE);
                    redView.setTextType(1);
                    redView.setText(cnt);
                    visibilityState = View.VISIBLE;

                } else {
                    // layout was already hidden before the isVisible check, so only the text and
                    // badge need hiding here.
                    redView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            } else if (styleType == AdsStyleType.STYLE_TEXT_PIC.getValue()) {
                redView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                if (viewObject.isVisible()) {
                    // 小图
                    if (TextUtils.isEmpty(viewObject.getTitle())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(viewObject.getTitle());
                    }
                    // 右上角有图片
                    boolean hasImgData = bindImage(viewObject, imageView);
                    // bindIcon runs only when bindImage returns false, and it either shows the
                    // resource icon or hides the image. For example, an empty media id with a
                    // positive icon id makes bindImage hide img, then bindIcon shows the icon and
                    // the layout becomes visible. With neither, the layout is GONE and the red
                    // view stays hidden, so at most the text shows.
                    if (hasImgData || bindIcon(viewObject, imageView)) {
                        layout.setContentView(imageView);
                        layout.setVisibility(VISIBLE);
                        // 图片右上角无红点
                        layout.hideRedView();
                    } else {
                        layout.setVisibility(GONE);
                    }

                } else {
                    textView.setVisibility(View.GONE);
                    redView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }

            } else {
                // The fallback for unknown style values shows a plain red dot when visible.
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                redView.setVisibility(View.GONE);

                if (viewObject.isVisible()) {
                    redView.setTextType(0);
                    redView.setVisibility(View.VISIBLE);
                } else {
                    redView.setVisibility(View.GONE);
                    visibilityState = View.GONE;
                }
            }
            // Children switch between GONE and VISIBLE above, so the frame is remeasured and can
            // shrink to nothing.
            requestLayout();
        }
    }

    @Override
    public int getVisibility() {
        // After updateView with isVisible false, super reports VISIBLE but visibilityState is
        // GONE, so this returns GONE; an INVISIBLE frame also maps to GONE.
        if (visibilityState == View.VISIBLE && super.getVisibility() == View.VISIBLE) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing the view forces the children back to the lone red-dot state, while hiding only
        // records GONE and leaves the children untouched. INVISIBLE is recorded as GONE here, but
        // super still receives INVISIBLE.
        if (visibility == View.VISIBLE) {
            textView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            redView.setVisibility(View.VISIBLE);
            visibilityState = View.VISIBLE;
        } else {
            visibilityState = View.GONE;
        }

        super.setVisibility(visibility);
        requestLayout();
    }
}
