package com.alibaba.dingtalk.feedback;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Feedback module entry: the feedback and NPS survey dialogs. The base class answers that the
 * module is off and shows nothing; the feedback module's implementation is found through
 * ServiceLocator.
 */
@PluginDeclaration("module_feedback")
public class FeedbackInterface extends BaseInterface {
    public FeedbackInterface() {
    }

    public FeedbackInterface(boolean z) {
        super(z);
    }

    public static FeedbackInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(FeedbackInterface.class);
    }

    public boolean isModuleEnabled() {
        return false;
    }

    /**
     * Shows the feedback dialog of the given id for a business id, with extension data as JSON;
     * the callback hears how it ended.
     */
    public void showFeedbackDialogFragment(String feedbackId, String bizId, String extension, FeedbackCallback callback) {
    }
}
