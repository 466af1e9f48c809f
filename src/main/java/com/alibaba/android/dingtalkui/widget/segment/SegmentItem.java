/*
 * A single segment of a segmented control, built on DtContentTextView, that styles itself by
 * AppSessionManager's isNewStyle flag. In the new style it gets padding, a 14dp font and
 * pill-shaped state backgrounds from updateFillMode and updateBackground; setSelected switches the
 * bold weight, and onDraw paints the main text and a numeric badge itself, truncating the text to
 * leave room for the badge. In the old style applyPositionBackground gives it corner radii that
 * depend on its position, and middle items draw edge separators. onDraw reads the text and badge
 * fields that setTextAndBadge writes.
 */
package com.alibaba.android.dingtalkui.widget.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.text.font.DtContentTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;
import unnamed.LabelAppender;
import unnamed.StringUtils2;
import unnamed.StringUtils4;
import unnamed.TextViewHelper;

public class SegmentItem extends DtContentTextView {


    /**
     * GradientDrawable limits a corner radius to half of the shorter side, so this value yields
     * semicircular ends at any realistic item height.
     */
    public static final int CORNER_RADIUS_FULL = 999; // 设置一个足够大的值来形成完全圆角

    /**
     * applyPositionBackground switches on the literal values 0, 1 and 2, so these constants must
     * keep those values.
     */
    public static final int POSITION_FIRST = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_LAST = 2;

    /**
     * New-style backgrounds only: normalColor fills the selected pill, pressedColor is the ripple
     * color and mask fill, and defaultColor leaves unselected items transparent.
     */
    public int normalColor, pressedColor, defaultColor;
    /**
     * setupTextColor uses selectedTextColor and textColor. The old style reads its own resource
     * colors and shares only disabledTextColor.
     */
    public int selectedTextColor, textColor, disabledTextColor;
    /**
     * The constructor overwrites this default before initView, which reads it through
     * applyPositionBackground.
     */
    public int position = POSITION_MIDDLE;
    public boolean fillWidth = false;
    public boolean enablePressEffect = true; // 默认开启 press 效果
    public Paint fillPaint;
    /**
     * Created by initPaints in the old style only. drawSeparators creates it itself if it is still
     * null.
     */
    public Paint strokePaint;
    public boolean itemDisabled;
    public boolean forceSelectedTextColor = false; // 标记是否强制使用选中 item 的文本颜色

    // 新版样式相关属性
    public String badgeText; // 徽标文本
    /**
     * Set only by setTextAndBadge. onDraw draws the badge itself only when this flag is true and
     * both text and badgeText are non-null.
     */
    public boolean hasBadge = false; // 是否有徽标
    /**
     * The main text without the badge. getText holds the combined label, so onDraw truncates this
     * field instead.
     */
    public String text; // 原始文本

    // 绘制用的复用对象
    public Path path;
    public RectF bounds;
    public RectF tempBounds;

    /**
     * Colors are assigned before initView because updateBackground and setupTextColor read these
     * fields.
     */
    public SegmentItem(Context context, int position) {
        super(context);
        this.position = position;

        // 初始化主题颜色
        normalColor    = ContextUtils.getColorLegacy(R.color.ui_common_fg_z2_color);
        // Derived once here from the level-2 color and the press overlay color; see
        // computePressedColor.
        pressedColor   = computePressedColor();
        defaultColor   = Color.TRANSPARENT;

        selectedTextColor = ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
        textColor = ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
        disabledTextColor = ContextUtils.getColorLegacy(R.color.ui_common_level4_text_color);

        initView();
    }

    private void initView() {

        // The style flag is queried again in most setters and in onDraw rather than cached.
        if (AppSessionManager.getInstance().isNewStyle()) {
            // === V2 样式逻辑  ===
            // 1. 内边距逻辑
            int hPadding = getResources().getDimensionPixelOffset(R.dimen.dp16);
            int vPadding = getResources().getDimensionPixelOffset(R.dimen.dp4);
            // The new style uses 16dp horizontal and 4dp vertical padding; onDraw uses this
            // padding when it places the text and computes the width budget.
            setPadding(hPadding, vPadding, hPadding, vPadding);

            // 2. 禁用省略号，允许截断
            setEllipsize(null);
            // With ellipsizing off, onDraw adds its own ellipsis when a badge is present; without
            // a badge, long text is handled only by updateFillMode.
            setGravity(Gravity.CENTER);

            // 3. 字号与字重初始化
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // 先设为默认字重，在 setSelected 中动态切换粗体
            setTypeface(null, Typeface.NORMAL);

            // 4. 设置背景与点击反馈
            updateFillMode();
            // updateBackground also installs the text color state list, so no separate text color
            // call is needed in this branch.
            updateBackground();
        } else {
            // === V1 样式逻辑 ===

            // 左右内边距 12dp，上下为 0
            int hPadding = getResources().getDimensionPixelOffset(R.dimen.dp12);
            int vPadding = 0;

            setPadding(hPadding, vPadding, hPadding, vPadding);

            // 省略号和居中
            setEllipsize(TextUtils.TruncateAt.END);
            setGravity(Gravity.CENTER);

            // Also installs the old-style text color state list.
            applyPositionBackground();
            // 初始化画笔和Path，用于绘制分隔线
            initPaints();
        }
    }

    /**
     * 获取允许的最大宽度
     * 优先使用 DtSegmentView 的配置
     */
    private int getMaxAllowedWidth() {
        // The parent is only known after the item is attached; before that, or when the parent
        // reports 0 or less, 120dp is used.
        ViewParent parent = getParent();
        if (parent instanceof com.alibaba.android.dingtalkui.widget.segment.DtSegmentView) {
            int maxWidth = ((com.alibaba.android.dingtalkui.widget.segment.DtSegmentView) parent).getV8MaxItemWidth();
            if (maxWidth > 0) {
                return maxWidth;
            }
        }
        // 如果没有配置，使用默认值 120dp
        return getResources().getDimensionPixelOffset(R.dimen.dp120);
    }

    /**
     * The entries are matched in order and the first match wins, so selected takes precedence over
     * pressed, and the empty set, which matches every state, must stay last.
     */
    private int[][] getOriginalStates() {
        return new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[0]
        };
    }

    /**
     * Same layout as getOriginalStates; updateBackground relies on index 0 being selected and
     * index 2 being the catch-all.
     */
    private int[][] getStates() {
        return new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[0]
        };
    }

    /**
     * When disabled, all three states share one color, so selection no longer shows in the text.
     * Otherwise only the selected state differs, using the fg color.
     */
    private void setupOriginalTextColor(int[][] states) {
        int[] textColorInt;
        if (itemDisabled) {
            textColorInt = new int[]{
                    disabledTextColor, // 选中状态
                    disabledTextColor, // 按压状态
                    disabledTextColor                // 默认状态
            };
        } else {
            textColorInt = new int[]{
                    ContextUtils.getColorLegacy(R.color.ui_common_fg_color), // 选中状态
                    ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color), // 按压状态
                    ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color)  // 默认状态
            };
        }

        setTextColor(new ColorStateList(states, textColorInt));
    }

    /**
     * With forceSelectedTextColor set, every state uses selectedTextColor, so selected and
     * unselected items look alike in text color.
     */
    private void setupTextColor(int[][] states) {
        int[] textColorInt;
        if (itemDisabled) {
            textColorInt = new int[]{
                    disabledTextColor, // 选中状态
                    disabledTextColor, // 按压状态
                    disabledTextColor                // 默认状态
            };
        } else {
            if (forceSelectedTextColor) {
                textColorInt = new int[]{
                        selectedTextColor, // 选中状态
                        selectedTextColor, // 按压状态
                        selectedTextColor  // 默认状态（强制使用选中颜色）
                };
            } else {
                textColorInt = new int[]{
                        selectedTextColor, // 选中状态
                        selectedTextColor, // 按压状态
                        textColor          // 默认状态
                };
            }
        }

        setTextColor(new ColorStateList(states, textColorInt));
    }

    public boolean isItemDisabled() {
        return itemDisabled;
    }

    /**
     * 简单的颜色混合工具方法
     * 按背景色的透明度将前景色和背景色混合
     *
     * @param foregroundColor 前景色
     * @param backgroundColor 背景色
     * @return 混合后的颜色
     */
    public final int blendColors(int foregroundColor, int backgroundColor) {
        // 提取前景色的 RGB 分量
        int fgRed = Color.red(foregroundColor);
        // Color.red, green, blue and alpha each return the 0 to 255 channel value of a packed ARGB
        // int.
        int fgGreen = Color.green(foregroundColor);
        int fgBlue = Color.blue(foregroundColor);
        int fgAlpha = Color.alpha(foregroundColor);

        // 提取背景色的 RGB 分量
        int bgRed = Color.red(backgroundColor);
        int bgGreen = Color.green(backgroundColor);
        int bgBlue = Color.blue(backgroundColor);
        int bgAlpha = Color.alpha(backgroundColor);

        // 计算混合比例（背景色的 alpha 作为其权重）
        float bgWeight = bgAlpha / 255f;
        float fgWeight = 1.0f - bgWeight;

        // 混合颜色
        int r = (int) (fgRed * fgWeight + bgRed * bgWeight);
        // The int cast truncates toward zero, so a mixed channel can come out one below the
        // rounded value.
        int g = (int) (fgGreen * fgWeight + bgGreen * bgWeight);
        int b = (int) (fgBlue * fgWeight + bgBlue * bgWeight);

        // 保持前景色的透明度
        return Color.argb(fgAlpha, r, g, b);
    }

    /**
     * 设置文本和徽标（新版样式）
     *
     * @param text       主文本
     * @param badgeCount 徽标数字，null 或 0 表示不显示徽标
     */
    public void setTextAndBadge(String text, Integer badgeCount) {
        // A null text is stored as an empty string, so onDraw and setTextOrBadge never see a null
        // main text after this call.
        this.text = text != null ? text : "";

        // A null, zero or negative count clears the badge.
        if (badgeCount != null && badgeCount > 0) {
            hasBadge = true;
            // Counts above 99 are capped in the label, for example 150 becomes "99+" and 7 becomes
            // "7".
            badgeText = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);

            // 使用 LabelAppender 拼接主文本和徽标文本
            String displayText = LabelAppender.append(this.text, " ").append(badgeText).toString();
            // The combined label is what the TextView measures, so the item's width includes the
            // badge; in the new style onDraw repaints the two parts separately.
            setText(displayText);
        } else {
            hasBadge = false;
            badgeText = null;
            setText(this.text);
        }
    }

    /**
     * 局部刷新文本和徽标（轻量级方法）
     * 只更新文本内容和样式，不做完整的初始化
     * 用于避免每次更新都重复执行 updateFillMode() 等重量级操作
     *
     * @param text       主文本
     * @param badgeCount 徽标数字，null 或 0 表示不显示徽标
     */
    public void refreshTextAndBadge(String text, Integer badgeCount) {
        // 保存当前选中状态
        boolean wasSelected = isSelected();
        
        // 更新文本和徽标（轻量级操作）
        setTextAndBadge(text, badgeCount);

        // Re-applies the bold or normal weight for the saved selection state, the same rule
        // setSelected uses. Old style only gets the new text.
        if (AppSessionManager.getInstance().isNewStyle()) {
            // 恢复选中状态相关的样式（字重等）
            if (wasSelected) {
                setTypeface(null, Typeface.BOLD);
            } else {
                setTypeface(null, Typeface.NORMAL);
            }

            // 文本内容可能变化，需要重新布局
            requestLayout();
            invalidate();
        }
    }
    
    /**
     * 设置文本或徽标（支持只更新徽标）
     * 如果只更新徽标，会保留原有文本
     *
     * @param text       主文本，如果为 null 则只更新徽标
     * @param badgeCount 徽标数字，null 或 0 表示不显示徽标
     */
    public void setTextOrBadge(String text, Integer badgeCount) {
        // Both values given: replace both. Text only: keep the current badge. Badge only: keep the
        // current text. Both null: no change.
        if (text != null && badgeCount != null) {
            // 同时更新文本和徽标
            refreshTextAndBadge(text, badgeCount);
        } else if (text != null) {
            // 只更新文本，保留原有徽标
            if (hasBadge && badgeText != null) {
                // 将 badgeText 转换回数字（如 "99+" -> 100）
                int count = 0;
                // "99+" is mapped to 100 because any count above 99 produces "99+" again.
                if ("99+".equals(badgeText)) {
                    count = 100;
                } else {
                    try {
                        count = Integer.parseInt(badgeText);
                    } catch (NumberFormatException e) {
                        // A badge label that is not a number becomes 0, which clears the badge in
                        // setTextAndBadge.
                        count = 0;
                    }
                }
                refreshTextAndBadge(text, count);
            } else {
                refreshTextAndBadge(text, null);
            }
        } else if (badgeCount != null) {
            // 只更新徽标，保留原有文本
            String currentText = this.text != null ? this.text : "";
            refreshTextAndBadge(currentText, badgeCount);
        }
        // 如果 text 和 badgeCount 都为 null，不做任何操作
    }

    /**
     * 设置原文本
     */
    public void setOriginalText(String text) {
        // Sets only the displayed text; the text, badgeText and hasBadge fields keep their values.
        setText(text != null ? text : "");
    }

    public void setItemDisabled(boolean itemDisabled) {
        // Applies the text colors of the style the item was built with.
        this.itemDisabled = itemDisabled;
        // 根据禁用状态更新文本颜色
        if (AppSessionManager.getInstance().isNewStyle()) {
            // Only text colors change. setEnabled is not called, so the item still takes touches.
            setupTextColor(getStates());
        } else {
            setupOriginalTextColor(getOriginalStates());
        }
        invalidate();
    }

    /**
     * 绘制分隔符
     */
    public final void drawSeparators(Canvas canvas) {
        // drawSeparators can run before initPaints has created the paint, so it creates it here if
        // needed.
        if (strokePaint == null) {
            initPaints();
        }

        // 绘制左/右竖线分隔符
        // 使用 Level 4 分隔线颜色
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color));
        canvas.drawLine(0, 0, 0, getHeight(), strokePaint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), strokePaint);
    }

    public final void updateBackground() {
        // Called from initView and setEnablePressEffect. It rebuilds the text colors as well as
        // the background.
        int[][] states = getStates();

        // 确保文字颜色正确设置
        setupTextColor(states);

        // 选中态背景
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(CORNER_RADIUS_FULL); // 设置完全圆角
        normalDrawable.setColor(normalColor); // 使用预计算的颜色

        // 按压态背景，同时作为 ripple 的 mask
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(CORNER_RADIUS_FULL); // 设置完全圆角
        pressedDrawable.setColor(pressedColor); // 使用预计算的颜色

        // 默认态背景色
        GradientDrawable filledDrawable = new GradientDrawable();
        filledDrawable.setCornerRadius(CORNER_RADIUS_FULL);
        filledDrawable.setColor(defaultColor);

        // 创建StateListDrawable来绑定颜色和圆角
        StateListDrawable rippleDrawable = new StateListDrawable();
        // Only the selected and catch-all entries are added, so pressing shows no fill of its own;
        // press feedback comes only from the ripple below.
        rippleDrawable.addState(states[0], normalDrawable);
        rippleDrawable.addState(states[2], filledDrawable);

        // The pressed pill is passed as the ripple mask, which limits the ripple to the pill
        // shape; only the mask's alpha matters for this.
        if (enablePressEffect) {
            // 开启 press 效果，mask 使用满圆角的按压态背景
            RippleDrawable rd = new RippleDrawable(
                    new ColorStateList(
                            new int[][]{new int[]{}},
                            new int[]{pressedColor}
                    ),
                    rippleDrawable,
                    pressedDrawable
            );
            setBackgroundDrawable(rd);
        } else {
            // 关闭 press 效果，直接使用 StateListDrawable
            setBackgroundDrawable(rippleDrawable);
        }
    }

    public void setEnablePressEffect(boolean enable) {
        // A no-op in the old style, whose background comes from applyPositionBackground.
        if (!AppSessionManager.getInstance().isNewStyle()) {
            return;
        }
        // The background is rebuilt only when the value actually changes.
        if (this.enablePressEffect != enable) {
            this.enablePressEffect = enable;
            updateBackground();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps a disabled item fully opaque; enabling leaves the current alpha as it is.
        if (!enabled) {
            setAlpha(1f);
        }
    }

    public void setFillWidthMode(boolean fillWidth) {
        // A no-op in the old style. A change calls updateFillMode, which sets the ellipsize and
        // line settings.
        if (!AppSessionManager.getInstance().isNewStyle()) {
            return;
        }
        if (this.fillWidth != fillWidth) {
            this.fillWidth = fillWidth;
            updateFillMode();
        }
    }

    /**
     * 设置是否强制使用选中 item 的文本颜色
     *
     * @param forceSelected true 表示强制使用选中 item 的文本颜色，false 表示使用原有逻辑
     */
    public void setForceSelectedTextColor(boolean forceSelected) {
        // A no-op in the old style. A change rebuilds only the text color list, not the
        // background.
        if (!AppSessionManager.getInstance().isNewStyle()) {
            return;
        }
        if (this.forceSelectedTextColor != forceSelected) {
            this.forceSelectedTextColor = forceSelected;
            // 重新设置文字颜色
            setupTextColor(getStates());
        }
    }

    public final void applyPositionBackground() {
        int[][] states = getOriginalStates();

        setupOriginalTextColor(states);

        // GradientDrawable.setCornerRadii takes x and y pairs for top-left, top-right,
        // bottom-right and bottom-left. So the first item rounds its left corners, the last rounds
        // its right corners, and middle or unknown positions stay square.
        int cornerRadius = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp3);
        float[] radius;
        switch (position) {
            case 0: // POSITION_FIRST - 第一个，左边圆角
                radius = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
                break;
            case 2: // POSITION_LAST - 最后一个，右边圆角
                radius = new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0};
                break;
            case 1: // POSITION_MIDDLE - 中间
            default:
                radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0}; // 无圆角
                break;
        }

        GradientDrawable gdPressed = new GradientDrawable();
        // 按位置设置各角圆角
        gdPressed.setCornerRadii(radius);
        gdPressed.setColor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color));

        GradientDrawable gdPressedClick = new GradientDrawable();
        gdPressedClick.setCornerRadii(radius);
        gdPressedClick.setColor(ContextUtils.getColorLegacy(R.color.ui_common_theme_bg_color_dark_overlay_10));

        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setCornerRadii(radius);
        gdNormal.setColor(ContextUtils.getColorLegacy(R.color.ui_common_fg_color));

        // 水波纹的颜色
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]},
                new int[]{ContextUtils.getColorLegacy(R.color.ui_common_theme_bg_color_dark_overlay_10)});

        // Selected items get the blue1 fill and all other states the fg color.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states[0], gdPressed);
        stateListDrawable.addState(states[2], gdNormal);

        // With no mask, the ripple is clipped to the content layers, so it follows the same corner
        // radii.
        setBackgroundDrawable(new RippleDrawable(colorStateList, stateListDrawable, null));
    }


    /**
     * 更新填充模式
     */
    public final void updateFillMode() {
        // Both branches turn ellipsizing off. Only the non-fill branch limits the text to one line
        // before handing mode 0 to TextViewHelper.
        if (fillWidth) {
            setEllipsize(null);
            TextViewHelper.applyMode(this, 1);
        } else {
            setEllipsize(null);
            setMaxLines(1);
            TextViewHelper.applyMode(this, 0);
        }
    }

    /**
     * 新版样式下选中态加粗
     */
    @Override
    public void setSelected(boolean selected) {
        // The typeface change happens after super.setSelected, so the state-list text color and
        // the weight switch together.
        super.setSelected(selected);

        if (AppSessionManager.getInstance().isNewStyle()) {
            if (selected) {
                // 选中态加粗
                setTypeface(null, Typeface.BOLD);
            } else {
                setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * 自定义绘制（新版样式：处理徽标截断逻辑）
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Only the new style with a badge bypasses super.onDraw; every other case draws through
        // the TextView.
        boolean newStyle = AppSessionManager.getInstance().isNewStyle();

        // 新版样式：处理徽标截断逻辑
        if (newStyle && hasBadge && text != null && badgeText != null) {
            Paint textPaint = getPaint();
            if (textPaint == null) {
                super.onDraw(canvas);
                return;
            }

            // 同步当前文字颜色
            // super.onDraw is bypassed, so the paint has to get the current state color here.
            textPaint.setColor(getCurrentTextColor());

            // 计算可用宽度
            int maxWidth = Math.min(getMaxAllowedWidth(), getWidth());

            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            // The budget is the smaller of the max allowed width and the view width. For example, a
            // max of 360px with 48px padding on each side leaves 264px; a 12px gap and a 30px
            // badge then leave 222px for the main text.
            int availableWidth = maxWidth - paddingLeft - paddingRight;

            // With no room left after padding, the combined label is drawn normally.
            if (availableWidth <= 0) {
                super.onDraw(canvas);
                return;
            }

            // 计算徽标占用的宽度
            int marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp4); // 徽标左边距 4dp
            float badgeWidth = textPaint.measureText(badgeText);
            String ellipsis = "…";
            float ellipsisWidth = textPaint.measureText(ellipsis);

            // 计算主文本可用宽度（总宽度 - 左边距 - 徽标宽度）
            float mainTextAvailableWidth = availableWidth - marginLeft - badgeWidth;

            String mainText = text;
            float mainTextWidth = textPaint.measureText(mainText);

            // 如果主文本超出可用宽度，从后往前截断；空间不足时只显示省略号
            if (mainTextWidth > mainTextAvailableWidth) {
                float textMaxWidth = mainTextAvailableWidth - ellipsisWidth;
                if (textMaxWidth > 0) {
                    while (textPaint.measureText(mainText) > textMaxWidth && mainText.length() > 0) {
                        mainText = StringUtils2.trimEnds(mainText, 1, 0);
                    }
                    mainText = StringUtils4.appendEllipsis(mainText, ellipsis);
                } else {
                    mainText = ellipsis;
                }
            }

            // 绘制主文本和徽标
            int height = getHeight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int paddingLeftValue = getPaddingLeft();

            // 计算文本垂直位置（居中）
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float availableHeight = height - paddingTop - paddingBottom;
            // Centers the ascent-to-descent box in the padded height. For example, height 40 with
            // 8px top and bottom padding leaves 24; with ascent -15 and descent 4 the text is 19
            // high, so the baseline is 8 + 2.5 + 15 = 25.5.
            float baseline = paddingTop + (availableHeight - textHeight) / 2 - fm.ascent;

            // 绘制主文本（从左边开始）
            float textX = paddingLeftValue;
            // Text starts at the left padding and does not follow the CENTER gravity that
            // super.onDraw would apply.
            canvas.drawText(mainText, textX, baseline, textPaint);

            // 绘制徽标（在主文本右侧，间距 4dp）
            float mainTextDrawnWidth = textPaint.measureText(mainText);
            // The badge follows the width actually drawn, which includes any ellipsis, plus the
            // dp4 gap.
            float badgeX = textX + mainTextDrawnWidth + marginLeft;
            canvas.drawText(badgeText, badgeX, baseline, textPaint);

        } else if (newStyle) {
            // 新版样式但无徽标，使用默认绘制
            super.onDraw(canvas);
        } else {
            // 旧版样式
            super.onDraw(canvas);

            // 只有在位置为中间（POSITION_MIDDLE）时才绘制分隔线
            if (position == POSITION_MIDDLE) {
                // First and last items draw no separators; their outer corners are rounded
                // instead.
                drawSeparators(canvas);
            }
            return;
        }
    }

    /**
     * 初始化画笔和Path
     */
    public final void initPaints() {
        // Only the old style calls this, from initView; drawSeparators also calls it when
        // strokePaint is missing.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        tempBounds = new RectF();
    }

    /**
     * 计算按下态背景颜色
     * 将 level2 文本颜色与 overlay 颜色混合，得到用于按下态的背景色
     */
    public final int computePressedColor() {
        // Called from the constructor before initView. The overlay's alpha decides how far the
        // level-2 color is pulled toward it, and the level-2 alpha is kept.
        int level2Color = ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
        int overlayColor = ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
        return blendColors(level2Color, overlayColor);
    }

    /**
     * Source retention means this annotation is dropped at compile time and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemPosition {}
}
