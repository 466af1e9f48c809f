/*
 * Base for one-line rows whose title sits beside the avatar. When the avatar type changes, it
 * anchors the title view to the right of whichever avatar view is in use.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkui.R;

public abstract class AbsSingleListItemView extends AbsAvatarListItemView {

    public AbsSingleListItemView(Context context) {
        super(context);
    }

    public AbsSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSingleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateAvatarLayout() {
        if (avatarType == AVATAR_TYPE_ICONFONT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RIGHT_OF, R.id.iconfont_avatar);
            titleView.setLayoutParams(layoutParams);
        } else if (avatarType == AVATAR_TYPE_IMAGE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RIGHT_OF, R.id.img_avatar);
            titleView.setLayoutParams(layoutParams);
        }
    }
}
