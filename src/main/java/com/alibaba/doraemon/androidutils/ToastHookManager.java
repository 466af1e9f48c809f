/*
 * Replaces, once per process, the static notification service object that Toast uses with a
 * java.lang.reflect.Proxy over android.app.INotificationManager, only below Android Q and only
 * when the HOOK_GLOBAL_TOAST config flag (default true) allows it. init first records whether the
 * app's notifications are enabled, then installs the proxy. Each call through the proxy may
 * rewrite the package argument of the two enqueue methods, wraps the toast's handler in
 * tryCatchHandler below Android O, and then forwards to the captured original service.
 */
package com.alibaba.doraemon.androidutils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.NotificationManagerWrapper;

@SuppressLint("PrivateApi,DiscouragedPrivateApi")
public class ToastHookManager {

    private static final String PKG_ANDROID = "android";

    private static final String CLASS_NAME_NOTIFICATION_MANAGER = "android.app.INotificationManager";

    private static final String FIELD_NAME_TOAST_SERVICE = "sService";

    private static final String METHOD_NAME_TOAST_GET_SERVICE = "getService";
    private static final String METHOD_NAME_ENQUEUE_TOAST = "enqueueToast";
    private static final String METHOD_NAME_ENQUEUE_TOAST_EX = "enqueueToastEx";
    /**
     * Set before the try block in init and never cleared, so a failed hook attempt is not retried.
     */
    private boolean mIsInited;
    // 控制bundle中的包名
    private boolean mIsNotificationsEnabled = true;

    private ToastHookManager() {
        // do nothing
    }

    /**
     * Holder loads on the first call, so INSTANCE is created lazily, and class initialization
     * guarantees it is created once.
     */
    public static ToastHookManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final ToastHookManager INSTANCE = new ToastHookManager();

        private Holder() {
            // unused
        }
    }

    private void hookGlobalToast() throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (!ConfigInterface.getInstance().getBoolean(ConfigKey.HOOK_GLOBAL_TOAST, true)) {
            return;
        }
        Method method = Toast.class.getDeclaredMethod(METHOD_NAME_TOAST_GET_SERVICE);
        method.setAccessible(true);
        // The service object is captured before sService is overwritten, so the proxy forwards to
        // it rather than to itself.
        final Object iNotificationManager = method.invoke(null);
        Class<?>[] interfaces = new Class<?>[]{Class.forName(CLASS_NAME_NOTIFICATION_MANAGER)};
        Object proxy = Proxy.newProxyInstance(
            Toast.class.getClassLoader(),
            interfaces,
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    replacePackageName(method, args);
                    replaceWithTryCatchHandler(args);
                    try {
                        // A failing forwarded call is printed and yields null instead of reaching
                        // the toast caller.
                        return method.invoke(iNotificationManager, args);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        );
        Field field = Toast.class.getDeclaredField(FIELD_NAME_TOAST_SERVICE);
        field.setAccessible(true);

        field.set(null, proxy);
    }

    private void replacePackageName(Method method, Object[] args) {
        try {
            // Rewriting applies only when notifications were off at init, and only to enqueueToast
            // and enqueueToastEx, whose first argument becomes "android".
            if (mIsNotificationsEnabled) {
                return;
            }
            if (METHOD_NAME_ENQUEUE_TOAST.equals(method.getName()) || METHOD_NAME_ENQUEUE_TOAST_EX.equals(method.getName())) {
                args[0] = PKG_ANDROID;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void replaceWithTryCatchHandler(Object[] args) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        try {
            // This runs for every proxied call, so when args is null, has no second element, or
            // that object lacks an mHandler field, reflection throws and the catch leaves args
            // unchanged.
            Object tn = args[1];
            Field tnH = tn.getClass().getDeclaredField("mHandler");
            tnH.setAccessible(true);
            tryCatchHandler callback = new tryCatchHandler((Handler) tnH.get(tn));
            tnH.set(tn, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void init() {
        if (mIsInited) {
            return;
        }
        mIsInited = true;
        try {
            // 初始化开关
            mIsNotificationsEnabled = NotificationManagerWrapper.from(Doraemon.getContext()).notificationManager.areNotificationsEnabled();

            // mIsNotificationsEnabled is assigned only on the line above, so later changes to the
            // setting are not seen by the proxy; if reading it throws, the hook is skipped as
            // well.
            hookGlobalToast();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class tryCatchHandler extends Handler {
        private Handler mHandler;

        public tryCatchHandler(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Swallow exceptions thrown while the wrapped handler shows the toast
            try {
                // Only Exception is caught, so an Error from the wrapped handler still propagates.
                if (mHandler != null) {
                    mHandler.dispatchMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                mHandler.handleMessage(msg);
            }
        }
    }

}
