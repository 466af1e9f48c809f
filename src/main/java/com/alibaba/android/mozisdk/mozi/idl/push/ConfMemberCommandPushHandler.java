/*
 * Converts member command pushes, registered with PushHandler under 3, into ConfCommand objects
 * posted to the current session. handlePush returns at once for an empty batch or when there is no
 * session. For each model whose conference id matches the session's, it maps the server command
 * type and rejects unknown types or a missing commander. It then fills the command's agent, text
 * and timeout before calling postCommand.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfMemberCommandPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;


public class ConfMemberCommandPushHandler extends PushHandler<MoziConfMemberCommandPushModel> {
    public static final String TAG = "ConfMemberCommandPushHandler";

    public ConfMemberCommandPushHandler() {
        super(3, MoziConfMemberCommandPushModel.class);
    }

    @Override
    public void handlePush(List<MoziConfMemberCommandPushModel> moziConfMemberCommandPushModels, long syncSrvTimeStampMillis) {
        if(CollectionUtils.isEmpty(moziConfMemberCommandPushModels)){
            return;
        }

        IConfSession session = ConfEngine.getEngine().getCurrentSession();
        // With no current session the whole batch is dropped without logging.
        if (session == null) {
            return;
        }

        for (MoziConfMemberCommandPushModel model : moziConfMemberCommandPushModels){
            // Null models and models for another conference are skipped without logging.
            if (model != null && TextUtils.equals(model.conferenceId, session.getConfId())){
                ConfCommand.CommandType commandType = ConfCommand.CommandType.fromServerType(model.commandType);
                // A null from fromServerType means the server type has no matching CommandType.
                // Such pushes, and ones with no commander, are logged and skipped, while later
                // models still run.
                if (commandType == null || model.commanderUser == null){
                    DDLog.warning(TAG, "receive invalid push command " + model.commandType);
                    continue;
                }
                ConfCommand command = new ConfCommand(commandType);

                // The agent is built from the commander through ModelConvertor, using the session
                // for context.
                command.agent = ModelConvertor.toUserAgent(session, model.commanderUser);
                command.text = model.commandContent;
                command.timeout = ConvertUtil.toLong(model.mediaStatusLastModifyTime);
                session.postCommand(command);
            }
        }
    }
}
