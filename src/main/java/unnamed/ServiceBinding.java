/*
 * Tracks one Android service binding for a ServiceKey and forwards its connect and disconnect
 * callbacks to each registered target connection. bind starts binding and posts a delayed handler
 * message, which the connection callbacks and unbind remove. The callbacks update binder,
 * componentName and state under owner.lock. state starts at 2, moves to 3 in bind and to 1 on
 * connect, and returns to 2 on disconnect, a failed bind or unbind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import org.jetbrains.annotations.Nullable;

public final class ServiceBinding implements ServiceConnection, ServiceConnectionListener {
    public boolean bound;
    @Nullable
    public IBinder binder;
    public ComponentName componentName;
    public final ServiceOwner owner;
    public final ServiceKey key;
    public final Map<ServiceConnection, ServiceConnection> connections;
    // 1 = connected, 2 = disconnected, 3 = binding
    public int state;

    public ServiceBinding(ServiceOwner owner, ServiceKey key) {
        this.owner = owner;
        this.key = key;
        this.connections = new HashMap<>();
        this.state = 2;
    }

    public final int getState() {
        return this.state;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    @Nullable
    public final IBinder getBinder() {
        return this.binder;
    }

    /**
     * Maps connection to target, and only targets receive callbacks. A repeated connection
     * replaces its earlier target, and tag is unused.
     */
    public final void addConnection(ServiceConnection connection, ServiceConnection target, String tag) {
        this.connections.put(connection, target);
    }

    public final void bind(String tag, @Nullable Executor executor) {
        this.state = 3;
        // On Android S and later, the VM policy is relaxed with permitUnsafeIntentLaunch only for
        // the bind call. The finally block restores the saved policy even if binding throws.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (SdkLevel.isAtLeastS()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ServiceOwner owner = this.owner;
            ServiceBinder serviceBinder = owner.serviceBinder;
            Context context = owner.context;
            this.bound = serviceBinder.bindService(context, tag, this.key.toIntent(context), this, this.key.bindFlags, true,
                    executor);
            if (this.bound) {
                // The message uses what 1 and this key as its object and is delivered after
                // owner.bindTimeoutMillis unless removed first.
                Message message = this.owner.handler.obtainMessage(1, this.key);
                this.owner.handler.sendMessageDelayed(message, this.owner.bindTimeoutMillis);
            } else {
                // On a failed bind, unbindService is still called, and any
                // IllegalArgumentException it throws is swallowed.
                this.state = 2;
                try {
                    this.owner.serviceBinder.unbindService(this.owner.context, this);
                } catch (IllegalArgumentException e) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    public final void removeConnection(ServiceConnection connection, String tag) {
        this.connections.remove(connection);
    }

    public final void unbind(String tag) {
        this.owner.handler.removeMessages(1, this.key);
        // Exceptions from unbindService are not caught here, so if it throws, bound and state keep
        // their old values.
        this.owner.serviceBinder.unbindService(this.owner.context, this);
        this.bound = false;
        this.state = 2;
    }

    public final boolean hasConnection(ServiceConnection connection) {
        return this.connections.containsKey(connection);
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final boolean isBound() {
        return this.bound;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.owner.lock) {
            this.owner.handler.removeMessages(1, this.key);
            this.binder = iBinder;
            this.componentName = componentName;
            // Targets are notified while owner.lock is held, so state becomes 1 only after every
            // target has run.
            for (ServiceConnection connection : this.connections.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.owner.lock) {
            this.owner.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection connection : this.connections.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
