/*
 * Barcode parse result of type GEO that holds latitude, longitude, altitude and an optional query.
 * It renders them either as a geo: URI or as a readable display string.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class GeoLocationResult extends ParsedResult {
  public final double latitude;
  public final double longitude;
  public final double altitude;
  public final String query;

  public GeoLocationResult(double latitude,
                           double longitude,
                           double altitude,
                           String query) {
    super(ParsedResultType.GEO);
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    this.query = query;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public double getAltitude() {
    return altitude;
  }

  public String getQuery() {
    return query;
  }

  /**
   * Produces geo:lat,lon, adding ,alt only when altitude is strictly positive and ?query only when
   * query is non-null, with the query appended as given. For example, (1.5, 2.0, 0.0, null) gives
   * geo:1.5,2.0.
   */
  public String getGeoURI() {
    StringBuilder result = new StringBuilder();
    result.append("geo:");
    result.append(latitude);
    result.append(',');
    result.append(longitude);
    if (altitude > 0) {
      result.append(',');
      result.append(altitude);
    }
    if (query != null) {
      result.append('?');
      result.append(query);
    }
    return result.toString();
  }

  @Override
  public String getDisplayResult() {
    StringBuilder result = new StringBuilder(20);
    result.append(latitude);
    result.append(", ");
    result.append(longitude);
    if (altitude > 0.0) {
      result.append(", ");
      result.append(altitude);
      result.append('m');
    }
    if (query != null) {
      result.append(" (");
      result.append(query);
      result.append(')');
    }
    return result.toString();
  }
}
