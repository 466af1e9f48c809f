/*
 * Base for a client callback that turns a connection attempt's error code into either no action or
 * a failure report. deliverResult ignores its argument. Subclasses decide whether the client
 * counts as connected and how a ConnectionResult failure is handled.
 */
package unnamed;

import android.annotation.Nullable;
import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class ConnectionCallbackTask
  extends ClientCallback
{
  public final BaseGmsClient client;
  public final int errorCode;
  @Nullable
  public final Bundle extras;
  
  @SdkInternal
  public ConnectionCallbackTask(BaseGmsClient paramClient, int paramInt, Bundle paramBundle)
  {
    super(paramClient, Boolean.TRUE);
    client = paramClient;
    errorCode = paramInt;
    extras = paramBundle;
  }
  
  @Override
  public final void deliverResult(Object paramObject)
  {
    PendingIntent localPendingIntent = null;
    // A zero code takes the non-error path, where a failure is reported only if isClientConnected
    // returns false.
    if (errorCode == 0)
    {
      if (!isClientConnected()) {
        client.k0(1, null);
        onFailure(new ConnectionResult(8, null));
      }
    }
    else
    {
      client.k0(1, null);
      Bundle localBundle = extras;
      if (localBundle != null) {
        // The resolution intent is read from extras under the key pendingIntent; with no extras
        // the reported result carries a null intent.
        localPendingIntent = (PendingIntent)localBundle.getParcelable("pendingIntent");
      }
      onFailure(new ConnectionResult(errorCode, localPendingIntent));
    }
  }
  
  public abstract boolean isClientConnected();
  
  public abstract void onFailure(ConnectionResult paramConnectionResult);
  
  @Override
  public final void onStart() {}
}
