package unnamed

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/** Logs a recorder session event: the message prefix followed by the session's serial number. */
object SessionLogAppender {
    @JvmStatic
    fun log(session: DingerSession, message: StringBuilder, tag: String) {
        DingerTraceUtils.i(tag, message.append(session.sn).toString())
    }
}
