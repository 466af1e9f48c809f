/*
 * Wraps the API 33 PackageManager overload that takes ComponentInfoFlags. componentFlags turns a
 * long bit mask into those flags, and getServiceInfoCompat looks up a service, throwing
 * NameNotFoundException when the component is unknown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import androidx.annotation.RequiresApi;

@RequiresApi(33)
public class PackageManagerCompat {



    public static ServiceInfo getServiceInfoCompat(PackageManager packageManager, ComponentName componentName, PackageManager.ComponentInfoFlags componentInfoFlags) throws PackageManager.NameNotFoundException {
        return packageManager.getServiceInfo(componentName,componentInfoFlags);
    }

    public static PackageManager.ComponentInfoFlags componentFlags(long flags){
        return PackageManager.ComponentInfoFlags.of(flags);
    }
}
