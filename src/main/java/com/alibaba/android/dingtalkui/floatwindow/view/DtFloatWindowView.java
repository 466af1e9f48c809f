/*
 * A floating notification card built on a FrameLayout: the constructor inflates one of two
 * layouts, chosen by the session's V8-style flag, and caches its child views, and bindInfo then
 * fills them from a DtFloatWindowInfo. bindInfo works in a fixed order: header texts, colors and
 * icon, then content text or custom view, notification rows through addNotificationItem, the
 * optional expandable section, the four button slots, click listeners, and last the info's
 * provider callback. The V8 flag read in bindInfo is kept in isV8 and steers colors, backgrounds
 * and button sizing in the helpers it calls. Rows added by addNotificationItem are tracked so the
 * next bindInfo removes them before adding new ones, and attach state is mirrored in the detached
 * flag.
 */
package com.alibaba.android.dingtalkui.floatwindow.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowBtnAction;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowBtnStyle;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowButtonSizeConfig;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowContentStyle;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowInfo;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowSmallScreenButtonSizeConfig;
import com.alibaba.android.dingtalkui.floatwindow.model.DtFloatWindowV8ButtonSize;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueAlternativeTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.SecondaryTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSessionManager;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.FloatWindowExpandItem;
import unnamed.FloatWindowNotificationItem;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShapeDrawables;

/**
 * The public view fields are filled by findViews right after inflation; a field stays null when
 * the chosen layout has no view with that id, which is why several setters check for null first.
 */
public class DtFloatWindowView extends FrameLayout {

    public Context context;
    public View headerContainer;
    public TextView bizTypeView;
    public View splitView;
    public TextView subBizTypeView;
    public TextView titleView;
    public LinearLayout layoutContainer;
    public View iconBizContainer;
    public View iconBizView;
    public ImageView iconBizDrawable;
    public DtIconFontTextView closeIcon;
    /**
     * Null until bindInfo runs; setupExpandSection and bindButtons dereference it without a check,
     * so they must only run after bindInfo has set it.
     */
    @Nullable
    public DtFloatWindowInfo info;
    /**
     * Starts false and is then set by the attach and detach callbacks, so it reads false both
     * before the first attach and while attached.
     */
    public boolean detached;
    public LinearLayout clearAllLayout;
    public TextView clearAllText;

    public View expandView;
    public LinearLayout expandLayout;
    public DtIconFontTextView expandTitleIndicator;
    public LinearLayout expandItemContainer;
    public LinearLayout expandItemMore;

    /**
     * Holds four slots in a fixed order; bindButtons puts action i on slot i, and actions past the
     * fourth are ignored.
     */
    public DtButton[] buttons;

    /**
     * Only the rows inflated by addNotificationItem are kept here, so a rebind can remove them
     * without touching other children of layoutContainer.
     */
    private final List<View> notificationItemViews = new ArrayList<>();

    /**
     * Set at the start of bindInfo and read later by addNotificationItem, setupExpandSection and
     * bindButtons, so rows added before the first bindInfo use the non-V8 colors.
     */
    public boolean isV8;

    public DtFloatWindowView(@NonNull Context context) {
        this(context, null);
    }

    public DtFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The context field is assigned before inflateLayout because inflateLayout may inflate with it
     * instead of getContext().
     */
    public DtFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    /**
     * When the custom-context flag is on and the constructor context is set, inflation uses that
     * context; otherwise it uses getContext(). The V8 flag picks the layout resource, and
     * findViews must run after inflation, since the ids only exist once the layout is attached to
     * this view.
     */
    public final void inflateLayout() {
        Context context = getContext();
        //根据 选择主题
        if (AppSessionManager.getInstance().isCustomContextEnabled()) {
            if (this.context != null) {
                context = this.context;
            }
        }

        int layoutRes = R.layout._ui_private_float_window_layout;
        if (AppSessionManager.getInstance().isV8Style()) {
            layoutRes = R.layout._ui_private_float_window_layout_v8;
        }
        LayoutInflater.from(context).inflate(layoutRes, this);
        findViews();
    }

    /**
     * Any id missing from the chosen layout leaves its field null, and this applies to the button
     * array entries too.
     */
    public final void findViews() {
        headerContainer = findViewById(R.id.header_container);
        bizTypeView = findViewById(R.id.tv_biz_type);
        splitView = findViewById(R.id.view_split);
        subBizTypeView = findViewById(R.id.tv_sub_biz_type);
        titleView = findViewById(R.id.dt_tv_title);
        layoutContainer = findViewById(R.id.layout_container);
        iconBizContainer = findViewById(R.id.icon_biz_container);
        iconBizView = findViewById(R.id.icon_biz);
        iconBizDrawable = findViewById(R.id.icon_biz_drawable);

        closeIcon = findViewById(R.id.dt_icon_close);
        clearAllLayout = findViewById(R.id.layout_clear_all);
        clearAllText = findViewById(R.id.tv_clear_all);

        buttons = new DtButton[]{
                findViewById(R.id.dt_btn_first),
                findViewById(R.id.dt_btn_second),
                findViewById(R.id.dt_btn_third),
                findViewById(R.id.dt_btn_fourth)
        };
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getClearAllView() {
        return clearAllText;
    }

    public boolean isDetached() {
        return detached;
    }

    /**
     * An empty title is ignored, so the previous text stays on screen instead of being cleared.
     */
    public void setTitle(@NonNull Spannable title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setBizTitle(@NonNull String text) {
        if (!TextUtils.isEmpty(text) && bizTypeView != null) {
            bizTypeView.setText(text);
        }
    }

    /**
     * Makes iconBizView visible and uses the drawable as its background; when the layout has no
     * such view, the call does nothing.
     */
    public void setCustomBizIcon(@NonNull Drawable drawable) {
        if (iconBizView != null) {
            DtUIUtils.setVisibility(iconBizView, VISIBLE);
            iconBizView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * This can be called again on the same view: fields are overwritten, old notification rows are
     * removed, the expand stub is inflated only once, and every button is hidden before the new
     * actions are shown.
     */
    public void bindInfo(@NonNull final DtFloatWindowInfo info) {
        this.info = info;
        final boolean v8 = AppSessionManager.getInstance().isV8Style();
        this.isV8 = v8;

        // title
        if (!TextUtils.isEmpty(this.info.getTitle())) {
            bizTypeView.setText(this.info.getTitle());
            // A title color, when present, is used for both the title and the subtitle; without
            // it, V8 falls back to the blue1 color and non-V8 keeps the color set in the layout.
            if (this.info.getTitleColor() != null) {
                bizTypeView.setTextColor(this.info.getTitleColor().intValue());
            } else if (v8) {
                bizTypeView.setTextColor(ContextUtils.getColor(context, R.color.ui_common_blue1_color));
            }
        }
        // subtitle
        if (!TextUtils.isEmpty(this.info.getSubtitle())) {
            // The split view is only made visible here, so it appears only when there is a
            // subtitle to separate from the title.
            DtUIUtils.setVisibility(splitView, VISIBLE);
            DtUIUtils.setVisibility(subBizTypeView, VISIBLE);
            subBizTypeView.setText(this.info.getSubtitle());
            if (this.info.getTitleColor() != null) {
                subBizTypeView.setTextColor(this.info.getTitleColor().intValue());
            } else if (v8) {
                subBizTypeView.setTextColor(ContextUtils.getColor(context, R.color.ui_common_blue1_color));
            }
        }
        // icon
        if (v8) {
            // In V8 the icon follows this order: getButtonColor is used as an image resource on
            // iconBizDrawable; otherwise getWidth supplies icon-font text; otherwise a default
            // event icon is shown. In each case one of the two icon views is hidden.
            if (this.info.getButtonColor() != null) {
                DtUIUtils.setVisibility(iconBizContainer, VISIBLE);
                DtUIUtils.setVisibility(iconBizDrawable, VISIBLE);
                DtUIUtils.setVisibility(iconBizView, GONE);
                iconBizDrawable.setImageResource(this.info.getButtonColor());
            } else if (this.info.getWidth() != null && iconBizView instanceof DtIconFontTextView) {
                DtUIUtils.setVisibility(iconBizContainer, VISIBLE);
                DtUIUtils.setVisibility(iconBizDrawable, GONE);
                DtUIUtils.setVisibility(iconBizView, VISIBLE);
                DtIconFontTextView target = (DtIconFontTextView) iconBizView;
                // The int from getWidth goes to the int overload of setText, with the subtitle
                // color or the blue1 color applied to it.
                target.setText(this.info.getWidth().intValue());
                if (this.info.getSubtitleColor() != null) {
                    target.setTextColor(this.info.getSubtitleColor().intValue());
                } else {
                    target.setTextColor(ContextUtils.getColor(context, R.color.ui_common_blue1_color));
                }
            } else {
                // Fallback branch: the container and font view are still shown, and the default
                // icon text is set only if iconBizView is an icon-font view.
                DtUIUtils.setVisibility(iconBizContainer, VISIBLE);
                DtUIUtils.setVisibility(iconBizDrawable, GONE);
                DtUIUtils.setVisibility(iconBizView, VISIBLE);

                if (iconBizView instanceof DtIconFontTextView) {
                    DtIconFontTextView target = (DtIconFontTextView) iconBizView;
                    target.setText(R.string.ding_icons_Event_L_outlined);
                    if (this.info.getSubtitleColor() != null) {
                        target.setTextColor(this.info.getSubtitleColor().intValue());
                    } else {
                        target.setTextColor(ContextUtils.getColor(context, R.color.ui_common_blue1_color));
                    }

                }
            }

        } else {
            // Outside V8, the icon text is set and the view shown only when getWidth is non-null;
            // getSubtitleColor is applied on its own, even when no text was set.
            if (iconBizView instanceof DtIconFontTextView) {
                DtIconFontTextView target = (DtIconFontTextView) iconBizView;
                if (this.info.getWidth() != null) {
                    DtUIUtils.setVisibility(iconBizView, VISIBLE);
                    target.setText(this.info.getWidth().intValue());
                }
                if (this.info.getSubtitleColor() != null) {
                    target.setTextColor(this.info.getSubtitleColor().intValue());
                }
            }
        }

        // bg color
        if (v8 && this.info.getBackgroundColor() != null) {
            // In V8 a custom background color replaces the header background with a rectangle that
            // has its top corners rounded.
            GradientDrawable shape = ShapeDrawables.createShape(GradientDrawable.RECTANGLE);
            shape.setColor(this.info.getBackgroundColor().intValue());
            float dp = ContextUtils.getDimensionOffset(R.dimen.dp24);
            // GradientDrawable takes radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so the first four values round the top two corners and the zeros keep
            // the bottom ones square.
            shape.setCornerRadii(new float[] { dp, dp, dp, dp, 0, 0, 0, 0 });
            headerContainer.setBackground(shape);
        }

        // Outside V8, a background resource from getHeight takes precedence; otherwise getPadding
        // is used as a tint for the shared icon background drawable.
        if (!v8) {
            if (this.info.getHeight() != null) {
                DtUIUtils.setVisibility(iconBizView, VISIBLE);
                iconBizView.setBackgroundResource(this.info.getHeight());
            } else if (info.getPadding() != null) {
                // A ColorStateList with one empty state set matches every state, so the tint is
                // one flat color.
                ColorStateList colorStateList = new ColorStateList(new int[][] {
                        new int[] {},
                }, new int[] {
                        info.getPadding()
                });
                // If the drawable cannot be loaded, the icon keeps its current background.
                Drawable bgDrawable = AppCompatResources.getDrawable(getContext(), R.drawable._ui_private_float_window_icon_bg);
                if (bgDrawable != null) {
                    bgDrawable.setTintList(colorStateList);
                    iconBizView.setBackground(bgDrawable);
                }
            }
        }

        // The listener is looked up at click time on the bound info, so a null close listener
        // turns the tap into a no-op.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getCloseListener() != null) {
                    info.getCloseListener().onClick(v);
                }
            }
        });

        // content
        if (!TextUtils.isEmpty(this.info.getContent())) {
            // Content that is null or empty hides titleView entirely rather than leaving old text
            // visible.
            DtUIUtils.setVisibility(titleView, VISIBLE);
            setTitle(this.info.getContent());
        } else {
            DtUIUtils.setVisibility(titleView, GONE);
        }

        // removeAllViews clears every child of the container, including any rows left from an
        // earlier bind, before the custom view is added.
        if (this.info.getCustomView() != null) {
            layoutContainer.removeAllViews();
            layoutContainer.addView(info.getCustomView());
        }

        // Removing only the tracked rows keeps a custom view added just above, and then new rows
        // from getItems are appended after it.
        for (View oldItemView : notificationItemViews) {
            layoutContainer.removeView(oldItemView);
        }
        notificationItemViews.clear();
        List<FloatWindowNotificationItem> items = this.info.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                FloatWindowNotificationItem item = items.get(i);
                addNotificationItem(item);
            }
        }

        // expand
        setupExpandSection();

        // buttons
        bindButtons();
        // A tap anywhere on the card that is not consumed by a child goes to the dismiss listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getDismissListener() != null) {
                    info.getDismissListener().onClick(v);
                }
            }
        });

        // The provider runs after all binding, so changes it makes to this view are not
        // overwritten by bindInfo, apart from the container background set just below.
        if (this.info.getProvider() != null) {
            this.info.getProvider().onViewBound(this);
        }

        // The unified popup background is applied only outside V8, and its dark or light variant
        // is chosen from the current theme.
        View container = findViewById(R.id.layout_float_window);
        if (AppSessionManager.getInstance().isUnifyPopupBgEnabled() && !v8) {
            if (ThemeHelper.isDarkTheme()) {
                container.setBackgroundResource(R.drawable._ui_unify_popup_window_dark_bg);
            } else {
                container.setBackgroundResource(R.drawable._ui_unify_popup_window_bg);
            }
        }
    }

    /**
     * Inflating with a null root drops any layout params from the item layout, so params are built
     * here: full width, content height and a top margin from dp12.
     */
    public void addNotificationItem(@Nullable FloatWindowNotificationItem item) {
        if (item == null) {
            return;
        }

        int layoutId = R.layout._ui_private_float_window_notification_item_view;
        View itemView = LayoutInflater.from(getContext())
            .inflate(layoutId, null);

        TextView tagText = itemView.findViewById(R.id.tv_tag);
        tagText.setVisibility(item.showTag ? VISIBLE : GONE);
        // The tag width is reserved only when the tag is shown; getMaxTextWidth subtracts it from
        // the screen width.
        int tagTextWidth = item.showTag ? ContextUtils.getDimensionOffset(R.dimen.dp50) : 0;
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ContextUtils.getDimensionOffset(R.dimen.dp12), 0, 0);

        DtIconFontTextView icon = itemView.findViewById(R.id.icon);
        TextView content = itemView.findViewById(R.id.tv_content);
        // The strike-through flag is ORed into the existing paint flags so the other flags are
        // kept.
        if (info != null && info.getContentStyle() == DtFloatWindowContentStyle.CANCEL_STYLE) {
            // 设置删除线
            content.setPaintFlags(content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        icon.setText(item.icon);
        content.setText(item.content);
        // Only V8 overrides the icon color; otherwise the item layout's color stays.
        if (isV8) {
            icon.setTextColor(ContextUtils.getColor(context, R.color.ui_common_level3_base_color));
        }
        // The content is limited to one line, ends with an ellipsis, and its width is capped by
        // the screen-based width, so long text is cut off instead of wrapping.
        content.setMaxWidth(getMaxTextWidth(tagTextWidth, item.showTag));
        content.setSingleLine(true);
        content.setMaxLines(1);
        content.setEllipsize(TextUtils.TruncateAt.END);

        // Each added row is recorded so the next bindInfo can remove exactly these views.
        layoutContainer.addView(itemView, params);
        notificationItemViews.add(itemView);
    }

    /**
     * When the layout has no clear-all view, this and hideClearAll do nothing.
     */
    public void showClearAll() {
        if (clearAllLayout != null) {
            DtUIUtils.setVisibility(clearAllLayout, VISIBLE);
        }
    }

    public void hideClearAll() {
        if (clearAllLayout != null) {
            DtUIUtils.setVisibility(clearAllLayout, GONE);
        }
    }

    /**
     * The section is built only when the info has both a non-empty message and a non-null section
     * list; otherwise nothing is changed, so a stub already inflated by an earlier bind keeps its
     * old content.
     */
    public final void setupExpandSection() {
        if (!TextUtils.isEmpty(info.getMessage()) && info.getSections() != null) {
            ViewStub expandStub = findViewById(R.id.expand_container);
            // A ViewStub can inflate only once and is then replaced in the hierarchy, so on later
            // binds the view inflated earlier is reused.
            if (expandView == null) {
                expandView = expandStub.inflate();
            }
            TextView expandTitle = expandView.findViewById(R.id.tv_expand_title);
            expandTitle.setText(info.getMessage());
            expandTitleIndicator = expandView.findViewById(R.id.expand_title_indicator);
            expandLayout = expandView.findViewById(R.id.ll_expand_layout);
            LinearLayout expandItemViewList = expandView.findViewById(R.id.ll_expand_item_view_list);
            expandItemContainer = expandView.findViewById(R.id.ll_expand_item_container);
            expandItemMore = expandView.findViewById(R.id.ll_expand_item_more);
            if (isV8) {
                expandItemViewList.setBackgroundResource(R.drawable._ui_private_float_window_expand_bg_v8);
            }
            DtUIUtils.setVisibility(expandLayout, VISIBLE);
            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A list that is currently GONE means this tap expands it: it is shown and the
                    // arrow points up, and the next tap reverses both. The right listener is told
                    // on every toggle.
                    boolean isExpand = expandItemViewList.getVisibility() == View.GONE;
                    expandItemViewList.setVisibility(isExpand ? VISIBLE : GONE);
                    expandTitleIndicator.setText(isExpand ? R.string.icon_XDS_uparrow : R.string.icon_XDS_downarrow);
                    if (info.getRightListener() != null) {
                        info.getRightListener().onClick(v);
                    }
                }
            });

            // Old section views are removed first, so a rebind does not count them toward the
            // three-item cap in addExpandItem.
            if (expandItemContainer != null) {
                expandItemContainer.removeAllViews();
            }
            for (FloatWindowExpandItem item : info.getSections()) {
                addExpandItem(item);
            }

            // With more than three sections only three are shown, so the more row is shown and
            // forwards clicks to the left listener; for example, five sections display three plus
            // the more row.
            int itemSize = info.getSections().size();
            if (itemSize > 3) {
                DtUIUtils.setVisibility(expandItemMore, VISIBLE);
                expandItemMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getLeftListener() != null) {
                            info.getLeftListener().onClick(v);
                        }
                    }
                });
            } else {
                DtUIUtils.setVisibility(expandItemMore, GONE);
            }
        }
    }

    /**
     * Null items or items without a view are skipped, and once the container holds three children
     * any further items are dropped.
     */
    public final void addExpandItem(FloatWindowExpandItem item) {
        if (item == null || item.getView() == null) {
            return;
        }
        if (expandItemContainer != null && expandItemContainer.getChildCount() < 3) {
            expandItemContainer.addView(item.getView(), item.getLayoutParams());
        }
    }

    /**
     * When the info has no button list, every slot stays hidden. An action that is null or has
     * empty text is skipped, and its slot stays hidden while later actions keep their own indexes,
     * so visible buttons can have gaps.
     */
    public void bindButtons() {
        if (this.buttons == null || this.buttons.length == 0) {
            return;
        }
        // All slots are hidden first, so buttons shown by an earlier bind disappear when the new
        // info has fewer actions.
        for (DtButton button : buttons) {
            button.setVisibility(GONE);
        }
        List<DtFloatWindowBtnAction> actions = this.info.getButtons();
        if (actions == null) {
            return;
        }

        // The width is in pixels and is 0 when the display metrics cannot be read.
        int screenWidth = getScreenWidth();
        // minSdkVersion holds the small-screen-adapt flag, not an SDK level.
        boolean minSdkVersion = AppSessionManager.getInstance().isSmallScreenAdaptEnabled();
        int count = 0;
        for (int i = 0; i < actions.size() && i < buttons.length; i++) {
            DtFloatWindowBtnAction action = actions.get(i);
            if (action == null) {
                continue;
            }
            if (TextUtils.isEmpty(action.getText())) {
                continue;
            }
            count++;
        }

        // Leaving the loop at the fourth index ignores any extra actions.
        for (int i = 0; i < actions.size(); i++) {
            if (i >= buttons.length) {
                return;
            }
            DtButton button = buttons[i];
            final DtFloatWindowBtnAction action = actions.get(i);
            if (action == null) {
                continue;
            }
            if (TextUtils.isEmpty(action.getText())) {
                continue;
            }
            button.setVisibility(VISIBLE);

            boolean isNormalSize = false;
            // Either the V8 style or the V8 button flag selects fixed V8 sizing, and those buttons
            // get no computed minimum width.
            if (isV8 || AppSessionManager.getInstance().isV8ButtonEnabled()) {
                isNormalSize = true;
            }
            if (!isNormalSize) {
                // The screen width, minus a dp8 gap per slot and a dp32 edge, is split evenly over
                // the four slots; with a 1080 px screen, dp8 at 24 px and dp32 at 96 px, that is
                // (1080 - 96 - 96) / 4 = 222 px.
                int btnWidth = (screenWidth - ContextUtils.getDimensionOffset(R.dimen.dp8) * buttons.length
                    - ContextUtils.getDimensionOffset(R.dimen.dp32)) / buttons.length;
                button.setMinimumWidth(btnWidth);
            }
            if (isNormalSize) {
                button.setSizeConfig(new DtFloatWindowV8ButtonSize());
            } else {
                // The small config is used only when the flag is on and the width is at most 1080
                // px, which also covers the 0 returned when the width cannot be read.
                if (minSdkVersion && screenWidth <= 1080) {
                    button.setSizeConfig(new DtFloatWindowSmallScreenButtonSizeConfig());
                } else {
                    button.setSizeConfig(new DtFloatWindowButtonSizeConfig());
                }
            }
            button.setText(action.getText().toString());
            if (isNormalSize) {
                // In V8 sizing, white buttons get the secondary theme with a normal-weight
                // typeface, and every other style gets the blue alternative theme in bold; font
                // padding is removed from both.
                if (action.getStyle() == DtFloatWindowBtnStyle.WHITE_BUTTON) {
                    button.setTheme(new SecondaryTheme());
                    TextView textViewInParent = button.getTextViewInParent();
                    if (textViewInParent != null) {
                        Typeface newTypeface = Typeface.create(textViewInParent.getTypeface(), Typeface.NORMAL);
                        textViewInParent.setTypeface(newTypeface);
                        setupV8ButtonTextView(textViewInParent);
                    }
                } else {
                    button.setTheme(new BlueAlternativeTheme());
                    TextView textViewInParent = button.getTextViewInParent();
                    if (textViewInParent != null) {
                        Typeface newTypeface = Typeface.create(textViewInParent.getTypeface(), Typeface.BOLD);
                        textViewInParent.setTypeface(newTypeface);
                        setupV8ButtonTextView(textViewInParent);
                    }
                }
            } else {
                if (action.getStyle() == DtFloatWindowBtnStyle.WHITE_BUTTON) {
                    button.setTheme(new GrayMainTheme());
                } else {
                    button.setTheme(new BlueMainTheme());
                }
            }

            // A click listener is attached only when the action has one; otherwise any earlier one
            // is cleared.
            if (action.getListener() != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.getListener().onClick(v);
                    }
                });
            } else {
                button.setOnClickListener(null);
            }
        }
    }

    /**
     * Removing font padding and centering keeps the label vertically centered in the fixed V8
     * button height.
     */
    private void setupV8ButtonTextView(TextView textViewInParent) {
        textViewInParent.setIncludeFontPadding(false);
        textViewInParent.setGravity(Gravity.CENTER);
    }

    /**
     * The detached flag is cleared again when the view is attached once more.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    /**
     * The width is read from the application context's default display rather than from this
     * view's own size, and any exception leads to a return of 0.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager)ContextUtils.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * With a tag, the width is reduced by the tag, two dp18 and two dp16 margins; for example 1080
     * - 150 - 108 - 96 = 726 px. Without a tag, only two dp16 margins are removed: 1080 - 96 = 984
     * px.
     */
    public int getMaxTextWidth(int tagTextWidth, boolean showTag) {
        int realTotalWidth = 0;
        if (showTag) {
            realTotalWidth = getScreenWidth() - tagTextWidth - ContextUtils.getDimensionOffset(R.dimen.dp18) * 2;
            realTotalWidth = realTotalWidth - ContextUtils.getDimensionOffset(R.dimen.dp16) * 2;
        } else {
            realTotalWidth = getScreenWidth() - tagTextWidth;
            realTotalWidth = realTotalWidth - ContextUtils.getDimensionOffset(R.dimen.dp16) * 2;
        }
        return realTotalWidth;
    }
}
