/*
 * Builds and reads Focus commands whose text is a JSON object holding the target UserAgent under
 * focus_target. The two methods are inverses: createFocusCommand serialises the agent with
 * fastjson, and parseFocusTarget parses the text and maps that key back to a UserAgent.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class FocusCommand {

    public static final String TAG = "FocusCommand";

    public static final String FOCUS_TARGET_KEY = "focus_target";

    public static ConfCommand createFocusCommand(UserAgent focusTarget) {
        ConfCommand focus = new ConfCommand(ConfCommand.CommandType.Focus);
        JSONObject commandText = null;
        try {
            commandText = new JSONObject();
            // A null target still yields a Focus command, whose text is an empty JSON object.
            if (focusTarget != null) {
                commandText.put(FOCUS_TARGET_KEY, JSON.toJSON(focusTarget));
            }
        } catch (Throwable e) {
            Log.e(TAG, "create focus command failed", e);
        }
        focus.text = commandText.toJSONString();
        return focus;
    }

    /**
     * Returns null for a null command, a type other than Focus, empty text, unparsable JSON or a
     * missing focus_target key. Parse errors are logged rather than thrown.
     */
    public static UserAgent parseFocusTarget(ConfCommand command) {
        if (command != null && command.getType() == ConfCommand.CommandType.Focus
                && !TextUtils.isEmpty(command.getText())) {
            try {
                JSONObject textObj = JSON.parseObject(command.getText());
                if (textObj != null) {
                    JSONObject focusTargetObj = textObj.getJSONObject(FOCUS_TARGET_KEY);
                    if (focusTargetObj != null) {
                        return JSON.toJavaObject(focusTargetObj, UserAgent.class);
                    }
                }
            } catch (Throwable e) {
                Log.e(TAG, "get focus target failed", e);
            }
        }
        return null;
    }

}
