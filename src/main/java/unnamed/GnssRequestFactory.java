/*
 * Supplies a fresh, unconfigured Android GnssMeasurementRequest builder on each call.
 */
package unnamed;

import android.location.GnssMeasurementRequest;

public final class GnssRequestFactory {

  public static GnssMeasurementRequest.Builder createBuilder() {
    return new GnssMeasurementRequest.Builder();
  }
}
