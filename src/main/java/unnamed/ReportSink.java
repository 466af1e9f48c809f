/*
 * A sink that takes one report as a string-keyed map, plus constant key names.
 */
package unnamed;

import java.util.Map;

public interface ReportSink {
  String URL_KEY = "url";
  String HOST_KEY = "host";
  String IP_KEY = "ip";
  String CODE_KEY = "code";
  String PROTOCOL_KEY = "protocol";
  String SERVER_RT_KEY = "serverRT";
  String EAGLE_EYE_ID_KEY = "eagleEyeId";

  void report(Map<String, Object> data);
}
