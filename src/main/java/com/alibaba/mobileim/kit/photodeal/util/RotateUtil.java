/*
 * Geometry helpers for rotating points and rectangles and for testing whether a point lies inside
 * a quadrilateral. The two inside tests take the quad's area as two triangles and compare it with
 * four triangles fanned out from the test point, with every area computed by triangleArea.
 * rotatePoint turns the point into a radius and an angle, adds the rotation and converts back. The
 * rect helpers shift a rectangle so that its centre turns about a given point.
 */
package com.alibaba.mobileim.kit.photodeal.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class RotateUtil {

	
	/**
	 * 角度转弧度
	 */
	public static double toRadians(double angle)
    {
        return angle * Math.PI / 180;
    }
	
	/**
	 * 已知四边形的四个点，判断点(p, q)是否落在此四边形内
	 * 
	 * 思路：判断四个三角形的面积值之和等于四边形的总面积，则说明在内，否则在外
	 * 面积比较时按向下或向上取整后相等即可
	 * @param p  需要判断的点的x坐标
	 * @param q  需要判断的点的y坐标
	 */
	public static boolean sameAreaQuad(float x1, float y1, float x2, float y2,
			float x3, float y3, float x4, float y4, float p, float q){
		// Corners 1 and 4 are opposite, so the edges are 1-2, 1-3, 3-4 and 4-2. For the square
		// (0,0), (10,0), (0,10), (10,10) the full area is 100: point (5,5) gives four areas of 25
		// summing to 100 (inside), while (15,5) gives 25, 75, 25 and 25 summing to 150 (outside).
		boolean isSameArea = false;
		double quad1 = triangleArea(x1, y1, x2, y2, p, q);
		double quad2 = triangleArea(x1, y1, x3, y3, p, q);
		double quad3 = triangleArea(x3, y3, x4, y4, p, q);
		double quad4 = triangleArea(x4, y4, x2, y2, p, q);
		double fulltrangle1 = triangleArea(x1, y1, x2, y2, x3, y3);
		double fulltrangle2 = triangleArea(x3, y3, x4, y4, x2, y2);
		// Sums count as equal when they share a floor or a ceiling, so 100 against 100.5 passes,
		// and a point just outside the quad can be reported inside.
		if (Math.floor(quad1 + quad2 + quad3 + quad4) == Math.floor(fulltrangle1 + fulltrangle2)
				|| Math.ceil(quad1 + quad2 + quad3 + quad4) == Math.ceil(fulltrangle1 + fulltrangle2)) {
			
			isSameArea = true;
		}
		return isSameArea;
	}
	
	/**
	 * 已知四边形的四个点，判断某个点是否落在此四边形内
	 * @param pe 需要判断的点
	 */
	public static boolean isPointInQuad(PointF pa, PointF pb, PointF pc, PointF pd, PointF pe) {
		// Same corner order as sameAreaQuad (pa and pd opposite), with the same rounded
		// area comparison.
		boolean isInQuad = false;
		double quad1 = triangleAreaPoints(pa, pb, pe);
		double quad2 = triangleAreaPoints(pa, pc, pe);
		double quad3 = triangleAreaPoints(pc, pd, pe);
		double quad4 = triangleAreaPoints(pd, pb, pe);
		double fulltrangle1 = triangleAreaPoints(pa, pb, pc);
		double fulltrangle2 = triangleAreaPoints(pc, pd, pb);
		if (Math.floor(quad1 + quad2 + quad3 + quad4) == Math.floor(fulltrangle1 + fulltrangle2)
				|| Math.ceil(quad1 + quad2 + quad3 + quad4) == Math.ceil(fulltrangle1 + fulltrangle2)) {
			isInQuad = true;
		}
		return isInQuad;
	}
	
	
	/**
	 * 弧度转角度
	 */
	public static double toDegrees(double radians)
    {
        return radians * 180 / Math.PI;
    }

	/** 知道角度和圆上某点的坐标, 求圆上的另一个点
	 * 用于，已知原始中心点或锁定点， 根据旋转角度求被旋转点的新坐标
	 * 注意：point 会被改为相对于 center 的坐标
	 * @param center 原点坐标
	 * @param point 需要旋转的坐标
	 * @param rotation 旋转角度
	 * @return 返回 point点 绕 center 点旋转 后的坐标
	 */
    public static PointF rotatePoint(PointF center, PointF point, double rotation) {
        //将中心点变为圆点;
        point.x -= center.x;
        point.y -= center.y;

        PointF result = new PointF();

        double x = point.x;
        double y = point.y;

        double changeX; //相对于圆心的X坐标; 
        double changeY; // 相对于圆心的Y坐标;

        double radian = 0d;  //初始话角度;

        //计算半径（圆点到被转坐标点的距离）;   
        double r = Math.sqrt(point.x * point.x + point.y * point.y);

        // A point lying on the centre returns the center object itself rather than a new PointF.
        if (point.x == 0 && point.y == 0) {
            result = center;
        } else {
            // Rebuilds the angle in [0, 2π) quadrant by quadrant: relative point (-3, 4) has r = 5
            // and takes the second branch, giving π/2 + asin(0.6), about 2.21 rad, whose cosine
            // and sine give back (-3, 4).
            if (point.x >= 0 && point.y >= 0) {
                radian = Math.asin(y / r);
            } else if (point.x < 0 && point.y >= 0) {
                radian = Math.PI / 2 + Math.asin(Math.abs(x) / r);
            } else if (point.x < 0 && point.y < 0) {
                radian = Math.PI + Math.asin(Math.abs(y) / r);
            } else if (point.x >= 0 && point.y < 0) {
                radian = 3 * Math.PI / 2 + Math.asin(x / r);
            }

            radian = toRadians(toDegrees(radian) + rotation);
            changeX = r * Math.cos(radian);
            changeY = r * Math.sin(radian);

            // Coordinates are rounded to whole pixels, so relative (5, 0) turned by 45 degrees
            // becomes (4, 4) rather than (3.54, 3.54).
            result.x = (int) Math.round(changeX);
            result.y = (int) Math.round(changeY);

            //恢复圆心位置;   
            result.x += center.x;
            result.y += center.y;
        }

        return result;
    }
    
    /**
     * 对Rect的旋转处理， 由于只是位移，所以实现方式同 translate
     * @param rect 需要旋转的矩形
     * @param rotation  旋转的系数
     */
    public static void rotateRect(Rect rect, float compx, float compy, float rotation){
    	float centerx = rect.centerX();
    	float centery = rect.centerY();
    	float rs = (float) Math.sin(Math.toRadians(rotation));
    	float rc = (float) Math.cos(Math.toRadians(rotation));
    	// Rotates the centre about (compx, compy) with the standard 2D rotation: centre (20, 10)
    	// turned about (10, 10) by 90 degrees moves to about (10, 20), so the rect is offset by
    	// (-10, 10) and keeps its size.
    	float newcenterx = (centerx - compx) * rc + compx - (centery - compy) * rs;
    	float newcentery = (centerx - compx) * rs + ((centery - compy) * rc + compy);
    	// The shift is truncated toward zero to whole pixels.
    	rect.offset((int) (newcenterx - centerx), (int) (newcentery - centery));
    }

    /**
     * 对RectF的旋转处理， 由于只是位移，所以实现方式同 translate
     * @param rect 需要旋转的矩形
     * @param rotation  旋转的系数
     */
    public static void  rotateRectF(RectF rect, float compx, float compy, float rotation){
    	float centerx = rect.centerX();
    	float centery = rect.centerY();
    	float rs = (float) Math.sin(Math.toRadians(rotation));
    	float rc = (float) Math.cos(Math.toRadians(rotation));
    	float newcenterx = (centerx - compx) * rc + compx - (centery - compy) * rs;
    	float newcentery = (centerx - compx) * rs + ((centery - compy) * rc + compy);
    	rect.offset((newcenterx - centerx), (newcentery - centery));
    }
    
    
    /**
     * 计算三角形面积
     */
    public static double triangleArea(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y)
    {
    	// Half the absolute cross product, so corner order does not matter; (0,0), (4,0), (0,3)
    	// gives 12 / 2 = 6.
    	double p1 = p1x * p2y + p2x * p3y + p3x * p1y - p2x * p1y - p3x * p2y - p1x * p3y;
        return Math.abs(p1 / 2);
    }
   
    /**
     * 计算PointF类型的面积
     */
    public static double triangleAreaPoints(PointF p1, PointF p2, PointF p3)
    {
    	return triangleArea(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
    }
}
