/*
 * Abstract base for compositions that expose the Handler they run on and can draw a document
 * snapshot to a given compositor target type.
 */
package com.taobao.tixel.stage.android;

import android.os.Handler;

import unnamed.Composition;
import unnamed.CompositorHost;
import android.annotation.NonNull;

public abstract class AbstractConfiguredComposition implements Composition {

	public abstract Handler getHandler();

	public abstract void drawSnapshot(@NonNull DocumentSnapshot document, @CompositorHost.TargetType int target);
}
