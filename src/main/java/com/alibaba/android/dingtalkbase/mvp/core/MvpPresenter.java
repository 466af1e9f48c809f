/*
 * Base presenter that reaches its view only through a dynamic proxy: bind wraps the real view in a
 * ViewProxyHandler holding a WeakReference and stores the proxy in view. Each call through the
 * proxy reaches the real view only while it is still referenced and isActive; otherwise the
 * reference is cleared for good and a default value comes back. initialize clears the reference
 * directly, and the lifecycle methods are empty hooks for subclasses.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ComponentLifecycle;
import unnamed.MvpView;

public abstract class MvpPresenter<T extends MvpView> implements ComponentLifecycle<T> {
    public static final String TAG = "MvpPresenter";

    /**
     * Holds the proxy, not the real view; null until bind succeeds.
     */
    public T view;
    public ViewProxyHandler viewHandler;

    /**
     * 只在view仍然active时把调用转发给view，否则返回返回类型的默认值
     */
    public class ViewProxyHandler implements InvocationHandler {
        public WeakReference<T> viewRef;

        public ViewProxyHandler(T object) {
            viewRef = new WeakReference<>(object);
        }

        public void clearViewRef() {
            if (null != viewRef) {
                viewRef.clear();
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            T target = null != viewRef ? viewRef.get() : null;
            if (target != null && target.isActive()) {
                return method.invoke(target, args);
            } else {
                // Once cleared, the reference never yields the view again, so later calls get
                // defaults even if the view becomes active again.
                clearViewRef();
                Class<?> returnType = method.getReturnType();
                Object object;

                // A proxy returning null for a primitive return type throws NullPointerException,
                // so each primitive gets its zero value; for example, isActive called through a
                // dead view yields false.
                if (returnType == boolean.class) {
                    object = false;
                } else if (returnType == char.class) {
                    object = (char) 0;
                } else if (returnType == byte.class) {
                    object = (byte) 0;
                } else if (returnType == short.class) {
                    object = (short) 0;
                } else if (returnType == int.class) {
                    object = 0;
                } else if (returnType == long.class) {
                    object = 0L;
                } else if (returnType == float.class) {
                    object = 0f;
                } else if (returnType == double.class) {
                    object = 0d;
                } else {
                    TraceUtils.trace("mvp", TAG, " invoke method ,view null");
                    // Reference and void return types get null.
                    object = null;
                }
                return object;
            }
        }
    }


    @Override
    public void initialize() {
        //clear viewRef
        if (null != viewHandler) {
            // The proxy in view stays set, so calls after this return defaults instead of failing.
            viewHandler.clearViewRef();
        } else {
            TraceUtils.trace("mvp", TAG, "invocation handler null");
        }
    }

    @Override
    public boolean bind(T view) {
        if (null == view) {
            TraceUtils.trace("mvp", TAG, "view null");
            return false;
        }

        viewHandler = new ViewProxyHandler(view);
        // The proxy implements the interfaces declared on the view's class and on its superclasses.
        this.view = (T) Proxy.newProxyInstance(view.getClass().getClassLoader(), collectInterfaces(view.getClass()), viewHandler);
        return true;
    }

    private static Class<?>[] collectInterfaces(Class<?> clazz) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // The set drops an interface declared again on a superclass, since Proxy rejects repeated
        // interfaces, and keeps declaration order from the subclass upward.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
