/*
 * Completes a subscription started by ConferenceClientSubscribeTask. On success it may first start
 * the cursor channel for the subscribed stream, then passes the media processor to the task's
 * callback; failures go straight to that callback.
 */
package owt.conference;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;


public class ConferenceClientSubscribeCallback implements ActionCallback<MediaProcessor> {
    public final ConferenceClientSubscribeTask subscribeTask;

    public ConferenceClientSubscribeCallback(ConferenceClientSubscribeTask subscribeTask) {
        this.subscribeTask = subscribeTask;
    }

    @Override
    public void onSuccess(MediaProcessor mediaProcessor) {
        boolean enabled = subscribeTask.client.mcsConfigHelper.getSignalConfig().enableLinkClient();

        if (enabled) {
            // This runs only when link-client signaling is enabled. The cast assumes the task's
            // notification is an OwtRemoteStream, which the task itself also assumes when it
            // subscribes.
            OwtRemoteStream stream = (OwtRemoteStream) subscribeTask.notification;
            subscribeTask.client.startCursorChannel(stream.origin(), stream.getStreamSourceInfo().videoSourceInfo);
        }

        ActionCallbackUtil.onSuccess(subscribeTask.callback, mediaProcessor);
    }

    @Override
    public void onFailure(OwtError error) {
        ActionCallbackUtil.onFail(subscribeTask.callback, error);
    }
}
