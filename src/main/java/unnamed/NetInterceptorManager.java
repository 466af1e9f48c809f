/*
 * Process-wide registry of network callbacks that fans request, success and failure events out to
 * every registered callback. Only in running modes 1 or 2 does the singleton's constructor add the
 * dev-log callback, register the push receiver and hook BaseRequestHandler so that its outcomes
 * reach notifyError and notifyResponse. In other modes the list starts empty.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.net.dev.DevLogNetInterceptor;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetInterceptorManager {
    public static final String TAG = "NetInterceptorManager";
    /**
     * Copy-on-write lets the notify loops iterate a snapshot while callbacks are added or removed
     * on other threads.
     */
    public final CopyOnWriteArrayList<ServiceCallback> interceptors = new CopyOnWriteArrayList<ServiceCallback>();
    /**
     * volatile makes the fully built instance visible to threads that skip the lock in
     * getInstance.
     */
    public static volatile NetInterceptorManager instance;

    public NetInterceptorManager() {
        if (Doraemon.getRunningMode() != 1 && Doraemon.getRunningMode() != 2) {
            return;
        }

        this.addInterceptor(DevLogNetInterceptor.getInstance());
        LwpPushReceiver.INSTANCE.register();
        BaseRequestHandler.setInterceptor(new BaseRequestHandler.RequestInterceptor2() {
            @Override
            public void onCaught(final HttpRequest2.Builder builder, final Object[] objects, final ResultError error, final Throwable t) {
                NetInterceptorManager.this.notifyError(builder, objects, error, t);
            }

            @Override
            public void onSuccess(final HttpRequest2.Builder builder, final Object[] objects, final Object o) {
                NetInterceptorManager.this.notifyResponse(builder, objects, o);
            }
        });
    }

    public static NetInterceptorManager getInstance() {
        // Double-checked locking: the second null check inside the lock stops two racing threads
        // from both running the constructor.
        if (NetInterceptorManager.instance == null) {
            synchronized (NetInterceptorManager.class) {
                if (NetInterceptorManager.instance == null) {
                    NetInterceptorManager.instance = new NetInterceptorManager();
                }
            }
        }
        return NetInterceptorManager.instance;
    }

    public void addInterceptor(final ServiceCallback netInterceptor) {
        // Duplicates are detected by equals, so adding the same callback twice leaves one entry.
        if (!this.interceptors.contains(netInterceptor)) {
            this.interceptors.add(netInterceptor);
        }
    }

    public boolean hasInterceptor(final ServiceCallback o) {
        return this.interceptors.contains(o);
    }

    public ServiceCallback getInterceptor(final int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
        return this.interceptors.get(index);
    }

    public int getInterceptorCount() {
        return this.interceptors.size();
    }

    public void notifyRequest(final String s, final Object o) {
        for (final ServiceCallback serviceCallback : this.interceptors) {
            // Null entries, which the list accepts, are skipped.
            if (serviceCallback == null) {
                continue;
            }
            // Each callback gets its own task on the NetInterceptorManager group thread, so the
            // callback work runs there rather than inside this loop.
            AndTools.getGroupThread("NetInterceptorManager").start(new Runnable() {
                @Override
                public void run() {
                    serviceCallback.onEvent(s, o);
                }
            });
        }
    }

    public void notifyError(final HttpRequest2.Builder builder, final Object[] objects, final ResultError error, final Throwable t) {
        for (final ServiceCallback serviceCallback : this.interceptors) {
            if (serviceCallback == null) {
                continue;
            }
            AndTools.getGroupThread("NetInterceptorManager").start(new Runnable() {
                @Override
                public void run() {
                    serviceCallback.onFailure(builder, objects, error, t);
                }
            });
        }
    }

    public void notifyResponse(final HttpRequest2.Builder builder, final Object[] objects, final Object o) {
        for (final ServiceCallback serviceCallback : this.interceptors) {
            if (serviceCallback == null) {
                continue;
            }
            AndTools.getGroupThread("NetInterceptorManager").start(new Runnable() {
                @Override
                public void run() {
                    serviceCallback.onSuccess(builder, objects, o);
                }
            });
        }
    }

    public void removeInterceptor(final ServiceCallback netInterceptor) {
        // Removing a callback that is not registered does nothing.
        this.interceptors.remove(netInterceptor);
    }
}
