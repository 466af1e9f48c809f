/*
 * AlarmReporter that passes each alarm's key and detail unchanged to QNSaaS.d; both constructors
 * do nothing.
 */
package unnamed;

import com.obtaren.qwnote.iot.connection.ConnectionProviders;
import com.obtaren.qwnote.saas.QNSaaS;

public final class QNSaaSAlarmReporter implements ConnectionProviders.AlarmReporter {
  public QNSaaSAlarmReporter() {
  }

  @Override
  public final void alarmOnce(String key, String detail) {
    QNSaaS.d(key, detail);
  }

  public QNSaaSAlarmReporter(int unused) {
  }
}
