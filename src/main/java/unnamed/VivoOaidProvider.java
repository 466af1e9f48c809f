/*
 * A ContextNameProvider that returns what IdentifierManager.b gives for the context, or null when
 * the context is null or the IdentifierManager.e check is false.
 */
package unnamed;

import android.content.Context;

import com.alibaba.openid.util.Logger;
import com.vivo.identifier.IdentifierManager;

public class VivoOaidProvider implements ContextNameProvider {
    public VivoOaidProvider() {
    }

    public VivoOaidProvider(int i) {
    }

    @Override
    public String resolveName(Context context) {
        if (context == null) {
            return null;
        }
        // This flag is passed to Logger.b with the labels getOAID and isSupported before it gates
        // the lookup, so a false result is logged as well.
        boolean supported = IdentifierManager.e(context);
        Object[] logArgs = new Object[2];
        logArgs[0] = "isSupported";
        logArgs[1] = supported;
        Logger.b("getOAID", logArgs);
        if (!supported) {
            return null;
        }
        return IdentifierManager.b(context);
    }
}
