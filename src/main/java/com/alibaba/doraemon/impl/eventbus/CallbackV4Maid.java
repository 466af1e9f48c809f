/*
 * Wraps a callback object behind a java.lang.reflect.Proxy so that its calls follow the lifecycle
 * of an androidx Fragment. A headless LifeCycleV4Fragment, added once per parent fragment, passes
 * onStop, onResume and onDestroyView on to every CallbackV4Maid registered with it. While stopped,
 * invoke records calls in mActions instead of running them, and onResume replays them through
 * handleResumeActions. Destroy or cancel clears the delegate, so later calls return null. equals,
 * hashCode and toString are never queued, so the proxy stays usable as a map key.
 */
package com.alibaba.doraemon.impl.eventbus;

import android.os.Trace;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.CallbackUnbinder;
import com.alibaba.doraemon.eventbus.CancelableCallback;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.Errors;

public class CallbackV4Maid implements InvocationHandler, CancelableCallback {
    /**
     * Generated once per class load, so every parent fragment in the process looks up its
     * lifecycle child under the same tag, and all maids created for one parent share that child.
     */
    private static final String     FRAGMENT_TAG = UUID.randomUUID().toString();
    private boolean                 mIsCanceled;
    private boolean                 mIsStoped;
    /**
     * Calls received while stopped, keyed by an ActionKey built from the method's generic
     * signature; guarded by this.
     */
    private Map<ActionKey, Action> mActions = new HashMap<ActionKey, Action>();
    
    /**
     * The delegate's hash is taken at construction, so hashCode on the proxy keeps returning the
     * same value after unbind nulls mDelegate; it stays 0 if the constructor returned early.
     */
    private int                     mHashCode;

    private Object                  mDelegate;
    private Fragment                mFragment;
    private LifeCycleV4Fragment mLifeCycleFragment;

    public CallbackV4Maid(Object delegate, Fragment fragment){
        // With no usable fragment nothing is bound: mDelegate stays null, so invoke returns null
        // for every call except equals and hashCode, which returns 0.
        if(fragment == null || fragment.isDetached()){//fragment is null or detach
            return;
        }
        
        mDelegate = delegate;
        mFragment = fragment;
        
        if (delegate != null) {
            mHashCode = delegate.hashCode();
        }
        
        try {
            if(mFragment == null || mFragment.getHost() == null || mFragment.getChildFragmentManager() == null ){
                return;
            }
            // Reuses the lifecycle child already attached to this parent, if there is one, so
            // several maids share one child fragment.
            Fragment cFragment = mFragment.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (null == cFragment) {
                mLifeCycleFragment = new LifeCycleV4Fragment();
                // false because a brand-new child has not seen onStop yet, so there is no stopped
                // state to pass on.
                mLifeCycleFragment.addMaid(this, false);
                FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
                ft.add(mLifeCycleFragment, FRAGMENT_TAG);
                ft.commitAllowingStateLoss();
                // Runs the add now so the child can be found by tag at once; otherwise a second
                // maid built before the transaction runs would add another child.
                mFragment.getChildFragmentManager().executePendingTransactions();
            } else if(cFragment instanceof LifeCycleV4Fragment) {
                mLifeCycleFragment = (LifeCycleV4Fragment)cFragment;
                // true makes addMaid call onStopped at once if the parent is already stopped, so
                // this maid starts queueing right away.
                mLifeCycleFragment.addMaid(this, true);
            } 

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays queued calls in HashMap iteration order, not call order. If a call throws and the
     * running mode is not 4, the RuntimeException escapes, and the failed call plus any not yet
     * visited stay queued for the next resume. In mode 4 the error is printed and the failed call
     * stays queued.
     */
    private void handleResumeActions() {
        synchronized (this) {
            if (mActions.size() != 0) {
                Iterator<Action> iterator = mActions.values().iterator();
                while (iterator.hasNext()) {
                    Action mAction = iterator.next();
                    try {
                        try {
                            Trace.beginSection(mDelegate.getClass().getName() + "." + mAction.mMethod.getName());
                            mAction.mMethod.invoke(mDelegate, mAction.mArgs);
                        } finally {
                            Trace.endSection();
                        }
                        // only actions that ran successfully are dropped
                        iterator.remove();
                    } catch (Throwable e) {
                        if (4 != Doraemon.getRunningMode()) {
                            throw new RuntimeException(e);
                        }
                        
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Detaches from the lifecycle child and drops the delegate, fragment and queued calls; a
     * second call only clears again, since removeMaid is skipped once mLifeCycleFragment is null.
     */
    private void handleUnBind() {
        synchronized (this) {
            if(mLifeCycleFragment!=null){
                mLifeCycleFragment.removeMaid(this);
            }
            mLifeCycleFragment = null;
            mDelegate = null;
            mFragment = null;
            mActions.clear();
        }
    }

    private void onDestroy() {
        handleUnBind();
    }

    private void onResume() {
        mIsStoped = false;
        handleResumeActions();
    }

    private void onStopped() {
        mIsStoped = true;
    }
    
    /*
     * (No Java doc)
     * 
     * @see com.alibaba.doraemon.eventbus.CancelableCallback#cancel()
     */
    @Override
    public void cancel() {
        // The thread check is left to CommonUtils, before any state changes.
        CommonUtils.throwExceptionNotMainThreadNoneRelease();
        
        // mIsCanceled makes cancel one-shot; a second call returns without unbinding again.
        if (mIsCanceled) {
            return;
        }

        mIsCanceled = true;
        handleUnBind();
    }
    
    /*
     * (No Java doc)
     * 
     * @see
     * java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
     * java.lang.reflect.Method, java.lang.Object[])
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        String methodName = method.getName();
        // equals is resolved by comparing invocation handlers. Since this class does not override
        // equals, two proxies are equal only when they share the same maid, and anything that is
        // not a proxy, including the raw delegate, compares false.
        if ("equals".equals(methodName) && args != null && args.length > 0) {/*
                                                                     * compare
                                                                     * with
                                                                     * another
                                                                     * proxy
                                                                     */
            if (args[0] != null && Proxy.isProxyClass(args[0].getClass())) {
                return Proxy.getInvocationHandler(proxy) .equals(Proxy.getInvocationHandler(args[0]));
            }
            
            return Boolean.FALSE;
        }

        Object delegate = mDelegate;
        // After unbind or an early constructor return, hashCode returns the cached value and every
        // other method returns null.
        if (delegate == null) {
            if ("hashCode".equals(methodName)) {
                return mHashCode;
            }
            
            return null;
        }

        // Lets a delegate that implements CallbackUnbinder unbind through the proxy by calling
        // unbindEventBulter; the call never reaches the delegate.
        if (delegate instanceof CallbackUnbinder && "unbindEventBulter".equals(methodName)) {
            handleUnBind();
            return null;
        }

        try {
            // hashCode and toString go straight to the delegate even while stopped, so they are
            // never queued.
            if ("hashCode".equals(methodName) || "toString".equals(methodName)) {
                return method.invoke(delegate, args);
            }
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                Errors.rethrow(e);
                return null;
            }
            
            e.printStackTrace();
        }

        synchronized (this) {
            // While stopped, the call is recorded and returns null at once, so the caller gets no
            // result; for a method with a primitive return type, Proxy turns that null into a
            // NullPointerException.
            if (mIsStoped) {
                mActions.put(new ActionKey(method.toGenericString()), new Action(method, args));
                return null;
            }
        }

        try {
            return method.invoke(delegate, args);
        } catch (Throwable e) {
            // In running mode 4 a failing callback only prints its stack trace and the proxy
            // returns null; otherwise the error goes to Errors.rethrow.
            if (4 == Doraemon.getRunningMode()) {
                e.printStackTrace();
            } else {
                Errors.rethrow(e);
            }
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see com.alibaba.doraemon.eventbus.CancelableCallback#isCanceled()
     */
    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }
    
    /**
     * Headless child fragment that passes its own lifecycle on to the maids in mList.
     */
    public static class LifeCycleV4Fragment extends Fragment{

        private List<CallbackV4Maid> mList = new ArrayList<CallbackV4Maid>();
        /**
         * Remembered so that a maid joining later through addMaid(maid, true) can be told the
         * parent is already stopped.
         */
        private boolean mIsStopped = false;
        
        public void addMaid(CallbackV4Maid maid,boolean startLifeCall){
            // Null and duplicate maids are ignored.
            if (maid != null && ! mList.contains(maid)) {
                mList.add(maid);
                if(startLifeCall) {
                    if(mIsStopped) {
                        maid.onStopped();
                    }
                }
            }
        }
        
        public void removeMaid(CallbackV4Maid maid){
            mList.remove(maid);
        }
        
        @Override
        public void onDestroyView(){
            super.onDestroyView();
            // Walks backwards because onDestroy makes each maid remove itself from mList, and
            // going backwards keeps the unvisited indices valid.
            for (int i = mList.size() -1 ; i >= 0 ; i--) {
                mList.get(i).onDestroy();
            }
        }
        
        @Override
        public void onResume(){
            super.onResume();
            mIsStopped = false;
            for (int i = mList.size() -1 ; i >= 0 ; i--) {
                mList.get(i).onResume();
            }
        }
        
        @Override
        public void onStop(){
            super.onStop();
            mIsStopped = true;
            for (int i = mList.size() -1 ; i >= 0 ; i--) {
                mList.get(i).onStopped();
            }
        }
        
    }
}
