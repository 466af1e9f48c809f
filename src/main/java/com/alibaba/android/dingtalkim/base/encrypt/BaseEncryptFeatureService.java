/*
 * Declares the encryption questions the IM code asks about conversations, messages and spaces, and
 * answers each one negatively: every boolean check returns false, the feature state is NORMAL, and
 * the tip text and display type are null. The class is abstract but has no abstract methods, so a
 * subclass can override only the checks it needs and inherit these defaults for the rest.
 */
package com.alibaba.android.dingtalkim.base.encrypt;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.EncryptContext;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * <p>
 * 此类的默认实现为对于加密功能的“空”实现，
 * 请按照实际需求继承或代理方法以确定是否启用加密功能。</p>
 */
public abstract class BaseEncryptFeatureService {

    public boolean supportsConversation(Conversation conversation) {
        return false;
    }

    public boolean isMessageEncrypted(Message msg) {
        return false;
    }

    public boolean isMessageDecryptable(Message msg) {
        return false;
    }

    public boolean isMessageEditable(Message msg) {
        return false;
    }

    public boolean isMessageForwardable(Message msg) {
        return false;
    }

    public boolean isMessageRecallable(Message msg) {
        return false;
    }

    public boolean isSpaceEncrypted(SpaceDo spaceDo) {
        return false;
    }

    public boolean isConversationEncrypted(Conversation conversation) {
        return false;
    }

    @NonNull
    public EncryptFeatureState getFeatureState(EncryptContext context) {
        // Non-null by contract; passing NORMAL on to EncryptFeatureState.getTipTextOfEncryptState
        // yields null, so by default no tip is shown.
        return EncryptFeatureState.NORMAL;
    }

    @Nullable
    public String getEncryptTip(Message msg) {
        return null;
    }

    @Nullable
    public MsgDisplayType getDisplayType(Message msg, boolean isEncrypted) {
        // Returns null whatever isEncrypted says.
        return null;
    }
}
