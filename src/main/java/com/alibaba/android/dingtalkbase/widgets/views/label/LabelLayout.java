/*
 * Lays out its children as fixed-height labels that flow left to right and wrap into rows,
 * stopping with an optional ellipsis drawable when another row would not fit the available height.
 * onMeasure does all the placement work: it measures each visible child and records its position
 * in childLefts and childTops. It also records each row's end index and horizontal gravity offset
 * in lineStarts. onLayout replays those records from the preceding onMeasure, adding padding and
 * the row offset, and drawChild skips any child without a recorded position.
 */
package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelLayout extends FrameLayout {

    public Drawable ellipsizeDrawable;
    public int columnSpace;
    public int rowSpace;
    public int lineHeight;
    public int gravity;

    /**
     * Set during onMeasure when rows were cut off and an ellipsis drawable exists; onDraw reads
     * it.
     */
    public boolean showEllipsize;

    /**
     * Positions relative to the content area, without padding or the row's gravity offset; a child
     * missing from either map is neither laid out nor drawn.
     */
    public final Map<View, Integer> childLefts = new HashMap();
    public final Map<View, Integer> childTops = new HashMap();
    /**
     * Two entries per row: the index where the next row begins (the loop's stop index for the last
     * row), then the row's horizontal offset.
     */
    public final List<Integer> lineStarts = new ArrayList();

    public LabelLayout(Context context) {
        super(context);
        this.initAttributes(null);
    }

    public LabelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(attributeSet);
    }

    public LabelLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initAttributes(attributeSet);
    }

    public final void initAttributes(AttributeSet attributeSet) {
        TypedArray array = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.LabelLayout);
        // The default 3 matches Gravity.LEFT; only the horizontal bits (gravity & 7) are read
        // later, where 1 centers rows and 5 right-aligns them.
        this.gravity = array.getInt(R.styleable.LabelLayout_gravity, 3);
        this.lineHeight = (int)array.getDimension(R.styleable.LabelLayout_line_height, 0F);
        this.columnSpace = (int)array.getDimension(R.styleable.LabelLayout_column_space, 0F);
        this.rowSpace = (int)array.getDimension(R.styleable.LabelLayout_row_space, 0F);
        this.ellipsizeDrawable = array.getDrawable(R.styleable.LabelLayout_ellipsize_drawable);
        // A ViewGroup without a background skips onDraw by default, so a transparent background
        // lets the ellipsis drawable be painted.
        if (this.getBackground() == null) {
            this.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.color.uidic_global_color_transparent));
        }

        array.recycle();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long l) {
        // Children cut off after the last row, or replaced by the ellipsis, keep whatever bounds
        // they had before and would still be drawn without this check.
        return this.childLefts.containsKey(child) && this.childTops.containsKey(child) ? super.drawChild(canvas, child, l) : false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.ellipsizeDrawable != null && this.showEllipsize) {
            this.ellipsizeDrawable.draw(canvas);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int lineX = 0;
        int lineY = 0;
        int lineOffset = 0;
        int childCount = this.getChildCount();
        // Starts at -2 so the first advance lands on pair 0; lineStart 0 forces that advance on
        // the first placed child.
        int currentLine = -2;
        int lineStart = 0;

        for (int i = 0; i < childCount; ++i) {
            View childView = this.getChildAt(i);
            if (childView.getVisibility() != GONE
                    && this.childLefts.containsKey(childView)
                    && this.childTops.containsKey(childView)) {

                int tempLeft = childLefts.get(childView);
                int tempTop = childTops.get(childView);
                lineX = tempLeft + getPaddingLeft();
                lineY = tempTop + getPaddingTop();
                // lineStarts holds pairs of (first child index of the next line, horizontal offset of this line)
                if (i >= lineStart) {
                    currentLine += 2;
                    lineStart = this.lineStarts.get(currentLine);
                    lineOffset = this.lineStarts.get(currentLine + 1);
                }
                lineX += lineOffset;

                childView.layout(lineX, lineY, lineX + childView.getMeasuredWidth(), lineY + childView.getMeasuredHeight());
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer currentLine = 0;
        int childCount = this.getChildCount();

        int childVisibleHeight;
        //测量边界
        int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        // A width of zero or less, such as an UNSPECIFIED spec of size 0, is treated as unbounded,
        // so every child goes on one row.
        if (width <= 0) {
            width = Integer.MAX_VALUE;
        }

        int height = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();

        int mode=MeasureSpec.getMode(heightMeasureSpec);
        if (height <= 0) {
            height = Integer.MAX_VALUE;
        }

        // Positions from the previous pass are cleared first so children that no longer fit drop
        // out of the maps.
        this.childLefts.clear();
        this.childTops.clear();
        this.lineStarts.clear();
        this.showEllipsize = false;

        int lineX = 0;
        int lineY = 0;
        int lastLeft = -1;

        int currentX;
        for (currentX = 0; currentX < childCount; ++currentX) {
            View child = this.getChildAt(currentX);
            if (child.getVisibility() != GONE) {
                // Each child is forced to exactly lineHeight tall and at most the content width.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));
                //lineX != 0 保证至少插入一个child
                if (lineX != 0 && child.getMeasuredWidth() + lineX > width) {
                    // Bottom of the current row. Example: lineHeight 20, rowSpace 5, height 45: on
                    // the first wrap this is 20 and 20+20+5 = 45 is not over 45, so a second row
                    // starts at y 25; on the next wrap 45+25 exceeds 45 and the loop stops.
                    childVisibleHeight = lineY + lineHeight;
                    //保证至少再插入一行
                    if (childVisibleHeight + lineHeight + this.rowSpace > height) {
                        if (this.ellipsizeDrawable != null) {
                            this.showEllipsize = true;
                            // The ellipsis goes after the last placed child when it fits in the
                            // rest of the row; lineX then grows by its width so the final row's
                            // gravity offset includes it.
                            if (this.ellipsizeDrawable.getIntrinsicWidth() + lineX <= width) {
                                this.ellipsizeDrawable.setBounds(lineX + getPaddingLeft(), lineY + getPaddingTop(), lineX + this.getPaddingLeft() + this.ellipsizeDrawable.getIntrinsicWidth(), lineY + getPaddingTop() + lineHeight);
                                lineX += this.ellipsizeDrawable.getIntrinsicWidth() + this.columnSpace;
                            } else {
                                //省略图标放不下时，替换最后一个子View
                                View tempView = this.getChildAt(lastLeft);
                                // lastLeft is on this row, since lineX is nonzero only after a
                                // child was placed here; removing it from both maps hides it,
                                // though lineX keeps its width.
                                int tempLeft = this.childLefts.get(tempView);
                                int tempTop = this.childTops.get(tempView);
                                this.ellipsizeDrawable.setBounds(tempLeft + getPaddingLeft(), tempTop + getPaddingTop(), tempLeft + getPaddingLeft() + this.ellipsizeDrawable.getIntrinsicWidth(), tempTop + getPaddingTop() + lineHeight);
                                this.childLefts.remove(tempView);
                                this.childTops.remove(tempView);
                            }
                        }
                        // currentX stays at the index of the child that did not fit, and the final
                        // lineStarts pair uses it as the row end.
                        break;
                    }

                    this.lineStarts.add(currentX);
                    if ((this.gravity & 7) == 1) {
                        // lineX carries a trailing columnSpace, which is subtracted to get the
                        // used width. Example: width 100, columnSpace 10, children 30 and 30 give
                        // lineX 80, used width 70 and a centered offset of 15.
                        this.lineStarts.add((width - (lineX - this.columnSpace)) / 2);
                    } else if ((this.gravity & 7) == 5) {
                        this.lineStarts.add(width - (lineX - this.columnSpace));
                    } else {
                        // Left alignment: currentLine stays 0 throughout, so the offset is 0.
                        this.lineStarts.add(currentLine);
                    }

                    lineY += lineHeight + this.rowSpace;
                    lineX = 0;
                }

                this.childLefts.put(child, lineX);
                this.childTops.put(child, lineY);
                lineX += child.getMeasuredWidth() + this.columnSpace;
                lastLeft = currentX;
            }
        }

        if (width == Integer.MAX_VALUE) {
            // With no width bound no wrap can happen, so this is the single row's width.
            width = Math.max(lineX - this.columnSpace, 0);
        }

        // Closes the last row; currentX is childCount or the stop index, and is zero only when
        // there are no children.
        if (currentX > 0) {
            this.lineStarts.add(currentX);
            if ((this.gravity & 7) == 1) {
                this.lineStarts.add((width - (lineX - this.columnSpace)) / 2);
            } else if ((this.gravity & 7) == 5) {
                this.lineStarts.add(width - (lineX - this.columnSpace));
            } else {
                this.lineStarts.add(currentLine);
            }
        }

        if (this.showEllipsize) {
            Rect bounds = this.ellipsizeDrawable.copyBounds();
            // The ellipsis sits on the last row, so it shifts by that row's gravity offset, the
            // last entry of lineStarts.
            bounds.offset(this.lineStarts.get(this.lineStarts.size() - 1), 0);
            this.ellipsizeDrawable.setBounds(bounds);
        }

        childVisibleHeight = lineY + lineHeight;
        //若AT_MOST标记下且高超过最大值，或为EXACTLY，则使用最大值；否则使用真实展示的高
        if (childVisibleHeight > height && mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            // Width reports the full available width (the row width when unbounded), not the widest row.
            this.setMeasuredDimension(getPaddingLeft() + width + this.getPaddingRight(), this.getPaddingBottom() + getPaddingTop() + height);
        } else {
            // Otherwise the height wraps only the rows actually placed.
            this.setMeasuredDimension(getPaddingLeft() + width + this.getPaddingRight(), this.getPaddingBottom() + getPaddingTop() + childVisibleHeight);
        }

    }

}
