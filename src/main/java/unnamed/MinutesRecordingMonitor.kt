package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.RecordingStatusListener
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus

/**
 * The process-wide recording status of the connected Dinger device, for screens other than the
 * minutes home (HomeFragment: start/refresh/release; QwenNoteHomeActivity, which names it
 * RecordingStatusMonitor: attach/detach). It follows MinutesHomeViewModel's reading: the first
 * protocol-connected session of QNSaaS.dinger, its recording status listener, "recording",
 * "rec_streaming", "pause" and "paused" count as active (the last two as paused), a fid that is
 * not a number above zero counts as no recording. No recording publishes Completed (observers
 * take a non-null status). Holders are counted: observation stops when the last one releases.
 */
object MinutesRecordingMonitor {
    private const val STATUS_RECORDING = "recording"
    private const val STATUS_STREAMING = "rec_streaming"
    private const val STATUS_PAUSE = "pause"
    private const val STATUS_PAUSED = "paused"

    private val status = MutableLiveData<MinutesRecordingStatus>()

    /** The latest status; set from listener threads with postValue. */
    @JvmStatic
    val recordingStatus: LiveData<MinutesRecordingStatus>
        get() = status

    private var holders = 0
    private var observed: DingerSession? = null
    private var listener: RecordingStatusListener? = null

    /** Adds a holder and starts observing the connected device's recording status. */
    @JvmStatic
    @Synchronized
    fun start() {
        holders += 1
        refresh()
    }

    @JvmStatic
    fun attach() = start()

    /** Re-reads which session is connected (after resume, reconnects) and publishes its status. */
    @JvmStatic
    @Synchronized
    fun refresh() {
        if (holders <= 0) return
        val session = QNSaaS.dinger?.activeSessions()?.firstOrNull { it.protocolConnected }
        if (session !== observed) {
            stopObserving()
            if (session != null) {
                val next = RecordingStatusListener { update -> publish(session, update) }
                observed = session
                listener = next
                session.addRecordingStatusListener(next)
            }
        }
        val current = session?.deviceStatus()?.recordingStatus
        if (session != null && current != null) publish(session, current) else status.postValue(MinutesRecordingStatus.Completed)
    }

    /** Drops a holder; the last one stops observing. */
    @JvmStatic
    @Synchronized
    fun release() {
        if (holders <= 0) return
        holders -= 1
        if (holders == 0) stopObserving()
    }

    @JvmStatic
    fun detach() = release()

    private fun stopObserving() {
        val session = observed
        val current = listener
        observed = null
        listener = null
        if (session != null && current != null) session.removeRecordingStatusListener(current)
    }

    @JvmStatic
    @Synchronized
    private fun publish(session: DingerSession, update: DingerRecordingStatus) {
        if (session !== observed) return
        val audioStatus = update.audioStatus
        val paused = audioStatus == STATUS_PAUSED || audioStatus == STATUS_PAUSE
        val active = paused || audioStatus == STATUS_RECORDING || audioStatus == STATUS_STREAMING
        val fid = update.fid.toLongOrNull()?.takeIf { it > 0L }
        if (!active || fid == null) {
            status.postValue(MinutesRecordingStatus.Completed)
            return
        }
        val name = QNSaaS.dinger?.getBoundDevicesSync().orEmpty()
            .firstOrNull { DingerIds.matches(session.deviceId, it.devId) || DingerIds.matchesSn(session.sn, it.sn) }
            ?.alias.orEmpty()
        status.postValue(MinutesRecordingStatus.Recording(name, paused, session.recordingDurationMs()))
    }
}
