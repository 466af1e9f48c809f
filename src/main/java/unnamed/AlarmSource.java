package unnamed;

import java.util.Map;

/**
 * Raises the long link's flow-control alarms (the flow-control strategies).
 */
public interface AlarmSource {

    void sendAlarm(Map<String, String> extras);
}
