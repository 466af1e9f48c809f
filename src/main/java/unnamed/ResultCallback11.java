/*
 * Callback contract that reports either an error or a success, each with an optional string.
 */
package unnamed;

import android.annotation.Nullable;

public abstract interface ResultCallback11
{
  public abstract void onError(@Nullable String paramString);
  
  public abstract void success(@Nullable String paramString);
}
