/*
 * Receives batches of subtitle messages from a sync channel, flushes the ack, and routes each
 * message for the current conference session. When GrayUtil's switch is on for the session, each
 * non-null message is wrapped in a subtitle push event and posted on the conference event bus
 * without any conference id check. Otherwise a message goes to the session's SubtitleService only
 * when a session exists and its conference id matches the message's.
 */
package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;

import java.util.List;

public class SubtitlePushHandler extends TypedSyncHandler<MoziSubTitleImMsgModel> {

    public static final String logTag = "SubtitleMsgPushHandler";

    public SubtitlePushHandler(int topic) {
        // Passes the given topic, together with "61", the model class and false, to
        // TypedSyncHandler.
        super("61", topic, MoziSubTitleImMsgModel.class, false);
    }

    public final void dispatchSubtitle(MoziSubTitleImMsgModel model) {
        // The current session may be null; the gray check receives it as it is.
        IConfSession conf =  ConfEngine.InstanceHolder.getInstance().getCurrentSession();
        // With the switch on, delivery does not depend on having a session or a matching
        // conference id.
        if (GrayUtil.isFixPushConfidErrorEnabled(conf)) {
            if (model != null) {
                ConfPushEvent.ConfSubtitlePushEvent confSubtitleEvent = new ConfPushEvent.ConfSubtitlePushEvent();
                confSubtitleEvent.conferenceId = model.conferenceId;
                confSubtitleEvent.timestamp = model.pushTime;
                confSubtitleEvent.subtitleMessage = model;
                ConfEventBus.InstanceHolder.getInstance().post(confSubtitleEvent);
            }
        } else {
            if (conf != null && model != null) {
                if (StringUtil.isEmptyString(conf.getConfId())) {
                    DDLog.debug(logTag, "confId is empty, so return");
                    return;
                }
                // Example: a session for conference A drops a message whose conferenceId is B.
                if (!StringUtil.isEqual(conf.getConfId(), model.conferenceId)) {
                    DDLog.debug(logTag, "model confId is not equal current session confId, so return");
                    return;
                }

                // A message is dropped without a log when the session has no SubtitleService
                // component.
                SubtitleService service = conf.getComponent(SubtitleService.class);
                if (service != null) {
                    service.dispatchImMessage(model);
                }
            }
        }
    }

    @Override
    public void onReceived(List<MoziSubTitleImMsgModel> models, SyncAck syncAck) {
        // The ack is flushed before any message is dispatched, even when models is null.
        if (syncAck != null) {
            syncAck.flush();
        }

        if (models != null) {
            for(MoziSubTitleImMsgModel model : models) {
                dispatchSubtitle(model);
            }
        }
    }
}
