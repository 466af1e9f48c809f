/*
 * Looks up the hidden UserHandle getUserId(int) method and UserHandle(int) constructor by
 * reflection, makes them accessible, and caches each in a static field after its first successful
 * lookup. It also maps a uid to its UserHandle through the public API 24 call in a nested class.
 */
package unnamed;

import android.os.UserHandle;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class UserHandleReflection {
    @Nullable
    public static Constructor<UserHandle> userHandleConstructor;
    @Nullable
    public static Method getUserIdMethod;

    public static Method getGetUserIdMethod() throws NoSuchMethodException {
        // The cache has no synchronization. A failed lookup throws NoSuchMethodException and
        // leaves the field null, so the next call tries again.
        if (getUserIdMethod == null) {
            Class<?>[] parameterTypes = new Class[] {Integer.TYPE};
            Method method = UserHandle.class.getDeclaredMethod("getUserId", parameterTypes);
            method.setAccessible(true);
            getUserIdMethod = method;
        }

        return getUserIdMethod;
    }

    public static Constructor<UserHandle> getUserHandleConstructor() throws NoSuchMethodException {
        // Same lazy caching as the method lookup; the constructor must take one int parameter.
        if (userHandleConstructor == null) {
            Class<?>[] parameterTypes = new Class[] {Integer.TYPE};
            Constructor<UserHandle> constructor = UserHandle.class.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            userHandleConstructor = constructor;
        }

        return userHandleConstructor;
    }

    @RequiresApi(api = 24)
    public static class UserHandleApi24 {
        private UserHandleApi24() {
        }

        @NonNull
        public static UserHandle getUserHandleForUid(int uid) {
            return UserHandle.getUserHandleForUid(uid);
        }
    }

    @NonNull
    public static UserHandle getUserHandleForUid(int uid) {
        // Delegates to the nested API 24 class, so callers must run on API 24 or higher.
        return UserHandleApi24.getUserHandleForUid(uid);
    }
}
