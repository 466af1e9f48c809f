package unnamed;

public interface ValueWriter {

  /**
   * Every write returns a nullable Job2, so callers must handle null.
   */
  @Nullable2
  Job2 writeNull();

  @Nullable2
  Job2 writeEmptyArray();

  @Nullable2
  Job2 writeEmptyObject();

  @Nullable2
  Job2 writeKey(@Nullable2 String key);

  @Nullable2
  Job2 writeString(@Nullable2 String value);

  /**
   * Takes no value, unlike the other scalar writers.
   */
  @Nullable2
  Job2 writeBoolean();

  @Nullable2
  Job2 writeInt(int value);

  @Nullable2
  Job2 writeLong(int value);

  @Nullable2
  Job2 writeSymbol(@Nullable2 String value);

  @Nullable2
  Job2 writeFloat(float value);

  @Nullable2
  Job2 writeBytes(int length, @Nullable2 byte[] value);
}
