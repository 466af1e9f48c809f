/*
 * Wraps each non-null system message push in a SystemMessage and posts it as a
 * ConfSystemMsgPushEvent. The push's type becomes the message code, msg becomes the text and
 * extInfo the extra info, after a log line with the type, message and conference id.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.conf.msg.SystemMessage;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSystemMsgPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfSystemMsgPushHandler extends PushHandler<MoziSystemMsgPushModel> {

    public static final String TAG = "ConfSystemMsgPushHandler";

    public ConfSystemMsgPushHandler() {
        super(6, MoziSystemMsgPushModel.class);
    }

    @Override
    public void handlePush(List<MoziSystemMsgPushModel> pushData, long timestamp) {
        if (CollectionUtils.isEmpty(pushData)) {
            return;
        }

        for (MoziSystemMsgPushModel model : pushData) {
            if (model == null) {
                continue;
            }
            DDLog.info(TAG, StringUtil.concat("receive system msg push, type = ", String.valueOf(model.type),
                ", msg = ", model.msg,
                ", confId = ", model.conferenceId));

            ConfPushEvent.ConfSystemMsgPushEvent event = new ConfPushEvent.ConfSystemMsgPushEvent();
            event.conferenceId = model.conferenceId;
            // A new SystemMessage is built for each model, so events from one batch never share a
            // message object.
            event.systemMessage = new SystemMessage();
            // The push's type field becomes the message code; the event's own type stays
            // TYPE_SYSTEM_MSG.
            event.systemMessage.code = ConvertUtil.toInt(model.type);
            event.systemMessage.message = model.msg;
            event.systemMessage.extraInfo = model.extInfo;
            ConfEventBus.InstanceHolder.getInstance().post(event);

        }
    }

}
