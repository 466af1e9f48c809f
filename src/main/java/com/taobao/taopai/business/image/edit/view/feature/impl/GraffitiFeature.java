/*
 * Records finger strokes on the view while it is in GRAFFITI mode and draws them as an overlay.
 * onTouchEvent builds currentPath and a list of timed points across DOWN, MOVE and UP. On UP it
 * copies both into a Stroke that goes into strokes and pendingStrokes, and it tells the listener.
 * loadTrack builds strokes the same way from (x, y, time) triples. undo drops the last drawn
 * stroke, while redo and discardPending drop pending strokes, and each change posts an invalidate
 * so drawOverlay repaints. init must run before touch, drawing or loadTrack, since they all use
 * strokePaint.
 */
package com.taobao.taopai.business.image.edit.view.feature.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.feature.AbsFeature;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.OverlayDrawer;
import unnamed.ShapeStyle;
import unnamed.TouchCallback;

/**
 * 涂鸦功能：收集手势轨迹并绘制，支持撤销与外部轨迹加载。
 */
public class GraffitiFeature extends AbsFeature<FeatureGPUImageView>implements OverlayDrawer, TouchCallback {
    /**
     * 单条笔画数据，包含路径与时间戳点。
     */
    public static class Stroke {
        /**
         * Each stroke holds its own copy of the pen paint, so later color changes on strokePaint
         * leave finished strokes as they were.
         */
        public Paint paint;
        public Path path;
        /**
         * The constructor leaves this null; callers fill it through setPoints.
         */
        public List<TimedPoint> points;

        public Stroke(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }

        public List<TimedPoint> getPoints() {
            return points;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public void setPath(Path path) {
            this.path = path;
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
             * Milliseconds since the stroke's ACTION_DOWN; for strokes read by loadTrack it is the
             * third value of each triple, cast to long.
             */
            public long time;

            public TimedPoint(Point point, long time) {
                this.point = point;
                this.time = time;
            }
        }
    }

    /**
     * Created in init; draws the stroke in progress and is copied into each finished stroke.
     */
    public Paint strokePaint;

    public StrokeListener listener;

    /**
     * All shown strokes in drawing order; pendingStrokes holds the same Stroke objects added since
     * the last clear or discard, so removing one by identity affects both views of it.
     */
    public List<Stroke> strokes = new ArrayList<>();
    public Path currentPath = new Path();
    public List<Stroke> pendingStrokes = new ArrayList<>();
    public List<Stroke.TimedPoint> currentPoints = new ArrayList<>();
    /**
     * Event time of the latest ACTION_DOWN, the base for each point's time offset.
     */
    public long downTime;

    @Override
    public void drawOverlay(Canvas canvas) {
        // Finished strokes go first and the in-progress path on top; currentPath is empty between
        // gestures because UP resets it.
        canvas.save();
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        canvas.drawPath(currentPath, strokePaint);
        canvas.restore();
    }

    public void onPostDraw(Canvas canvas) {
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        if (getView().getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
            return;
        }

        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();
        // The raw action is compared as a whole, so other actions such as ACTION_CANCEL match no
        // branch and change nothing.
        final int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            currentPath.reset();
            currentPath.moveTo(x, y);

            currentPoints = new ArrayList<>();
            downTime = motionEvent.getEventTime();
            // The first point has offset 0; a MOVE at event time 1016 after a DOWN at 1000 gets
            // 16.
            currentPoints.add(new Stroke.TimedPoint(new Point(x, y), 0));
        } else if (action == MotionEvent.ACTION_UP) {
            // A copy is needed because currentPath is reset and reused for the next gesture.
            Path path = new Path();
            path.addPath(currentPath);

            Stroke stroke = new Stroke(new Paint(strokePaint), path);
            stroke.setPoints(currentPoints);

            strokes.add(stroke);
            pendingStrokes.add(stroke);

            // The listener receives the live pendingStrokes list, not a snapshot.
            notifyStrokesChanged(pendingStrokes);
            currentPath.reset();
            getView().postInvalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            currentPath.lineTo(x, y);
            getView().postInvalidate();

            currentPoints.add(new Stroke.TimedPoint(new Point(x, y), motionEvent.getEventTime() - downTime));
        }
    }

    @Override
    public void onPostTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Pen defaults: red, 12 px wide, round joins and caps.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(12);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The pen's color from now on; strokes already drawn keep theirs. */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    public final void notifyStrokesChanged(List<Stroke> redoStrokes) {
        if (null != listener)
            listener.onStrokesChanged(redoStrokes);
    }

    public void release() {
    }

    /**
     * 当前所有笔画轨迹。
     */
    public List<Stroke> getStrokes() {
        return strokes;
    }

    /**
     * 清空所有笔画。
     */
    public void clearStrokes() {
        // Both lists are emptied, and the listener sees the empty pending list.
        strokes.clear();
        pendingStrokes.clear();
        notifyStrokesChanged(pendingStrokes);
        getView().postInvalidate();
    }

    /**
     * 丢弃暂存的新增笔画。
     */
    public void discardPending() {
        if (pendingStrokes.isEmpty()) {
            return;
        }
        // removeAll ignores strokes that undo already removed.
        strokes.removeAll(pendingStrokes);
        pendingStrokes.clear();
        getView().postInvalidate();

        notifyStrokesChanged(pendingStrokes);
    }

    /**
     * 从绘制轨道加载笔画路径。
     */
    public void loadTrack(Project project, DrawingTrack drawingTrack) {
        // Each child is cast to ShapeStyle, so a child of another type throws ClassCastException.
        Iterator<? extends Node> iterator = drawingTrack.getChildNodes().iterator();
        while (iterator.hasNext()) {
            ShapeStyle shapeStyle = (ShapeStyle) iterator.next();

            int strokeColor = DocumentGraphicsSupport.getStrokeColor(shapeStyle.getStrokePaint(), Color.BLACK);
            // This also recolors the shared pen, so after loading, the pen keeps the last shape's
            // color, or black when its paint is not a ColorPaint.
            strokePaint.setColor(strokeColor);
            Paint myPaint = new Paint(strokePaint);

            float[] pathPoints = DocumentGraphicsSupport.getPathPoints(shapeStyle);

            Path path = new Path();
            List<Stroke.TimedPoint> points = new ArrayList<>();
            if (null != pathPoints && pathPoints.length > 0) {
                // Values are read as triples and any one or two extra values are dropped;
                // [10,20,0, 15,25,16] gives moveTo(10,20), lineTo(15,25) and points at times 0 and
                // 16.
                for (int i = 0; i < pathPoints.length / 3; i++) {
                    if (i == 0) {
                        path.moveTo(pathPoints[3 * i], pathPoints[3 * i + 1]);
                    } else {
                        path.lineTo(pathPoints[3 * i], pathPoints[3 * i + 1]);
                    }

                    // The Point truncates the coordinates to int, while the Path keeps the float
                    // values.
                    points.add(new Stroke.TimedPoint(new Point((int) pathPoints[3 * i], (int) pathPoints[3 * i + 1]), (long) pathPoints[3 * i + 2]));
                }
            }
            // A shape with no points still adds a stroke, with an empty path.
            Stroke stroke = new Stroke(myPaint, path);
            stroke.setPoints(points);

            strokes.add(stroke);
            // Loaded strokes count as pending, but the listener is not notified here.
            pendingStrokes.add(stroke);
        }
        getView().postInvalidate();
    }

    /**
     * 设置画笔颜色。
     */
    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * 注册笔画变化回调。
     */
    public void setListener(StrokeListener listener) {
        this.listener = listener;
    }

    /**
     * 移除最后一笔。
     */
    public void undo() {
        // Only strokes loses the stroke; if it was pending it stays in pendingStrokes, and the
        // listener is not called.
        if (strokes.isEmpty()) {
            return;
        }
        strokes.remove(strokes.size() - 1);
        getView().postInvalidate();
    }

    /**
     * 移除暂存笔画中的最后一笔并通知回调。
     */
    public void redo() {
        if (pendingStrokes.isEmpty()) {
            return;
        }
        // The pending stroke is removed from strokes by identity, since Stroke does not override
        // equals; if undo already removed it, only the pending list changes.
        Stroke pop = pendingStrokes.remove(pendingStrokes.size() - 1);
        strokes.remove(pop);
        getView().postInvalidate();

        notifyStrokesChanged(pendingStrokes);
    }

    /**
     * Receives the current pending stroke list after each change.
     */
    public interface StrokeListener {
        void onStrokesChanged(List<Stroke> redoStrokes);
    }
}
