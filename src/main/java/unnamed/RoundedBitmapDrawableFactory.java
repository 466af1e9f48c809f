/*
 * Static helpers build rounded bitmap drawables from a bitmap, a stream or a file path; stream and
 * path go through BitmapFactory first. The nested subclass places content with Gravity.apply and
 * reads and sets the mipmap flag through a.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;

import java.io.InputStream;

public final class RoundedBitmapDrawableFactory {
	public static final String TAG = "RoundedBitmapDrawableFa";

	@NonNull
	public static RoundedBitmapDrawable create(@NonNull Resources res, @Nullable Bitmap bitmap) {
		return new LollipopRoundedBitmapDrawable(res, bitmap, 0);
	}

	@NonNull
	public static RoundedBitmapDrawable createFromStream(@NonNull Resources res, @NonNull InputStream is) {
		// A failed decode still returns a drawable whose a is null; only a warning is logged.
		RoundedBitmapDrawable drawable = create(res, BitmapFactory.decodeStream(is));
		if (drawable.a == null) {
			Log.w(TAG, "RoundedBitmapDrawable cannot decode " + is);
		}
		return drawable;
	}

	@NonNull
	public static RoundedBitmapDrawable createFromPath(@NonNull Resources res, @NonNull String filepath) {
		RoundedBitmapDrawable drawable = create(res, BitmapFactory.decodeFile(filepath));
		if (drawable.a == null) {
			Log.w(TAG, "RoundedBitmapDrawable cannot decode " + filepath);
		}
		return drawable;
	}

	public static class MipMapRoundedDrawable extends RoundedBitmapDrawable {
		public MipMapRoundedDrawable(Resources res, Bitmap bitmap) {
			super(res, bitmap);
		}

		/**
		 * Places a w by h area within bounds using layout direction 0, which is left to right.
		 */
		@Override
		public void f(int gravity, int w, int h, Rect bounds, Rect outRect) {
			Gravity.apply(gravity, w, h, bounds, outRect, 0);
		}

		@Override
		public boolean hasMipMap() {
			return a != null && a.hasMipMap();
		}

		/**
		 * Changes the flag and redraws only when a is present; otherwise the call has no effect.
		 */
		@Override
		public void o(boolean hasMipMap) {
			if (a != null) {
				a.setHasMipMap(hasMipMap);
				invalidateSelf();
			}
		}
	}
}
