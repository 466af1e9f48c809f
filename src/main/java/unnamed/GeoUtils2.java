/*
 * Converts degrees of longitude and latitude to Mercator metres divided by a precision, packs grid
 * offsets into one index, and reads big-endian ints.
 */
package unnamed;

public class GeoUtils2 {
	public static double EARTH_RADIUS = 6378173.0;

	public static int lngToMeters(double lng, int xPrecision) {
		// Metres are truncated to int before integer division; e.g. lng 1 gives 111320, and with
		// precision 10 gives 11132.
		return (Double.valueOf(EARTH_RADIUS * lng * Math.PI / 180)).intValue() / xPrecision;
	}

	public static int latToMercatorY(double lat, int yPrecision) {
		double sinValue = Math.sin(lat * Math.PI / 180);
		// At lat 90 the divisor is zero and the log is infinite, which intValue turns into
		// Integer.MAX_VALUE.
		return (Double.valueOf((EARTH_RADIUS / 2) * Math.log((1 + sinValue) / (1 - sinValue)))).intValue() / yPrecision;
	}

	/**
	 * Packs the offsets from the minimum into one index, or returns -1 when either offset lies outside [0, 1000).
	 */
	public static int gridIndex(int relX, int relY, int minRelX, int minRelY) {
		int index = -1;
		int newRelX = relX - minRelX;
		int newRelY = relY - minRelY;
		if (newRelX >= 0 && newRelX < 1000 && newRelY >= 0 && newRelY < 1000) {

			index = (newRelX * 1000) + newRelY;
		}
		return index;
	}

	/**
	 * The four bytes from offset are read with the most significant first, so offset+3 must lie
	 * inside the array.
	 */
	public static int readIntBE(byte[] buffer, int offset) {
		return ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16) |
				((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
	}
}
