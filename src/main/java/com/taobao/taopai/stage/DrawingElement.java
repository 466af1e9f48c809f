/*
 * Draws a document track onto a canvas-backed texture through a DefaultDocumentDrawable. setTrack
 * makes the track the drawable's root and marks the element dirty. onUpdate marks it dirty again
 * on each update, but only while the drawable has animators. onDraw clears the canvas and draws
 * the document, first scaling it to fit when a source size is set.
 */
package com.taobao.taopai.stage;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.taobao.tixel.android.drawable.DefaultDocumentDrawable;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.dom.nle.Track;

import unnamed.CanvasTextureElement;
import unnamed.LinearSolver;
import android.annotation.Nullable;

public class DrawingElement extends CanvasTextureElement {

	public final DefaultDocumentDrawable drawable=new DefaultDocumentDrawable();
	public Track track;
	public @Nullable int[] sourceSize;

	public DrawingElement() {
		// A Handler built with no arguments binds to the calling thread's Looper, so this
		// constructor needs a thread that has one.
		super(new Handler());
	}

	public DrawingElement(Handler handler) {
		super(handler);
	}

	@Override
	public void onUpdate(float timebase) {
		if (track != null) {
			if (drawable.hasAnimators()) {
				drawable.setScale(timebase);
				markDirty();
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width=canvas.getWidth();
		int height=canvas.getHeight();

		drawable.setBounds(0,0,width,height);

		// Entries 2 and 3 of sourceSize are read as the source width and height; entries 0 and 1
		// are not used here.
		if (null != sourceSize) {
			canvas.save();

			int srcW=sourceSize[2];
			int srcH=sourceSize[3];

			// fit the source rectangle inside the canvas and center it
			float rX=width/(float)srcW;
			float rY=height/(float)srcH;
			// Example: a 1080x1920 canvas with a 720x720 source gives rX = 1.5 and rY ≈ 2.67, so r
			// = 1.5 and the source is drawn at 1080x1080.
			float r=Math.min(rX,rY);
			canvas.translate(
					LinearSolver.solveLinear(r,srcW,width,2),
					LinearSolver.solveLinear(r,srcH,height,2)
			);
			canvas.scale(r,r);
		}

		// Clearing to transparent keeps the previous frame's pixels from showing under the new
		// drawing.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		drawable.draw(canvas);

		// Uses the same null check as the save above, so every save is matched by a restore.
		if (null != sourceSize) {
			canvas.restore();
		}
	}

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track=track;
		drawable.setRootNode(track);
		markDirty();
	}

	public void setTypefaceResolver(TypefaceResolver typefaceResolver) {
		drawable.setTypefaceResolver(typefaceResolver);
	}

	public void setSourceSize(int[] sourceSize) {
		this.sourceSize=sourceSize;
		markDirty();
	}

}
