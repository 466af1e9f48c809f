package com.alibaba.android.dingtalkui.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import unnamed.DimensionSpec;
import unnamed.DimensionSpecFactory;
import android.annotation.Nullable;
import unnamed.TagSize;
import unnamed.TagSizeFactory;
import unnamed.TagStyle;
import unnamed.TagWidget;

/**
 * 标签控件类
 * <p>
 * <pre>
 *   Use the following themes to set the theme of each tag
 *   <table border="2" width="85%" align="center" cellpadding="5">
 *     <thead>
 *       <tr><th>Theme</th><th>Paint color</th></tr>
 *     </thead>
 *     <tbody>
 *       <tr><td>Blue</td><td>{@code ui_common_blue1_color}</td></tr>
 *       <tr><td>Gray</td><td>{@code ui_common_level2_base_color}</td></tr>
 *       <tr><td>Green</td><td>{@code ui_common_green1_color}</td></tr>
 *       <tr><td>Orange</td><td>{@code ui_common_orange1_color}</td></tr>
 *       <tr><td>Red</td><td>{@code ui_common_red1_color}</td></tr>
 *     </tbody>
 *   </table>
 * </pre>
 * </p>
 */
@SuppressWarnings("unused")
public class DtTagView extends AbstractTextView implements TagWidget {

    /**
     * 标签文字水平间距
     */
    public static final int tagHorizontalPadding = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp2);

    /**
     * 标签对应的可视化样式信息
     * <p>
     *   控件的可视化信息可通过{@link #getStyle()} 获取，修改{@link #setStyle(TagStyle)} 实现
     * </p>
     * <p>
     *   同时也提供了单独的便捷方法，如{@link #setSize(TagSize)} 等来修改轻量属性
     * </p>
     */
    public TagStyle style;

    public DtTagView(final Context context) {
        super(context);
        initAttributes(null);
    }

    public DtTagView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DtTagView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * 从 {@link AttributeSet} 中加载控件信息
     *
     * @param attrs 用于初始化的 {@link AttributeSet}
     */
    private void initAttributes(AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so every lookup below returns its
        // default and theme and size both come out as 0.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DtTagView);

        final int theme = a.getInt(R.styleable.DtTagView_tagTheme, 0);
        final int size = a.getInt(R.styleable.DtTagView_tagSize, 0);

        final String text = a.getString(R.styleable.DtTagView_android_text);

        // Everything needed is copied into locals first, because the TypedArray must not be read
        // after recycle.
        a.recycle();

        // An absent or empty text attribute keeps whatever text the base constructor set.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        // The raw attribute ints become theme and size objects here.
        DimensionSpec tagTheme = DimensionSpecFactory.createDimensionSpec(theme);

        final TagStyle style = new TagStyle(tagTheme, TagSizeFactory.createTagSize(size));
        setStyle(style);
    }

    @Override
    public TagStyle getStyle() {
        return style;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Disable setEnable method for tag view.
    }

    @Override
    public void setSize(final TagSize size) {
        // The current style is changed in place. refresh() has to run before setStyle, because
        // setStyle reads the background, colors, text size and max height back out of it.
        TagStyle style = getStyle();
        style.setSize(size);
        style.refresh();
        setStyle(style); // Don't forget to set style that has been changed
    }

    @Override
    public void setStyle(final TagStyle style) {
        this.style = style;
        setBackgroundDrawable(style.getBackground());
        setTextColor(style.getTextColor());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        // Padding is reset on every style change. Horizontal padding is always the fixed tag
        // padding and vertical padding is always 0, replacing any padding set earlier.
        setPadding(tagHorizontalPadding, 0, tagHorizontalPadding, 0);
        setMaxHeight(style.getMaxHeight());
    }

    @Override
    public void setTheme(final DimensionSpec theme) {
        // Same order as setSize: change the spec, refresh, then reapply.
        TagStyle style = getStyle();
        style.setSpec(theme);
        style.refresh();
        setStyle(style); // Don't forget to set style that has been changed
    }

}
