package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Serializable view of a bot template's extra (BotTemplateModelObject.botExtraObject), filled from
 * the wire-side BotExtraModel: a description and an action's text and URL.
 */
public class BotExtraObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public String desc;
    public String actionText;
    public String actionURL;

    /**
     * Returns null for null input; the strings are copied by reference, as BotOrgObject does.
     */
    public static BotExtraObject fromIdl(BotExtraModel fromIdl) {
        if (fromIdl == null) {
            return null;
        }
        BotExtraObject botExtraObject = new BotExtraObject();
        botExtraObject.desc = fromIdl.desc;
        botExtraObject.actionText = fromIdl.actionText;
        botExtraObject.actionURL = fromIdl.actionURL;
        return botExtraObject;
    }
}
