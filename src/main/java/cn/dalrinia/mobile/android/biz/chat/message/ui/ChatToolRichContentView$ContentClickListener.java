/*
 * Handles a click on a source line by passing its ChatToolSourceRequest to the owner's onAction
 * callback. The callback fires only when the owner has not been rebound since the listener was
 * created, is in the foreground, has interaction enabled and is attached to a window.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import unnamed.ChatToolSourceRequest;
import kotlin.Unit;

public final class ChatToolRichContentView$ContentClickListener implements View.OnClickListener {
    public final long generation;
    public final ChatToolRichContentView owner;
    public final ChatToolSourceRequest request;

    public ChatToolRichContentView$ContentClickListener(long generation, ChatToolRichContentView owner, ChatToolSourceRequest request) {
        this.generation = generation;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        // Both bindState and clearContent increment owner.generation, so a listener created before
        // either call no longer matches and its click is dropped.
        if (this.generation == owner.generation && owner.foregroundEnabled && owner.interactionEnabled && owner.isAttachedToWindow()) {
            Function1<ChatToolSourceRequest, Unit> action = owner.onAction;
            if (action != null) {
                action.invoke(this.request);
            }
        }

    }
}
