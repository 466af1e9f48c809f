package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands scheduled-task workspace listeners to the core as handles; the ScheduledTaskWorkspaceListener vtable looks them up here. */
object ScheduledTaskWorkspaceListenerHandles : FfiConverterCallbackInterface<WorkspaceStateListener>()

/** The vtable's name for the workspace listener. */
typealias ScheduledTaskWorkspaceListener = WorkspaceStateListener
