package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A transition factory for {@link android.graphics.Bitmap Bitmap} resources, where the
 * resource itself is the bitmap.
 */
public class BitmapTransition extends com.bumptech.glide.request.transition.a_2<Bitmap> {
  public BitmapTransition(@NonNull4 TransitionFactory<Drawable> drawableCrossFadeFactory) {
    super(drawableCrossFadeFactory);
  }

  @NonNull4
  @Override
  public Bitmap b(@NonNull4 Bitmap current) {
    return current;
  }

  /**
   * The int argument is ignored.
   */
  public BitmapTransition(TransitionFactory drawableCrossFadeFactory, int i) {
    super(drawableCrossFadeFactory);
  }
}
