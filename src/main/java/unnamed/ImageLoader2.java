/*
 * Contract for loading an image by URL as a nullable Single, then converting the result to a
 * Bitmap or displaying it.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;

public interface ImageLoader2 {
  @Nullable
  Single<Object> loadAsync(@NonNull String url);
  Bitmap toBitmap(Object result);
  void display(Object result);
}
