/*
 * Seeds the HEART_BEAT preferences with 400000 under the UMTS network type key and builds the
 * manager on the application context. It then reports two mobile network changes, first LTE and
 * then UMTS. pollCachedInterval must return the UMTS type paired with the stored 400000, the
 * interval kept for the current network.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The heartbeat interval learned per network, as the device moves between networks. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatManagerTest {

    @Test
    public void aSwitchToAnotherMobileGenerationTakesTheIntervalLearnedOnIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The key is the network subtype number as a string; commit writes synchronously, so the
        // value is stored before the manager exists.
        app.getSharedPreferences("HEART_BEAT", Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(TelephonyManager.NETWORK_TYPE_UMTS), 400000).commit();
        HeartBeatManager manager = new HeartBeatManager(app);

        manager.onNetworkChanged(mobile(TelephonyManager.NETWORK_TYPE_LTE));
        manager.onNetworkChanged(mobile(TelephonyManager.NETWORK_TYPE_UMTS));

        assertArrayEquals(new int[]{TelephonyManager.NETWORK_TYPE_UMTS, 400000}, manager.pollCachedInterval());
    }

    /**
     * Builds a connected, available mobile NetworkInfo carrying the given subtype.
     */
    private static NetworkInfo mobile(int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED);
    }
}
