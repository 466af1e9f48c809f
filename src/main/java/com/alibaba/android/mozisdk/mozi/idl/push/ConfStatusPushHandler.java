/*
 * Maps conference status change pushes to ConfStatusPushEvent posts, one per non-null model, after
 * logging the ids and codes. Numeric fields pass through ConvertUtil.toInt, the conference info
 * model is handed on as it is, and one sub-code rewrites the reported status code.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfStatusChangePushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import unnamed.ConfEventBus;

/**
 * 会议状态变更推送，包含会议实体信息。
 */
public class ConfStatusPushHandler extends PushHandler<MoziConfStatusChangePushModel> {

    public static final String TAG = "ConfStatusPushHandler";

    public ConfStatusPushHandler() {
        super(4, MoziConfStatusChangePushModel.class);
    }

    @Override
    public void handlePush(List<MoziConfStatusChangePushModel> pushData, long timestamp) {
        if (CollectionUtils.isEmpty(pushData)) {
            return;
        }

        for (MoziConfStatusChangePushModel model : pushData) {
            if (model == null) {
                continue;
            }
            DDLog.infoMulti(TAG,
                StringUtil.concat("receive conf status push, confId:", model.conferenceId,
                    ", status: ", String.valueOf(model.status),
                    " endCode: ", String.valueOf(model.statusCode),
                    " subCode: ", String.valueOf(model.statusSubCode)),
                " endReason: ", model.closeConfReason);
            ConfPushEvent.ConfStatusPushEvent event = new ConfPushEvent.ConfStatusPushEvent();
            event.conferenceId = model.conferenceId;
            event.status = ConvertUtil.toInt(model.status);
            // statusCode must be assigned before the override below; otherwise the plain value
            // would overwrite the substituted one.
            event.statusCode = ConvertUtil.toInt(model.statusCode);
            //子状态为 6548601 时，状态码按 65485 处理
            if (ConvertUtil.toInt(model.statusSubCode) == 6548601) {
                // Example: statusCode 3 with statusSubCode 6548601 posts statusCode 65485 and
                // statusSubCode 6548601; any other sub-code leaves statusCode as received.
                event.statusCode = 65485;
            }
            event.statusSubCode = ConvertUtil.toInt(model.statusSubCode);
            event.closeConfReason = model.closeConfReason;
            // This is the push model's own conference info object, not a copy.
            event.confInfo = model.confInfoModel;
            ConfEventBus.InstanceHolder.getInstance().post(event);
        }
    }

}
