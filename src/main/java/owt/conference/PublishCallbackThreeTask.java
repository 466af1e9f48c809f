/*
 * Runs on the client handler once a PublishCallbackThree succeeds, filling publishParams from the
 * stream and options before anything is signalled.
 */
package owt.conference;

import org.json.JSONException;

/**
 * Same sequence as the other publish tasks, but sends through sendSignalUpdatePublishTrack (the track update).
 */
public class PublishCallbackThreeTask implements Runnable{
    public final PublishCallbackThree callback;

    public PublishCallbackThreeTask(PublishCallbackThree callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.client.fillPublishParams(
                    callback.stream,
                    callback.publishParams,
                    callback.options);
            // Ready is set only after fillPublishParams returns. On a JSONException the trace is
            // printed, no update is sent and the ready flag stays as it was.
            callback.item.setReady(true);
            callback.client.sendSignalUpdatePublishTrack(callback.batchJson, callback.tracks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
