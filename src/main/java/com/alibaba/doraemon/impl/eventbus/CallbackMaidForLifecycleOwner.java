/*
 * Proxies interface calls to a delegate and follows an androidx Lifecycle as an observer, so
 * invoke either forwards a call, queues it while paused, or swallows it once unbound. The observer
 * is added and removed on the main thread, posting to the main looper when the call comes from
 * another thread. onResume and onPause receive events only from the observed owner, so unlike
 * CallbackMaid they need no identity check, and ON_DESTROY triggers unbinding.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.eventbus.CallbackUnbinder;
import com.alibaba.doraemon.eventbus.CancelableCallback;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Errors;

/**
 * Extended for lifecycle owner.
 */
public class CallbackMaidForLifecycleOwner implements InvocationHandler, CancelableCallback, LifecycleObserver {

    /**
     * Same forwarding, queuing and replay as CallbackMaid, but tied to a LifecycleOwner; queuing
     * starts at ON_PAUSE rather than at stop.
     */
    private WeakReference<LifecycleOwner> mWeakLifecycleOwner;
    /**
     * Strong alternative to mWeakLifecycleOwner; isMemLeakExceptionOpt picks which one is set and
     * read.
     */
    private LifecycleOwner mLifecycleOwner;
    private Object mDelegate;
    private boolean mIsCanceled;
    /**
     * Cached at construction so the proxy's hashCode keeps working after the delegate is cleared.
     */
    private int mHashCode;
    /**
     * Set at ON_PAUSE and cleared at ON_RESUME; while true, invoke stores calls in mActions.
     */
    private boolean mIsStoped = false;
    private Map<ActionKey, Action> mActions = new HashMap<ActionKey, Action>();

    private boolean isMemLeakExceptionOpt = false;
    private boolean isResumeIterateOpt = false;

    public CallbackMaidForLifecycleOwner(Object delegate, LifecycleOwner lifecycleOwner) {
        // A null or destroyed owner leaves the handler unbound: hashCode returns 0 and other calls
        // except equals return null.
        if (lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Both switches must be read before initLifecycleOwner and the map choice, since they fix
        // the storage for this instance's whole life.
        isMemLeakExceptionOpt = DoraemonSwitch.isCallbackMaidLeakExceptionOpt();
        isResumeIterateOpt = DoraemonSwitch.isActivityResumeActionsIterateOpt();
        if (isResumeIterateOpt) {
            mActions = new ConcurrentHashMap<ActionKey, Action>();
        }
        mDelegate = delegate;
        initLifecycleOwner(lifecycleOwner);
        if (mDelegate != null) {
            mHashCode = mDelegate.hashCode();
        }
        if (getLifecycleOwner() != null) {
            // Lifecycle observers are added on the main thread; the posted task checks the owner
            // again because it may be collected or destroyed before the task runs.
            if (isMainThread()) {
                getLifecycleOwner().getLifecycle().addObserver(this);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LifecycleOwner owner = getLifecycleOwner();
                        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            owner.getLifecycle().addObserver(CallbackMaidForLifecycleOwner.this);
                        }
                    }
                });
            }
        }
    }

    private LifecycleOwner getLifecycleOwner() {
        if (isMemLeakExceptionOpt) {
            // Null once the owner is collected or resetLifecycleOwner has cleared the reference.
            return mWeakLifecycleOwner != null ? mWeakLifecycleOwner.get() : null;
        }
        return mLifecycleOwner;
    }

    private void initLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (isMemLeakExceptionOpt) {
            mWeakLifecycleOwner = new WeakReference<>(lifecycleOwner);
        } else {
            mLifecycleOwner = lifecycleOwner;
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void resetLifecycleOwner() {
        if (isMemLeakExceptionOpt) {
            if (mWeakLifecycleOwner != null) {
                mWeakLifecycleOwner.clear();
            }
        } else {
            mLifecycleOwner = null;
        }
    }

    /**
     * Runs only for the current, non-null owner, so a second call is a no-op. When off the main
     * thread the removal is posted, and the task captures owner directly, so it still works after
     * resetLifecycleOwner below clears the field; it is skipped if the owner is already destroyed.
     */
    private void unbindCallback(final LifecycleOwner lifecycleOwner) {
        synchronized (this) {
            if (lifecycleOwner == getLifecycleOwner() && getLifecycleOwner() != null) {
                mDelegate = null;
                mActions.clear();
                final LifecycleOwner owner = getLifecycleOwner();
                if (owner != null) {
                    if (isMainThread()) {
                        owner.getLifecycle().removeObserver(this);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                                    owner.getLifecycle().removeObserver(CallbackMaidForLifecycleOwner.this);
                                }
                            }
                        });
                    }
                }
                resetLifecycleOwner();
            }
        }
    }

    @Override
    public void cancel() {
        // mIsCanceled makes repeated calls no-ops after the main-thread check.
        CommonUtils.throwExceptionNotMainThreadNoneRelease();
        if (mIsCanceled) {
            return;
        }
        mIsCanceled = true;
        this.unbindCallback(getLifecycleOwner());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // Local copy so the null check and the forwarded call see the same delegate even if
        // another thread unbinds.
        Object delegate = mDelegate;
        // Proxies compare equal when their invocation handlers are equal; null or non-proxy
        // arguments never are.
        if ("equals".equals(methodName) && args != null && args.length > 0) {
            Object arg = args[0];
            if (arg != null && Proxy.isProxyClass(arg.getClass())) {
                InvocationHandler first = Proxy.getInvocationHandler(proxy);
                return first.equals(Proxy.getInvocationHandler(arg));
            }
            return false;
        } else if (delegate == null) {
            if ("hashCode".equals(methodName)) {
                return mHashCode;
            }
            return null;
        } else if (delegate instanceof CallbackUnbinder && "unbindEventBulter".equals(methodName)) {
            this.unbindCallback(getLifecycleOwner());
            return null;
        }

        try {
            // hashCode and toString are never queued; if they throw, mode 4 prints and falls
            // through to the normal path, and other modes handle the error and return null.
            if ("hashCode".equals(methodName) || "toString".equals(methodName)) {
                return method.invoke(delegate, args);
            }
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.handle(e);
                return null;
            } else {
                e.printStackTrace();
            }
        }

        // Checked under the lock shared with onResume, so a call made during replay waits and then
        // runs directly rather than joining a queue being drained.
        synchronized (this) {
            if (mIsStoped) {
                mActions.put(new ActionKey(method.toGenericString()), new Action(method, args));
                return null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (Throwable e) {
            // Forwarding errors never propagate: mode 4 prints them, other modes pass them to
            // Errors.handle, and both return null.
            if (4 == Doraemon.getRunningMode()) {
                e.printStackTrace();
                return null;
            } else {
                Errors.handle(e);
                return null;
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * Adding the observer to an owner that is already resumed also delivers ON_RESUME, which only
     * clears the flag when nothing is queued. Replay follows the same rules as CallbackMaid: a
     * snapshot cleared afterwards when the switch is on, otherwise removal of each entry after it
     * runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        synchronized (this) {
            mIsStoped = false;
            if (mActions.size() != 0) {
                Iterator iterator;
                if (isResumeIterateOpt) {
                    Map<ActionKey, Action> actionsMap = new HashMap<ActionKey, Action>(mActions);
                    iterator = actionsMap.entrySet().iterator();
                } else {
                    iterator = mActions.entrySet().iterator();
                }
                Map.Entry<ActionKey, Action> entry;
                while (iterator.hasNext()) {
                    entry = (Map.Entry<ActionKey, Action>) iterator.next();
                    if (entry != null && entry.getValue() != null) {
                        try {
                            final Action action = entry.getValue();
                            try {
                                // The trace section names the delegate class and method, and
                                // finally closes it even when the call throws.
                                Trace.beginSection(mDelegate.getClass().getName() + "." + action.mMethod.getName());
                                action.mMethod.invoke(mDelegate, action.mArgs);
                            } finally {
                                Trace.endSection();
                            }
                            if (!isResumeIterateOpt) {
                                iterator.remove();
                            }
                        } catch (Throwable e) {
                            // Outside mode 4 the RuntimeException aborts the replay and leaves the
                            // remaining entries queued; in mode 4 the loop logs and goes on.
                            if (4 != Doraemon.getRunningMode()) {
                                throw new RuntimeException(e);
                            } else {
                                e.printStackTrace();
                                DoraemonLog.outLogError("CallbackMaidForLifecycleOwner", "Actions invoke exp " + e.getMessage());
                            }
                        }
                    }
                }
                if (isResumeIterateOpt) {
                    try {
                        mActions.clear();
                    } catch (Exception e) {
                        DoraemonLog.outLogError("CallbackMaidForLifecycleOwner", "Actions clear exp " + e.getMessage());
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // From here until ON_RESUME, calls that reach invoke's check are stored instead of
        // forwarded.
        mIsStoped = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Passes the current owner so the identity check in unbindCallback succeeds unless the
        // handler was already unbound or the owner collected.
        this.unbindCallback(getLifecycleOwner());
    }
}
