/*
 * Abstract Drawable contract for rendering a DOM Node tree, with setters for the root (null
 * allowed), page index, scale and interactivity.
 */
package com.taobao.tixel.api.android.drawable;

import android.graphics.drawable.Drawable;

import com.taobao.tixel.dom.Node;

import android.annotation.Nullable;

public abstract class DocumentDrawable extends Drawable {
	public abstract void setRootNode(
		@Nullable Node newRoot);

	public abstract void setPageIndex(int newPageIndex);

	public abstract void setScale(float newScaleFactor);

	public abstract void setInteractive(boolean newInteractive);
}
