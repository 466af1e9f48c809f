/*
 * Builds and runs a feedback form inside a large sheet page: a multi-line description with a
 * character counter, an optional contact field, a grid of up to three screenshot tiles, and a
 * pinned footer with status text, report id, copy, submit, retry and cancel actions. Edits go one
 * way into UserFeedbackStateHolder: description keystrokes pass through a TextChangeTracker that
 * may rewrite or truncate them, and contact text is forwarded as typed. State comes back through a
 * single subscription to render, which rewrites fields only when they differ so echoes do not
 * loop. The view owns that subscription and the image loads, so close must be called to release
 * them.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.imageloading.ImageSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.max

import unnamed.IdGenerator
import unnamed.LayoutFactory
import unnamed.TextChangeCallback
import unnamed.TextChangeTracker
import unnamed.ToastHelper
import unnamed.UserFeedbackImage

/**
 * Form view whose whole UI state lives in stateHolder; requestProvider is evaluated only when a
 * submission starts, onAddScreenshot runs after the add tile is tapped, and onBack runs after the
 * keyboard is hidden.
 */
internal class UserFeedbackView(
    context: Context,
    private val stateHolder: UserFeedbackStateHolder,
    private val requestProvider: () -> UserFeedbackDeviceContext,
    private val onAddScreenshot: () -> Unit,
    private val scope: CoroutineScope,
    private val onBack: () -> Unit,
) : LinearLayout(context), AutoCloseable {
    /**
     * Set once by close; every later render, edit reconciliation, attach and copy request checks
     * it and does nothing.
     */
    private var closed = false
    /**
     * True only while setDescriptionText writes into the field, so the text watcher and
     * applyDescriptionEdit ignore the change the code itself made instead of feeding it back into
     * the tracker.
     */
    private var updatingText = false
    /**
     * Makes the post-success keyboard dismissal in render happen once, even though render runs
     * again for each later state.
     */
    private var focusRequested = false
    private val descriptionInput = FeedbackDescriptionEditText(context)
    private val descriptionCounter = TextView(context)
    private val contactInput = EditText(context)
    private val imageGrid = FeedbackImageGrid(context)
    private val submitButton = QWPrimaryButton(context)
    private val retryButton = TextView(context)
    private val cancelButton = TextView(context)
    private val statusText = TextView(context)
    private val unknownDetailText = TextView(context)
    private val reportIdText = TextView(context)
    private val copyReportIdButton = TextView(context)
    /**
     * Seeded with the holder's current description; the tracker compares each new field value
     * against what it recorded and reports the text, selection and truncation to apply.
     */
    private val descriptionEditor = TextChangeTracker(stateHolder.uiState.description, stateHolder::validateInput)
    private var stateSubscription: AutoCloseable? = null
    /**
     * Image views with pending or finished loads; cleared through QWImageLoader before being
     * dropped so no load targets a discarded view.
     */
    private val thumbnailViews = mutableListOf<ImageView>()
    /**
     * Interactive tiles (remove targets and the add tile) whose enabled state and visibility
     * render toggles together.
     */
    private val tileViews = mutableListOf<View>()
    /**
     * Ids of the images last laid out, despite the name; starts null so the first render always
     * builds the grid, and an equal list skips the rebuild.
     */
    private var imageUris: List<String>? = null


    init {
        orientation = VERTICAL
        isFocusableInTouchMode = true
        // The root can hold focus in touch mode, so hideKeyboard can pull focus off the inputs
        // onto this view.
        requestFocus()
        val large = QWLargeSheetPage(context)
        large.background = GradientDrawable().apply {
            setColor(context.resolveColor(R.color.qw_bg_material))
            // Eight values are x/y radius pairs for top-left, top-right, bottom-right,
            // bottom-left, so only the two top corners are rounded.
            cornerRadii = floatArrayOf(
                large.resources.getDimension(R.dimen.qw_radius_6xl), large.resources.getDimension(R.dimen.qw_radius_6xl), large.resources.getDimension(R.dimen.qw_radius_6xl), large.resources.getDimension(R.dimen.qw_radius_6xl), 0f, 0f, 0f, 0f,
            )
        }
        large.setTitle(context.getText(R.string.feedback_title))
        large.setLeadingIconAction(
            QWIconButton.Icon.BACK,
            context.getText(R.string.toolbar_back_accessibility_label),
            Runnable { dismissThen(onBack) },
            false)
        // Zero height with weight 1 lets the sheet fill whatever height the parent gives this
        // layout.
        addView(large, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val content = LayoutFactory.createLayout(context, VERTICAL)
        val scroll = LayoutFactory.createLayout(context, VERTICAL).apply {
            setPadding(
                dp(28), dp(8), dp(28), dp(24)
            )
        }
        // The scroll area takes all spare height through its weight, so the footer added later
        // stays visible below it rather than scrolling away.
        content.addView(NestedScrollView(context).apply {
            isFillViewport = true
            addView(scroll)
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        // Description field
        scroll.addView(this.createLabel(R.string.feedback_form_description))
        styleInput(descriptionInput, R.string.feedback_form_description, true, R.dimen.qw_radius_3xl)
        descriptionInput.hint = context.getText(R.string.feedback_form_description_placeholder)
        // Runs the same reconciliation as afterTextChanged when the input reports its IME command
        // is done, covering edits that were skipped while text was still composing.
        descriptionInput.onImeCommandCompleted = { applyDescriptionEdit() }
        descriptionInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Records the text and range before each user edit so the tracker can tell
                    // what changed; programmatic updates are skipped to keep the tracker's history
                    // consistent with setDescriptionText.
                    if (!updatingText) {
                        descriptionEditor.recordChange(
                            s?.toString().orEmpty(), start, count, after
                        )
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Composing text from the IME is left alone so a word being built is not
                    // truncated or replaced mid-input; it is reconciled once composition ends.
                    if (!updatingText && !closed && !descriptionInput.isComposing
                        && s != null
                    ) {
                        applyDescriptionEdit()
                    }
                }
            })
        // The 32dp bottom padding keeps typed text clear of the counter, which sits over the
        // field's bottom-end corner with a 14dp bottom margin.
        descriptionInput.setPadding(dp(16), dp(14), dp(16), dp(32))
        descriptionInput.isVerticalScrollBarEnabled = false
        val descriptionContainer = createDescriptionContainer()
        // createFieldParams takes height in pixels, hence dp(148), but its top margin in dp units.
        scroll.addView(descriptionContainer, createFieldParams(dp(148)))
        scroll.addView(
            createFootnote(R.string.feedback_footer_improve), createFieldParams(top = 8)
        )
        scroll.addView(
            createFootnote(R.string.feedback_notice_diagnostic_upload), createFieldParams(top = 8)
        )
        // Contact field
        scroll.addView(this.createLabel(R.string.feedback_form_contact), createFieldParams(top = 16))
        styleInput(contactInput, R.string.feedback_form_contact, false, R.dimen.qw_radius_4xl)
        contactInput.hint = context.getText(R.string.feedback_form_contact_optional)
        contactInput.minHeight = dp(48)
        // Every contact change goes straight to the holder; render only calls setText when the
        // holder's value differs, which stops the echo from looping.
        contactInput.addTextChangedListener(TextChangeCallback { text ->
            stateHolder.setContact(text.toString())
        })
        scroll.addView(contactInput, createFieldParams())

        // Screenshots grid
        scroll.addView(
            this.createLabel(R.string.feedback_form_screenshots_maximum), createFieldParams(top = 16)
        )
        scroll.addView(imageGrid, createFieldParams())

        // Footer pinned below the scroll area
        content.addView(this.createFooter(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        large.setContent(content)
        // Subscribing is the last step of setup so that render, whenever the holder first calls
        // it, finds every view already built and attached to the layout.
        stateSubscription = stateHolder.subscribe(::render)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach asks the holder to save a draft, unless the view has already been closed.
        if (!closed) stateHolder.saveDraft()
    }

    /**
     * Idempotent teardown: stops state delivery first so no render can rebuild thumbnails after
     * they are cleared, then closes the tracker and cancels image loads.
     */
    override fun close() {
        if (closed) return
        closed = true
        stateSubscription?.close()
        stateSubscription = null
        descriptionEditor.close()
        // Clear image loader targets before clearing the list
        thumbnailViews.forEach(QWImageLoader::clearImage)
        thumbnailViews.clear()
    }

    /**
     * Returns true after hiding the keyboard when the IME is visible or either input has focus, so
     * one back press only dismisses the keyboard; otherwise returns false and the caller can treat
     * it as normal back navigation.
     */
    fun consumeBackIfFocused(): Boolean = if (ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true ||
        descriptionInput.hasFocus() || contactInput.hasFocus()
    ) {
        hideKeyboard();true
    } else {
        false
    }

    /** Reconciles the description field with the tracker's edit result and reports truncation. */
    fun applyDescriptionEdit() {
        if (updatingText || closed) return
        val text = descriptionInput.text ?: return
        val composingStart = BaseInputConnection.getComposingSpanStart(text)
        val composing = composingStart >= 0 && BaseInputConnection.getComposingSpanEnd(text) > composingStart
        val result = descriptionEditor.onTextChanged(text.toString(), composing) ?: run {
            val current = descriptionEditor.currentText
            if (!composing && text.toString() != current) setDescriptionText(current, current.length)
            return
        }
        if (text.toString() != result.text) setDescriptionText(result.text, result.selectionUtf16)
        else descriptionInput.setSelection(result.selectionUtf16.coerceIn(0, result.text.length))
        if (result.truncated) showDescriptionLimitToast(result.limit)
    }

    /** Adds each picked image whose display name and MIME type can be resolved. */
    fun addPickedImages(uris: List<Uri>) {
        val resolver = context.contentResolver
        uris.forEach { uri ->
            val metadata = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
                ?.use { cursor ->
                    if (!cursor.moveToFirst()) return@use null
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    // A missing column, null or whitespace-only display name makes the whole row
                    // yield null, which skips the URI.
                    val name = nameIndex.takeIf { it >= 0 }?.let(cursor::getString)?.trim()?.ifEmpty { null }
                    // A missing, null or negative size becomes 0 rather than skipping the image,
                    // so only the name is required from the row.
                    val size = sizeIndex.takeIf { it >= 0 && !cursor.isNull(it) }?.let(cursor::getLong) ?: 0L
                    name?.let { Pair(it, if (size >= 0) size else 0L) }
                } ?: return@forEach
            // Without a MIME type from the resolver the image is skipped.
            val mime = resolver.getType(uri) ?: return@forEach
            // Each attachment gets a fresh id from IdGenerator; the holder keeps the id-to-URI
            // mapping that createImageTile later reads back.
            val attachment = UserFeedbackImage(IdGenerator.generate(), metadata.first, mime, metadata.second)
            stateHolder.addAttachment(attachment, uri)
        }
    }

    /** Hides the keyboard, then runs the navigation action. */
    private fun dismissThen(navigation: () -> Unit) {
        hideKeyboard()
        navigation()
    }

    /**
     * Applies a full state snapshot to the views; field writes happen only on difference, so
     * repeated renders of the same state cause no text changes.
     */
    private fun render(state: UserFeedbackUiState) {
        if (closed) return
        // While the tracker is composing, the holder's description does not overwrite the field,
        // so the IME's in-progress text is kept.
        if (!descriptionEditor.composing) {
            descriptionEditor.setText(state.description)
            if (descriptionInput.text.toString() != state.description) {
                setDescriptionText(state.description, state.description.length)
            }
        }
        if (contactInput.text.toString() != state.contact) contactInput.setText(state.contact)
        updateCounter(state)
        // success is nullable; only an explicit true counts as a finished report.
        val hasReport = state.success == true
        val editable = !state.isLoading && !hasReport
        descriptionInput.isEnabled = editable
        contactInput.isEnabled = editable
        submitButton.visibility = if (hasReport) View.GONE else View.VISIBLE
        reportIdText.visibility = if (hasReport) View.VISIBLE else View.GONE
        // When a report exists but its id is null or blank, placeholder text is shown instead and
        // the copy button stays hidden.
        reportIdText.text = state.reportId?.takeIf { it.isNotBlank() }
            ?: context.getText(R.string.feedback_result_id_unavailable)
        copyReportIdButton.visibility =
            if (hasReport && !state.reportId.isNullOrBlank()) View.VISIBLE else View.GONE
        submitButton.isEnabled = state.canSubmit && !state.isLoading
        submitButton.setLoading(state.isLoading)
        retryButton.visibility = if (state.failure == UserFeedbackRustSnapshot.Failure.SUBMISSION_FAILED) View.VISIBLE else View.GONE
        cancelButton.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // The first matching branch wins, so a failure hides any progress. Example: failure
        // SUBMISSION_FAILED with uploadPercent 40 shows the submission-failed text, not the upload
        // percentage.
        statusText.text = when {
            hasReport -> context.getText(R.string.feedback_success_submitted)
            state.notificationResultUnknown -> context.getText(R.string.feedback_result_notification_unknown)
            // A too-long description gets no status line; it is reported through the limit toast
            // further down instead.
            state.failure == UserFeedbackRustSnapshot.Failure.DESCRIPTION_TOO_LONG -> ""
            state.failure != null -> context.getText(R.string.feedback_error_submission_failed)
            state.isNotifying -> context.getText(R.string.feedback_progress_notifying)
            state.uploadPercent != null -> context.getString(R.string.feedback_progress_uploading, state.uploadPercent)
            state.isLoading -> context.getText(R.string.feedback_progress_preparing)
            else -> ""
        }
        statusText.visibility = if (statusText.text.isEmpty()) View.GONE else View.VISIBLE
        unknownDetailText.visibility = if (state.notificationResultUnknown && !hasReport) View.VISIBLE else View.GONE
        // Layout params are reassigned only when the margin changes, avoiding a layout request on
        // every render.
        val actionLayout = (submitButton.layoutParams as? LayoutParams)
        if (actionLayout != null) {
            // Gap above the submit button only while the status text is shown.
            val statusMargin = if (this.statusText.visibility == View.VISIBLE) dp(8) else 0
            if (actionLayout.topMargin != statusMargin) {
                actionLayout.topMargin = statusMargin
                submitButton.layoutParams = actionLayout
            }
        }
        statusText.setTextColor(context.resolveColor(if (state.failure == null) R.color.qw_text_secondary else R.color.qw_status_error))
        // Shown whenever render sees this failure; showDescriptionLimitToast itself ignores a
        // non-positive limit or a detached view.
        if (state.failure == UserFeedbackRustSnapshot.Failure.DESCRIPTION_TOO_LONG) {
            showDescriptionLimitToast(state.descriptionLimit)
        }
        // updateScreenshots returns early when ids are unchanged, so the enable/visibility loop
        // below still runs on every render against the current tiles.
        updateScreenshots(state.images)
        tileViews.forEach {
            it.isEnabled = editable
            it.visibility = if (hasReport) View.GONE else View.VISIBLE
        }
        // Clear focus after successful submission to dismiss keyboard.
        if (state.success == true && !focusRequested) {
            focusRequested = true
            post { if (!closed) hideKeyboard() }
        }
    }
    /**
     * The counter shows only for a non-empty description and formats the holder's count against
     * its limit, e.g. count 120 and limit 500 fill both placeholders of the string.
     */
    private fun updateCounter(state: UserFeedbackUiState) {
        descriptionCounter.isVisible = state.description.isNotEmpty()
        if (state.description.isNotEmpty()) {
            descriptionCounter.text = context.getString(
                R.string.feedback_description_counter,
                state.descriptionCount,
                state.descriptionLimit
            )
            descriptionCounter.setTextColor(context.resolveColor(R.color.qw_text_tertiary))
        }
    }
    /**
     * Rebuilds every tile from scratch when the id list changes. Ordinals start at 1 for the
     * remove-button labels. The add tile appears only below three images: two images give two
     * image tiles plus an add tile, three give none.
     */
    private fun updateScreenshots(images: List<UserFeedbackImage>) {
        val newUris = images.map { it.id }
        if (imageUris == newUris) return
        imageUris = newUris
        // Clear previous image requests before building new views
        thumbnailViews.forEach(QWImageLoader::clearImage)
        thumbnailViews.clear()
        tileViews.clear()
        imageGrid.removeAllViews()
        images.forEachIndexed { index, image -> addImageTile(createImageTile(image, index + 1)) }
        if (images.size < 3) addImageTile(createAddTile())
    }
    /**
     * Layers a centered placeholder icon, the thumbnail inset by the border width so the card
     * stroke stays visible, and a remove control in the top-end corner.
     */
    private fun createImageTile(image: UserFeedbackImage, ordinal: Int): View {
        val tile = FeedbackImageTile(context).apply {
            background = createTileBackground()
            clipToOutline = true
        }
        tile.addView(
            ImageView(tile.context).apply {
                setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_TOOL_IMAGE))
                imageTintList = ColorStateList.valueOf(context.resolveColor(R.color.qw_text_tertiary))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, FrameLayout.LayoutParams(
        dp(28), dp(28), Gravity.CENTER))
        val stroke = strokeWidth
        val imageView = ImageView(tile.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP; contentDescription =
            image.name
        }
        tile.addView(imageView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(
                stroke, stroke, stroke, stroke
            )
        })
        thumbnailViews.add(imageView)
        // The thumbnail loads only if the holder still has a URI for this id; otherwise the
        // placeholder icon stays visible.
        stateHolder.getAttachmentUri(image.id)?.let { QWImageLoader.load(imageView,
            ImageSource.Content(it)) }
        // A 44dp touch target wraps an 18dp visible badge, so the control is easy to hit without a
        // large icon.
        val removeTarget = FrameLayout(tile.context).apply {
            isFocusable = true; contentDescription = context.getString(
            R.string.feedback_accessibility_screenshot_remove, ordinal
        ); setButtonAccessibility(this)
        }
        removeTarget.addView(ImageView(removeTarget.context).apply {
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL
                setColor(
                    context.resolveColor(
                        R.color.qw_chat_attachment_remove_background
                    )
                )
            }
            setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_FEEDBACK_SCREENSHOT_REMOVE))
            imageTintList = ColorStateList.valueOf(context.resolveColor(R.color.qw_chat_attachment_remove_icon))
            setPadding(dp(3), dp(3), dp(3), dp(3))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP or Gravity.END).apply {
            topMargin = dp(8); marginEnd = dp(8)
        })
        // Removes by id, so the target stays correct even though ordinals shift after a removal.
        removeTarget.setOnClickListener { stateHolder.removeAttachment(image.id) }
        tile.addView(removeTarget, FrameLayout.LayoutParams(dp(44), dp(44), Gravity.TOP or Gravity.END))
        tileViews.add(removeTarget)
        return tile
    }
    private fun createAddTile(): View {
        val target = FeedbackImageTile(context).apply {
            background = createTileBackground()
            isFocusable = true
            contentDescription = context.getText(R.string.feedback_accessibility_screenshot_add)
            setButtonAccessibility(this)
            // stateHolder.submitDraft runs before control passes to onAddScreenshot.
            setOnClickListener { stateHolder.submitDraft();onAddScreenshot() }
        }
        target.addView(ImageView(target.context).apply {
            setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_ADD))
            imageTintList = ColorStateList.valueOf(context.resolveColor(R.color.qw_text_secondary))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }, FrameLayout.LayoutParams(
        dp(24), dp(24), Gravity.CENTER))
        tileViews.add(target)
        return target
    }
    /**
     * Footer order top to bottom: status, unknown-result detail, report id, copy, submit, retry,
     * cancel; render decides which are visible.
     */
    private fun createFooter(): View {
        val footer = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(dp(20), dp(20), dp(20), dp(20))
        }
        statusText.apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            gravity = Gravity.CENTER
            // A polite live region makes accessibility services announce status changes without
            // interrupting speech.
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        footer.addView(statusText, createFieldParams())
        unknownDetailText.apply {
            setText(R.string.feedback_result_notification_unknown_detail)
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            setTextColor(context.resolveColor(R.color.qw_text_secondary))
            gravity = Gravity.CENTER
        }
        footer.addView(unknownDetailText, createFieldParams())
        reportIdText.apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            setTextColor(context.resolveColor(R.color.qw_text_primary))
            gravity = Gravity.CENTER
            setTextIsSelectable(true)
        }
        footer.addView(reportIdText, createFieldParams())
        styleSmallLabel(copyReportIdButton, R.string.feedback_action_copy_report_id)
        copyReportIdButton.setOnClickListener { copyReportIdToClipboard() }
        setButtonAccessibility(copyReportIdButton)
        footer.addView(copyReportIdButton, createFieldParams(dp(48)))
        submitButton.setText(R.string.feedback_action_submit)
        submitButton.setOnClickListener { submit() }
        footer.addView(submitButton, createFieldParams(dp(48)))
        // Retry runs in the view's coroutine scope, so it is bounded by that scope's lifetime.
        styleSmallLabel(retryButton, R.string.feedback_action_retry); retryButton.setOnClickListener { scope.launch { stateHolder.retry() } }
        footer.addView(retryButton, createFieldParams(dp(44)))
        styleSmallLabel(cancelButton, R.string.feedback_action_cancel); cancelButton.setOnClickListener { stateHolder.cancel() }
        footer.addView(cancelButton, createFieldParams(dp(44)))
        return footer
    }
    /**
     * Composition is finished first so the last IME text reaches the tracker and holder before
     * submission; requestProvider is called inside the coroutine, capturing device context at
     * submit time.
     */
    private fun submit() {
        descriptionInput.completeComposing()
        hideKeyboard()
        scope.launch {
            stateHolder.submit(requestProvider(), stateHolder.createFileReader(context.contentResolver))
        }
    }
    /**
     * Copies only for a successful report with a non-blank id on an open view. A missing clipboard
     * service or any exception inside runCatching counts as a failure, and the toast type reflects
     * the outcome.
     */
    private fun copyReportIdToClipboard() {
        val reportId = stateHolder.uiState.reportId?.takeIf { it.isNotBlank() } ?: return
        if (stateHolder.uiState.success != true || closed) return
        val copied = runCatching {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return@runCatching false
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    context.getText(R.string.feedback_action_copy_report_id), reportId
                )
            )
            true
        }.getOrDefault(false)
        QWToast.Builder(
            this, context.getText(
                if (copied) R.string.feedback_toast_copied
                else R.string.feedback_toast_copy_failed
            )
        ).also {
            ToastHelper.show(it, if (copied) QWToast.Type.SUCCESS else QWToast.Type.ERROR, it)
        }
    }

    /**
     * Shared styling for both inputs; hint is a string resource used as the content description.
     * Focus changes swap in a new background with a stronger border.
     */
    private fun styleInput(input: EditText, hint: Int, multiLine: Boolean, radius: Int) {
        input.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        input.includeFontPadding = false; input.setTextColor(
        context.resolveColor(
            R.color.qw_text_primary
        )
    )
        input.setHintTextColor(context.resolveColor(R.color.qwdt_color_labels_base_disabled))
        input.contentDescription = context.getText(hint)
        input.setPadding(dp(16), if (multiLine) dp(14) else dp(8), dp(16), dp(if (multiLine) 32 else 8))
        input.gravity = if (multiLine) Gravity.TOP or Gravity.START else Gravity.CENTER_VERTICAL
        input.inputType = InputType.TYPE_CLASS_TEXT or if (multiLine) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
        input.background = createCardBackground(false, radius)
        input.onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
            input.background = createCardBackground(
                focused, radius
            )
            // Leaving the description field ends any composition, which triggers reconciliation of
            // the pending text.
            if (input === descriptionInput && !focused) descriptionInput.completeComposing()
        }
    }
    private fun createDescriptionContainer(): View {
        val container = FrameLayout(context).apply {
            addView(descriptionInput, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
            descriptionCounter.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            addView(descriptionCounter, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
            ).apply {
                marginEnd = dp(16)
                bottomMargin = dp(14)
            })
        }
        // Sets the counter's initial state from the holder before the first render arrives.
        updateCounter(stateHolder.uiState)
        return container
    }
    private fun createFootnote(text: Int): TextView = TextView(context).apply {
        setText(text)
        setTextAppearance(R.style.TextAppearance_DalriNia_Footnote); setTextColor(
        context.resolveColor(
            R.color.qw_text_secondary
        )
    )
        setPadding(dp(16), 0, 0, 0)
        minHeight = dp(32); gravity = Gravity.CENTER_VERTICAL
    }
    private fun createLabel(text: Int): TextView = TextView(context).apply {
        setText(text)
        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        setTextColor(
        context.resolveColor(
            R.color.qw_text_tertiary
        )
    )
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setPadding(dp(16), dp(8), 0, dp(8))
    }
    private fun createCardBackground(
        focused: Boolean,
        radius: Int,
    ): GradientDrawable = GradientDrawable().apply {
        cornerRadius = resources.getDimension(radius)
        setColor(
            context.resolveColor(
                R.color.qw_card_z0
            )
        )
        setStroke(
            strokeWidth, context.resolveColor(
                if (focused) R.color.qw_border_medium
                else R.color.qw_border_light
            )
        )
    }
    /**
     * Tiles always use the focused, medium border color.
     */
    private fun createTileBackground(): GradientDrawable = createCardBackground(true, R.dimen.qw_radius_3xl)
    /**
     * Guarded so no toast is built for a non-positive limit or while the view is off-window.
     */
    private fun showDescriptionLimitToast(limit: Int) {
        if (limit <= 0 || !isAttachedToWindow) return
        QWToast.Builder(
            this, context.getString(R.string.feedback_description_limit, limit)
        ).also {
            ToastHelper.show(
                it, QWToast.Type.ERROR, it)
        }
    }
    private fun addImageTile(v: View) {
        imageGrid.addView(v, ViewGroup.LayoutParams(dp(96), dp(96)))
    }
    /**
     * The flag is reset in finally so a throwing setText cannot leave the watchers permanently
     * muted. The selection is clamped into the new text's range, and the tracker is updated last
     * so it matches the field.
     */
    private fun setDescriptionText(
        text: String,
        selection: Int,
    ) {
        updatingText = true
        try {
            descriptionInput.setText(text)
            descriptionInput.setSelection(selection.coerceIn(0, text.length))
            descriptionEditor.setText(text)
        } finally {
            updatingText = false
        }
    }
    /**
     * Focus moves to the root after hiding, so no input keeps focus and the keyboard does not
     * return on its own.
     */
    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken,
            0)
        // Move focus back to this view
        requestFocus()
    }
    /**
     * Reports the view's class as Button to accessibility services, so plain text and frame views
     * are announced as buttons.
     */
    private fun setButtonAccessibility(v: View) {
        ViewCompat.setAccessibilityDelegate(v, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = "android.widget.Button"
            }
        })
    }
    /**
     * h is already in pixels while top is converted here from dp.
     */
    private fun createFieldParams(h: Int = LayoutParams.WRAP_CONTENT, top: Int = 0) = LayoutParams(LayoutParams.MATCH_PARENT, h).apply {
        topMargin = dp(top)
    }
    private fun styleSmallLabel(v: TextView, t: Int) {
        v.setText(t); v.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        v.setTextColor(
            context.resolveColor(
                R.color.qw_text_secondary
            )
        ); v.gravity = Gravity.CENTER; v.isFocusable = true
    }
    private fun Context.resolveColor(resId: Int) = getColor(resId)
    /**
     * Half a dp rounded down, never under 1px: density 2.75 gives 1.375, so 1px; density 4 gives
     * 2px.
     */
    private val strokeWidth get() = max(1, (resources.displayMetrics.density * 0.5f).toInt())
    /**
     * Truncates toward zero: 28 at density 2.75 is 77.0, so 77px; 3 at density 1.5 is 4.5, so 4px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
