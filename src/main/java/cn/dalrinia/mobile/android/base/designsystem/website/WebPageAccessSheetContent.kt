/*
 * Shows exactly one of three child pages (permission, password, member picker), chosen by a route
 * field, and builds each page lazily on first use. bindState stores the state and renders the
 * current route. showMemberPicker and showPermission switch the route using that stored state.
 * Back presses and the pages' dismiss callbacks hide the keyboard before leaving through
 * onDismiss. draw clips every child to a rounded rectangle whose bottom corners are rounded only
 * when roundBottomCorners is set.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import unnamed.WebPageAccessConfig
import unnamed.WebPageAccessState

class WebPageAccessSheetContent(
    context: Context,
    initialRoute: WebPageAccessInitialRoute,
    private val texts: WebPageAccessSettingsTexts,
    private val config: WebPageAccessConfig,
    private val onDismiss: () -> Unit,
) : FrameLayout(context) {
    private var state: WebPageAccessState? = null
    private var permissionView: WebPageAccessPermissionView? = null
    private var passwordView: WebPageAccessPasswordView? = null
    private var memberPickerView: WebPageAccessMemberPickerView? = null
    /**
     * The setter skips equal values; otherwise invalidate makes draw rebuild the clip with the new
     * bottom radius.
     */
    var roundBottomCorners: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }
    /**
     * The member picker is never the starting route; only showMemberPicker moves to it.
     */
    private var route: Route =
        when (initialRoute) {
        WebPageAccessInitialRoute.PERMISSION -> Route.PERMISSION
        WebPageAccessInitialRoute.PASSWORD -> Route.PASSWORD
        }
    /**
     * These are reused on every draw to avoid allocating in the draw pass.
     */
    private val clipPath: Path = Path()
    private val clipBounds: RectF = RectF()

    enum class Route {
        PERMISSION,
        PASSWORD,
        MEMBER_PICKER,
    }

    /**
     * From the picker, back returns to the permission page and keeps the sheet open; from any
     * other route it dismisses. Always reports the event as handled.
     */
    fun handleBack(): Boolean {
        hideKeyboard()
        if (route == Route.MEMBER_PICKER) {
            showPermission()
        } else {
            onDismiss()
        }
        return true
    }

    /**
     * Radii are four top values followed by four bottom values, as x/y pairs per corner. With
     * roundBottomCorners false the bottom four are 0, so the bottom edge stays square.
     */
    public override fun draw(canvas: Canvas) {
        val topRadius = resources.getDimension(R.dimen.qw_radius_6xl)
        val bottomRadius = if (roundBottomCorners) {
            resources.getDimension(R.dimen.qw_radius_7xl)
        } else {
            0f
        }
        clipBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(
            clipBounds,
            floatArrayOf(
                topRadius,
                topRadius,
                topRadius,
                topRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius,
            ),
            Path.Direction.CW,
        )
        // Save and restore limit the clip to this view's own drawing.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    fun bindState(nextState: WebPageAccessState) {
        state = nextState
        // If members become null while the picker is shown, the route falls back to the permission
        // page so the picker never renders without data.
        val nextRoute = if (route == Route.MEMBER_PICKER && nextState.members == null) {
            route = Route.PERMISSION
            Route.PERMISSION
        } else {
            route
        }
        when (nextRoute) {
            Route.PERMISSION -> getPermissionView().bindOptions(nextState, animate = true)
            Route.PASSWORD -> getPasswordView().bind(nextState.password)
            Route.MEMBER_PICKER -> nextState.members?.let { getMemberPickerView().render(it) }
        }
    }

    /**
     * Does nothing before the first bindState or when there are no members.
     */
    fun showMemberPicker() {
        val currentState = state ?: return
        val members = currentState.members ?: return
        route = Route.MEMBER_PICKER
        getMemberPickerView().render(members)
    }

    fun showPermission() {
        val currentState = state ?: return
        route = Route.PERMISSION
        getPermissionView().bindOptions(currentState, animate = true)
    }

    /**
     * Each page getter also makes its page the visible child, so calling one switches pages; views
     * are created once and then cached in their fields.
     */
    private fun getPermissionView(): WebPageAccessPermissionView {
        permissionView?.let { existing ->
            showView(existing)
            return existing
        }
        return WebPageAccessPermissionView(
            context = context,
            texts = texts,
            config = config,
            onDismiss = { dismissToParent() },
            onMemberClick = { showMemberPicker() },
        ).also { created ->
            permissionView = created
            showView(created)
        }
    }

    private fun getPasswordView(): WebPageAccessPasswordView {
        passwordView?.let { existing ->
            showView(existing)
            return existing
        }
        return WebPageAccessPasswordView(
            context = context,
            texts = texts,
            config = config,
            onDismiss = { dismissToParent() },
        ).also { created ->
            passwordView = created
            showView(created)
        }
    }

    private fun getMemberPickerView(): WebPageAccessMemberPickerView {
        memberPickerView?.let { existing ->
            showView(existing)
            return existing
        }
        return WebPageAccessMemberPickerView(
            context = context,
            texts = texts,
            config = config,
            onBack = { showPermission() },
        ).also { created ->
            memberPickerView = created
            showView(created)
        }
    }

    /**
     * Already the only child: skip removing and re-adding it. Removed pages stay cached and are
     * re-added later.
     */
    private fun showView(view: View) {
        if (childCount == 1 && getChildAt(0) === view) return
        removeAllViews()
        addView(
            view,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
    }

    private fun dismissToParent() {
        hideKeyboard()
        onDismiss()
    }

    /**
     * Falls back to this view's window token when nothing has focus, and clears focus before
     * asking the input method to hide.
     */
    private fun hideKeyboard() {
        val focusedView = findFocus()
        val windowToken = focusedView?.windowToken ?: this.windowToken
        focusedView?.clearFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    }
}
