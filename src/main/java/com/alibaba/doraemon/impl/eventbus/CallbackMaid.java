/*
 * Serves as the invocation handler behind a dynamic proxy, forwarding each interface call to a
 * delegate while tracking one Activity through lifecycle callbacks. While that Activity is
 * stopped, calls are stored in mActions keyed by the method's generic signature, and
 * onActivityResumed replays them on the delegate under the same lock that guards queuing.
 * Destroying the Activity, cancel, or a proxied unbindEventBulter call drops the delegate, clears
 * the queue and unregisters the callbacks. From then on proxied calls return null, except equals,
 * which compares handlers, and hashCode, which returns the cached hash.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.app.Activity;
import android.os.Bundle;
import android.os.Trace;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.eventbus.CallbackUnbinder;
import com.alibaba.doraemon.eventbus.CancelableCallback;
import com.alibaba.doraemon.impl.lifecycle.ActivityLifecycleCallbacksWrapper;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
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

public class CallbackMaid extends ActivityLifecycleCallbacksCompat implements InvocationHandler, CancelableCallback {

    /**
     * Taken from the "LIFECYCLE" artifact; when it is null the constructor registers the inherited
     * mCallback with the Application instead, and unbindCallback makes the same choice when
     * unregistering.
     */
    LifecycleMonitor mLifecycleMonitor;
    /**
     * Exactly one of these two fields is used, chosen by isMemLeakExceptionOpt; the weak form lets
     * the Activity be collected while the proxy is still referenced.
     */
    private WeakReference<Activity> mWeakActivity;
    private Activity mActivity;
    private Object mDelegate;
    private boolean mIsCanceled;
    /**
     * Captured at construction so the proxy's hashCode stays the same after the delegate is
     * dropped.
     */
    private int mHashCode;
    /**
     * True from onActivityStopped until the tracked Activity's next resume; while it is set,
     * invoke queues calls instead of running them.
     */
    private boolean mIsStoped = false;
    private Map<ActionKey, Action> mActions = new HashMap<ActionKey, Action>();

    private boolean isMemLeakExceptionOpt = false;

    private boolean isResumeIterateOpt = false;

    /**
     * A null or finishing Activity leaves the handler unbound with a null delegate, so hashCode
     * returns 0 and other calls except equals return null.
     */
    public CallbackMaid(Object delegate, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The switches must be read before initActivity and the map choice, because they decide
        // which Activity field and which map type this instance keeps for its whole life.
        isMemLeakExceptionOpt = DoraemonSwitch.isCallbackMaidLeakExceptionOpt();
        isResumeIterateOpt = DoraemonSwitch.isActivityResumeActionsIterateOpt();
        if (isResumeIterateOpt) {
            mActions = new ConcurrentHashMap<ActionKey, Action>();
        }
        mDelegate = delegate;
        initActivity(activity);
        if (mDelegate != null) {
            mHashCode = mDelegate.hashCode();
        }

        mLifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (mLifecycleMonitor != null) {
            mLifecycleMonitor.registerActivityLifecycleCallbacks(this);
        } else {
            DoraemonLog.outLogError("CallbackMaid", "CallbackMaid lifecycleMonitor is null !");
            if (getActivity() != null) {
                // The wrapper routes Application-level callbacks to this object, and
                // unbindCallback unregisters the same mCallback instance.
                mCallback = new ActivityLifecycleCallbacksWrapper(this);
                getActivity().getApplication().registerActivityLifecycleCallbacks(mCallback);
            }
        }
    }

    /**
     * Returns null after resetActivity or, in weak mode, once the Activity has been collected.
     */
    private Activity getActivity() {
        if (isMemLeakExceptionOpt) {
            return mWeakActivity.get();
        }
        return mActivity;
    }

    private void initActivity(Activity activity) {
        if (isMemLeakExceptionOpt) {
            mWeakActivity = new WeakReference<>(activity);
        } else {
            mActivity = activity;
        }
    }

    private void resetActivity() {
        if (isMemLeakExceptionOpt) {
            mWeakActivity.clear();
        } else {
            mActivity = null;
        }
    }

    /**
     * Acts only for the tracked Activity while it is still present, so other Activities'
     * destruction is ignored and a second call does nothing. Unregistering comes before
     * resetActivity because the fallback path needs getActivity() to reach the Application.
     */
    private void unbindCallback(Activity activity) {
        synchronized (this) {
            if (activity == getActivity() && getActivity() != null) {
                mDelegate = null;
                mActions.clear();
                if (mLifecycleMonitor != null) {
                    mLifecycleMonitor.unregisterActivityLifecycleCallbacks(this);
                } else {
                    DoraemonLog.outLogError("CallbackMaid", "CallbackMaid onActivityDestroyed lifecycleMonitor is null !");
                    if (getActivity() != null) {
                        getActivity().getApplication().unregisterActivityLifecycleCallbacks(mCallback);
                    }
                }
                resetActivity();
            }
        }
    }

    @Override
    public void cancel() {
        // mIsCanceled turns repeated calls into no-ops after the main-thread check.
        CommonUtils.throwExceptionNotMainThreadNoneRelease();
        if (mIsCanceled) {
            return;
        }
        mIsCanceled = true;
        this.unbindCallback(getActivity());
    }

    /**
     * 实现InvocationHandler接口
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // Read once so the null check and the later invoke use the same delegate even if
        // unbindCallback clears mDelegate on another thread.
        Object delegate = mDelegate;
        // Two proxies are equal when their invocation handlers are equal; a null or non-proxy
        // argument is never equal.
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
            this.unbindCallback(getActivity());
            return null;
        }

        try {
            // hashCode and toString skip the stop queue so they return real values; if they throw,
            // mode 4 prints the error and falls through to the normal path, while other modes
            // handle it and return null.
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

        // The check and the put share the lock with onActivityResumed, so a call arriving during
        // replay waits and then runs directly; a queued call returns null at once.
        synchronized (this) {
            if (mIsStoped) {
                mActions.put(new ActionKey(method.toGenericString()), new Action(method, args));
                return null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (Throwable e) {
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

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            if (activity == getActivity()) {
                mIsStoped = false;
                if (mActions.size() != 0) {
                    Iterator iterator;
                    // With the switch on, replay walks a HashMap snapshot and clears the live map
                    // afterwards; otherwise each entry is removed from the live map right after it
                    // runs, so an entry whose call throws in mode 4 stays queued for the next
                    // resume.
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
                                    // The finally block closes the trace section even when the
                                    // replayed call throws.
                                    Trace.beginSection(mDelegate.getClass().getName() + "." + action.mMethod.getName());
                                    action.mMethod.invoke(mDelegate, action.mArgs);
                                } finally {
                                    Trace.endSection();
                                }
                                if (!isResumeIterateOpt) {
                                    iterator.remove();
                                }
                            } catch (Throwable e) {
                                // Outside mode 4 a failed replay leaves the loop through this
                                // RuntimeException, and entries not yet replayed stay queued.
                                if (4 != Doraemon.getRunningMode()) {
                                    throw new RuntimeException(e);
                                } else {
                                    e.printStackTrace();
                                    DoraemonLog.outLogError("CallbackMaid", "Actions invoke exp " + e.getMessage());
                                }
                            }
                        }
                    }
                    if (isResumeIterateOpt) {
                        try {
                            mActions.clear();
                        } catch (Exception e) {
                            DoraemonLog.outLogError("CallbackMaid", "Actions clear exp " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == getActivity()) {
            mIsStoped = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.unbindCallback(activity);
    }

}
