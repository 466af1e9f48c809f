/*
 * Lazily created process-wide singleton that answers AppLogic.b queries. It captures brand and
 * model once in its constructor, returns DeviceInfoUtil.deviceInfo from c, and returns a constant
 * 0 from b. context and userId are stored by setters but not read in this class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dingtalk.mars.app.AppLogic;
import com.dingtalk.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;

public class DeviceInfoProvider implements AppLogic.b {
    public static volatile DeviceInfoProvider instance;
    public String model = "";
    public String manufacturer = "";
    public Context context;
    public String userId = "";

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static DeviceInfoProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DeviceInfoProvider.class) {
            if (instance == null) {
                instance = new DeviceInfoProvider();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String c() {
        return DeviceInfoUtil.deviceInfo;
    }

    @Override
    public AppLogic.a_2 a() {
        // Builds a new object on each call, with model first and brand second.
        return new AppLogic.a_2(model, manufacturer);
    }

    public void setUserId(String str) {
        userId = str;
    }

    @Override
    public int b() {
        return 0;
    }

    /**
     * If reading Build fails with any Throwable, both fields keep their empty-string defaults.
     */
    public DeviceInfoProvider() {
        try {
            manufacturer = Build.BRAND;
            model = Build.MODEL;
        } catch (Throwable ignored) {
        }
    }
}
