package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;

public final class StringChecks {
  /** Returns `true` if this nullable String is either `null` or blank, `false` otherwise. */
  public final boolean isNullOrBlank(@Nullable String string) {
    // Null counts as blank, so e.V1 is never called with null.
    return (string == null || StringsKt.isBlank(string));
  }

  public static final @NonNull StringChecks INSTANCE = new StringChecks(0);

  public StringChecks() {}

  public StringChecks(int i) {}
}
