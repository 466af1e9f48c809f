/*
 * Returns an identifier from IdentifierManager for a non-null context, or null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.openid.util.Logger;
import com.miui.deviceid.IdentifierManager;

public class OaidProvider implements ContextNameProvider {
    public OaidProvider() {
    }

    @Override // unnamed.ContextNameProvider
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // This flag is logged, then gates the lookup: when it is false the method returns null
        // without calling IdentifierManager.e.
        boolean supported = IdentifierManager.f();
        Logger.b("getOAID", "isSupported", Boolean.valueOf(supported));
        if (supported) {
            return IdentifierManager.e(context, IdentifierManager.e);
        }
        return null;
    }

    public OaidProvider(int i) {
    }
}
