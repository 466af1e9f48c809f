/*
 * Runs on the client handler after a successful publish step: it fills publishParams from the
 * stream and options, then marks the item ready and sends the batch publish.
 */
package owt.conference;

import org.json.JSONException;

public class PublishCallbackOneTask implements Runnable{
    public final PublishCallbackOne callback;

    public PublishCallbackOneTask(PublishCallbackOne callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.client.fillPublishParams(
                    callback.stream,
                    callback.publishParams,
                    callback.options);
            // Ready is set only after filling succeeds; a JSONException skips both the flag and
            // the send.
            callback.item.setReady(true);
            callback.client.sendBatchPublish(callback.batchJson, callback.tracks);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
