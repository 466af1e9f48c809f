/*
 * Reaches the framework's ActivityThread through reflection to get the process Application, and
 * caches the result in a static field. A static initializer resolves the class once.
 * getApplication calls currentActivityThread and then calls getApplication on the object it
 * returns. Both methods lock the class monitor, so the nested call is reentrant, and any failure
 * yields null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Helper for ActivityThread APIs.
 */
@SuppressLint("PrivateApi")
public final class ActivityThreadHelper {

    public static Class<?> activityThreadClass;
    public static Application application;

    static {
        try {
            // If the class cannot be loaded, activityThreadClass stays null and both lookups
            // return null from then on without trying again.
            activityThreadClass = Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            // keep null
        }
    }

    /**
     * Call android.app.ActivityThread.currentActivityThread with reflection.
     *
     * @return The return of currentActivityThread if succeeded, null otherwise.
     */
    @SuppressLint("PrivateApi")
    public static synchronized Object currentActivityThread() {
        Object currentActivityThread = null;
        try {
            if (null != activityThreadClass) {
                Method method = activityThreadClass.getMethod("currentActivityThread");
                method.setAccessible(true);
                Thread.currentThread().getId();
                Looper.getMainLooper().getThread().getId();
                // The accessor is static, so invoke takes a null receiver.
                currentActivityThread = method.invoke(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // keep null
        }

        return currentActivityThread;
    }

    /**
     * Call android.app.ActivityThread.getApplication with reflection.
     *
     * @return The return of getApplication if succeeded, null otherwise.
     */
    public static synchronized Application getApplication() {
        // A non-null cached value, including one assigned directly to the public field, is
        // returned without any reflection.
        if (null != application) {
            return application;
        }

        Application app = null;
        if (null == activityThreadClass) {
            return null;
        }

        Object currentActivityThread = currentActivityThread();
        if (null == currentActivityThread) {
            return null;
        }

        try {
            Method method = currentActivityThread.getClass().getMethod("getApplication");
            method.setAccessible(true);
            // A failed cast is caught and returns null. A null result leaves the cache empty, so
            // the next call tries again.
            app = (Application) method.invoke(currentActivityThread);
            application = app;
        } catch (Throwable t) {
            // keep null
        }

        return app;
    }

    /**
     * results needs at least one slot, and method must be static with no parameters. notify only
     * works while the caller holds self's monitor, and anything it throws is ignored. Waiters are
     * notified even when invoke fails, and results[0] then stays unchanged.
     */
    public static void invokeAndNotify(final Object[] results, final Method method, final Object self){
        try {
            Object ret = method.invoke(null);
            results[0] = ret;
            try {
                self.notify();
            }catch (Throwable innerTh){
                //忽略
            }
        } catch (Throwable th){
            try {
                self.notify();
            }catch (Throwable innerTh){
                //忽略
            }
        }
    }

}
