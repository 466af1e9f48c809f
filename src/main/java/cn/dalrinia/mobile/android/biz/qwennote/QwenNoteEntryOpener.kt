package cn.dalrinia.mobile.android.biz.qwennote

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import cn.dalrinia.mobile.android.R

/**
 * Opens the note home from the pages beside the home (scheduled tasks, remote task, sidebar
 * features) through the entry the home uses: [QwenNoteEntryCoordinator] loads the credential and
 * starts the note SDK, then [navigate] starts the note home. An open that fails tells the user as
 * the home does; a cancelled one (no account, or the account switched meanwhile) says nothing.
 */
object QwenNoteEntryOpener {
    fun open(activity: ComponentActivity, navigate: () -> Boolean) {
        val coordinator = QwenNoteEntryCoordinator.create(activity) { navigate() }
        if (coordinator == null) {
            Toast.makeText(activity, R.string.sidebar_qwennote_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        val entry = QwenNoteEntryStateHolder(coordinator, activity.lifecycleScope)
        entry.open { display ->
            entry.close()
            val message = when (display) {
                is QwenNoteDisplayState.Shown, is QwenNoteDisplayState.Hidden -> null
                is QwenNoteDisplayState.Loading -> R.string.sidebar_qwennote_temporarily_unavailable
                else -> R.string.sidebar_qwennote_unavailable
            }
            if (message != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
