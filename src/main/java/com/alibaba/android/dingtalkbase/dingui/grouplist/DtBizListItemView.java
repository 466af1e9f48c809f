/*
 * List item that adds a third avatar view and an ads view to DtCommonListItemView. initArrowView
 * and initContentLayout pick v1 or v2 layouts from AppSessionManager's V2 UI flag, then look up
 * adsView and avatarImageView2 in them. readAvatarType2 stores the dt_biz_list_avatar_type
 * attribute in avatarType2. That value decides which avatar view is visible, and whether the title
 * sits to the right of the avatar. It also decides whether avatarImageView2 is resized.
 */
package com.alibaba.android.dingtalkbase.dingui.grouplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;

/**
 * 带头像和广告view的列表项
 */
public class DtBizListItemView extends DtCommonListItemView {

    /**
     * Source-only marker on avatar type parameters; it declares no constants itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AvatarType {
    }
    /**
     * Handled alongside types 0, 1 and 2. Under type 3 only avatarImageView2 is shown, the title
     * is placed right of it, and it is sized to the normal avatar size.
     */
    public static final int AVATAR_TYPE_BIZ = 3;

    // logo头像view
    public AvatarImageView avatarImageView2;
    // 广告view(底座)
    public DtAdsView adsView;

    public DtBizListItemView(Context context) {
        this(context, null);
    }

    public DtBizListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtBizListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initArrowView() {
        // 1、init action layout
        if (AppSessionManager.getInstance().isV2UiEnabled()) {
            setActionLayout(com.alibaba.android.dingtalkbase.R.layout._ui_private_list_action_adsview_v2);
        } else {
            setActionLayout(com.alibaba.android.dingtalkbase.R.layout._ui_private_list_action_adsview);
        }

        // Looked up after setActionLayout, so ads_view is searched in whichever action layout was
        // just chosen.
        initAdsView();
    }

    @Override
    public void initContentLayout() {
        // 1、init content layout
        if (AppSessionManager.getInstance().isV2UiEnabled()) {
            setContentLayout(com.alibaba.android.dingtalkbase.R.layout._ui_private_list_content_avatar_v2);
        } else {
            setContentLayout(com.alibaba.android.dingtalkbase.R.layout._ui_private_list_content_avatar);
        }

        // Binds avatarImageView2 from the content layout just set. updateAvatarView and
        // setAvatarVisibility both use it.
        initAvatarImageView();
    }

    @Override
    public float getRoundLeftMargin(@AvatarType int avatarType) {
        // Types 2 and 3 share the round-image left margin. For example, 3 returns
        // _ui_list_margin_parent_round_left_image, while 0 and 1 fall back to the parent class.
        if (avatarType == 2 || avatarType == AVATAR_TYPE_BIZ) {
            return getResources().getDimension(R.dimen._ui_list_margin_parent_round_left_image);
        }
        return super.getRoundLeftMargin(avatarType);
    }

    public DtAdsView getAdsView() {
        return adsView;
    }

    public AvatarImageView getAvatarImageView() {
        return avatarImageView2;
    }

    @Override
    public void readAvatarType2(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.alibaba.android.dingtalkbase.R.styleable.DtBizListItemView);
        if (a != null) {
            // Defaults to 0 when the attribute is absent. setAvatarVisibility treats 0 as hiding
            // every avatar view.
            this.avatarType2 = a.getInt(com.alibaba.android.dingtalkbase.R.styleable.DtBizListItemView_dt_biz_list_avatar_type, 0);
            a.recycle();
        }
    }

    /**
     * title layout
     */
    @Override
    public void updateTitleLayoutRule() {
        super.updateTitleLayoutRule();
        if (titleLayout == null) return;

        // Only type 3 adds RIGHT_OF against the avatar id. Other types keep the rules set by the
        // parent class.
        if (avatarType2 == AVATAR_TYPE_BIZ) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();

            lp.addRule(RelativeLayout.RIGHT_OF, com.alibaba.android.dingtalkbase.R.id.avatar);
            titleLayout.setLayoutParams(lp);
        }
    }

    /**
     * avatar view
     */
    @Override
    public void updateAvatarView() {
        super.updateAvatarView();
        // The cast truncates: a normal size of 40.6 becomes 40. A size of 0 or less leaves the
        // width and height of avatarImageView2 untouched.
        int avatarSize = (int) getAvatarSize(AVATAR_SIZE_NORMAL);

        if (avatarType2 == AVATAR_TYPE_BIZ && avatarSize > 0) {
            ViewGroup.LayoutParams vlp = avatarImageView2.getLayoutParams();

            vlp.width = avatarSize;
            vlp.height = avatarSize;
        }
    }

    @Override
    public void setAvatarVisibility(int visibility) {
        // For types 0 to 3, at most one of the three avatar views takes the requested visibility
        // and the others are forced GONE; type 0 hides all three. Any other value changes nothing.
        if (avatarType2 == AVATAR_TYPE_BIZ) {
            DtUIUtils.setVisibility(iftAvatarView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView2, visibility);
        } else if (avatarType2 == 1) {
            DtUIUtils.setVisibility(iftAvatarView, visibility);
            DtUIUtils.setVisibility(avatarImageView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView2, View.GONE);
        } else if (avatarType2 == 2) {
            DtUIUtils.setVisibility(iftAvatarView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView, visibility);
            DtUIUtils.setVisibility(avatarImageView2, View.GONE);
        } else if (avatarType2 == 0) { // hide the avatar
            DtUIUtils.setVisibility(iftAvatarView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView, View.GONE);
            DtUIUtils.setVisibility(avatarImageView2, View.GONE);
        }
    }

    public final void initAdsView() {
        // findViewById returns null when the chosen action layout has no ads_view, and getAdsView
        // then returns null.
        adsView = (DtAdsView) findViewById(com.alibaba.android.dingtalkbase.R.id.ads_view);
    }

    public final void initAvatarImageView() {
        avatarImageView2 = (AvatarImageView) findViewById(com.alibaba.android.dingtalkbase.R.id.avatar);
    }
}
