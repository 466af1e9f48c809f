/*
 * Static entry points the IM code calls to reach plugins, looking each one up through the
 * PluginManager singleton on every call instead of caching it. Single-plugin hooks (audio
 * translation, conversation-creation parameters and the has-plugin checks) use getPlugin and fall
 * back to the caller's own value when it returns null. Content generation walks the list from
 * getPlugins and chains results, so each plugin sees the content produced by the one before it. In
 * the audio and content paths, plugin exceptions are logged through TraceUtil under the Plugins
 * tag instead of propagating.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.base.TraceUtil;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.PluginManager;
import unnamed.ResultCallback15;
import unnamed.SendCheckInfo;

public class PluginInjectHelper {
    /**
     * Delivers the plugin's answer, or the original text when no plugin is registered or the
     * plugin throws. Example: with no plugin, the text "hi" goes straight back as onSuccess("hi").
     * If a plugin neither throws nor calls back, no result arrives.
     */
    public static void dispatchAudioTranslate(Message message, final String text,  ResultCallback15<String> callback)
    {
        // With no callback there is nowhere to deliver a result, so neither the plugin nor the
        // fallback runs.
        if (callback==null)
        {
            return;
        }

        // getPlugin yields one plugin or null, and the else branch handles null by returning the
        // raw text.
        BaseAudioTransSinglePlugin audioTransSinglePlugin = PluginManager.getInstance().getPlugin(BaseAudioTransSinglePlugin.class);
        if (audioTransSinglePlugin != null) {
            // Catching Throwable covers Errors as well as exceptions thrown by the plugin.
            try {
                audioTransSinglePlugin.translateAudio(message, text, callback);
            } catch (Throwable e) {
                TraceUtil.logError("Plugins", " plugin " + audioTransSinglePlugin.getClass().getSimpleName()
                        + " onBeforeAudioTranslate exception " + e.getMessage());
                // Fall back to the untranslated text so the caller still gets a result.
                callback.onSuccess(text);
            }

        }
        else
        {
            callback.onSuccess(text);
        }
    }

    public static void dispatchMessageSend(Message message){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }


    }

    public static void dispatchMessageEdited(@NonNull Message srtMessage, @NonNull Message dstMessage){
        ArrayList<BaseMessageEditPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageEditPlugin.class);
        for (BaseMessageEditPlugin plugin: list
                ) {
        }
    }

    public static void dispatchMessageEditing(Message message){
        ArrayList<BaseMessageEditPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageEditPlugin.class);
        for (BaseMessageEditPlugin plugin: list
        ) {
        }


    }

    public static void dispatchSendReady(Message message){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }
    }

    public static void dispatchSendError(Message message, String errMsg){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }

    }

    public static void dispatchConvModelModify(String conversationId,  @NonNull Map<String, String> modifyMap, @NonNull Map<String, String> originMap){
        ArrayList<ConvModelModifyPlugin> list = PluginManager.getInstance().getPlugins(ConvModelModifyPlugin.class);
        for (ConvModelModifyPlugin plugin: list) {
        }

    }

    public static void dispatchSendResult(Message message, String errCode, boolean isSuccess)
    {
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }
    }

    public static void dispatchSendState(Message message, boolean sendState){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }

    }

    /**
     * Passes the content through each non-null send plugin in list order, and each plugin receives
     * the result of the one before it. Example: with plugins A and B, A gets defaultContent and
     * returns X, then B gets X; if B returns null, X is returned.
     */
    public static MessageContent generateContent(Message message, MessageContent defaultContent) {
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin : list
                ) {
            // Null entries in the list are skipped.
            if (plugin != null) {
                MessageContent customContent = null;
                // Only Exception is caught, so an Error from a plugin reaches the caller; a plugin
                // that throws an Exception leaves the current content as it was.
                try {
                    customContent = plugin.generateContent(message, defaultContent);
                } catch (Exception e) {
                    TraceUtil.logError("Plugins", " plugin " + plugin.getClass().getSimpleName()
                            + " onGenerateContentModel exception " + e.getMessage());
                }


                // A null result means the current content is kept, so no plugin can clear it.
                if (customContent != null) {
                    defaultContent = customContent;
                }
            }
        }

        return defaultContent;
    }

    /**
     * Shorthand for dispatchConversationIntercept with a null intercept parameter.
     */
    public static boolean shouldInterceptConversation(Conversation conversation){
        return dispatchConversationIntercept(conversation, null);
    }

    public static boolean dispatchConversationIntercept(Conversation conversation, ConvInterceptParam param)
    {
        ArrayList<BaseConversationPlugin> list = PluginManager.getInstance().getPlugins(BaseConversationPlugin.class);
        for (BaseConversationPlugin plugin: list
                ) {
        }

        return false;
    }

    public static boolean interceptMessageUpdate(Message message , Map<String, String> modifyMap )
    {
        ArrayList<BaseMessageUpdatePlugin> list = PluginManager.getInstance().getPlugins(BaseMessageUpdatePlugin.class);
        for (BaseMessageUpdatePlugin plugin: list)
        {
        }
        return false;
    }

    /**
     * Reports only whether a send plugin is registered; message and msgType are not read.
     */
    public static boolean hasSendPlugin( Message message ,SendCheckInfo msgType)
    {
        BaseMessageSendPlugin plugin = PluginManager.getInstance().getPlugin(BaseMessageSendPlugin.class);
        return plugin!=null;
    }

    public static boolean interceptMessageDb( Message msg, boolean isDbCompleted)
    {
        ArrayList<BaseMessageDbPlugin> l = PluginManager.getInstance().getPlugins(BaseMessageDbPlugin.class);
        for (BaseMessageDbPlugin p: l
        ) {
        }
        return false;
    }

    /**
     * Checks only that a rich-text replace plugin is registered; the text, upload map and callback
     * are not used, and the callback is not invoked here.
     */
    public static boolean hasRichTextReplacePlugin(Message message, final String richText, final Map<String, MediaUploadInfo> cids, final ResultCallback15<String> callback)
    {

        BaseRichTextReplacePlugin audioTransSinglePlugin = PluginManager.getInstance().getPlugin(BaseRichTextReplacePlugin.class);
        return audioTransSinglePlugin!=null;
    }

    public static void dispatchReply(Message message){
        ArrayList<BaseMessageReplyPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageReplyPlugin.class);
        for (BaseMessageReplyPlugin plugin: list) {
        }
    }

    public static boolean interceptRevoke( Message message)
    {
        ArrayList<BaseMessageRevPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageRevPlugin.class);
        for (BaseMessageRevPlugin p: list
        ) {
        }
        return false;
    }
    public static void dispatchPreSend(Message message){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin: list
                ) {
        }
    }
    public static void dispatchSendDetail(Message message, String detailhint){
        ArrayList<BaseMessageSendPlugin> list = PluginManager.getInstance().getPlugins(BaseMessageSendPlugin.class);
        for (BaseMessageSendPlugin plugin : list
        ) {
        }
    }
    /**
     * Lets the registered creation plugin rewrite the parameter map, and returns the caller's map
     * untouched when none is registered. Unlike the audio and content paths, an exception from the
     * plugin is not caught here and reaches the caller.
     */
    public static HashMap<String, String> filterCreateParams(CreateConversationParams params, HashMap<String, String> defaultHashMap){
        BaseConversationCreatePlugin createPlugin = PluginManager.getInstance().getPlugin(BaseConversationCreatePlugin.class);
        if (createPlugin!=null)
        {
            return createPlugin.filterCreateParams(params, defaultHashMap);
        }

        return defaultHashMap;
    }
}
