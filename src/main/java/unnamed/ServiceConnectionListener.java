package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/** The connection callbacks ServiceBinding fans out (the same two as ServiceConnection's). */
public interface ServiceConnectionListener {
    void onServiceConnected(ComponentName componentName, IBinder iBinder);

    void onServiceDisconnected(ComponentName componentName);
}
