package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A transition factory for {@link android.graphics.Bitmap Bitmap} resources, where the
 * resource itself is the bitmap.
 */
public class BitmapTransition extends com.bumptech.glide.request.transition.a_2<Bitmap> {
  public BitmapTransition(@NonNull TransitionFactory<Drawable> drawableCrossFadeFactory) {
    super(drawableCrossFadeFactory);
  }

  @NonNull
  @Override
  public Bitmap b(@NonNull Bitmap current) {
    return current;
  }

  /**
   * The int argument is ignored.
   */
  public BitmapTransition(TransitionFactory drawableCrossFadeFactory, int i) {
    super(drawableCrossFadeFactory);
  }
}
