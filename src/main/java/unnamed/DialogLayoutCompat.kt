package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** The alert dialogs' shared look (see [AlertDialogChrome]) under the names the input dialog uses. */
object DialogLayoutCompat {
    fun applySurfaceShadow(context: Context, surfaceHost: View, surfaceColor: Int) =
        AlertDialogChrome.applySurface(context, surfaceHost, surfaceColor)

    /** The root view already carries the scrim colour, so the window only loses its frame and dimming. */
    fun prepareWindow(dialog: AlertDialog) = AlertDialogChrome.prepareWindow(dialog)

    fun applyShownLayout(context: Context, dialog: AlertDialog, root: View, surfaceHost: View) =
        AlertDialogChrome.applyAfterShow(context, dialog, root, surfaceHost)
}
