/*
 * Takes an Application to attach and applies configuration through a ResultCallback9; applyConfig
 * may throw SecException.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Application;

import com.alibaba.wireless.security.open.SecException;

public interface SecurityInitializer {
    void applyConfig(@NonNull ResultCallback9 callback) throws SecException;

    void attachApplication(@NonNull Application application);
}
