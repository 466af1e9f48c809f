package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands recent-workspace stores (LoginConfig) to the core as handles; the RecentWorkspaceStore vtable looks them up here. */
object LoginConfigHandles : FfiConverterCallbackInterface<LoginConfig>()
