package unnamed

/** What AudioPlayerView reports to its host: the file is prepared (playback started), or playback failed. */
interface AudioPlayerListener {
    fun onPrepared()

    fun onFailed()
}
