package unnamed;

import android.util.Pair;

/** Maps every entry to the lowest float value. */
public final class FloatMinMapper implements Converter2<Pair<String, Object>, Float> {
  public FloatMinMapper() {}

  @Override
  public final Float apply(Pair<String, Object> entry) {
    // This is the most negative finite float. The entry itself is never read.
    return -Float.MAX_VALUE;
  }

  public FloatMinMapper(int i) {}
}
