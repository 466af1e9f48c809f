/*
 * Picks and builds a compositor from a numeric type. Type 2 loads the engine libraries and builds
 * a LiveConfiguredCompositor; every other type builds a DefaultEngine. Type 0 passed to
 * resolveCompositor means pick by package: the live package maps to type 2, and every other
 * package maps to 0.
 */
package com.taobao.tixel.stage.compat;

import android.content.Context;

import com.taobao.android.alimedia.processor.DefaultEngine;
import com.taobao.taopai.engine.EngineModule;
import com.taobao.tixel.stage.android.LiveConfiguredCompositor;

import unnamed.Compositor;

public class ConfiguredCompositors {

	/**
	 * package name for which the live compositor is selected.
	 */
	public static final String LIVE_PACKAGE_NAME = "com.taobao.live4anchor";

	/**
	 * type 0 selects the compositor by the package name of the context.
	 */
	public static Object resolveCompositor(Context context, int compositorType) {
		if (compositorType == 0) {
			return resolveCompositorForPackage(context);
		}
		return createCompositor(context, compositorType);
	}

	public static Compositor resolveCompositorForPackage(Context context) {
		int compositorType;
		switch (context.getPackageName()) {
			case LIVE_PACKAGE_NAME:
				compositorType = 2;
				break;
			default:
				compositorType = 0;
		}

		return createCompositor(context, compositorType);
	}

	public static Compositor createCompositor(Context context, int compositorType) {
		switch (compositorType) {
			case 2: {
                // Native libraries are loaded before the live compositor is built, since its stage
                // and queue are native-backed.
                EngineModule.tryLoadLibraries();

                return new LiveConfiguredCompositor(context);
			}
			case 0:
			default:
				return new DefaultEngine(context);
		}
	}
}
