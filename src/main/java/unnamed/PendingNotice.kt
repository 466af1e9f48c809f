package unnamed

import com.alibaba.dalrinia.core.ErrorKind

/** A failure waiting to be shown once: the visit's notice token and the error. */
data class PendingNotice(val token: Long, val error: ErrorKind)
