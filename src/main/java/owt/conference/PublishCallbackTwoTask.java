/*
 * Runs on the client handler after a successful step: it fills publishParams from the stream and
 * options, then marks the item ready and sends the batch track publish.
 */
package owt.conference;

import org.json.JSONException;

public class PublishCallbackTwoTask implements Runnable{
    public final PublishCallbackTwo callback;

    public PublishCallbackTwoTask(PublishCallbackTwo callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.client.fillPublishParams(
                    callback.stream,
                    callback.publishParams,
                    callback.options);
            // Reached only if filling did not throw; a JSONException skips both the ready flag and
            // the send.
            callback.item.setReady(true);
            callback.client.sendSignalBatchPublishTrack(callback.batchJson, callback.tracks);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
