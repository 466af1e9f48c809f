/*
 * Reports a group-member change notification that was discarded. It records the change type as a
 * string parameter and a discard value of 1.0, commits them as one "GroupMemberEvent" statistics
 * event, and logs the change type with the conversation id. The parameter maps are static and
 * reused, so each call overwrites the same two keys before committing.
 */
package com.alibaba.wukong.im.statistic;

import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.idl.im.models.ConversationMemberChangeModel;
import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;
import com.alibaba.wukong.im.base.TraceUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GroupMemberStatistics {
    public static final String EVENT_NAME = "GroupMemberEvent";
    public static final String CHANGE_TYPE_KEY = "changeType";
    public static final String DISCARD_KEY = "discard";
    public static Set<String> changeTypeKeys = new HashSet<String>();
    public static Set<String> discardKeys = new HashSet<String>();
    public static Map<String, Double> doubleParams = new HashMap<String, Double>();
    public static Map<String, String> stringParams = new HashMap<String, String>();
    
    static {
        changeTypeKeys.add(CHANGE_TYPE_KEY);
        discardKeys.add(DISCARD_KEY);
    }


    /**
     * Does nothing when the notification or its member-change model is null; neither an event nor
     * a log entry is produced then.
     */
    public static void commitDiscardEvent(ConversationNotificationModel conversationNotifyModel){
        if(conversationNotifyModel != null){
            
            ConversationMemberChangeModel cmcModel = conversationNotifyModel.convMemberChangeModel;
            if(cmcModel != null){
                int changeType = cmcModel.changeType;
                stringParams.put(CHANGE_TYPE_KEY, String.valueOf(changeType));
                doubleParams.put(DISCARD_KEY, 1.0d);
                StatisticsTools.commitStatEvent(EVENT_NAME,stringParams, doubleParams);
                String cid = conversationNotifyModel.conversationId;
                TraceUtil.logError("[TAG] GroupMemberStatistics", "commitDiscardEvent changeType= "+changeType+", cid = "+cid);
            }
        }
        
    }
    
}
