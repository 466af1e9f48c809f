package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.ViewObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.ErrorLogger;

/**
 * 基础通用样式的item容器
 * <p/>
 * 1. 可添加自定义内容
 * 2. 可设置右侧指示view样式
 * 3. 可设置上下分割线样式，具体参考{@link Cell}
 * 4. 可单独设置上下分割线
 * <p/>
 */
public abstract class BaseCell extends ViewGroup implements Cell {


    /**
     * Stroke width in pixels given to dividerPaint; setDividerWidth can replace it later with any
     * positive integer width.
     */
    public static final float DIVIDER_STROKE_WIDTH = 1.5f;
    /**
     * These static values are resolved once, when the class loads, from the context
     * Doraemon.getContext returns, so that context must exist before any cell is created.
     */
    public static final int DIVIDER_COLOR;
    public static final int DEFAULT_VERTICAL_PADDING;
    public static final int DEFAULT_HORIZONTAL_PADDING;
    public static final int FLAG_NONE = 0;
    /**
     * Covers bits 4 and 8, the values of View.INVISIBLE and View.GONE, so a view visibility
     * constant can be turned into a divider flag by masking and shifting.
     */
    public static final int DIVIDER_VISIBILITY_MASK = 12;
    public static final int FLAG_TOP_DIVIDER_HIDDEN = 2;
    /**
     * With FLAG_TOP_DIVIDER_HIDDEN, these are the only bits the shown code sets in flags; a set
     * bit means onDraw skips that divider.
     */
    public static final int FLAG_BOTTOM_DIVIDER_HIDDEN = 8;


    static {
        // Both padding defaults come from R.dimen.uidic_cell_horizontal_padding, so the vertical
        // and horizontal defaults are equal.
        Context c = Doraemon.getContext();
        Resources r = c.getResources();
        DIVIDER_COLOR = r.getColor(R.color.ui_common_line_hard_color);
        DEFAULT_VERTICAL_PADDING = r.getDimensionPixelSize(R.dimen.uidic_cell_horizontal_padding);
        DEFAULT_HORIZONTAL_PADDING = r.getDimensionPixelSize(R.dimen.uidic_cell_horizontal_padding);
    }

    /**
     * Bit field that setTopDivider, setBottomDivider and hideDividers write through updateFlags or
     * direct OR, and that onDraw reads; 0 means both dividers are drawn.
     */
    public int flags;
    public DividerAlign topDividerAlign = DividerAlign.AlignParent;
    public DividerAlign bottomDividerAlign = DividerAlign.AlignParent;
    /**
     * X offset, in this view's coordinates, at which an AlignContent divider starts; it stays 0
     * until setContentCoordinate changes it.
     */
    public int contentCoordinate = 0;
    public Paint dividerPaint;
    /**
     * Created in initCell before any attribute is applied, so findCellView, setIndicator and
     * getIndicatorView rely on the constructor having finished initCell.
     */
    public CellViewHelper helper;
    public ImageMagician imageMagician;

    public BaseCell(Context context) {
        super(context);
        initCell();
    }

    public BaseCell(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * initCell runs inside the super-constructor chain and calls the abstract getLayout, and this
     * constructor calls getStyleable, so neither may depend on subclass instance fields, which are
     * not yet initialised at that point.
     */
    public BaseCell(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initCell();

        //convenient attributes set in xml
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.BaseCell);
        // Base attributes go first, so applyCustomAttributes in a subclass sees the divider and
        // indicator state already set and can override it.
        if (array != null) {
            applyDividerAttributes(array);
            applyIndicatorAttributes(array);
            array.recycle();
        }

        //custom attribute set in xml
        array = context.obtainStyledAttributes(attributeSet, getStyleable());
        // The second styled-attribute read uses the subclass's own styleable array; each array is
        // recycled right after use.
        if (array != null) {
            applyCustomAttributes(array);
            array.recycle();
        }

    }

    /**
     * 设置顶部分割线的配置
     */
    @Override
    public final void setTopDivider(int visibility, DividerAlign align) {
        // Only the bit 8 (View.GONE) hides the top divider: GONE gives (8 & 12) >> 2 = 2, which
        // sets FLAG_TOP_DIVIDER_HIDDEN, while INVISIBLE gives 4 >> 2 = 1, which the mask 2 drops,
        // so the divider is drawn. The view is invalidated only when the flag or the alignment
        // actually changed.
        boolean needRequestLayout = false;
        if (updateFlags((visibility & DIVIDER_VISIBILITY_MASK) >> 2, FLAG_TOP_DIVIDER_HIDDEN)) {
            needRequestLayout = true;
        }
        if (topDividerAlign != align) {
            needRequestLayout = true;
            topDividerAlign = align;
        }
        if (needRequestLayout) {
            invalidate();
        }
    }

    /**
     * 设置底部分割线的配置
     */
    @Override
    public final void setBottomDivider(int visibility, DividerAlign align) {
        boolean needRequestLayout = false;
        // No shift is needed here because FLAG_BOTTOM_DIVIDER_HIDDEN already equals the GONE bit:
        // 8 & 12 = 8 hides the divider, while INVISIBLE (4) and VISIBLE (0) leave it drawn.
        if (updateFlags(visibility & DIVIDER_VISIBILITY_MASK, FLAG_BOTTOM_DIVIDER_HIDDEN)) {
            needRequestLayout = true;
        }
        if (bottomDividerAlign != align) {
            needRequestLayout = true;
            bottomDividerAlign = align;
        }
        if (needRequestLayout) {
            invalidate();
        }
    }

    /**
     * 获取基础居中绘制的偏移量
     *
     * @return view测量height与给定height差值的一半
     */
    public int getCenteredOffset(int height) {
        // Example: a measured height of 100 and a child height of 40 give (100 - 40) >> 1 = 30 as
        // the top for centring; a child taller than the view gives a negative offset, because >>
        // keeps the sign (-10 >> 1 = -5).
        int offset = getMeasuredHeight() - height;
        return offset >> 1;
    }

    /**
     * 绘制底部分割线
     */
    public final void drawBottomDivider(Canvas canvas, int width, int height) {
        // Only the start x depends on the alignment: the left padding for AlignHeader,
        // contentCoordinate for AlignContent, and 0 otherwise. The line always runs to width at y
        // = height.
        switch (bottomDividerAlign) {
            case AlignHeader:
                canvas.drawLine(getPaddingLeft(), height, width, height, dividerPaint);
                break;
            case AlignContent:
                canvas.drawLine(contentCoordinate, height, width, height, dividerPaint);
                break;
            case AlignParent:
            default:
                canvas.drawLine(0, height, width, height, dividerPaint);
                break;
        }
    }

    /**
     * 绘制顶部分割线
     */
    public final void drawTopDivider(Canvas canvas, int width) {
        // Mirrors drawBottomDivider at y = 0 and uses topDividerAlign for the start x.
        switch (topDividerAlign) {
            case AlignHeader:
                canvas.drawLine(getPaddingLeft(), 0, width, 0, dividerPaint);
                break;
            case AlignContent:
                canvas.drawLine(contentCoordinate, 0, width, 0, dividerPaint);
                break;
            case AlignParent:
            default:
                canvas.drawLine(0, 0, width, 0, dividerPaint);
                break;
        }
    }

    /**
     * 相比传统的measureChild,该方法已经考虑child为Gone的情况
     *
     * @return height after child measured
     */
    public int measureChildHeight(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // A GONE child is not measured and counts as 0, so a subclass can add the results of its
        // children without checking their visibility. A measured child's height includes its top
        // and bottom margins.
        int childHeight = 0;
        if (child.getVisibility() != View.GONE) {
            measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            childHeight = getMeasuredChildHeight(child);
        }
        return childHeight;
    }

    /**
     * 获取垂直空间,比如view的实际height
     *
     * @return child's measured height includes margins.
     */
    public int getVerticalSpace(View child) {
        // Returns the same value as getMeasuredChildHeight. Like every margin helper here, it
        // casts to MarginLayoutParams, so a child added with plain LayoutParams throws
        // ClassCastException.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * 重写以支持MarginLayoutParams
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Returning MarginLayoutParams for children added without params keeps the margin casts in
        // the measure and layout helpers valid.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 重写以支持MarginLayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        // Children inflated from XML into this cell get MarginLayoutParams here, which is what
        // lets the margin helpers cast them.
        return new MarginLayoutParams(getContext(), attr);
    }

    public AdsView getIndicatorView() {
        // Returns null, after reporting through ErrorLogger, when the inflated layout has no
        // R.id.cell_indicator.
        AdsView adsView = helper.findCachedView(R.id.cell_indicator);
        if (adsView != null) {
            return adsView;
        }
        ErrorLogger.report(getClass().getName() + " not support this operate for it has no any indicator.");
        return null;
    }

    /**
     * 获取child真实的height,包括margins
     *
     * @return child real height include margins.
     */
    public int getMeasuredChildHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * 获取child测量的实际大小(width和height)
     *
     * @param child 待测量的view
     * @return child的实际大小
     */
    public Size getMeasuredChildSize(View child) {
        // Example: a child measured at 80x40 with margins left 8, right 12, top 4 and bottom 4
        // gives a Size of 100x48.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        Size size = new Size();
        size.width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        size.height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        return size;
    }

    /**
     * 获取child真实的width,包括margins
     *
     * @return child real width include margins.
     */
    public int getMeasuredChildWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    /**
     * 相比传统的measureChild,该方法已经考虑child为Gone的情况,并返回child实际测量出来的大小
     *
     * @return the size of child after measured.
     */
    public Size measureChildSize(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // A GONE child skips measurement and yields a freshly constructed Size instead of measured
        // values.
        Size size = new Size();
        if (child.getVisibility() != View.GONE) {
            measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            size = getMeasuredChildSize(child);
        }
        return size;
    }

    /**
     * 相比传统的measureChild,该方法已经考虑child为Gone的情况
     *
     * @return width after child measured.
     */
    public int measureChildWidth(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childWidth = 0;
        if (child.getVisibility() != View.GONE) {
            measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            childWidth = getMeasuredChildWidth(child);
        }
        return childWidth;
    }

    /**
     * 获取child布局后的宽度,包括margins
     *
     * @param child 已布局的view
     * @return view当前的宽度(width+左边距+右边距)
     */
    public int getLaidOutChildWidth(View child) {
        // Uses the width after layout (getWidth) rather than the measured width, so it is
        // meaningful only after the child's layout has run.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getWidth()
                + lp.leftMargin + lp.rightMargin;

    }

    /**
     * 隐藏顶部和低部的分隔线
     */
    public final void hideDividers() {
        // Sets both hidden bits without invalidating, so a call made after the first draw shows
        // only on the next redraw.
        flags |= FLAG_BOTTOM_DIVIDER_HIDDEN | FLAG_TOP_DIVIDER_HIDDEN;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Dividers are drawn after the background and the view's own content, using the measured
        // size as the drawing bounds.
        super.onDraw(canvas);
        if ((flags & FLAG_TOP_DIVIDER_HIDDEN) == 0) {
            drawTopDivider(canvas, getMeasuredWidth());
        }

        if ((flags & FLAG_BOTTOM_DIVIDER_HIDDEN) == 0) {
            drawBottomDivider(canvas, getMeasuredWidth(), getMeasuredHeight());
        }

    }

    /**
     * 初始化分割线的paint
     */
    public final void initDividerPaint() {
        // Called from initCell, so dividerPaint exists as soon as construction finishes; a later
        // call replaces any color or width set before it.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(DIVIDER_STROKE_WIDTH);
        dividerPaint.setColor(DIVIDER_COLOR);
    }

    /**
     * 获取cell的布局id
     */
    public abstract int getLayout();

    /**
     * 可以在支持自定以属性配置的时候,获取styleable的array
     */
    public abstract int[] getStyleable();

    /**
     * Receives the array obtained with getStyleable() and is called only from the three-argument
     * constructor, after the base attributes are applied.
     */
    public abstract void applyCustomAttributes(TypedArray typedArray);

    public void applyDividerAttributes(TypedArray typedArray) {
        // The default 8 equals View.GONE, so a cell whose XML omits a visibility attribute keeps
        // the divider hidden, matching what initCell already set.
        setTopDivider(typedArray.getInt(R.styleable.BaseCell_topDividerVisibility, 8)
                , DividerAlign.fromValue(typedArray.getInt(R.styleable.BaseCell_topDividerAlign, topDividerAlign.typeValue())));

        setBottomDivider(typedArray.getInt(R.styleable.BaseCell_bottomDividerVisibility, 8)
                , DividerAlign.fromValue(typedArray.getInt(R.styleable.BaseCell_bottomDividerAlign, bottomDividerAlign.typeValue())));

        if (dividerPaint == null) {
            initDividerPaint();
        }
        // The XML divider color overrides the color initDividerPaint set; without the attribute
        // the paint keeps DIVIDER_COLOR.
        dividerPaint.setColor(typedArray.getColor(R.styleable.BaseCell_dividerColor, DIVIDER_COLOR));

    }

    public void applyIndicatorAttributes(TypedArray typedArray) {
        boolean indicator = typedArray.getBoolean(R.styleable.BaseCell_indicator, false);
        // The indicator is configured only when the attribute is true and the layout has
        // R.id.cell_indicator, so a layout without one is skipped silently here rather than
        // reported.
        if (indicator && findCellView(R.id.cell_indicator) != null) {
            //build ads view design.
            ViewObject viewObject = new ViewObject();
            viewObject.visible = true;
            // The style type defaults to 1. Only the number, red-text and red-dot-picture-text
            // styles read further attributes; any other style is bound with just visible and
            // styleType set.
            viewObject.styleType = typedArray.getInteger(R.styleable.BaseCell_indicator_type, 1);
            if (viewObject.styleType == AdsStyleType.STYLE_NUM.getValue()) {
                viewObject.count = typedArray.getInt(R.styleable.BaseCell_indicator_count, 0);
            } else if (viewObject.styleType == AdsStyleType.STYLE_TEXT_IN_RED.getValue()) {
                viewObject.title = typedArray.getString(R.styleable.BaseCell_indicator_text);
            } else if (viewObject.styleType == AdsStyleType.STYLE_REDDOT_PIC_TEXT.getValue()) {
                viewObject.title = typedArray.getString(R.styleable.BaseCell_indicator_text);
                viewObject.iconResId = typedArray.getResourceId(R.styleable.BaseCell_indicator_icon, 0);
            }
            helper.setIndicatorData(viewObject);
        }
    }

    /**
     * 查找Item布局中的组件
     *
     * @param viewId 在布局中的id
     */
    public <T extends View> T findCellView(int viewId) {
        // The result is cast to whatever T the caller expects, so a view of a different type at
        // that id fails with ClassCastException at the call site.
        return helper.findCachedView(viewId);
    }

    /**
     * 设置Item内容以Item坐标系为基准的x坐标
     * 外部可设置改属性变量以影响分割线的绘制
     *
     * @see com.alibaba.android.dingtalkbase.uidic.cells.Cell.DividerAlign#AlignContent
     * @see #drawBottomDivider(android.graphics.Canvas, int, int)
     * @see #drawTopDivider(android.graphics.Canvas, int)
     */
    public final void setContentCoordinate(int coordinate) {
        // Invalidation is left to the caller; the new coordinate shows on the next draw of an
        // AlignContent divider.
        this.contentCoordinate = coordinate;
    }

    /**
     * 设置分割线颜色
     */
    public void setDividerColor(int color) {
        // Dereferences dividerPaint directly, relying on initCell having created it during
        // construction.
        this.dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置分割线粗细
     *
     * @param width 分割线宽度
     */
    public void setDividerWidth(int width) {
        // A width of 0 or less is ignored, so the current stroke width stays.
        if (width > 0 && dividerPaint != null) {
            this.dividerPaint.setStrokeWidth(width);
            invalidate();
        }
    }


    public void setIndicator(ViewObject viewObject) {
        // Delegates to the helper, which reports through ErrorLogger instead of binding when there
        // is no indicator view.
        helper.setIndicatorData(viewObject);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets the cell show its pressed state at once rather than after the delay
        // used inside scrolling containers.
        return false;
    }

    /**
     * 基础的cell组件初始化
     */
    public final void initCell() {
        // The helper inflates getLayout() into this cell before padding and background are set, so
        // the inflated children exist for every later step.
        helper = new CellViewHelper(getContext(), getLayout(), this);
        // A side whose padding is 0 takes the default, so an explicit zero padding cannot be kept.
        // In the XML constructor the super call has already applied the XML padding, so only the
        // zero sides change.
        final int topVerticalPadding = getPaddingTop() == 0 ? DEFAULT_VERTICAL_PADDING : getPaddingTop();
        final int bottomVerticalPadding = getPaddingBottom() == 0 ? DEFAULT_VERTICAL_PADDING : getPaddingBottom();
        final int leftHorizontalPadding = getPaddingLeft() == 0 ? DEFAULT_HORIZONTAL_PADDING : getPaddingLeft();
        final int rightHorizontalPadding = getPaddingRight() == 0 ? DEFAULT_HORIZONTAL_PADDING : getPaddingRight();

        setPadding(leftHorizontalPadding, topVerticalPadding, rightHorizontalPadding, bottomVerticalPadding);

        // Setting a background also clears the ViewGroup's will-not-draw state, which is what lets
        // onDraw, and with it the dividers, run.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.ui_common_cell_fg);
        }
        setClickable(true);
        // Dividers start hidden; they appear only when setTopDivider or setBottomDivider is called
        // with a visibility whose GONE bit is clear.
        hideDividers();
        initDividerPaint();
    }

    /**
     * 基础布局child,使用child的测量大小
     *
     * @param child 待布局view
     * @param left  左上角坐标
     * @param top   左上角坐标
     */
    public void layoutChild(View child, int left, int top) {
        // Places the child at its measured size, offset by its left and top margins.
        layoutChildAt(child, left, top, child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    /**
     * 基础布局child,位置会加上child的左边距和上边距
     *
     * @param child      待布局view
     * @param left       左上角坐标
     * @param top        左上角坐标
     * @param realWidth  实际需求的width
     * @param realHeight 实际需求的height
     */
    public void layoutChildAt(View child, int left, int top, int realWidth, int realHeight) {
        // Margins shift only the origin; the caller's realWidth and realHeight set the extent. For
        // example, left 10, top 5 and margins of 8 and 4 with 100x20 place the child at (18, 9,
        // 118, 29).
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childLeft = left + lp.leftMargin;
        final int childTop = top + lp.topMargin;
        child.layout(childLeft, childTop,
                childLeft + realWidth, childTop + realHeight);
    }

    /**
     * 更新标记位
     *
     * @param mode 状态值
     * @param mask 掩码值
     * @return true if the flags changed
     */
    public final boolean updateFlags(int mode, int mask) {
        // Bits outside mask are kept and bits inside it are copied from mode. Example: flags 2,
        // mode 8, mask 8 gives (2 & ~8) | (8 & 8) = 10 and returns true; repeating the call leaves
        // 10 and returns false.
        int oldFlag = this.flags;
        int newFlag = (this.flags & (~mask)) | (mode & (mask));
        this.flags = newFlag;
        return ((oldFlag ^ newFlag) != 0);
    }

    /**
     * 内部类cell组件的view帮助类，可以方便cell组件查找子view对象和对子view对象进行一些功能性的配置
     */
    public class CellViewHelper {
        /**
         * Maps a view id to the view found under rootView. Entries are never removed, so a child
         * replaced under the same id stays resolved to the old instance.
         */
        public final SparseArray<View> viewCache;
        public View rootView;
        public ImageMagician imageMagician;

        public CellViewHelper(Context context, int layoutId, ViewGroup root) {
            viewCache = new SparseArray<View>();
            // With attachToRoot true, inflate adds the layout's views to root and returns root
            // itself, so rootView is the cell and every lookup searches the cell's own tree.
            rootView = LayoutInflater.from(context).inflate(layoutId, root, true);
            // Image loading for setImageOrUrl goes through this artifact obtained from Doraemon.
            imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }

        public void addCustomContent(View view, ViewGroup.LayoutParams layoutParams) {
            // The custom-content container is made visible only when a non-null view is actually
            // added; a null view changes nothing.
            ViewGroup parent = findCachedView(R.id.cell_custom_content);
            if (parent != null) {
                if (view != null) {
                    if (parent.getVisibility() != View.VISIBLE) {
                        parent.setVisibility(View.VISIBLE);
                    }
                    if (layoutParams == null) {
                        parent.addView(view);
                    } else {
                        parent.addView(view, layoutParams);
                    }
                }
            } else {
                // Inside the helper, getClass() names the helper class, not the cell subclass, so
                // this is what the report shows.
                ErrorLogger.report(getClass().getName() + " The cell has no cell_custom_content.");
            }
        }

        public String getEditTextString(int viewId) {
            // Missing views and null text both yield an empty string rather than null.
            EditText view = findCachedView(viewId);
            if (view != null && view.getText() != null) {
                return view.getText().toString();
            }
            return "";
        }

        public void setTextSizePx(int viewId, float v) {
            // Negative sizes are ignored, but 0 is passed through to setTextSize.
            if (v < 0) {
                return;
            }
            TextView view = findCachedView(viewId);
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, v);
            }
        }

        public void setTextSizeDp(TextView view, int dp) {
            // The view is used without a null check, so the caller must pass an existing TextView.
            if (dp < 0) {
                return;
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        }

        public void setSingleLine(int viewId, boolean v) {
            TextView view = findCachedView(viewId);
            if (view != null) {
                view.setSingleLine(v);
            }
        }

        public void setTextSizeAndColor(int viewId, int size, int color) {
            TextView view = findCachedView(viewId);
            // A size of 0 or less keeps the current text size, but the color is always applied;
            // the view at viewId must exist, since it is not null-checked.
            if (size > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
            view.setTextColor(color);
        }

        public void setAvatarSize(AvatarImageView imageView, float textSize, ImageSize size) {
            if (imageView == null || size == null) {
                return;
            }
            final int imageSizePx = getImageSizePx(size);
            // When no text size is given, it becomes a third of the image size divided by the
            // display density: 120 px at density 3.0 gives 120 / 9, about 13.3.
            if (textSize <= 0) {
                //默认设置 1 / 3  的图像大小
                textSize = 1.0f * imageSizePx / (3.0f * getResources().getDisplayMetrics().density);
            }
            imageView.setTextSize(textSize);
            imageView.setTFSImageSize(imageSizePx);
            setChildSize(imageView, imageSizePx);
        }

        public void setDrawables(int viewId, int iRes, int rRes) {
            TextView view = findCachedView(viewId);
            if (view != null) {
                // The resource ids become the left and right compound drawables; 0 leaves that
                // side without a drawable, and top and bottom are always cleared.
                view.setCompoundDrawablesWithIntrinsicBounds(iRes, 0, rRes, 0);
            }
        }

        public void setEditTextColorList(int viewId, ColorStateList list) {
            if (list != null) {
                EditText view = findCachedView(viewId);
                if (view != null) {
                    view.setTextColor(list);
                }
            }
        }

        public void setHint(int viewId, String value) {
            // setText and setHint look the view up as an EditText, so they fit only ids whose view
            // is an EditText.
            EditText view = findCachedView(viewId);
            if (view == null) {
                return;
            }
            view.setHint(value);
        }

        public void setHintColor(int viewId, int color) {
            EditText view = findCachedView(viewId);
            if (view != null) {
                view.setHintTextColor(color);
            }
        }

        public void setHintColorList(int viewId, ColorStateList list) {
            if (list != null) {
                EditText view = findCachedView(viewId);
                if (view != null) {
                    view.setHintTextColor(list);
                }
            }
        }

        public void setEditTextSizePx(int viewId, float v) {
            if (v < 0) {
                return;
            }
            EditText view = findCachedView(viewId);
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, v);
            }
        }

        public void setText(int viewId, String value) {
            EditText view = findCachedView(viewId);
            if (view != null) {
                view.setText(value);
            }
        }

        public void setMaxLength(int viewId, int maxLength) {
            if (maxLength < 0) {
                return;
            }
            EditText view = findCachedView(viewId);
            if (view != null) {
                // This replaces every existing input filter on the view with a single length
                // filter; 0 is accepted and blocks all input, while a negative length is ignored.
                view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }

        public void setTextStyle(int viewId, int size, int color) {
            EditText view = this.findCachedView(viewId);
            if (view != null) {
                if (size > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                view.setTextColor(color);
            }
        }

        public void setImageOrUrl(int viewId, int defaultImg, String imgUrl, AbsListView listView) {
            ImageView cellIcon = findCachedView(viewId);
            if (cellIcon == null) {
                return;
            }

            // The icon is hidden only when there is neither a positive resource id nor a non-empty
            // URL.
            if (defaultImg <= 0 && TextUtils.isEmpty(imgUrl)) {
                cellIcon.setVisibility(View.GONE);
            } else {
                cellIcon.setVisibility(View.VISIBLE);
            }

            // The resource image is set before the URL load starts, so it is displayed until the
            // loaded image arrives.
            if (defaultImg > 0) {
                cellIcon.setImageResource(defaultImg);
            }
            // 2: gif image request, 9: normal url image request
            int imageType = !TextUtils.isEmpty(imgUrl) && imgUrl.toUpperCase().endsWith(".GIF") ? 2 : 9;
            // The .GIF check ignores case, and loadImage is called even when the URL is empty.
            loadImage(cellIcon, imgUrl, imageType, listView);
        }

        public void setImageDrawableOrHide(int viewId, Drawable drawable) {
            ImageView cellIcon = findCachedView(viewId);
            if (cellIcon == null) {
                return;
            }
            // A null drawable hides the view instead of clearing its image, so the previous image
            // stays set while hidden.
            if (drawable != null) {
                cellIcon.setVisibility(View.VISIBLE);
                cellIcon.setImageDrawable(drawable);
            } else {
                cellIcon.setVisibility(View.GONE);
            }
        }

        public void setImageSize(ImageView imageView, ImageSize size) {
            if (imageView == null || size == null) {
                return;
            }
            // Only width and height are updated when params exist; see setChildSize for the case
            // without params.
            setChildSize(imageView, getImageSizePx(size));

        }

        public void setIndicatorData(ViewObject viewObject) {
            // Binding the ViewObject is handed to AdsView; a layout without R.id.cell_indicator
            // only produces a report.
            AdsView adsView = findCachedView(R.id.cell_indicator);
            if (adsView != null) {
                adsView.bindViewObject(viewObject);
            } else {
                ErrorLogger.report(getClass().getName() + " not support this operate for it has no any indicator.");
            }
        }

        public void setOnClick(int viewId, View.OnClickListener onClickListener) {
            View view = findCachedView(viewId);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }

        public void setOnFocus(int viewId, View.OnFocusChangeListener onFocusChangeListener) {
            View view = findCachedView(viewId);
            if (view != null) {
                view.setOnFocusChangeListener(onFocusChangeListener);
            }
        }

        public void setTextOrHide(int viewId, String msg) {
            // An empty or null message hides the view and leaves its old text in place; a
            // non-empty one shows it and replaces the text.
            TextView view = findCachedView(viewId);
            if (view == null) {
                return;
            }
            if (!TextUtils.isEmpty(msg)) {
                view.setVisibility(View.VISIBLE);
                view.setText(msg);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        public void setTextColorList(int viewId, ColorStateList list) {
            if (list != null) {
                TextView view = findCachedView(viewId);
                if (view != null) {
                    view.setTextColor(list);
                }
            }
        }

        public void setClickAction(int viewId, View.OnClickListener clickListener) {
            // The view is looked up as a TextView, so an id pointing to another view type throws
            // ClassCastException.
            TextView attachTextView = findCachedView(viewId);
            if (attachTextView == null) {
                return;
            }

            attachTextView.setOnClickListener(clickListener);
        }

        /**
         * 查找子view,查找结果会被缓存
         */
        public <T extends View> T findCachedView(final int viewId) {
            // A failed lookup stores null, which SparseArray.get returns just like a missing
            // entry, so ids not in the layout are searched again on every call.
            View view = viewCache.get(viewId);
            if (view == null) {
                //view没有创建过
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (T) view;
        }

        public final void setChildSize(View child, int targetSize) {
            // Without existing params, the child gets square MarginLayoutParams with a right
            // margin of R.dimen.cell_margin_size; existing params keep their margins and only get
            // the new square size. setLayoutParams then requests a new layout.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (lp == null) {
                lp = new MarginLayoutParams(targetSize, targetSize);
                lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.cell_margin_size), 0);
            } else {
                lp.width = targetSize;
                lp.height = targetSize;
            }
            child.setLayoutParams(lp);
        }

        public final void loadImage(ImageView imageView, String url, int type, AbsListView listView) {
            // Passes the URL, the list view and the type code from setImageOrUrl to ImageMagician
            // with both boolean options false and no extra argument.
            imageMagician.setImageDrawable(imageView, url, listView, type, false, false, null);
        }

        public void setAvatar(String nick, String photoIdKey, final AbsListView containerView) {
            AvatarImageView imageView = findCachedView(R.id.cell_left_avatar);
            if (imageView != null) {
                // The avatar is hidden only when both the nick and the photo key are empty;
                // otherwise either one is enough to load it.
                if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(photoIdKey)) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.loadRoundAvatarInView(nick, photoIdKey, containerView);
                }

            } else {
                ErrorLogger.report(getClass().getName() + " The cell has no cell_left_avatar.");
            }
        }

        public final int getImageSizePx(ImageSize size) {
            // A null size would throw NullPointerException in this switch; setAvatarSize and
            // setImageSize check for null before calling.
            switch (size) {
                case SIZE_XXS:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_xxs);
                case SIZE_XS:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_xs);
                case SIZE_S:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_s);
                case SIZE_M:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_m);
                case SIZE_L:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_l);
                case SIZE_XL:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_xl);
                case SIZE_XXL:
                    return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_xxl);
            }
            // Reached only for a value not listed above, which falls back to the small size.
            return getResources().getDimensionPixelSize(R.dimen.uidic_cell_image_size_s);
        }


    }
}
