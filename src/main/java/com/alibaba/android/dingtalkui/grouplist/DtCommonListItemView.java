/*
 * A list row whose content area, action area and avatar are picked by integer type codes, read
 * from XML in the constructor and applied by initLayout. setContentViewType and setActionViewType
 * set a layout into the inherited contentView or actionView container, then look up child views in
 * it, so child-view fields stay null and guarded setters do nothing until the matching type is
 * applied. Stored fields (titles, action title style, avatar settings) are reapplied when views
 * are looked up again. A new-style flag from AppSessionManager chooses alternative layouts,
 * dimensions and colours, and selector events toggle the titles' enabled state.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;

/**
 * DtCommonListItemView
 */
public class DtCommonListItemView extends AbstractDtBaseListItemView {
    /**
     * Integer codes read from XML: action types are NONE 0, CUSTOM_VIEW 1, ARROW 2, SWITCH 3, ICON
     * 4, BUTTON 5; content types are NONE 0, CUSTOM 1, DEFAULT 2; other values hit the default
     * branches and change nothing.
     */
    public static final int ACTION_TYPE_ARROW = 2;
    public static final int CONTENT_TYPE_CUSTOM = 1;
    public static final int ACTION_TYPE_SWITCH = 3;
    public static final int CONTENT_TYPE_DEFAULT = 2;
    public static final int ACTION_TYPE_ICON = 4;
    public static final int ACTION_TYPE_BUTTON = 5;
    public static final int AVATAR_TYPE_IMAGE = 2;
    public static final int CONTENT_TYPE_NONE = 0;
    public static final int AVATAR_SIZE_NORMAL = 2;
    public static final int ACTION_TYPE_NONE = 0;
    /**
     * Alpha factor for the disabled title colour in applyTextColor when the new style is off.
     */
    public static final float DISABLED_TEXT_ALPHA = 0.28f;

    /**
     * Avatar type codes (NONE2 0, ICON 1, IMAGE 2) and avatar size codes (DEFAULT 0, SMALL 1,
     * NORMAL 2, LARGE 3); getAvatarSize turns sizes 1–3 into dimensions and returns 0 for the
     * rest.
     */
    public static final int AVATAR_TYPE_NONE2 = 0;
    public static final int AVATAR_TYPE_ICON = 1;
    public static final int AVATAR_SIZE_LARGE = 3;
    public static final int AVATAR_SIZE_DEFAULT = 0;
    public static final int TITLE_MAIN_MAX_LINES = 4;
    public static final int AVATAR_SIZE_SMALL = 1;
    public static final int ACTION_TYPE_CUSTOM_VIEW = 1;

    /**
     * Current content type code; it picks the branch in setContentViewType and, together with
     * actionType, the view id returned by getAlignContentViewId and getAlignHeaderViewId.
     */
    public int contentType;

    @ActionTypeDef
    public int actionType;

    /**
     * Action-area title view plus the text, size and colour initActionViews applies to it; a size
     * of 0 or a colour of 0 leaves the layout's own value in place.
     */
    public TextView actionTitleView;
    public String actionTitleText;
    public float actionTitleSize;
    public int actionTitleColor;
    public boolean actionArrowVisible;
    public String avatarIconText;

    /**
     * These child views are found with findViewById after their layout is set, so each stays null
     * until the matching action or content type has been applied.
     */
    public DtAdsViewLayout adsViewLayout;
    public DtIconFontTextView rightArrow;

    public DtButton rightButton;
    public DtRedView redBubble;
    public DtSwitchView switchView;
    public DtIconFontTextView rightIcon;

    public TextView titleMainView;
    public String titleMainText;
    public TextView titleSub1View;
    public String titleSub1Text;
    public TextView titleSub2View;
    public String titleSub2Text;
    public ImageView avatarImageView;
    public DtIconFontTextView iftAvatarView;
    public View titleLayout;

    /**
     * Avatar size code, not pixels; getAvatarSize converts it.
     */
    public int avatarSize;
    public Drawable avatarBackground;
    public Drawable avatarImageDrawable;
    /**
     * Code 0–6 for the icon avatar's gradient background, mapped through toColorStyle; 0 means
     * none.
     */
    public int iconFontBackground;

    @AvatarTypeDef public int avatarType2 = AVATAR_TYPE_NONE2;
    public int avatarIconColor;
    public float avatarIconSize;

    /* ======================== 构造函数 ======================== */

    public DtCommonListItemView(final Context context) {
        this(context, null);
    }

    public DtCommonListItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCommonListItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // These attributes are recycled before initAvatarAttributes obtains its own arrays, and
        // both run before initLayout so every field the layout step reads is already filled.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DtCommonListItemView);

        //contentView
        contentType = typedArray.getInteger(R.styleable.DtCommonListItemView_contentType, CONTENT_TYPE_NONE);
        titleMainText = typedArray.getString(R.styleable.DtCommonListItemView_dt_commonList_titleMain);
        titleSub1Text = typedArray.getString(R.styleable.DtCommonListItemView_dt_commonList_titleSub1);
        titleSub2Text = typedArray.getString(R.styleable.DtCommonListItemView_dt_commonList_titleSub2);

        //actionView
        actionType = typedArray.getInteger(R.styleable.DtCommonListItemView_actionType, ACTION_TYPE_NONE);
        actionTitleText = typedArray.getString(R.styleable.DtCommonListItemView_dt_commonList_actionTitle);
        actionTitleSize = typedArray.getDimension(R.styleable.DtCommonListItemView_dt_commonList_actionTitle_textSize, 0);
        // The fallback is a themed resource colour, so actionTitleColor is normally non-zero and
        // initActionViews applies it.
        actionTitleColor = typedArray.getColor(R.styleable.DtCommonListItemView_dt_commonList_actionTitle_textColor, getColorFromRes(R.color.ui_common_level3_base_color));
        actionArrowVisible = typedArray.getBoolean(R.styleable.DtCommonListItemView_dt_commonList_actionArrow_visibility, true);

        typedArray.recycle();
        initAvatarAttributes(attrs);
        initLayout();
    }

    /* ======================== 内部方法 ======================== */

    private void initLayout() {
        // Content first, then action; each step sets its layout and looks up its child views.
        setContentViewType(contentType);
        setActionViewType(actionType);
    }

    private ColorStateList createTextColorList(final int enabledColor, final int disabledColor) {
        final int[] colors = new int[] {
            enabledColor,
            disabledColor
        };
        // ColorStateList takes the first state set that matches, so the enabled entry comes first
        // and the negated attribute in the second covers the not-enabled case.
        final int[][] states = new int[2][1];
        // Enabled states.
        states[0] = new int[] {
            android.R.attr.state_enabled
        };
        // Disabled states.
        states[1] = new int[] {
            -android.R.attr.state_enabled
        };
        return new ColorStateList(states, colors);
    }

    private int getColorFromRes(final int resId) {
        return ContextUtils.getThemedColor(getContext(), resId);
    }

    private void setActionViewType(@ActionTypeDef final int viewType) {
        // Each case that sets a layout looks up its views right after, since findViewById would
        // find nothing earlier; unknown codes fall to default and leave visibility unchanged.
        switch (viewType) {
            case ACTION_TYPE_ARROW:
                actionView.setVisibility(VISIBLE);
                // initArrowView must run before initActionViews, which uses text_righttext from
                // the arrow layout without a null check.
                initArrowView();
                initActionViews();
                break;
            case ACTION_TYPE_BUTTON:
                actionView.setVisibility(VISIBLE);
                setActionLayout(R.layout._ui_private_list_action_button);
                rightButton = (DtButton)findViewById(R.id.right_btn);
                break;
            case ACTION_TYPE_SWITCH:
                //setup switcher layout
                actionView.setVisibility(VISIBLE);
                setActionLayout(R.layout._ui_private_list_action_switcher);
                switchView = (DtSwitchView)findViewById(R.id.sv_switch);
                break;

            case ACTION_TYPE_ICON:
                //setup right_icon layout
                actionView.setVisibility(VISIBLE);
                if (AppSessionManager.getInstance().isNewStyleEnabled()) {
                    setActionLayout(R.layout._ui_private_list_action_icon_v1);
                } else {
                    setActionLayout(R.layout._ui_private_list_action_icon);
                }
                rightIcon = (DtIconFontTextView)findViewById(R.id.right_icon);
                break;
            // Only shows the container; the caller supplies the child through setActionView.
            case ACTION_TYPE_CUSTOM_VIEW:
                actionView.setVisibility(View.VISIBLE);
                break;
            case ACTION_TYPE_NONE:
                actionView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void setContentViewType(final int contentViewType) {
        switch (contentViewType) {
            // Order matters: initTitles finds the avatar and title views that
            // updateAvatarVisibilityState and updateAvatarView then use, and those views exist
            // only after initContentLayout.
            case CONTENT_TYPE_DEFAULT:
                contentView.setVisibility(VISIBLE);
                // setup content layout
                initContentLayout();
                initTitles();
                updateAvatarVisibilityState();
                updateAvatarView();
                break;
            case CONTENT_TYPE_CUSTOM:
                contentView.setVisibility(VISIBLE);
                break;
            case CONTENT_TYPE_NONE:
                contentView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void setImageAvatarDrawable(final Drawable avatarImageDrawable) {
        if (avatarImageView != null) {
            avatarImageView.setImageDrawable(avatarImageDrawable);
        }
    }

    /**
     * Null checks are needed because the title views exist only once the default content layout is
     * set up; toggling enabled switches each title between the two colours built in
     * applyTextColor.
     */
    private void setTextEnable(final boolean enable) {
        if (titleMainView != null) {
            titleMainView.setEnabled(enable);
        }
        if (titleSub1View != null) {
            titleSub1View.setEnabled(enable);
        }
        if (titleSub2View != null) {
            titleSub2View.setEnabled(enable);
        }
    }

    /* ======================== 暴露方法 ======================== */

    @Override
    public float getRoundLeftMargin(final int cornerMode) {
        // Corner mode 2 uses the image-specific left margin dimension; every other mode falls back
        // to the inherited roundLeftMargin.
        if (cornerMode == 2) {
            return getResources().getDimension(R.dimen._ui_list_margin_parent_round_left_image);
        }
        return roundLeftMargin;
    }

    @Override
    public void onItemBound() {
    }

    @Override
    public void onItemUnbound() {
    }

    @Override
    public void onSelectorHidden() {
        // Disabling the titles makes their ColorStateList show the disabled colour.
        setTextEnable(false);
    }

    @Override
    public void onSelectorShown() {
        setTextEnable(true);
    }

    /* ======================== 调用方法 ======================== */

    public void setActionView(final View view) {
        // Ignored unless the action type is ACTION_TYPE_CUSTOM_VIEW; otherwise existing children
        // are removed so the container holds only the new view.
        if (view != null && actionType == ACTION_TYPE_CUSTOM_VIEW) {
            actionView.removeAllViews();
            actionView.addView(view);
        }
    }

    public void setContentView(final View view) {
        // Same rule for the content area: only CONTENT_TYPE_CUSTOM accepts a view, and it replaces
        // whatever was there.
        if (contentType == CONTENT_TYPE_CUSTOM && view != null) {
            contentView.removeAllViews();
            contentView.addView(view);
        }
    }

    // 内联列表头像大小适配
    public float getAvatarSize(final int size) {
        // The new-style flag only chooses between two dimension sets; e.g. size 3 with the flag
        // off returns ui_common_list_avatar_size_large, while size 0 or any code above 3 returns
        // 0, which updateAvatarView reads as keep the layout size.
        if (AppSessionManager.getInstance().isNewStyleEnabled()) {
            if (size == 1) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_small_v1);
            }
            if (size == 2) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_normal_v2);
            }
            if (size == 3) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_large_v3);
            }
        } else {
            if (size == 1) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_small);
            }
            if (size == 2) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_normal);
            }
            if (size == 3) {
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_large);
            }
        }
        return 0;
    }

    /* ======================== 无需关注的方法 ========================*/
    public final void initAvatarAttributes(final AttributeSet attrs) {
        // The avatar type is read first because it decides which of the avatar attributes below
        // are read at all.
        readAvatarType2(attrs);
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AbsAvatarListItemView);
        if (attributes != null) {
            avatarSize = attributes.getInt(R.styleable.AbsAvatarListItemView_list_avatar_size, 0);
            if (avatarType2 == AVATAR_TYPE_IMAGE) {
                avatarImageDrawable = attributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_image);
                avatarBackground = attributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
            } else if (avatarType2 == AVATAR_TYPE_ICON) {
                avatarBackground = attributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
                avatarIconText = attributes.getString(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_text);
                avatarIconSize = attributes.getDimension(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_size, 0);
                avatarIconColor = attributes.getColor(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_color, getColorFromRes(R.color.ui_common_level1_base_color));

                iconFontBackground = attributes.getInt(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_background, 0); // 0无背景 1蓝色 2绿色 3黄色 4红色 5紫色 6灰色
                // With the new style a gradient background is drawn later in updateAvatarView, so
                // the configured icon colour is replaced by the ui_common_white1_color resource.
                if (iconFontBackground > 0 && AppSessionManager.getInstance().isNewStyleEnabled()) {
                    avatarIconColor = getResources().getColor(R.color.ui_common_white1_color);
                }
            }
            attributes.recycle();
        }
    }

    public ColorGradientStyles.ColorStyle toColorStyle(int value) {
        // Codes 1–6 map in order to BLUE, GREEN, YELLOW, RED, PURPLE, GRAY; 0 or anything else
        // gives null, which getGradientWithRadius returns as null.
        ColorGradientStyles.ColorStyle colorStyle = null;
        switch (value) {
            case 1:
                colorStyle = ColorGradientStyles.ColorStyle.BLUE;
                break;
            case 2:
                colorStyle = ColorGradientStyles.ColorStyle.GREEN;
                break;
            case 3:
                colorStyle = ColorGradientStyles.ColorStyle.YELLOW;
                break;
            case 4:
                colorStyle = ColorGradientStyles.ColorStyle.RED;
                break;
            case 5:
                colorStyle = ColorGradientStyles.ColorStyle.PURPLE;
                break;
            case 6:
                colorStyle = ColorGradientStyles.ColorStyle.GRAY;
                break;
            default:
                break;
        }
        return colorStyle;
    }

    public final void initActionViews() {

        actionTitleView = (TextView)findViewById(R.id.text_righttext);
        DtUIUtils.setStringOrHide(actionTitleView, actionTitleText);
        // The size is held in pixels, hence COMPLEX_UNIT_PX; 0 keeps the size from the layout.
        if (actionTitleSize > 0) {
            actionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTitleSize);
        }
        if (actionTitleColor != 0) {
            actionTitleView.setTextColor(actionTitleColor);
        }

        rightArrow = (DtIconFontTextView)findViewById(R.id.ic_action);
        // actionArrowVisible defaults to true when the XML attribute is absent.
        DtUIUtils.setVisibility(rightArrow, actionArrowVisible ? VISIBLE : GONE);
    }

    public final void initTitles() {
        titleMainView = (TextView)findViewById(R.id.text_title_main);
        DtUIUtils.setStringOrHide(titleMainView, titleMainText);
        // The main title uses the level1 colour and both subtitles the level3 colour, each with a
        // disabled variant from applyTextColor.
        applyTextColor(titleMainView, getColorFromRes(R.color.ui_common_level1_base_color));

        titleSub1View = (TextView)findViewById(R.id.text_title_sub1);
        DtUIUtils.setStringOrHide(titleSub1View, titleSub1Text);
        applyTextColor(titleSub1View, getColorFromRes(R.color.ui_common_level3_base_color));

        titleSub2View = (TextView)findViewById(R.id.text_title_sub2);
        DtUIUtils.setStringOrHide(titleSub2View, titleSub2Text);
        applyTextColor(titleSub2View, getColorFromRes(R.color.ui_common_level3_base_color));

        titleLayout = findViewById(R.id.layout_title);
        avatarImageView = (ImageView)findViewById(R.id.img_avatar);
        iftAvatarView = (DtIconFontTextView)findViewById(R.id.iconfont_avatar);
        // Applies the current selector state at once so the freshly found titles match it;
        // updateMaxLines then uses all three titles without null checks, so the content layout
        // must contain them.
        setTextEnable(selectorEnabled);
        updateMaxLines();
    }

    public void initArrowView() {
        if (AppSessionManager.getInstance().isNewStyleEnabled()) {
            // Either arrow layout must provide text_righttext and ic_action for initActionViews;
            // the red dot and ads views are looked up here for getRedBubble and getAdsViewLayout.
            setActionLayout(R.layout._ui_private_list_action_arrow_v2);
        } else {
            setActionLayout(R.layout._ui_private_list_action_arrow);
        }

        redBubble = (DtRedView)findViewById(R.id.iv_red_dot);
        adsViewLayout = (DtAdsViewLayout)findViewById(R.id.ads_view_layout);

    }

    public void initContentLayout() {
        if (AppSessionManager.getInstance().isNewStyleEnabled()) {
            setContentLayout(R.layout._ui_private_list_content_v2);
            return;
        }
        setContentLayout(R.layout._ui_private_list_content);
    }

    public TextView getActionTitle() {
        return actionTitleView;
    }

    public DtAdsViewLayout getAdsViewLayout() {
        return adsViewLayout;
    }

    @Override
    public int getAlignContentViewId() {
        // Content takes priority over action: with content present the main title is the alignment
        // target, otherwise the action container, and 0 when both types are NONE.
        if (contentType != CONTENT_TYPE_NONE) {
            return R.id.text_title_main;
        }
        if (actionType != ACTION_TYPE_NONE) {
            final int alignId = R.id.action_container;
            return alignId;
        }
        return 0;
    }

    @Override
    public int getAlignHeaderViewId() {
        // Same priority as getAlignContentViewId, but the content case returns the whole content
        // container instead of the main title.
        if (contentType != CONTENT_TYPE_NONE) {
            return R.id.content_container;
        }

        if (actionType != ACTION_TYPE_NONE) {
            return R.id.action_container;
        }
        return 0;
    }

    @Override
    public int getAvatarType() {
        return avatarType2;
    }

    public ImageView getCommonImageView() {
        return avatarImageView;
    }

    public DtIconFontTextView getIftAvatarView() {
        return iftAvatarView;
    }

    public ImageView getImgAvatarView() {
        return avatarImageView;
    }

    public DtRedView getRedBubble() {
        return redBubble;
    }

    public DtIconFontTextView getRightArrow() {
        return rightArrow;
    }

    public DtButton getRightButton() {
        return rightButton;
    }

    public DtIconFontTextView getRightIcon() {
        return rightIcon;
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }

    public TextView getTitleMain() {
        return titleMainView;
    }

    public TextView getTitleSub1() {
        return titleSub1View;
    }

    public TextView getTitleSub2() {
        return titleSub2View;
    }

    public void readAvatarType2(final AttributeSet attrs) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AbsAvatarListItemView);
        if (attributes != null) {
            // A missing attribute gives 0, i.e. AVATAR_TYPE_NONE2.
            avatarType2 = attributes.getInt(R.styleable.AbsAvatarListItemView_list_avatar_type, 0);
            attributes.recycle();
        }
    }

    public void updateTitleLayoutRule() {
        if (titleLayout != null) {
            // addRule replaces any earlier RIGHT_OF anchor, so switching between icon and image
            // moves the title next to the visible avatar; AVATAR_TYPE_NONE2 changes no rule.
            if (avatarType2 == AVATAR_TYPE_ICON) {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iconfont_avatar);
                titleLayout.setLayoutParams(layoutParams);
            } else if (avatarType2 == AVATAR_TYPE_IMAGE) {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
                titleLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public final void updateMaxLines() {
        final boolean isDeviceSimlifiedChinese = AndUtils.isSimplifiedChinese();
        // Outside simplified Chinese the limits are 4 lines for the main title and 6 for each
        // subtitle; in simplified Chinese they drop to 1 and 2.
        if (!isDeviceSimlifiedChinese) {
            titleMainView.setMaxLines(4);
            titleSub1View.setMaxLines(6);
            titleSub2View.setMaxLines(6);
            return;
        }
        titleMainView.setMaxLines(1);
        titleSub1View.setMaxLines(2);
        titleSub2View.setMaxLines(2);
    }

    /* ======================== AVATAR_TYPE_IMAGE ======================== */

    /**
     * Sets the image drawable.
     */
    @Deprecated
    public DtCommonListItemView setAvatarImage(final Drawable drawable) {
        // The drawable is kept only when avatarImageView exists, i.e. after the default content
        // layout is set; earlier calls have no effect.
        if (avatarImageView != null) {
            avatarImageDrawable = drawable;
            updateAvatarView();
        }
        return this;
    }

    public final DtCommonListItemView setAvatarTypeInternal(@AvatarTypeDef final int avatarType) {
        // Returning early on an unchanged type skips the visibility, title rule and corner mode
        // refresh.
        if (avatarType2 == avatarType) {
            return this;
        }
        avatarType2 = avatarType;
        updateAvatarVisibilityState();
        return this;
    }

    /**
     * Updates avatar type.
     */
    public DtCommonListItemView setAvatarType(@AvatarTypeDef final int avatarType) {
        // Guarded like the other avatar setters, so nothing changes before the default content
        // views are found.
        if (avatarImageView != null) {
            setAvatarTypeInternal(avatarType);
            updateAvatarView();
        }
        return this;
    }

    /**
     * Updates avatar view status.
     */
    public void updateAvatarView() {
        // Size code converted to pixels; 0 means the layout keeps its own width and height.
        final int avatarSizeValue = (int)getAvatarSize(avatarSize);
        if (avatarType2 == AVATAR_TYPE_IMAGE) {
            if (avatarImageView != null) {
                setImageAvatarDrawable(avatarImageDrawable);
                avatarImageView.setBackgroundDrawable(avatarBackground);
                if (avatarSizeValue > 0) {
                    ViewGroup.LayoutParams layoutParams = avatarImageView.getLayoutParams();
                    layoutParams.width = avatarSizeValue;
                    layoutParams.height = avatarSizeValue;
                }
            }
        } else if (avatarType2 == AVATAR_TYPE_ICON) {
            if (iftAvatarView != null) {
                iftAvatarView.setBackgroundDrawable(avatarBackground);
                iftAvatarView.setText(avatarIconText);
                // 设置字号
                float fontSize = (avatarIconSize > 0) ? avatarIconSize : avatarSizeValue;
                if (fontSize > 0) {
                    iftAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
                // 设置颜色
                iftAvatarView.setTextColor(avatarIconColor);
                if (avatarSizeValue > 0) {
                    ViewGroup.LayoutParams layoutParams = iftAvatarView.getLayoutParams();
                    layoutParams.width = avatarSizeValue;
                    layoutParams.height = avatarSizeValue;
                }
                // With the new style and a background code, the gradient replaces the XML
                // background and overrides the sizing above: e.g. code 3 gives a yellow gradient
                // with 7dp corners, 20dp text, 4dp padding on each side and wrap-content size.
                if (iconFontBackground > 0 && AppSessionManager.getInstance().isNewStyleEnabled()) {
                    final int radius = AndUtils.dpToPx(context, 7);
                    GradientDrawable drawable = ColorGradientStyles.getGradientWithRadius(toColorStyle(iconFontBackground), radius);
                    // Null only when the code has no ColorStyle (above 6), which leaves the
                    // earlier background and size.
                    if (drawable != null) {
                        iftAvatarView.setBackground(drawable);
                        iftAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndUtils.dpToPx(context, 20));
                        iftAvatarView.setPadding(AndUtils.dpToPx(context, 4), AndUtils.dpToPx(context, 4), AndUtils.dpToPx(context, 4), AndUtils.dpToPx(context, 4));
                        ViewGroup.LayoutParams layoutParams = iftAvatarView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        }
    }

    public final void updateAvatarVisibilityState() {
        // Visibility, title anchor and corner mode are refreshed together because all three depend
        // on avatarType2.
        setAvatarVisibility(avatarType2 != AVATAR_TYPE_NONE2 ? VISIBLE : GONE);
        updateTitleLayoutRule();
        refreshCornerMode();
    }

    /**
     * 配置RightArrow等actionView区域样式
     * @param actionType 样式类型
     */
    public void setActionType(@ActionTypeDef final int actionType) {
        // The field is stored first because getAlignContentViewId, getAlignHeaderViewId and
        // setActionView read it.
        this.actionType = actionType;
        setActionViewType(actionType);
    }

    /**
     * 设置ActionTitle的文案
     * @param actionTitle ActionTitle的文案
     */
    public void setActionTitle(String actionTitle) {
        // Only the view changes; actionTitleText keeps its earlier value, which initActionViews
        // shows again when the arrow type is applied again.
        DtUIUtils.setStringOrHide(actionTitleView, actionTitle);
    }

    /**
     * 设置ActionTitle的文本颜色
     */
    public void setActionTitleTextColor(int actionColor) {
        // Stored as well as applied, so a later initActionViews uses the new colour even if no
        // title view exists yet.
        actionTitleColor = actionColor;
        if (actionTitleView != null) {
            actionTitleView.setTextColor(actionTitleColor);
        }
    }

    /**
     * 设置ActionTitle的文本大小，这里接收的是dimension资源ID。
     */
    public void setActionTitleTextSize(int actionSize) {
        // Positive values are treated as dimension resource ids and turned into pixels; 0 or
        // negative is stored as given and the view is left alone, so the next initActionViews
        // keeps the layout size.
        actionTitleSize = actionSize > 0 ? context.getResources().getDimensionPixelSize(actionSize) : actionSize;
        if (actionTitleView != null && actionSize > 0) {
            actionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTitleSize);
        }
    }

    public final void applyTextColor(TextView target, int color) {
        // Old style: the disabled colour is the enabled colour scaled by DISABLED_TEXT_ALPHA; new
        // style: the themed level4 colour regardless of the input.
        int disabledTextColor = ColorUtils.withAlphaFactor(color, DISABLED_TEXT_ALPHA);
        int finalDisabledTextColor;
        if (AppSessionManager.getInstance().isNewStyleEnabled()) {
            finalDisabledTextColor = ContextUtils.getColor5(getContext(), R.color.ui_common_level4_base_color);
        } else {
            finalDisabledTextColor = disabledTextColor;
        }
        ColorStateList colorStateList = createTextColorList(color, finalDisabledTextColor);
        if (target != null) {
            target.setTextColor(colorStateList);
        }
    }

    /**
     * Updates avatar view visibility.
     *
     * @param visibility View visibility.
     */
    public void setAvatarVisibility(final int visibility) {
        // Only the view matching the avatar type gets the requested visibility and the other
        // avatar view is hidden; type NONE2 hides both.
        if (avatarType2 == AVATAR_TYPE_ICON) {
            DtUIUtils.setVisibility(iftAvatarView, visibility);
            DtUIUtils.setVisibility(avatarImageView, GONE);
        } else if (avatarType2 == AVATAR_TYPE_IMAGE) {
            DtUIUtils.setVisibility(iftAvatarView, GONE);
            DtUIUtils.setVisibility(avatarImageView, visibility);
        } else if (avatarType2 == AVATAR_TYPE_NONE2) {
            DtUIUtils.setVisibility(avatarImageView, GONE);
            DtUIUtils.setVisibility(iftAvatarView, GONE);
        }
    }

    /**
     * 配置不同viewType所对应的ContentView
     * @param contentType 样式类型
     */
    public DtCommonListItemView setContentType(@ContentTypeDef int contentType) {
        // Stored before applying so the alignment getters and setContentView see the new type.
        this.contentType = contentType;
        setContentViewType(contentType);
        return this;
    }

    /* ======================== CONTENT_TYPE_DEFAULT ======================== */

    public void setRightIconText(String text) {
        // Does nothing unless ACTION_TYPE_ICON has created rightIcon.
        if (rightIcon != null) {
            rightIcon.setText(text);
        }
    }

    /**
     * Sets image view size.
     *
     * @param size Avatar size type.
     */
    public DtCommonListItemView setAvatarSize(final int size) {
        // Stores a size code, not pixels; like the other avatar setters it does nothing until
        // avatarImageView exists.
        if (avatarImageView != null) {
            avatarSize = size;
            updateAvatarView();
        }
        return this;
    }

    /**
     * Sets the image drawable.
     */
    public DtCommonListItemView setAvatarDrawable(final Drawable drawable) {
        if (avatarImageView != null) {
            avatarImageDrawable = drawable;
            updateAvatarView();
        }
        return this;
    }

    public DtCommonListItemView setTitleMain(String title) {
        // The text is stored so a later initTitles shows it even if the view does not exist yet.
        this.titleMainText = title;
        DtUIUtils.setStringOrHide(this.titleMainView, title);
        return this;
    }

    public DtCommonListItemView setTitleSub1(String title) {
        this.titleSub1Text = title;
        DtUIUtils.setStringOrHide(this.titleSub1View, title);
        return this;
    }

    public DtCommonListItemView setTitleSub2(String title) {
        this.titleSub2Text = title;
        DtUIUtils.setStringOrHide(this.titleSub2View, title);
        return this;
    }

    /**
     * Source-retention marker annotations with no members; they mark which int fields take which
     * code set and are dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AvatarTypeDef{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionTypeDef{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentTypeDef{}
}
