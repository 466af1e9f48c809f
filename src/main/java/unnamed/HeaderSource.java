/*
 * Supplies string maps of headers and parameters, plus headers chosen by a map type.
 */
package unnamed;

import java.util.Map;

public interface HeaderSource {

  Map<String, String> getHeaders();

  Map<String, String> getParams();
  Map<String, String> getHeadersFor(int mapType);
}
