/*
 * Result callback for one item whose publish ends in a track update. Success queues a
 * PublishCallbackThreeTask on the client's handler, which fills the parameters, marks the item
 * ready and signals the update. Failure only clears the item's ready flag and sends nothing.
 */
package owt.conference;

import java.util.List;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

import unnamed.BatchPublishItem;

public class PublishCallbackThree implements ActionCallback {
    public final ConferenceClientOnePC client;
    public final LocalStream stream;
    public final JSONObject publishParams;
    public final JSONObject options;
    public final BatchPublishItem item;
    public final JSONObject batchJson;
    /**
     * Raw list, handed unchanged to sendSignalUpdatePublishTrack together with batchJson.
     */
    public final List tracks;

    public PublishCallbackThree(ConferenceClientOnePC client, LocalStream stream, JSONObject publishParams, JSONObject options, BatchPublishItem item, JSONObject batchJson, List tracks) {
        this.client = client;
        this.stream = stream;
        this.publishParams = publishParams;
        this.options = options;
        this.item = item;
        this.batchJson = batchJson;
        this.tracks = tracks;
    }

    @Override
    public void onSuccess(Object result) {
        this.client.runOnHandler(new PublishCallbackThreeTask(this));
    }

    @Override
    public void onFailure(OwtError error) {
        this.item.setReady(false);
    }
}
