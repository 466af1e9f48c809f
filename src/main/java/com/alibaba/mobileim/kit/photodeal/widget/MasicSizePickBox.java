/*
 * Draws a horizontal row of outlined circles, one per value, with radii growing from left to
 * right, and lets a tap pick one; the picked circle is filled and its value is sent to each
 * PositionListener. Values arrive through setValues or appendValues, and the layout is recomputed
 * there and in onSizeChanged, but layoutDots does nothing until the view has a positive size and
 * at least one value. Each layout marks the dot at selectedIndex, clamped to the last dot, and
 * notifies listeners, so listeners added before layout receive the initial value.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasicSizePickBox extends View {
    public ArrayList<Integer> values = new ArrayList<>();//每个点对应的值
    public ArrayList<Dot> dots = new ArrayList<>();
    public Paint paint = new Paint();
    public float spacing = 1.0f;//两小点之间的间距系数
    public float margin = 0.4f;//最小圆点的半径系数
    public int width;
    public int height;
    public int contentWidth;
    public int contentHeight;
    public ArrayList<PositionListener> listeners = new ArrayList<>();

    public Dot previousDot = null;

    public Dot selectedDot = null;
    public boolean touchHit = false;

    public int color = Color.WHITE;
    /**
     * Recomputed by layoutDots as 5% of the base radius, for example 2.25 for a base radius of 45.
     */
    public float strokeWidth = 1.0f;

    public int selectedIndex = 3;//默认选中的点的下标


    public void addListener(PositionListener listener){
        listeners.add(listener);
    }

    /**
     * Adds to the values already held instead of replacing them, then lays the dots out again.
     */
    public void setValues(ArrayList<Integer> values) {
        this.values.addAll(values);
        updatePaint();
        layoutDots(this.values);
    }

    public void appendValues(Integer... values){
        this.values.addAll(Arrays.asList(values));

        updatePaint();
        layoutDots(this.values);
    }

    public MasicSizePickBox(Context context) {
        super(context);
    }

    public MasicSizePickBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasicSizePickBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void updatePaint() {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    //按可用宽高排布各个圆点，半径随下标增大
    public final void layoutDots(List<Integer> processedValues) {
        // Radius factors run evenly from margin to 1, and the gap between two neighbouring circles
        // is 2 * spacing * baseRadius. With 4 values, margin 0.4 and spacing 1, the step is 0.2,
        // the factors are 0.4, 0.6, 0.8 and 1.0 (sum 2.8), and the total is 2.8 + 3 = 5.8.
        int count = processedValues.size();
        if(height <= 0 || width <=0 || count == 0 ){
            return;
        }
        float scaleSegmentUnit;
        if(count == 1){
            scaleSegmentUnit =1.0f;
        }else{
            scaleSegmentUnit = (1.0f - margin)/(count -1); //每个黑点间大小差值,最大为1，最小为margin
        }

        float radiusSum = 0.0f;//正常情况下的radius总和
        for (int i = 0; i < count; i++){
            float radiusHelpValue = margin+i*scaleSegmentUnit;
            radiusSum+= radiusHelpValue;
        }
        float baseRadiusTotalSum = radiusSum+spacing*(count-1);

        // Continuing the example: a content width of 580 gives 580 * 0.9 / 5.8 / 2 = 45, capped to
        // 90% of half the content height, so the row spans 522 px.
        float baseRadius = contentWidth*0.9f/baseRadiusTotalSum/2.0f;//两侧边距共占10%

        //边界宽度和高度的防范
        float maxRadius = contentHeight*0.9f/2.0f;
        if(baseRadius> maxRadius){
            baseRadius = maxRadius;
        }

        strokeWidth = 0.05f*baseRadius;
        paint.setStrokeWidth(strokeWidth);
        float halfWidth = getPaddingLeft() + (contentWidth) / 2.0f;//内容区域的水平中心

        float subgt = radiusSum*2*baseRadius;
        // Left edge of the row is the centre minus half of the total diameters and gaps; adding
        // the first radius gives its centre. Example: 290 - 126 - 135 = 29, then 29 + 18 = 47.
        float beginX = halfWidth - subgt/2 - spacing *baseRadius *2* (count - 1)/2;
        beginX += margin*baseRadius;
        previousDot = null;
        dots.clear();
        for (int i = 0; i < count; i++) {
            Dot dot = new Dot();
            dot.selected = false;
            dot.value = processedValues.get(i);
            dot.radius = baseRadius*(margin +i*scaleSegmentUnit); //根据index加大
            if (previousDot == null) {//第一个点
                dot.centerX = beginX;
            } else {
                // Distance between centres equals the previous radius plus this radius plus the
                // gap. Example: dot 1 is at 47 + (0.2 + 0.8) * 45 + 90 = 182 with radius 27, and
                // the last dot is at 506 with radius 45, ending at 551 = 29 + 522.
                dot.centerX = previousDot.centerX + ((i * 2 - 1) * scaleSegmentUnit + margin * 2) * baseRadius + baseRadius*2 * spacing ;
            }
            dot.centerY = height / 2.0f;
            dot.bounds = new RectF(dot.centerX -dot.radius, dot.centerY-dot.radius,
                    dot.centerX + dot.radius, dot.centerY+dot.radius);
            previousDot = dot;
            dots.add(dot);
        }
        //默认选中下标为selectedIndex的点
        int index = Math.min(selectedIndex, count - 1);
        dots.get(index).selected = true;
        selectedDot = dots.get(index);
        notifyListeners(selectedDot.value);
        // previousDot serves only as a cursor during layout; it is cleared so that the touch
        // handler starts without a stale dot.
        previousDot = null;
        postInvalidate();
    }

    public final void notifyListeners(float value) {
        for(PositionListener l : listeners){
            l.onPositionChanged(value);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        this.contentWidth = width -getPaddingLeft() - getPaddingRight();
        this.contentHeight = height - getPaddingTop() -getPaddingBottom();
        if(height <= 0 || width <=0){
            return;
        }
        layoutDots(values);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x= event.getX();
        float y = event.getY();
        //处理压下事件即可
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Only ACTION_DOWN changes the selection. Each dot whose bounds contain the point is
            // selected and reported, and every other dot is deselected.
            this.previousDot = selectedDot;
            for(Dot dot : dots){
                if(dot.bounds.contains(x,y)){
                    touchHit = true;
                    this.selectedDot = dot;
                    dot.selected = true;
                    //回调 定义接口
                    notifyListeners(dot.value);
                }else{
                    dot.selected = false;
                }
            }
            // A tap that misses every dot keeps the earlier selection marked instead of leaving
            // none selected.
            if(!touchHit && previousDot!= null){
                previousDot.selected = true;
            }
            // Reset so the next tap starts as a miss.
            touchHit = false;
            postInvalidate();
        }
        return super.onTouchEvent(event);
    }

    public void setColor(int color){
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for(Dot d : dots){
            canvas.drawCircle(d.centerX, d.centerY, d.radius, paint);
            if(d.selected){
                // Selected dots are drawn a second time filled; the paint is switched back to
                // STROKE so that the next outline is not filled.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawCircle(d.centerX, d.centerY, d.radius, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    /**
     * One laid-out circle; bounds is its square hit area, rebuilt on each layout.
     */
    public class Dot{
        public float value;
        public RectF bounds;
        public float centerX;
        public float centerY;
        public float radius;
        public boolean selected;
    }

    public static interface PositionListener{
        void onPositionChanged(float value);
    }
}
