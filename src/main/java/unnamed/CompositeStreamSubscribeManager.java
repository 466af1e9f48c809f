/*
 * Attaches and detaches a subscription consumer on a remote conference stream's subscribe info,
 * logging each call under TAG. The add path creates a consumer whose subscription params enable
 * fallback. The remove path takes out whatever consumer findPrimaryConsumer reports, which need
 * not be one added here.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import org.webrtc.mozi.Logging;

import owt.conference.ConferenceClient;
import owt.conference.SubscribeConsumerInfo;
import owt.conference.SubscribeInfo;
import owt.conference.api.SubscriptionParams;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CompositeStreamSubscribeManager {
    @NonNull
    public static final String TAG = "CompositeStreamSubscribeManager";
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final ConferenceClient client;

    public CompositeStreamSubscribeManager(@NonNull ConferenceClient conferenceClient) {
        this.client = conferenceClient;
    }

    /**
     * Adds a fallback consumer only when the stream has none yet, so repeated calls keep the first
     * consumer.
     */
    public final void addCompositeStreamSubscribeInfo(@Nullable owt.conference.OwtRemoteStream owtRemoteStream) {
        Logging.i(TAG, "addCompositeStreamSubscribeInfo : " + owtRemoteStream);
        // A null stream is only logged; nothing is added.
        if (owtRemoteStream != null) {
            if (owtRemoteStream.getSubscribeInfo().findPrimaryConsumer() == null) {
                SubscribeConsumerInfo subscribeConsumerInfo = new SubscribeConsumerInfo();
                // Only fallbackEnabled is set on the params; every other field keeps its default.
                SubscriptionParams subscriptionParams = new SubscriptionParams();
                subscriptionParams.fallbackEnabled = true;
                subscribeConsumerInfo.subscriptionParams = subscriptionParams;
                SubscribeInfo currentSubscribeInfo = owtRemoteStream.getSubscribeInfo();
                currentSubscribeInfo.addConsumerInfo(subscribeConsumerInfo);
            }
        }
    }

    public final void removeCompositeStreamSubscribeInfo(@Nullable owt.conference.OwtRemoteStream owtRemoteStream) {
        SubscribeInfo subscribeInfo;
        SubscribeConsumerInfo subscribeConsumerInfo;
        SubscribeInfo currentSubscribeInfo;
        Logging.i(TAG, "removeCompositeStreamSubscribeInfo : " + owtRemoteStream);
        // A null stream and a stream without subscribe info both leave the consumer null, which
        // turns the removal below into a no-op.
        if (owtRemoteStream == null || (subscribeInfo = owtRemoteStream.getSubscribeInfo()) == null) {
            subscribeConsumerInfo = null;
        } else {
            subscribeConsumerInfo = subscribeInfo.findPrimaryConsumer();
        }
        // The subscribe info is read again, and the consumer found earlier is removed from it.
        if (subscribeConsumerInfo != null && owtRemoteStream != null && (currentSubscribeInfo = owtRemoteStream.getSubscribeInfo()) != null) {
            currentSubscribeInfo.removeConsumerInfo(subscribeConsumerInfo);
        }
    }

    /**
     * Companion has no members besides its constructors, and none of them does anything; the
     * static field is built through the int constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
