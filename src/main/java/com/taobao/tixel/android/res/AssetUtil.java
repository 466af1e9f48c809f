/*
 * Reads a whole asset as bytes or text by opening it through AssetManager and delegating to
 * IOUtil. The stream is closed in finally even when reading throws.
 */
package com.taobao.tixel.android.res;

import android.content.res.AssetManager;

import com.taobao.tixel.io.IOUtil;

import java.io.IOException;
import java.io.InputStream;

import android.annotation.NonNull;

public class AssetUtil {

	@NonNull
	public static byte[] readAssetBytes(AssetManager assetManager, String name)
		throws IOException
	{
		// open throws IOException for a missing asset before any stream exists, so there is
		// nothing to close.
		InputStream input = assetManager.open(name);
		try {
			return IOUtil.readStreamBytes(input);
		}
		finally {
			input.close();
		}
	}

	@NonNull
	public static String readAssetText(AssetManager assetManager, String name)
		throws IOException
	{
		InputStream input = assetManager.open(name);
		try {
			return IOUtil.readStreamText(input);
		}
		finally {
			input.close();
		}
	}
}
