/*
 * Converts points between two latitude/longitude systems. The forward path loads a native
 * converter library once it is found, and convertPoint uses CoordUtil.convertToGcj or falls back
 * to WgsGcjConverter. The reverse path inverts the closed-form transformWGS84 by fixed-point
 * iteration through revertWGS84 and offsetDPoint. WGSToGps applies the integer-scaled
 * convertGpsCoarse before the forward path. DPoint carries longitude in x and latitude in y.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.CoordUtil;
import com.autonavi.amap.mapcore.DPoint;

import java.math.BigDecimal;

public class CoordinateTransform {
    /**
     * This is static, so it spans the process. It is set only after System.load succeeds; a failed
     * load leaves it false, so the next call retries.
     */
    public static boolean libLoaded = false;
    public static double PI = 3.141592653589793D;

    /**
     * Radius adjustment used by transformWGS84: x is scaled by 3000, treated as degrees and
     * converted with PI / 180. For example, x = 0 yields 0.
     */
    public static double transformatLatOffset(double x) {
        return Math.sin(PI / 180.0D * (x * 3000.0D)) * 2e-05D;
    }

    public static double transformatLatFactor(double longitude, double latitude) {
        double part = longitude / 18000.0D * Math.cos(latitude / 100000.0D);
        return latitude / 9000.0D * Math.sin(longitude / 100000.0D) + part;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and rounding mode 4 is ROUND_HALF_UP.
     * So 2.5 rounded to 0 digits gives 3, but a value that only looks like a decimal tie may round
     * down.
     */
    public static double roundExtended(double arg, int maxFractionDigits) {
        BigDecimal bigDecimal = new BigDecimal(arg);
        return bigDecimal.setScale(maxFractionDigits, 4).doubleValue();
    }

    public static LatLng convertWGS84toGps(Context context, LatLng latLng) {
        if (context == null) {
            return null;
        }

        String nativeLibPath = com.amap.api.mapcore.util.e0.a(context, "libwgs2gcj.so");
        // Loading is attempted only when the path from e0.a is non-empty, names an existing file
        // and no library has been loaded yet. Any Throwable is swallowed so that conversion
        // continues in Java.
        if (!TextUtils.isEmpty(nativeLibPath) && FileChecks.fileExists(nativeLibPath) && !libLoaded) {
            try {
                System.load(nativeLibPath);
                libLoaded = true;
            } catch (Throwable th) {
            }
        }

        // The point is built longitude-first, so the result is swapped back into LatLng's
        // latitude-first order.
        DPoint gps = convertPoint(new DPoint(latLng.longitude, latLng.latitude), libLoaded);
        return new LatLng(gps.y, gps.x, false);
    }

    public static LatLng convertGpsToWGS84(LatLng latLng) {
        if (latLng == null) {
            return latLng;
        }

        try {
            // Runs two refinement rounds; a null input was returned above, and any Throwable
            // returns the input unchanged.
            DPoint reverse = revertWGS84(new DPoint(latLng.longitude, latLng.latitude), 2);
            return new LatLng(reverse.y, reverse.x, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return latLng;
        }
    }

    public static double transformatLonOffset(double x) {
        return Math.cos(PI / 180.0D * (x * 3000.0D)) * 3e-06D;
    }

    public static double transformatLonFactor(double longitude, double latitude) {
        double part = longitude / 18000.0D * Math.sin(latitude / 100000.0D);
        return latitude / 9000.0D * Math.cos(longitude / 100000.0D) + part;
    }

    /**
     * A null context makes the second step return null, which is passed through; any Throwable
     * returns the input unchanged.
     */
    public static LatLng WGSToGps(Context context, LatLng latLng) {
        try {
            DPoint gps = convertGpsCoarse(latLng.longitude, latLng.latitude);
            return convertWGS84toGps(context, new LatLng(gps.y, gps.x, false));
        } catch (Throwable th) {
            th.printStackTrace();
            return latLng;
        }
    }

    public static DPoint convertGpsCoarse(double longitude, double latitude) {
        // Scales degrees to truncated integer units of 1/100000 degree, wrapping at 360 degrees;
        // for example, 120.5 becomes 12050000.
        double lonOffset = (long) (longitude * 100000.0D) % 36000000L;
        double latOffset = (long) (latitude * 100000.0D) % 36000000L;
        int newLonOffset = (int) (-transformatLatFactor(lonOffset, latOffset) + lonOffset);
        double newLatOffset = (int) (-transformatLonFactor(lonOffset, latOffset) + latOffset);
        // Before truncating toward zero, this adds 1 when the original value is positive and -1
        // otherwise, including for zero.
        double lonOffset2 = (int) (-transformatLatFactor(newLonOffset, newLatOffset) + lonOffset + (lonOffset > 0.0D ? 1 : -1));
        double latOffset2 = -transformatLonFactor(lonOffset2, newLatOffset) + latOffset;
        int latSign = latOffset > 0.0D ? 1 : -1;
        return new DPoint(lonOffset2 / 100000.0D, (int) (latOffset2 + latSign) / 100000.0D);
    }

    /**
     * Treats the pair as a point in polar form. The radius comes from sqrt plus
     * transformatLatOffset, and the angle from atan2 plus transformatLonOffset. It then adds fixed
     * shifts and rounds both results to 8 decimals.
     */
    public static DPoint transformWGS84(double longitude, double latitude) {
        DPoint result = new DPoint();

        double lonOffset = transformatLonOffset(longitude);
        double candidateLat = Math.cos(Math.atan2(latitude, longitude) + lonOffset);
        double latOffset = transformatLatOffset(latitude);

        double sqrtVal = Math.sqrt(latitude * latitude + longitude * longitude);
        double lat = (sqrtVal + latOffset) * candidateLat + 0.0065D;

        lonOffset = transformatLonOffset(longitude);
        double candidateLon = Math.sin(Math.atan2(latitude, longitude) + lonOffset);
        latOffset = transformatLatOffset(latitude);
        double lon = (sqrtVal + latOffset) * candidateLon + 0.006D;

        result.x = roundExtended(lat, 8);
        result.y = roundExtended(lon, 8);
        return result;
    }

    /**
     * One fixed-point step: it subtracts the current offset guess, transforms that point forward
     * and keeps the residual, so x = latitude + (latitude - latOffset) - transformed x.
     */
    public static DPoint offsetDPoint(double latitude, double longitude, double latOffset, double lonOffset) {
        DPoint dPoint = new DPoint();
        double latCandidate = latitude - latOffset;
        double lonCandidate = longitude - lonOffset;
        DPoint dPoint2 = transformWGS84(latCandidate, lonCandidate);
        double x = roundExtended(latitude + latCandidate - dPoint2.x, 8);
        double y = roundExtended(longitude + lonCandidate - dPoint2.y, 8);
        dPoint.x = x;
        dPoint.y = y;
        return dPoint;
    }

    /**
     * Iterates from fixed starting offsets, and each round feeds polar minus the last estimate
     * back in as the new offset. number is the round count; a count below 1 returns null.
     */
    public static DPoint revertWGS84(DPoint polar, int number) {
        DPoint k = null;
        double latOffset = 0.006401062D;
        double lonOffset = 0.0060424805D;

        for (int i = 0; i < number; ++i) {
            k = offsetDPoint(polar.x, polar.y, latOffset, lonOffset);
            latOffset = polar.x - k.x;
            lonOffset = polar.y - k.y;
        }
        return k;
    }

    // Falls back to the Java conversion when the native converter is unavailable or fails.
    public static DPoint convertPoint(DPoint latLng, boolean useJniHelper) {
        try {
            double[] convertedLatLon = new double[2];
            if (useJniHelper) {
                double[] coord = new double[]{latLng.x, latLng.y};
                try {
                    int status = CoordUtil.convertToGcj(coord, convertedLatLon);
                    if (status != 0) {
                        convertedLatLon = WgsGcjConverter.convert(latLng.x, latLng.y);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    convertedLatLon = WgsGcjConverter.convert(latLng.x, latLng.y);
                }
            } else {
                convertedLatLon = WgsGcjConverter.convert(latLng.x, latLng.y);
            }

            return new DPoint(convertedLatLon[0], convertedLatLon[1]);
        } catch (Throwable th) {
            // Any failure, including one in the Java converter, returns the input point unchanged.
            return latLng;
        }
    }
}
