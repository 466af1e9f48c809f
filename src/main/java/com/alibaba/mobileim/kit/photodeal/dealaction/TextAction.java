/*
 * Draws each string in texts along a straight segment taken from anchors, matched by index. The
 * segment ends are first scaled and rotated about the pivot, then rotated again by rotation about
 * the offset point after that same transform. update must run before draw, because it supplies the
 * Paint that draw dereferences, along with the base rotation, the pivot and the scale. The static
 * matrix is shared by every instance and is reset before each use, so no transform carries over
 * between texts.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import unnamed.DealAction;

public class TextAction implements DealAction {

    public static Matrix SHARED_MATRIX = new Matrix();


    public float pivotX, pivotY; // 旋转点

    public float baseRotation; // 绕旋转点的旋转量

    public float baseScale = 1f;
    public float baseOffset = 0;

    public ArrayList<Path> paths = new ArrayList<Path>();
    public ArrayList<String> texts = new ArrayList<String>();

    /**
     * Must hold at least as many entries as texts, because draw reads anchors.get(i) for each text
     * and throws on a shorter list.
     */
    public ArrayList<Segment> anchors = new ArrayList<Segment>();

    public float offsetX, offsetY; //  偏移量
    public float rotation = 0; // 字符串整体旋转量
    public float textSize = 40; // 字体大小

    public int textColor = Color.WHITE;

    public float scale = 1;

    public Paint textPaint;

    public float[] srcPoints = new float[2];
    public float[] dstPoints = new float[2];
    public float[] offsetPoints = new float[2];

    public Path linePath = new Path();

    public TextAction() {
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }

    public ArrayList<String> getTexts() {
        return texts;
    }

    @Override
    public void start(Object... param) {

    }

    @Override
    public void update(Object... param) {
        // Parameters are read by position as rotation in degrees, pivot x, pivot y, Paint and
        // scale; each float slot must hold a Float, since unboxing a Double or an Integer here
        // throws ClassCastException.
        this.baseRotation = (float) param[0];
        this.pivotX = (float) param[1];
        this.pivotY = (float) param[2];
        this.textPaint = (Paint) param[3];
        this.scale = (float)param[4];
    }

    @Override
    public void finish(Object... param) {

    }

    @Override
    public void draw(Canvas canvas) {

        textPaint.setTextSize(textSize * scale);
        textPaint.setColor(textColor);
        SHARED_MATRIX.reset();
        for(int i = 0; i < texts.size(); i++) {
            Segment seg = anchors.get(i);
            SHARED_MATRIX.reset();
            // Scale is applied before rotation, both about the pivot: with pivot (100, 100), scale
            // 2 and base rotation 90, a segment end at (110, 100) maps first to (120, 100) and
            // then to (100, 120).
            SHARED_MATRIX.postScale(scale, scale, pivotX, pivotY);
            SHARED_MATRIX.postRotate(baseRotation, pivotX, pivotY);
            srcPoints[0] = seg.startX;
            srcPoints[1] = seg.startY;
            dstPoints[0] = seg.endX;
            dstPoints[1] = seg.endY;

            offsetPoints[0] = offsetX;
            offsetPoints[1] = offsetY;

            SHARED_MATRIX.mapPoints(srcPoints);
            SHARED_MATRIX.mapPoints(dstPoints);
            SHARED_MATRIX.mapPoints(offsetPoints);

            // 再绕变换后的偏移点做整体旋转
            SHARED_MATRIX.reset();
            // The offset never moves the text: offsetX and offsetY only choose the centre of this
            // second rotation, which is applied to the two segment ends but not to the offset
            // point itself.
            SHARED_MATRIX.postRotate(rotation, offsetPoints[0], offsetPoints[1]);
            SHARED_MATRIX.mapPoints(srcPoints);
            SHARED_MATRIX.mapPoints(dstPoints);

            linePath.reset();
            linePath.moveTo(srcPoints[0], srcPoints[1]);
            linePath.lineTo(dstPoints[0], dstPoints[1]);

            canvas.drawTextOnPath(texts.get(i), linePath, 0, 0 , textPaint);


        }
    }

    public void addSegment(float startX, float startY, float endX, float endY){
        anchors.add(new Segment(startX, startY, endX, endY));
    }


    public ArrayList<Segment> getAnchors() {
        return anchors;
    }


    public class Segment {

        public float startX, startY;
        public float endX, endY;

        public Segment(float startX, float startY, float endX, float endY){
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
