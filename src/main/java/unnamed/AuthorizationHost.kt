package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/** The screen a connector authorization runs on: its activity and lifecycle, and whether it is still attached. */
interface AuthorizationHost : LifecycleOwner {
    val activity: Activity

    fun isAttached(): Boolean
}
