package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Click handler for an entry's "open file" button. It passes the stored path to the handler. A
 * null handler makes the click a no-op.
 */
public final class FileOpenListener implements View.OnClickListener
{
    public final Function1<String, Unit> onFileOpen;
    public final String filePath;
    public FileOpenListener(final Function1<? super String, Unit> onFileOpen, final String filePath) {
        this.onFileOpen = (Function1<String, Unit>)onFileOpen;
        this.filePath = filePath;
    }
    
    public final void onClick(final View view) {
        final Function1<String, Unit> onFileOpen = this.onFileOpen;
        if (onFileOpen != null) {
            onFileOpen.invoke(this.filePath);
        }
    }
}
