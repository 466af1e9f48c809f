/*
 * Builds a triangle mesh for a rounded rectangle out of nine pieces: a centre block, four edge
 * strips and four corner fans of six segments each. The mesh is written into one interleaved float
 * buffer of x, y, z, u, v per vertex plus a short index list. buildRoundRectWithBounds first turns
 * the pixel corner radii into bounds units and stores tangent points, arc centres and radii in the
 * public arrays. It then calls fillQuad and fillArc in turn, advancing the MeshBuffer offsets
 * between calls so each piece lands after the previous one. The arrays are overwritten on every
 * build, so they describe only the latest call.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame.drawer;

import android.graphics.RectF;

import android.annotation.NonNull;

/**
 * 这个类的主要功能是生成 2D 平面上圆角矩形的网格数据。
 * 它将圆角矩形分解为多个三角面，并计算每个面的顶点位置和纹理坐标。
 * 通过这些计算，可以生成用于渲染的顶点数据。
 */
public class FrameRoundGeometry {
    //边缘和圆心点的的坐标：
    // 1、圆角与矩形各边的切点
    public final float[] topEdgeStart = new float[2];
    /**
     * Points are {x, y} pairs in bounds units: topEdgeStart (above) and leftEdgeTop both lie on
     * the left edge, at its upper and lower ends, where the top-left and bottom-left arcs meet it.
     */
    public final float[] leftEdgeTop = new float[2];
    /**
     * topCornerStart and topCornerEnd lie on the top edge, where the top-left and top-right arcs
     * end.
     */
    public final float[] topCornerStart = new float[2];
    public final float[] topCornerEnd = new float[2];
    /**
     * rightEdgeTop and rightEdgeBottom are the upper and lower ends of the straight part of the
     * right edge.
     */
    public final float[] rightEdgeTop = new float[2];
    public final float[] rightEdgeBottom = new float[2];
    /**
     * bottomCornerStart and bottomCornerEnd lie on the bottom edge, where the bottom-left and
     * bottom-right arcs end.
     */
    public final float[] bottomCornerStart = new float[2];
    public final float[] bottomCornerEnd = new float[2];
    // 2、4 个圆的圆心点
    public final float[] topLeftCenter = new float[2];
    public final float[] topRightCenter = new float[2];
    public final float[] bottomRightCenter = new float[2];
    public final float[] bottomLeftCenter = new float[2];
    // 3、圆角半径
    public final float[] topLeftRadius = new float[2];
    public final float[] topRightRadius = new float[2];
    public final float[] bottomRightRadius = new float[2];
    public final float[] bottomLeftRadius = new float[2];
    // 4、矩形坐标点
    /**
     * 这里的 rect 只是一个边框
     */
    public final RectF unitRect = new RectF(-1f, 1f, 1f, -1f);

    /**
     * Holds five floats per vertex (x, y, z, u, v) and the triangle indices; fillQuad and fillArc
     * read vertexOffset (counted in floats) and indexOffset (counted in shorts) as their write
     * position but never move them, so the caller advances both after each piece.
     */
    public static class MeshBuffer {
        public float[] vertices;
        public short[] indices;
        /**
         * Must stay a multiple of 5, because vertexOffset / 5 is used as the number of the first
         * vertex being written.
         */
        public int vertexOffset = 0; //float 数组的索引值从 0 开始
        public int indexOffset = 0; //short 数组的索引值从 0 开始

        public MeshBuffer(@NonNull float[] vertices, @NonNull short[] indices) {
            this.vertices = vertices;
            this.indices = indices;
        }
    }

    // 填充由两个三角形组成的四边形
    public final void fillQuad(@NonNull MeshBuffer meshBuffer, @NonNull float[][] cornerPoints, @NonNull RectF unitRect, float z) {
        // 给定顶点位置和纹理坐标
        final float[] v = meshBuffer.vertices;
        final short[] indices = meshBuffer.indices;
        final int indexOffset = meshBuffer.indexOffset;
        final int vertexOffset = meshBuffer.vertexOffset;

        int index = 0;
        for (float[] cornerPoint : cornerPoints) {
            // 对于每个顶点，5 个浮点值存储了其 3D 位置和纹理坐标。
            final int i = vertexOffset + index * 5;
            v[i] = cornerPoint[0]; // x
            v[i + 1] = cornerPoint[1]; // y
            v[i + 2] = z;
            // u maps x linearly from the rect's left edge (0) to its right edge (1); with
            // unitRect, x = 0 gives (0 + 1) / 2 = 0.5.
            v[i + 3] = (cornerPoint[0] - unitRect.left) / unitRect.width(); //u
            // RectF.height() is bottom - top, which is negative here because top lies above
            // bottom, so -height() is positive and v runs from 0 at the bottom to 1 at the top:
            // with unitRect, y = 1 gives (1 + 1) / 2 = 1.
            v[i + 4] = (cornerPoint[1] - unitRect.bottom) / (-unitRect.height());// v 反转
            index++;
        }
        // Turns the float offset into a vertex number: after two earlier quads vertexOffset is 40,
        // giving vertex 8, so the indices become 8, 9, 10 and 9, 10, 11.
        int from = vertexOffset / 5;
        // 两个三角形共 6 个顶点索引
        // 第一个三角形：
        indices[indexOffset] = (short) from;
        indices[indexOffset + 1] = (short) (from + 1);
        indices[indexOffset + 2] = (short) (from + 2);
        // 第二个三角形：
        indices[indexOffset + 3] = (short) (from + 1);
        indices[indexOffset + 4] = (short) (from + 2);
        indices[indexOffset + 5] = (short) (from + 3);

    }

    /**
     * Builds a triangle fan of numOfVertices segments around center: vertex 0 is the centre,
     * vertex 1 the arc point at startAngle, and vertex 2 + i the point at the end of segment i.
     * That gives numOfVertices + 2 vertices and 3 * numOfVertices indices; for 6 segments that is
     * 8 vertices, 40 floats and 18 indices, matching what the caller advances. Arc points are
     * center + (radius[0]·cos, radius[1]·sin), so y grows upward; angles are in radians and may
     * run in either direction.
     */
    public final void fillArc(@NonNull MeshBuffer meshBuffer, @NonNull float[] center, float[] radius,
                         float startAngle, float endAngle, int numOfVertices, @NonNull RectF unitRect, float z) {
        // 给定顶点位置和纹理坐标
        final float[] v = meshBuffer.vertices;
        final short[] indices = meshBuffer.indices;
        final int vertexOffset = meshBuffer.vertexOffset;
        final int indexOffset = meshBuffer.indexOffset;
        // 对于每个顶点，3 个浮点值存储了其 3D 位置，
        // 和 2 个纹理坐标。
        for (int i = 0; i < numOfVertices; i++) {
            // Pass 0 writes three vertices starting at the offset (centre, start point, first end
            // point); each later pass writes one vertex, shifted by the 10 floats of those two
            // extra vertices, so pass i lands on vertex i + 2 and the slot chosen below is 10 on
            // the first pass and 0 afterwards.
            final int firstIndex = vertexOffset + i * 5 + (i > 0 ? 10 : 0);
            final float angleRange = endAngle - startAngle;
            final float angle = i / (float) numOfVertices * angleRange + startAngle;
            // Segment i spans the fractions i/n to (i+1)/n of the range, so the last end point
            // falls exactly on endAngle. For the top-left corner, going from π to π/2 with n = 6
            // steps by −π/12 (15°), running from (cx − rx, cy), the left-edge tangent point, to
            // (cx, cy + ry), the top-edge one.
            final float nextAngle = (i + 1) / (float) numOfVertices * angleRange + startAngle;
            // 顶点朝向：扇叶，中心，节点n，节点n+1
            if (i == 0) {
                v[firstIndex] = center[0]; // 中心位置 x
                v[firstIndex + 1] = center[1]; // 中心位置 y
                v[firstIndex + 2] = z;
                v[firstIndex + 3] = (v[firstIndex] - unitRect.left) / unitRect.width(); // 中心的纹理坐标 u
                v[firstIndex + 4] = (v[firstIndex + 1] - unitRect.bottom) / -unitRect.height(); // 中心的纹理坐标 v: 翻转
                v[firstIndex + 5] = radius[0] * (float) Math.cos(angle) + center[0];
                v[firstIndex + 6] = radius[1] * (float) Math.sin(angle) + center[1];
                v[firstIndex + 7] = z;
                v[firstIndex + 8] = (v[firstIndex + 5] - unitRect.left) / unitRect.width(); // 起始点的纹理坐标 u
                v[firstIndex + 9] = (v[firstIndex + 6] - unitRect.bottom) / -unitRect.height(); // 起始点的纹理坐标 v
            }
            v[firstIndex + (i > 0 ? 0 : 10)] = radius[0] * (float) Math.cos(nextAngle) + center[0];
            v[firstIndex + (i > 0 ? 1 : 11)] = radius[1] * (float) Math.sin(nextAngle) + center[1];
            v[firstIndex + (i > 0 ? 2 : 12)] = z;
            v[firstIndex + (i > 0 ? 3 : 13)] = (v[firstIndex + (i > 0 ? 0 : 10)] - unitRect.left) / unitRect.width(); // 弧上节点的纹理坐标 u
            v[firstIndex + (i > 0 ? 4 : 14)] = (v[firstIndex + (i > 0 ? 1 : 11)] - unitRect.bottom) / -unitRect.height(); // 弧上节点的纹理坐标 v
            // 三角形索引数组用于记录三角形的哪三个顶点构成。
            int vertexIndex = vertexOffset / 5;
            // Every triangle joins the shared centre vertex, vertexOffset / 5, with two
            // consecutive arc points.
            indices[indexOffset + 3 * i] = (short) vertexIndex; // 圆心
            indices[indexOffset + 3 * i + 1] = (short) (vertexIndex + 1 + i); // 节点n
            indices[indexOffset + 3 * i + 2] = (short) (vertexIndex + 2 + i); // 节点n+1
        }
    }

    /**
     * Builds over unitRect at z = 0, so positions span −1..1 and u, v span 0..1.
     */
    @NonNull
    public MeshBuffer buildRoundRect(@NonNull RectF rect, int w, int h) {
        return buildRoundRectWithBounds(rect, unitRect, w, h, 0f);
    }

    /**
     * rect carries four pixel radii, not a rectangle: left is top-left, top is top-right, right is
     * bottom-right and bottom is bottom-left. w and h are the pixel size those radii refer to; a
     * zero w or h gives infinite or NaN radii. bounds is read with top above bottom, like
     * unitRect.
     */
    @NonNull
    public MeshBuffer buildRoundRectWithBounds(@NonNull RectF rect, @NonNull RectF bounds, int w, int h, float z) {
        // 矩形边界
        float l = bounds.left;
        float r = bounds.right;
        float b = bounds.bottom;
        float t = bounds.top;
        // rect 的四个值分别是四个圆角的像素大小
        float roundPx = rect.left;
        float roundPy = rect.top;
        float roundSx = rect.right;
        float roundSy = rect.bottom;

        // 计算圆角大小
        // 圆角像素大小先除以宽高转换成比例，再乘上边界的宽高
        topLeftRadius[0] = (bounds.width()) * (roundPx / w);
        topLeftRadius[1] = (roundPx / h) * (-bounds.height());
        topRightRadius[0] = (bounds.width()) * (roundPy / w);
        topRightRadius[1] = (roundPy / h) * (-bounds.height());
        bottomRightRadius[0] = (bounds.width()) * (roundSx / w);
        bottomRightRadius[1] = (roundSx / h) * (-bounds.height());
        bottomLeftRadius[0] = (bounds.width()) * (roundSy / w);
        bottomLeftRadius[1] = (roundSy / h) * (-bounds.height());
        {
            // 1、计算各边上的切点坐标
            topEdgeStart[0] = l;
            // Subtracting the y radius from top and adding it to bottom moves inward only because
            // top is greater than bottom here.
            topEdgeStart[1] = t - topLeftRadius[1];

            leftEdgeTop[0] = l;
            leftEdgeTop[1] = b + bottomLeftRadius[1];

            topCornerStart[0] = l + topLeftRadius[0];
            topCornerStart[1] = t;

            topCornerEnd[0] = r - topRightRadius[0];
            topCornerEnd[1] = t;

            rightEdgeTop[0] = r;
            rightEdgeTop[1] = t - topRightRadius[1];

            rightEdgeBottom[0] = r;
            rightEdgeBottom[1] = b + bottomRightRadius[1];

            bottomCornerStart[0] = l + bottomLeftRadius[0];
            bottomCornerStart[1] = b;

            bottomCornerEnd[0] = r - bottomRightRadius[0];
            bottomCornerEnd[1] = b;

            // 2、计算 4 个圆心点
            topLeftCenter[0] = topCornerStart[0];
            topLeftCenter[1] = topEdgeStart[1];

            topRightCenter[0] = topCornerEnd[0];
            topRightCenter[1] = rightEdgeTop[1];

            bottomLeftCenter[0] = bottomCornerStart[0];
            bottomLeftCenter[1] = leftEdgeTop[1];

            bottomRightCenter[0] = bottomCornerEnd[0];
            bottomRightCenter[1] = rightEdgeBottom[1];
        }
        // 5 个四边形各 4 个顶点，4 个圆角各 8 个顶点（圆心、起点和 6 个弧上的节点）
        // 每个顶点的位置占 3 位，纹理坐标占两位，共 5 位
        float[] vertices;
        short[] indices;
        {
            // 52 vertices in all: 20 for the five quads and 32 for the four fans; the largest
            // index, 51, fits in a short.
            int vertexNum = 4 * 5 + 8 * 4;
            int arraySize = vertexNum * 5;
            vertices = new float[arraySize];
            // 每个四边形 6 个索引，每个圆角 18 个索引
            indices = new short[6 * 5 + 18 * 4];
        }
        MeshBuffer meshBuffer = new MeshBuffer(vertices, indices);

        {
            // 以中间的长方形为基座
            float[][] cornerPoints1 = {
                    topLeftCenter, topRightCenter,
                    bottomLeftCenter, bottomRightCenter,
            };
            // Centre block spanning the four arc centres. After each quad the offsets move by the
            // 20 floats and 6 indices that fillQuad wrote.
            fillQuad(meshBuffer, cornerPoints1, bounds, z);
            meshBuffer.vertexOffset += 4 * 5;
            meshBuffer.indexOffset += (3 * 2);
        }
        {
            float[][] cornerPoints1 = {
                    topEdgeStart, topLeftCenter,
                    leftEdgeTop, bottomLeftCenter,
            };
            // Left strip, between the left edge and the two left arc centres; its first and last
            // points are opposite corners, as fillQuad needs.
            fillQuad(meshBuffer, cornerPoints1, bounds, z);
            meshBuffer.vertexOffset += 4 * 5;
            meshBuffer.indexOffset += (3 * 2);
        }
        {
            float[][] cornerPoints1 = {
                    topRightCenter, rightEdgeTop,
                    bottomRightCenter, rightEdgeBottom,
            };
            // Right strip, between the two right arc centres and the right edge.
            fillQuad(meshBuffer, cornerPoints1, bounds, z);
            meshBuffer.vertexOffset += 4 * 5;
            meshBuffer.indexOffset += (3 * 2);
        }
        {
            float[][] cornerPoints1 = {
                    topCornerStart, topLeftCenter,
                    topCornerEnd, topRightCenter,
            };
            // Top strip, between the top edge and the two top arc centres.
            fillQuad(meshBuffer, cornerPoints1, bounds, z);
            meshBuffer.vertexOffset += 4 * 5;
            meshBuffer.indexOffset += (3 * 2);
        }
        {
            float[][] cornerPoints1 = {
                    bottomLeftCenter, bottomCornerStart,
                    bottomRightCenter, bottomCornerEnd,
            };
            // Bottom strip, between the two bottom arc centres and the bottom edge.
            fillQuad(meshBuffer, cornerPoints1, bounds, z);
            meshBuffer.vertexOffset += 4 * 5;
            meshBuffer.indexOffset += (3 * 2);
        }
        // 画 4 个圆角的面
        {
            // Each fan runs between the tangent points next to its corner: top-left π→π/2,
            // top-right π/2→0, bottom-right 3π/2→2π, bottom-left π→3π/2; each one adds 40 floats
            // and 18 indices.
            fillArc(meshBuffer, topLeftCenter, topLeftRadius, (float) Math.PI, (float) (Math.PI / 2.0d), 6, bounds, z);
            meshBuffer.vertexOffset += 40;
            meshBuffer.indexOffset += 18;
        }
        {
            fillArc(meshBuffer, topRightCenter, topRightRadius, (float) (Math.PI / 2.0d), (float) (Math.PI * 0.0d), 6, bounds, z);
            meshBuffer.vertexOffset += 40;
            meshBuffer.indexOffset += 18;
        }
        {
            fillArc(meshBuffer, bottomRightCenter, bottomRightRadius, (float) (Math.PI * 3.0d / 2.0d), (float) (2.0d * Math.PI), 6, bounds, z);
            meshBuffer.vertexOffset += 40;
            meshBuffer.indexOffset += 18;
        }
        {
            // No advance follows the last fan, since nothing is written after it.
            fillArc(meshBuffer, bottomLeftCenter, bottomLeftRadius, (float) (Math.PI * 1.0d), (float) (Math.PI * 3.0d / 2.0d), 6, bounds, z);
        }
        // Returns a new MeshBuffer over the same arrays with both offsets back at zero, not the
        // working buffer whose offsets were advanced.
        return new MeshBuffer(vertices, indices);
    }
}
