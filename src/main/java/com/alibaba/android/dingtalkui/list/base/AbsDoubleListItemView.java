/*
 * Base for rows whose content line and caption sit together in contentContainer beside the avatar.
 * It reads the content and caption attributes during construction. When the avatar type changes,
 * it anchors contentContainer to the right of whichever avatar view is in use.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

public abstract class AbsDoubleListItemView extends AbsAvatarListItemView {

    public TextView captionText;
    public TextView contentText;
    public View contentContainer;

    public AbsDoubleListItemView(Context context) {
        super(context);
    }

    public AbsDoubleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDoubleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseSubAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsDoubleListItemView);
            // The content line is hidden when its text is empty, while the caption is set as
            // given.
            this.setContextText(a.getString(R.styleable.AbsDoubleListItemView_list_content_text));
            this.setCaptionText(a.getString(R.styleable.AbsDoubleListItemView_list_caption_text));
            a.recycle();
        }
    }

    @Override
    public void updateAvatarLayout() {
        if (avatarType == AVATAR_TYPE_ICONFONT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.addRule(RIGHT_OF, R.id.iconfont_avatar);
            contentContainer.setLayoutParams(layoutParams);
        } else if (avatarType == AVATAR_TYPE_IMAGE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.addRule(RIGHT_OF, R.id.img_avatar);
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    public void setCaptionText(String caption) {
        if (captionText != null) {
            captionText.setText(caption);
        }
    }

    /**
     * Null or empty text hides the content line with GONE so it takes no space.
     */
    public void setContextText(String content) {
        if (contentText != null) {
            contentText.setText(content);
            contentText.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setViewEnabled(contentText, enabled);
        setViewEnabled(captionText, enabled);
        setViewEnabled(contentContainer, enabled);
    }
}
