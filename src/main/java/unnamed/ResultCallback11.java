package unnamed;

/**
 * Success and error each carry an optional string that may be null.
 */
public abstract interface ResultCallback11
{
  public abstract void onError(@Nullable2 String paramString);
  
  public abstract void success(@Nullable2 String paramString);
}
