/*
 * Crops a bitmap to its centered square, masks it to a rounded four-curve outline and strokes that
 * outline as a one-pixel border. transformBitmap first fills the outline with an opaque paint. It
 * then draws the image through a SRC_IN transfer mode, so only pixels inside the outline survive,
 * clears the mode and draws the same outline again as a stroke. getBezierPath builds the outline
 * from four cubic curves and keeps recent outlines in a small cache keyed by side length, which
 * drawBezierPath reads on both of its calls.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.LruCache;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.wukong.photokit.R;

public class BazierImageDecoder extends ImageDecoder{
    public static final int DISPLAY_MODE = 49;

    @Override
    public int getDisplayMode() {
        return DISPLAY_MODE;
    }

    /**
     * Shared by all instances; SRC_IN keeps source pixels only where the destination already has
     * coverage, which the filled outline provides.
     */
    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Holds up to five outlines and evicts the least recently used; the key is the side length
     * alone, and transformBitmap always passes half the side as radius.
     */
    public LruCache<Integer, Path> pathCache = new LruCache<Integer, Path>(5);

    public int borderColor = ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color);

    @Override
    public Bitmap transformBitmap(Bitmap aOriBitmap) {
        if (aOriBitmap == null) {
            return null;
        }

        int bitmapWidth = aOriBitmap.getWidth();
        int bitmapHeight = aOriBitmap.getHeight();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }

        // Half of the shorter edge: the outline's four curves meet at the midpoints of the
        // square's edges, e.g. side 100 gives 50.
        float _squareLength = 0;
        Rect rect;
        // For a 300x200 bitmap the side is 200, the source rect is (50, 0, 250, 200) and the half
        // side is 100; a taller bitmap keeps its width and is cropped equally at top and bottom.
        if (bitmapWidth > bitmapHeight) {
            _squareLength = bitmapHeight >> 1;
            int _ll = (bitmapWidth - bitmapHeight) >> 1;
            rect = new Rect(_ll, 0, _ll + bitmapHeight, bitmapHeight);
            bitmapWidth = bitmapHeight;
        } else {
            _squareLength = bitmapWidth >> 1;
            int _tt = (bitmapHeight - bitmapWidth) >> 1;
            rect = new Rect(0, _tt, bitmapWidth, _tt + bitmapWidth);
        }

        Bitmap _bitmap = BitmapsFactory.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888);
        // If the square bitmap cannot be created, the original is returned untouched rather than
        // null.
        if (_bitmap == null) {
            return aOriBitmap;
        }
        Canvas _canvas = new Canvas(_bitmap);
        Paint _paint = new Paint();
        _paint.setAntiAlias(true);

        // 贝塞尔曲线
        drawBezierPath(_paint, _canvas, bitmapWidth, (int) _squareLength);

        // The fill must come first: with SRC_IN the image shows only over the pixels the outline
        // covered.
        _paint.setXfermode(xfermode);

        RectF _rectF = new RectF(0, 0, bitmapWidth, bitmapWidth);
        _canvas.drawBitmap(aOriBitmap, rect, _rectF, _paint);

        // Cleared so the border stroke draws over the result normally instead of being masked.
        _paint.setXfermode(null);

        // 画边
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setColor(borderColor);
        _paint.setStrokeWidth(1);
        drawBezierPath(_paint, _canvas, bitmapWidth, (int) _squareLength);

        return _bitmap;
    }

    public final void drawBezierPath(Paint paint,Canvas cas,int sideLength,int radius){
        //画笔画出来这个路径
        cas.drawPath(getBezierPath(sideLength, radius),paint);
    }

    public final Path getBezierPath(int sideLength, int radius){
        // With side 100 and radius 50, q is 25 and m is 5, so the path starts at (0, 50) and
        // curves to (50, 0), (100, 50), (50, 100) and back to (0, 50); each curve is pulled toward
        // a corner by controls 25 px along one edge and 5 px along the other.
        Path _path = pathCache.get(sideLength);
        if(_path == null) {
            int q = (int) (radius / 2.0f);
            int m = (int) (radius / 10.0f);

            //定义12个点来绘制,贝塞尔曲线路径,辅助路径
            Point pL = new Point();
            pL.set(0, radius);
            Point _p6 = new Point();
            _p6.set(0, q);
            Point _p5 = new Point();
            _p5.set(m, 0);
            Point pP = new Point();
            pP.set(radius, 0);
            Point _p4 = new Point();
            _p4.set(sideLength - m, 0);
            Point _p2 = new Point();
            _p2.set(sideLength , q);
            Point pLL = new Point();
            pLL.set(sideLength, radius);
            Point _p3 = new Point();
            _p3.set(sideLength, sideLength-q);
            Point pR = new Point();
            pR.set(sideLength - m, sideLength );
            Point _p1 = new Point();
            _p1.set(sideLength - radius, sideLength);
            Point _p0 = new Point();
            _p0.set(m, sideLength );
            Point _p7 = new Point();
            _p7.set(0, sideLength -q);

            /**
             * path.moveTo(x,y)  使 paint路径运动到x,y的地步。这是绘制的起路点
             *
             * path.cubicTo(px1, py1, px2, py2, px3, py3)  就是贝塞尔曲线
             * (px1,py1) 第一个辅助点
             * (px2,py2) 第二个辅助点
             * (px3,py3) 目标点
             */

            Path __path = new Path();
            //起点
            __path.moveTo(pL.x,pL.y);

            //圆角
            __path.cubicTo(_p6.x,_p6.y,_p5.x,_p5.y,pP.x,pP.y);

            __path.cubicTo(_p4.x,_p4.y, _p2.x,_p2.y,pLL.x,pLL.y);

            __path.cubicTo(_p3.x,_p3.y,pR.x,pR.y,_p1.x,_p1.y);

            __path.cubicTo(_p0.x,_p0.y, _p7.x,_p7.y,pL.x,pL.y);

            _path = __path;
            pathCache.put(sideLength, _path);
        }
        return _path;
    }
}
