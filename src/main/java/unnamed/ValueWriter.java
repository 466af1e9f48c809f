package unnamed;

import kotlinx.coroutines.Job;

public interface ValueWriter {

  /**
   * Every write returns a nullable Job, so callers must handle null.
   */
  @Nullable2
  Job writeNull();

  @Nullable2
  Job writeEmptyArray();

  @Nullable2
  Job writeEmptyObject();

  @Nullable2
  Job writeKey(@Nullable2 String key);

  @Nullable2
  Job writeString(@Nullable2 String value);

  /**
   * Takes no value, unlike the other scalar writers.
   */
  @Nullable2
  Job writeBoolean();

  @Nullable2
  Job writeInt(int value);

  @Nullable2
  Job writeLong(int value);

  @Nullable2
  Job writeSymbol(@Nullable2 String value);

  @Nullable2
  Job writeFloat(float value);

  @Nullable2
  Job writeBytes(int length, @Nullable2 byte[] value);
}
