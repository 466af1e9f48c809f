/*
 * Picks the connection-callback implementation for a client from the ENABLE_SIGN_QUALITY_TRACKER
 * session property: a SignQualityTracker when it is on, otherwise a tracker whose callbacks do
 * nothing.
 */
package owt.conference.statistics;

import owt.base.OwtSessionConfig;
import owt.conference.ConferenceClient;

import unnamed.ConnectionCallbacks;

public class SignQualityTrackerFactory {

    public static ConnectionCallbacks create(ConferenceClient client) {
        if (client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_SIGN_QUALITY_TRACKER)) {
            return new SignQualityTracker(client);
        } else {
            return new NoOpSignQualityTracker();
        }
    }

    public static final class NoOpSignQualityTracker implements ConnectionCallbacks {

        @Override
        public void onConnecting(String url) {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onReconnecting() {
        }

        @Override
        public void onRequestEnd(long requestId) {
        }

        /**
         * Returns 0 as every request id, the same value the real tracker returns while disabled.
         */
        @Override
        public long onSignalingRequestStart(String url) {
            return 0;
        }

        @Override
        public long onRequestStart(String url) {
            return 0;
        }

        @Override
        public void close() {
        }
    }
}
