/*
 * Draws a repeating text watermark over the drawable's bounds, laying each text along a short
 * sloped path. setTexts fills texts and grows textWidth. draw() derives rowHeight from spacing in
 * dp, resets origin to the top-left of the bounds and picks a layout. At the default angle,
 * drawRows uses a grid of textWidth-wide columns. Otherwise polarToPoint turns angle and textWidth
 * into a vector that drawRowsWithOffset uses as both slope and step. Until setTexts and setSpacing
 * give non-zero values, draw returns early.
 */
package com.alibaba.android.dingtalkbase.widgets.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.WaterMarkHelper;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;

public class WaterMarkDrawableV2 extends Drawable {

    /**
     * Set at construction; setAlpha overrides it, and draw keeps whichever alpha the paint holds.
     */
    public static final int TEXT_ALPHA = 70;

    /**
     * Horizontal inset in dp, converted through AndTools.dp2px, added to every column in drawRows.
     */
    public static final int BASE_OFFSET = 12;

    /**
     * Radians, since it feeds Math.tan and Math.cos; draw compares against it exactly to choose
     * drawRows.
     */
    public static final double DEFAULT_ANGLE = 0.5;

    public Context context;

    public int spacing;
    public int rowHeight;
    /**
     * Pixel width of the widest text measured by setTexts; it only ever grows.
     */
    public int textWidth;

    public int color;

    /**
     * Overwritten by draw before each layout, but the row count reads the previous value first (0
     * on the first draw).
     */
    public Point origin;

    public Paint paint;

    /**
     * One path is shared by every cell and reset before each cell is laid out.
     */
    public Path path;

    /**
     * Rows cycle through these texts in order: row y uses texts.get(y % size).
     */
    public List<String> texts = new ArrayList<String>();

    public double angle = DEFAULT_ANGLE;

    public WaterMarkDrawableV2(Context context) {
        this.context = context;
        origin = new Point();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimension(R.dimen.uidic_global_text_size_s14));
        paint.setAlpha(TEXT_ALPHA);

        path = new Path();
    }

    public final void drawRows(Canvas canvas, int columns, int rows) {
        if(ListUtils.isNullOrEmpty(texts)) {
            return;
        }

        Point o = origin;
        for (int y = 0; y < rows; ++y) {
            String text = texts.get(y % texts.size());
            for (int x = 0; x < columns; ++x) {
                int x1 = o.x + x * textWidth + AndTools.dp2px(context, (float) BASE_OFFSET);
                Path p = path;
                p.reset();
                // Baselines sit two rowHeights apart, starting two below origin; with rowHeight
                // 30, row 0 is at y 60 and row 1 at 120.
                int y2 = o.y + (y + 1) * rowHeight * 2;

                //Y轴从上往下
                if(y2 < 0){
                    continue;
                }
                p.moveTo(x1, y2);
                // The path rises textWidth·tan(angle) across textWidth; for 200 px at 0.5 rad that
                // is about 109 px up.
                p.rLineTo(textWidth, (float) -(textWidth * Math.tan(angle)));

                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                canvas.drawTextOnPath(text, p, 0.0f, 0.0f, this.paint);
            }
        }
    }

    public final void drawRowsWithOffset(Canvas canvas, int columns, int rows, Point offset) {
        Point o = origin;
        for (int y = 0; y < rows; ++y) {
            String text = texts.get(y % texts.size());
            for (int x = 0; x < columns; ++x) {
                // Column step is max(|offset.x|, 2·spacing) + 2·spacing, shifted by spacing; with
                // offset (108,168) and spacing 10, column 1 starts at 138.
                int x1 = o.x + x * Math.max(Math.abs(offset.x), spacing * 2) + x * 2 * spacing + spacing;
                Path p = path;
                p.reset();
                int y2 = o.y + y * Math.max(Math.abs(offset.y), spacing * 2) + y * 2 * spacing;

                //Y轴从上往下
                if(y2 < 0){
                    continue;
                }
                p.moveTo(x1, y2);
                // The text runs along the offset vector itself, downward for a positive sine
                // because the y axis points down.
                p.rLineTo(offset.x, offset.y);

                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                canvas.drawTextOnPath(text, p, 0.0f, 0.0f, this.paint);
            }
        }
    }

    /**
     * With angle 1.0 and r 200 this gives (108,168); both values are truncated toward zero.
     */
    public static Point polarToPoint(float angle, float r) {
        float x = (float) Math.cos(angle) * r;
        float y = r * (float) Math.sin(angle);
        return new Point((int) x, (int) y);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        rowHeight = AndTools.dp2px(context, spacing);
        if (rowHeight <= 0 || textWidth <= 0) {
            return;
        }

        // setColor replaces the alpha with the color's own, so the previous alpha is saved and
        // restored.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);

        if (angle != DEFAULT_ANGLE) {
            Point offset = polarToPoint((float) angle, textWidth);
            int columns = (bounds.right - bounds.left)
                    / Math.max(Math.abs(offset.x), spacing * 2) + 1;
            int rows = (bounds.bottom - bounds.top + Math.abs(origin.y))
                    / Math.max(Math.abs(offset.y), spacing * 2) + 1;

            origin.x = bounds.left;
            origin.y = bounds.top;
            drawRowsWithOffset(canvas, columns, rows, offset);
            return;
        }


        // With a width of 1080 and textWidth 200, this gives 6 columns; with a height of 1920 and
        // rowHeight 30, it gives 33 rows.
        int columns = (bounds.right - bounds.left) / textWidth + 1;
        int rows = (bounds.bottom - bounds.top + Math.abs(origin.y)) / 2 / rowHeight + 1;

        origin.x = bounds.left;
        origin.y = bounds.top;
        drawRows(canvas, columns, rows);
    }

    /**
     * Widths measured earlier are not updated, so set the size before setTexts.
     */
    public void setTextSize(int textSize) {
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }

    /**
     * Treated as dp for rowHeight, but used as raw pixels in drawRowsWithOffset.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setTexts(List<String> names) {
        for(String name : names){
            // Each name passes through WaterMarkHelper.formatText; empty results are dropped and
            // the rest are appended without clearing earlier texts.
            String n = WaterMarkHelper.formatText(name);
            if (TextUtils.isEmpty(n)) {
                continue;
            }
            texts.add(n);
            textWidth = Math.max(textWidth, (int) paint.measureText(n));
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
