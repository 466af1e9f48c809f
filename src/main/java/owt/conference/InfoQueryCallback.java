/*
 * Receives the reply to a content query and moves parsing onto the protector's executor through
 * InfoQueryParseTask; a failure goes straight to the result callback together with that executor.
 * It carries the expected total version and the key label that the parse step needs.
 */
package owt.conference;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;

public class InfoQueryCallback implements ActionCallback<JSONObject> {

    public final ConferenceInfoConsistencyProtectorSimple protector;
    public final ConferenceInfoConsistencyProtectorSimple.InfoType infoType;
    public final long version;
    public final ActionCallback callback;
    public final String key;

    /**
     * The parameter names differ from the fields: key becomes infoType and msg becomes key.
     */
    public InfoQueryCallback(ConferenceInfoConsistencyProtectorSimple protector,
                             ConferenceInfoConsistencyProtectorSimple.InfoType key,
                             long expectedVer, ActionCallback resultCallback, String msg) {
        this.protector = protector;
        this.infoType = key;
        this.version = expectedVer;
        this.callback = resultCallback;
        this.key = msg;
    }

    @Override
    public void onSuccess(JSONObject result) {
        protector.executor.execute(new InfoQueryParseTask(this, result));
    }

    @Override
    public void onFailure(OwtError error) {
        ActionCallbackUtil.onFail(callback, protector.executor, error);
    }
}
