/*
 * Draws a tixel document tree onto an Android Canvas by visiting its drawing nodes. renderAt
 * either renders a track, which checks the current time against the track's in and out points and
 * recurses through nested tracks, or renders a single drawing shifted back by its own position.
 * Every shape visit except lines brackets its drawing with saveAndTransform and restoreCanvas.
 * saveAndTransform translates and rotates to the node and can clip to a mask that maskVisitor
 * builds in the shared clipPath. The renderer keeps mutable state between calls: the canvas,
 * document size, view box, scales, reusable paints and the track rotation and pivot. setCanvas and
 * setDocumentSize must be called before rendering.
 */
package com.taobao.tixel.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.taobao.taopai.business.session.Sessions;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.dom.impl.DocumentSupport;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.value.UnitFloat;

import unnamed.ConfigValues;
import unnamed.DrawingVisitor;
import unnamed.DrawingVisitorDefaults;
import unnamed.LevelConstants;
import android.annotation.NonNull;
import unnamed.PropertyNode;

public class CanvasDocumentRenderer implements DrawingVisitor
{
    /**
     * Copies the shape's fill colour into paint and returns true. Returns false, leaving paint
     * unchanged, when the fill resolves to Color.TRANSPARENT, so callers skip the fill.
     */
    public static boolean applyFill(final Paint paint, AbstractShape drawing) {
        int color = DocumentSupport.colorOrDefault(drawing.getFillPaint(), Color.TRANSPARENT);
        if (color == Color.TRANSPARENT) {
            return false;
        }


        paint.setColor(color);
        // setAlpha replaces the colour's own alpha with the drawing's 0..1 alpha scaled to 0..255,
        // so 0.5 gives round(127.5) = 128.
        paint.setAlpha(Math.round(drawing.getAlpha() * 0xff));
        return true;
    }

    /**
     * Target size set per draw through setDocumentSize. It is the fallback view box and the space
     * in which track pivot and scale are computed.
     */
    public float documentWidth;
    public float documentHeight;
    /**
     * View box of the current drawing track, written by applyTrackTransform. readUnitProperty uses
     * it as the basis for unit types 5 and 4, and it is 0 until a track has been applied.
     */
    public float viewBoxWidth;
    public float viewBoxHeight;
    /**
     * Basis that readUnitProperty uses for unit values of every other type.
     */
    public float dimensionScale = 1;
    /**
     * Multiplier for radius, width, height, corner radius and stroke width in scaleLength. For
     * example, a width of 10 with scale 2 gives 20.
     */
    public float scale = 1;
    /**
     * Multiplier for font sizes in scaleTextSize.
     */
    public float textScale = 1;
    /**
     * Scratch holder that every readUnitProperty call refills, so its contents are only valid
     * until the next read.
     */
    public final UnitFloat unitValue = new UnitFloat();
    /**
     * The paints are reused for every shape; applyFill and applyStroke overwrite their colour,
     * alpha and width before each draw.
     */
    public final Paint strokePaint;
    public Canvas canvas;
    public final Paint fillPaint;
    public final Paint textPaint;

    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public final Rect bounds = new Rect();
    public final RectF boundsF = new RectF();

    public TypefaceResolver typefaceResolver;

    /**
     * Bit mask changed by setFlag and tested by visitText. Starting at -1 sets every bit, so all
     * flags begin enabled.
     */
    public int flags = -1;

    public CanvasDocumentRenderer() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
    }

    public void setScales(float dimensionScale, float scale, float textScale) {
        this.dimensionScale = dimensionScale;
        this.scale = scale;
        this.textScale = textScale;
    }

    public void setTypefaceResolver(TypefaceResolver typefaceResolver) {
        this.typefaceResolver = typefaceResolver;
    }

    public void setDocumentSize(float documentWidth, float documentHeight) {
        this.documentWidth = documentWidth;
        this.documentHeight = documentHeight;
    }

    public final float scaleLength(float value) {
        return value * scale;
    }

    public final float scaleTextSize(float textSize) {
        return textSize * textScale;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Nodes that are neither tracks nor 2D drawings are ignored, and currentTime only matters on
     * the track path.
     */
    public void renderAt(Node drawing, float currentTime) {
        if (drawing instanceof Track) {
            renderTrack(((Track) drawing), currentTime);
        } else if (drawing instanceof AbstractDrawing2D) {
            renderWithOffset(((AbstractDrawing2D) drawing));
        }
    }

    public final void renderDrawing(AbstractDrawing2D drawing) {
        visit(drawing);
    }

    /**
     * Draws a filled circle centred on the node's translated origin. Circles get no stroke. A
     * radius of 5 with scale 2 gives an oval from -10 to 10.
     */
    @Override
    public void visitCircle(final DefaultCircle2D drawing) {
        saveAndTransform(drawing);
        if (applyFill(fillPaint, drawing)) {
            float r = scaleLength(drawing.getRadius());
            canvas.drawOval(-r, -r, r, r, fillPaint);
        }
        // Runs even when nothing was drawn, because it pairs with the save in saveAndTransform and
        // keeps the canvas save stack balanced.
        restoreCanvas();
    }

    /**
     * Children draw inside the group's translation, rotation and mask, so their positions are
     * relative to the group. Every child must be an AbstractDrawing2D or the cast throws.
     */
    @Override
    public void visitGroup(final DefaultDrawingGroup2D drawing) {
        saveAndTransform(drawing);
        for (DefaultNode node : drawing.getChildNodes()) {
            renderDrawing((AbstractDrawing2D) node);
        }
        restoreCanvas();
    }

    /**
     * Draws from the translated origin as the top-left corner, fill first and stroke second so the
     * outline sits on top.
     */
    @Override
    public void visitRectangle(final DefaultRectangle2D drawing) {
        saveAndTransform(drawing);

        boolean hasFill = applyFill(fillPaint, drawing);
        boolean hasStroke = applyStroke(strokePaint, drawing);

        float width = scaleLength(drawing.getWidth());
        float height = scaleLength(drawing.getHeight());

        // a non-zero corner radius draws a rounded rectangle
        float cornerRadius = scaleLength(drawing.getCornerRadius());
        // Only an exact zero selects the plain rectangle; any other value, negative included,
        // takes the rounded branch.
        if (0.0f != cornerRadius) {
            if (hasFill) {
                canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, fillPaint);
            }
            if (hasStroke) {
                canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, strokePaint);
            }
        } else {
            if (hasFill) {
                canvas.drawRect(0, 0, width, height, fillPaint);
            }
            if (hasStroke) {
                canvas.drawRect(0, 0, width, height, strokePaint);
            }
        }
        restoreCanvas();
    }

    /**
     * Skips saveAndTransform, so the node's rotation and mask do not apply and both endpoints are
     * read in the parent's coordinates. Properties 6 and 7 are the same pair saveAndTransform uses
     * for position, and 17 and 18 supply the other end.
     */
    @Override
    public void visitLine(final DefaultLine2D drawing) {
        if (!applyStroke(strokePaint, drawing)) {
            return;
        }
        float x1 = readUnitProperty(drawing, 6);
        float y1 = readUnitProperty(drawing, 7);
        float x2 = readUnitProperty(drawing, 17);
        float y2 = readUnitProperty(drawing, 18);
        canvas.drawLine(x1, y1, x2, y2, strokePaint);
    }

    @Override
    public void visitPath(final DefaultPathShape2D drawing) {
    }

    @Override
    public void visit(final AbstractDrawing2D drawing) {
        DrawingVisitorDefaults.dispatch(this, drawing);
    }


    /**
     * Works like applyFill but also scales the stroke width: a width of 2 with scale 1.5 gives 3.
     */
    public final boolean applyStroke(final Paint paint, AbstractShape drawing) {
        int color = DocumentSupport.colorOrDefault(drawing.getStrokePaint(), Color.TRANSPARENT);
        if (color == Color.TRANSPARENT) {
            return false;
        }
        paint.setColor(color);
        float width = drawing.getStrokeWidth();
        paint.setStrokeWidth(scaleLength(width));
        paint.setAlpha(Math.round(drawing.getAlpha() * 0xff));
        return true;
    }

    @Override
    public void visitText(DefaultText2D drawing) {
        // Text is drawn only while bit 2 (value 4) is set through setFlag(2, true).
        if ((flags & 4) == 0) {
            return;
        }
        String text = drawing.getTextContent();
        // Returning before saveAndTransform means no save is left without a matching restore.
        if (null == text) {
            return;
        }
        saveAndTransform(drawing);

        float textSize = scaleTextSize(drawing.getFontSize());
        // Without a resolver this passes null, which clears the paint's typeface back to the
        // default.
        Typeface typeface = resolveTypeface(drawing.getFontFamily());
        textPaint.setTypeface(typeface);
        applyFill(textPaint, drawing);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(drawing.getTextAlign());

        final int baseline;
        {

            textPaint.getFontMetricsInt(fontMetrics);

            // top is negative (above the baseline), so a top of -30 puts the baseline at y = 30
            // and the tallest glyph touches y = 0.
            baseline = -fontMetrics.top;
        }

        // The width is used as stored, without scaleLength.
        float width = drawing.getWidth();

        {
            // Any text wider than the width is reported through Sessions. With a width of 0 or
            // less, any text that measures wider than zero is reported.
            warnIfOverflow(width, textPaint.measureText(text));
        }

        // clip to a single line of the given width
        if (width > 0) {
            // With top -30 and bottom 8 the line is 38 high, so text on a second line or wider
            // than the width is cut off.
            int lineHeight = fontMetrics.bottom - fontMetrics.top;
            canvas.clipRect(0, 0, width, lineHeight);
        }

        canvas.drawText(text, 0, baseline, textPaint);

        restoreCanvas();
    }

    /**
     * Reports overflow as a side effect and always returns false.
     */
    public final boolean warnIfOverflow(float width, float measuredWidth) {
        if (measuredWidth > width) {
            Sessions.onTextOverflow();
        }
        return false;
    }

    @NonNull
    public final StaticLayout buildLayout(String text, TextPaint textPaint, int width) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        return builder.build();
    }

    @Override
    public void visitOther(final AbstractDrawing2D drawing) {
        // ignored
    }

    /**
     * Shared outline of the current mask. saveAndTransform resets it before each mask is built.
     */
    public final Path clipPath = new Path();

    /**
     * Turns a mask drawing into clipPath by adding rectangles. Circles, lines, paths and text add
     * nothing, and clipping to an empty path hides the whole drawing.
     */
    public final DrawingVisitor maskVisitor = new DrawingVisitor() {

        @Override
        public void visitCircle(final DefaultCircle2D drawing) {
            visitOther(drawing);
        }

        @Override
        public void visitRectangle(final DefaultRectangle2D drawing) {
            float width = scaleLength(drawing.getWidth());
            float height = scaleLength(drawing.getHeight());

            float x = readUnitProperty(drawing, 6);
            float y = readUnitProperty(drawing, 7);

            // Mask rectangles are centred on their position, unlike visitRectangle, which draws
            // from its top-left corner. With x = 100 and width 40 the rectangle spans 80 to 120.
            // The mask's own rotation is not applied.
            float left = x - width / 2;
            float right = x + width / 2;
            float top = y - height / 2;
            float bottom = y + height / 2;

            clipPath.addRect(left, top, right, bottom, Path.Direction.CW);

        }

        @Override
        public void visitGroup(final DefaultDrawingGroup2D drawing) {
            DrawingVisitorDefaults.visitGroup(this, drawing);
        }

        @Override
        public void visitLine(final DefaultLine2D drawing) {
            visitOther(drawing);
        }

        @Override
        public void visitPath(final DefaultPathShape2D drawing) {
            visitOther(drawing);
        }

        @Override
        public void visit(final AbstractDrawing2D drawing) {
            DrawingVisitorDefaults.dispatch(this, drawing);
        }

        @Override
        public void visitText(final DefaultText2D drawing) {
            visitOther(drawing);
        }

        @Override
        public void visitOther(final AbstractDrawing2D drawing) {
            // ignore.
        }
    };

    /**
     * Saves the canvas, moves the origin to the node's position, then rotates about that origin by
     * the rotation in degrees. Each call must be matched by restoreCanvas.
     */
    public final void saveAndTransform(final AbstractDrawing2D drawing) {
        canvas.save();
        {
            float tx = readUnitProperty(drawing, 6);
            float ty = readUnitProperty(drawing, 7);
            canvas.translate(tx, ty);

            float rotate = drawing.getRotation();
            canvas.rotate(rotate);

            Supplier mask = drawing.getMask();
            if (null != mask) {
                // The mask supplier must yield an AbstractDrawing2D. The mask is built after the
                // transform, so its coordinates are relative to the drawing's translated and
                // rotated origin.
                AbstractDrawing2D highlight = (AbstractDrawing2D) mask.get();
                clipPath.reset();
                maskVisitor.visit(highlight);
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
            }
        }
    }

    public final void restoreCanvas() {
        canvas.restore();
    }

    /**
     * Fills unitValue and scales its value by a basis chosen from its unit type. For example, type
     * 4 with value 0.5 and viewBoxWidth 720 gives 360, while any other type except 5 is multiplied
     * by dimensionScale.
     */
    public final float readUnitProperty(PropertyNode propertyNode, @ConfigValues int name) {
        propertyNode.getProperty(name, unitValue);
        float basis = dimensionScale;
        if (unitValue.type == 5) {
            basis = viewBoxHeight;
        } else if (unitValue.type == 4) {
            basis = viewBoxWidth;
        }
        return unitValue.value * basis;
    }

    /**
     * Returns null when no resolver has been set.
     */
    public final Typeface resolveTypeface(String[] fontFamily) {
        if (null != typefaceResolver) {
            return typefaceResolver.resolve(fontFamily);
        }
        return null;
    }

    /**
     * Sets or clears bit number flag. For example, flag 2 toggles the value 4 that visitText
     * checks.
     */
    public void setFlag(@LevelConstants int flag, boolean enabled) {
        flags = enabled ? flags | (1 << flag) : flags & ~(1 << flag);
    }


    /**
     * Stores the track's rotation and pivot for renderWithTrackTransform. A view box with a width
     * or height of 0 or less falls back to the document size, which gives scale factors of 1 and
     * avoids dividing by zero.
     */
    public final void applyTrackTransform(DefaultDrawingTrack track) {

        rotation = track.getRotation();
        pivotX = track.getPivotX();
        pivotY = track.getPivotY();

        float viewBoxX = track.getViewBoxX();
        float viewBoxY = track.getViewBoxY();
        float viewBoxWidth = track.getViewBoxWidth();
        float viewBoxHeight = track.getViewBoxHeight();

        if ((viewBoxWidth <= 0) || (viewBoxHeight <= 0)) {
            viewBoxWidth = documentWidth;
            viewBoxHeight = documentHeight;
        }

        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
    }


    public float rotation = 0.0F;

    /**
     * Pivots are fractions of the document size, so 0.5 is the centre.
     */
    public float pivotX = 0.5F;

    public float pivotY = 0.5F;

    public void renderTrack(Track track, float currentTime) {
        float inPoint = track.getInPoint();
        float outPoint = track.getOutPoint();

        // A track is visible while inPoint <= time < outPoint, so with in 1 and out 3, time 3 is
        // already hidden.
        if (currentTime < inPoint || outPoint <= currentTime) {
            return;
        }

        // Nested tracks receive the time relative to this track's start.
        currentTime -= track.getStartTime();

        // A drawing track renders only its direct drawing children. Other tracks recurse only into
        // AbstractTrack children.
        if (track instanceof DefaultDrawingTrack) {
            applyTrackTransform((DefaultDrawingTrack) track);
            for (Node node : track.getChildNodes()) {
                if (node instanceof AbstractDrawing2D) {
                    renderWithTrackTransform((AbstractDrawing2D) node);
                }
            }
        } else {
            for (Node item : track.getChildNodes()) {
                if (item instanceof AbstractTrack) {
                    renderTrack((Track) item, currentTime);
                }
            }
        }
    }


    public final void renderWithTrackTransform(AbstractDrawing2D item) {
        canvas.save();
        {
            // Rotation is applied in document space around the pivot before scaling. With a
            // 1080x1920 document, pivot 0.5 rotates about (540, 960), and a 540x960 view box then
            // scales by 2 on both axes.
            float cx = pivotX * documentWidth;
            float cy = pivotY * documentHeight;

            canvas.rotate(rotation, cx, cy);

            float sx = documentWidth / viewBoxWidth;
            float sy = documentHeight / viewBoxHeight;

            canvas.scale(sx, sy);

            renderDrawing(item);
        }
        canvas.restore();
    }

    /**
     * Translating by the negative position cancels the translation in saveAndTransform, so the
     * drawing lands at the canvas origin.
     */
    public final void renderWithOffset(AbstractDrawing2D drawing) {
        float tx = readUnitProperty(drawing, 6);
        float ty = readUnitProperty(drawing, 7);
        canvas.save();
        canvas.translate(-tx, -ty);
        renderDrawing(drawing);
        canvas.restore();
    }
}
