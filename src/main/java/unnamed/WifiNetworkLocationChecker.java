/*
 * Compares a given location with the network locator's last network location and records the
 * outcome in a new VALocationResult. If Wi-Fi is off or there is no network location, only a
 * result code is set. Otherwise the distance between the two positions is computed and truncated
 * to an int. That distance picks a value for updateResult and, above 200, also fills a
 * comma-separated detail string. startListening and stopListening add and remove a listener on the
 * network locator using the base class's looper, and the listener's callback is empty.
 */
package unnamed;

import com.amap.location.api.define.VALocationResult;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.type.location.Location;

public class WifiNetworkLocationChecker extends LocationProviderBase {
	public NetworkLocationListener listener;

	public WifiNetworkLocationChecker( AmapLooper looper, int type, int flags) {
		super(looper, type, flags);
		this.listener = new NetworkLocationListener(512) {
			@Override
			public void onLocationChanged( AmapLocationNetwork network, AmapFps fps) {
			}
		};
	}

	@Override
	public VALocationResult checkLocationChange( Location location) {
		VALocationResult result = new VALocationResult();
		try {
			if (!AmapContext.getSignalManager().getWifi().isWifiEnabled()) {
				// Two separate codes: -3 here, and 9 when no network location exists.
				result.a = -3;
			} else {
				Location networkLocation = AmapContext.getNetworkLocator().getLastAmapLocationNetwork();
				if (networkLocation == null) {
					result.a = 9;
				} else {
					// Casting to int truncates toward zero, so a raw distance of 200.9 becomes 200
					// and falls into none of the branches below.
					int distance = (int)GeoDistance.between(networkLocation.getLongitude(), networkLocation.getLatitude(), location.getLongitude(), location.getLatitude());
					// Branches are tried from the largest threshold down. For example, 750 fails
					// the first test, passes the second and passes 40. A distance of 200 or less
					// skips updateResult and leaves d unset.
					if (distance > 1000) {
						this.updateResult(result, 60, "");
					} else if (distance > 500) {
						this.updateResult(result, 40, "");
					} else if (distance > 200) {
						this.updateResult(result, 20, "");
					}
					if (distance > 200) {
						// Fields are, in order: distance, network longitude, latitude and
						// accuracy, then the given location's type and UTC time.
						result.d = distance + "," + networkLocation.getLongitude() + "," + networkLocation.getLatitude() + "," + networkLocation.getAccuracy() + "," + location.getType() + "," + location.getLocationUtcTime();
					}
				}
			}
		} catch (Exception e) {
			String message = e.getMessage();
			// Any exception is reported under a fixed id, with the message encoded in the platform
			// default charset, or an empty array when the message is null. The partly filled
			// result is still returned.
			UpTunnel.reportBlockData(102143, (message == null ? "" : message).getBytes());
		}
		return result;
	}

	@Override
	public void startListening() {
		// The interval is set each time, before every registration with the locator.
		this.listener.setInterval(3000);
		AmapContext.getNetworkLocator().requestLocationUpdates(this.listener, false, looper);
	}

	@Override
	public void stopListening() {
		AmapContext.getNetworkLocator().removeUpdates(this.listener);
	}
}
