package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * A page move requested of a remote local-file reader: the next or previous page, or a jump to a
 * position given in thousandths of the document.
 */
sealed class PageAction {
    object NextPage : PageAction()

    object PreviousPage : PageAction()

    data class SeekToPermille(val positionPermille: Int) : PageAction()
}
