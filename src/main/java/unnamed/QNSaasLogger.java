/*
 * Forwards each trace call's two strings unchanged to QNSaaS.logIotTag, serving as the connection
 * providers' logger.
 */
package unnamed;

import com.obtaren.qwnote.iot.connection.ConnectionProviders;
import com.obtaren.qwnote.saas.QNSaaS;

public final class QNSaasLogger implements ConnectionProviders.Logger {
    public QNSaasLogger() {
    }

    @Override // com.obtaren.qwnote.iot.connection.ConnectionProviders.Logger
    public final void trace(String str, String str2) {
        QNSaaS.logIotTag(str, str2);
    }

    public QNSaasLogger(int i) {
    }
}
