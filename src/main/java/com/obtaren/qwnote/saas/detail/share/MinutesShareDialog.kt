/*
 * Builds and shows a share bottom sheet for a minutes record. The sheet has an access card that
 * switches between private and public, and three share options: a long-image web page, copying the
 * link, and sending it through the system share chooser. show() first asks the view model from the
 * host's store to load, and waits for either a loaded state or a failure before it builds the
 * sheet. Once shown, the sheet copies view-model state into radio buttons. It turns events that
 * pass consume() into confirmation dialogs, clipboard copies, share intents and error toasts.
 * Every observer is bound to the host lifecycle and removed when the sheet is dismissed, which
 * also closes the view model and any open confirmation dialog.
 */
package com.obtaren.qwnote.saas.detail.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.paas.detail.data.MinutesShareAccess
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNRadioButton
import com.obtaren.qwnote.webview.QNWebViewModule
import kotlin.jvm.internal.Ref
import androidx.lifecycle.Observer as ChangeObserver
import unnamed.LayoutFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.TextViewHelper
import androidx.lifecycle.ViewModelStoreOwner as ViewModelStoreHolder

internal object MinutesShareDialog {

    /**
     * The context must be both a LifecycleOwner and a ViewModelStoreOwner. If either cast fails,
     * the call returns silently and nothing is shown. shareUrl may be null or blank: copying then
     * does nothing, while sharing still opens the chooser with empty text.
     */
    fun show(context: Context, minutesId: String, shareUrl: String?) {
        val lifecycleOwner = context as? LifecycleOwner ?: return
        val storeOwner = context as? ViewModelStoreHolder ?: return
        // The view model is scoped to the store owner, so repeated show() calls on the same host
        // get the same instance. Its LiveData may still hold values and observers left from an
        // earlier sheet.
        val viewModel = ViewModelProvider(storeOwner, MinutesShareScopeViewModel.factory())[
            MinutesShareScopeViewModel::class.java,
        ]

        // Detaches only these two preload observers, matched by identity. Observers registered
        // later by the loaded sheet are left attached.
        fun removePreloadObservers(
            stateObserver: ChangeObserver<MinutesShareScopeUiState>,
            failureObserver: ChangeObserver<MinutesShareScopeFailure?>,
        ) {
            viewModel.state.removeObserver(stateObserver)
            viewModel.failure.removeObserver(failureObserver)
        }

        // Builds the sheet and wires it to the view model. It runs at most once per show() call,
        // because the handled flag lets only one preload observer act.
        fun showLoaded() {
            val dialog = QNBottomSheetDialog(context)
            // Holds the confirmation dialog opened last, so the sheet's dismiss listener can close
            // it. A Ref is used because the observer lambdas below both read and reassign it.
            val confirmationDialog = Ref.ObjectRef<QNAlertDialog?>()
            // If the host is destroyed while the sheet is open, the sheet is dismissed, which in
            // turn runs the dismiss listener's cleanup.
            val lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    dialog.dismiss()
                }
            }
            // The addView order is the visual order from top to bottom. buildAccessSection also
            // registers its own state and failure observers on lifecycleOwner at this point.
            val content = LayoutFactory.createLayout(context, LinearLayout.VERTICAL).apply {
                addView(buildToolbar(context, dialog))
                addView(buildAccessSection(context, lifecycleOwner, viewModel))
                addView(space(context, SECTION_GAP_DP))
                addView(buildShareMethodSection(context, dialog, viewModel, minutesId))
                addView(space(context, CONTENT_BOTTOM_SPACING_DP))
            }

            // removeObservers(lifecycleOwner) drops every observer bound to the owner, including
            // the two added inside buildAccessSection, so a later show() starts clean. Without it,
            // the old sheet's views would keep being updated and old dialogs could open after
            // dismissal.
            dialog.setOnDismissListener {
                viewModel.state.removeObservers(lifecycleOwner)
                viewModel.failure.removeObservers(lifecycleOwner)
                viewModel.confirmation.removeObservers(lifecycleOwner)
                viewModel.linkConfirmation.removeObservers(lifecycleOwner)
                viewModel.linkReady.removeObservers(lifecycleOwner)
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                // close() runs after the observers are gone, so no value it posts reaches this
                // sheet.
                viewModel.close()
                // An open confirmation dialog would otherwise outlive the sheet. Dismissing it
                // also fires that dialog's own dismiss listener, which reports a cancel to the
                // view model.
                confirmationDialog.element?.dismiss()
            }
            // This observer is removed again by the dismiss listener above, so it never outlives
            // the sheet.
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

            // Only a PRIVATE target opens the dialog. Because || short-circuits, consume() is
            // called only for PRIVATE events, so an event targeting PUBLIC returns early and stays
            // unconsumed. A PRIVATE event whose consume() returns false is skipped as well.
            viewModel.confirmation.observe(lifecycleOwner, ChangeObserver { confirmation ->
                if (
                    confirmation?.target != MinutesShareAccess.PRIVATE ||
                    !confirmation.consume()
                ) {
                    return@ChangeObserver
                }

                confirmationDialog.element = showPrivateAccessConfirmation(context, viewModel)
            })
            // Any link event that passes consume() opens the public-link confirmation; the event's
            // action decides the dialog text.
            viewModel.linkConfirmation.observe(lifecycleOwner, ChangeObserver { confirmation ->
                if (confirmation?.consume() != true) return@ChangeObserver
                confirmationDialog.element = showPublicLinkConfirmation(
                    context = context,
                    viewModel = viewModel,
                    confirmation = confirmation,
                )
            })
            // Runs the requested link action once a linkReady event passes consume(). COPY closes
            // the sheet only when copying succeeded, so a blank URL or a missing clipboard service
            // leaves the sheet open.
            viewModel.linkReady.observe(lifecycleOwner, ChangeObserver { result ->
                if (result?.consume() != true) return@ChangeObserver
                when (result.action) {
                    MinutesShareLinkAction.COPY -> {
                        if (copyShareLink(context, shareUrl)) {
                            dialog.dismiss()
                        }
                    }

                    // The sheet is dismissed, and its cleanup run, before the chooser activity is
                    // started.
                    MinutesShareLinkAction.SHARE -> {
                        dialog.dismiss()
                        shareMinutesLink(context, shareUrl)
                    }
                }
            })

            dialog
                .setBody(content)
                .setSurfaceColor(context.getColor(R.color.qwennote_common_bg_color))
                .show()
        }

        // Drop observers still attached to this owner from an earlier share sheet.
        viewModel.state.removeObservers(lifecycleOwner)
        viewModel.failure.removeObservers(lifecycleOwner)
        viewModel.confirmation.removeObservers(lifecycleOwner)
        viewModel.linkConfirmation.removeObservers(lifecycleOwner)
        viewModel.linkReady.removeObservers(lifecycleOwner)
        // load() starts before any observer is attached. A value it sets synchronously, or a
        // loaded state left from an earlier call, is delivered when the observer below is
        // registered on an active owner.
        viewModel.load(minutesId)

        // handled makes the two preload observers mutually exclusive: whichever fires first shows
        // the sheet or the failure toast, and the other returns. For example, if a loaded state
        // arrives first, handled becomes true, and a failure posted afterwards is left to the
        // access section's failure observer.
        val handled = Ref.BooleanRef()
        // lateinit lets each observer lambda refer to both observer objects when removing them,
        // even though the objects are created one after the other.
        lateinit var stateObserver: ChangeObserver<MinutesShareScopeUiState>
        lateinit var failureObserver: ChangeObserver<MinutesShareScopeFailure?>
        stateObserver = ChangeObserver { state ->
            if (handled.element || !state.loaded) return@ChangeObserver
            handled.element = true
            // The removal happens before showLoaded, so the state observer added by the access
            // section is the only one reacting to later states.
            removePreloadObservers(stateObserver, failureObserver)
            showLoaded()
        }
        failureObserver = ChangeObserver { failure ->
            if (handled.element || failure?.consume() != true) return@ChangeObserver
            handled.element = true
            removePreloadObservers(stateObserver, failureObserver)
            showFailure(context, failure)
        }
        viewModel.state.observe(lifecycleOwner, stateObserver)
        // The state observer may already have shown the sheet on registration.
        if (!handled.element) {
            viewModel.failure.observe(lifecycleOwner, failureObserver)
        }
    }

    /**
     * The toolbar is a FrameLayout so the title is centred across the full width, whatever the
     * size of the close button at the start edge.
     */
    private fun buildToolbar(context: Context, dialog: QNBottomSheetDialog): View {
        return FrameLayout(context).apply {
            val closeButton = FrameLayout(context).apply {
                background = context.getDrawable(R.drawable.qwennote_ui_rect_common_fg_z1_stroke_round_999)
                // Tapping close dismisses the sheet, which runs the same cleanup as any other
                // dismissal.
                setOnClickListener { dialog.dismiss() }
                contentDescription = context.getString(R.string.qwennote_common_close)
            }
            closeButton.addView(
                QNIconView(context).apply {
                    setIconResource(R.drawable.qwennote_ic_close)
                    setIconSize(context.dp(CLOSE_ICON_SIZE_DP))
                    setIconColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.qwennote_common_level1_base_color,
                            context.theme,
                        ),
                    )
                },
                FrameLayout.LayoutParams(
                    context.dp(CLOSE_ICON_SIZE_DP),
                    context.dp(CLOSE_ICON_SIZE_DP),
                ).apply {
                    gravity = Gravity.CENTER
                },
            )
            addView(
                closeButton,
                FrameLayout.LayoutParams(
                    context.dp(CLOSE_BUTTON_SIZE_DP),
                    context.dp(CLOSE_BUTTON_SIZE_DP),
                ).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    marginStart = context.dp(CLOSE_BUTTON_MARGIN_DP)
                },
            )
            addView(
                TextView(context).apply {
                    setText(R.string.qwennote_common_share)
                    textSize = TITLE_TEXT_SIZE_DP
                    setTextColor(context.getColor(R.color.qwennote_common_level1_base_color))
                    typeface = Typeface.create(MEDIUM_FONT_FAMILY, Typeface.NORMAL)
                    includeFontPadding = false
                    TextViewHelper.setLineHeight(this, context.dp(TITLE_LINE_HEIGHT_DP))
                    gravity = Gravity.CENTER
                },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER
                },
            )
            // LinearLayout params are used because the toolbar is added to the vertical content
            // layout.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dp(TOOLBAR_HEIGHT_DP),
            )
        }
    }

    /**
     * Builds the access label and a rounded card holding the private and public rows, then
     * observes state and failure on lifecycleOwner. Those observers live until the sheet's dismiss
     * listener calls removeObservers on the same owner.
     */
    private fun buildAccessSection(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        viewModel: MinutesShareScopeViewModel,
    ): View {
        val content = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
        content.addView(buildSectionLabel(context, R.string.qwennote_detail_share_access_permission))
        // The radio buttons only display state. They are created here so the state observer below
        // can check them, while taps are handled by the rows.
        val privateRadio = buildRadioButton(context)
        val publicRadio = buildRadioButton(context)
        val group = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
        // Tapping a row only sends a request: the radios move only when the view model publishes a
        // new state. A PRIVATE confirmation event, if one is emitted, is shown by the observer in
        // showLoaded.
        val privateRow = buildAccessRow(
            context = context,
            title = R.string.qwennote_detail_share_access_private,
            description = R.string.qwennote_detail_share_access_private_description,
            radioButton = privateRadio,
            withDivider = true,
        ) { viewModel.requestAccessChange(MinutesShareAccess.PRIVATE) }
        group.addView(privateRow)
        val publicRow = buildAccessRow(
            context = context,
            title = R.string.qwennote_detail_share_access_public,
            description = R.string.qwennote_detail_share_access_public_description,
            radioButton = publicRadio,
            withDivider = false,
        ) { viewModel.requestAccessChange(MinutesShareAccess.PUBLIC) }
        group.addView(publicRow)
        // Clipping to the outline keeps row press backgrounds and the divider inside the 20dp
        // rounded corners.
        val card = CardView(context).apply {
            radius = context.dp(CARD_RADIUS_DP).toFloat()
            cardElevation = 0f
            setCardBackgroundColor(context.getColor(R.color.qwennote_common_fg_z1_color))
            preventCornerOverlap = true
            useCompatPadding = false
            clipToOutline = true
            addView(group)
        }
        content.addView(
            card,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = context.dp(CONTENT_H_PADDING_DP)
                marginEnd = context.dp(CONTENT_H_PADDING_DP)
            },
        )

        // The radio state comes only from state.access. One radio is checked for PRIVATE or
        // PUBLIC, and neither is checked for any other value. canChange sets isEnabled on both
        // outer row containers.
        viewModel.state.observe(lifecycleOwner, ChangeObserver { state ->
            privateRadio.isChecked = state.access == MinutesShareAccess.PRIVATE
            publicRadio.isChecked = state.access == MinutesShareAccess.PUBLIC
            privateRow.isEnabled = state.canChange
            publicRow.isEnabled = state.canChange
        })
        // This observer stays for the sheet's lifetime and toasts only failures that pass
        // consume(). That check matters because LiveData hands its latest value to each newly
        // attached observer.
        viewModel.failure.observe(lifecycleOwner, ChangeObserver { failure ->
            if (failure?.consume() == true) showFailure(context, failure)
        })
        return content
    }

    /**
     * Builds one tappable row inside a FrameLayout, which lets the optional divider sit over the
     * bottom edge instead of taking its own row.
     */
    private fun buildAccessRow(
        context: Context,
        title: Int,
        description: Int,
        radioButton: QNRadioButton,
        withDivider: Boolean,
        onClick: () -> Unit,
    ): View {
        return FrameLayout(context).apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    // With 14dp vertical padding on each side, a 72dp row fits 44dp of content
                    // without growing. A 24dp title, a 2dp gap and an 18dp description add up to
                    // exactly 44dp.
                    minimumHeight = context.dp(ACCESS_ROW_HEIGHT_DP)
                    setPadding(
                        context.dp(ACCESS_ROW_H_PADDING_DP),
                        context.dp(ACCESS_ROW_V_PADDING_DP),
                        context.dp(ACCESS_ROW_H_PADDING_DP),
                        context.dp(ACCESS_ROW_V_PADDING_DP),
                    )
                    background = context.getDrawable(R.drawable.qwennote_ui_clickable_background)
                    // The row is a single accessibility node that announces the title and
                    // description joined by a comma, since the radio button is hidden from
                    // accessibility.
                    contentDescription = "${context.getString(title)}, ${context.getString(description)}"
                    setOnClickListener { onClick() }
                    // The text column gets width 0 with weight 1, so it takes the width left after
                    // the 24dp radio and its 12dp margin. Long descriptions wrap instead of
                    // pushing the radio off screen.
                    addView(
                        LinearLayout(context).apply {
                            orientation = LinearLayout.VERTICAL
                            addView(
                                buildText(context, title, ACCESS_TITLE_TEXT_SIZE_DP, ACCESS_TITLE_LINE_HEIGHT_DP, R.color.qwennote_common_level1_base_color),
                            )
                            addView(
                                buildText(context, description, ACCESS_DESCRIPTION_TEXT_SIZE_DP, ACCESS_DESCRIPTION_LINE_HEIGHT_DP, R.color.qwennote_common_level3_base_color),
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                ).apply {
                                    topMargin = context.dp(ACCESS_TEXT_GAP_DP)
                                },
                            )
                        },
                        LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1f,
                        ),
                    )
                    addView(
                        radioButton,
                        LinearLayout.LayoutParams(
                            context.dp(RADIO_SIZE_DP),
                            context.dp(RADIO_SIZE_DP),
                        ).apply {
                            marginStart = context.dp(ACCESS_RADIO_GAP_DP)
                        },
                    )
                },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
            // Only the first, private row gets a divider. It is pinned to the frame's bottom and
            // inset by the row's 16dp horizontal padding, so it lines up with the text.
            if (withDivider) {
                addView(
                    View(context).apply {
                        setBackgroundColor(context.getColor(R.color.qwennote_common_line_light_color))
                    },
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.qwennote_action_sheet_divider_height),
                    ).apply {
                        gravity = Gravity.BOTTOM
                        marginStart = context.dp(ACCESS_ROW_H_PADDING_DP)
                        marginEnd = context.dp(ACCESS_ROW_H_PADDING_DP)
                    },
                )
            }
        }
    }

    /**
     * Because the radio is neither clickable nor focusable, touches fall through to the row's
     * click listener and focus lands on the row.
     */
    private fun buildRadioButton(context: Context): QNRadioButton {
        return QNRadioButton(context).apply {
            isClickable = false
            isFocusable = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * taskUuid receives the minutesId passed to show(). Copy and share only send a request to the
     * view model; what follows is decided by the linkConfirmation and linkReady observers in
     * showLoaded.
     */
    private fun buildShareMethodSection(
        context: Context,
        dialog: QNBottomSheetDialog,
        viewModel: MinutesShareScopeViewModel,
        taskUuid: String,
    ): View {
        return LayoutFactory.createLayout(context, LinearLayout.VERTICAL).apply {
            addView(buildSectionLabel(context, R.string.qwennote_detail_share_method))
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    addView(
                        buildShareOption(
                            context = context,
                            icon = R.drawable.qwennote_ic_image,
                            title = R.string.qwennote_detail_share_long_image,
                        ) {
                            // With a blank id, the long-image option does nothing and the sheet
                            // stays open. Otherwise the sheet is dismissed before the web page
                            // opens.
                            if (taskUuid.isNotBlank()) {
                                dialog.dismiss()
                                QNWebViewModule.open(context, QNWebUrls.getMinutesSummaryImageShareUrl(taskUuid))
                            }
                        },
                    )
                    addView(
                        buildShareOption(
                            context = context,
                            icon = R.drawable.qwennote_ic_link,
                            title = R.string.qwennote_detail_share_copy_link,
                        ) { viewModel.requestLinkAction(MinutesShareLinkAction.COPY) },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            marginStart = context.dp(SHARE_OPTION_GAP_DP)
                        },
                    )
                    addView(
                        buildShareOption(
                            context = context,
                            icon = R.drawable.qwennote_ic_share,
                            title = R.string.qwennote_detail_share_action_link,
                        ) { viewModel.requestLinkAction(MinutesShareLinkAction.SHARE) },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            marginStart = context.dp(SHARE_OPTION_GAP_DP)
                        },
                    )
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // The options start 24dp in, with a 24dp gap between them. With 64dp minimum
                    // widths, the three options span at least 24 + 64×3 + 24×2 = 264dp.
                    marginStart = context.dp(SHARE_OPTIONS_START_DP)
                },
            )
            addView(space(context, SHARE_SECTION_BOTTOM_SPACING_DP))
        }
    }

    /**
     * Labels are 26dp high: the 18dp line height plus the 8dp bottom padding. The 32dp start
     * padding equals the card's 16dp margin plus the row's 16dp padding, so labels line up with
     * row titles.
     */
    private fun buildSectionLabel(context: Context, title: Int): View {
        return buildText(context, title, SECTION_LABEL_TEXT_SIZE_DP, SECTION_LABEL_LINE_HEIGHT_DP, R.color.qwennote_common_level3_base_color).apply {
            setPadding(
                context.dp(SECTION_LABEL_START_DP),
                0,
                0,
                context.dp(SECTION_LABEL_BOTTOM_PADDING_DP),
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dp(SECTION_LABEL_HEIGHT_DP),
            )
        }
    }

    /**
     * Builds a vertical tile with an icon on top and a label below. When onClick is null, the tile
     * has no listener and no content description; all three callers here pass one.
     */
    private fun buildShareOption(
        context: Context,
        icon: Int,
        title: Int,
        onClick: (() -> Unit)?,
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            minimumWidth = context.dp(SHARE_OPTION_WIDTH_DP)
            // The content description is set only together with the listener, so only tappable
            // tiles announce their title.
            onClick?.let {
                contentDescription = context.getString(title)
                setOnClickListener { _ -> it() }
            }
            addView(
                CardView(context).apply {
                    radius = context.dp(SHARE_ICON_RADIUS_DP).toFloat()
                    cardElevation = 0f
                    setCardBackgroundColor(context.getColor(R.color.qwennote_common_fg_z1_color))
                    preventCornerOverlap = true
                    useCompatPadding = false
                    addView(
                        QNIconView(context).apply {
                            setIconResource(icon)
                            setIconSize(context.dp(SHARE_ICON_SIZE_DP))
                            setIconColor(
                                ResourcesCompat.getColor(
                                    context.resources,
                                    R.color.qwennote_common_level1_base_color,
                                    context.theme,
                                ),
                            )
                        },
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        ),
                    )
                },
                LinearLayout.LayoutParams(
                    context.dp(SHARE_ICON_SURFACE_SIZE_DP),
                    context.dp(SHARE_ICON_SURFACE_SIZE_DP),
                ),
            )
            addView(
                buildText(context, title, SHARE_LABEL_TEXT_SIZE_DP, SHARE_LABEL_LINE_HEIGHT_DP, R.color.qwennote_common_level2_base_color, Gravity.CENTER),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = context.dp(SHARE_ICON_LABEL_GAP_DP)
                },
            )
        }
    }

    /**
     * Shared builder for every text in the sheet. sizeSp goes to TextView.textSize, which takes
     * scaled pixels, while lineHeightDp is first converted to pixels with dp().
     */
    private fun buildText(
        context: Context,
        title: Int,
        sizeSp: Float,
        lineHeightDp: Int,
        color: Int,
        gravity: Int = Gravity.START,
    ): TextView {
        return TextView(context).apply {
            setText(title)
            textSize = sizeSp
            setTextColor(context.getColor(color))
            includeFontPadding = false
            TextViewHelper.setLineHeight(this, context.dp(lineHeightDp))
            this.gravity = gravity
        }
    }

    /**
     * Returns a blank view with LinearLayout params of the given dp height, used for vertical
     * gaps. It only takes that height inside a LinearLayout parent.
     */
    private fun space(context: Context, heightDp: Int): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dp(heightDp),
            )
        }
    }

    /**
     * The toast text comes from StringHelper.getErrorTips, given the failure's error and the
     * generic request-error string as a fallback.
     */
    private fun showFailure(context: Context, failure: MinutesShareScopeFailure) {
        QNToast.show(
            context,
            StringHelper.getErrorTips(
                failure.error,
                context.getString(R.string.qwennote_rpc_request_error_default),
            ),
            0,
        )
    }

    /**
     * Sends the link as plain text through the system chooser. A null shareUrl is sent as an empty
     * string; it does not stop the share.
     */
    private fun shareMinutesLink(context: Context, shareUrl: String?) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = SHARE_LINK_MIME_TYPE
            putExtra(Intent.EXTRA_TEXT, shareUrl.orEmpty())
        }
        val chooser = Intent.createChooser(
            sendIntent,
            context.getString(R.string.qwennote_detail_share),
        )
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. An
        // Activity context keeps the chooser in the current task.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /**
     * Returns true only when the link was placed on the clipboard and the success toast was shown;
     * the caller closes the sheet on true.
     */
    private fun copyShareLink(context: Context, shareUrl: String?): Boolean {
        // Null, empty and whitespace-only URLs all return false here, before the clipboard is
        // touched.
        if (shareUrl.isNullOrBlank()) return false
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return false
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                context.getString(R.string.qwennote_detail_share_copy_link),
                shareUrl,
            ),
        )
        QNToast.show(
            context,
            R.string.qwennote_detail_share_copy_success,
            0,
            QNToastStyle.SUCCESS,
        )
        return true
    }

    /**
     * Asks the user to confirm switching to private. Both buttons report to the view model. The
     * dismiss listener reports a cancel on every dismissal, which covers closing by back press or
     * by the sheet's cleanup.
     */
    private fun showPrivateAccessConfirmation(
        context: Context,
        viewModel: MinutesShareScopeViewModel,
    ): QNAlertDialog {
        return QNAlertDialog.builder(context)
            .setTitle(R.string.qwennote_detail_share_private_confirmation_title)
            .setMessage(R.string.qwennote_detail_share_private_confirmation_message)
            .setDefaultNegativeButton { _, _ -> viewModel.cancelAccessChange() }
            .setDefaultPositiveButton { _, _ -> viewModel.confirmAccessChange() }
            .create().apply {
                setOnDismissListener { viewModel.cancelAccessChange() }
                show()
            }
    }

    /**
     * The event itself is passed back to cancelLinkAction or confirmLinkAction, so the view model
     * knows which request is being answered.
     */
    private fun showPublicLinkConfirmation(
        context: Context,
        viewModel: MinutesShareScopeViewModel,
        confirmation: MinutesShareLinkEvent,
    ): QNAlertDialog {
        // Only COPY picks the copy-specific title and message; every other action gets the link
        // strings.
        val copyAction = confirmation.action == MinutesShareLinkAction.COPY
        return QNAlertDialog.builder(context)
            .setTitle(
                if (copyAction) {
                    R.string.qwennote_detail_share_public_copy_title
                } else {
                    R.string.qwennote_detail_share_public_link_title
                },
            )
            .setMessage(
                if (copyAction) {
                    R.string.qwennote_detail_share_public_copy_message
                } else {
                    R.string.qwennote_detail_share_public_link_message
                },
            )
            .setDefaultNegativeButton { _, _ -> viewModel.cancelLinkAction(confirmation) }
            .setDefaultPositiveButton { _, _ -> viewModel.confirmLinkAction(confirmation) }
            .create().apply {
                setOnDismissListener { viewModel.cancelLinkAction(confirmation) }
                show()
            }
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero. For example, at
     * density 2.625, 18dp gives 47.25 and becomes 47px, and 44dp gives 115.5 and becomes 115px.
     */
    private fun Context.dp(value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics,
        ).toInt()
    }

    /**
     * The Int constants are dp values passed through dp(). The Float *_TEXT_SIZE_DP values go to
     * TextView.textSize and so act as sp.
     */
    private const val ACCESS_DESCRIPTION_LINE_HEIGHT_DP = 18
    private const val ACCESS_DESCRIPTION_TEXT_SIZE_DP = 13f
    private const val ACCESS_RADIO_GAP_DP = 12
    private const val ACCESS_ROW_HEIGHT_DP = 72
    private const val ACCESS_ROW_H_PADDING_DP = 16
    private const val ACCESS_ROW_V_PADDING_DP = 14
    private const val ACCESS_TEXT_GAP_DP = 2
    private const val ACCESS_TITLE_LINE_HEIGHT_DP = 24
    private const val ACCESS_TITLE_TEXT_SIZE_DP = 17f
    private const val CARD_RADIUS_DP = 20
    private const val CLOSE_BUTTON_MARGIN_DP = 16
    private const val CLOSE_BUTTON_SIZE_DP = 44
    private const val CLOSE_ICON_SIZE_DP = 24
    private const val CONTENT_BOTTOM_SPACING_DP = 34
    private const val CONTENT_H_PADDING_DP = 16
    /**
     * Passed to Typeface.create for the toolbar title; the medium weight comes from the family,
     * since the style stays NORMAL.
     */
    private const val MEDIUM_FONT_FAMILY = "sans-serif-medium"
    private const val RADIO_SIZE_DP = 24
    private const val SECTION_GAP_DP = 16
    private const val SECTION_LABEL_BOTTOM_PADDING_DP = 8
    private const val SECTION_LABEL_HEIGHT_DP = 26
    private const val SECTION_LABEL_LINE_HEIGHT_DP = 18
    private const val SECTION_LABEL_START_DP = 32
    private const val SECTION_LABEL_TEXT_SIZE_DP = 12f
    private const val SHARE_ICON_LABEL_GAP_DP = 12
    private const val SHARE_ICON_RADIUS_DP = 20
    private const val SHARE_ICON_SIZE_DP = 24
    private const val SHARE_ICON_SURFACE_SIZE_DP = 64
    private const val SHARE_LABEL_LINE_HEIGHT_DP = 18
    private const val SHARE_LABEL_TEXT_SIZE_DP = 12f
    private const val SHARE_LINK_MIME_TYPE = "text/plain"
    private const val SHARE_OPTIONS_START_DP = 24
    private const val SHARE_OPTION_GAP_DP = 24
    private const val SHARE_OPTION_WIDTH_DP = 64
    private const val SHARE_SECTION_BOTTOM_SPACING_DP = 12
    private const val TITLE_LINE_HEIGHT_DP = 24
    private const val TITLE_TEXT_SIZE_DP = 17f
    /**
     * The 76dp toolbar holds the 44dp close button centred vertically, leaving 16dp above and
     * below it.
     */
    private const val TOOLBAR_HEIGHT_DP = 76
}
