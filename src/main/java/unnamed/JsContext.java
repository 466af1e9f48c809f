/*
 * Owns one native QuickJS context created from the runtime's native handle. start enables timer
 * support once and, when the runtime has a Handler, posts a task every 50 ms that drains pending
 * JS jobs and runs due timeouts. destroy stops that task, detaches the context from the runtime
 * and frees the native handle. The expected order is construct, start, use, destroy: destroy
 * clears runtime, so start and scheduleTimer dereference null afterwards.
 */
package unnamed;

import android.os.Handler;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.js.JSObject;
import com.taobao.hyengine.hyquickjs.jsi.js.JSValue;

public class JsContext {
    private QuickJsRuntime runtime;
    private long nativeContext = 0;
    private String name;
    private boolean destroyed;
    private boolean initialized = false;
    Runnable pendingTimerTask = null;

    public JsContext(QuickJsRuntime runtime, String name) {
        this.name = name;
        this.runtime = runtime;
        this.destroyed = false;
        this.nativeContext = QuickJS.createContext(runtime.getNativeRuntime());
    }

    public void start() {
        start2();
    }

    /**
     * Synchronized with the initialized flag, so repeated or concurrent calls add timer support
     * and schedule polling only once.
     */
    public synchronized void start2() {
        if (initialized)
            return;
        initialized = true;
        QuickJS.addTimerSupport(getNativeContext());
        scheduleTimer();
    }

    public void destroy() {
        // Set first so that a polling run already dequeued on the handler sees it and returns.
        destroyed = true;
        if (getRuntime().getHandler() != null && pendingTimerTask != null) {
            // remove pending tasks
            getRuntime().getHandler().removeCallbacks(pendingTimerTask);
        }
        // Native teardown runs only while the handle is non-zero, and zeroing it afterwards also
        // stops any late timer run.
        if (nativeContext != 0) {
            runtime.removeContext(this);
            QuickJS.unregister(nativeContext);
            QuickJS.destroyContext(nativeContext);
            nativeContext = 0;
        }
        runtime = null;
    }

    public JSValue evaluate(String code, String name) {
        if (name == null) {
            name = "";
        }
        // A null name has already become ""; the raw handle is wrapped together with this context.
        long jsHandle = QuickJS.evaluate(nativeContext, code, name, 0);
        return JSValue.wrapHandle(this, jsHandle);
    }

    public QuickJsContext getException() {
        return QuickJS.getException(getNativeContext());
    }

    public JSValue getProperty(String propertyName) {
        JSObject global = getGlobalObject();
        JSValue value = global.getNamedProperty(this, propertyName);
        // The global object's handle is released right after the lookup, while the returned value
        // stays open for the caller.
        global.close();
        return value;
    }

    public long getContextHandle() {
        return getNativeContext();
    }

    public QuickJsRuntime getRuntime() {
        return this.runtime;
    }

    public String getName() {
        return name;
    }

    public long getNativeContext() {
        return nativeContext;
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, QuickJS.getGlobalObject(nativeContext));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private void scheduleTimer() {
        // check pending jobs and execute timeout task from time to time
        final Handler handler = getRuntime().getHandler();
        // Without a Handler, nothing runs pending jobs or timeouts automatically.
        if (null == handler) {
            return;
        }
        pendingTimerTask = new Runnable() {
            @Override
            public void run() {
                if (destroyed || nativeContext == 0) {
                    return;
                }
                // Drains pending jobs until the count drops to zero or below, then runs timeouts,
                // then posts itself again 50 ms later.
                while (QuickJS.executePendingJob(nativeContext) > 0) {
                }
                QuickJS.executeTimeout(nativeContext);
                handler.postDelayed(this, 50);
            }
        };
        handler.postDelayed(pendingTimerTask, 50);
    }
}
