/*
 * Rounds a view's corners either by outline clipping or by erasing corner wedges from an offscreen
 * layer. setRadius and setRadii store the four radius fields and then call applyOutlineClip. That
 * method picks an outline round rectangle when all radii are equal, or when one side's pair is
 * equal and the other two are zero. Any other mix turns outline clipping off and builds clipPaint
 * and layerPaint. Drawing must then run between beginLayer, which pushes a layer, and drawCorners,
 * which erases the wedges and pops it. outlineClipped records which way is active.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆形角处理过程中需要处理四个不同角度画圆形
 */
public class CLipRadiusHandler {

	/** 左上角的圆角半径 */
	public float radiusTopLeft;

	/** 右上角的圆角半径 */
	public float radiusTopRight;

	/** 左下角的圆角半径 */
	public float radiusBottomLeft;

	/** 右下角的圆角半径 */
	public float radiusBottomRight;

	/** Clip的画笔 */
	public Paint clipPaint;

	/**
	 * Paint for beginLayer's saveLayer; the fallback branch gives it no xfermode, so the layer is
	 * composited onto the view normally.
	 */
	public Paint layerPaint;

	/**
	 * Set to true by the outline branches of applyOutlineClip and back to false by its fallback
	 * branch.
	 */
	public boolean outlineClipped = false;

	/**
	 * 画圆形角
	 * 
	 * @param view
	 * @param canvas
	 */
	public void drawCorners(View view, Canvas canvas) {
		drawTopLeftCorner(view, canvas);
		drawTopRightCorner(view, canvas);
		drawBottomLeftCorner(view, canvas);
		drawBottomRightCorner(view, canvas);
		// Pops the layer that beginLayer pushed, compositing the erased content back; with no
		// matching beginLayer the canvas save stack goes out of balance.
		canvas.restore();
	}

	/**
	 * 进行圆形角渲染
	 * 
	 * @param view
	 * @param canvas
	 */
	public void beginLayer(View view, Canvas canvas) {
		// Covers the whole canvas so the DST_OUT fills erase only what was drawn into this layer,
		// not pixels already beneath it.
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
				layerPaint, Canvas.ALL_SAVE_FLAG);

	}

	/**
	 * 画左下角圆形角
	 * 
	 * @param view
	 * @param canvas
	 */
	public final void drawBottomLeftCorner(View view, Canvas canvas) {
		// Only a positive radius draws. With r = 10 and h = 100 the path runs (0,90), (0,100),
		// (10,100), then arcs on oval (0,80,20,100) from 90 to 180 degrees back to (0,90),
		// covering just the area outside the quarter circle.
		if (radiusBottomLeft > 0) {
			int h = view.getHeight();
			Path path = new Path();
			path.moveTo(0, h - radiusBottomLeft);
			path.lineTo(0, h);
			path.lineTo(radiusBottomLeft, h);
			RectF oval = new RectF(0, h - radiusBottomLeft * 2, radiusBottomLeft * 2, h);
			path.arcTo(oval, 90, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * 画右下角圆形角
	 * 
	 * @param view
	 * @param canvas
	 */
	public final void drawBottomRightCorner(View view, Canvas canvas) {
		if (radiusBottomRight > 0) {
			int h = view.getHeight();
			int w = view.getWidth();
			Path path = new Path();
			path.moveTo(w - radiusBottomRight, h);
			path.lineTo(w, h);
			path.lineTo(w, h - radiusBottomRight);
			RectF oval = new RectF(w - radiusBottomRight * 2, h - radiusBottomRight * 2, w, h);
			path.arcTo(oval, 0, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * 画左上角圆形角
	 * 
	 * @param view
	 * @param canvas
	 */
	public final void drawTopLeftCorner(View view, Canvas canvas) {
		if (radiusTopLeft > 0) {
			Path path = new Path();
			path.moveTo(0, radiusTopLeft);
			path.lineTo(0, 0);
			path.lineTo(radiusTopLeft, 0);
			RectF oval = new RectF(0, 0, radiusTopLeft * 2, radiusTopLeft * 2);
			// The negative sweep runs counterclockwise from the oval's top (r,0), which is already
			// the current point, to its left side (0,r), so arcTo adds no connecting line.
			path.arcTo(oval, -90, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * 画右上角圆形角
	 * 
	 * @param view
	 * @param canvas
	 */
	public final void drawTopRightCorner(View view, Canvas canvas) {
		if (radiusTopRight > 0) {
			int w = view.getWidth();
			Path path = new Path();
			path.moveTo(w - radiusTopRight, 0);
			path.lineTo(w, 0);
			path.lineTo(w, radiusTopRight);
			RectF oval = new RectF(w - radiusTopRight * 2, 0, w, radiusTopRight * 2);
			path.arcTo(oval, 0, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * 是否需要进行layer clip操作
	 * 
	 * @return
	 */
	public boolean isLayerNeeded() {
		return true;
	}

	/**
	 * 是否outline已经设置
	 * 
	 * @return
	 */
	public boolean isOutlineClipped() {
		return outlineClipped;
	}

	/**
	 * 进行外边框outline进行裁剪
	 * 
	 * @param view
	 */
	public final void applyOutlineClip(View view) {
		// All-equal radii, including all zero, are caught here first, so the later branches only
		// see a nonzero shared radius; the int cast truncates, so 7.8 becomes 7.
		if (radiusTopLeft == radiusTopRight && radiusTopLeft == radiusBottomLeft
				&& radiusBottomLeft == radiusBottomRight) {
			// 四个角的大小相同
			final int radius = (int) radiusTopLeft;
			view.setOutlineProvider(new ViewOutlineProvider() {
				@SuppressLint("NewApi")
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
				}
			});
			view.setClipToOutline(true);
			outlineClipped = true;
		} else if ((radiusTopLeft == radiusTopRight) && (radiusBottomLeft == 0 && radiusBottomRight == 0)) {
			// 上方两个角大小相同
			final int radius = (int) radiusTopLeft;
			view.setOutlineProvider(new ViewOutlineProvider() {
				@SuppressLint("NewApi")
				@Override
				public void getOutline(View view, Outline outline) {
					// With r = 10 and height 100 the rectangle (0,-10,w,100) becomes (0,0,w,110),
					// so the bottom corners fall outside the view.
					outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
					// 向下偏移，使下方的圆角超出视图范围
					outline.offset(0, radius);
				}
			});
			view.setClipToOutline(true);
			outlineClipped = true;
		} else if ((radiusBottomLeft == radiusBottomRight) && (radiusTopLeft == 0 && radiusTopRight == 0)) {
			// 下方两个角大小相同
			final int radius = (int) radiusBottomLeft;
			view.setOutlineProvider(new ViewOutlineProvider() {
				@SuppressLint("NewApi")
				@Override
				public void getOutline(View view, Outline outline) {
					int w = view.getWidth();
					int h = view.getHeight();
					// With r = 10 and height 100, (0,0,w,110) shifted up becomes (0,-10,w,100).
					outline.setRoundRect(0, 0, w, h + radius, radius);
					// 向上偏移，使上方的圆角超出视图范围
					outline.offset(0, -radius);
				}
			});
			view.setClipToOutline(true);
			outlineClipped = true;
		} else if (radiusTopLeft == radiusBottomLeft && radiusTopRight == 0 && radiusBottomRight == 0) {
			// 左边两个角大小相同
			final int radius = (int) radiusTopLeft;
			view.setOutlineProvider(new ViewOutlineProvider() {
				@SuppressLint("NewApi")
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
					// The rectangle ends as (0,0,w + radius,h), so the right corners fall past the
					// right edge and only the left ones round.
					outline.offset(radius, 0);
				}
			});
			view.setClipToOutline(true);
			outlineClipped = true;
		} else if (radiusTopRight == radiusBottomRight && radiusTopLeft == 0 && radiusBottomLeft == 0) {
			final int radius = (int) radiusTopRight;
			view.setOutlineProvider(new ViewOutlineProvider() {
				@SuppressLint("NewApi")
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
					// The rectangle ends as (-radius,0,w,h), so the left corners fall outside the
					// view and only the right ones round.
					outline.offset(-radius, 0);
				}
			});
			view.setClipToOutline(true);
			outlineClipped = true;
		} else {
			// E.g. only radiusTopLeft = 10 matches no branch and lands here; the corners are then
			// left to beginLayer and drawCorners.
			view.setClipToOutline(false);
			view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
			outlineClipped = false;
			clipPaint = new Paint();
			clipPaint.setColor(0xFFFFFFFF);
			clipPaint.setAntiAlias(true);
			clipPaint.setStyle(Paint.Style.FILL);
			// DST_OUT clears the layer wherever the path is filled; the opaque white only supplies
			// full alpha, so the color itself never shows.
			clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

			layerPaint = new Paint();
			layerPaint.setXfermode(null);
		}
	}

	/**
	 * 设置view四个角大小都一致
	 * 
	 * @param view
	 * @param radius
	 */
	public void setRadius(View view, float radius) {
		setRadii(view, radius, radius, radius, radius);
	}

	/**
	 * 设置view四个角的大小（每个角的大小可以不一样）
	 * 
	 * @param view
	 * @param radiusTopLeft
	 * @param radiusTopRight
	 * @param radiusBottomLeft
	 * @param radiusBottomRight
	 */
	public void setRadii(View view, float radiusTopLeft, float radiusTopRight, float radiusBottomLeft,
			float radiusBottomRight) {
		this.radiusTopLeft = radiusTopLeft;
		this.radiusTopRight = radiusTopRight;
		this.radiusBottomLeft = radiusBottomLeft;
		this.radiusBottomRight = radiusBottomRight;
		// Runs after all four fields are set because applyOutlineClip reads them to choose its
		// branch.
		applyOutlineClip(view);
	}
}
