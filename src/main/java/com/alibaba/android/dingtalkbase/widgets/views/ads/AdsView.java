/*
 * Renders one ad badge from a ViewObject in one of several styles: a plain red dot, a capped
 * number, a NEW tag, red text, a picture, or an avatar with optional text. bindViewObject first
 * calls the overridden setVisibility(VISIBLE), which resets the children to a lone red dot. The
 * branch for the style type then shows or hides each child. visibilityState records whether a
 * badge is really showing, and getVisibility reports VISIBLE only when both it and the view's own
 * visibility are VISIBLE. Pictures go through bindPicture, which decodes the media id and loads it
 * with the image loader fetched in initViews.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.MediaIdInfo;

/**
 * 广告样式控件
 *
 */
public class AdsView extends FrameLayout {
    public static final String NEW_TEXT = "NEW";
    public static final int MAX_IMAGE_SIZE = 128;
    /**
     * Can be GONE while the view itself is VISIBLE, e.g. when the style's isVisible is false;
     * getVisibility then reports GONE.
     */
    public int visibilityState = GONE;
    public TextView contentText;
    public ImageView redDot;
    public ImageView image;
    public AvatarImageView avatar;
    public TextView redDotText;
    public View redDotContainer;
    public ImageMagician imageLoader;

    public void bindViewObject(ViewObject viewObject) {
        // A null or disabled object hides the whole view; for GONE the override only records the
        // state and leaves the children as they are.
        if (null == viewObject || !viewObject.isEnabled()) {
            setVisibility(GONE);
            visibilityState = GONE;
            return;
        }

        // Must run before the style branch: the override resets the children to a lone red dot,
        // and each branch then changes only what it needs.
        setVisibility(VISIBLE);
        visibilityState = VISIBLE;

        if (viewObject.getStyleType() == AdsStyleType.STYLE_REDDOT.getValue()) {
            contentText.setVisibility(GONE);
            redDotText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            if (viewObject.isVisible()) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(GONE);
                visibilityState = GONE;
            }
        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_NUM.getValue()) {
            redDot.setVisibility(GONE);
            contentText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            if (viewObject.isVisible()) {
                redDotText.setVisibility(VISIBLE);
                redDotText.setBackgroundResource(R.drawable.tab_remind);
                // Counts above 99 are capped, e.g. 150 shows "99+" while 99 shows "99"; zero and
                // negative values are shown as they are.
                String content = viewObject.getCount() > 99 ? "99+" : String.valueOf(viewObject.getCount());

                redDotText.setText(content);
            } else {
                redDotText.setVisibility(GONE);
                visibilityState = GONE;
            }

        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_NEW.getValue()) {
            redDot.setVisibility(GONE);
            contentText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            if (viewObject.isVisible()) {
                redDotText.setVisibility(VISIBLE);
                redDotText.setBackgroundResource(R.drawable.bg_corner_red);
                redDotText.setText(NEW_TEXT);
            } else {
                redDotText.setVisibility(GONE);
                visibilityState = GONE;
            }
        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_TEXT_IN_RED.getValue()) {
            redDot.setVisibility(GONE);
            contentText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            if (viewObject.isVisible()) {
                // An empty title falls back to the plain red dot instead of an empty red label.
                if (!TextUtils.isEmpty(viewObject.getTitle())) {
                    redDotText.setVisibility(VISIBLE);
                    redDotText.setBackgroundResource(R.drawable.bg_corner_red);
                    redDotText.setText(viewObject.getTitle());
                } else {
                    redDot.setVisibility(VISIBLE);
                    redDotText.setVisibility(GONE);
                }
            } else {
                redDotText.setVisibility(GONE);
                visibilityState = GONE;
            }

        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_REDDOT_PIC_TEXT.getValue()) {
            // The title is optional text next to the picture. When bindPicture reports an icon,
            // the red dot container is shown instead of the plain dot; otherwise the plain dot is
            // shown.
            redDotText.setVisibility(GONE);
            avatar.setVisibility(GONE);
            if (viewObject.isVisible()) {
                if (!TextUtils.isEmpty(viewObject.getTitle())) {
                    contentText.setVisibility(VISIBLE);
                    contentText.setText(viewObject.getTitle());
                } else {
                    contentText.setVisibility(GONE);
                }
                boolean hasIcon = bindPicture(viewObject, image);

                if (hasIcon) {
                    redDot.setVisibility(GONE);
                    redDotContainer.setVisibility(VISIBLE);
                } else {
                    redDot.setVisibility(VISIBLE);
                    redDotContainer.setVisibility(GONE);
                }
            } else {
                contentText.setVisibility(GONE);
                redDot.setVisibility(GONE);
                redDotContainer.setVisibility(GONE);
                visibilityState = GONE;
            }
        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_AVATAR_REDDOT.getValue()) {
            // Text and picture are hidden. bindAvatar reports an icon whenever the title or media
            // id is non-empty, and the choice of dot follows that result.
            redDotText.setVisibility(GONE);
            contentText.setVisibility(GONE);
            image.setVisibility(GONE);
            if (viewObject.isVisible()) {
                boolean hasIcon = bindAvatar(viewObject, avatar);

                if (hasIcon) {
                    redDot.setVisibility(GONE);
                    redDotContainer.setVisibility(VISIBLE);
                } else {
                    redDot.setVisibility(VISIBLE);
                    redDotContainer.setVisibility(GONE);
                }
            } else {
                redDot.setVisibility(GONE);
                redDotContainer.setVisibility(GONE);
                visibilityState = GONE;
            }

        } else if (viewObject.getStyleType() == AdsStyleType.STYLE_TEXT_AVATAR_REDDOT.getValue()) {
            // Same as the avatar style, but the optional text comes from getText, not the title.
            redDotText.setVisibility(GONE);
            image.setVisibility(GONE);
            if (viewObject.isVisible()) {
                if (!TextUtils.isEmpty(viewObject.getText())) {
                    contentText.setVisibility(VISIBLE);
                    contentText.setText(viewObject.getText());
                } else {
                    contentText.setVisibility(GONE);
                }
                boolean hasIcon = bindAvatar(viewObject, avatar);

                if (hasIcon) {
                    redDot.setVisibility(GONE);
                    redDotContainer.setVisibility(VISIBLE);
                } else {
                    redDot.setVisibility(VISIBLE);
                    redDotContainer.setVisibility(GONE);
                }
            } else {
                contentText.setVisibility(GONE);
                redDot.setVisibility(GONE);
                redDotContainer.setVisibility(GONE);
                visibilityState = GONE;
            }
        } else {
            // Any style type not matched above behaves like the plain red dot style.
            contentText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            redDotText.setVisibility(GONE);
            if (viewObject.isVisible()) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(GONE);
                visibilityState = GONE;
            }
        }
        // Changing the children's visibility can change the badge size, so a new layout pass is
        // requested.
        requestLayout();
    }

    /**
     * Returns whether something will show in image. Null arguments return false, and an empty
     * media id hides the image and returns false. A positive resource id is set first. The media
     * id is then parsed and is decoded to a url only when parsing yields info; if parsing yields
     * nothing or either call throws, url keeps the raw id. The result is true when a resource id
     * was set or the url is non-empty.
     */
    public final boolean bindPicture(ViewObject viewObject, ImageView image) {

        boolean hasIcon = false;
        if (viewObject == null || image == null) {
            return hasIcon;
        }

        if (TextUtils.isEmpty(viewObject.getImageMediaId())) {
            image.setVisibility(GONE);
            return hasIcon;
        }
        image.setVisibility(VISIBLE);

        if (viewObject.getIconResId() > 0) {
            image.setImageResource(viewObject.getIconResId());
        }

        String url = viewObject.getImageMediaId();

        MediaIdInfo mediaIdInfo = null;
        try {
            mediaIdInfo = MediaIdManager.parseMediaId(viewObject.getImageMediaId());
            if (mediaIdInfo != null) {
                url = MediaIdManager.decodeWithOptions(viewObject.getImageMediaId(), null, false);
            }

        } catch (MediaIdEncodingException ex) {
            ex.printStackTrace();
        }

        // Images larger than MAX_IMAGE_SIZE on either side are requested at the avatar default
        // size, e.g. 200x100 is adapted while 128x128 keeps the decoded url.
        if (mediaIdInfo != null && (mediaIdInfo.getWidth() > MAX_IMAGE_SIZE || mediaIdInfo.getHeight() > MAX_IMAGE_SIZE)) {
            url = TFSImageStrategy.getInstance().adaptToPhone(url, AvatarImageView.DEFAULT_TFS_SIZE, AvatarImageView.DEFAULT_TFS_SIZE);
        }

        // Without a loader the image shows only the resource id, if one was set, but the returned
        // value still follows the url.
        if (imageLoader != null) {
            imageLoader.setImageDrawable(image, url, null, 0, false, false, null);
        }

        if (viewObject.getIconResId() > 0 || !TextUtils.isEmpty(url)) {
            hasIcon = true;
        }
        return hasIcon;
    }

    /**
     * Expects a non-null avatar and object. The avatar is always shown and loaded from the title
     * and media id. The result is true if either one is non-empty, e.g. a title alone still counts
     * as an icon.
     */
    public final boolean bindAvatar(ViewObject viewObject, AvatarImageView avatar) {
        avatar.setVisibility(VISIBLE);
        avatar.loadRoundAvatar(viewObject.getTitle(), viewObject.getImageMediaId());
        return !TextUtils.isEmpty(viewObject.getTitle()) || !TextUtils.isEmpty(viewObject.getImageMediaId());
    }

    /**
     * VISIBLE also resets the children to the default lone red dot, which bindViewObject relies
     * on; any other value, including INVISIBLE, records GONE in visibilityState.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            contentText.setVisibility(GONE);
            redDotContainer.setVisibility(GONE);
            redDotText.setVisibility(GONE);
            redDot.setVisibility(VISIBLE);
            visibilityState = VISIBLE;
        } else {
            visibilityState = GONE;
        }
        super.setVisibility(visibility);
        requestLayout();
    }

    /**
     * INVISIBLE is reported as GONE. A visible view whose badge was hidden by its style also
     * reports GONE.
     */
    @Override
    public int getVisibility() {
        if (visibilityState == VISIBLE && super.getVisibility() == VISIBLE) {
            return VISIBLE;
        }
        return GONE;
    }

    public AdsView(Context context) {
        super(context);
        initViews(context);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all constructors. The child lookups depend on the ids in ads_view_layout, and the
     * image loader is fetched once here by the IMAGE key; bindPicture checks it for null before
     * use.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ads_view_layout, this, true);
        contentText = (TextView) findViewById(R.id.tv_content);
        redDot = (ImageView) findViewById(R.id.iv_reddot);
        redDotText = (TextView) findViewById(R.id.tv_content_in_red);
        redDotContainer = findViewById(R.id.rl_red_in_img);
        image = (ImageView) findViewById(R.id.iv_img);
        avatar = (AvatarImageView) findViewById(R.id.avatar);
        imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

}
