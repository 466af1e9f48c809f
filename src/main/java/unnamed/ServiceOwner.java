package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What ServiceBinding's binds share: the context, the binder, the handler that times a bind out
 * (message 1, keyed by the ServiceKey), the timeout and the lock the callbacks run under.
 */
public class ServiceOwner {
    public final Context context;
    public final ServiceBinder serviceBinder;
    public final Handler handler;
    public final long bindTimeoutMillis;
    public final Object lock = new Object();

    public ServiceOwner(Context context, ServiceBinder serviceBinder, Looper looper, long bindTimeoutMillis) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serviceBinder = serviceBinder;
        this.handler = new Handler(looper);
        this.bindTimeoutMillis = bindTimeoutMillis;
    }
}
