package com.taobao.taopai.business.image.edit.crop.util;

import android.graphics.RectF;

public class RectUtils {

    public static float[] centerPoint(RectF rectF) {
        return new float[]{rectF.centerX(), rectF.centerY()};
    }

    /**
     * The corners go top-left, top-right, bottom-right, bottom-left. edgeLengths relies on this
     * order.
     */
    public static float[] cornerPoints(RectF r) {
        return new float[]{r.left, r.top,
                r.right, r.top,
                r.right, r.bottom,
                r.left, r.bottom};
    }

    /**
     * given 4 points of rectangle (8 float numbers)
     * return 2 float number (for width and height)
     * @param edges {x0,y0,x1,y1,x2,y2,x3,y3}
     * @return {dx0,dx1}
     */
    public static float[] edgeLengths(float[] edges) {
        // Edge 0 runs from point 0 to point 1 and edge 1 from point 1 to point 2, so for
        // cornerPoints output they give width and height. This still holds after the points are
        // rotated. At least six values are needed.
        float[] edgeLengths = new float[2];
        edgeLengths[0] = (float) Math.sqrt(Math.pow(edges[0] - edges[2],2) + Math.pow(edges[1] - edges[3],2));
        edgeLengths[1] = (float) Math.sqrt(Math.pow(edges[2] - edges[4],2) + Math.pow(edges[3] - edges[5],2));
        return edgeLengths;
    }

    /**
     * Return the minimum bounding rectangle that contains all
     * the point in an even-numbered float array {x1,y1,x2,y2,...}
     * left is the smallest amoung all x1,x2,...
     * top is the smallest amoung all y1,y2,...
     * right is the largest amoung all x1,x2,...
     * bottom is the largest amoung all y1,y2,...
     */
    public static RectF boundingRect(float[] points) {
        // The rect starts inverted at infinity so the first point sets every side. Coordinates are
        // rounded to one decimal, so 3.14159 counts as 3.1. A trailing odd value is ignored.
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length ; i=i+2) {
            float x = Math.round(points[i-1]*10)/10.f;
            float y = Math.round(points[i]*10)/10.f;
            rect.left = Math.min(rect.left, x);
            rect.top = Math.min(rect.top, y);
            rect.right = Math.max(rect.right, x);
            rect.bottom = Math.max(rect.bottom, y);
        }
        // Only an empty array leaves left greater than right. Sorting then gives an infinite rect.
        rect.sort();
        return rect;
    }
}
