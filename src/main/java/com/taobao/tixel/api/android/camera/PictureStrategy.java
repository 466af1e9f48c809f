package com.taobao.tixel.api.android.camera;

import android.annotation.NonNull;

/**
 * Allows customized picture algorithm
 */
@Deprecated
public abstract class PictureStrategy {

	/**
	 * The default ignores candidates and the request flag and returns defaultPalette unchanged.
	 */
	@NonNull
	public int[] selectPalette(@NonNull int[][] candidates, @NonNull int[] defaultPalette, int customPaletteRequested) {
		return defaultPalette;
	}

	/**
	 * Select the index of palette to be used for capturing still image from <code>requestedPaletteIndex</code> and<code>paletteSizes</code>.
	 *
	 * @param paletteSizes          palette size assigned in the device
	 * @param requestedPaletteIndex palette index requested from user code
	 * @return the palette index mapped to requestedPaletteIndex
	 */
	public int resolveIndex(@NonNull int[] paletteSizes, int requestedPaletteIndex) {
		// The default mapping is the identity; subclasses override it to remap.
		return requestedPaletteIndex;
	}

}
