/*
 * Shows a panel inside a parent bottom sheet that creates a tag or edits an existing one,
 * depending on whether the tag id argument is empty. onViewCreated reads the arguments built by
 * newArguments and wires the text field, auto-match switch, confirm and close controls. A shared
 * saving flag and renderInputState keep those controls enabled or disabled. submitIfPossible sends
 * addTag or updateTag to the activity-scoped SlideViewModel, and its callback posts back to the
 * root view to dismiss the sheet or to show an error and unlock. Separately, the keyboard is
 * raised once: onViewCreated stores the target, onResume posts a request, and that request waits
 * for window focus before showKeyboard clears the target and listener.
 */
package com.obtaren.qwnote.saas.home

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.insets.navigationBarBottomInsetWhenImeHidden
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNSwitcher
import com.obtaren.qwnote.ui.widget.QNTextInputLayout
import kotlin.jvm.internal.Ref

/**
 * 标签新建/编辑面板。
 *
 * tagId 为空表示新建，非空表示编辑已有标签；自动匹配与描述会随标签创建/更新请求提交。
 */
class SlideTagEditorFragment : Fragment() {
    /**
     * Scoped to the activity, so this instance is shared with anything else that gets
     * SlideViewModel from the same activity; requireActivity throws if first accessed while
     * detached.
     */
    private val viewModel: SlideViewModel by lazy {
        ViewModelProvider(requireActivity())[SlideViewModel::class.java]
    }
    /**
     * The observer is stored along with its listener so removal happens on the same observer the
     * listener was added to.
     */
    private var keyboardWindowFocusObserver: ViewTreeObserver? = null
    private var keyboardWindowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null
    /**
     * Non-null while the keyboard still has to be shown; posted runnables compare against it by
     * identity and do nothing once it is cleared or replaced.
     */
    private var pendingKeyboardTarget: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_slide_tag_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationBarInset(view)

        // 新增/编辑共用面板，通过 tagId 是否为空控制文案和提交分支。
        val tagId = requireArguments().getString(ARG_TAG_ID).orEmpty()
        val description = requireArguments().getString(ARG_DESCRIPTION).orEmpty()
        val inputLayout = view.findViewById<QNTextInputLayout>(R.id.minutes_slide_tag_editor_input)
        val input = inputLayout.editText
        // 标签名称统一限制在 15 字符以内。
        input.filters = input.filters + InputFilter.LengthFilter(MAX_TAG_NAME_LENGTH)
        val autoMatch = view.findViewById<QNSwitcher>(R.id.minutes_slide_tag_editor_auto_match)
        val confirm = view.findViewById<View>(R.id.minutes_slide_tag_editor_confirm)
        // Mutable box shared by the listeners, the callback and the companion helpers; true from
        // submission until a failure is handled, and while true it blocks close and resubmit.
        val saving = Ref.BooleanRef()

        view.findViewById<TextView>(R.id.minutes_slide_tag_editor_title).setText(
            if (tagId.isEmpty()) R.string.qwennote_slide_new_tag_title else R.string.qwennote_slide_edit_tag_title
        )
        // 编辑时回填标签名。
        inputLayout.setText(requireArguments().getString(ARG_TAG_NAME).orEmpty())
        // Defaults to true when the key is absent, matching what newArguments writes for a new
        // tag.
        autoMatch.isChecked = requireArguments().getBoolean(ARG_AUTO_MATCH, true)

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-rendered on every edit, so confirm turns on as soon as the trimmed text
                // becomes non-empty.
                renderInputState(inputLayout, saving, autoMatch, confirm)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // 键盘完成动作等价于点击确定，保证键盘回车和按钮行为一致。
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && confirm.isEnabled) {
                // Returns true only when handled; a blank name or a pending save leaves confirm
                // disabled, so the action falls through to default handling.
                submitIfPossible(inputLayout, saving, tagId, autoMatch, description, confirm, view)
                true
            } else {
                false
            }
        }
        view.findViewById<View>(R.id.minutes_slide_tag_editor_close).setOnClickListener {
            // Ignored while saving, so a pending callback still finds the current view to update.
            if (!saving.element) {
                dismissSheet()
            }
        }
        confirm.setOnClickListener {
            submitIfPossible(inputLayout, saving, tagId, autoMatch, description, confirm, view)
        }
        // Initial render, so a prefilled name in edit mode enables confirm immediately.
        renderInputState(inputLayout, saving, autoMatch, confirm)
        pendingKeyboardTarget = input
    }

    override fun onResume() {
        super.onResume()
        val target = pendingKeyboardTarget ?: return
        // Posted so the request runs after onResume returns rather than inside it.
        target.post { requestKeyboardWhenWindowFocused(target) }
    }

    override fun onDestroyView() {
        // Nulling the target after removing the listener makes any already-posted keyboard
        // runnable exit at its identity check.
        clearKeyboardWindowFocusListener()
        pendingKeyboardTarget = null
        super.onDestroyView()
    }

    private fun applyNavigationBarInset(view: View) {
        // Captured once, so repeated inset dispatches never add up; for example, a base of 16px
        // with a 48px navigation bar gives 48, and a 0px bar gives 16.
        val baseBottom = view.paddingBottom
        // 底部留白取原始 padding 与输入法隐藏时导航栏高度中的较大者。
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, insets ->
            val bottom = maxOf(baseBottom, insets.navigationBarBottomInsetWhenImeHidden())
            insetView.updatePadding(bottom = bottom)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * 关闭时找到父级 BottomSheet 并收起。
     */
    private fun dismissSheet() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
    }

    private fun clearKeyboardWindowFocusListener() {
        val observer = keyboardWindowFocusObserver
        val listener = keyboardWindowFocusListener
        // The observer is checked with isAlive first because calling a dead ViewTreeObserver
        // throws IllegalStateException.
        if (observer?.isAlive == true && listener != null) {
            observer.removeOnWindowFocusChangeListener(listener)
        }
        keyboardWindowFocusObserver = null
        keyboardWindowFocusListener = null
    }

    /**
     * 输入框只有在窗口拿到焦点后再请求 IME。
     */
    private fun requestKeyboardWhenWindowFocused(target: View) {
        // Skips stale requests from an earlier view or target, and requests made after the
        // fragment or view has gone.
        if (pendingKeyboardTarget !== target || !isAdded || !target.isAttachedToWindow) return
        target.requestFocus()
        if (target.hasWindowFocus()) {
            showKeyboard(target)
            return
        }

        // Drops any earlier listener so at most one is registered.
        clearKeyboardWindowFocusListener()
        val observer = target.viewTreeObserver
        if (!observer.isAlive) return
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                target.post { showKeyboard(target) }
            }
        }
        keyboardWindowFocusObserver = observer
        keyboardWindowFocusListener = listener
        observer.addOnWindowFocusChangeListener(listener)
        // Re-checked after registering, covering focus that arrives between the first check and
        // the listener being added.
        if (target.hasWindowFocus()) {
            target.post { showKeyboard(target) }
        }
    }

    /**
     * 只在目标视图拥有焦点后，通过父级 BottomSheet 的窗口拉起输入法。
     */
    private fun showKeyboard(target: View) {
        // All guards are repeated because this runs from posted callbacks, when the state may have
        // changed.
        if (pendingKeyboardTarget !== target || !isAdded || !target.isAttachedToWindow || !target.hasWindowFocus()) return
        target.requestFocus()
        // If focus could not be taken, no IME is requested and the target stays pending.
        if (!target.isFocused) return
        val sheet = parentFragment as? QNBottomSheetDialogFragment ?: return
        val window = sheet.dialog?.window ?: return
        // Uses the bottom sheet dialog's window, since that dialog hosts this fragment's view.
        WindowInsetsControllerCompat(window, target)
            .show(WindowInsetsCompat.Type.ime())
        // Clearing the target makes later onResume calls and posted runs no-ops, so the keyboard
        // is raised at most once per view.
        pendingKeyboardTarget = null
        clearKeyboardWindowFocusListener()
    }

    /**
     * 提交新建或编辑标签；校验名称和提交中状态，请求成功或失败后回到主线程处理 UI 状态。
     */
    private fun submitIfPossible(
        input: QNTextInputLayout,
        saving: Ref.BooleanRef,
        tagId: String,
        autoMatch: QNSwitcher,
        description: String,
        confirm: View,
        root: View,
    ) {
        // Trimmed, so "  abc " is submitted as "abc", while the 15-character filter limits the
        // untrimmed text.
        val name = input.text?.toString().orEmpty().trim()
        // 空名不提交，并避免在上一请求尚未返回时重复创建/更新。
        if (name.isEmpty() || saving.element) return
        // Set before rendering so the input, switch and confirm are disabled for the whole
        // request.
        saving.element = true
        renderInputState(input, saving, autoMatch, confirm)

        // 回调只转发事件，UI 修改通过根视图 post 到主线程执行。
        val callback = object : QNCallback<Unit> {
            override fun onSuccess(result: Unit) {
                root.post {
                    // Success leaves saving true; the sheet is dismissed only if this fragment
                    // still shows the same root view.
                    if (view != root) return@post
                    dismissSheet()
                }
            }

            override fun onException(error: QNError) {
                root.post {
                    showErrorAndRelease(this@SlideTagEditorFragment, root, saving, error, input, autoMatch, confirm)
                }
            }
        }
        // An empty id means create mode; otherwise the existing tag is updated with the same name,
        // switch and description values.
        if (tagId.isEmpty()) {
            viewModel.addTag(name, autoMatch.isChecked, description, callback)
        } else {
            viewModel.updateTag(tagId, name, autoMatch.isChecked, description, callback)
        }
    }

    companion object {
        private const val MAX_TAG_NAME_LENGTH = 15

        private const val ARG_TAG_ID = "minutes_slide_tag_editor_id"

        private const val ARG_TAG_NAME = "minutes_slide_tag_editor_name"

        private const val ARG_AUTO_MATCH = "minutes_slide_tag_editor_auto_match"

        private const val ARG_DESCRIPTION = "minutes_slide_tag_editor_description"

        /**
         * 构造新建/编辑标签所需的 Fragment 参数。
         *
         * @param tag 编辑目标；为空表示新建。
         */
        internal fun newArguments(tag: SlideTag?): Bundle = Bundle().apply {
            // A null tag yields an empty id, which selects create mode.
            putString(ARG_TAG_ID, tag?.id.orEmpty())
            putString(ARG_TAG_NAME, tag?.name.orEmpty())
            putBoolean(ARG_AUTO_MATCH, tag?.autoMatch ?: true)
            putString(ARG_DESCRIPTION, tag?.description.orEmpty())
        }

        /**
         * 刷新标签编辑器输入框、开关和确定按钮状态，避免提交中重复点击或空标签提交。
         */
        internal fun renderInputState(
            input: QNTextInputLayout,
            saving: Ref.BooleanRef,
            autoMatch: QNSwitcher,
            confirm: View,
        ) {
            // Each control is enabled unless saving; confirm also needs a non-blank name, so "   "
            // leaves it off.
            val name = input.text?.toString().orEmpty().trim()
            val canConfirm = name.isNotEmpty()
            input.isEnabled = !saving.element
            autoMatch.isEnabled = !saving.element
            confirm.isEnabled = canConfirm && !saving.element
        }

        private fun showErrorAndRelease(
            fragment: SlideTagEditorFragment,
            root: View,
            saving: Ref.BooleanRef,
            error: QNError,
            input: QNTextInputLayout,
            autoMatch: QNSwitcher,
            confirm: View,
        ) {
            // Only handled if the view that started the request is still current; otherwise the
            // flag and the controls are left as they are.
            if (fragment.view != root) return
            saving.element = false
            renderInputState(input, saving, autoMatch, confirm)
            QNToast.show(
                fragment.requireContext(),
                StringHelper.getErrorTips(error, fragment.getString(R.string.qwennote_slide_tag_save_failed)),
            )
        }
    }
}
