/*
 * Prefixes a suffix with the session's runtime simple class name; a null session throws
 * NullPointerException.
 */
package unnamed;

import com.alibaba.dalrinia.core.Session;

public final class SessionNames {

    public static String sessionScopedName( Session name, String classSimpleName ) {
        Class<? extends Session> sessionClass = name.getClass();
        return sessionClass.getSimpleName().concat(classSimpleName);
    }

}
