package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage

import unnamed.MemberItem
import unnamed.MemberPickerState
import unnamed.WebPageAccessCallbacks

/**
 * The website access member picker: a search field, the selected count with its "view selected"
 * action, and one checkable row per member. Member actions go to [callbacks]; the view changes only
 * when a new state is rendered. Clearing the search hands on to [onClearSelection], the failure
 * line's retry to [onResetSelection]; reaching the end of the list asks for the next page while the
 * state has more.
 */
class WebPageAccessMemberPickerView(
    context: Context,
    private val texts: WebPageAccessSettingsTexts,
    private val callbacks: WebPageAccessCallbacks,
    onNavigateBack: () -> Unit,
    private val initialSearch: Boolean,
    private val bindAvatar: (ImageView, String?) -> Unit,
    private val onClearSelection: () -> Unit,
    private val onResetSelection: () -> Unit,
) : FrameLayout(context) {
    private val page = QWLargeSheetPage(context)
    private val confirmButton = QWPrimaryButton(context)
    private val searchRow = LinearLayout(context)
    private val searchInput = EditText(context)
    private val clearButton = QWIconButton(context)
    private val selectionRow = LinearLayout(context)
    private val selectedCountText = createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary)
    private val viewSelectedText = createTextView(context, R.style.TextAppearance_DalriNia_BodyMedium, R.color.qw_text_accent_normal)
    private val scrollView = NestedScrollView(context)
    private val memberList = LinearLayout(context)
    private val loadingRow = LinearLayout(context)
    private val emptyText = createTextView(context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_secondary)
    private val errorText = createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary)
    private val retryText = createTextView(context, R.style.TextAppearance_DalriNia_BodyMedium, R.color.qw_text_accent_normal)
    // Rows are kept by user id, so a re-render keeps each row's avatar view and its load.
    private val rows = LinkedHashMap<String, MemberRow>()
    private var state: MemberPickerState? = null
    // Suppresses the search callback while a state writes the field.
    private var binding = false
    // One next-page request per rendered list; a render with another member count allows the next.
    private var pageRequested = false

    init {
        searchRow.orientation = LinearLayout.HORIZONTAL
        searchRow.gravity = Gravity.CENTER_VERTICAL
        searchRow.setPadding(dpToPx(context, 12), 0, dpToPx(context, 4), 0)
        searchRow.background = createRoundedBackground(context, R.color.qw_card_z0, 24, R.color.qw_border_light, 0.5f)
        searchRow.addView(QWIcon(context).apply {
            designAsset = QWDesignAsset.QW_ICON_SEARCH
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary))
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }, LinearLayout.LayoutParams(dpToPx(context, 20), dpToPx(context, 20)).apply {
            marginEnd = dpToPx(context, 8)
        })
        searchInput.background = null
        searchInput.setPadding(0, 0, 0, 0)
        searchInput.isSingleLine = true
        searchInput.inputType = InputType.TYPE_CLASS_TEXT
        searchInput.hint = texts.searchMembers
        searchInput.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        searchInput.setTextColor(context.getColor(R.color.qw_text_primary))
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                clearButton.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                if (!binding) callbacks.onSearchChanged(s?.toString().orEmpty())
            }
        })
        searchRow.addView(searchInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        clearButton.icon = QWIconButton.Icon.CLEAR
        clearButton.contentDescription = texts.clearSearchAccessibilityLabel
        clearButton.visibility = GONE
        clearButton.setOnClickListener {
            binding = true
            searchInput.setText("")
            binding = false
            onClearSelection()
        }
        searchRow.addView(clearButton, LinearLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 36)))
        searchRow.visibility = if (initialSearch) VISIBLE else GONE

        selectionRow.orientation = LinearLayout.HORIZONTAL
        selectionRow.gravity = Gravity.CENTER_VERTICAL
        selectionRow.setPadding(dpToPx(context, 8), 0, dpToPx(context, 8), 0)
        selectionRow.addView(selectedCountText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        viewSelectedText.text = texts.viewSelected
        viewSelectedText.gravity = Gravity.CENTER_VERTICAL
        viewSelectedText.minimumHeight = dpToPx(context, 44)
        viewSelectedText.setOnClickListener { callbacks.onShowSelectedMembers() }
        selectionRow.addView(viewSelectedText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        memberList.orientation = LinearLayout.VERTICAL
        loadingRow.orientation = LinearLayout.HORIZONTAL
        loadingRow.gravity = Gravity.CENTER
        loadingRow.minimumHeight = dpToPx(context, 56)
        loadingRow.addView(QWLoadingIndicator(context).apply {
            setSize(QWLoadingIndicator.Size.SMALL)
        }, LinearLayout.LayoutParams(dpToPx(context, 20), dpToPx(context, 20)).apply {
            marginEnd = dpToPx(context, 8)
        })
        loadingRow.addView(createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary).apply {
            text = texts.memberLoading
        })
        emptyText.text = texts.noRelatedUsers
        emptyText.gravity = Gravity.CENTER
        emptyText.setPadding(0, dpToPx(context, 24), 0, dpToPx(context, 24))
        errorText.gravity = Gravity.CENTER
        errorText.setPadding(0, dpToPx(context, 16), 0, 0)
        retryText.gravity = Gravity.CENTER
        retryText.minimumHeight = dpToPx(context, 44)
        retryText.setOnClickListener { onResetSelection() }

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(context, 20), dpToPx(context, 8), dpToPx(context, 20), dpToPx(context, 24))
            addView(memberList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(loadingRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(emptyText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(errorText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(retryText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        scrollView.isFillViewport = true
        scrollView.addView(content)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> requestNextPageAtEnd() })

        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 44)).apply {
                marginStart = dpToPx(context, 20)
                marginEnd = dpToPx(context, 20)
                topMargin = dpToPx(context, 8)
            })
            addView(selectionRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = dpToPx(context, 20)
                marginEnd = dpToPx(context, 20)
            })
            addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

        page.setTitleTextAppearance(R.style.TextAppearance_DalriNia_BodyMedium)
        page.setTitle(texts.memberPickerTitle)
        page.setLeadingAction(QWIconButton(context).apply {
            icon = QWIconButton.Icon.BACK
        }, texts.backAccessibilityLabel, onNavigateBack)
        confirmButton.setText(texts.confirm)
        confirmButton.setSize(QWPrimaryButton.Size.SHEET_ACTION)
        confirmButton.isEnabled = false
        page.setTrailingAction(confirmButton, texts.confirm) { callbacks.onMembersDone() }
        page.setContent(column)
        addView(page, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Shows [next]: title, search text, selected count, member rows and the loading/empty/failure lines. */
    fun render(next: MemberPickerState) {
        if (state?.members?.size != next.members.size) pageRequested = false
        state = next
        // showSearch marks the selected-members page: its own title, no search and no "view selected".
        page.setTitle(if (next.showSearch) texts.selectedMembersTitle else texts.memberPickerTitle)
        searchRow.visibility = if (initialSearch && !next.showSearch) VISIBLE else GONE
        selectionRow.visibility = if (next.showSearch) GONE else VISIBLE
        // A focused field keeps what is being typed; the state's query catches up with it.
        if (!searchInput.hasFocus() && searchInput.text.toString() != next.query) {
            binding = true
            searchInput.setText(next.query)
            binding = false
        }
        selectedCountText.text = texts.selectedCount(next.selectedCount)
        confirmButton.isEnabled = next.canConfirm
        confirmButton.resetInteraction()
        bindRows(next.members)
        loadingRow.visibility = if (next.loading) VISIBLE else GONE
        emptyText.visibility = if (next.empty) VISIBLE else GONE
        errorText.text = next.errorText
        errorText.visibility = if (next.errorText != null) VISIBLE else GONE
        retryText.text = next.retryLabel
        retryText.visibility = if (next.retryLabel != null) VISIBLE else GONE
        // A list shorter than the viewport never scrolls, so the end is checked after layout too.
        post { requestNextPageAtEnd() }
    }

    private fun bindRows(members: List<MemberItem>) {
        val ids = members.mapTo(HashSet()) { it.userId }
        rows.keys.retainAll(ids)
        memberList.removeAllViews()
        members.forEach { item ->
            val row = rows.getOrPut(item.userId) { MemberRow(context) }
            row.bind(item)
            memberList.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 56)))
        }
    }

    private fun requestNextPageAtEnd() {
        val current = state ?: return
        if (!current.hasMore || current.loading || pageRequested) return
        val child = scrollView.getChildAt(0) ?: return
        if (child.bottom - (scrollView.height + scrollView.scrollY) > dpToPx(context, 56)) return
        pageRequested = true
        callbacks.onLoadMembers()
    }

    /** One member: avatar, name (the owner's with the owner label) and the selected check. */
    private inner class MemberRow(context: Context) : LinearLayout(context) {
        private val avatar = ImageView(context)
        private val nameText = createTextView(context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_primary)
        private val check = QWIcon(context)
        private var avatarUrl: String? = null
        private var avatarBound = false

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dpToPx(context, 8), 0, dpToPx(context, 8), 0)
            background = createRippleBackground(context, createRoundedBackground(context, android.R.color.transparent, 12))
            avatar.scaleType = ImageView.ScaleType.CENTER_CROP
            avatar.background = createRoundedBackground(context, R.color.qw_card_subtle, 18)
            avatar.clipToOutline = true
            avatar.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(avatar, LayoutParams(dpToPx(context, 36), dpToPx(context, 36)).apply {
                marginEnd = dpToPx(context, 12)
            })
            nameText.maxLines = 1
            nameText.ellipsize = TextUtils.TruncateAt.END
            addView(nameText, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            check.designAsset = QWDesignAsset.QW_ICON_CHECK_CIRCLE_FILLED
            check.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_primary))
            check.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(check, LayoutParams(dpToPx(context, 24), dpToPx(context, 24)).apply {
                marginStart = dpToPx(context, 12)
            })
        }

        fun bind(item: MemberItem) {
            nameText.text = if (item.isOwner) texts.ownerTitle(item.name) else item.name
            // INVISIBLE keeps the check's space, so names line up across selected and unselected rows.
            check.visibility = if (item.isSelected) VISIBLE else INVISIBLE
            isSelected = item.isSelected
            setOnClickListener { callbacks.onMemberToggled(item.userId) }
            // Set after the listener, which makes the row clickable: a locked member cannot be toggled.
            isEnabled = item.canToggle
            isClickable = item.canToggle
            // The avatar is requested again only when its address changes.
            if (!avatarBound || avatarUrl != item.avatar) {
                avatarBound = true
                avatarUrl = item.avatar
                bindAvatar(avatar, item.avatar)
            }
        }
    }
}
