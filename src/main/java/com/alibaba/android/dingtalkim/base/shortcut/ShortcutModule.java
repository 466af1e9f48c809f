/*
 * Abstract entry point for the toolbar shortcut feature. Subclasses supply the readiness check,
 * item status and pinning changes, adding, removing and deleting entries, launching, event
 * reporting, and remote fetches. Fetch and query methods return void and deliver their results
 * through an ApiEventListener. Only isItemEnabled and registerChangeListener have concrete bodies,
 * and both are inert defaults.
 */
package com.alibaba.android.dingtalkim.base.shortcut;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.EventChannelObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentReqObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentResObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigDetailObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarTabDetailObject;

import java.util.List;
import java.util.Map;

import unnamed.ExperimentalApi2;
import unnamed.ShortcutEntry;

public abstract class ShortcutModule {

    public abstract boolean isToolbarReady();

    public abstract void sendEventChannel(String eventName, EventChannelObject message);

    public abstract void updateItemStatus(long itemId, int status);

    /**
     * Kept abstract although deprecated, so every concrete subclass must still implement it.
     */
    @Deprecated
    public abstract void setItemPinned(long itemId, boolean pinned);
    
    public abstract void deleteShortcut(long itemId);

    public abstract void addShortcutItems(List<ShortcutEntry> shortcutItems);

    public abstract void removeShortcutItems(List<ShortcutEntry> shortcutItems);

    /**
     * The tab list arrives through the listener, not as a return value.
     */
    public abstract void fetchToolbarTabs(ApiEventListener<List<ToolbarTabDetailObject>> listener);

    /**
     * Takes an item id, a toolbar type and a sync version, and hands the resulting detail object
     * to the listener.
     */
    public abstract void fetchToolbarConfigDetail(long itemId, int toolbarType,
                                                  int syncVersion,
                                                  ApiEventListener<ToolbarConfigDetailObject> listener);

    public abstract void fetchToolbarConfig(ApiEventListener<List<ToolbarConfigObject>> listener);

    /**
     * Default answers false for every id. A subclass that does not override this reports all items
     * as disabled.
     */
    public boolean isItemEnabled(long itemId){
        return false;
    }

    public abstract void launchShortcut(Context context, long itemCode, String source);

    public abstract void reportShortcutEvent(String eventName, Map<String, String> params);

    /**
     * Builds no request itself: the caller prepares the request object, and the response object
     * comes back through the listener.
     */
    public abstract void queryMsgFilterContent(MsgFilterContentReqObject reqObject, ApiEventListener<MsgFilterContentResObject> apiEventListener);

    /**
     * Default body is empty, so unless overridden the listener is not stored and never called,
     * whatever the addition flag is.
     */
    @ExperimentalApi2
    public void registerChangeListener(ShortcutChangeListener listener, boolean addition){

    }
}
