package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/** Binds and unbinds services for ServiceOwner's bindings, through the context. */
public class ServiceBinder {
    /** tag and the boolean are unused; with an executor (API 29+) the callbacks run on it. */
    public boolean bindService(Context context, String tag, Intent intent, ServiceConnection connection, int flags,
            boolean checkCaller, Executor executor) {
        if (executor != null && SdkLevel.isAtLeastQ()) {
            return context.bindService(intent, flags, executor, connection);
        }
        return context.bindService(intent, connection, flags);
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
