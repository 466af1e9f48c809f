/*
 * Reports whether a Location came from a mock provider by calling Location.isFromMockProvider
 * through reflection. The looked-up Method is cached in a static field. A null location, or any
 * failure during lookup or invocation, yields false, and failures are logged. timestamp is not
 * read here.
 */
package unnamed;

import android.location.Location;

import com.amap.location.support.log.ALLog;

import java.lang.reflect.Method;

public class LocationMockDetector {
    public static long timestamp;
    public static Method mockProviderMethod;

    public static boolean isMockLocation(Location location) {
        if (location == null) {
            return false;
        }
        try {
            Method method = mockProviderMethod;
            if (method == null) {
                method = Location.class.getMethod("isFromMockProvider");
                mockProviderMethod = method;
            }
            if (method != null) {
                return ((Boolean) method.invoke(location)).booleanValue();
            }
            return false;
        } catch (Exception e) {
            ALLog.d(e);
            return false;
        }
    }
}
