/*
 * Sets ConstraintLayout's dimensionRatio string either from a single float or from a width:height
 * pair.
 */
package com.taobao.tixel.android.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ViewSupport {

	public static void setViewAspectRatio(
		View view,
		float ratio)
	{
		// The cast is unchecked, so the view's params must be ConstraintLayout.LayoutParams or a
		// ClassCastException is thrown.
		setDimensionRatio((ConstraintLayout.LayoutParams)view.getLayoutParams(), ratio);
	}

	public static void setViewAspectRatioParts(
		View view,
		int width,
		int height)
	{
		setDimensionRatioParts((ConstraintLayout.LayoutParams)view.getLayoutParams(), width, height);
	}

	public static void setDimensionRatio(
		ConstraintLayout.LayoutParams params,
		float ratio)
	{
		// String concatenation of the float, e.g. 1.5f gives "1.5".
		params.dimensionRatio = ratio+"";
	}

	public static void setDimensionRatioParts(
		ConstraintLayout.LayoutParams params,
		int width,
		int height)
	{
		// For example, 16 and 9 give "16:9".
		params.dimensionRatio = width + ":" + height;
	}
}
