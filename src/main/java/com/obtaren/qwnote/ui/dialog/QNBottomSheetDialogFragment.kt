/*
 * Hosts any content Fragment inside a Material bottom sheet dialog, configured only through
 * argument Bundle entries written by newInstance and by setAvoidIme and setDraggable before the
 * fragment is added. onViewCreated styles the inflated surface, records its bottom margin, sets
 * the height mode and adds the content fragment once as a child. onStart then makes the window
 * edge-to-edge with transparent system bars and configures the sheet view and its behavior. From
 * then on an insets listener keeps the expanded offset and bottom margin in step with the status
 * bar and the IME. The surface, behavior and recorded margin live only from view creation to
 * onDestroyView, and both dismiss paths hide the IME first.
 */
package com.obtaren.qwnote.ui.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragmentKt.*

/**
 * QwNote 底部弹窗 `DialogFragment` 载体，负责统一管理窗口属性、flag 和 inset 策略。
 *
 * 📝 **使用注意事项**：
 *
 * 此容器不负责进行 `TextInputLayout` 或 `TextInputEditText` 等输入性控件属性配置；需要开发者根据情况自行配置。
 */
class QNBottomSheetDialogFragment : BottomSheetDialogFragment() {
    // Kept so the state callback can be removed before the behavior is configured again or the
    // view is destroyed.
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    // Null outside the view lifecycle, which turns configureBottomSheet and hideIme into no-ops.
    private var sheetSurface: QNBottomSheetSurfaceView? = null
    // Base margin for the inset listener: each inset pass recomputes the sheet margin from this
    // captured value, not from the current margin, so repeated passes do not add up.
    private var sheetSurfaceBottomMargin = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the dialog fragment attaches the view itself.
        return inflater.inflate(R.layout.qwennote_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = view.findViewById<QNBottomSheetSurfaceView>(R.id.qwennote_bottom_dialog_root)
        val content = view.findViewById<View>(R.id.qwennote_bottom_dialog_content)
        sheetSurface = root
        // The margin is read after the style is applied, so any margin the style sets becomes the
        // base value.
        root.applyBottomSheetSurfaceStyle(floatingSurface)
        sheetSurfaceBottomMargin = root.bottomMargin()
        applyContentHeightMode(root, content)

        // Adds content only on first creation; after a restore the child manager recreates it, and
        // the tag lookup stops a second copy.
        if (savedInstanceState == null && childFragmentManager.findFragmentByTag(TAG_CONTENT) == null) {
            installContentFragment()
        }
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.window?.apply {
                // This flag is needed for the transparent status and navigation bar colours below
                // to take effect; contrast enforcement exists only from API 29.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isStatusBarContrastEnforced = false
                    isNavigationBarContrastEnforced = false
                }
                applySystemBarAppearance(this)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // Runs after onViewCreated has set sheetSurface; onStart can run several times, so
                // everything here must tolerate being reapplied.
                configureBottomSheet(bottomSheetDialog)
            }
        }
    }

    override fun getTheme(): Int = R.style.qwennote_theme_overlay_bottom_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { bottomSheetDialog ->
            bottomSheetDialog.applyLandscapeBottomSheetWidthPolicy()
            // Touching outside cancels only a wrap-content sheet that is cancelable, and the value
            // is fixed when the dialog is created.
            bottomSheetDialog.setCanceledOnTouchOutside(wrapContent && isCancelable)
        }
    }

    override fun dismiss() {
        // Skipped once the parent's state is saved, because a normal dismiss commits a transaction
        // that would then throw.
        if (canDismiss()) {
            hideIme()
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Needs only isAdded, since this variant tolerates losing state.
        if (isAdded) {
            hideIme()
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Drops the callback and view references so nothing outlives the view; the margin goes
        // back to 0 for the next view.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        sheetSurface = null
        sheetSurfaceBottomMargin = 0
        super.onDestroyView()
    }

    /**
     * 获取内嵌内容Fragment。
     */
    fun getContentFragment(): Fragment? {
        // Null before the child transaction has run, since the commit in installContentFragment is
        // asynchronous.
        return childFragmentManager.findFragmentByTag(TAG_CONTENT)
    }

    /**
     * 是否跟随IME计算内容弹出情况。
     */
    internal val shouldAvoidIme: Boolean
        get() = arguments?.getBoolean(ARG_AVOID_IME, true) != false

    // Copies the existing arguments into a new Bundle so the other keys survive; calling this
    // after the fragment is added throws IllegalStateException, and a missing key reads as true.
    fun setAvoidIme(avoidIme: Boolean): QNBottomSheetDialogFragment {
        check(!isAdded) { "setAvoidIme must be called before the fragment is added" }
        return apply {
            arguments = Bundle(arguments ?: Bundle()).apply {
                putBoolean(ARG_AVOID_IME, avoidIme)
            }
        }
    }

    /**
     * 设置是否允许拖动底部弹窗。
     */
    fun setDraggable(draggable: Boolean): QNBottomSheetDialogFragment {
        // Same copy-and-check rule as setAvoidIme; the stored value later goes through
        // resolveSheetDragging, with true when the key is absent.
        check(!isAdded) { "setDraggable must be called before the fragment is added" }
        return apply {
            arguments = Bundle(arguments ?: Bundle()).apply {
                putBoolean(ARG_DRAGGABLE, draggable)
            }
        }
    }

    companion object {
        private const val ARG_AVOID_IME = "qwennote_avoid_ime"
        private const val ARG_DRAGGABLE = "qwennote_draggable"
        private const val ARG_WRAP_CONTENT = "qwennote_wrap_content"
        private const val ARG_CONTENT_FRAGMENT_CLASS = "qwennote_content_fragment_class"
        private const val ARG_CONTENT_ARGUMENTS = "qwennote_content_arguments"
        private const val ARG_FLOATING_SURFACE = "qwennote_floating_surface"
        private const val TAG_CONTENT = "qwennote_sheet_content"

        /**
         * Stores the class name, not an instance, so the content can be recreated by the fragment
         * factory; contentArguments is copied, so later puts into the caller's Bundle are not
         * seen.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            fragmentClass: Class<out Fragment>,
            contentArguments: Bundle? = null,
            wrapContent: Boolean = false,
            floatingSurface: Boolean = false,
        ): QNBottomSheetDialogFragment {
            return QNBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT_FRAGMENT_CLASS, fragmentClass.name)
                    if (contentArguments != null) {
                        putBundle(ARG_CONTENT_ARGUMENTS, Bundle(contentArguments))
                    }
                    putBoolean(ARG_WRAP_CONTENT, wrapContent)
                    putBoolean(ARG_FLOATING_SURFACE, floatingSurface)
                }
            }
        }
    }

    private fun canDismiss(): Boolean {
        return isAdded && !parentFragmentManager.isStateSaved
    }

    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        // Returns early if the view is not created yet or the dialog has no Material sheet view.
        val root = sheetSurface ?: return
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        bottomSheet.apply {
            setBackgroundColor(Color.TRANSPARENT)
            elevation = 0f
            // Removing the background, elevation, animator and outline leaves all drawing and
            // shadows to the surface view.
            stateListAnimator = null
            outlineProvider = null
            layoutParams = layoutParams.apply {
                height = if (wrapContent) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        // Removes the earlier registration before adding it again, so repeated onStart calls do
        // not stack callbacks.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = dialog.behavior.apply {
            isDraggable = shouldAllowDragging
            // A non-cancelable sheet cannot be swiped away; skipCollapsed together with
            // STATE_EXPANDED opens it fully with no collapsed stop.
            isHideable = isCancelable
            setFitToContents(wrapContent)
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(bottomSheetCallback)
        }
        // The behavior was assigned just above, so it is non-null here.
        applyWindowInsets(root, bottomSheetBehavior!!)
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Hides the keyboard as soon as the user starts dragging or the sheet is hidden.
            if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_HIDDEN) {
                hideIme()
            }
        }

        // Slide progress is not used.
        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    private fun hideIme() {
        val root = sheetSurface ?: return
        // Moves focus onto the root first, taking it off any focused input view, before asking the
        // insets controller to hide the IME.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        dialog?.window?.let { window ->
            WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        }
    }

    private fun applyContentHeightMode(surface: QNBottomSheetSurfaceView, content: View) {
        // The same height goes to surface and content: WRAP_CONTENT when wrapContent is set,
        // otherwise MATCH_PARENT.
        val height = if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        surface.layoutParams = surface.layoutParams.apply { this.height = height }
        content.layoutParams = content.layoutParams.apply { this.height = height }
    }

    // Missing arguments or a missing key both give false.
    private val wrapContent: Boolean
        get() = arguments?.getBoolean(ARG_WRAP_CONTENT, false) == true

    private val shouldAllowDragging: Boolean
        get() = resolveSheetDragging(arguments?.getBoolean(ARG_DRAGGABLE, true))

    private val floatingSurface: Boolean
        get() = arguments?.getBoolean(ARG_FLOATING_SURFACE, false) == true

    private fun applySystemBarAppearance(window: Window) {
        // Dark icons unless night mode is YES, so NO and UNDEFINED both give light-appearance
        // bars.
        val useDarkIcons =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = useDarkIcons
            isAppearanceLightNavigationBars = useDarkIcons
        }
    }

    private fun applyWindowInsets(
        bottomSheet: View,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
    ) {
        // 状态栏与输入法的 inset 决定展开偏移和底部外边距
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // resolveImeBottomInset gets the avoid-IME flag together with the raw IME bottom
            // inset.
            val imeBottom = resolveImeBottomInset(shouldAvoidIme, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            // For example, with an 80 px status bar a full-height sheet gets expandedOffset 80 and
            // a content offset of 80 for the margin calculation; a wrap-content sheet uses 0 and
            // leaves expandedOffset unchanged.
            val contentBottomOffset = if (wrapContent) 0 else statusBarInset
            if (!wrapContent) {
                bottomSheetBehavior.expandedOffset = statusBarInset
            }
            (bottomSheet.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                calculateSheetBottomMargin(
                    sheetSurfaceBottomMargin,
                    imeBottom,
                    contentBottomOffset,
                )
            // Reassigning the params requests a new layout, which changing the margin in place
            // does not do.
            bottomSheet.layoutParams = bottomSheet.layoutParams
            // The insets are passed on unchanged, so child views still receive them.
            insets
        }
        // Forces a first pass so the listener runs even if insets were already dispatched.
        ViewCompat.requestApplyInsets(bottomSheet)
    }

    private fun installContentFragment() {
        // A missing or blank class name throws IllegalArgumentException through require.
        val fragmentClassName = requireArguments().getString(ARG_CONTENT_FRAGMENT_CLASS).orEmpty()
        require(fragmentClassName.isNotBlank()) { "content fragment class is empty" }

        // Going through the child manager's fragmentFactory means any custom factory set there is
        // used for the content.
        val fragment = childFragmentManager.fragmentFactory.instantiate(
            requireContext().classLoader,
            fragmentClassName,
        ).apply {
            // Gives the content a fresh copy of the stored arguments, or null if none were passed
            // to newInstance.
            arguments = this@QNBottomSheetDialogFragment.arguments?.getBundle(ARG_CONTENT_ARGUMENTS)?.let(::Bundle)
        }

        childFragmentManager.beginTransaction().add(
            R.id.qwennote_bottom_dialog_content,
            fragment,
            TAG_CONTENT,
        ).commit()
    }
}
