package unnamed;

import android.os.Bundle;

import androidx.media3.common.text.Cue;

/** Converts a {@link Bundle} into a {@link Cue}. */
public final class BundleToCueFunction implements ValueMapper {

  public BundleToCueFunction() {}

  @Override
  public final Object apply(Object bundle) {
    // Throws ClassCastException if the argument is not a Bundle.
    return Cue.fromBundle((Bundle) bundle);
  }

  /**
   * The int argument is ignored.
   */
  public BundleToCueFunction(int i) {}

}
