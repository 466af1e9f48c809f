package unnamed

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet dialog of the app's compact sheets: a Material bottom sheet in the given theme
 * that shows the given content view, if one is passed.
 */
class CompactSheetDialog @JvmOverloads constructor(
    context: Context,
    content: View? = null,
    themeResId: Int = 0,
) : BottomSheetDialog(context, themeResId) {

    init {
        if (content != null) {
            setContentView(content)
        }
    }

    /**
     * The defaulted constructor as Java callers reach it: bit 2 of mask leaves out the content
     * view and bit 4 takes the default theme, as Kotlin's own default arguments do.
     */
    constructor(context: Context, content: View?, themeResId: Int, mask: Int, marker: Any?) : this(
        context,
        if (mask and 2 != 0) null else content,
        if (mask and 4 != 0) 0 else themeResId,
    )
}
