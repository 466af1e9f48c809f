package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import android.widget.Toast
import cn.dalrinia.mobile.android.R
import unnamed.NativeFilePreviewDescriptor

/** Tells the user the file can't be opened; nothing is opened, so no handle is returned. */
internal class UnavailableFileAction(context: Context) : (NativeFilePreviewDescriptor, () -> Unit) -> AutoCloseable? {
    private val context = context

    override fun invoke(descriptor: NativeFilePreviewDescriptor, onClose: () -> Unit): AutoCloseable? {
        // The descriptor and onClose go unused, and onClose is never called, because nothing was
        // opened.
        Toast.makeText(context, R.string.remote_file_unavailable, Toast.LENGTH_SHORT).show()
        return null
    }
}
