package unnamed

/**
 * The photo browser's "view original" button of a page (PageUiState.originBtnState): hidden, the
 * original there to load (its size in bytes, 0 when unknown), a picture taken from a local path or
 * a given remote url (no button), the original loading (percent), or its load failed.
 * StateConverter works it out for a page; BrowserViewModel moves it while the original downloads;
 * BaseBrowserFragment2 draws it.
 */
sealed class OriginBtnState {
    object None : OriginBtnState()

    class Bytes(@JvmField val size: Long) : OriginBtnState()

    class Local(@JvmField val value: String?) : OriginBtnState()

    class Remote(@JvmField val value: String?) : OriginBtnState()

    class Loading(@JvmField val progress: Int) : OriginBtnState()

    object Failed : OriginBtnState()
}
