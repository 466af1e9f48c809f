package com.alibaba.android.dingtalkim.base;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.Message;

import unnamed.PluginDeclaration;
import unnamed.ResultCallback15;
import unnamed.ServiceLocator;

/**
 * IM module entry. The base class answers 0 or nothing and never calls back; the module's
 * implementation (IMInterface$$Impl when none is registered) is found through ServiceLocator.
 */
@PluginDeclaration("module_im")
public class IMInterface extends BaseInterface {
    public IMInterface() {
    }

    public IMInterface(boolean z) {
        super(z);
    }

    public static IMInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(IMInterface.class);
    }

    public static IMInterface getInstance() {
        return getInterfaceImpl();
    }

    public void getMessage(String cid, long messageId, ApiEventListener<Message> listener) {
    }

    public void getMessageById(String cid, long messageId, ApiEventListener<Message> listener) {
    }

    public int getDisplayViewTypeForthStep() {
        return 0;
    }

    public void saveVideo(Activity activity, Message message, boolean showToast, ResultCallback15<String> callback) {
    }

    /**
     * Handed to a session list to choose its conversations; no caller in the tree reads a member.
     */
    public interface ConversationFilter {
    }
}
