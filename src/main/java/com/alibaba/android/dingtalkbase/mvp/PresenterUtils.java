/*
 * Builds a view's presenter by reflection from the first type argument of the view class's generic
 * superclass, walking up the hierarchy for ActivityHost subclasses that add no type arguments of
 * their own. The presenter class must implement ComponentLifecycle and is created through its
 * no-argument constructor. Each failure path traces a message and returns null, except that
 * exceptions inside the lookup go to Errors.rethrow unless the running mode is 4.
 */
package com.alibaba.android.dingtalkbase.mvp;

import com.alibaba.android.dingtalkbase.utils.ReflectionUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.ActivityHost;
import unnamed.ComponentLifecycle;
import unnamed.Errors;

public class PresenterUtils {
    public static final String TAG = "PresenterUtils";

    /**
     * 在界面上通过该方法拿到界面显示时需要的presenter
     * 原理就是对原来Class的泛型进行对界面的实例化
     * actualTypeArguments[0]是presenter.class
     * 然后用newInstance，最终返回
     * @param clazz 界面（activity 或 fragment）的Class
     */
    public static <T> T createPresenter(Class clazz) {

        if (clazz == null) {
            TraceUtils.trace("mvp", TAG, "class null");
            return null;
        }
        // Example: for MyActivity extends BaseMvpActivity<MyPresenter>, the generic superclass is
        // BaseMvpActivity<MyPresenter> and argument 0 is MyPresenter.
        if (isParameterizedType(clazz)) {
            try {
                ParameterizedType parameterized = (ParameterizedType) clazz.getGenericSuperclass();
                Type[] actualTypeArguments = parameterized.getActualTypeArguments();

                if (null != actualTypeArguments && actualTypeArguments.length > 0) {
                    //noinspection unchecked
                    Class presenterClass = ReflectionUtils.loadClass(actualTypeArguments[0]);
                    if (presenterClass == null) {
                        TraceUtils.trace("mvp", TAG, "get presenter class null");
                        return null;
                    }
                    Object presenter = null;
                    //noinspection unchecked 必须实现ComponentLifecycle
                    if (ComponentLifecycle.class.isAssignableFrom(presenterClass)) {
                        // Needs an accessible no-argument constructor; instantiation failures land
                        // in the catch below.
                        presenter = presenterClass.newInstance();
                    } else {
                        TraceUtils.trace("mvp", TAG, "presenter error ，not extends BasePresenter");
                        return null;
                    }
                    return (T) presenter;

                } else {
                    TraceUtils.trace("mvp", TAG, "activity or fragment has not presenter");
                    return null;
                }
            } catch (Exception e) {
                TraceUtils.trace("mvp", TAG, e.getMessage());

                if (Doraemon.getRunningMode() == 4) {
                    return null;
                }
                // The null return after this only applies if Errors.rethrow returns normally.
                Errors.rethrow(e);
                return null;
            }
        } else {
            // A subclass of a parameterized view, e.g. SubActivity extends MyActivity, has a plain
            // Class as its generic superclass, so the search retries one level up with MyActivity;
            // a null superclass ends it through the null check above.
            if (ActivityHost.class.isAssignableFrom(clazz)) {
                return createPresenter(clazz.getSuperclass());
            } else {
                TraceUtils.trace("mvp", TAG, "is not parameterized type");
                return null;
            }
        }
    }

    public static boolean isParameterizedType(Class clazz) {
        if (clazz == null) {
            TraceUtils.trace("mvp", TAG, " isParameterizedType class null");
            return false;
        }
        Type type = clazz.getGenericSuperclass();
        // getGenericSuperclass yields a ParameterizedType only when the superclass is written with
        // type arguments, a plain Class otherwise, and null for Object, interfaces and primitives.
        if (type != null && ParameterizedType.class.isAssignableFrom(type.getClass())) {
            return true;
        }
        return false;
    }
}
