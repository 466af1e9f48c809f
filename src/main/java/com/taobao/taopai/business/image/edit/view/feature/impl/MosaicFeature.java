/*
 * Applies a mosaic to the image where the user drags while the view is in MOSAIC mode. The bitmap
 * given to setBitmap becomes source, is scaled to the view width and is reduced to gridWidth
 * squares in pixelated. refreshMask draws every stroke into maskBitmap and uses it (DST_IN) to
 * keep only the pixelated pixels under the strokes in maskedResult, which drawOverlay paints.
 * strokes lists every applied stroke, and redoStrokes lists those added since the last clear or
 * discard; undo, redo, discardPending and loadTrack rebuild the mask from strokes. init must run
 * first, and setBitmap must supply source before a touch, because ensureMaskBitmap reads its size.
 * Strokes loaded before layout are drawn in afterLayout.
 */
package com.taobao.taopai.business.image.edit.view.feature.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.feature.AbsFeature;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AttachStateListener;
import unnamed.BitmapReceiver;
import unnamed.LayoutCallback;
import unnamed.OverlayDrawer;
import unnamed.ShapeStyle;
import unnamed.TouchCallback;

/**
 * 马赛克功能：由触摸轨迹生成蒙版并应用到底图，支持撤销。
 */
public class MosaicFeature extends AbsFeature<FeatureGPUImageView>implements OverlayDrawer, TouchCallback, BitmapReceiver, AttachStateListener, LayoutCallback {
    /**
     * paint is a copy of the brush when the stroke ended, so it keeps the width it had then.
     */
    public static class MosaicStroke {
        public Paint paint;
        public Path path;
        /**
         * Null until setPoints is called.
         */
        public List<TimedPoint> points;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        public List<TimedPoint> getPoints() {
            return points;
        }

        public void setPoints(List<TimedPoint> points) {
            this.points = points;
        }

        /**
         * 带时间偏移的点。
         */
        public static class TimedPoint {

            public Point point;
            /**
             * Milliseconds since the stroke's ACTION_DOWN, or the third value of each loaded
             * triple.
             */
            public long time;

            public TimedPoint(Point point, long time) {
                this.point = point;
                this.time = time;
            }
        }
    }

    /**
     * 马赛克笔画变化回调。
     */
    public interface MosaicListener {
        void onStrokesChanged2(List<MosaicStroke> redoStrokes);
    }

    /**
     * The gesture in progress, drawn into the mask with the live paint.
     */
    public Path currentPath = new Path();
    public Paint paint;
    /**
     * Side length in pixels of each mosaic square, read from a dimension resource in init.
     */
    public int gridWidth;

    /**
     * Image to mosaic; createPixelatedBitmap may replace it with a copy scaled to the view width.
     */
    public Bitmap source;
    /**
     * Grid-colored version of source; the result is cut from it.
     */
    public Bitmap pixelated;
    /**
     * pixelated clipped to the stroke mask, the only bitmap drawOverlay shows.
     */
    public Bitmap maskedResult;
    /**
     * Coverage of all strokes; only its alpha matters when refreshMask applies it.
     */
    public Bitmap maskBitmap;

    public List<MosaicStroke> strokes = new ArrayList<>();
    /**
     * Same objects as the tail of strokes added since the last clear or discard.
     */
    public List<MosaicStroke> redoStrokes = new ArrayList<>();

    public MosaicListener listener;

    public List<MosaicStroke.TimedPoint> currentPoints = new ArrayList<>();
    public long downTime;

    @Override
    public void drawOverlay(Canvas canvas) {
        // Nothing is drawn until a refresh creates maskedResult, nor after clear or detach
        // recycles it.
        if (null != maskedResult && !maskedResult.isRecycled()) {
            canvas.drawBitmap(maskedResult, 0, 0, null);
        }
    }

    public void onPostDraw(Canvas canvas) {
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.source = bitmap;
        // Dropping pixelated forces a rebuild from the new source on the next touch or layout;
        // maskedResult is kept.
        if (null != pixelated) {
            pixelated.recycle();
            pixelated = null;
        }
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }

        // pixelated is built first because that may replace source with its scaled copy, so
        // maskedResult, sized from source, then matches pixelated.
        ensurePixelatedBitmap();
        ensureMaskBitmap();

        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();
        // The raw action is compared as a whole, so other actions such as ACTION_CANCEL only
        // trigger the two ensure calls.
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            currentPath.reset();
            currentPath.moveTo(x, y);

            currentPoints = new ArrayList<>();
            downTime = motionEvent.getEventTime();
            currentPoints.add(new MosaicStroke.TimedPoint(new Point(x, y), 0));
        } else if (action == MotionEvent.ACTION_UP) {
            Path path = new Path();
            path.addPath(currentPath);

            // The brush is copied so a later setStrokeWidth does not change this stroke.
            MosaicStroke mosaicStroke = new MosaicStroke(path, new Paint(this.paint));
            mosaicStroke.setPoints(currentPoints);
            strokes.add(mosaicStroke);
            redoStrokes.add(mosaicStroke);
            notifyStrokesChanged(redoStrokes);

            currentPath.reset();
            // true drops the mask after use, so the next refresh starts from a blank one; that
            // fresh start is what lets undo, redo and discard erase strokes.
            refreshMask(true);
            getView().postInvalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            currentPath.lineTo(x, y);
            currentPoints.add(new MosaicStroke.TimedPoint(new Point(x, y), motionEvent.getEventTime() - downTime));
            // false keeps the mask between moves; a move only adds coverage, so drawing every path
            // again onto it is enough.
            refreshMask(false);
            getView().postInvalidate();
        }
    }

    @Override
    public void onPostTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // refreshMask combines mask strokes with DST_IN, so only the alpha of what this paint
        // draws matters; the blue color never shows.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the corners between path segments with a radius of 10.
        paint.setPathEffect(new CornerPathEffect(10));

        Resources resources = context.getResources();
        int defaultStrokeWidth = resources.getDimensionPixelSize(R.dimen.taopai_mosaic_default_touch_stroke_width);
        paint.setStrokeWidth(defaultStrokeWidth);
        paint.setColor(Color.BLUE);

        gridWidth = resources.getDimensionPixelSize(R.dimen.taopai_mosaic_default_grid_width);
    }

    public void release() {
    }

    /**
     * 确保 maskedResult 可用。
     */
    public final Bitmap ensureMaskBitmap() {
        // Sized from source, which matches pixelated only once createPixelatedBitmap has scaled
        // source; source must not be null here.
        if (null == maskedResult || isBitmapInvalid(maskedResult))
            maskedResult = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        return maskedResult;
    }

    /**
     * 确保 pixelated 位图可用。
     */
    public final Bitmap ensurePixelatedBitmap() {
        if (null == pixelated || isBitmapInvalid(pixelated))
            pixelated = createPixelatedBitmap();
        return pixelated;
    }

    /**
     * 生成像素化底图。
     */
    public final Bitmap createPixelatedBitmap() {
        try {
            int viewWidth = getView().getWidth();
            int viewHeight = getView().getHeight();
            // Null until the view has a size or while there is no live source; callers test the
            // result with isBitmapInvalid.
            if (viewWidth <= 0 || viewHeight <= 0) {
                return null;
            }

            if (null == source || source.isRecycled()) {
                return null;
            }

            // Source width is fitted to the view width and height scales by the same factor: a
            // 1080x1920 source in a 720-wide view becomes 720x1280. Source is then replaced, so
            // later calls get scale 1.
            float scale = 1.0f * viewWidth / source.getWidth();
            if (scale != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            }

            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap pixelated = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(pixelated);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // ceil gives a partial last cell: width 730 with grid 40 is 18.25, so 19 columns, the
            // last one clamped to 720..730.
            int xCount = (int)Math.ceil(1.0f * width / gridWidth);
            int yCount = (int)Math.ceil(1.0f * height / gridWidth);
            for (int x = 0; x < xCount; x++) {
                for (int y = 0; y < yCount; y++) {
                    int x1 = x * gridWidth;
                    int y1 = y * gridWidth;
                    int x2 = x1 + gridWidth;
                    int y2 = y1 + gridWidth;
                    x2 = x2 > width ? width : x2;
                    y2 = y2 > height ? height : y2;
                    // Each cell is filled with the color of its top-left pixel.
                    int pixel = source.getPixel(x1, y1);
                    Rect rect = new Rect(x1, y1, x2, y2);

                    paint.setColor(pixel);
                    canvas.drawRect(rect, paint);
                }
            }
            return pixelated;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        return null;
    }

    /**
     * 获取马赛克结果位图（无笔画则返回 null）。
     */
    public Bitmap getResultBitmap() {
        // Null whenever there are no strokes, even if maskedResult still holds a bitmap.
        return strokes.isEmpty() ? null : maskedResult;
    }

    /**
     * 当前所有马赛克笔画。
     */
    public List<MosaicStroke> getStrokes() {
        return strokes;
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        // All four bitmaps are recycled and set to null, including source, which came in through
        // setBitmap.
        if (null != pixelated) {
            pixelated.recycle();
            pixelated = null;
        }
        if (null != maskedResult) {
            maskedResult.recycle();
            maskedResult = null;
        }
        if (null != maskBitmap) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (null != source) {
            source.recycle();
            source = null;
        }
    }

    @Override
    public void beforeLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public void afterLayout(boolean changed, int left, int top, int right, int bottom) {
        // Strokes loaded before the view had a size are drawn once it has one.
        if (!strokes.isEmpty() && isBitmapInvalid(maskedResult) && null != ensurePixelatedBitmap()) {
            refreshMask(true);
            getView().postInvalidate();
        }
    }

    public final boolean isBitmapInvalid(Bitmap bitmap) {
        return null == bitmap || bitmap.isRecycled();
    }

    /**
     * 清空所有马赛克效果。
     */
    public void clear() {
        // Recycling maskedResult leaves drawOverlay with nothing to draw; pixelated is kept for
        // the next stroke.
        strokes.clear();
        redoStrokes.clear();
        notifyStrokesChanged(redoStrokes);
        if (null != maskedResult) {
            maskedResult.recycle();
            maskedResult = null;
        }
        getView().postInvalidate();
    }

    /**
     * 丢弃暂存的新增笔画。
     */
    public void discardPending() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        // Pending strokes are removed by identity, then the mask is rebuilt from the strokes left.
        strokes.removeAll(redoStrokes);
        redoStrokes.clear();
        refreshMask(true);
        getView().postInvalidate();

        notifyStrokesChanged(redoStrokes);
    }

    /**
     * 从绘制轨道加载笔画路径。
     */
    public void loadTrack(Project project, DrawingTrack drawingTrack) {
        Iterator<? extends Node> iterator = drawingTrack.getChildNodes().iterator();
        while (iterator.hasNext()) {
            // Each child is cast to ShapeStyle, so a child of another type throws
            // ClassCastException.
            ShapeStyle shapeStyle = (ShapeStyle) iterator.next();

            // This also sets the shared brush, so after loading, the brush keeps the last shape's
            // width.
            paint.setStrokeWidth(shapeStyle.getStrokeWidth());
            Paint myPaint = new Paint(this.paint);

            float[] pathPoints = DocumentGraphicsSupport.getPathPoints(shapeStyle);

            Path path = new Path();
            List<MosaicStroke.TimedPoint> points = new ArrayList<>();
            if (null != pathPoints && pathPoints.length > 0) {
                // Values are read as triples; [10,20,0, 15,25,16] gives moveTo(10,20),
                // lineTo(15,25) and points at times 0 and 16.
                for (int i = 0; i < pathPoints.length / 3; i++) {
                    if (i == 0) {
                        path.moveTo(pathPoints[3 * i], pathPoints[3 * i + 1]);
                    } else {
                        path.lineTo(pathPoints[3 * i], pathPoints[3 * i + 1]);
                    }

                    points.add(new MosaicStroke.TimedPoint(new Point((int) pathPoints[3 * i], (int) pathPoints[3 * i + 1]), (long) pathPoints[3 * i + 2]));
                }
            }

            MosaicStroke mosaicStroke = new MosaicStroke(path, myPaint);
            mosaicStroke.setPoints(points);
            strokes.add(mosaicStroke);
            redoStrokes.add(mosaicStroke);
        }
        // Stays null when the view has no size yet; refreshMask then does nothing and afterLayout
        // draws the strokes later.
        if (isBitmapInvalid(pixelated))
            pixelated = createPixelatedBitmap();

        // maskedResult is created only when pixelated exists, so source has already been scaled
        // and the sizes agree.
        if (isBitmapInvalid(maskedResult) && !isBitmapInvalid(pixelated))
            maskedResult = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        refreshMask(true);
        getView().postInvalidate();
    }

    private void notifyStrokesChanged(List<MosaicStroke> redoStrokes) {
        if (null != listener)
            listener.onStrokesChanged2(redoStrokes);
    }

    public void setListener(MosaicListener listener) {
        this.listener = listener;
    }

    /**
     * 设置马赛克画笔宽度。
     */
    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 撤销最近一笔。
     */
    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        // Removes from strokes, and from redoStrokes too when the stroke is still pending.
        MosaicStroke mosaicStroke = strokes.remove(strokes.size() - 1);
        boolean wasPending = redoStrokes.remove(mosaicStroke);
        refreshMask(true);
        getView().postInvalidate();
        // The listener is called only when the pending list actually changed.
        if (wasPending)
            notifyStrokesChanged(redoStrokes);
    }

    /**
     * 移除暂存笔画中的最后一笔并通知回调。
     */
    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        // Drops the last pending stroke from both lists; nothing is restored.
        MosaicStroke mosaicStroke = redoStrokes.remove(redoStrokes.size() - 1);
        strokes.remove(mosaicStroke);
        refreshMask(true);
        getView().postInvalidate();

        notifyStrokesChanged(redoStrokes);
    }

    /**
     * 根据当前笔画刷新蒙版并输出马赛克结果。
     */
    public final void refreshMask(boolean clear) {
        // Does nothing until a pixelated bitmap exists.
        if (isBitmapInvalid(pixelated))
            return;

        if (isBitmapInvalid(maskBitmap))
            maskBitmap = Bitmap.createBitmap(pixelated.getWidth(), pixelated.getHeight(), Bitmap.Config.ARGB_8888);

        // The mask is not cleared first; after a true refresh it was recycled, so the new bitmap
        // starts transparent.
        Canvas canvas = new Canvas(maskBitmap);
        for (MosaicStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.drawPath(currentPath, paint);
        // The ensure calls come after the mask is drawn and before maskedResult is targeted, so
        // the later steps have bitmaps to use.
        ensureMaskBitmap();
        ensurePixelatedBitmap();

        canvas.setBitmap(maskedResult);
        // After a clear, pixelated is drawn and then DST_IN keeps each pixel scaled by the mask's
        // alpha: alpha 255 under a stroke keeps it, and 0 elsewhere leaves it transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(pixelated, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        // The xfermode is reset so the shared paint draws normally for the current path and new
        // strokes.
        paint.setXfermode(null);
        canvas.save();
        if (clear) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }
}
