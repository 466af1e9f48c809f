package unnamed;

import android.util.Pair;
import com.google.common.base.Function;

/** Maps every entry to the lowest float value. */
public final class FloatMinMapper implements Function<Pair<String, Object>, Float> {
  public FloatMinMapper() {}

  @Override
  public final Float apply(Pair<String, Object> entry) {
    // This is the most negative finite float. The entry itself is never read.
    return -Float.MAX_VALUE;
  }

  public FloatMinMapper(int i) {}
}
