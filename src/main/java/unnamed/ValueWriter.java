/*
 * Writer for a stream of structured values. Each call emits one token, such as null, an empty
 * array or object, a key, or a scalar, and returns a Job.
 */
package unnamed;

import android.annotation.Nullable;
import kotlinx.coroutines.Job;

public interface ValueWriter {

  /**
   * Every write returns a nullable Job, so callers must handle null.
   */
  @Nullable
  Job writeNull();

  @Nullable
  Job writeEmptyArray();

  @Nullable
  Job writeEmptyObject();

  @Nullable
  Job writeKey(@Nullable String key);

  @Nullable
  Job writeString(@Nullable String value);

  /**
   * Takes no value, so the boolean written is decided by the implementation.
   */
  @Nullable
  Job writeBoolean();

  @Nullable
  Job writeInt(int value);

  @Nullable
  Job writeLong(int value);

  @Nullable
  Job writeSymbol(@Nullable String value);

  @Nullable
  Job writeFloat(float value);

  /**
   * The length is passed separately from the array, and the array may be null.
   */
  @Nullable
  Job writeBytes(int length, @Nullable byte[] value);
}
