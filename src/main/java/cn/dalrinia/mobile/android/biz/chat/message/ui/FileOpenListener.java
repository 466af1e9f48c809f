package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import unnamed.i3d;

/**
 * Click handler for an entry's "open file" button. It passes the stored path to the handler. A
 * null handler makes the click a no-op.
 */
public final class FileOpenListener implements View.OnClickListener
{
    public final Function1<String, i3d> onFileOpen;
    public final String filePath;
    public FileOpenListener(final Function1<? super String, i3d> onFileOpen, final String filePath) {
        this.onFileOpen = (Function1<String, i3d>)onFileOpen;
        this.filePath = filePath;
    }
    
    public final void onClick(final View view) {
        final Function1<String, i3d> onFileOpen = this.onFileOpen;
        if (onFileOpen != null) {
            onFileOpen.invoke(this.filePath);
        }
    }
}
